/*
 * Home screen that shows the user's name and three point totals from stored values, with buttons
 * for logging out and opening the profile. Imagenes fetches the banners with the stored token and
 * fills a ViewPager linked to a tab indicator. It then starts a Timer that moves the carousel
 * forward every two seconds and wraps back to the first page. The timer is kept in a field so
 * onDestroyView can cancel it.
 */
package com.valmelor.chmodelo;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.valmelor.chmodelo.Adapter.ModeloramaPagerAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Fragment.PerfilModelorama;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.Response;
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
import java.util.Timer;
import java.util.TimerTask;

public class Home_modelorama extends Fragment {
    
    TextView Nombre,Pacumulados,Pcanjeados,Pdisponibles;
    ImageView Salir,Perfil;
    ViewPager Carrusel;
    TabLayout Indicador;
    
    Utils utils=new Utils();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home_modelorama,container,false);
        Nombre=view.findViewById(R.id.Nombre);
        Carrusel=view.findViewById(R.id.Carrusel);
        Indicador=view.findViewById(R.id.Indicador);
        Perfil=view.findViewById(R.id.Perfil);
        Salir=view.findViewById(R.id.Salir);
        Pacumulados=view.findViewById(R.id.Pacumulados);
        Pcanjeados=view.findViewById(R.id.Pcanjeados);
        Pdisponibles=view.findViewById(R.id.Pdisponibles);
        // Groups digits by thousands using the default locale's separator, so 1234567 becomes
        // "1,234,567" in an English locale. Zero shows as "0".
        NumberFormat formatter = new DecimalFormat("#,###,###");
        
        Nombre.setText(utils.Objeto(getContext()).getString("fullName",""));
        Pacumulados.setText(String.valueOf(formatter.format(utils.Objeto(getContext()).getInt("accumulated_points",0))));
        Pcanjeados.setText(String.valueOf(formatter.format(utils.Objeto(getContext()).getInt("redeemed_points",0))));
        Pdisponibles.setText(String.valueOf(formatter.format(utils.Objeto(getContext()).getInt("coronitas",0))));
        
        Salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out is handed to Utils along with the context and activity.
                utils.Salir(getContext(),getActivity());
            }
        });

        Perfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile fragment is loaded through the parent fragment manager, not this
                // fragment's child manager.
                utils.CargaFragmento(new PerfilModelorama(),getParentFragmentManager());
            }
        });
        
        Imagenes();

        return view;
    }
    
    /**
     * The banners behind the pager adapter. They are cleared before each refill so a repeat load
     * does not double them.
     */
    List<Response> imagenes=new ArrayList<>();
    /**
     * The index of the next page to show, moved forward by the Runnable below.
     */
    int currentPage = 0;
    int NUM_PAGES = 0;
    Timer timer;
    public void Imagenes() {
        String url=EndPoint.URL_SLIDES;
        utils.WsRequest(getContext(), Request.Method.GET, url, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Obteniendo imagenes", "Espera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try{
                    Login login=objectMapper.readValue(result.toString(), Login.class);
                    if(login.getBanners().size()>0) {
                        imagenes.clear();
                        imagenes.addAll(login.getBanners());
                        Carrusel.setAdapter(new ModeloramaPagerAdapter(getContext(),imagenes));
    
                        // The second argument lets the indicator rebuild its dots whenever the
                        // pager's adapter changes.
                        Indicador.setupWithViewPager(Carrusel,true);
                        
                        // Set before the timer starts, so the wrap check already knows the banner
                        // count.
                        NUM_PAGES = imagenes.size();
                        // Created on the thread running onSucces and bound to its looper. Timer
                        // tasks run on the Timer's own thread, so each page change is posted back
                        // through this handler.
                        final Handler handler=new Handler();
                        // Advances the carousel one page, wrapping back to the first
                        final Runnable Update=new Runnable() {
                            @Override
                            public void run() {
                                // Post-increment shows currentPage, then advances it. With 5
                                // banners the pages go 0,1,2,3,4; the counter then reaches 5,
                                // resets, and page 0 shows again.
                                if(Home_modelorama.this.currentPage==Home_modelorama.this.NUM_PAGES){
                                    Home_modelorama.this.currentPage=0;
                                }
                                Home_modelorama.this.Carrusel.setCurrentItem(Home_modelorama.this.currentPage++,true);
                            }
                        };
    
                        // The first move comes after 2000 ms, and later ones every 2000 ms, until
                        // the timer is cancelled.
                        timer=new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        },2000,2000);
                        
                    }else{
                        // With no banners no timer is started, so onDestroyView finds timer null.
                        Toast.makeText(getContext(),"Sin imagenes",Toast.LENGTH_LONG).show();
                    }
                }catch (IOException e){
                    // A parse failure only logs, leaving the carousel empty and no timer running.
                    e.printStackTrace();
                }
            }
    
            @Override
            public void Error(VolleyError error) {
    
            }
        });
    }
    
    // The carousel timer stops with the view it turns. A new view starts its own.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timer != null) {
            timer.cancel();
        }
    }
}
