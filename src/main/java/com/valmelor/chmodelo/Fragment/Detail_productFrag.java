/*
 * Shows one catalog product from values stored earlier under "Prodimg", "Prodtitulo",
 * "Prodpuntos", "Proddesc" and "Prodid", and lets the user add it to the cart. The stored
 * "coronitas" balance decides two things: whether the cart button is shown, and how many units the
 * quantity dialog offers. Confirming the dialog sends the chosen quantity in a PUT to the add-cart
 * endpoint, then goes back on success. When the stored "Experiencia" flag is true, a terms image
 * and link appear. Either of them stores "Web" = "Terminos" before opening TerminosFrag.
 */
package com.valmelor.chmodelo.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Detail_productFrag extends Fragment {
    ImageView btBack;
    Utils utils = new Utils();
    ImageView ImgProduct, TerminosImg;
    TextView Titulo, Puntos, Desc, Terminostxt;
    ConstraintLayout Carrito;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_product, container, false);
        btBack = view.findViewById(R.id.btBack);
        ImgProduct = view.findViewById(R.id.ImgProduct);
        Titulo = view.findViewById(R.id.Titulo);
        Puntos = view.findViewById(R.id.Puntos);
        Desc = view.findViewById(R.id.Desc);
        TerminosImg = view.findViewById(R.id.TerminosImg);
        Terminostxt = view.findViewById(R.id.Terminostxt);
        Carrito = view.findViewById(R.id.Carrito);
        //Carga de datos...
        String Img = EndPoint.URL+"img/catalog/products/md/"+utils.Objeto(getContext()).getString("Prodimg","");
        Picasso.with(getContext())
                .load(Img)
                .error(R.drawable.img_default)
                .fit()
                .centerInside()
                .into(ImgProduct);
        Titulo.setText(utils.Objeto(getContext()).getString("Prodtitulo",""));
        // The pattern groups thousands and shows no decimals. For example, 12500 points becomes
        // "12,500 Coronitas", with the separator taken from the default locale.
        NumberFormat formatter = new DecimalFormat("#,###,###");
        Puntos.setText(formatter.format(utils.Objeto(getContext()).getInt("Prodpuntos",0))+" Coronitas");
        Desc.setText(utils.Objeto(getContext()).getString("Proddesc",""));


        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // The cart button is hidden when the balance cannot pay for even one unit, or the product
        // has no price to divide by. An invisible view receives no clicks, so the quantity list
        // below normally has at least one entry.
        if (utils.Objeto(getContext()).getInt("coronitas",0) < utils.Objeto(getContext()).getInt("Prodpuntos",0) || utils.Objeto(getContext()).getInt("Prodpuntos",0) <= 0){
            Carrito.setVisibility(View.INVISIBLE);
        }

        // The terms views are only ever made visible here. When "Experiencia" is false or missing,
        // they keep the visibility set in the layout.
        if (utils.Objeto(getContext()).getBoolean("Experiencia",false)){
            TerminosImg.setVisibility(View.VISIBLE);
            Terminostxt.setVisibility(View.VISIBLE);
        }

        Terminostxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "Web" is set to "Terminos" before TerminosFrag is loaded. The image below does
                // exactly the same.
                utils.EditorObject(getContext()).putString("Web","Terminos").commit();
                utils.CargaFragmento(new TerminosFrag(),getParentFragmentManager());
            }
        });

        TerminosImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.EditorObject(getContext()).putString("Web","Terminos").commit();
                utils.CargaFragmento(new TerminosFrag(),getParentFragmentManager());
            }
        });

        Carrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> Opciones = new ArrayList<>();

                Dialog alertDialog = new Dialog(getContext());
                alertDialog.setContentView(R.layout.alert_carrito);
                Spinner Dcarrito = alertDialog.findViewById(R.id.Scantidad);
                TextView Btconfirmar = alertDialog.findViewById(R.id.Btconfirmar);
                ImageView BtCclose = alertDialog.findViewById(R.id.BtCclose);
                // Integer division gives the number of whole units the balance can pay for. For
                // example, 1000 coronitas / 300 points = 3, so the spinner offers "1", "2" and
                // "3". The visibility check above keeps Prodpuntos above zero whenever this button
                // can be clicked.
                int Tot = utils.Objeto(getContext()).getInt("coronitas",0)/utils.Objeto(getContext()).getInt("Prodpuntos",0);
                System.out.println("LImite de productos"+Tot);

                for (int i = 1; i<=Tot; i++){
                    Opciones.add(String.valueOf(i));
                }
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),R.layout.custom_scarrito,Opciones);
                Dcarrito.setAdapter(dataAdapter);
                // A one-element array lets the anonymous listener write the chosen quantity. It
                // stays 0 until a selection event arrives.
                int[] cantidad = {0};
                Dcarrito.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The options are stored as strings in ascending order, so position i
                        // always parses to i + 1.
                        cantidad[0] = Integer.parseInt(Opciones.get(i));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                BtCclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });

                Btconfirmar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The quantity dialog is closed before the request starts, so only the
                        // progress dialog from AddCart stays on screen.
                        alertDialog.dismiss();
                        AddCart(cantidad[0]);
                    }
                });


                // The animation is set before show(). After show(), the dialog is made
                // non-cancelable, so only the close icon or the confirm button dismisses it.
                alertDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimationFade;
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);

            }
        });

        return view;
    }


    /**
     * Sends the stored "Prodid" (default 0) with the given quantity. On success it shows a toast
     * and returns to the previous screen through onBackPressed.
     */
    public void AddCart(int valor){
        JSONObject parms = new JSONObject();
        try {
            parms.put("product_id", utils.Objeto(getContext()).getInt("Prodid",0));
            parms.put("quantity", valor);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        utils.WsRequest(getContext(), Request.Method.PUT, EndPoint.URL_ADD_CART, parms, utils.Objeto(getContext()).getString("token",""), utils.progressDialog(getActivity(),"Agregando producto al carrito","Espera ..."), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                Toast.makeText(getContext(),"Agregando producto correctamente",Toast.LENGTH_LONG).show();
                getActivity().onBackPressed();
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }
}
