/*
 * Builds the card in onCreateView: the four labels are filled from stored profile strings, and
 * three buttons are wired. The compensation and history buttons load CompensacionFrag and
 * HistoricoResFrag through the parent fragment manager. The summary button leaves for
 * DetailActivity after recording which view it should show.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;

/**
 * Home card of "compensation" users: shows the stored profile and opens the compensation, its
 * history and the plan summary.
 */
public class HomeCompFrag extends Fragment {

    Utils utils = new Utils();
    TextView Nombre, Puesto, Region, Bestmonth;
    LinearLayout BtCompensation, Historicol, Btresumen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_comp, container, false);

        Nombre = v.findViewById(R.id.Nombre);
        Puesto = v.findViewById(R.id.Puesto);
        Region = v.findViewById(R.id.Region);
        Bestmonth = v.findViewById(R.id.Bestmonth);
        BtCompensation = v.findViewById(R.id.BtCompensation);
        Historicol = v.findViewById(R.id.Historicol);
        Btresumen = v.findViewById(R.id.Btresumen);

        BtCompensation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.CargaFragmento(new CompensacionFrag(), getParentFragmentManager());
            }
        });

        Historicol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.CargaFragmento(new HistoricoResFrag(), getParentFragmentManager());
            }
        });

        // DetailActivity shows ResumenFrag for Vistaf "Resumen".
        Btresumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view choice is committed synchronously before the activity starts, so
                // DetailActivity can read it on creation.
                utils.EditorObject(getContext()).putString("Vistaf", "Resumen").commit();
                startActivity(new Intent(getContext(), DetailActivity.class));
                // Called right after startActivity, where Android applies
                // overridePendingTransition to the transition just started.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
            }
        });

        // Missing keys default to empty text, so an absent profile leaves the labels blank.
        Nombre.setText(utils.Objeto(getContext()).getString("fullName", "") + "");
        Puesto.setText(utils.Objeto(getContext()).getString("position", "") + "");
        Region.setText(utils.Objeto(getContext()).getString("drv", "") + "");
        Bestmonth.setText(utils.Objeto(getContext()).getString("best_month", "") + "");

        return v;
    }
}
