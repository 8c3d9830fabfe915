/*
 * Shows the user's profile summary and a list of notices. carga fills the name, balance and
 * position from the store behind utils.Objeto. It then sends a GET to the notices endpoint with
 * the stored token while a progress dialog is shown. On success the response body is wrapped and
 * parsed into NoticesJson, and the notices are listed through Notificacion_cAdapter. An empty list
 * shows ImgNot instead.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Adapter.Notificacion_cAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Response;
import com.valmelor.chmodelo.Json.NoticesJson;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NotificacionesFrag extends Fragment {
    LinearLayout Numero;
    TextView Nombre,Puntos,Puesto;
    RecyclerView Notificaciones;
    /**
     * Backs the adapter. It is replaced on each non-empty response so notices are not duplicated
     * across loads.
     */
    List<Response> Notificacionlist=new ArrayList<>();
    ImageView ImgNot;
    Utils utils=new Utils();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notificaciones, container, false);
        Numero=view.findViewById(R.id.Numero);
        Nombre=view.findViewById(R.id.Nombre);
        Puntos=view.findViewById(R.id.Puntos);
        Puesto=view.findViewById(R.id.Puesto);
        Notificaciones=view.findViewById(R.id.Notificaciones);
        ImgNot=view.findViewById(R.id.ImgNot);
        Notificaciones.setHasFixedSize(true);
        Notificaciones.setLayoutManager(new LinearLayoutManager(getContext()));
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is involved.
        Numero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100000")));

            }
        });
        carga();
        return view;
    }
    public void carga()
    {
        Nombre.setText(utils.Objeto(getContext()).getString("fullName",""));
        // Groups digits by thousands using the default locale's separator, for example 1234567
        // shows as "1,234,567" where the separator is a comma.
        DecimalFormat formatea = new DecimalFormat("#,###,###");
        // For the "dispersions" reward type, a balance of zero or less removes the points line
        // entirely (GONE frees its space). Any other type always shows the balance, even 0.
        if(utils.Objeto(getContext()).getString("reward_type","").equals("dispersions"))
        {
            if(utils.Objeto(getContext()).getInt("coronitas",0)>0)
            {Puntos.setText("Disponibles: "+formatea.format(utils.Objeto(getContext()).getInt("coronitas",0))+" Coronitas");}
            else{Puntos.setVisibility(View.GONE);}
        }else{Puntos.setText("Disponibles: "+formatea.format(utils.Objeto(getContext()).getInt("coronitas",0))+" Coronitas");}


        Puesto.setText(utils.Objeto(getContext()).getString("position",""));
        // No request body is sent; the stored token and the progress dialog are handed to
        // WsRequest along with the callback.
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_NOTICES, null
                , utils.Objeto(getContext()).getString("token", "")
                , utils.progressDialog(getActivity(), "Obteniendo notificaciones", "Espere")
                , new Utils.ServerVolleyCallback() {
                    @Override
                    public void onSucces(String result) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try {
                            // The body is placed under a "response" key, so whatever JSON value it
                            // holds fills NoticesJson's response field.
                            NoticesJson temp = objectMapper.readValue(("{\"response\":" + result + "}").toString()
                                    , NoticesJson.class);
                            // When the list is empty, the previous adapter and list are left as
                            // they were and only the empty-state image is shown.
                            if (temp.getResponse().size() > 0) {
                                Notificacionlist.clear();
                                Notificacionlist.addAll(temp.getResponse());
                                Notificaciones.setAdapter(new Notificacion_cAdapter(getContext(), Notificacionlist));
                            }else {
                                ImgNot.setVisibility(View.VISIBLE);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Error(VolleyError volleyError) {

                    }
                });
    }
}
