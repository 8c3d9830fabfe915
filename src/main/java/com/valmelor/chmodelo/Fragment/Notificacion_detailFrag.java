/*
 * Shows a single notification's title, body and date, read from the values stored under "Title",
 * "Body" and "Fechan" by the store behind utils.Objeto. The fields are filled once, in
 * onCreateView after the views are bound; a missing key shows empty text. The back button hands
 * control to the activity's back handling.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;

public class Notificacion_detailFrag extends Fragment {
    ImageView btBack;
    TextView Titulo, Cuerpo, Fecha;
    Utils utils=new Utils();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notificacion_detail, container, false);
        btBack=view.findViewById(R.id.btBack);
        Titulo=view.findViewById(R.id.Titulo);
        Cuerpo=view.findViewById(R.id.Cuerpo);
        Fecha=view.findViewById(R.id.Fecha);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        Cargar();
        return view;
    }
    /**
     * Must run after the TextViews are bound, because it writes straight into them.
     */
    public void Cargar()
    {
          Titulo.setText(utils.Objeto(getContext()).getString("Title",""));
          Cuerpo.setText(utils.Objeto(getContext()).getString("Body",""));
        Fecha.setText(utils.Objeto(getContext()).getString("Fechan",""));

    }
}
