/*
 * Builds the summary in onCreateView by calling Cargar. Cargar fills the balance and address from
 * stored preferences, parses the stored cart, lists its product names and sums its points into
 * puntos_car. Redeeming goes through a confirmation dialog: Aceptar closes it and calls Redencion,
 * which posts the redemption with the stored token. On success Redencion lowers the stored balance
 * by puntos_car and loads CarritoModeloramaFrag. puntos_car is the state both steps share, so the
 * amount deducted is the total Cargar computed when the screen was built.
 */
package com.valmelor.chmodelo.Fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Adapter.ResumenAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Order summary of the participant cart. It reads the cart JSON stored under "listacarrito", lists
 * the products, totals the points, shows the delivery address and redeems the cart.
 */
public class ResumenCarritoModeloramaFrag extends Fragment {

    ImageView btBack;
    RecyclerView ProductRecycler;
    List<String> ListProducts = new ArrayList<>();
    TextView Puntos, Direcciontxt, Disponibles, Btcanjear;
    /**
     * Accumulated with += in Cargar and never reset, so it equals the cart total only when Cargar
     * runs once on this instance; ListProducts is appended to the same way.
     */
    int puntos_car = 0;
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_resumen_carrito_modelorama, container, false);

        btBack = v.findViewById(R.id.btBack);
        ProductRecycler = v.findViewById(R.id.ProductRecycler);
        ProductRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        Puntos = v.findViewById(R.id.Puntos);
        Direcciontxt = v.findViewById(R.id.Direcciontxt);
        Disponibles = v.findViewById(R.id.Disponibles);
        Btcanjear = v.findViewById(R.id.Btcanjear);

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back loads a new CarritoModeloramaFrag, the same screen a successful redemption
                // returns to.
                utils.CargaFragmento(new CarritoModeloramaFrag(), getParentFragmentManager());
            }
        });

        Btcanjear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = utils.Alerta(getContext(), "Confirmación", "¿Seguro que deseas redimir el/los producto(s)?");
                TextView Aceptar = (TextView) dialog.findViewById(R.id.Aceptar);
                TextView Cancelar = (TextView) dialog.findViewById(R.id.Cancelar);
                Aceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the request starts, so only the progress
                        // dialog stays up.
                        dialog.dismiss();
                        Redencion();
                    }
                });
                Cancelar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        Cargar();
        return v;
    }

    public void Cargar() {
        NumberFormat formatter = new DecimalFormat("#,###,###");
        Disponibles.setText("PUNTOS DISPONIBLES: " + formatter.format(utils.Objeto(getContext()).getInt("coronitas", 0)));
        // Joins the stored address parts with fixed separators: "Av. Juárez", "Centro" and "06000"
        // give "Av. Juárez Col. Centro, C.P. 06000 " followed by the state, a comma and the
        // municipality. Missing parts leave their separators in place.
        Direcciontxt.setText(utils.Objeto(getContext()).getString("street", "") + " Col. "
                + utils.Objeto(getContext()).getString("colony", "") + ", C.P. "
                + utils.Objeto(getContext()).getString("postal_code", "") + " "
                + utils.Objeto(getContext()).getString("state", "") + ", "
                + utils.Objeto(getContext()).getString("municipality", ""));
        try {
            Login carrito = utils.objectMapper().readValue(utils.Objeto(getContext()).getString("listacarrito", ""), Login.class);
            for (int i = 0; i < carrito.getCarts().size(); i++) {
                ListProducts.add(carrito.getCarts().get(i).getName());
                // Each line adds price times quantity in int arithmetic: lines of 500 × 2 and 400
                // × 1 give 1000 + 400 = 1400, shown as "1,400 Pts.".
                puntos_car += carrito.getCarts().get(i).getPrice() * carrito.getCarts().get(i).getQuantity();
            }
            Puntos.setText(formatter.format(puntos_car) + " Pts.");
            // -1 highlights no row.
            ProductRecycler.setAdapter(new ResumenAdapter(getContext(), ListProducts, -1));
        } catch (IOException e) {
            // A stored cart that fails to parse is logged, leaving the total label and the list
            // unset and puntos_car at 0.
            e.printStackTrace();
        }
    }

    public void Redencion() {
        // String.replace swaps every "collaborator" in the cart endpoint for "participant", so
        // this screen redeems the participant cart; the request carries no body.
        utils.WsRequest(getContext(), Request.Method.POST, EndPoint.URL_REDEEM_CART.replace("collaborator", "participant"), null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Realizando redencion de productos", "Espera ..."), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                Toast.makeText(getContext(), "Carrito redimido correctamente", Toast.LENGTH_LONG).show();
                // The stored balance is lowered locally by the cart total.
                int Coronas = utils.Objeto(getContext()).getInt("coronitas", 0);
                SharedPreferences.Editor editor = utils.Objeto(getContext()).edit();
                // The balance is read at success time, so a stored 5000 and a 1400 cart save 3600.
                editor.putInt("coronitas", Coronas - puntos_car);
                editor.commit();
                utils.CargaFragmento(new CarritoModeloramaFrag(), getParentFragmentManager());
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }
}
