/*
 * Fetches the participant's notifications from the server as soon as the view is built, then shows
 * them in a RecyclerView, or shows a placeholder image and a short toast when none come back.
 * onCreateView binds the two views and then calls Cargar, which sends an authenticated GET through
 * Utils.WsRequest. Its success callback parses the JSON into a Login object with Jackson and fills
 * the list that the adapter displays.
 */
package com.valmelor.chmodelo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Adapter.NotificacionModeloramaAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.Response;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NotModelorama extends Fragment {

    Utils utils = new Utils();

    RecyclerView Lista;
    ImageView Imgdefault;

    /**
     * Backs the adapter; it is cleared before each refill so a repeated load replaces entries
     * instead of appending duplicates.
     */
    List<Response> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_not_modelorama, container, false);

        Lista = view.findViewById(R.id.Lista);
        Imgdefault = view.findViewById(R.id.Imgdefault);

        // Must run after the findViewById calls, because the success callback writes to Lista and
        // Imgdefault.
        Cargar();

        return view;
    }

    public void Cargar(){

        // String.replace swaps every "collaborator" in the endpoint for "participant"; the token
        // is read with an empty-string default.
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_NOTICES.replace("collaborator", "participant"), null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Obteniendo notificaciones", "Espera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {

                final ObjectMapper mapper = new ObjectMapper();

                // Ignoring unknown properties keeps readValue from throwing when the response
                // carries fields that Login does not declare.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                try {
                    final Login login = mapper.readValue(result.toString(), Login.class);

                    if (login.getResponse().size() > 0){
                        list.clear();
                        list.addAll(login.getResponse());
                        // The layout manager and adapter are attached only when the response has
                        // at least one item.
                        Lista.setLayoutManager(new LinearLayoutManager(getContext()));
                        Lista.setHasFixedSize(true);
                        Lista.setAdapter(new NotificacionModeloramaAdapter(getContext(), list));
                    }else {
                        Imgdefault.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(), "sin notificaciones", Toast.LENGTH_SHORT).show();
                    }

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
