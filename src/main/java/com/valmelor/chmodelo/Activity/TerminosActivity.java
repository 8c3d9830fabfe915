/*
 * Shows the bundled terms page in a WebView inside a ScrollView and reveals the accept and cancel
 * buttons only once the reader scrolls to the bottom. Cancel or back clears the stored preferences
 * and closes the screen. Accept asks for confirmation, then Aceptar posts the acceptance with the
 * stored token, and on success Authorizate logs in again with the credentials passed in the intent
 * and copies the account into preferences. If StrFirebase is empty it navigates right away;
 * otherwise Devices registers the device first. Both paths choose between DetailActivity and
 * MainActivity from the stored reward_type, street and coronitas values.
 */
package com.valmelor.chmodelo.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TerminosActivity extends AppCompatActivity implements View.OnTouchListener, ViewTreeObserver.OnScrollChangedListener {

    WebView webView;
    ScrollView Scroll;
    TextView Titulo,BtAceptar,BtCancelar;
    ImageView btBack;
    /**
     * Starts empty; Authorizate compares it with "" to decide whether to navigate directly or to
     * call Devices first, which sends it as the "firebase" field.
     */
    String StrFirebase="";
    Utils utils=new Utils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminos);

        webView =findViewById(R.id.webView);
        BtAceptar=findViewById(R.id.BtAceptar);
        BtCancelar=findViewById(R.id.BtCancelar);
        Scroll=findViewById(R.id.Scroll);
        Titulo = findViewById(R.id.Titulo);
        btBack = findViewById(R.id.btBack);


        utils.ChangeColor(TerminosActivity.this,"#ffffff");

        // The touch listener always returns false, so it only observes touches; the scroll
        // observer is what drives the button visibility.
        Scroll.setOnTouchListener(this);
        Scroll.getViewTreeObserver().addOnScrollChangedListener(this);

        // JavaScript and the built-in zoom controls apply to the local asset page loaded next.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("file:///android_asset/terminos.htm");

        // The buttons start hidden and only onScrollChanged shows them, so the terms cannot be
        // accepted or declined before they are scrolled to the end.
        BtAceptar.setVisibility(View.INVISIBLE);
        BtCancelar.setVisibility(View.INVISIBLE);

        BtCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears every key in that preferences store, not only session keys, and commits
                // synchronously so the data is gone before the activity finishes.
                SharedPreferences.Editor editor=utils.Objeto(TerminosActivity.this).edit();
                editor.clear();
                editor.commit();
                finish();
            }
        });

        BtAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the dialog's Aceptar view starts the network flow; its Cancelar view just
                // dismisses the dialog and leaves the terms screen as it was.
                final Dialog dialog=utils.Alerta(TerminosActivity.this, "Chingones Modelo","¿Deseas aceptar los términos y condiciones?");

                final TextView Aceptar=dialog.findViewById(R.id.Aceptar);
                TextView Cancelar=dialog.findViewById(R.id.Cancelar);

                Aceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        Aceptar();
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

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves exactly like the cancel button: it wipes the stored
                // preferences and finishes.
                SharedPreferences.Editor editor=utils.Objeto(TerminosActivity.this).edit();
                editor.clear();
                editor.commit();
                finish();
            }
        });
        // Runs last in onCreate, after all listeners are attached.
        TokenFirebase();
    }

    @Override
    public void onScrollChanged() {
        // The last child of the ScrollView is the scrolled content, so its bottom edge marks the
        // end of the document.
        View view = Scroll.getChildAt(Scroll.getChildCount() - 1);
        int scrollY = Scroll.getScrollY();

        // Example: content bottom 3000, viewport height 1200 and scrollY 1800 give 3000 - (1200 +
        // 1800) = 0, so the buttons appear. Only an exact 0 counts; one pixel short keeps them
        // hidden.
        int diff = (view.getBottom() - (Scroll.getHeight() + Scroll
                .getScrollY()));

        if (diff == 0) {
            BtAceptar.setVisibility(View.VISIBLE);
            BtCancelar.setVisibility(View.VISIBLE);
        }

        // Scrolling back to the top hides the buttons again. This check runs after the bottom
        // check, so when the content is exactly as tall as the viewport both hold and the buttons
        // end up hidden.
        if (scrollY <= 0){
            BtAceptar.setVisibility(View.INVISIBLE);
            BtCancelar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false lets the ScrollView keep handling the touch normally.
        return false;
    }


    public void Aceptar() {
        // Posts to the terms endpoint with no body, using the "token" value read through Objetob
        // (empty string if missing) and a progress dialog. Only a successful response continues to
        // Authorizate.
        utils.WsRequest(getApplicationContext(), Request.Method.POST, EndPoint.URL_TERMS, null, utils.Objetob(this).getString("token", ""),utils.progressDialog(this, "Aceptando términos y condiciones", "Espera ..."), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String response) {
                Toast.makeText(TerminosActivity.this, "Términos y condiciones aceptados", Toast.LENGTH_LONG).show();
                Authorizate();
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }

    public void Authorizate(){
        JSONObject jsonRequest = new JSONObject();
        try {
            // The request body carries the username and password that the login screen handed
            // over with the intent, and no token is passed for this call.
            jsonRequest.put("username",getIntent().getStringExtra("Usuariotxt"));
            jsonRequest.put("password",getIntent().getStringExtra("Contrasenatxt"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sends null for the token argument because this call authenticates with the username and
        // password in the body.
        utils.WsRequest(getApplicationContext(), Request.Method.POST, EndPoint.URL_AUTHORIZE, jsonRequest, null, utils.progressDialog(TerminosActivity.this,"Sesión","Espere un momento"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String response) {
                ObjectMapper mapper = new ObjectMapper();
                // Fields in the response that Login does not declare are ignored instead of
                // failing the parse.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                try {
                    // If parsing throws IOException, the stack trace is printed and nothing is
                    // stored or opened, so the user stays on this screen.
                    final Login login = mapper.readValue(response.toString(), Login.class);

                    // user_id and token are committed first; the same editor then gathers the
                    // profile and reward fields, which are committed together further down.
                    SharedPreferences.Editor editor=utils.Objeto(TerminosActivity.this).edit();
                    editor.putInt("user_id",login.getAccount().getId());
                    editor.putString("token",login.getToken());
                    editor.commit();

                    editor.putString("fullName",login.getAccount().getFullName());
                    editor.putString("position",login.getAccount().getPosition());
                    editor.putString("sharp",login.getAccount().getSharp());

                    // Without an address the address keys are not written, so the later street
                    // check reads whatever value is already stored, or "" if the key is absent.
                    if(login.getAccount().getAddress() != null){
                        editor.putString("state",login.getAccount().getAddress().getState());
                        editor.putString("city",login.getAccount().getAddress().getCity());
                        editor.putString("colony",login.getAccount().getAddress().getColony());
                        editor.putString("municipality",login.getAccount().getAddress().getMunicipality());
                        editor.putString("street",login.getAccount().getAddress().getStreet());
                        editor.putString("postal_code",login.getAccount().getAddress().getPostal_code());
                        editor.putString("internal_number",login.getAccount().getAddress().getInternal_number());
                        editor.putString("external_number",login.getAccount().getAddress().getExternal_number());
                        editor.putString("reference",login.getAccount().getAddress().getReference());
                    }


                    editor.putString("email",login.getAccount().getProfile().getEmail());
                    editor.putString("card_number",login.getAccount().getProfile().getCard_number());
                    editor.putString("puesto_cig",login.getAccount().getProfile().getPuesto_cig());
                    editor.putString("drv",login.getAccount().getProfile().getDrv());

                    editor.putString("reward_type",login.getAccount().getReward_type());
                    editor.putInt("coronitas",login.getAccount().getCoronitas());
                    editor.putInt("accumulated_points",login.getAccount().getAccumulated_points());
                    editor.putInt("redeemed_points",login.getAccount().getRedeemed_points());
                    editor.commit();

                    // The navigation below reads back the values just committed. Example:
                    // reward_type "points" with an empty street sets Vistaf to "address" and opens
                    // DetailActivity; points with a street opens MainActivity.
                    if(StrFirebase.equals("")){

                        if(utils.Objeto(TerminosActivity.this).getString("reward_type","").equals("points")){
                            if(utils.Objeto(TerminosActivity.this).getString("street","").equals("")){
                                SharedPreferences.Editor editor2 = utils.Objeto(TerminosActivity.this).edit();
                                editor2.putString("Vistaf", "address");
                                editor2.commit();

                                Intent intent=new Intent(TerminosActivity.this,DetailActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                finish();
                            }
                            else{
                                Intent intent=new Intent(TerminosActivity.this,MainActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                finish();
                            }
                        }
                        else{
                            // For any reward type other than "points", a positive coronitas count
                            // opens DetailActivity with Vistaf "address" without looking at the
                            // street; zero or fewer opens MainActivity.
                            if(utils.Objeto(TerminosActivity.this).getInt("coronitas",0) > 0){
                                SharedPreferences.Editor editor2 = utils.Objeto(TerminosActivity.this).edit();
                                editor2.putString("Vistaf", "address");
                                editor2.commit();

                                Intent intent=new Intent(TerminosActivity.this,DetailActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                finish();
                            }
                            else{
                                Intent intent=new Intent(TerminosActivity.this,MainActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                finish();
                            }
                        }
                    }
                    else{
                        // With a Firebase token present, navigation is handed to Devices and
                        // happens only after that request succeeds.
                        Devices();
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

    public void TokenFirebase(){
    }

    public void Devices(){
        // Builds the registration body from the Firebase token, the device model, the OS release,
        // a newly generated random UUID, the stored user_id (0 if missing), and fixed app version
        // and OS strings.
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("firebase",StrFirebase);
            jsonRequest.put("model", Build.MODEL);
            jsonRequest.put("version", Build.VERSION.RELEASE);
            jsonRequest.put("device", UUID.randomUUID().toString());
            jsonRequest.put("user_id",utils.Objeto(TerminosActivity.this).getInt("user_id",0));
            jsonRequest.put("app_version", "2.4.4");
            jsonRequest.put("os", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Uses the token stored by Authorizate and passes null where the other calls pass a
        // progress dialog.
        utils.WsRequest(TerminosActivity.this, Request.Method.POST, EndPoint.URL_DEVICES, jsonRequest, utils.Objeto(TerminosActivity.this).getString("token",""), null, new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String response) {
                // Same routing as Authorizate for "points": an empty street sets Vistaf to
                // "address" and opens DetailActivity, otherwise MainActivity opens.
                if(utils.Objeto(TerminosActivity.this).getString("reward_type","").equals("points")){
                    if(utils.Objeto(TerminosActivity.this).getString("street","").equals("")){
                        SharedPreferences.Editor editor2 = utils.Objeto(TerminosActivity.this).edit();
                        editor2.putString("Vistaf", "address");
                        editor2.commit();

                        Intent intent=new Intent(TerminosActivity.this,DetailActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        finish();
                    }
                    else{
                        Intent intent=new Intent(TerminosActivity.this,MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        finish();
                    }
                }
                else{
                    // Unlike the direct path in Authorizate, here a positive coronitas count also
                    // requires an empty street before DetailActivity opens. Example: coronitas 3
                    // with a stored street opens MainActivity.
                    if(utils.Objeto(TerminosActivity.this).getInt("coronitas",0) > 0){
                        if(utils.Objeto(TerminosActivity.this).getString("street","").equals("")){
                            SharedPreferences.Editor editor2 = utils.Objeto(TerminosActivity.this).edit();
                            editor2.putString("Vistaf", "address");
                            editor2.commit();

                            Intent intent=new Intent(TerminosActivity.this,DetailActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            finish();
                        }
                        else{
                            Intent intent=new Intent(TerminosActivity.this,MainActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            finish();
                        }
                    }
                    else{
                        // Zero coronitas always opens MainActivity, whatever the street value is.
                        Intent intent=new Intent(TerminosActivity.this,MainActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        finish();
                    }
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }

}
