/*
 * Lets the user set a new password. The two text fields must both be filled and must match before
 * Password() posts them to the change-password endpoint with the stored "token". The stored
 * "usertype" decides where navigation goes. "modelorama" always goes to PerfilModelorama. Other
 * types go to Perfil when going back, and to Home_bFrag after a successful change. When the server
 * rejects the change with a JSON body, its "message" field is shown in a toast.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ContrasenaFrag extends Fragment {
    ImageView btBack;
    Utils utils = new Utils();
    EditText Nuevatxt, Confirmartxt;
    TextView BtActualizar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contrasena, container, false);
        btBack = view.findViewById(R.id.btBack);
        Nuevatxt = view.findViewById(R.id.Nuevatxt);
        Confirmartxt = view.findViewById(R.id.Confirmartxt);
        BtActualizar = view.findViewById(R.id.BtActualizar);

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The target is chosen from the stored "usertype". Any other value goes to Perfil,
                // including a missing one, which reads as the default "".
                if (utils.Objeto(getContext()).getString("usertype","").equals("modelorama")){
                    utils.CargaFragmento(new PerfilModelorama(),getParentFragmentManager());
                }else {
                    utils.CargaFragmento(new Perfil(), getParentFragmentManager());
                }
            }
        });

        BtActualizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("funcionando ... ");
                // Each empty field is checked on its own so that each one gets its own "Campo
                // Obligatorio" marker. Password() is reached only when both fields are filled and
                // match.
                if (Nuevatxt.getText().toString().isEmpty() || Confirmartxt.getText().toString().isEmpty()){
                 if (Nuevatxt.getText().toString().isEmpty()){
                     Nuevatxt.setError("Campo Obligatorio");
                 }
                    if (Confirmartxt.getText().toString().isEmpty()){
                        Confirmartxt.setError("Campo Obligatorio");
                    }
                }else {
                    System.out.println("no estan vacios...");
                    // The comparison is exact string equality, so case and spaces count. For
                    // example, "abc" and "abc " do not match, and the toast is shown instead of
                    // sending anything.
                    if (Nuevatxt.getText().toString().equals(Confirmartxt.getText().toString())){
                        Password();
                    }else {
                        Toast.makeText(getContext(),"No Coinciden las contraseñas",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        return view;
    }

    public void Password(){
        JSONObject parms = new JSONObject();
        try {
            // Both the new password and its confirmation are sent, under the keys "password" and
            // "confirm".
            parms.put("password",Nuevatxt.getText().toString());
            parms.put("confirm",Confirmartxt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

       // The request uses the stored "token" and a progress dialog created here. The result
       // arrives in one of the two callbacks below.
       utils.WsRequest(getContext(), Request.Method.POST, EndPoint.URL_CHANGE_PASSWORD, parms, utils.Objeto(getContext()).getString("token",""), utils.progressDialog(getActivity(),"Cambiando contraseña","Espera un momento"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                // After a successful change, non-"modelorama" users land on Home_bFrag, not on the
                // Perfil screen used by the back button.
                if (utils.Objeto(getContext()).getString("usertype","").equals("modelorama")){
                    utils.CargaFragmento(new PerfilModelorama(),getParentFragmentManager());
                }else {
                    utils.CargaFragmento(new Home_bFrag(), getParentFragmentManager());
                }
                Toast.makeText(getContext(),"Contraseña modificada exitosamente",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void Error(VolleyError error) {
                // No response body when the request never reached the server
                if (error.networkResponse == null || error.networkResponse.data == null) {
                    return;
                }
                try {
                    // The error body is parsed as JSON and its "message" string is shown. A body
                    // that is not JSON, or has no "message", ends in the catch and nothing is
                    // shown.
                    JSONObject jsonObject = new JSONObject(new String(error.networkResponse.data));
                    Toast.makeText(getContext(),jsonObject.getString("message"),Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
