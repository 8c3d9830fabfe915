/*
 * Shows the signed-in user's name, coronitas balance and stored position, then fetches the ranking
 * list. onCreateView binds the views, calls Cargar for the values kept in utils.Objeto, then calls
 * Ranking for the server call, and makes the Numero row open the dialer. Ranking sends a GET to
 * EndPoint.URL_RANKING with the stored token. On success it fills the rank texts and sets a
 * RankAdapter over ListRank. loadJSONFromAsset reads the bundled ejemplo.json into a string.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Adapter.RankAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Ranking;
import com.valmelor.chmodelo.Json.RankingList;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RankFrag extends Fragment {

    TextView Nombre,Puntos,Puesto,Rank,Ranktxt,Ranktxtb;
    LinearLayout Numero;
    ImageView Imgreg;
    RecyclerView RankRecycler;
        Utils utils = new Utils();
int tamano,tamanob,pos;
    List<RankingList> ListRank = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);
        Nombre = (TextView)view.findViewById(R.id.Nombre);
        Puntos = (TextView) view.findViewById(R.id.Puntos);
        Puesto = (TextView) view.findViewById(R.id.Puesto);
        Numero = (LinearLayout) view.findViewById(R.id.Numero);
        Rank = (TextView) view.findViewById(R.id.Rank);
        Ranktxt = (TextView) view.findViewById(R.id.Ranktxt);
        Imgreg = (ImageView) view.findViewById(R.id.Imgreg);
        RankRecycler = (RecyclerView) view.findViewById(R.id.RankRecycler);
        // setHasFixedSize tells the RecyclerView that changes in adapter content do not change its
        // own size, so it can skip measuring itself again.
        RankRecycler.setHasFixedSize(true);
        RankRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Cargar fills the local values straight away, while Ranking's result arrives later
        // through its callback.
        Cargar();
        Ranking();

        Numero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills the dialer with the number; the user still has to place
                // the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100000")));
            }
        });
        return view;
    }

    public void Cargar() {
        Nombre.setText(utils.Objeto(getContext()).getString("fullName", ""));
        // The pattern groups digits by thousands with the default locale's separator, so 1234567
        // shows as 1,234,567 where that separator is a comma.
        DecimalFormat formato = new DecimalFormat("#,###,###");
        // For the dispersions reward type, a balance of zero or less collapses the Puntos line to
        // zero height; any other reward type always shows the balance, including 0.
        if(utils.Objeto(getContext()).getString("reward_type", "").equals("dispersions")){
            if (utils.Objeto(getContext()).getInt("coronitas", 0) > 0)
                Puntos.setText("Disponibles: " + formato.format(utils.Objeto(getContext()).getInt("coronitas", 0)) + " Coronitas");
            else
                Puntos.setHeight(0);
        }else{
            Puntos.setText("Disponibles: " + formato.format(utils.Objeto(getContext()).getInt("coronitas", 0)) + " Coronitas");
        }


        // Puesto is filled from the stored position; Ranking writes the server's position only
        // into Rank and Ranktxt.
        Puesto.setText(utils.Objeto(getContext()).getString("position", ""));
    }


    public void Ranking(){

        // The token is read from the stored values, and a progress dialog is built and passed
        // along with the request; the two callbacks below receive either the response body or the
        // VolleyError.
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_RANKING, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Obteniendo información", "Espere"), new Utils.ServerVolleyCallback() {

            @Override
            public void onSucces(String result) {
                ObjectMapper mapper = new ObjectMapper();
                // Properties that Ranking does not declare are skipped rather than failing the
                // parse.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    Ranking response = mapper.readValue(result.toString(), Ranking.class);
                        System.out.println("dfjalksd");
                    System.out.println("Valor de pos"+response.getUser().getPos());
                    if (response.getRanking().size() > 0){
                            // tamano is this response's count, and it is the value shown. ListRank
                            // holds this response alone, also when the view is made again.
                            // Position 3 of 40 entries reads "Rank 3/40".
                            tamano = response.getRanking().size();
                            ListRank.clear();
                            ListRank.addAll(response.getRanking());
                            tamanob= ListRank.size();
                            Rank.setText("Rank "+response.getUser().getPos()+"/"+tamano);
                            Ranktxt.setText("Te encuentras en el lugar "+response.getUser().getPos()+" de "+tamano);
                            RankRecycler.setAdapter(new RankAdapter(getContext(),ListRank));
                    }else {
                        Imgreg.setVisibility(View.VISIBLE);
                        RankRecycler.setVisibility(View.INVISIBLE);
                        Rank.setText("Sin registros");
                        Ranktxt.setText("Sin registros");
                    }

                } catch (IOException e) {
                    // A body that does not map to Ranking is only printed, and the views keep what
                    // Cargar set.
                    e.printStackTrace();
                }
            }

            // Request failures are ignored, so the rank texts and list stay as laid out.
            @Override
            public void Error(VolleyError error) {

            }
        });
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getContext().getAssets().open("ejemplo.json");
            // available() supplies the buffer size and a single read() fills it; the bytes are
            // then decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            System.out.println("Read Ok");
        } catch (IOException ex) {
            System.out.println("Error: " + ex.getMessage());
            ex.printStackTrace();
            // Any IOException from opening or reading the asset returns null instead of text.
            return null;
        }
        return json;
    }


}
