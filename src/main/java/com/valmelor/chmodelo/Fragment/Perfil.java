/*
 * Builds the profile screen by reading the saved user values from the preferences object returned
 * by utils.Objeto into text views and a level badge. Each button either swaps in another fragment
 * through utils.CargaFragmento on the parent fragment manager, or starts an activity. onCreateView
 * binds every view first and only then calls Cargar, because Cargar writes straight into those
 * fields. The values are read once per view creation, so a change saved elsewhere shows only after
 * the view is created again.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Activity.DireccionActivity;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;

public class Perfil extends Fragment {

    /**
     * View references bound in onCreateView; they stay null until it runs, so Cargar must not be
     * called earlier.
     */
    TextView Bteditar, BtDireccion, BtContrasena, Salir, BtTelefono, Preguntas;
    TextView Puesto, Puestotxt, Sharptxt, Tarjetatxt, Nombre, Puntos;
    TextView Niveltxt, Correotxt, Direcciontxt;
    ImageView btBack, ImgNivel;
    TextView Telefonotxt;
    /**
     * One helper instance per fragment, used for preference reads, fragment swaps and sign-out.
     */
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perfil, container, false);
        Salir = view.findViewById(R.id.Salir);
        ImgNivel = view.findViewById(R.id.ImgNivel);
        Niveltxt = view.findViewById(R.id.Niveltxt);
        Nombre = view.findViewById(R.id.Nombre);
        Puntos = view.findViewById(R.id.Puntos);
        Puesto = view.findViewById(R.id.Puesto);
        Puestotxt = view.findViewById(R.id.Puestotxt);
        Sharptxt = view.findViewById(R.id.Sharptxt);
        Tarjetatxt = view.findViewById(R.id.Tarjetatxt);
        Correotxt = view.findViewById(R.id.Correotxt);
        Direcciontxt = view.findViewById(R.id.Direcciontxt);
        btBack = view.findViewById(R.id.btBack);
        BtContrasena = view.findViewById(R.id.BtContrasena);
        BtDireccion = view.findViewById(R.id.BtDireccion);
        Bteditar = view.findViewById(R.id.Bteditar);
        BtTelefono=view.findViewById(R.id.BtTelefono);
        Preguntas=view.findViewById(R.id.Preguntas);
        // The questions row is hidden, yet its click listener is still attached further down and
        // works again if the row is ever made visible.
        Preguntas.setVisibility(View.INVISIBLE);
        Telefonotxt=view.findViewById(R.id.Telefonotxt);
        // This button starts DireccionActivity as a separate activity instead of swapping a
        // fragment like the other buttons.
        BtTelefono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), DireccionActivity.class);
                startActivity(intent);
                // The transition override has to follow startActivity directly so the new screen
                // slides in from the right while this one stays still.
                getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.nothing);
            }
        });

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new Home_bFrag instance is created on each tap; no state from an earlier home
                // fragment carries over.
                utils.CargaFragmento(new Home_bFrag(),getParentFragmentManager());
            }
        });

        Bteditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.Editar(getContext());
            }
        });

        BtDireccion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.CargaFragmento(new Add_Direccion(),getParentFragmentManager());
            }
        });
        BtContrasena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.CargaFragmento(new ContrasenaFrag(),getParentFragmentManager());
            }
        });
        Preguntas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.CargaFragmento(new PreguntasFrag(),getParentFragmentManager());
            }
        });
        Salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               utils.Salir(getContext(),getActivity());
            }
        });
        // Runs last so that every field it fills is already bound.
        Cargar();
        return view;
    }

    public void Cargar() {

        // The stored level is compared case-sensitively against four exact words. A value such as
        // "bronce" or the empty default matches none of them, and the badge image and level label
        // keep their layout defaults.
        if (utils.Objeto(getContext()).getString("User_nivel", "").equals("BRONCE")) {
            ImgNivel.setBackground(getResources().getDrawable(R.drawable.bronce));
            Niveltxt.setText(utils.Objeto(getContext()).getString("User_nivel", ""));
        } else if (utils.Objeto(getContext()).getString("User_nivel", "").equals("PLATA")) {
            ImgNivel.setBackground(getResources().getDrawable(R.drawable.plata));
            Niveltxt.setText(utils.Objeto(getContext()).getString("User_nivel", ""));
        } else if (utils.Objeto(getContext()).getString("User_nivel", "").equals("ORO")) {
            ImgNivel.setBackground(getResources().getDrawable(R.drawable.oro));
            Niveltxt.setText(utils.Objeto(getContext()).getString("User_nivel", ""));
        } else if (utils.Objeto(getContext()).getString("User_nivel", "").equals("DIAMANTE")) {
            ImgNivel.setBackground(getResources().getDrawable(R.drawable.diamante));
            Niveltxt.setText(utils.Objeto(getContext()).getString("User_nivel", ""));
        }

        // A missing key shows an empty string rather than failing.
        Nombre.setText(utils.Objeto(getContext()).getString("fullName", ""));
        Telefonotxt.setText(utils.Objeto(getContext()).getString("cellphone",""));
        // For the "dispersions" reward type, the balance shows only when positive: 15 gives
        // "Disponibles: 15 Coronitas", while 0 collapses the view. Any other reward type always
        // shows the line, even "Disponibles: 0 Coronitas".
        if(utils.Objeto(getContext()).getString("reward_type","").equals("dispersions")){
            if(utils.Objeto(getContext()).getInt("coronitas",0)>0){
                Puntos.setText("Disponibles: " + utils.Objeto(getContext()).getInt("coronitas", 0) + " Coronitas");
            }else{
                // The height is set to zero pixels instead of hiding the view, so it stays in the
                // layout but takes no vertical space.
                Puntos.setHeight(0);
            }
        }else{
            Puntos.setText("Disponibles: " + utils.Objeto(getContext()).getInt("coronitas", 0) + " Coronitas");
        }
        Puesto.setText(utils.Objeto(getContext()).getString("position", ""));
        Puestotxt.setText(utils.Objeto(getContext()).getString("puesto_cig", ""));
        Sharptxt.setText(utils.Objeto(getContext()).getString("sharp", ""));
        Tarjetatxt.setText(utils.Objeto(getContext()).getString("card_number", ""));
        Correotxt.setText(utils.Objeto(getContext()).getString("email", ""));
        // The separators are fixed text, so empty parts leave them behind: all keys missing gives
        // " Col. , C.P.  , ". Full values give, for example, "Calle 5 Col. Centro, C.P. 12345
        // Estado, Municipio".
        Direcciontxt.setText(utils.Objeto(getContext()).getString("street", "") + " Col. " + utils.Objeto(getContext()).getString("colony", "")
                + ", C.P. " + utils.Objeto(getContext()).getString("postal_code", "") + " " +
                utils.Objeto(getContext()).getString("state", "") + ", " + utils.Objeto(getContext()).getString("municipality", ""));

    }

}
