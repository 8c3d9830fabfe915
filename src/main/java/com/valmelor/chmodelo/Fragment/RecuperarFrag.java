/*
 * Lets a user request a new password by email. onCreateView passes a light grey to
 * utils.ChangeColor and sends the back arrow to LoginFrag. Btenviar calls Recovery only when the
 * email field holds text. Recovery posts the email to EndPoint.URL_RECOVERY without a token. On
 * success it shows a notice and returns to LoginFrag. On a server error it shows the server's
 * message and, for code 412, opens the app's store page.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class RecuperarFrag extends Fragment {

    ImageView btBack;
    Utils utils = new Utils();
    TextView Btenviar;
    EditText Correotxt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recuperar, container, false);

        utils.ChangeColor(getActivity(),"#e0e0e0");
        btBack = (ImageView) view.findViewById(R.id.btBack);
        Btenviar = (TextView) view.findViewById(R.id.Btenviar);
        Correotxt =(EditText)view.findViewById(R.id.Correotxt);

        btBack.setOnClickListener(view1 -> {
            utils.CargaFragmento(new LoginFrag(), getParentFragmentManager());
        });

        Btenviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked; spaces or a malformed address still reach Recovery,
                // and the server decides.
                if(!Correotxt.getText().toString().isEmpty()) {
                    Recovery();
                }else {
                    Toast.makeText(getContext(),"Ingresa un correo electronico",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return view;
    }

    public void Recovery(){
        // The request body is a single email field holding the text as typed.
        JSONObject params = new JSONObject();
        try {
            params.put("email", Correotxt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // No token is sent with this request, unlike the ranking call.
        utils.WsRequest(getContext(), Request.Method.POST, EndPoint.URL_RECOVERY, params, null, utils.progressDialog(getActivity(), "Enviando Informacion", "Espera un momento"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                Toast.makeText(getContext(),"Se ha enviado un correo con su nueva contraseña",Toast.LENGTH_SHORT).show();
                utils.CargaFragmento(new LoginFrag(), getParentFragmentManager());
            }

            @Override
            public void Error(VolleyError error) {
                // Sin respuesta del servidor (p. ej. sin conexión) no hay cuerpo que leer
                if (error.networkResponse == null || error.networkResponse.data == null) {
                    return;
                }
                try {
                    // The error body is decoded with the platform default charset and read as a
                    // JSON object with message and code fields.
                    JSONObject errors = new JSONObject(new String(error.networkResponse.data));

                    // The message toast is shown before code is read, so it still appears when
                    // code is missing and getInt throws.
                    Toast.makeText(getContext(), errors.getString("message"), Toast.LENGTH_LONG).show();
                    // Code 412 inside the body, not the HTTP status, sends the user to the app's
                    // store listing after the message.
                    if(errors.getInt("code") == 412){
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valmelor.chmodelo"));
                        startActivity(browserIntent);

                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that has no message, shows nothing to the user.
                    e.printStackTrace();
                }
            }
        });
    }

}
