/*
 * Shows the user's compensation progress: three achievement percentages, then goals grouped by
 * quarter and month. onCreateView wires navigation and the quarter buttons, then calls Salaries;
 * only when that request succeeds is Assigmentsfunction called, which stores the reply in
 * Metaslista and calls Carga for the current month's quarter. Carga fills Assigments and Etiquetas
 * in step, adds one tab per month and calls ContenidobyId, which fills MetasList and AceList for
 * one month and binds them to the two recycler views. Because Carga appends, every quarter button
 * calls Limpiar before it.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Adapter.AceleradoresAdapter;
import com.valmelor.chmodelo.Adapter.MetasAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Accelerators;
import com.valmelor.chmodelo.Json.KpisJson;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.Response;
import com.valmelor.chmodelo.Json.assignmentsb;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CompensacionFrag extends Fragment {

    ImageView btBack;
    LinearLayout preguntasl,Terminosl,Historicol;
    /**
     * Pq1 to Pq4 are the quarter buttons; Carga gives the chosen one the back_period background
     * and the others back_period_b.
     */
    TextView Logro,Logrob,Logroc,Pq1,Pq2,Pq3,Pq4,Ace,MetaT,Acetxt;
    ProgressBar Progreso,Progresob,Progresoc;
    TabLayout tabLayout;
    RecyclerView Metas,Aceleradores;

    /**
     * Parsed assignments reply; Carga reads only element 0 and returns early while the list is
     * empty.
     */
    List<Response> Metaslista = new ArrayList<>();
    /**
     * Assignments of the quarter shown, one per tab; Etiquetas holds each one's progress label at
     * the same index, and the tab listener reads both by tab position.
     */
    List<assignmentsb> Assigments=new ArrayList<>();
    /**
     * Backing lists for the goal and accelerator adapters; ContenidobyId clears and refills them
     * for each month shown.
     */
    List<KpisJson>MetasList=new ArrayList<>();
    List<Accelerators>AceList=new ArrayList<>();
    List<String>Etiquetas=new ArrayList<>();

    Utils utils = new Utils();

    public CompensacionFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewCompe= inflater.inflate(R.layout.fragment_compensacion, container, false);

        btBack = viewCompe.findViewById(R.id.btBack);
        preguntasl = viewCompe.findViewById(R.id.preguntasl);
        Terminosl = viewCompe.findViewById(R.id.Terminosl);
        Historicol = viewCompe.findViewById(R.id.Historicol);
        Logro = viewCompe.findViewById(R.id.Logro);
        Logrob = viewCompe.findViewById(R.id.Logrob);
        Logroc = viewCompe.findViewById(R.id.Logroc);
        Progreso = viewCompe.findViewById(R.id.Progreso);
        Progresob = viewCompe.findViewById(R.id.Progresob);
        Progresoc = viewCompe.findViewById(R.id.Progresoc);
        Pq1 = viewCompe.findViewById(R.id.Pq1);
        Pq2 = viewCompe.findViewById(R.id.Pq2);
        Pq3 = viewCompe.findViewById(R.id.Pq3);
        Pq4 = viewCompe.findViewById(R.id.Pq4);
        tabLayout = viewCompe.findViewById(R.id.tabLayout);
        MetaT = viewCompe.findViewById(R.id.MetaT);
        Ace = viewCompe.findViewById(R.id.Ace);
        Acetxt = viewCompe.findViewById(R.id.Acetxt);
        Metas = viewCompe.findViewById(R.id.Metas);
        // Both lists scroll vertically; their adapters are set later by ContenidobyId each time a
        // month is shown.
        Metas.setHasFixedSize(true);
        Metas.setLayoutManager(new LinearLayoutManager(getContext()));
        Aceleradores = viewCompe.findViewById(R.id.Aceleradores);
        Aceleradores.setHasFixedSize(true);
        Aceleradores.setLayoutManager(new LinearLayoutManager(getContext()));

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A usertype of compensation returns to HomeCompFrag; any other value, including
                // an unset one, returns to Home_bFrag.
                if(utils.Objeto(getContext()).getString("usertype","").equals("compensation")){
                    utils.CargaFragmento(new HomeCompFrag(), getParentFragmentManager());
                }else{
                    utils.CargaFragmento(new Home_bFrag(), getParentFragmentManager());
                }

            }
        });

        preguntasl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The questions and terms links open the same VistacompFrag and differ only in the
                // Visorcomp value stored first.
                utils.EditorObject(getContext()).putString("Visorcomp","preguntas").commit();
                utils.CargaFragmento(new VistacompFrag(), getParentFragmentManager());
            }
        });

        Terminosl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.EditorObject(getContext()).putString("Visorcomp","terminos").commit();
                utils.CargaFragmento(new VistacompFrag(), getParentFragmentManager());
            }
        });

        Historicol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.CargaFragmento(new HistoricoResFrag(), getParentFragmentManager());
            }
        });

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes Assigments and Etiquetas, which Carga builds in the
                // same order as the tabs.
                ContenidobyId(Assigments.get(tab.getPosition()).getMonth(),Etiquetas.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        Pq1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Limpiar must run first because Carga appends to Assigments, Etiquetas and the
                // tabs; without it, the previous quarter's months would stay and the positions
                // would shift.
                Limpiar();

                Carga(1);

            }
        });

        Pq2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Limpiar();

                Carga(2);

            }
        });

        Pq3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Limpiar();

                Carga(3);

            }
        });


        Pq4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Limpiar();

                Carga(4);

            }
        });

        // Starts the load chain; the goals request is sent only from inside the success handler of
        // this salaries request.
        Salaries();

        return viewCompe;
    }

    public void Salaries(){
        // Both requests send the token stored under token and show a progress dialog while they
        // run.
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_SALARIES, null, utils.Objeto(getContext()).getString("token",""), utils.progressDialog(getActivity(),"Obteniendo salarios","Espera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper mapper = new ObjectMapper();
                // Extra fields in the reply are ignored instead of making readValue throw.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {

                    // Unlike the goals reply, this reply is mapped straight onto Login without
                    // wrapping.
                    Login Item = mapper.readValue(result, Login.class);

                    // A fixed_salary of 85 shows Logro: 85% and sets the first bar's progress to
                    // 85; the three bars take the same values as their texts.
                    Logro.setText("Logro: "+Item.getFixed_salary()+"%");
                    Logrob.setText("Logro: "+Item.getVariable_salary()+"%");
                    Logroc.setText("Logro: "+Item.getGlobal_reach()+"%");

                    // The two-argument setProgress animates the bar to its new value.
                    Progreso.setProgress(Item.getFixed_salary(),true);
                    Progresob.setProgress(Item.getVariable_salary(),true);
                    Progresoc.setProgress(Item.getGlobal_reach(),true);

                    // Called here so goals load only after the salary figures have been shown.
                    Assigmentsfunction();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }

    public void Assigmentsfunction(){

        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_ASSIGMENTS_CV, null, utils.Objeto(getContext()).getString("token",""), utils.progressDialog(getActivity(),"Obteniendo Metas","Espera ..."), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {

                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {

                    // The reply is wrapped as the value of a response field so the same Login type
                    // can map it, and getResponse then returns its entries.
                    Login Item = mapper.readValue("{\"response\":"+result+"}", Login.class);

                    if(Item.getResponse().size()>0){

                        // Entries are appended; Carga reads only the first one.
                        Metaslista.addAll(Item.getResponse());

                        // The date is formatted as year-month-day, so characters 5 to 7 are the
                        // two-digit month.
                        String mes = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());

                        System.out.println(Integer.parseInt(mes.substring(5,7)));

                        // A month of 05 parses to 5, fails the first test, passes >3 and <=6 and
                        // loads quarter 2; 11 loads quarter 4.
                        if(Integer.parseInt(mes.substring(5,7))<=3){
                            Carga(1);
                        }else if(Integer.parseInt(mes.substring(5,7))>3 &&Integer.parseInt(mes.substring(5,7))<=6){
                            Carga(2);
                        }else if(Integer.parseInt(mes.substring(5,7))>6 &&Integer.parseInt(mes.substring(5,7))<=9){
                            Carga(3);
                        }else if(Integer.parseInt(mes.substring(5,7))>9 &&Integer.parseInt(mes.substring(5,7))<=12){
                            Carga(4);
                        }

                    }else{
                        // With no goals, Metaslista stays empty and the quarter buttons do nothing.
                        Toast.makeText(getContext(),"Sin metas",Toast.LENGTH_LONG).show();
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

    public void Limpiar(){
        // Resets only the quarter state and the tabs; the goal and accelerator lists and the
        // button backgrounds are left for Carga and ContenidobyId to replace.
        Assigments.clear();
        Etiquetas.clear();
        tabLayout.removeAllTabs();
    }

    /**
     * Highlights button q, loads that quarter's assignments into one tab per month and shows the
     * first month. Values outside 1 to 4 do nothing, and so does any value before goals have
     * loaded.
     */
    public void Carga(int q){
        // Metaslista.get(0) below would throw on an empty list, so this guards the quarter buttons
        // when they are tapped before goals have loaded or when none came back.
        if(Metaslista.isEmpty()){
            return;
        }
        switch (q){
            case 1:
                // Only the chosen quarter gets back_period; the other three are reset to
                // back_period_b.
                Pq1.setBackground(getResources().getDrawable(R.drawable.back_period));
                Pq2.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq3.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq4.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                // The assignments come from the first response entry's quarter object; a quarter
                // with none adds no tabs.
                if(Metaslista.get(0).getQuarter().getQ1().getAssignments().size()>0){

                    Assigments.addAll(Metaslista.get(0).getQuarter().getQ1().getAssignments());

                    // Each label is stored before its tab is added, so Etiquetas and the tabs
                    // share positions for the tab listener.
                    for(int i=0;i<Assigments.size();i++){
                        Etiquetas.add(Assigments.get(i).getLabel_progress());
                        tabLayout.addTab(tabLayout.newTab().setText(Assigments.get(i).getMonth()));
                    }

                    // The first month is shown explicitly so the lists match the quarter just
                    // loaded.
                    ContenidobyId(Assigments.get(0).getMonth(),Etiquetas.get(0));
                }
                break;
            case 2:
                Pq1.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq2.setBackground(getResources().getDrawable(R.drawable.back_period));
                Pq3.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq4.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                if(Metaslista.get(0).getQuarter().getQ2().getAssignments().size()>0){

                    Assigments.addAll(Metaslista.get(0).getQuarter().getQ2().getAssignments());

                    // Same steps as quarter 1, applied to Q2; cases 3 and 4 repeat them for Q3 and
                    // Q4.
                    for(int i=0;i<Assigments.size();i++){
                        System.out.println(Assigments.get(i).getMonth());
                        Etiquetas.add(Assigments.get(i).getLabel_progress());
                        tabLayout.addTab(tabLayout.newTab().setText(Assigments.get(i).getMonth()));
                    }

                    ContenidobyId(Assigments.get(0).getMonth(),Etiquetas.get(0));

                }
                break;
            case 3:
                Pq1.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq2.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq3.setBackground(getResources().getDrawable(R.drawable.back_period));
                Pq4.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                if(Metaslista.get(0).getQuarter().getQ3().getAssignments().size()>0){

                    Assigments.addAll(Metaslista.get(0).getQuarter().getQ3().getAssignments());

                    for(int i=0;i<Assigments.size();i++){
                        System.out.println(Assigments.get(i).getMonth());
                        Etiquetas.add(Assigments.get(i).getLabel_progress());
                        tabLayout.addTab(tabLayout.newTab().setText(Assigments.get(i).getMonth()));
                    }

                    ContenidobyId(Assigments.get(0).getMonth(),Etiquetas.get(0));

                }
                break;
            case 4:
                Pq1.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq2.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq3.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq4.setBackground(getResources().getDrawable(R.drawable.back_period));
                if(Metaslista.get(0).getQuarter().getQ4().getAssignments().size()>0){

                    Assigments.addAll(Metaslista.get(0).getQuarter().getQ4().getAssignments());

                    for(int i=0;i<Assigments.size();i++){
                        System.out.println(Assigments.get(i).getMonth());
                        Etiquetas.add(Assigments.get(i).getLabel_progress());
                        tabLayout.addTab(tabLayout.newTab().setText(Assigments.get(i).getMonth()));
                    }

                    ContenidobyId(Assigments.get(0).getMonth(),Etiquetas.get(0));
                }
                break;
            // Any other value changes no background and loads nothing.
            default:
        }
    }

    /**
     * Fills the goal and accelerator lists for the assignment whose month equals mes. label is
     * passed to both adapters.
     */
    public void ContenidobyId(String mes, String label){
        // Cleared first so the adapters show only the chosen month's rows.
        MetasList.clear();
        AceList.clear();
        // Months are matched by exact string; if two assignments share a month, their KPIs and
        // accelerators accumulate in the lists, and the last match sets the adapters and the
        // visibility.
        for(int i = 0;i<Assigments.size();i++){
            if(Assigments.get(i).getMonth().equals(mes)){
                System.out.println(mes);
                System.out.println("Tamano kpi: "+Assigments.get(i).getKpis().size());
                if(Assigments.get(i).getKpis().size()>0){
                    MetaT.setVisibility(View.VISIBLE);
                    Metas.setVisibility(View.VISIBLE);
                    MetasList.addAll(Assigments.get(i).getKpis());
                    MetasAdapter adapter = new MetasAdapter(getContext(),MetasList,label);
                    Metas.setAdapter(adapter);
                }else{
                    // An adapter over the cleared list is still set, so the previous month's rows
                    // disappear; INVISIBLE keeps the section's space in the layout.
                    MetasAdapter adapter = new MetasAdapter(getContext(),MetasList,label);
                    Metas.setAdapter(adapter);
                    MetaT.setVisibility(View.INVISIBLE);
                    Metas.setVisibility(View.INVISIBLE);
                }
                System.out.println("Tamano accelerador: "+Assigments.get(i).getAccelerators().size());
                // Accelerators follow the same rule, with Ace and Acetxt shown or hidden together
                // with their list.
                if(Assigments.get(i).getAccelerators().size()>0){
                    Ace.setVisibility(View.VISIBLE);
                    Acetxt.setVisibility(View.VISIBLE);
                    Aceleradores.setVisibility(View.VISIBLE);
                    AceList.addAll(Assigments.get(i).getAccelerators());
                    AceleradoresAdapter adapter = new AceleradoresAdapter(getContext(),AceList,label);
                    Aceleradores.setAdapter(adapter);
                }else{
                    AceleradoresAdapter adapter = new AceleradoresAdapter(getContext(),AceList,label);
                    Aceleradores.setAdapter(adapter);
                    Ace.setVisibility(View.INVISIBLE);
                    Acetxt.setVisibility(View.INVISIBLE);
                    Aceleradores.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
