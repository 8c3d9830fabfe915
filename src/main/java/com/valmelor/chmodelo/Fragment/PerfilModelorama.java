/*
 * Shows the profile for the Modelorama side of the app: name, points, email, address and phone,
 * read once from the preferences object returned by utils.Objeto while the view is being created.
 * The back, phone, address and password buttons each replace this screen with a new fragment
 * through utils.CargaFragmento on the parent fragment manager, and the exit button hands over to
 * utils.Salir. Unlike Perfil, no level badge is shown and the balance does not depend on the
 * reward type.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Home_modelorama;
import com.valmelor.chmodelo.R;
import com.valmelor.chmodelo.TelefonoModeloramaFrag;

public class PerfilModelorama extends Fragment {

    ImageView Atras;

    TextView Nombre, Puntos;
    TextView Correotxt, Direcciontxt;
    TextView Telefonotxt;
    TextView BtTelefono, BtDireccion, Contrasena, Salir;
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_perfil_modelorama, container, false);
        // Every view must be bound before the setText calls below, which run in the same method.
        Atras = view.findViewById(R.id.Atras);
        Nombre = view.findViewById(R.id.Nombre);
        Puntos = view.findViewById(R.id.Puntos);
        Correotxt = view.findViewById(R.id.Correotxt);
        Direcciontxt = view.findViewById(R.id.Direcciontxt);
        Telefonotxt = view.findViewById(R.id.Telefonotxt);
        BtTelefono = view.findViewById(R.id.BtTelefono);
        BtDireccion = view.findViewById(R.id.BtDireccion);
        Contrasena = view.findViewById(R.id.Contrasena);
        Salir = view.findViewById(R.id.Salir);
        Nombre.setText(utils.Objeto(getContext()).getString("fullName", ""));
        // The balance is always shown with a " Puntos" suffix and no thousands grouping: 0 gives
        // "0 Puntos" and 1500 gives "1500 Puntos".
        Puntos.setText(utils.Objeto(getContext()).getInt("coronitas", 0) + " Puntos");
        Correotxt.setText(utils.Objeto(getContext()).getString("email", ""));
        // Uses the same address format as Perfil, so missing parts leave their separators in the
        // text.
        Direcciontxt.setText(utils.Objeto(getContext()).getString("street", "") + " Col. " + utils.Objeto(getContext()).getString("colony", "") + ", C.P. " + utils.Objeto(getContext()).getString("postal_code", "") + " " + utils.Objeto(getContext()).getString("state", "") + ", " + utils.Objeto(getContext()).getString("municipality", ""));
        Telefonotxt.setText(utils.Objeto(getContext()).getString("cellphone", ""));

        Atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back goes to a new Home_modelorama instance rather than popping the back stack.
                utils.CargaFragmento(new Home_modelorama(), getParentFragmentManager());
            }
        });
        Salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.Salir(getContext(), getActivity());
            }
        });

        BtTelefono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone editor here is a fragment, whereas Perfil opens an activity for its
                // phone button.
                utils.CargaFragmento(new TelefonoModeloramaFrag(), getParentFragmentManager());
            }
        });

        BtDireccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.CargaFragmento(new AddDireccionModeloramaFrag(), getParentFragmentManager());
            }
        });

        Contrasena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password screen is the same ContrasenaFrag used by Perfil.
                utils.CargaFragmento(new ContrasenaFrag(), getParentFragmentManager());
            }
        });

        return view;
    }
}
