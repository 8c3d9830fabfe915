/*
 * Shows the launch screen, playing a sound and a looping frame animation while the stored session
 * token decides where the app goes next. With no token, onCreate hands over to Utils.Cronometro
 * with Principal. With a token, VALIDATE_TOKEN posts it to the server. On success its callback
 * refreshes the stored account fields from the Login reply, then picks the next screen from the
 * reward type, street, cellphone and user type. On error it reads the body's code to clear the
 * session, open the store page, or fall back to Principal. State passes through the preferences
 * from utils.Objeto, so later screens read what is written here, such as the Vistaf key.
 */
package com.valmelor.chmodelo.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every path through the token callback finishes this activity except the 412 store redirect,
 * which leaves it in the back stack.
 */
public class Splash extends AppCompatActivity {
    /**
     * Hosts the frame animation as its background; it is looked up in onCreate, so it is null
     * until after setContentView.
     */
    ImageView ImgSplash;
    /**
     * Helper used for the window style, the preferences, the timer hand-off and the web request;
     * it is created with the activity, so it is ready when onCreate runs.
     */
    Utils utils =new Utils();
    /**
     * Sound and animation are started before the route is decided, so the animation is already
     * running while the token request is in flight.
     */
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImgSplash=(ImageView) findViewById(R.id.ImgSplash);
        utils.Transparent(Splash.this);
        // MediaPlayer.create returns a prepared player, so start can follow directly; looping is
        // never set, so the completion listener releases it after a single playback.
        final MediaPlayer mp = MediaPlayer.create(getApplicationContext(), R.raw.efecto);
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
        AnimationDrawable animationDrawable = new AnimationDrawable();

        String uri;
        int imageResource;
        Drawable res;

        // The upper bound is exclusive, so frame1 through frame59 are loaded: 59 frames at 60 ms
        // each give a cycle of 59 × 60 = 3540 ms.
        for(int i= 1 ; i < 60 ; i++ ){

            uri="@drawable/frame" +i;
            System.out.println(uri);
            // The full "@drawable/frameN" form names the type itself, which is why the type
            // argument can be null; an unknown name yields id 0, and getDrawable then throws, so
            // every frame from 1 to 59 must exist in the package.
            imageResource =getResources().getIdentifier(uri,null,getPackageName());

            res=ContextCompat.getDrawable(getApplicationContext(),imageResource);
            animationDrawable.addFrame(res,60);
        }
        // Not one-shot, so the animation repeats from frame1 instead of stopping on frame59.
        animationDrawable.setOneShot(false);
        ImgSplash.setBackground(animationDrawable);
        animationDrawable.start();

