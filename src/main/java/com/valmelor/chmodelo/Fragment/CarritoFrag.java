/*
 * Shows the user's shopping cart: Cargar fetches it, totals the coronitas it costs, shows that
 * total beside the available balance, and hands the list to CarritoAdapter together with the info
 * views. ListCarrito is the one list shared by the load, the adapter and the summary button. The
 * summary button serialises ListCarrito into the "carrito" preference. It then opens EvidenciaFrag
 * or ResumenCarrito, depending on the "cever" flag that Cargar stores from the response.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Adapter.CarritoAdapter;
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
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CarritoFrag extends Fragment {
    ImageView btBack,Informacionimg;
    RecyclerView ReciclerCarrito;
    List<Cart> ListCarrito=new ArrayList<>();
    TextView Informacion,Btresumen;
    Utils utils =new Utils();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_carrito, container, false);
        btBack=v.findViewById(R.id.btBack);
        ReciclerCarrito=v.findViewById(R.id.ReciclerCarrito);
        Informacion=v.findViewById(R.id.Informacion);
        Btresumen=v.findViewById(R.id.Btresumen);
        Informacionimg=v.findViewById(R.id.Informacionimg);
        // Each row gets a vertical linear layout.
        ReciclerCarrito.setHasFixedSize(true);
        ReciclerCarrito.setLayoutManager(new LinearLayoutManager(getContext()));
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        Btresumen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wrapped as {"cart":[...]}; for example, two items produce
                // {"cart":[{...},{...}]}.
                String json = new Gson().toJson(ListCarrito);
                SharedPreferences.Editor e = utils.Objeto(getContext()).edit();
                e.putString("carrito","{\"cart\":"+json+"}");
                e.commit();
                // "cever" is only written when a non-empty cart loads; otherwise an earlier value,
                // or false by default, decides the route.
                if (utils.Objeto(getContext()).getBoolean("cever",false)){
                    utils.CargaFragmento(new EvidenciaFrag(),getParentFragmentManager());
                }else{
                    utils.CargaFragmento(new ResumenCarrito(),getParentFragmentManager());
                }


            }
        });

        Cargar();

        return  v;
    }
    public void Cargar(){
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_GET_CART, null, utils.Objeto(getContext()).getString("token", ""),utils.progressDialog(getActivity(), "Obteniendo Productos", "Espera ..."), new Utils.ServerVolleyCallback() {

            @Override
            public void onSucces(String Response) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                // Clearing first keeps a reload from appending duplicates to the list the adapter
                // shows.
                ListCarrito.clear();
                try {
                    Login rs =mapper.readValue(Response,Login.class);
                    // Groups thousands with the default locale's separator, so 12500 prints as
                    // "12,500" where that separator is a comma.
                    NumberFormat formato1 = new DecimalFormat("#,###,###");
                    if(rs.getCarts().size()>0){
                        utils.EditorObject(getContext()).putBoolean("cever",rs.getCever()).commit();
                        ListCarrito.addAll(rs.getCarts());
                        int coronitas=0;
                        // Sums price × quantity as ints; for example, items at 250×3 and 100×2
                        // total 950.
                        for (int i=0;i<ListCarrito.size();i++){
                            coronitas=coronitas+(ListCarrito.get(i).getPrice()* ListCarrito.get(i).getQuantity());
                        }
                        Informacion.setText("CORONITAS DISPONIBLES : "+formato1.format(utils.Objeto(getContext()).getInt("coronitas",0))+"\nCORONITAS EN CARRITO: "+formato1.format(coronitas));
                        // The adapter receives the same ListCarrito instance that Btresumen
                        // serialises, plus the info views.
                        ReciclerCarrito.setAdapter(new CarritoAdapter(getContext(),ListCarrito,ReciclerCarrito,Informacion,Informacionimg,Btresumen));
                    }else{
                        // An empty cart shows a zero total and the info image, and hides the
                        // summary button.
                        Informacion.setText("CORONITAS DISPONIBLES : "+formato1.format(utils.Objeto(getContext()).getInt("coronitas",0))+"\nCORONITAS EN CARRITO: 0");
                        Informacionimg.setVisibility(View.VISIBLE);
                        Btresumen.setVisibility(View.INVISIBLE);
                    }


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
                // Without a cart there is nothing to summarise.
                Btresumen.setVisibility(View.INVISIBLE);
            }
        });
    }
}
