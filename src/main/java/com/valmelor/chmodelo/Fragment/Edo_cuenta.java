/*
 * Builds an account statement screen from three chained GET requests that fill shared lists and a
 * debt total, then shows them in one RecyclerView switched by tabs. onCreateView binds the views
 * and the tab listener, then calls Carga, which resets state, fills header text from stored
 * preferences and calls Redenciones. Each success callback starts the next request: Redenciones
 * parses orders and calls Dispersiones, which calls Points, which calls DeudaUsuario. Because
 * every request starts only after the previous one succeeds, Deuda holds the sums from both
 * dispersions and points by the time DeudaUsuario reads it. The tab listener reads the three lists
 * and swaps the adapter.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Adapter.DispersionesAdapter;
import com.valmelor.chmodelo.Adapter.GanadosAdapter;
import com.valmelor.chmodelo.Adapter.RedimidosAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Coronitas;
import com.valmelor.chmodelo.Json.CoronitasResponse;
import com.valmelor.chmodelo.Json.DispersionArrayJson;
import com.valmelor.chmodelo.Json.DispersionJson;
import com.valmelor.chmodelo.Json.Redimidas;
import com.valmelor.chmodelo.Json.Response;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class Edo_cuenta extends Fragment {
    ConstraintLayout Contenedor, Contenedorb;
    ProgressBar Progreso;
    TextView  Registros;
    TextView Nombre, Puntos, Puesto;
    /**
     * PuntosDi and PuntosDr show the total and current dispersion debt, PuntosD the earned total,
     * PuntosG the available balance, PuntosR the redeemed total, and PuntosDb the current points
     * debt.
     */
    TextView PuntosDi,PuntosDr,PuntosD, PuntosDb, PuntosG, PuntosR;
    ImageView ImgPuntosR,ImgPuntosG,ImgPuntosD,Imgdefault;
    TextView PuntosDtxtb;
    LinearLayout Numero;


    RecyclerView EdoRecycler;

    TabLayout TabEdo;

    /**
     * These lists are filled by the request callbacks and read by the tab listener. Carga empties
     * them, and the sums below, before each load.
     */
    List<DispersionArrayJson> Dispersiones = new ArrayList<>();
    List<CoronitasResponse> Ganados = new ArrayList<>();
    List<Response> Redimidos = new ArrayList<>();

    /**
     * Deuda adds up the amounts of entries typed DEUDA or PAGO ADEUDO from both dispersions and
     * points, and puntosRed adds up the totals of orders that are not canceled; both are reset by
     * Carga.
     */
    int Deuda = 0,puntosRed = 0;

    /**
     * Groups thousands with the default locale's separator and drops decimals, so 1234567 becomes
     * "1,234,567" in a locale that uses commas.
     */
    NumberFormat formatter = new DecimalFormat("#,###,###");

    Utils utils = new Utils();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_edo_cuenta, container, false);
        Contenedor = (ConstraintLayout) view.findViewById(R.id.Contenedor);
        Contenedorb = (ConstraintLayout) view.findViewById(R.id.Contenedorb);
        Progreso = (ProgressBar) view.findViewById(R.id.Progreso);
        Nombre = (TextView) view.findViewById(R.id.Nombre);
        Puntos = (TextView) view.findViewById(R.id.Puntos);
        Puesto = (TextView) view.findViewById(R.id.Puesto);
        Numero  = (LinearLayout) view.findViewById(R.id.Numero);
        PuntosD = (TextView) view.findViewById(R.id.PuntosD);
        PuntosG = (TextView) view.findViewById(R.id.PuntosG);
        PuntosR = (TextView) view.findViewById(R.id.PuntosR);
        Registros = (TextView) view.findViewById(R.id.Registros);
        ImgPuntosG = (ImageView) view.findViewById(R.id.ImgPuntosG);
        ImgPuntosR = (ImageView) view.findViewById(R.id.ImgPuntosR);
        Imgdefault = (ImageView) view.findViewById(R.id.Imgdefault);
        PuntosDb = (TextView) view.findViewById(R.id.PuntosDb);
        PuntosDtxtb = (TextView) view.findViewById(R.id.PuntosDtxtb);
        ImgPuntosD = (ImageView) view.findViewById(R.id.ImgPuntosD);
        PuntosDi= (TextView) view.findViewById(R.id.PuntosDi);
        PuntosDr= (TextView) view.findViewById(R.id.PuntosDr);

        TabEdo = (TabLayout) view.findViewById(R.id.TabEdo);

        EdoRecycler = (RecyclerView) view.findViewById(R.id.EdoRecycler);
        // The list uses one vertical layout manager for all three tabs; only the adapter is
        // replaced when the tab changes.
        EdoRecycler.setHasFixedSize(true);
        EdoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // The debt badge starts hidden and is shown only by DeudaUsuario once the combined Deuda
        // is known.
        PuntosDb.setVisibility(View.INVISIBLE);
        ImgPuntosD.setVisibility(View.INVISIBLE);
        PuntosDtxtb.setVisibility(View.INVISIBLE);



        // Tab positions map to data sets: 0 is earned points (Ganados), 1 is redemptions
        // (Redimidos), 2 is dispersions. Each case either builds a fresh adapter over the current
        // list or shows the empty placeholder image and message. The lists are read when the tab
        // is selected, so a tab chosen before the requests finish shows the empty state.
        TabEdo.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:

                        // The two dot images mark which of the first two tabs is active; the
                        // dispersions case leaves them unchanged.
                        ImgPuntosG.setImageResource(R.drawable.select_dot);
                        ImgPuntosR.setImageResource(R.drawable.default_dot);
                        if (Ganados.size() > 0) {
                            Imgdefault.setVisibility(View.INVISIBLE);
                            EdoRecycler.setVisibility(View.VISIBLE);
                            Registros.setVisibility(View.INVISIBLE);
                            EdoRecycler.setAdapter(new GanadosAdapter(getContext(), Ganados));
                        } else {
                            EdoRecycler.setVisibility(View.INVISIBLE);
                            Imgdefault.setVisibility(View.VISIBLE);
                            Registros.setVisibility(View.VISIBLE);
                            Registros.setText("Sin Coronitas Ganadas");
                        }

                        break;
                    case 1:
                        ImgPuntosG.setImageResource(R.drawable.default_dot);
                        ImgPuntosR.setImageResource(R.drawable.select_dot);
                        if (Redimidos.size() > 0) {
                            Imgdefault.setVisibility(View.INVISIBLE);
                            EdoRecycler.setVisibility(View.VISIBLE);
                            Registros.setVisibility(View.INVISIBLE);
                            System.out.println("Numero de redimidos:" + Redimidos.size());
                            EdoRecycler.setAdapter(new RedimidosAdapter(getContext(),Redimidos));
                        } else {
                            EdoRecycler.setVisibility(View.INVISIBLE);
                            Imgdefault.setVisibility(View.VISIBLE);
                            Registros.setVisibility(View.VISIBLE);
                            Registros.setText("Sin Redenciones");
                        }
                        break;
                    // This case is also reached through code, when Points selects tab 2 for users
                    // whose reward type is not "points".
                    case 2:
                        if (Dispersiones.size() > 0) {
                            Imgdefault.setVisibility(View.INVISIBLE);
                            EdoRecycler.setVisibility(View.VISIBLE);
                            Registros.setVisibility(View.INVISIBLE);
                            EdoRecycler.setAdapter(new DispersionesAdapter(getContext(), Dispersiones));
                        } else {
                            EdoRecycler.setVisibility(View.INVISIBLE);
                            Imgdefault.setVisibility(View.VISIBLE);
                            Registros.setVisibility(View.VISIBLE);
                            Registros.setText("Sin Dispersiones");

                        }
                        break;
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Carga runs after the listener is set, so that the later programmatic tab selection in
        // Points reaches onTabSelected.
        Carga();
        Numero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is needed.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100199"));
                startActivity(call);
            }
        });
        return view;
    }
    /**
     * Clears the three lists and both sums first, so a repeated call does not add results on top
     * of an earlier load. It then adapts the header to the stored reward_type and starts the
     * request chain through Redenciones in both branches.
     */
    public void Carga(){
        Dispersiones.clear();
        Ganados.clear();
        Redimidos.clear();
        Deuda = 0;
        puntosRed = 0;
        // utils.Objeto returns the SharedPreferences that hold the session values read here:
        // fullName, reward_type, coronitas, position and token.
        Nombre.setText(utils.Objeto(getContext()).getString("fullName",""));
        if(utils.Objeto(getContext()).getString("reward_type","").equals("dispersions")){

            // In dispersions mode the points block is collapsed by setting heights to zero and
            // hiding Contenedor. These changes run before the first layout pass when called from
            // onCreateView.
            Contenedor.getLayoutParams().height = 100;
            Contenedor.setVisibility(View.INVISIBLE);
            Progreso.getLayoutParams().height = 0;
            PuntosG.setHeight(0);
            PuntosD.setHeight(0);
            PuntosR.setHeight(0);
            ImgPuntosG.getLayoutParams().height = 0;
            ImgPuntosR.getLayoutParams().height = 0;
            // A zero balance hides the "Disponibles" line entirely instead of showing 0 Coronitas.
            if (utils.Objeto(getContext()).getInt("coronitas",0)>0){
                Puntos.setText("Disponibles: "+formatter.format(utils.Objeto(getContext()).getInt("coronitas",0))+" Coronitas");
            }else {
                Puntos.setHeight(0);
            }

            Redenciones();
        }else {
            // In the other mode the dispersion block Contenedorb is hidden, and the stored balance
            // fills both the header line and PuntosG.
            Contenedorb.setVisibility(View.INVISIBLE);
            Puntos.setText("Disponibles: "+formatter.format(utils.Objeto(getContext()).getInt("coronitas",0))+" Coronitas");
            PuntosG.setText(formatter.format(utils.Objeto(getContext()).getInt("coronitas",0)));
            Redenciones();
        }
        Puesto.setText(utils.Objeto(getContext()).getString("position",""));

    }

    /**
     * Fetches the user's orders with the stored token, showing a progress dialog from utils while
     * waiting. It fills Redimidos and puntosRed, sets the earned total and the progress bar, and
     * then starts Dispersiones. A parse failure stops the chain here.
     */
    public  void Redenciones(){

        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_GET_ORDER, null ,utils.Objeto(getContext()).getString("token","token"), utils.progressDialog(getActivity(),"Coronitas redimidas","Obteniendo informacion"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {

                System.out.println("***************  Redenciones ***************");
                System.out.println(result);
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {

                    // The orders arrive as a bare array; wrap it so it maps onto Redimidas
                    Redimidas redimidas = mapper.readValue("{\"response\":"+result+"}", Redimidas.class);
                    // With an empty order list, PuntosR keeps its layout text and puntosRed stays
                    // 0.
                    if (redimidas.getResponse().size() > 0){

                        Redimidos.addAll(redimidas.getResponse());


                        for (int i = 0; i < redimidas.getResponse().size(); i++) {
                            // Canceled orders do not count as redeemed. Carga resets puntosRed
                            // before the orders are requested.
                            if(!redimidas.getResponse().get(i).getStatus().equals("CANCELED")){
                                puntosRed += redimidas.getResponse().get(i).getTotal();
                            }
                        }
                        PuntosR.setText(formatter.format(puntosRed));

                    }

                    // Earned total is the current balance plus what was redeemed. For example, 300
                    // available and 700 redeemed gives TotalCorona 1000.
                    int TotalCorona  = utils.Objeto(getContext()).getInt("coronitas",0)+puntosRed;
                    PuntosD.setText(formatter.format(TotalCorona));


                    // The bar shows the share of earned points still available: with TotalCorona
                    // 1000, porcentaje is 0.1, and 300 available gives porcentajeb 30, so the bar
                    // is 30 percent full.
                    Double porcentaje = 100 / Double.parseDouble(String.valueOf(TotalCorona));
                    System.out.println("porcentaje u "+ porcentaje);
                    int porcentajeb = (int)(utils.Objeto(getContext()).getInt("coronitas",0) * porcentaje) ;
                    System.out.println("porcentaje: " + porcentajeb);
                    Progreso.setProgress(porcentajeb,true);

                    // Called only after the orders parsed, so a malformed response leaves the
                    // later requests unsent.
                    Dispersiones();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Error(VolleyError error) {

            }
        });

    }
    /**
     * Fetches the dispersion history. It stores both debt figures in preferences, shows them,
     * appends the entries to Dispersiones and adds debt-type amounts to Deuda. Points is called
     * after the try block, so the chain continues even when this response fails to parse.
     */
    public void Dispersiones(){
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_GET_DISPERSIONES, null ,utils.Objeto(getContext()).getString("token","token"), utils.progressDialog(getActivity(),"Coronitas redimidas","Obteniendo informacion"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    DispersionJson dispersion = mapper.readValue(result, DispersionJson.class);


                    // commit writes synchronously, so the stored debt values are in place before
                    // the next request starts.
                    SharedPreferences.Editor editor = utils.Objeto(getContext()).edit();
                    editor.putFloat("total_debt_d", (float) dispersion.getTotal_debt());
                    editor.putFloat("current_debt_d", (float) dispersion.getCurrent_debt());
                    editor.commit();
                    PuntosDr.setText(formatter.format(dispersion.getCurrent_debt()));
                    PuntosDi.setText(formatter.format(dispersion.getTotal_debt()));
                    if(dispersion.getData().size()>0){
                        Dispersiones.addAll(dispersion.getData());
                        for (int i = 0; i < dispersion.getData().size(); i++) {
                            // Only entries typed DEUDA or PAGO ADEUDO count toward Deuda; any
                            // other type is listed but not summed.
                            if(dispersion.getData().get(i).getType().equals("DEUDA") || dispersion.getData().get(i).getType().equals("PAGO ADEUDO") ){
                                Deuda += dispersion.getData().get(i).getAmount();
                            }
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                Points();
            }

            @Override
            public void Error(VolleyError error) {

            }
        });

    }

    /**
     * Fetches earned points. It stores the points debt figures as ints, appends entries to Ganados
     * and adds their debt-type amounts to the Deuda carried over from Dispersiones. It then shows
     * the first list and calls DeudaUsuario.
     */
    public void Points(){

        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_GET_POINTS, null , utils.Objeto(getContext()).getString("token",""),utils.progressDialog(getActivity(),"Obteniendo Información","Espera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    Coronitas coronitas = mapper.readValue(result, Coronitas.class);

                    SharedPreferences.Editor editor = utils.Objeto(getContext()).edit();
                    editor.putInt("total_debt_c", coronitas.getTotal_debt());
                    editor.putInt("current_debt_c", coronitas.getCurrent_debt());
                    editor.commit();
                    // An empty data list leaves Ganados empty, and the display below falls back to
                    // the "Sin Coronitas Ganadas" placeholder.
                    if(coronitas.getData().size()>0){
                        Ganados.addAll(coronitas.getData());
                        for (int i = 0; i < coronitas.getData().size(); i++) {
                            if(coronitas.getData().get(i).getType().equals("DEUDA") || coronitas.getData().get(i).getType().equals("PAGO ADEUDO")){
                                Deuda += coronitas.getData().get(i).getAmount();
                            }

                        }

                    }

                    // Points users see their earned list directly; every other reward type is
                    // moved to the dispersions tab instead.
                    if (utils.Objeto(getContext()).getString("reward_type","").equals("points")){
                        if (Ganados.size() > 0){
                            Imgdefault.setVisibility(View.INVISIBLE);
                            EdoRecycler.setVisibility(View.VISIBLE);
                            Registros.setVisibility(View.INVISIBLE);

                            EdoRecycler.setAdapter(new GanadosAdapter(getContext(), Ganados));
                        }else {
                            EdoRecycler.setVisibility(View.INVISIBLE);
                            Imgdefault.setVisibility(View.VISIBLE);
                            Registros.setVisibility(View.VISIBLE);

                            Registros.setText("Sin Coronitas Ganadas");
                        }
                    }else {
                        // Posting the selection to the next animation frame lets it run through
                        // the tab listener, whose case 2 fills the list from Dispersiones.
                        // Selecting a tab that is already selected calls onTabReselected instead,
                        // which does nothing.
                        TabEdo.postOnAnimation(new Runnable() {
                            @Override
                            public void run() {
                                TabEdo.getTabAt(2).select();
                            }
                        });
                    }
                    
                    // Runs last, so Deuda includes the debt entries from both dispersions and
                    // points.
                    DeudaUsuario();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });

    }


    /**
     * Shows or hides the debt badge from the combined Deuda, displaying the current_debt_c value
     * that Points just committed. In dispersions mode it also shows Contenedorb only when there is
     * debt.
     */
    public  void DeudaUsuario(){
        System.out.println("Valor de deuda " +Deuda);


        // Any positive sum shows the badge; zero or a negative sum, such as payments exceeding
        // debts, keeps it hidden.
        if (Deuda > 0){
            NumberFormat formatter = new DecimalFormat("#,###,###");
            PuntosDb.setText((formatter.format(utils.Objeto(getContext()).getInt("current_debt_c",0))));

            PuntosDb.setVisibility(View.VISIBLE);
            ImgPuntosD.setVisibility(View.VISIBLE);
            PuntosDtxtb.setVisibility(View.VISIBLE);

        }else {

            PuntosDb.setVisibility(View.INVISIBLE);
            ImgPuntosD.setVisibility(View.INVISIBLE);
            PuntosDtxtb.setVisibility(View.INVISIBLE);
        }
        if (utils.Objeto(getContext()).getString("reward_type","").equals("dispersions")){
            if (Deuda > 0){
                Contenedorb.setVisibility(View.VISIBLE);
            }else {

                Contenedorb.setVisibility(View.INVISIBLE);
                // With no debt, Contenedorb is shrunk to a small fixed height and Contenedor is
                // set back to the height Carga gave it, so the hidden blocks take little space.
                Contenedorb.getLayoutParams().height = 10;
                Contenedor.getLayoutParams().height = 100;

            }
        }

    }

}