        // A missing token key reads as the empty default, so a first launch and a session cleared
        // by Error both take the else branch.
        if (!utils.Objeto(getApplicationContext()).getString("token", "").equals("")) {

            VALIDATE_TOKEN();

        }
        else {
            utils.Cronometro(1000,Splash.this, Principal.class);
        }

    }



    /**
     * Sends the stored token to EndPoint.VALIDATE_TOKEN through Utils.WsRequest. It reads the
     * token again instead of taking it as an argument, so it relies on onCreate having seen a
     * non-empty value.
     */
    public void VALIDATE_TOKEN() {
        utils.WsRequest(getApplicationContext(), Request.Method.POST, EndPoint.VALIDATE_TOKEN, null, utils.Objeto(getApplicationContext()).getString("token", ""), null, new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {

                ObjectMapper objectMapper = new ObjectMapper();
                // Unknown fields in the reply are ignored, so only a malformed or mismatched body
                // makes readValue throw.
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                Login login = null;
                try {
                    login = objectMapper.readValue(result.toString(), Login.class);

                    SharedPreferences.Editor guardar = utils.Objeto(getApplicationContext()).edit();

                    // Extras from the launching intent are copied into preferences. A missing
                    // category puts null, which removes usuario_categoria. The toSearch product is
                    // stored only when category is "catalogue": category catalogue with toSearch X
                    // stores both keys, while any other category stores only the category.
                    if (getIntent() != null && getIntent().getExtras() != null) {
                        //Extras de intent sean diferente de null
                        //toSearch = producto, category = categoria
                        String categoria = (String) getIntent().getExtras().get("category");
                        guardar.putString("usuario_categoria", categoria);
                        // si es igual a catalogue se guarda el producto
                        if ("catalogue".equals(categoria)) {
                            System.out.println("Catalogo :" +  categoria);
                            System.out.println("Producto :" + getIntent().getExtras().get("toSearch"));
                            guardar.putString("usuario_producto",(String) getIntent().getExtras().get("toSearch"));
                        }
                        System.out.println("CUSTOMMSG: " + categoria);
                    }

                    // The token from the reply replaces the stored one, so a refreshed token is
                    // kept before any routing happens.
                    guardar.putString("token", login.getToken());
                    guardar.putString("fullName", login.getAccount().getFullName());
                    guardar.putString("position", login.getAccount().getPosition());
                    guardar.putString("sharp", login.getAccount().getSharp());


                    // Address keys are written only when the account has an address; otherwise
                    // they keep any earlier value, which matters because the routing below tests
                    // street.
                    if (login.getAccount().getAddress() != null) {
                        guardar.putString("state", login.getAccount().getAddress().getState());
                        guardar.putString("city", login.getAccount().getAddress().getCity());
                        guardar.putString("colony", login.getAccount().getAddress().getColony());
                        guardar.putString("municipality", login.getAccount().getAddress().getMunicipality());
                        guardar.putString("street", login.getAccount().getAddress().getStreet());
                        guardar.putString("postal_code", login.getAccount().getAddress().getPostal_code());
                        guardar.putString("internal_number", login.getAccount().getAddress().getInternal_number());
                        guardar.putString("external_number", login.getAccount().getAddress().getExternal_number());
                        guardar.putString("reference", login.getAccount().getAddress().getReference());
                    }

                    guardar.putString("best_month", login.getAccount().getBest_month());
                    guardar.putString("email", login.getAccount().getProfile().getEmail());
                    guardar.putString("card_number", login.getAccount().getProfile().getCard_number());
                    guardar.putString("puesto_cig", login.getAccount().getProfile().getPuesto_cig());
                    guardar.putString("drv", login.getAccount().getProfile().getDrv());
                    guardar.putString("cellphone", login.getAccount().getProfile().getCellphone());
                    guardar.putString("reward_type", login.getAccount().getReward_type());
                    guardar.putInt("coronitas",login.getAccount().getCoronitas());
                    guardar.putInt("accumulated_points",login.getAccount().getAccumulated_points());
                    guardar.putInt("redeemed_points",login.getAccount().getRedeemed_points());
                    guardar.putString("usertype", login.getAccount().getUser_type());
                    // commit writes synchronously, so the routing below reads these values back
                    // through utils.Objeto. The same editor is reused afterwards for the Vistaf
                    // key.
                    guardar.commit();

                    // For points, an empty street opens DetailActivity with Vistaf "address", or
                    // "addressm" for modelorama users. With a street but an empty cellphone,
                    // modelorama gets Vistaf "telefonom" and DetailActivity, and other types get
                    // DireccionActivity. Otherwise compensation users get MainCompensation and the
                    // rest MainActivity. Example: street set, cellphone empty and user type
                    // modelorama lead to Vistaf telefonom and DetailActivity.
                    if(utils.Objeto(getApplicationContext()).getString("reward_type","").equals("points")){
                        if(utils.Objeto(getApplicationContext()).getString("street","").equals("")){
                            if (!login.getAccount().getUser_type().equals("modelorama")) {
                                guardar.putString("Vistaf", "address");
                                guardar.commit();
                            }else{
                                System.out.println("tipo de usuario"+  login.getAccount().getUser_type());
                                guardar.putString("Vistaf", "addressm");
                                guardar.commit();
                            }
                            // Each route starts the next screen, slides it in and finishes Splash,
                            // so Back does not come back to the launch screen.
                            Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            finish();

                        }else{
                            if(utils.Objeto(getApplicationContext()).getString("cellphone","").equals("")){

                                if (!login.getAccount().getUser_type().equals("modelorama")) {
                                    Intent intent = new Intent(getApplicationContext(),DireccionActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                    finish();
                                }else{
                                    guardar.putString("Vistaf", "telefonom");
                                    guardar.commit();
                                    Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                    finish();
                                }
                            }else{

                                if (!login.getAccount().getUser_type().equals("compensation")){ 
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                    finish();
                                }else {
                                    Intent intent = new Intent(getApplicationContext(), MainCompensation.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                    finish();
                                }
                            }

                        }


                    }else{
                        //Aqui entramos si el calculo es por coronitas
                        if(utils.Objeto(getApplicationContext()).getInt("coronitas",0)>0){
                            // For any reward type other than points, the coronitas branch and the
                            // money branch below route the same way. Unlike points, an empty
                            // cellphone sends every user type, modelorama included, to
                            // DireccionActivity.
                            if(utils.Objeto(getApplicationContext()).getString("street","").equals("")){
                                if (!login.getAccount().getUser_type().equals("modelorama")) {
                                    guardar.putString("Vistaf", "address");
                                    guardar.commit();
                                }else{
                                    guardar.putString("Vistaf", "addressm");
                                    guardar.commit();
                                }
                                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                finish();

                            }else{
                                if(utils.Objeto(getApplicationContext()).getString("cellphone","").equals("")){


                                    Intent intent = new Intent(getApplicationContext(),DireccionActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                    finish();


                                }else{
                                    // User types are compared as exact strings, so only
                                    // "compensation" reaches MainCompensation; every other value,
                                    // including an unexpected one, opens MainActivity.
                                    if (!login.getAccount().getUser_type().equals("compensation")){
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                        finish();
                                    }else {
                                        Intent intent = new Intent(getApplicationContext(), MainCompensation.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                        finish();
                                    }

                                }

                            }

                        }else{
                            //Aqui entraremos por el calculo de Dinero
                            if(utils.Objeto(getApplicationContext()).getString("street","").equals("")){
                                if (!login.getAccount().getUser_type().equals("modelorama")) {
                                    guardar.putString("Vistaf", "address");
                                    guardar.commit();
                                }else{
                                    guardar.putString("Vistaf", "addressm");
                                    guardar.commit();
                                }

                                Intent intent = new Intent(getApplicationContext(), DetailActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                finish();

                            }else{
                                if(utils.Objeto(getApplicationContext()).getString("cellphone","").equals("")){
                                    Intent intent = new Intent(getApplicationContext(),DireccionActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                    finish();
                                }else{
                                    if (!login.getAccount().getUser_type().equals("compensation")){
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                        finish();
                                    }else {
                                        Intent intent = new Intent(getApplicationContext(), MainCompensation.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                        finish();
                                    }

                                }
                            }
                        }

                    }



                } catch (IOException e) {
                    // Only readValue can throw IOException here, so nothing has been written yet.
                    // The new VolleyError has no networkResponse, so Error reads an empty body and
                    // ends in its JSONException catch.
                    e.printStackTrace();
                    // An unreadable reply is handled as a failed request.
                    Error(new VolleyError());
                }

            }

            // Every readable code clears the stored preferences. 403 shows a fixed expiry notice
            // and 412 shows the server's message, each before its route. 403 and any other code
            // then go to Principal, while 412 opens the store page instead.
            @Override
            public void Error(VolleyError error) {
                String body;
                //Se sabe que el token no es valido o es equivocado
                try {
                    // The decision is made on the "code" field inside the response body, not on
                    // the HTTP status itself. With no reply at all the body is empty.
                    body = error.networkResponse != null ? new String(error.networkResponse.data) : "";

                    // An empty or non-JSON body, or one without a "code" field, throws
                    // JSONException before any preference is cleared.
                    JSONObject jsonObjectMSG = new JSONObject(body);
                    // Example: a body of {"code":403} shows the expiry toast, clears every key and
                    // opens Principal.
                    if (jsonObjectMSG.getInt("code") == 403) {

                        Toast.makeText(getApplicationContext(), "Tu token ha vencido vuelve a iniciar Sesíon", Toast.LENGTH_SHORT).show();
                        SharedPreferences.Editor guardar = utils.Objeto(getApplicationContext()).edit();
                        // clear drops every key, not only the token, so the next launch finds no
                        // session and takes the no-token path in onCreate.
                        guardar.clear();
                        guardar.commit();

                        Intent intent = new Intent(Splash.this, Principal.class);

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        finish();

                    }else if(jsonObjectMSG.getInt("code") == 412){
                        // getString runs before the toast is built, so a 412 body without
                        // "message" throws first and goes to the catch, where nothing is cleared.
                        Toast.makeText(getApplicationContext(), jsonObjectMSG.getString("message"), Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor guardar = utils.Objeto(getApplicationContext()).edit();
                        guardar.clear();
                        guardar.commit();
                        // The store URL is opened by whatever app handles ACTION_VIEW for it;
                        // Splash is not finished, so it stays underneath with its animation still
                        // set.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmelor.chmodelo"));
                        startActivity(intent);

                    }
                    else {
                        // Any other code, for example 401 or 500, clears the session and returns
                        // to Principal, like 403 but without a toast.
                        SharedPreferences.Editor guardar = utils.Objeto(getApplicationContext()).edit();
                        guardar.clear();
                        guardar.commit();
                        Intent intent = new Intent(Splash.this, Principal.class);

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        finish();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // No reply, or one without a readable code: the session stays stored and
                    // Principal opens.
                    Intent intent = new Intent(Splash.this, Principal.class);
                    // Unlike the branches above, this path keeps the stored token, so the next
                    // launch will try VALIDATE_TOKEN again.
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                    finish();
                }
            }


        });
    }

}
