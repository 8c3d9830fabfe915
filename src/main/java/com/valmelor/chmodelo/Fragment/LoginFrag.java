/*
 * Shows the login screen. On a valid submit it posts the typed username and password to the
 * authorize endpoint, saves the returned account in shared preferences, and then registers the
 * device before choosing the next screen. Control runs from Authorizate to Devices and then to a
 * routing chain in Devices' callback. That chain reads back the values Authorizate wrote, so the
 * preference keys are the contract between the two. The push-messaging token is requested when the
 * view is created and lands asynchronously in StrFirebase, which Devices reads later. Users who
 * have not accepted the terms go to the terms screen instead, and Devices is not called for them.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Activity.DireccionActivity;
import com.valmelor.chmodelo.Activity.MainActivity;
import com.valmelor.chmodelo.Activity.MainCompensation;
import com.valmelor.chmodelo.Activity.TerminosActivity;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFrag extends Fragment {

    TextView Version,Inicio,Olvide;
    EditText Correotxt, Contrasena;
    ImageView Imgcontrasena;
    LinearLayout Numero;

    /**
     * versiontxt stays null if the package lookup fails. StrFirebase starts empty and is filled by
     * the token callback, so Devices sends an empty string if it runs before that callback has
     * fired.
     */
    String versiontxt, StrFirebase = "";
    Utils utils = new Utils();
    /**
     * True while the password is masked; each tap on the eye icon flips this flag together with
     * the field's input type, so the first tap reveals the text.
     */
    boolean bandera = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);

        Version = (TextView)v.findViewById(R.id.Version);
        Inicio = (TextView)v.findViewById(R.id.Inicio);
        Olvide = (TextView)v.findViewById(R.id.Olvide);
        Correotxt = (EditText)v.findViewById(R.id.Correotxt);
        Contrasena = (EditText)v.findViewById(R.id.Contrasena);
        Imgcontrasena = (ImageView)v.findViewById(R.id.Imgcontrasena);
        Numero = (LinearLayout)v.findViewById(R.id.Numero);

        utils.ChangeColor(getActivity(),"#e0e0e0");

        try {
            // The installed versionName feeds both the label and the app_version field that
            // Devices sends. On NameNotFoundException the label keeps its layout text and
            // versiontxt stays null, and JSONObject.put with a null value leaves app_version out
            // of the request.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            Version.setText("V "+pInfo.versionName);
            versiontxt = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Inicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty only rejects zero-length text, so a field holding just spaces passes
                // this check and is sent exactly as typed.
                if(Correotxt.getText().toString().isEmpty() || Contrasena.getText().toString().isEmpty()){
                    Toast.makeText(getContext(),"Llena todos los campos",Toast.LENGTH_SHORT).show();
                }else{
                    Authorizate();
                }
            }
        });

        Imgcontrasena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bandera==true){
                    Imgcontrasena.setBackgroundResource(R.drawable.img_no_eye);
                    // VISIBLE_PASSWORD shows the characters while keeping password-style input;
                    // the else branch switches back to the masked PASSWORD variation.
                    Contrasena.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    bandera = false;
                }else{
                    Imgcontrasena.setBackgroundResource(R.drawable.img_eye);
                    Contrasena.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    bandera = true;
                }
            }
        });

        Olvide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.CargaFragmento(new RecuperarFrag(),getParentFragmentManager());
            }
        });

        Numero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550000000")));
            }
        });

        // Started as soon as the view exists, giving the token time to arrive before a login
        // completes and Devices reads StrFirebase.
        TokenFirebase();
        return v;
    }

    /**
     * Builds the credential body and sends it as a POST with no auth token, showing a progress
     * dialog while the request runs. The outcome arrives in one of the two callbacks below.
     */
    public void Authorizate(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", Correotxt.getText().toString());
            jsonObject.put("password", Contrasena.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        utils.WsRequest(getContext(), Request.Method.POST, EndPoint.URL_AUTHORIZE, jsonObject, null, utils.progressDialog(getActivity(),"Sesión","Espere un momento"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String response) {
                ObjectMapper mapper = new ObjectMapper();
                // Ignoring unknown properties lets the response carry fields that Login does not
                // declare without failing the parse.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    // A malformed body throws IOException, which is only printed, so the user
                    // stays on this screen with no message.
                    Login login = mapper.readValue(response.toString(),Login.class);
                    // Both the first-login path and the full path start from this editor on the
                    // store returned by Objeto; only the full path commits it.
                    SharedPreferences.Editor editor = utils.Objeto(getContext()).edit();
                    editor.putInt("user_id", login.getAccount().getId());
                    editor.putString("token", login.getToken());
                        // On this path the terms are not accepted yet. The token is committed to
                        // the second store from Objetob, and the typed credentials go to
                        // TerminosActivity as extras. Devices is not called here.
                        if(!login.getAccount().getTerms()){
                            SharedPreferences.Editor editor2 = utils.Objetob(getContext()).edit();
                            editor2.putString("token", login.getToken());
                            editor2.commit();
                            Intent intent = new Intent(getContext(), TerminosActivity.class);
                            intent.putExtra("Usuariotxt",Correotxt.getText().toString());
                            intent.putExtra("Contrasenatxt",Contrasena.getText().toString());
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        }else{
                            editor.putString("fullName", login.getAccount().getFullName());
                            editor.putString("position", login.getAccount().getPosition());
                            editor.putString("sharp", login.getAccount().getSharp());
                            // Address keys are written only when the account has an address.
                            // Otherwise keys such as street keep any value from an earlier login,
                            // or stay absent, which the routing in Devices reads as an empty
                            // string.
                            if(login.getAccount().getAddress()!=null){
                            editor.putString("state", login.getAccount().getAddress().getState());
                            editor.putString("city", login.getAccount().getAddress().getCity());
                            editor.putString("colony", login.getAccount().getAddress().getColony());
                            editor.putString("municipality", login.getAccount().getAddress().getMunicipality());
                            editor.putString("street", login.getAccount().getAddress().getStreet());
                            editor.putString("postal_code", login.getAccount().getAddress().getPostal_code());
                            editor.putString("internal_number", login.getAccount().getAddress().getInternal_number());
                            editor.putString("external_number", login.getAccount().getAddress().getExternal_number());
                            editor.putString("reference", login.getAccount().getAddress().getReference());
                            }
                            editor.putString("best_month", login.getAccount().getBest_month());
                            // Unlike the address, the profile is read without a null check, so an
                            // account that has accepted the terms is expected to arrive with a
                            // profile object.
                            editor.putString("email", login.getAccount().getProfile().getEmail());
                            editor.putString("card_number", login.getAccount().getProfile().getCard_number());
                            editor.putString("puesto_cig", login.getAccount().getProfile().getPuesto_cig());
                            editor.putString("drv", login.getAccount().getProfile().getDrv());
                            editor.putString("cellphone", login.getAccount().getProfile().getCellphone());
                            editor.putString("reward_type", login.getAccount().getReward_type());
                            editor.putInt("coronitas", login.getAccount().getCoronitas());
                            editor.putInt("accumulated_points", login.getAccount().getAccumulated_points());
                            editor.putInt("redeemed_points", login.getAccount().getRedeemed_points());
                            editor.putString("usertype", login.getAccount().getUser_type());
                            editor.putString("country", login.getAccount().getCountry());
                            // commit writes synchronously, so user_id, token and the routing keys
                            // are stored before Devices reads them back from the same store.
                            editor.commit();
                            Devices();
                        }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {
                try {
                    // Only errors that carry a response body are reported; a timeout or lost
                    // connection has no networkResponse and leaves the screen without a message.
                    if (error.networkResponse != null && error.networkResponse.data != null) {
                        // The body must be JSON with a message field. If either is missing,
                        // JSONException skips both the toast and the 412 check.
                        JSONObject errorResponse = new JSONObject(new String(error.networkResponse.data));
                            Toast.makeText(getContext(),errorResponse.getString("message"),Toast.LENGTH_LONG).show();
                            // A code of 412 in the body opens the app's store listing in addition
                            // to the toast.
                            if(errorResponse.getInt("code")==412){
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.valmelor.chmodelo"));
                                startActivity(intent);
                            }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Registers this device for the logged-in user. It sends the push token, model, OS release, a
     * UUID freshly generated on each call, the app version and the saved user_id. The saved token
     * goes with the request and no progress dialog is passed. Both callbacks end in the same
     * routing.
     */
    public void Devices(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("firebase", StrFirebase);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("version", Build.VERSION.RELEASE);
            jsonObject.put("device", UUID.randomUUID().toString());
            // Falls back to 0 if user_id was never saved.
            jsonObject.put("user_id", utils.Objeto(getContext()).getInt("user_id",0));
            jsonObject.put("app_version", versiontxt);
            jsonObject.put("os", "Android");
        }catch (JSONException e) {
            e.printStackTrace();
        }

        utils.WsRequest(getContext(), Request.Method.POST, EndPoint.URL_DEVICES, jsonObject, utils.Objeto(getContext()).getString("token",""), null, new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String response) {
                //Recuperación de sesión si aún no termina los pasos anteriores
                if(utils.Objeto(getContext()).getString("cellphone","").equals("")){
                    // Reached when cellphone is empty or absent; this check runs before
                    // reward_type is looked at.
                    Intent intent = new Intent(getContext(), DireccionActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                    // finish removes the login activity, so Back from the next screen does not
                    // return here; every branch below does the same.
                    getActivity().finish();
                }else if(utils.Objeto(getContext()).getString("reward_type","").equals("points")){
                    if(utils.Objeto(getContext()).getString("street","").equals("")){
                        SharedPreferences.Editor editor = utils.Objeto(getContext()).edit();
                        editor.putString("Vistaf", "address");
                        // Vistaf is committed before DetailActivity starts, so the stored value is
                        // already there when that activity opens.
                        editor.commit();
                        Intent intent = new Intent(getContext(), DetailActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        getActivity().finish();
                    }else if(utils.Objeto(getContext()).getString("cellphone","").equals("")){
                        Intent intent = new Intent(getContext(), DireccionActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        getActivity().finish();
                    }else if(!utils.Objeto(getContext()).getString("usertype","").equals("compensation")){
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        getActivity().finish();
                    }else{
                        Intent intent = new Intent(getContext(), MainCompensation.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        getActivity().finish();
                    }
                }else{
                    // For other reward types, the street is checked only when coronitas is above
                    // zero. With coronitas at 0 and an empty street, the user still goes straight
                    // to MainActivity or MainCompensation by usertype.
                    if(utils.Objeto(getContext()).getInt("coronitas",0)>0){
                        if(utils.Objeto(getContext()).getString("street","").equals("")){
                            SharedPreferences.Editor editor = utils.Objeto(getContext()).edit();
                            editor.putString("Vistaf", "address");
                            editor.commit();
                            Intent intent = new Intent(getContext(), DetailActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            getActivity().finish();
                        }else if(!utils.Objeto(getContext()).getString("usertype","").equals("compensation")){
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            getActivity().finish();
                        }else{
                            Intent intent = new Intent(getContext(), MainCompensation.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            getActivity().finish();
                        }
                    }else{
                        if(!utils.Objeto(getContext()).getString("usertype","").equals("compensation")){
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            getActivity().finish();
                        }else{
                            Intent intent = new Intent(getContext(), MainCompensation.class);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                            getActivity().finish();
                        }
                    }
                }
            }

            @Override
            public void Error(VolleyError error) {
                // A failed device registration runs the same routing; onSucces never reads its
                // response, so passing null does not change which screen opens.
                onSucces(null);
            }
        });
    }

    //Obtener token firebase
    public void TokenFirebase() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                // On failure StrFirebase keeps its empty value, and any later Devices call sends
                // that.
                if (!task.isSuccessful()) {
                    System.out.println("Error al obtener token");
                    return;
                }
                StrFirebase = task.getResult();
                System.out.println("Token android obtenido");
            }
        });
    }
}
