/*
 * Shows a user's goals (kpis) and accelerators for one quarter of a chosen year, with one tab per
 * month found in that quarter's data. onCreateView binds the views and wires the four quarter
 * buttons and the year picker. It then loads the quarter that holds today's month. Every load runs
 * Limpiar, then Carga: Carga picks a stored JSON string by quarter and year, parses it into
 * QuarterDetail, fills Assigments and Etiquetas in step and adds the tabs. ContenidobyId then
 * fills the two lists for the selected month. The tab listener reads both lists by tab position,
 * so they must stay the same length and order as the tabs.
 */
package com.valmelor.chmodelo.Fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Adapter.AceleradoresAdapter;
import com.valmelor.chmodelo.Adapter.MetasAdapter;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Accelerators;
import com.valmelor.chmodelo.Json.KpisJson;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.QuarterDetail;
import com.valmelor.chmodelo.Json.assignmentsb;
import com.valmelor.chmodelo.R;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MetasFrag extends Fragment {
    ImageView btBack ;
    TextView Pq1,Pq2,Pq3,Pq4,MetaT,Ace,Acetxt,Aniotxt,Btselecciona,factor,total;
    TabLayout tabLayout;
    RecyclerView Metas,Aceleradores;
    /**
     * Assigments and Etiquetas are parallel: index i of each belongs to tab i, and Carga appends
     * to both in one loop.
     */
    List<assignmentsb> Assigments=new ArrayList<>();
    List<KpisJson> MetasList=new ArrayList<>();
    List<Accelerators> AceList=new ArrayList<>();
    List<String> Etiquetas=new ArrayList<>();
    /**
     * Decides which stored key set Carga reads: "2023" uses one set, any other year the other. The
     * year dialog replaces it.
     */
    String Valanio="2023";
    Utils utils=new Utils();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_metas, container, false);
        btBack=view.findViewById(R.id.btBack);
        Pq1=view.findViewById(R.id.Pq1);
        Pq2=view.findViewById(R.id.Pq2);
        Pq3=view.findViewById(R.id.Pq3);
        Pq4=view.findViewById(R.id.Pq4);
        tabLayout=view.findViewById(R.id.tabLayout);
        MetaT=view.findViewById(R.id.MetaT);
        Ace=view.findViewById(R.id.Ace);
        Acetxt=view.findViewById(R.id.Acetxt);
        Metas=view.findViewById(R.id.Metas);
        Aniotxt=view.findViewById(R.id.Aniotxt);
        Btselecciona =view.findViewById(R.id.Btselecciona);
        factor=view.findViewById(R.id.factor);
        total=view.findViewById(R.id.total);
        Metas.setHasFixedSize(true);
        Metas.setLayoutManager(new LinearLayoutManager(getContext()));

        Aceleradores=view.findViewById(R.id.Aceleradores);
        Aceleradores.setHasFixedSize(true);
        Aceleradores.setLayoutManager(new LinearLayoutManager(getContext()));

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Set before the first Carga runs, because TabLayout selects the first tab added to an
        // empty layout and fires this listener at that moment.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Month and label come from the same tab position. An index past either list's end
                // would throw, which is why Carga appends to both before each addTab.
                ContenidobyId(Assigments.get(tab.getPosition()).getMonth(),Etiquetas.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Each quarter button clears the previous tabs, lists and views before loading. Without
        // Limpiar, the new tabs and assignments would be appended after the old ones.
        Pq1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
        // Month digits sit at positions 5 and 6 of yyyy-MM-dd. For example "2024-05-17" gives
        // "05", that is 5, which falls in 4..6 and loads quarter 2.
        String fecha = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).
                format(new Date());
        System.out.println(Integer.parseInt(fecha.substring(5,7)));
        //01/01 31/03 01/04-30/06 01/07-30/09 01/10-31/12

        if(Integer.parseInt(fecha.substring(5,7))<=3)
        {
            Carga(1);
        }
        else if(Integer.parseInt(fecha.substring(5,7))>3 && Integer.parseInt(fecha.substring(5,7))<=6)
        {
            Carga(2);
        }
        else if(Integer.parseInt(fecha.substring(5,7))>6 && Integer.parseInt(fecha.substring(5,7))<=9)
        {
            Carga(3);
        }
        else if(Integer.parseInt(fecha.substring(5,7))>9 && Integer.parseInt(fecha.substring(5,7))<=12)
        {
            Carga(4);
        }



        // Shows the year whose data Carga just read.
        Aniotxt.setText("Año "+Valanio);
        Btselecciona.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Filled with the period of each entry stored under "metaslist". These
                        // periods become the spinner options and the possible values of Valanio.
                        ArrayList Opciones=new ArrayList<>();
                        System.out.println("MEtas :"+utils.Objeto(getContext()).getString("metaslist","") );
                        try {
                            ObjectMapper objectMapper = utils.objectMapper();
                            // An empty or unparseable stored value throws an IOException that is
                            // caught here. Opciones then stays empty, the spinner shows nothing
                            // and confirming keeps the current year.
                            Login temp = objectMapper.readValue(utils.Objeto(getContext()).getString("metaslist","")
                                    , Login.class);

                            if (temp.getResponse().size() > 0) {

                                for (int i = 0; i < temp.getResponse().size(); i++) {
                                    Opciones.add(temp.getResponse().get(i).getPeriod());

                                }

                            }


                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A new dialog is built on every click, so the options reflect the stored
                        // list at that time.
                        Dialog alertDialog = new Dialog(getContext());
                        alertDialog.setContentView(R.layout.alert_select);
                        Spinner Scantidad;
                        TextView btConfirmar;
                        Scantidad=alertDialog.findViewById(R.id.Scantidad);
                        btConfirmar =alertDialog.findViewById(R.id.Btconfirmar);

                        ArrayAdapter<String> adapters = new ArrayAdapter(getContext(), R.layout.custom_scarrito, Opciones);
                        Scantidad.setAdapter(adapters);
                        // The chosen year is held here and becomes Valanio only on confirm, so
                        // closing the dialog keeps the year shown.
                        String[] elegido = {Valanio};

                        Scantidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Selecting an option only holds the year. Nothing reloads until
                                // confirm. A Spinner also reports its first item once laid out, so
                                // opening the dialog already holds the first option.
                                elegido[0] = (String) Opciones.get(i);

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        btConfirmar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Confirming always reloads quarter 1 of the chosen year,
                                // whichever quarter was shown before.
                                Valanio = elegido[0];
                                Aniotxt.setText("Año "+Valanio);
                                Limpiar();
                                Carga(1);
                                alertDialog.dismiss();

                            }
                        });
                        alertDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimationFade;
                        alertDialog.show();
                    }
                }
        );
        return view;
    }
    /**
     * Resets the shared state before a new load: it empties both parallel lists, removes every tab
     * and hides every goal and accelerator view.
     */
    public void Limpiar()
    {
        Assigments.clear();
        Etiquetas.clear();
        tabLayout.removeAllTabs();
        // The last quarter's goals and accelerators stay hidden unless the new one has its own.
        MetaT.setVisibility(View.INVISIBLE);
        Metas.setVisibility(View.INVISIBLE);
        total.setVisibility(View.INVISIBLE);
        factor.setVisibility(View.INVISIBLE);
        Ace.setVisibility(View.INVISIBLE);
        Acetxt.setVisibility(View.INVISIBLE);
        Aceleradores.setVisibility(View.INVISIBLE);
    }
    /**
     * Loads quarter r (1 to 4) of Valanio. It highlights that quarter's button, reads the stored
     * JSON for that quarter and year, and adds one tab per assignment. Any other r leaves the
     * buttons as they are, and the empty string fails to parse, so nothing is added.
     */
    public void Carga(int r){
        ObjectMapper objectMapper = new ObjectMapper();
        // Fields in the stored JSON that QuarterDetail does not declare are ignored rather than
        // failing the parse.
        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        String metasJson="";
        switch (r)
        {
            case 1:
                Pq1.setBackground(getResources().getDrawable(R.drawable.back_period));
                Pq2.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq3.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq4.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                // Key by quarter and year: for example Valanio "2024" with r = 3 reads
                // "MetasUser7", while "2023" with r = 1 reads "MetasUser".
                if(Valanio.equals("2023"))
                    metasJson = utils.Objeto(getContext()).getString("MetasUser", "");
                else
                    metasJson= utils.Objeto(getContext()).getString("MetasUser5", "");
                break;
            case 2:
                Pq1.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq2.setBackground(getResources().getDrawable(R.drawable.back_period));
                Pq3.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq4.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                if(Valanio.equals("2023"))
                    metasJson = utils.Objeto(getContext()).getString("MetasUser2", "");
                else
                    metasJson= utils.Objeto(getContext()).getString("MetasUser6", "");
                break;
            case  3:
                Pq1.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq2.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq3.setBackground(getResources().getDrawable(R.drawable.back_period));
                Pq4.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                if(Valanio.equals("2023"))
                    metasJson = utils.Objeto(getContext()).getString("MetasUser3", "");
                else
                    metasJson= utils.Objeto(getContext()).getString("MetasUser7", "");
                break;
            case 4:
                Pq1.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq2.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq3.setBackground(getResources().getDrawable(R.drawable.back_period_b));
                Pq4.setBackground(getResources().getDrawable(R.drawable.back_period));
                if(Valanio.equals("2023"))
                    metasJson = utils.Objeto(getContext()).getString("MetasUser4", "");
                else
                    metasJson= utils.Objeto(getContext()).getString("MetasUser8", "");
                break;

        }




        try {

            System.out.println("Resultado: "+metasJson);
            // These replacements act on the whole text, so matching substrings inside values are
            // rewritten as well as keys.
            metasJson=metasJson.replace( "finalamount","final_amount");
            metasJson=metasJson.replace( "amountearned","amount_earned");
            // A missing key yields an empty string, whose parse throws an IOException caught
            // below. The views then stay hidden and there are no tabs.
            QuarterDetail temp = objectMapper.readValue(metasJson, QuarterDetail.class);
            // With zero assignments no tab is added and the views keep the hidden state set by
            // Limpiar.
            if (temp.getAssignments().size() > 0) {
                Assigments.addAll(temp.getAssignments());
                for (int i = 0; i < temp.getAssignments().size(); i++) {
                    System.out.println(temp.getAssignments().get(i).getMonth());
                    // The label is appended before its tab is added, so the tab auto-selected on
                    // the first addTab already finds Etiquetas.get(0).
                    Etiquetas.add(temp.getAssignments().get(i).getLabel_progress());
                    tabLayout.addTab(tabLayout.newTab().setText(temp.getAssignments().get(i).getMonth()));
                }
                // Shows the first month's content directly, after every tab exists.
                ContenidobyId(Assigments.get(0).getMonth(),Etiquetas.get(0));

            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows the kpis and accelerators of every assignment whose month equals mes. If several
     * assignments share a month, their items add up. If none match, the views keep their previous
     * state.
     */
    public void ContenidobyId(String mes, String Val_progres)
    {
        // Both lists are rebuilt on each call, and the adapters below are given these same list
        // objects.
        MetasList.clear();
        AceList.clear();
        for(int i=0;i<Assigments.size();i++)
        {
            // Every assignment with this month is visited, so the visibility of each block is set
            // by the last match.
            if(Assigments.get(i).getMonth().equals(mes))
            {
                System.out.println(mes);
                if(Assigments.get(i).getKpis().size()>0)
                {
                    MetaT.setVisibility(View.VISIBLE);
                    Metas.setVisibility(View.VISIBLE);
                    total.setVisibility(View.VISIBLE);
                    factor.setVisibility(View.VISIBLE);
                    // Total and factor come from the latest matching assignment that has kpis,
                    // replacing any earlier match's text.
                    total.setText("Total mes: "+Assigments.get(i).getFactor().getFinalamount());
                    factor.setText("Factor de transformación :"+Assigments.get(i).getFactor().getFactor());
                    MetasList.addAll(Assigments.get(i).getKpis());
                    Metas.setAdapter(new MetasAdapter(getContext(), MetasList,Val_progres));
                }else{
                    total.setVisibility(View.INVISIBLE);
                    factor.setVisibility(View.INVISIBLE);
                    Metas.setAdapter(new MetasAdapter(getContext(), MetasList,Val_progres));
                    MetaT.setVisibility(View.INVISIBLE);
                    Metas.setVisibility(View.INVISIBLE);
                }
                if(Assigments.get(i).getAccelerators().size()>0)
                {
                    Ace.setVisibility(View.VISIBLE);
                    Acetxt.setVisibility(View.VISIBLE);
                    Aceleradores.setVisibility(View.VISIBLE);
                    AceList.addAll(Assigments.get(i).getAccelerators());
                    Aceleradores.setAdapter(new AceleradoresAdapter(getContext(),AceList,Val_progres));
                }else {
                    // As with the kpis, the accelerator adapter is reset even when this match has
                    // none, and the block is hidden.
                    Aceleradores.setAdapter(new AceleradoresAdapter(getContext(),AceList,Val_progres));
                    Ace.setVisibility(View.INVISIBLE);
                    Acetxt.setVisibility(View.INVISIBLE);
                    Aceleradores.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
