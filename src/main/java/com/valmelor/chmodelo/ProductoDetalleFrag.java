/*
 * Shows one catalog product whose id, title, image file, points price and description were stored
 * earlier under the "Prod" keys. It lets the user pick a quantity that the stored "coronitas"
 * balance can cover, then PUTs that quantity to the cart. Cantval is shared by the minus and plus
 * listeners and by the Canjear request body. Cerrar and a successful add both load
 * CatalogoModelorama, while Carrito records "carritom" under "Vistaf" and opens DetailActivity.
 */
package com.valmelor.chmodelo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductoDetalleFrag extends Fragment {

    Utils utils = new Utils();

    ImageView Cerrar;
    ImageView Carrito;
    ImageView Img;
    TextView Nombre;
    TextView Puntos;
    TextView Menos;
    TextView Cantidad;
    TextView Mas;
    TextView Descripcion;
    ConstraintLayout Canjear;

    /**
     * Selected quantity; it starts at 1, Menos never lowers it below 1, and Mas raises it only
     * while the total price stays within the balance.
     */
    int Cantval = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_producto_detalle, container, false);

        Cerrar = view.findViewById(R.id.Cerrar);
        Carrito = view.findViewById(R.id.Carrito);
        Img = view.findViewById(R.id.Img);
        Nombre = view.findViewById(R.id.Nombre);
        Puntos = view.findViewById(R.id.Puntos);
        Menos = view.findViewById(R.id.Menos);
        Cantidad = view.findViewById(R.id.Cantidad);
        Mas = view.findViewById(R.id.Mas);
        Descripcion = view.findViewById(R.id.Descripcion);
        Canjear = view.findViewById(R.id.Canjear);

        // When the balance cannot pay for even one unit, for example 50 coronitas against an
        // 80-point product, both quantity buttons are disabled and Canjear is hidden.
        if (utils.Objeto(getContext()).getInt("coronitas", 0) < utils.Objeto(getContext()).getInt("Prodpuntos", 0)){
            Menos.setEnabled(false);
            Mas.setEnabled(false);
            Canjear.setVisibility(View.INVISIBLE);
        }

        Cantidad.setText(String.valueOf(Cantval));

        Menos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Cantval > 1){
                    Cantval--;
                    Cantidad.setText(String.valueOf(Cantval));
                }
            }
        });

        Mas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total for the next quantity is tested before incrementing. With a price of
                // 30 and a balance of 100, 2 costs 60 and 3 costs 90, so both are allowed, while 4
                // would cost 120 and the quantity stays at 3.
                int val = Cantval + 1;
                if ((utils.Objeto(getContext()).getInt("Prodpuntos", 0)) * (val) <= utils.Objeto(getContext()).getInt("coronitas", 0)){
                    Cantval++;
                    Cantidad.setText(String.valueOf(Cantval));
                }
            }
        });

        Carrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commit writes the value synchronously, so it is stored before DetailActivity is
                // started.
                utils.Editor(getContext()).putString("Vistaf", "carritom").commit();

                Intent intent = new Intent(getContext(), DetailActivity.class);
                startActivity(intent);
                // Replaces the default activity animation with the app's slide-in-right and
                // "nothing" animations.
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);

            }
        });

        Nombre.setText(utils.Objeto(getContext()).getString("Prodtitulo", ""));
        // The URL is the base endpoint, a fixed small-image path and the stored file name; Picasso
        // shows img_default if the load fails.
        String imgurl = EndPoint.URL + "img/catalog/products/sm/" + utils.Objeto(getContext()).getString("Prodimg", "");
        Picasso.with(getContext()).load(imgurl).error(R.drawable.img_default).fit().centerInside().into(Img);
        // Shows the price of one unit; it is not multiplied by the selected quantity.
        Puntos.setText(utils.Objeto(getContext()).getInt("Prodpuntos", 0) + " Puntos");
        Descripcion.setText(utils.Objeto(getContext()).getString("Proddesc", ""));

        Cerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.CargaFragmento(new CatalogoModelorama(), getParentFragmentManager());
            }
        });

        Canjear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The body carries the stored product id (0 if absent) and the current Cantval; a
                // JSONException is only logged and the request is still sent.
                JSONObject body = new JSONObject();
                try {
                    body.put("product_id", utils.Objeto(getContext()).getInt("Prodid", 0));
                    body.put("quantity", Cantval);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // As in the other screens, "collaborator" in the endpoint is replaced by
                // "participant", and the stored token authenticates the PUT.
                utils.WsRequest(getContext(), Request.Method.PUT, EndPoint.URL_ADD_CART.replace("collaborator", "participant"), body, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Agregando producto al carrito", "Espera ..."), new Utils.ServerVolleyCallback() {
                    @Override
                    public void onSucces(String result) {
                        Toast.makeText(getContext(), "Agregando producto correctamente", Toast.LENGTH_LONG).show();
                        // After the confirmation toast, control returns to the catalog screen.
                        utils.CargaFragmento(new CatalogoModelorama(), getParentFragmentManager());
                    }

                    @Override
                    public void Error(VolleyError error) {

                    }
                });
            }
        });


        return view;
    }
}
