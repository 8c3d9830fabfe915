/*
 * Shared helper used by the activities and fragments. It toggles the tab bar, formats dates and
 * numbers, builds dialogs, manages the "Modelo" and "ModeloAux" preference files, swaps fragments
 * and sends JSON requests through one Volley queue. A complaint follows this path: Editar shows a
 * checkbox form, EnviarVisible reveals its send button once any box is checked, PersonalData turns
 * the choices into JSON, and WsRequest POSTs it with the "token" stored in "Modelo" while a
 * progressDialog is open. WsRequest hands the result to a ServerVolleyCallback and then dismisses
 * that dialog. Salir clears "Modelo" and reopens Principal.
 */
package com.valmelor.chmodelo.Config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valmelor.chmodelo.Activity.Principal;
import com.valmelor.chmodelo.R;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    //----------------------------------------------M E N U--------------------------------------------------------------------------------------------------//


    public  void menu(Activity act,int mostrar){
        // If mostrar is 0, the tab bar is hidden and the frame fills the screen. Any other value
        // shows the tab bar and gives the frame a 150-pixel bottom margin. New LayoutParams
        // replace the frame's existing ones, so constraints set in the XML layout are dropped.
        TabLayout Menu=act.findViewById(R.id.TabLayout);
        FrameLayout Ventana=act.findViewById(R.id.Ventana);
        if(mostrar==0){
            ConstraintLayout.LayoutParams parametros = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            parametros.setMargins(0,0,0,0);
            Ventana.setLayoutParams(parametros);
            Menu.setVisibility(TabLayout.GONE);
        }else{
            ConstraintLayout.LayoutParams parametros = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            parametros.setMargins(0,0,0,150);
            Ventana.setLayoutParams(parametros);
            Menu.setVisibility(TabLayout.VISIBLE);
        }

    }

    /**
     * mes is zero-based: 0 gives "Enero" and 11 gives "Diciembre". Any value outside 0 to 11
     * throws IndexOutOfBoundsException.
     */
    public String getMes(int mes){
        List<String> meses = Arrays.asList("Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre");
        return meses.get(mes);
    }

    /**
     * A new mapper is built on every call. Unknown JSON properties are ignored rather than making
     * deserialization fail.
     */
    public ObjectMapper objectMapper(){
        ObjectMapper mapper = new ObjectMapper();
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return mapper;
    }
    /**
     * Same zero-based index as getMes, but returns three-letter abbreviations; for example, 2
     * gives "Mar".
     */
    public String getMesb(int mes){
        List<String> meses = Arrays.asList("Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic");
        return meses.get(mes);
    }

    /**
     * Only the first ten characters are used, laid out as YYYY-MM-DD. Shorter input throws, and a
     * month of "00" fails in getMes. For a month of "03": type 1 gives "DD/Marzo/YYYY", type 2
     * gives "DD-Mar-YYYY" and type 3 gives "DD/03/YYYY". Any other type returns "".
     */
    public String FechaFormat(String fecha,int Tipo){
        String fechat;
        fechat=fecha.substring(0,10);
        String Fecha_formato="";

        if(Tipo==1){
            int m=Integer.parseInt(fechat.substring(5,7));
            String mes=getMes((m-1));
            String d=fechat.substring(8,10);
            String a=fechat.substring(0,4);
            Fecha_formato=d+"/"+mes+"/"+a;
        }

        if(String.valueOf(Tipo).equals("2")){
            int m=Integer.parseInt(fechat.substring(5,7));
            String mes=getMesb((m-1));
            String d=fechat.substring(8,10);
            String a=fechat.substring(0,4);
            Fecha_formato=d+"-"+mes+"-"+a;
        }

        if(String.valueOf(Tipo).equals("3")){
            String mes=fechat.substring(5,7);
            String d=fechat.substring(8,10);
            String a=fechat.substring(0,4);
            Fecha_formato=d+"/"+mes+"/"+a;
        }

        return Fecha_formato;

    }

    /**
     * Walks the string from its last character to its first and inserts a comma before every third
     * digit left of the '.'. For "1234567.89" the result is "1,234,567.89". The (n-1)>=0 check
     * stops a leading comma, so "123.45" stays "123.45". An empty string returns "", and a null
     * argument reaches indexOf and throws.
     */
    public String Numformat(String Numeros){
        System.out.println(Numeros);
        String resultado="";int digitos=0;
        if(!String.valueOf(Numeros).equals("")) {
            int punto=Numeros.indexOf('.');
            System.out.println(punto);
            // pasoPunto turns true only after the '.' has been passed, so without a decimal point no
            // commas are added and "1234567" stays "1234567".
            boolean pasoPunto=false;
            for(int n=(Numeros.length()-1);n>=0;n--){
                if(n==punto){
                    resultado=Numeros.charAt(n)+resultado;
                    digitos=0;
                    pasoPunto=true;
                }else {
                    if (digitos == 2 && (n-1) >= 0 && pasoPunto==true) {
                        resultado = "," + Numeros.charAt(n) + resultado;
                        digitos = 0;
                    } else {
                        digitos++;
                        resultado = Numeros.charAt(n) + resultado;
                    }
                }

            }

        }
        return resultado;
    }

    public void Editar(Context ctx){
        // The dialog cannot be cancelled from outside. It closes only through Close, or when
        // PersonalData's request succeeds; after an error it stays open, so the user can retry.
        Dialog alert=new Dialog(ctx);
        alert.setContentView(R.layout.alert_config_b);
        CheckBox Nombre=alert.findViewById(R.id.Onombre),Puesto=alert.findViewById(R.id.Opuesto),Sharp=alert.findViewById(R.id.Osharp),Correo=alert.findViewById(R.id.Ocorreo);
        final TextView enviar=alert.findViewById(R.id.Btenviar);
        TextView Close=alert.findViewById(R.id.Close);
        // Send starts hidden because no box is checked yet. Each checkbox click below calls
        // EnviarVisible again.
        enviar.setVisibility(View.INVISIBLE);
        //Listener
        Nombre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnviarVisible(Nombre,Puesto,Sharp,Correo,enviar);
            }
        });
        Puesto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnviarVisible(Nombre,Puesto,Sharp,Correo,enviar);
            }
        });
        Sharp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnviarVisible(Nombre,Puesto,Sharp,Correo,enviar);
            }
        });
        Correo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EnviarVisible(Nombre,Puesto,Sharp,Correo,enviar);
            }
        });
        Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        enviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox states are read at the moment of the click, not when the listeners
                // were set.
                PersonalData(alert,Nombre.isChecked(),Puesto.isChecked(),Sharp.isChecked(),Correo.isChecked(),ctx);
            }
        });

        alert.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimationFade;
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.show();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
    }

    public void EnviarVisible(CheckBox Nombre,CheckBox Puesto,CheckBox Sharp,CheckBox Correo,TextView Enviar){
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the dialog does
        // not change size as boxes are toggled.
        if(Nombre.isChecked()==false && Puesto.isChecked()==false && Sharp.isChecked()==false && Correo.isChecked()==false){
            Enviar.setVisibility(View.INVISIBLE);
        }else{
            Enviar.setVisibility(View.VISIBLE);
        }
    }

    public void PersonalData(Dialog alert,boolean Nombre,boolean Puesto,boolean Sharp,boolean Correo,Context ctx){
        // Each field is true when the user marked that piece of data as wrong. All four are always
        // sent, including the false ones.
        JSONObject params = new JSONObject();
        try {
            params.put("incorrect_name", Nombre);
            params.put("incorrect_position", Puesto);
            params.put("incorrect_sharp", Sharp);
            params.put("incorrect_email", Correo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Context context = ctx;
        // The progress dialog needs an Activity, so ctx must be an Activity or wrap one. If no
        // "token" is stored, the empty string is sent as "Bearer " because only null skips the
        // header.
        WsRequest(ctx, Request.Method.POST, EndPoint.URL_COMPLAINTS, params, Objeto(ctx).getString("token",""), progressDialog(getActivity(ctx),"Enviando datos","Espere"), new ServerVolleyCallback() {
            @Override
            public void onSucces(String response) {
                System.out.println(response);
                alert.dismiss();
                Toast.makeText(context,"Se envio correctamente la informacion.",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void Error(VolleyError error) {
                Toast.makeText(context,"Hubo un error al momento de enviar la informacion.",Toast.LENGTH_SHORT).show();
            }
        });
    }

    //----------------------------------------------A C T I V I T Y--------------------------------------------------------------------------------------------------//

    public Activity getActivity(Context context) {
        // Follows getBaseContext through nested ContextWrappers until it reaches an Activity. An
        // application context, or any chain without an Activity, returns null.
        if (context == null) {
            return null;
        }
        if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    //----------------------------------------------E D I T O R--------------------------------------------------------------------------------------------------//

    public SharedPreferences.Editor Editor(Context ctx){
        // Changes made through the returned editor take effect only after commit or apply is
        // called on it.
        SharedPreferences O=Objeto(ctx);
        SharedPreferences.Editor editor=O.edit();
        return editor;
    }

    /**
     * Behaves exactly like Editor: both return an editor on the "Modelo" file.
     */
    public SharedPreferences.Editor EditorObject(Context ctx){
        SharedPreferences O=Objeto(ctx);
        SharedPreferences.Editor editor=O.edit();
        return editor;
    }

    //----------------------------------------------C E R R A R   S E S I O N--------------------------------------------------------------------------------------------------//

    public void Salir(Context ctx,Activity act){
        // Alerta has already shown the dialog when it returns, and the dialog cannot be cancelled.
        // The two listeners below are therefore the only way to close it.
        Dialog alert=Alerta(ctx,"Chingones Modelo","¿Deseas cerrar sesión?");
        TextView Aceptar = alert.findViewById(R.id.Aceptar);
        TextView Cancelar = alert.findViewById(R.id.Cancelar);
        final Context context=ctx;
        final Activity actividad=act;
        Aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                SharedPreferences.Editor editor=Objeto(context).edit();
                // clear removes every key in "Modelo", including "token" and "firebasem", but not
                // "ModeloAux". commit finishes before Principal starts, so the new screen sees the
                // emptied file.
                editor.clear();
                editor.commit();
                Intent intent=new Intent(actividad, Principal.class);
                actividad.startActivity(intent);
                actividad.overridePendingTransition(R.anim.slide_in_right,R.anim.nothing);
                // finish removes the calling screen, so Back does not return to the session that
                // just ended.
                actividad.finish();
            }
        });
        Cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    //----------------------------------------------A L E R T A--------------------------------------------------------------------------------------------------//

    public Dialog Alerta(Context ctx,String Titulo,String Mensaje){
        Dialog alert=new Dialog(ctx);
        // The layout must contain Tituloalert, Msg, Aceptar and Cancelar. Callers look up the
        // buttons again by id to attach their own actions.
        alert.setContentView(R.layout.alert_tipo1);

        TextView mTitulo = (TextView)alert.findViewById(R.id.Tituloalert);
        TextView mMensaje = (TextView)alert.findViewById(R.id.Msg);
        TextView Aceptar = alert.findViewById(R.id.Aceptar);
        TextView Cancelar = alert.findViewById(R.id.Cancelar);

        mTitulo.setText(Titulo);
        mMensaje.setText(Mensaje);


        alert.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimationFade;
        // The dialog is shown before it is returned and cannot be dismissed from outside. The
        // caller must wire a button that calls dismiss.
        alert.show();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        return alert;
    }

    //----------------------------------------------C O L O R--------------------------------------------------------------------------------------------------//

    public void ChangeColor(Activity act,String hexcolor){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = act.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException
            // otherwise. The light-status-bar flag takes effect only from API 23, and
            // setSystemUiVisibility replaces any other system UI flags on the decor view.
            window.setStatusBarColor(Color.parseColor(hexcolor));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    //----------------------------------------------D I A L O G   P R O G R E S S--------------------------------------------------------------------------------------------------//

    public Dialog progressDialog(Activity act,String Titulo,String Cuerpo){
        Dialog alert=new Dialog(act);
        // The layout must provide the Titulo and Cuerpo text views.
        alert.setContentView(R.layout.alert_progress);

        TextView mTitulo=(TextView)alert.findViewById(R.id.Titulo);
        TextView mCuerpo=(TextView)alert.findViewById(R.id.Cuerpo);

        mTitulo.setText(Titulo);
        mCuerpo.setText(Cuerpo);

        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Shown at once and not cancellable. The caller, or WsRequest when the dialog is passed to
        // it, has to dismiss it.
        alert.show();
        alert.setCanceledOnTouchOutside(false);
        alert.setCancelable(false);
        return alert;
    }

    //----------------------------------------------P R E F R E N C E S--------------------------------------------------------------------------------------------------//

    public SharedPreferences Objetob(Context ctx) {
        // "ModeloAux" is a separate file from "Modelo", so Salir's clear does not touch it.
        SharedPreferences O=ctx.getSharedPreferences("ModeloAux", Context.MODE_PRIVATE);
        return O;
    }

    //----------------------------------------------T R A N S P A R E N C I A--------------------------------------------------------------------------------------------------//

    public void Transparent(Activity act){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window's content extend under the status and
            // navigation bars.
            act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    //----------------------------------------------P R E F R E N C E S--------------------------------------------------------------------------------------------------//

    public SharedPreferences Objeto(Context ctx) {
        // Main preference file: PersonalData reads "token" from it, the messaging service writes
        // "firebasem" to it, and Salir empties it.
        SharedPreferences O=ctx.getSharedPreferences("Modelo", Context.MODE_PRIVATE);
        return O;
    }

    //----------------------------------------------C R O N O M E T R O--------------------------------------------------------------------------------------------------//

    public static void Cronometro(int milisegundos, final Activity act, final Class clase) {
        // Opens clase after milisegundos ms and finishes act, passing "Vista" = "1". The Handler
        // binds to the calling thread's Looper, so this must run on a thread that has one,
        // normally the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Intent intent = new Intent(act,clase);
                intent.putExtra("Vista","1");
                act.startActivity(intent);
                act.overridePendingTransition(R.anim.left_in, R.anim.left_out);
                act.finish();
            }
        }, milisegundos);
    }

    //----------------------------------------C A R G A   F R A G M E N T O S-------------------------------------------------------------------------//

    public void CargaFragmento(Fragment fragment, FragmentManager manager) {
        // Replaces whatever fragment occupies R.id.Ventana. Because of addToBackStack, Back
        // restores the previous fragment instead of leaving the activity. commit runs
        // asynchronously and throws if called after the activity has saved its state.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.Ventana, fragment).addToBackStack(null);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    //---------------------------------------------W S   R E Q U E S T-----------------------------------------------------------------------------------//

    public static String  getMessageErrorVolley(VolleyError error)
    {
        // Decodes the error body as UTF-8. The error must carry a network response, which is why
        // WsRequest skips this for connection and timeout errors and any error without one.
        String message = null;
        try {
            message = new String(error.networkResponse.data, "UTF-8");
            System.out.println(message);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Static so that every Utils instance shares it. It is built from the application context, so
     * it holds no Activity.
     */
    private static RequestQueue requestQueue;

    /**
     * Shows mDialog if one is given, sends params as a JSON body, and reports the outcome to
     * callback before mDialog is dismissed. A null token leaves out the Authorization header. A
     * null params sends an empty body.
     */
    public void WsRequest(Context context, int mMethod,String mURL, JSONObject params,final String token, final Dialog mDialog, final ServerVolleyCallback callback) {
        if(mDialog != null){
            mDialog.show();
        }
        System.out.println("URL :" + mURL);
        System.out.println("Params:" +params);

        final String mRequestBody = params !=null ? params.toString() : "";
        String versionName;
        try {
            // The app's versionName goes into the User-Agent. If the lookup fails the header
            // becomes "ModeloAndroid/" with nothing after the slash.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        final String ModVersion = versionName;

        StringRequest stringRequest = new StringRequest(mMethod, mURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println(response);
                // Volley delivers the response on the main thread. onSucces runs while the
                // progress dialog is still open, then the dialog is dismissed.
                callback.onSucces(response);
                if(mDialog != null){ mDialog.dismiss(); }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The callback is invoked first, for every kind of error, before any toast is
                // shown.
                callback.Error(error);
                System.out.println("Error: " + error);
                // The server message is only read when the error is neither a connection nor a
                // timeout error, and carries a server response
                Boolean Request_error = error.networkResponse != null;
                if (error instanceof NoConnectionError) {
                    Toast.makeText(context.getApplicationContext(),"Error con el Host",Toast.LENGTH_SHORT).show();
                    Request_error = false;
                }
                if (error instanceof TimeoutError) {
                    Toast.makeText(context.getApplicationContext(),"Error de conexion",Toast.LENGTH_SHORT).show();
                    Request_error = false;
                }
                if(Request_error){
                    String msg = getMessageErrorVolley(error);
                    JSONObject reader = null;
                    try {
                        // The error body is expected to be JSON with a "message" field. If it is
                        // not JSON or lacks that key, the exception is only printed and no server
                        // message is shown.
                        reader = new JSONObject(msg);
                        Toast.makeText(context.getApplicationContext(), reader.getString("message"),Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if(mDialog != null){ mDialog.dismiss(); }
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    return null;
                }
            }
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json");
                headers.put("User-Agent","ModeloAndroid/"+ModVersion);
                System.out.println("Headers : " +headers);
                if(token != null ) {
                    headers.put("Authorization", "Bearer " + token);
                }
                return headers;
            }
        };

        // Volley's defaults allow one retry with a multiplier of 1, so the first attempt waits
        // 5000 ms and the retry waits 10000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // One request queue, made at the first call, serves every call.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    //---------------------------------------------L I S T E N E R S--------------------------------------------------------------------------------------//

    public interface ServerVolleyCallback {
        /**
         * Called on the main thread with the raw response body. The name onSucces must stay as
         * spelled, because every implementation overrides it.
         */
        void onSucces(String result);
        /**
         * Called with Volley's error before WsRequest shows its own toasts and dismisses the
         * dialog, so implementations should not dismiss that dialog themselves.
         */
        void Error(final VolleyError error);
    }

}
