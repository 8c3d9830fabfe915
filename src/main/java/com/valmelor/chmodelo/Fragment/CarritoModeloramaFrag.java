/*
 * Shows the user's cart for redeeming points and lets them go on to a summary. On creation it
 * wires the back and finish buttons and calls carrito. carrito fetches the cart, fills list, sums
 * its points into CantidadCarrito and writes the available and cart totals into Informacion. The
 * finish button then checks that total against the stored coronitas balance and a stored street
 * before saving list as JSON under listacarrito and loading ResumenCarritoModeloramaFrag.
 */
package com.valmelor.chmodelo.Fragment;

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

import com.valmelor.chmodelo.Adapter.CarritoModeloramaAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Cart;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarritoModeloramaFrag extends Fragment {

    ImageView Atras;
    RecyclerView Lista;
    TextView Finalizar,Informacion;
    ImageView Informacionimg;

    /**
     * Cart lines from the server; the adapter is given this same list instance, and Finalizar
     * serializes it.
     */
    List<Cart> list = new ArrayList<>();
    Utils utils = new Utils();
    /**
     * Sum of price times quantity over the cart, in points; it stays 0 until the cart request
     * succeeds.
     */
    int CantidadCarrito=0;


    public CarritoModeloramaFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewCart = inflater.inflate(R.layout.fragment_carrito_modelorama, container, false);

        Atras = viewCart.findViewById(R.id.Atras);
        Lista = viewCart.findViewById(R.id.Lista);
        Finalizar = viewCart.findViewById(R.id.Finalizar);
        Informacion = viewCart.findViewById(R.id.Informacion);
        Informacionimg = viewCart.findViewById(R.id.Informacionimg);

        Atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity rather than popping a fragment.
                getActivity().finish();
            }
        });

        Finalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a cart total above the coronitas balance (default 0) is
                // refused first, then an empty or missing street is refused; the cart is saved
                // only when both pass.
                if(CantidadCarrito>utils.Objeto(getContext()).getInt("coronitas",0)){
                    Toast.makeText(getContext(),"Nesesitas mas puntos para canjear tu carrito",Toast.LENGTH_LONG).show();
                }else if(utils.Objeto(getContext()).getString("street","").equals("")){
                    Toast.makeText(getContext(),"Debes tener minimo una direccion registrada",Toast.LENGTH_LONG).show();
                }else{
                    // Gson turns list into a JSON array, which is wrapped as the value of a cart
                    // field, giving text of the form {"cart":[...]}.
                    utils.Editor(getContext()).putString("listacarrito","{\"cart\":"+(new Gson().toJson(list))+"}").commit();
                    utils.CargaFragmento(new ResumenCarritoModeloramaFrag(), getParentFragmentManager());

                }
            }
        });

        Lista.setLayoutManager(new LinearLayoutManager(getContext()));

        Lista.setHasFixedSize(true);

        carrito();

        return viewCart;
    }

    public void carrito(){

        // The request goes to URL_GET_CART with the segment collaborator/PurchaseOrders/getCart
        // swapped for participant/purchase-orders/get-cart; if that segment is absent,
        // String.replace leaves the URL unchanged.
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_GET_CART.replace("collaborator/PurchaseOrders/getCart","participant/purchase-orders/get-cart"), null, utils.Objeto(getContext()).getString("token",""), utils.progressDialog(getActivity(),"Obteniendo puntaje","Espera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper mapper = new ObjectMapper();
                // Fields the server sends that Login lacks are ignored instead of making readValue
                // throw.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    JSONObject object = new JSONObject(result);
                    // The reply is an object whose response field holds the cart data; the text of
                    // that field is mapped to Login, and the carts are read from it.
                    Login Item = mapper.readValue(object.getString("response"), Login.class);
                    // In an English locale the pattern groups thousands, so 12500 prints as
                    // 12,500.
                    DecimalFormat formato1 = new DecimalFormat("#,###,###");

                    if(Item.getCarts().size()>0) {

                        list.addAll(Item.getCarts());

                        CarritoModeloramaAdapter adapter = new CarritoModeloramaAdapter(getContext(),list,Informacion,Informacionimg,Finalizar);

                        Lista.setAdapter(adapter);

                        // For example, lines priced 150 with quantity 2 and 300 with quantity 1
                        // add 600 to CantidadCarrito.
                        for(int i=0;i<Item.getCarts().size();i++){
                            int Calc_total = Item.getCarts().get(i).getPrice()*Item.getCarts().get(i).getQuantity();
                            CantidadCarrito=CantidadCarrito+Calc_total;
                        }

                        Informacion.setText("PUNTOS DISPONIBLES : "+formato1.format(utils.Objeto(getContext()).getInt("coronitas",0))+"\nPUNTOS EN CARRITO: "+formato1.format(CantidadCarrito));

                    }else{
                        // With an empty cart, Informacionimg is shown and Finalizar is hidden;
                        // INVISIBLE keeps its space in the layout.
                        Informacion.setText("PUNTOS DISPONIBLES : "+formato1.format(utils.Objeto(getContext()).getInt("coronitas",0))+"\nPUNTOS EN CARRITO: 0");
                        Informacionimg.setVisibility(View.VISIBLE);
                        Finalizar.setVisibility(View.INVISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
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
