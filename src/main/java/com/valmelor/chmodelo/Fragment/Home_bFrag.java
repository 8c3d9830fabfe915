/*
 * Shows the signed-in user's home screen. Name, position, region, best month, coronitas balance
 * and the current quarter come from stored preferences, while level and metas come from two
 * chained network requests. onCreateView binds the views and tap handlers, then carga fills the
 * text and calls Nivel. Whether the level request succeeds or fails, it leads to Assigments in
 * most cases, so metas are requested after the level reply. The Metas and Niveles lists filled by
 * those replies are what the level icon and metas taps write to preferences before opening other
 * screens. Most navigation swaps fragments through utils.CargaFragmento in the parent fragment
 * manager.
 */
package com.valmelor.chmodelo.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.Response;
import com.valmelor.chmodelo.Json.ResponseList;
import com.valmelor.chmodelo.Json.Response_Nivel;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Home_bFrag extends Fragment {

    /**
     * Shared helper for preferences (Objeto), network requests, progress dialogs and fragment
     * swaps; every preference read and write in this class goes through it.
     */
    Utils utils = new Utils();
    /**
     * Entries from Assigments, in reply order. Only the first three are written out to the
     * MetasUser keys, four quarters each.
     */
    List<Response> Metas = new ArrayList<>();
    /**
     * Levels from the level request. NivelUsuario treats the last entry as the user's current
     * level.
     */
    List<ResponseList> Niveles = new ArrayList<>();
    TextView Bestmonth;
    TextView Nombre;
    TextView Puntos;
    TextView Puesto;
    TextView PuntosD;
    TextView Region;
    TextView NivelQ;
    TextView textView10;
    TextView Nivel;
    TextView siguiente;
    LinearLayout Metasl;
    LinearLayout Preguntasl;
    LinearLayout Terminosl;
    LinearLayout Compensacionl;
    LinearLayout Numero;
    ConstraintLayout Ltotal;
    ImageView ImgPerfil;
    ImageView ImgNivel, ImgPlata,ImgOro,ImgDiamante;
    /**
     * Filled with the current level's percentage of its limit_bar.
     */
    ProgressBar Progreso;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_b, container, false);

        Nombre = v.findViewById(R.id.Nombre);
        Puntos = v.findViewById(R.id.Puntos);
        Puesto = v.findViewById(R.id.Puesto);
        PuntosD = v.findViewById(R.id.PuntosD);
        // Bound to textView5; carga sets it to the current quarter's text.
        NivelQ = v.findViewById(R.id.textView5);
        textView10 = v.findViewById(R.id.textView10);
        Bestmonth = v.findViewById(R.id.Bestmonth);
        Region = v.findViewById(R.id.Region);

        ImgPerfil = v.findViewById(R.id.ImgPerfil);
        ImgNivel = v.findViewById(R.id.ImgNivel);
        ImgPlata = v.findViewById(R.id.ImgPlata);
        ImgOro = v.findViewById(R.id.ImgOro);
        ImgDiamante = v.findViewById(R.id.ImgDiamante);

        Progreso = v.findViewById(R.id.Progreso);

        Nivel = v.findViewById(R.id.Nivel);
        siguiente = v.findViewById(R.id.siguiente);

        Numero = v.findViewById(R.id.Numero);
        Ltotal = v.findViewById(R.id.Ltotal);
        Metasl = v.findViewById(R.id.Metasl);
        Compensacionl = v.findViewById(R.id.Compensacionl);
        Preguntasl = v.findViewById(R.id.Preguntasl);
        Terminosl = v.findViewById(R.id.Terminosl);


        // Tapping the metas row stores Metas and opens DetailActivity, or does nothing if metas
        // have not loaded yet.
        Metasl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VistaMetas();
            }
        });

        Compensacionl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.CargaFragmento(new CompensacionFrag(), getParentFragmentManager());
            }
        });

        Preguntasl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.CargaFragmento(new PreguntasFrag(), getParentFragmentManager());
            }
        });

        Terminosl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.CargaFragmento(new TermFrag(), getParentFragmentManager());
            }
        });

        ImgPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.CargaFragmento(new Perfil(), getParentFragmentManager());
            }
        });



        // Stores the per-quarter metas and all levels, then opens ProgresoFrag. Until metas have
        // loaded, a tap does nothing.
        ImgNivel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Metas.isEmpty()) {
                    return;
                }


                Gson gson = new Gson();

                SharedPreferences preferences = utils.Objeto(getContext());
                SharedPreferences.Editor editor = preferences.edit();
                // These first keys match the ones VistaMetas writes.
                editor.putString("Vistaf", "Metas");
                editor.putString("usuario_categoria", "");
                editor.putInt("MetasSize", Metas.size());
                // Same key layout as VistaMetas.
                editor.putString("MetasUser", "{\"assignments\":" + gson.toJson(Metas.get(0).getQuarter().getQ1().getAssignments()) + "}");//Quarter
                editor.putString("MetasUser2", "{\"assignments\":" + gson.toJson(Metas.get(0).getQuarter().getQ2().getAssignments()) + "}");
                editor.putString("MetasUser3", "{\"assignments\":" + gson.toJson(Metas.get(0).getQuarter().getQ3().getAssignments()) + "}");
                editor.putString("MetasUser4", "{\"assignments\":" + gson.toJson(Metas.get(0).getQuarter().getQ4().getAssignments()) + "}");

                if (Metas.size() > 1) {
                    editor.putString("MetasUser5", "{\"assignments\":" + gson.toJson(Metas.get(1).getQuarter().getQ1().getAssignments()) + "}");
                    editor.putString("MetasUser6", "{\"assignments\":" + gson.toJson(Metas.get(1).getQuarter().getQ2().getAssignments()) + "}");
                    editor.putString("MetasUser7", "{\"assignments\":" + gson.toJson(Metas.get(1).getQuarter().getQ3().getAssignments()) + "}");
                    editor.putString("MetasUser8", "{\"assignments\":" + gson.toJson(Metas.get(1).getQuarter().getQ4().getAssignments()) + "}");

                    if (Metas.size() > 2) {
                        editor.putString("MetasUser9", "{\"assignments\":" + gson.toJson(Metas.get(2).getQuarter().getQ1().getAssignments()) + "}");
                        editor.putString("MetasUser10", "{\"assignments\":" + gson.toJson(Metas.get(2).getQuarter().getQ2().getAssignments()) + "}");
                        editor.putString("MetasUser11", "{\"assignments\":" + gson.toJson(Metas.get(2).getQuarter().getQ3().getAssignments()) + "}");
                        editor.putString("MetasUser12", "{\"assignments\":" + gson.toJson(Metas.get(2).getQuarter().getQ4().getAssignments()) + "}");
                    }

                }

                // The metas keys are committed before the levels string is added. The second
                // commit then writes Niveles, serialized whole inside a levels wrapper as
                // {"levels":[...]}, even when that list is empty.
                editor.commit();

                editor.putString("Niveles", "{\"levels\":" + gson.toJson(Niveles) + "}");

                editor.commit();

                utils.CargaFragmento(new ProgresoFrag(), getParentFragmentManager());

            }
        });


        Numero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills in the dialer with the fixed number and lets the user
                // place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550000000"));
                startActivity(intent);
            }
        });


        // Filling the views here also starts the level and metas requests, so each view creation
        // issues them again.
        carga();

        return v;
    }

    /**
     * Stores Metas for DetailActivity and opens it, once Assigments has loaded them.
     */
    public void VistaMetas() {

        Gson gson = new Gson();

        SharedPreferences preferences = utils.Objeto(getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Vistaf", "Metas");
        editor.putString("usuario_categoria", "");
        // MetasSize records the full count, which can be more than three, though only three
        // entries get keys.
        editor.putInt("MetasSize", Metas.size());
        // metaslist holds every entry as {"response":[...]}. It is committed at once, along with
        // the keys above, so it is saved even when Metas is empty and the method returns below.
        editor.putString("metaslist", "{\"response\":" + gson.toJson(Metas) + "}").commit();
        // With no metas loaded, nothing more is stored and nothing opens.
        if (Metas.isEmpty()) {
            return;
        }
        // Up to three
        // entries fill twelve keys: entry i, quarter q goes to MetasUser(4i+q), and the first key
        // has no number. For example, entry 1, Q3 goes to MetasUser7. Keys for absent entries are
        // not removed, so they keep whatever was stored earlier.
        editor.putString("MetasUser", "{\"assignments\":" + gson.toJson(Metas.get(0).getQuarter().getQ1().getAssignments()) + "}");//Quarter
        editor.putString("MetasUser2", "{\"assignments\":" + gson.toJson(Metas.get(0).getQuarter().getQ2().getAssignments()) + "}");
        editor.putString("MetasUser3", "{\"assignments\":" + gson.toJson(Metas.get(0).getQuarter().getQ3().getAssignments()) + "}");
        editor.putString("MetasUser4", "{\"assignments\":" + gson.toJson(Metas.get(0).getQuarter().getQ4().getAssignments()) + "}");

        if (Metas.size() > 1) {
            editor.putString("MetasUser5", "{\"assignments\":" + gson.toJson(Metas.get(1).getQuarter().getQ1().getAssignments()) + "}");
            editor.putString("MetasUser6", "{\"assignments\":" + gson.toJson(Metas.get(1).getQuarter().getQ2().getAssignments()) + "}");
            editor.putString("MetasUser7", "{\"assignments\":" + gson.toJson(Metas.get(1).getQuarter().getQ3().getAssignments()) + "}");
            editor.putString("MetasUser8", "{\"assignments\":" + gson.toJson(Metas.get(1).getQuarter().getQ4().getAssignments()) + "}");

            if (Metas.size() > 2) {
                editor.putString("MetasUser9", "{\"assignments\":" + gson.toJson(Metas.get(2).getQuarter().getQ1().getAssignments()) + "}");
                editor.putString("MetasUser10", "{\"assignments\":" + gson.toJson(Metas.get(2).getQuarter().getQ2().getAssignments()) + "}");
                editor.putString("MetasUser11", "{\"assignments\":" + gson.toJson(Metas.get(2).getQuarter().getQ3().getAssignments()) + "}");
                editor.putString("MetasUser12", "{\"assignments\":" + gson.toJson(Metas.get(2).getQuarter().getQ4().getAssignments()) + "}");
            }

        }

        // All MetasUser keys are committed together before DetailActivity starts.
        editor.commit();
        startActivity(new Intent(getContext(), DetailActivity.class));
        // Must follow startActivity directly so these animations replace the default transition.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);

    }

    public void carga() {


        // Each value comes from preferences; a missing key shows as empty text.
        Nombre.setText(utils.Objeto(getContext()).getString("fullName", "") + "");
        Bestmonth.setText(utils.Objeto(getContext()).getString("best_month", "") + "");
        // Groups the balance by thousands. For example, 1234567 shows as 1,234,567 in an English
        // locale.
        NumberFormat formatea = new DecimalFormat("#,###,###");


        // For dispersions users the balance shows ungrouped. A balance of zero or less collapses
        // the whole points block to zero height instead of showing 0.
        if (utils.Objeto(getContext()).getString("reward_type", "").equals("dispersions")) {

            if (utils.Objeto(getContext()).getInt("coronitas", 0) > 0) {

                PuntosD.setText(utils.Objeto(getContext()).getInt("coronitas", 0) + "");
                Puntos.setText("Disponibles: " + utils.Objeto(getContext()).getInt("coronitas", 0) + " Coronitas");

            } else {

                Ltotal.setMaxHeight(0);
                textView10.setHeight(0);
                Puntos.setHeight(0);
                PuntosD.setHeight(0);

            }



        } else {

            // Other reward types always show the balance, grouped, even when it is 0.
            PuntosD.setText(formatea.format(utils.Objeto(getContext()).getInt("coronitas", 0)));
            Puntos.setText("Disponibles: " + formatea.format(utils.Objeto(getContext()).getInt("coronitas", 0)) + " Coronitas");


        }

        // Incentive users get no compensation row.
        if (utils.Objeto(getContext()).getString("usertype", "").equals("incentive")) {

            Compensacionl.setVisibility(View.GONE);

        }

        Puesto.setText(utils.Objeto(getContext()).getString("position", "") + "");
        Region.setText(utils.Objeto(getContext()).getString("drv", "") + "");

        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // strDate is today in yyyy-MM-dd form, so characters 5 and 6 are the two-digit month.
        String strDate = dateFormat.format(date);

        int prueba = Integer.parseInt(strDate.substring(5, 7));
        System.out.println(prueba);

        // Months map to quarters three at a time. For example, 07 parses to 7 and falls in the
        // third branch; each month from 1 to 12 lands in exactly one branch.
        if (Integer.parseInt(strDate.substring(5, 7)) <= 3) {

            NivelQ.setText("Te encuentras en el primer Q");

        } else if (Integer.parseInt(strDate.substring(5, 7)) > 3 && Integer.parseInt(strDate.substring(5, 7)) <= 6) {

            NivelQ.setText("Te encuentras en el segundo Q");

        } else if (Integer.parseInt(strDate.substring(5, 7)) > 6 && Integer.parseInt(strDate.substring(5, 7)) <= 9) {

            NivelQ.setText("Te encuentras en el tercer Q");

        } else if (Integer.parseInt(strDate.substring(5, 7)) > 9 && Integer.parseInt(strDate.substring(5, 7)) <= 12) {

            NivelQ.setText("Te encuentras en el cuarto Q");

        }

        // The network chain starts last, after all stored values are on screen.
        Nivel();


    }


    /**
     * Builds a dialog that closes only through its two buttons, since outside touches and back are
     * disabled once it is shown.
     */
    public void Alerta() {

        Dialog dialog = new Dialog(getContext());

        dialog.setContentView(R.layout.alert_coronitas);


        Button Btsaber = dialog.findViewById(R.id.Btsaber);
        final TextView Btcerrar = dialog.findViewById(R.id.Btcerrar);

        SpannableString content = new SpannableString("Cerrar");
        // Underlines all six characters of the Cerrar label.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);

        Btcerrar.setText(content);

        Btsaber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog.dismiss();
                // Dismisses before navigating so the dialog does not stay over LandingFrag.
                utils.CargaFragmento(new LandingFrag(), getParentFragmentManager());
            }
        });

        Btcerrar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                dialog.dismiss();

            }
        });


        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimationFade;
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

    }

    public void Nivel() {

        // Sends the stored token and shows a progress dialog; the callback decides whether
        // Assigments runs next.
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_LEVEL, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Obteniendo nivel", "Espera ... "), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                // A reply that arrives after the screen was left has no screen to fill.
                if (!isAdded()) {
                    return;
                }

                ObjectMapper mapper = new ObjectMapper();
                // Unknown JSON fields are skipped, so extra server fields don't fail the parse.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    Response_Nivel response;
                    response = mapper.readValue(result.toString(), Response_Nivel.class);
                    // An empty levels list leaves the level views at their layout defaults.
                    // Otherwise the last level returned is taken as current.
                    if (response.getLevels().size() > 0) {

                        Niveles.addAll(response.getLevels());
                        NivelUsuario(Niveles.size()-1);

                    }

                    // Metas load only after the level reply is handled. A parse failure lands in
                    // the catch, which ends the chain, so metas are not requested then.
                    Assigments();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

                // A failed level request still moves on to metas.
                Assigments();

            }
        });

    }

    /**
     * nivel indexes Niveles and must be in range; the only caller in this class passes the last
     * index.
     */
    public void NivelUsuario(int nivel){

        // porcentaje is the level's percentage as a share of limit_bar, times 100. The int casts
        // below drop the fraction, so 57.9 becomes 57.
        double porcentaje=(Niveles.get(nivel).getPercentage()/Niveles.get(nivel).getLimit_bar())*100;
        SharedPreferences preferences = utils.Objeto(getContext());
        SharedPreferences.Editor editor = preferences.edit();
        // User_nivel is saved before the branches below, so it is stored even for a level name
        // that matches none of them.
        editor.putString("User_nivel", Niveles.get(nivel).getLevel());
        editor.commit();

        // Each higher level lights its own medal and every lower one: PLATA sets plata, ORO adds
        // oro, DIAMANTE adds diamante. BRONCE changes no image or tint.
        if(Niveles.get(nivel).getLevel().equals("BRONCE")){

            siguiente.setText("Siguiente nivel: "+Niveles.get(nivel).getNext_level());
            Nivel.setText(Niveles.get(nivel).getLevel());
            // The two-argument setProgress animates the change and needs API 24.
            Progreso.setProgress((int) (porcentaje), true);

        }else if(Niveles.get(nivel).getLevel().equals("PLATA")){

            siguiente.setText("Siguiente nivel: "+Niveles.get(nivel).getNext_level());
            ImgNivel.setImageDrawable(getResources().getDrawable(R.drawable.plata));
            ImgPlata.setImageDrawable(getResources().getDrawable(R.drawable.plata));
            Progreso.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#bcbcbc")));
            Nivel.setText(Niveles.get(nivel).getLevel());
            Progreso.setProgress((int) (porcentaje), true);

        }else if(Niveles.get(nivel).getLevel().equals("ORO")){

            siguiente.setText("Siguiente nivel: "+Niveles.get(nivel).getNext_level());
            ImgNivel.setImageDrawable(getResources().getDrawable(R.drawable.oro));
            ImgPlata.setImageDrawable(getResources().getDrawable(R.drawable.plata));
            ImgOro.setImageDrawable(getResources().getDrawable(R.drawable.oro));
            Progreso.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#d1a96e")));
            Nivel.setText(Niveles.get(nivel).getLevel());
            Progreso.setProgress((int) (porcentaje), true);

        }else if(Niveles.get(nivel).getLevel().equals("DIAMANTE")){

            siguiente.setText("Siguiente nivel: "+Niveles.get(nivel).getNext_level());
            ImgNivel.setImageDrawable(getResources().getDrawable(R.drawable.diamante));
            ImgPlata.setImageDrawable(getResources().getDrawable(R.drawable.plata));
            ImgOro.setImageDrawable(getResources().getDrawable(R.drawable.oro));
            ImgDiamante.setImageDrawable(getResources().getDrawable(R.drawable.diamante));
            Progreso.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#a5c6dd")));
            Nivel.setText(Niveles.get(nivel).getLevel());
            Progreso.setProgress((int) (porcentaje), true);
        }

    }

    public void Assigments() {

        String URL_Metas;

        // Only country MX uses the first endpoint. Any other value, including a missing one, uses
        // the Peru endpoint.
        if(utils.Objeto(getContext()).getString("country","").equals("MX")){

            URL_Metas = EndPoint.URL_ASSIGMENTS;

        }else {

            URL_Metas = EndPoint.URL_ASSIGMENTS_PERU;
        }

        utils.WsRequest(getContext(), Request.Method.GET, URL_Metas, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Metas", "Obteniendo información"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                // A reply that arrives after the screen was left has no screen to fill.
                if (!isAdded()) {
                    return;
                }

                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    Login response;
                    // The reply is wrapped as {"response": ...} so it maps onto Login's response
                    // list.
                    response = mapper.readValue("{\"response\":" + result + "}", Login.class);
                    if (response.getResponse().size() > 0) {

                        // Appends to Metas, which the metas and level taps later read.
                        Metas.addAll(response.getResponse());

                    }

                    // A non-empty usuario_categoria is a pending redirect set elsewhere.
                    // Both branches write it back to "", so the redirect fires once.
                    if (!utils.Objeto(getContext()).getString("usuario_categoria", "").equals("")) {
                        if (utils.Objeto(getContext()).getString("usuario_categoria", "").equals("profile")) {
                            utils.Objeto(getContext()).edit().putString("usuario_categoria", "").commit();
                            utils.CargaFragmento(new Perfil(), getParentFragmentManager());
                        } else {
                            // Any other non-empty value opens the metas view. VistaMetas itself
                            // writes usuario_categoria back to "".
                            VistaMetas();
                        }
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            // A failed metas request leaves Metas as it was and shows nothing.
            @Override
            public void Error(VolleyError error) {


            }
        });

    }

}
