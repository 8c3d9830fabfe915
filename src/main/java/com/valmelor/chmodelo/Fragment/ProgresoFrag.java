/*
 * Shows which quarter of the year it is and how far the user has got through the BRONCE, PLATA,
 * ORO and DIAMANTE tiers. onCreateView binds the widgets, sends the four goal links to Metas and
 * the back arrow to Home_bFrag, then calls Cargar. Cargar writes the quarter text, parses the
 * "Niveles" JSON kept in utils.Objeto into Niveles and passes the index of its last entry to
 * NivelUsuario. NivelUsuario shows one row for each tier above BRONCE up to the current one, fills
 * the bars of passed tiers to 100 and sets the current tier's bar from its percentage.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.ResponseList;
import com.valmelor.chmodelo.Json.Response_Nivel;
import com.valmelor.chmodelo.R;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ProgresoFrag extends Fragment {

    /**
     * prognivel is the BRONCE bar, and prognivel2 to prognivel4 belong to the PLATA, ORO and
     * DIAMANTE rows; a bar is set to 100 once its tier is passed.
     */
    ProgressBar prognivel,prognivel2,prognivel3,prognivel4;
     /**
      * Btmeta is the BRONCE goal link; Siguiente, Curso and Vermeta form the PLATA row, and the b
      * and c variants form the ORO and DIAMANTE rows, which NivelUsuario makes visible.
      */
     TextView Btmeta,NivelQ,Siguiente,Curso,Vermeta,Siguienteb,Cursob,Vermetab,Siguientec,Cursoc,Vermetac;
    ImageView btBack,Imgplata,Imgoro,Imgdiamante;
    Utils utils = new Utils();
    /**
     * Niveles is never cleared, so each Cargar call appends the parsed levels again; NivelUsuario
     * still reads the last entry, which is the last level of the newest parse.
     */
    List<ResponseList> Niveles = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progreso, container, false);
        Btmeta = (TextView)view.findViewById(R.id.Btmeta);
        btBack = (ImageView) view.findViewById(R.id.btBack);
        NivelQ = (TextView) view.findViewById(R.id.textView16);
        prognivel = (ProgressBar) view.findViewById(R.id.prognivel);
        Imgplata = (ImageView) view.findViewById(R.id.imageView5);
        Imgoro = (ImageView) view.findViewById(R.id.imageView6);
        Imgdiamante = (ImageView) view.findViewById(R.id.imageView7);
        Siguiente = (TextView) view.findViewById(R.id.Siguiente);
        Curso = (TextView) view.findViewById(R.id.Curso);
        prognivel2 = (ProgressBar) view.findViewById(R.id.prognivel2);
        Vermeta = (TextView) view.findViewById(R.id.Vermeta);
        Siguienteb = (TextView) view.findViewById(R.id.Siguienteb);
        Cursob = (TextView) view.findViewById(R.id.Cursob);
        prognivel3 = (ProgressBar) view.findViewById(R.id.prognivel3);
        Vermetab = (TextView) view.findViewById(R.id.Vermetab);
        Siguientec = (TextView) view.findViewById(R.id.Siguientec);
        Cursoc = (TextView) view.findViewById(R.id.Cursoc);
        prognivel4 = (ProgressBar) view.findViewById(R.id.prognivel4);
        Vermetac = (TextView) view.findViewById(R.id.Vermetac);



        // All four goal links, one per tier row, open the same screen through Metas.
        Btmeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Metas();
            }
        });
        Vermeta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Metas();
            }
        });
        Vermetab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Metas();
            }
        });
        Vermetac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Metas();
            }
        });

        btBack.setOnClickListener(view1 -> {
            utils.CargaFragmento(new Home_bFrag(), getParentFragmentManager());
        });
        // Cargar runs only after every widget is bound, because NivelUsuario writes to those
        // fields.
        Cargar();
        return view;
    }

    public void Metas()
    {

        Intent a = new Intent(getContext(), DetailActivity.class);
        startActivity(a);
        // The new screen slides in from the right while this one plays the nothing animation; the
        // transition is set straight after startActivity so that it applies to that launch.
        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.nothing);
    }

    public void Cargar(){

        // El trimestre (Q) se obtiene del mes actual
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // With the yyyy-MM-dd pattern, indices 5 and 6 hold the two-digit month, so substring(5,7)
        // of a date in May gives "05", which parses to 5.
        String formattedDate = df.format(new Date());
        System.out.println(Integer.parseInt(formattedDate.substring(5,7)));
        // Months 1–3, 4–6, 7–9 and 10–12 map to the first to fourth quarter; month 5 fails this
        // test and matches the next one.
        if(Integer.parseInt(formattedDate.substring(5,7)) <= 3) {
            NivelQ.setText("Te encuentras en el primer Q");
        }
        else if(Integer.parseInt(formattedDate.substring(5,7)) >3 && Integer.parseInt(formattedDate.substring(5,7)) <=6) {
            NivelQ.setText("Te encuentras en el segundo Q");
        }
        else if(Integer.parseInt(formattedDate.substring(5,7)) >6 && Integer.parseInt(formattedDate.substring(5,7)) <=9) {
            NivelQ.setText("Te encuentras en el tercer Q");
        }
        else if(Integer.parseInt(formattedDate.substring(5,7)) >9 && Integer.parseInt(formattedDate.substring(5,7)) <=12) {
            NivelQ.setText("Te encuentras en el cuarto Q");
        }

        System.out.println( utils.Objeto(getContext()).getString("Niveles", ""));
        ObjectMapper mapper = new ObjectMapper();
        // Fields in the stored JSON that Response_Nivel does not declare are skipped instead of
        // failing the parse.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            // Missing or malformed stored JSON makes readValue throw an IOException, which is only
            // printed, so the bars keep their layout state.
            Response_Nivel nivel = mapper.readValue(utils.Objeto(getContext()).getString("Niveles", ""), Response_Nivel.class);
            // An empty level list leaves the screen as laid out, so NivelUsuario is only called
            // with an index that exists.
            if(nivel.getLevels().size() > 0){
                Niveles.addAll(nivel.getLevels());
                NivelUsuario(Niveles.size()-1);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * The level name at pos is compared case-sensitively against the four tier names; any other
     * name changes nothing. Each higher tier's branch repeats the lower tiers' steps in full, then
     * sets its own bar.
     */
    public void NivelUsuario(int pos){
        // Den is the percentage at pos set against its limit_bar and multiplied by 100; only the
        // PLATA, ORO and DIAMANTE branches use it.
        double Den = Niveles.get(pos).getPercentage()/Niveles.get(pos).getLimit_bar() *100.0;

        if (Niveles.get(pos).getLevel().equals("BRONCE")) {
            // BRONCE scales its percentage by 0.33 instead of using limit_bar; a percentage of 90
            // gives 29.7, which the int cast truncates to 29 on the bar.
            double porcene = Niveles.get(pos).getPercentage() * 0.33;
            prognivel.setProgress((int) porcene, true);
        }
        else if(Niveles.get(pos).getLevel().equals("PLATA"))
        {
            // Reaching PLATA hides the BRONCE goal link, completes the BRONCE bar, shows the
            // silver badge and reveals the PLATA row with its own progress.
            Btmeta.setVisibility(View.INVISIBLE);
            prognivel.setProgress(100,true);
            Imgplata.setBackground(getResources().getDrawable(R.drawable.plata));
            Siguiente.setVisibility(View.VISIBLE);
            Curso.setVisibility(View.VISIBLE);
            prognivel2.setVisibility(View.VISIBLE);
            Vermeta.setVisibility(View.VISIBLE);
            prognivel2.setProgress((int) Den, true);
        }
        else if(Niveles.get(pos).getLevel().equals("ORO"))
        {
            // ORO also hides the PLATA goal link and completes both earlier bars, so only the ORO
            // row keeps a visible goal link.
            Btmeta.setVisibility(View.INVISIBLE);
            Vermeta.setVisibility(View.INVISIBLE);
            prognivel.setProgress(100,true);
            prognivel2.setProgress(100,true);
            Imgplata.setBackground(getResources().getDrawable(R.drawable.plata));
            Imgoro.setBackground(getResources().getDrawable(R.drawable.oro));
            Siguiente.setVisibility(View.VISIBLE);
            Curso.setVisibility(View.VISIBLE);
            prognivel2.setVisibility(View.VISIBLE);
            Siguienteb.setVisibility(View.VISIBLE);
            Cursob.setVisibility(View.VISIBLE);
            prognivel3.setVisibility(View.VISIBLE);
            Vermetab.setVisibility(View.VISIBLE);
            prognivel3.setProgress((int) Den, true);
        }
        else if(Niveles.get(pos).getLevel().equals("DIAMANTE"))
        {
            // DIAMANTE completes the three earlier bars and hides their goal links, leaving
            // Vermetac as the only visible goal link.
            Btmeta.setVisibility(View.INVISIBLE);
            Vermeta.setVisibility(View.INVISIBLE);
            Vermetab.setVisibility(View.INVISIBLE);
            prognivel.setProgress(100,true);
            prognivel2.setProgress(100,true);
            prognivel3.setProgress(100,true);
            Imgplata.setBackground(getResources().getDrawable(R.drawable.plata));
            Imgoro.setBackground(getResources().getDrawable(R.drawable.oro));
            Imgdiamante.setBackground(getResources().getDrawable(R.drawable.diamante));
            Siguiente.setVisibility(View.VISIBLE);
            Curso.setVisibility(View.VISIBLE);
            prognivel2.setVisibility(View.VISIBLE);
            Siguienteb.setVisibility(View.VISIBLE);
            Cursob.setVisibility(View.VISIBLE);
            prognivel3.setVisibility(View.VISIBLE);
            Siguientec.setVisibility(View.VISIBLE);
            Cursoc.setVisibility(View.VISIBLE);
            prognivel4.setVisibility(View.VISIBLE);
            Vermetac.setVisibility(View.VISIBLE);
            prognivel4.setProgress((int) Den, true);
        }
    }

}
