/*
 * Shows the rewards catalog: the user's balance, an auto-advancing banner carousel, and a
 * two-column grid of categories with an autocomplete box that filters the grid. Loading is
 * chained: banner requests the banner images and then calls Cargar, which requests the categories
 * and creates both the grid adapter and the text watcher that uses it. currentPage, NUM_PAGES and
 * the swipe timer are shared between the carousel callback and onDestroyView, which stops the
 * timer. The cart button stores "Carrito" under "Vistaf" before opening DetailActivity.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Adapter.CategoriesAdapter;
import com.valmelor.chmodelo.Adapter.ViewPagerAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Categories;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.ProductsArray;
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
import java.util.Timer;
import java.util.TimerTask;

public class PremioFrag extends Fragment {

    ImageView atras, Carrito;
    TextView titulo, puntos;
    Spinner FiltroImg;
    RecyclerView Lista, menu;
    AutoCompleteTextView autocomplete;
    CategoriesAdapter adapter;
    View view;

    ConstraintLayout contenedor;
    ViewPager viewPager;
    TabLayout Indicador;

    /**
     * Banner image URLs, appended in response order by each successful banner response; they are
     * passed to the ViewPagerAdapter.
     */
    List<String> url=new ArrayList<>();

    /**
     * Category names offered as autocomplete suggestions.
     */
    List<String> elementos = new ArrayList<>();

    /**
     * Index of the next page the carousel will show; it wraps back to 0 when it reaches NUM_PAGES.
     */
    int currentPage=0;
    /**
     * Number of banner pages, set from url.size() after the banner response is parsed.
     */
    int NUM_PAGES=0;
    /**
     * Created only when the banner response has items, so it can still be null in onDestroyView.
     */
    Timer swipe;

    Utils utils=new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_premio, container, false);
        atras = view.findViewById(R.id.atras);
        titulo = view.findViewById(R.id.titulo);
        puntos = view.findViewById(R.id.puntos);
        Carrito = view.findViewById(R.id.Carrito);
        viewPager=view.findViewById(R.id.viewPager);
        Indicador=view.findViewById(R.id.Indicador);
        autocomplete = view.findViewById(R.id.autocomplete);
        FiltroImg = view.findViewById(R.id.FiltroImg);
        Lista = view.findViewById(R.id.Lista);
        contenedor = view.findViewById(R.id.contenedor);
        menu = view.findViewById(R.id.menu);

        // Groups thousands using the default locale's separator, for example 1234567 becomes
        // "1,234,567" in an English locale.
        NumberFormat formateador = new DecimalFormat("#,###,###");

        // The same rule as Perfil: for "dispersions", a zero balance collapses the label to zero
        // height; otherwise the formatted balance is shown.
        if (utils.Objeto(getContext()).getString("reward_type", "").equals("dispersions")) {
            if (utils.Objeto(getContext()).getInt("coronitas", 0) > 0) {
                puntos.setText("Disponibles: " + formateador.format(utils.Objeto(getContext()).getInt("coronitas", 0)) + " Coronitas");
            } else {
                puntos.setHeight(0);
            }
        } else {
            puntos.setText("Disponibles: " + formateador.format(utils.Objeto(getContext()).getInt("coronitas", 0)) + " Coronitas");
        }
        titulo.setOnClickListener(v -> {
            utils.CargaFragmento(new ExperienciasFrag(), getParentFragmentManager());
        });
        // banner() starts the chain, and Cargar() is called once it answers.
        banner();

        Carrito.setOnClickListener(v -> {
            // commit writes synchronously, so "Vistaf" is already stored when DetailActivity
            // starts and reads it.
            utils.Editor(getContext()).putString("Vistaf","Carrito").commit();
            Intent intent=new Intent(getContext(), DetailActivity.class);
            startActivity(intent);
            utils.getActivity(getContext()).overridePendingTransition(R.anim.slide_in_right,R.anim.nothing);
        });

        return view;
    }

    public  void banner(){

        // Sends the saved token with the request and shows a progress dialog while it runs.
        utils.WsRequest(getContext(),Request.Method.GET, EndPoint.URL_BANNERS,null,utils.Objeto(getContext()).getString("token", ""),utils.progressDialog(getActivity(),"Obteniendo imagenes","Espeera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                // The raw body is wrapped under an "items" key so that a top-level array maps onto
                // Login's items list, for example [{...}] becomes {"items":[{...}]}.
                String Result="{\"items\":"+result+"}";
                try {
                    Login login=utils.objectMapper().readValue(Result,Login.class);
                    if(login.getItems().size()>0){
                        for(int x=0;x<login.getItems().size();x++){
                            url.add(login.getItems().get(x).getUrl());
                        }
                        viewPager.setAdapter(new ViewPagerAdapter(getContext(),url));
                        Indicador.setupWithViewPager(viewPager,true);
                        NUM_PAGES=url.size();

                        final Handler handler=new Handler();

                        // The page is selected with a post-increment, so with 3 pages the carousel
                        // shows 0, 1, 2, then finds currentPage == 3, resets it and shows 0 again.
                        final Runnable Update=new Runnable() {
                            @Override
                            public void run() {
                                if(currentPage==NUM_PAGES){
                                    currentPage=0;
                                }
                                viewPager.setCurrentItem(currentPage++,true);
                            }
                        };

                        // TimerTask runs on a background thread, so it only posts Update to the
                        // handler created in this callback, and the ViewPager is touched on that
                        // handler's thread. The first swipe comes after 2000 ms and the next ones
                        // every 2000 ms.
                        swipe=new Timer();
                        swipe.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(Update);
                            }
                        },2000, 2000);
                    }
                    // Categories load after the banner response, even if it has no items or the
                    // request failed. A parse failure skips them.
                    Cargar();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void Error(VolleyError error) {
                // On a failed banner request the carousel stays empty and no timer starts, but the
                // categories still load.
                Cargar();
            }
        });
    }

    /**
     * Requests all products, parses the body wrapped under "response" with unknown properties
     * ignored, logs the count when it is nonzero, and then loads the categories. A failed request
     * ends without calling Cargar.
     */
    public void AllProducts() {
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_ALL_PRODUCTS, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Productos", "Obteniendo información"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                String RString = "{\"response\":" + result + "}";
                try {


                    ProductsArray productsArray = objectMapper.readValue(RString.toString(), ProductsArray.class);

                    if (productsArray.getResponse().size() > 0) {

                        System.out.println("Tamano: " + productsArray.getResponse().size());
                    }
                    Cargar();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }

    public void Cargar() {
        // "Opcion" is reset to 0 and committed before the categories are requested.
        SharedPreferences.Editor editor = utils.Objeto(getContext()).edit();
        editor.putInt("Opcion", 0);
        editor.commit();


        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_CATEGORIES, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Categorias", "Obteniendo información"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                // The back arrow is hidden as soon as any categories response arrives, even one
                // that later fails to parse.
                atras.setVisibility(View.GONE);
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                try {
                    // Unlike the banner, this body is parsed as-is, as an object with a categories
                    // field; unknown properties are ignored.
                    Login login = objectMapper.readValue(result.toString(), Login.class);
                    // With no categories, the grid, the autocomplete and its watcher are never set
                    // up, and the menu stays visible.
                    if (login.getCategories().size() > 0) {
                        for (int i = 0; i < login.getCategories().size(); i++) {
                            elementos.add(login.getCategories().get(i).getName());
                        }
                        // The suggestion list is built from the names collected above, using the
                        // platform's one-line dropdown row.
                        autocomplete.setAdapter(new ArrayAdapter<String>(utils.getActivity(getContext()),android.R.layout.simple_dropdown_item_1line, elementos));

                        autocomplete.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if ((autocomplete.getText().toString()) != null) {
                                    // Each edit passes the current text to the grid adapter's
                                    // filter. adapter is assigned further down in this same
                                    // callback, before the user can type.
                                    adapter.getFilter().filter(s);

                                }
                            }
                        });
                        menu.setVisibility(View.GONE);
                        // Two columns stacked vertically, so category cards of different heights
                        // pack into a staggered grid.
                        StaggeredGridLayoutManager gridLayoutmanager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                        Lista.setLayoutManager(gridLayoutmanager);
                        // Tells the RecyclerView that adapter content changes do not alter its own
                        // size, so it can skip re-measuring itself.
                        Lista.setHasFixedSize(true);
                        // The adapter receives the fragment's root view along with the categories,
                        // so it can work with views outside the list itself.
                        adapter = new CategoriesAdapter(getContext(), login.getCategories(),view);
                        Lista.setAdapter(adapter);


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

    // The carousel timer stops with the view it turns. A new view starts its own.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer exists only if a banner response with items arrived; otherwise there is
        // nothing to cancel.
        if (swipe != null) {
            swipe.cancel();
        }
    }
}
