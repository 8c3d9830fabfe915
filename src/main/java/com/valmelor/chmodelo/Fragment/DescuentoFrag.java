/*
 * Builds the debt screen in onCreateView: it binds the views, then runs one of two loaders. Each
 * loader first writes two stored totals into PuntosDi and PuntosDr. It then sends an authenticated
 * GET with the stored "token" and a progress dialog, and on success parses the body and sets the
 * list's adapter.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.valmelor.chmodelo.Adapter.DispersionesAdapter;
import com.valmelor.chmodelo.Adapter.GanadosAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Coronitas;
import com.valmelor.chmodelo.Json.DispersionJson;
import com.valmelor.chmodelo.R;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Debt detail: the discounts of the points ledger for "points" users, of the dispersions for the
 * rest (as Edo_cuenta chooses its list), with the debt totals Edo_cuenta stored.
 */
public class DescuentoFrag extends Fragment {
    ImageView btBack;
    TextView PuntosDi, PuntosDr;
    RecyclerView Listd;
    /**
     * Groups thousands with commas and drops decimals, e.g. 1234567 becomes "1,234,567"; both
     * loaders format their totals with it.
     */
    NumberFormat formatter = new DecimalFormat("#,###,###");
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_descuento, container, false);
        btBack = v.findViewById(R.id.btBack);
        PuntosDi = v.findViewById(R.id.PuntosDi);
        PuntosDr = v.findViewById(R.id.PuntosDr);
        Listd = v.findViewById(R.id.Listd);
        // The layout manager is set before any request answers, since a RecyclerView lays out no
        // rows without one.
        Listd.setLayoutManager(new LinearLayoutManager(getContext()));
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves through the activity's back handling instead of loading another fragment.
                getActivity().onBackPressed();
            }
        });
        // Only the exact value "points" takes the ledger path; a missing key reads as the default
        // and takes the dispersion path.
        if (utils.Objeto(getContext()).getString("reward_type", "").equals("points")) {
            Coronitas();
        } else {
            Dispersiones();
        }
        return v;
    }

    public void Coronitas() {
        // Points totals are ints defaulting to 0, so a missing key shows "0 coronitas", and 12500
        // shows "12,500 coronitas".
        PuntosDi.setText(formatter.format(utils.Objeto(getContext()).getInt("total_debt_c", 0)) + " coronitas");
        PuntosDr.setText(formatter.format(utils.Objeto(getContext()).getInt("current_debt_c", 0)) + " coronitas");
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_DESC_CORONITAS, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Descuentos", "Obteniendo informacion"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                try {
                    // The body is mapped into Coronitas and its data list becomes the rows of
                    // GanadosAdapter; a body that fails to parse is logged and the list keeps no
                    // adapter.
                    Coronitas coronitas = utils.objectMapper().readValue(result, Coronitas.class);
                    Listd.setAdapter(new GanadosAdapter(getContext(), coronitas.getData()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }

    public void Dispersiones() {
        // Dispersion totals are floats, and DecimalFormat rounds them half-even to whole units:
        // 1500.75 shows "$ 1,501" and 2500.5 shows "$ 2,500".
        PuntosDi.setText("$ " + formatter.format(utils.Objeto(getContext()).getFloat("total_debt_d", 0)));
        PuntosDr.setText("$ " + formatter.format(utils.Objeto(getContext()).getFloat("current_debt_d", 0)));
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_DESC_DISPERSION, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Descuentos", "Obteniendo informacion"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                try {
                    // Same path as Coronitas, but the body maps into DispersionJson and its rows
                    // go to DispersionesAdapter.
                    DispersionJson dispersion = utils.objectMapper().readValue(result, DispersionJson.class);
                    Listd.setAdapter(new DispersionesAdapter(getContext(), dispersion.getData()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }
}
