/*
 * Fetches the history with one authenticated GET on creation, showing a progress dialog while it
 * runs. The body is read through Login's response list. A non-empty list becomes the rows of
 * HistoricoAdapter, an empty one only shows a "Sin histórico" toast, and a body that fails to
 * parse is logged and leaves the list blank.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.valmelor.chmodelo.Adapter.HistoricoAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.R;

import java.io.IOException;

/**
 * Monthly achievement history of the compensation plan. Back returns to CompensacionFrag.
 */
public class HistoricoResFrag extends Fragment {

    ImageView btBack;
    RecyclerView Lista;
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_historico_res, container, false);
        btBack = v.findViewById(R.id.btBack);
        Lista = v.findViewById(R.id.Lista);
        // Adapter changes cannot alter the list's own size, which lets RecyclerView skip relaying
        // out the list itself when rows change.
        Lista.setHasFixedSize(true);
        Lista.setLayoutManager(new LinearLayoutManager(getContext()));

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back loads a new CompensacionFrag instead of popping, so the compensation screen
                // is built again.
                utils.CargaFragmento(new CompensacionFrag(), getParentFragmentManager());
            }
        });

        Historico();

        return v;
    }

    public void Historico(){
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_HISTORIC, null, utils.Objeto(getContext()).getString("token",""), utils.progressDialog(getActivity(),"Obteniendo histórico","Espera ..."), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                try {
                    // A bare array, wrapped as {"response": ...} like the goals.
                    Login Item = utils.objectMapper().readValue("{\"response\":"+result+"}", Login.class);
                    // For example, a body of [] wraps to {"response":[]}, parses to an empty list
                    // and takes the toast branch.
                    if(Item.getResponse().size()>0){
                        Lista.setAdapter(new HistoricoAdapter(getContext(), Item.getResponse()));
                    }else{
                        Toast.makeText(getContext(),"Sin histórico",Toast.LENGTH_LONG).show();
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
