/*
 * Shows the checkout summary for the points cart kept in shared preferences and lets the user
 * redeem it. Cargar parses the saved cart JSON, sums price times quantity into puntos_car, and
 * fills an auto-advancing image carousel and a list of item names. The redeem button compares
 * puntos_car with the stored coronitas balance and asks for confirmation. It then calls Redencion,
 * which posts to the redeem endpoint and, on success, deducts the total from the stored balance
 * and returns to CarritoFrag. onCreateView runs Cargar before any tap can happen, so the total is
 * ready when the button is used.
 */
package com.valmelor.chmodelo.Fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valmelor.chmodelo.Adapter.ResumenAdapter;
import com.valmelor.chmodelo.Adapter.ViewPagerAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Login;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ResumenCarrito extends Fragment {

    ImageView btBack;
    ViewPager carusel;
    TabLayout Indicador;
    RecyclerView ProductRecycler;
    /**
     * Carousel image URLs, one per cart item, each built from that item's first image; index i
     * here matches index i in ListProducts.
     */
    ArrayList<String> products = new ArrayList<>();
    List<String> ListProducts = new ArrayList<>();
    TextView Puntos, Direcciontxt,Disponibles,Btcanjear;
    /**
     * Index of the next carousel page the timer will show; it wraps to 0 once it reaches
     * NUM_PAGES.
     */
    int currentPage = 0;
    int NUM_PAGES = 0;
    /**
     * Cart total in points, the sum of price times quantity over all items, filled by Cargar and
     * used both for the balance check and for the deduction after redeeming.
     */
    int puntos_car=0;
    Timer swipeTimer;
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_resumen_carrito, container, false);

        btBack = v.findViewById(R.id.btBack);
        carusel = v.findViewById(R.id.carusel);
        Indicador = v.findViewById(R.id.Indicador);
        ProductRecycler = v.findViewById(R.id.ProductRecycler);
        ProductRecycler.setHasFixedSize(true);
        ProductRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        Puntos = v.findViewById(R.id.Puntos);
        Direcciontxt = v.findViewById(R.id.Direcciontxt);
        Disponibles = v.findViewById(R.id.Disponibles);
        Btcanjear = v.findViewById(R.id.Btcanjear);


        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.CargaFragmento(new CarritoFrag(), getParentFragmentManager());
            }
        });

        Btcanjear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A balance equal to the total is enough: with 600 coronitas and a 600-point cart
                // the confirmation opens, while with 599 only the toast shows.
                int coronas = utils.Objeto(getContext()).getInt("coronitas", 0);
                if (coronas < puntos_car) {
                    Toast.makeText(getContext(), "no cuentas con los puntos suficientes para realizar tu canje", Toast.LENGTH_SHORT).show();
                } else {
                    Dialog dialog = utils.Alerta(getContext(), "Confirmación", "¿Seguro que deseas redimir el/los producto(s)?");
                    TextView Aceptar = (TextView) dialog.findViewById(R.id.Aceptar);
                    TextView Cancelar = (TextView) dialog.findViewById(R.id.Cancelar);
                    Aceptar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The confirmation is dismissed before Redencion starts, so only the
                            // request's progress dialog remains on screen.
                            dialog.dismiss();
                            Redencion();
                        }
                    });
                    Cancelar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });


        Cargar();
        return v;
    }

    public void Cargar() {
        System.out.println("Valor de carrito");
        System.out.println(utils.Objeto(getContext()).getString("carrito", ""));
        Disponibles.setText("CORONITAS DISPONIBLES: " + utils.Objeto(getContext()).getInt("coronitas", 0));
        // Missing address fields fall back to empty strings, so separators such as " Col. " and ",
        // C.P. " still appear.
        Direcciontxt.setText(utils.Objeto(getContext()).getString("street", "") + " Col. "
                + utils.Objeto(getContext()).getString("colony", "") + ", C.P. "
                + utils.Objeto(getContext()).getString("postal_code", "") + " "
                + utils.Objeto(getContext()).getString("state", "") + ", "
                + utils.Objeto(getContext()).getString("municipality", ""));
        //Obtenemos objeto del carrito
        ObjectMapper mapper = new ObjectMapper();
        // Fields in the stored JSON that Login does not declare are ignored instead of failing the
        // parse.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        // If the stored cart is missing or malformed, readValue throws IOException and the catch
        // skips the rest of this block, leaving the points label, carousel, list and timer unset.
        try {
            Login carrito = mapper.readValue(utils.Objeto(getContext()).getString("carrito", ""), Login.class);

            for (int i = 0; i < carrito.getCarts().size(); i++) {
                // Only the first image of each item is used, so every cart item needs at least one
                // image; an empty image list makes get(0) throw an exception that the IOException
                // catch does not handle.
                products.add(EndPoint.URL + "img/catalog/products/md/" + carrito.getCarts().get(i).getImages().get(0).getFile_name());
                ListProducts.add(carrito.getCarts().get(i).getName());
                // Example: items priced 150 with quantity 2 and 300 with quantity 1 give 300 + 300
                // = 600 points.
                int puntos = carrito.getCarts().get(i).getPrice() * carrito.getCarts().get(i).getQuantity();
                puntos_car += puntos;
            }
            // Groups thousands and drops decimals using the default locale's symbols, so in an
            // English locale 12500 shows as "12,500 Pts.".
            NumberFormat formatter = new DecimalFormat("#,###,###");

            Puntos.setText(formatter.format(puntos_car) + " Pts.");
            carusel.setAdapter(new ViewPagerAdapter(getContext(), products));
            // The list starts with position 0 to match the carousel's first page, and
            // onPageSelected rebuilds it for later pages.
            ProductRecycler.setAdapter(new ResumenAdapter(getContext(), ListProducts, 0));
            Indicador.setupWithViewPager(carusel, true);
            NUM_PAGES = products.size();
            // The Handler is bound to the main thread running onCreateView, and the Timer's
            // background thread posts Update to it because views may only be changed on the main
            // thread.
            final Handler handler = new Handler();
            final Runnable Update = new Runnable() {
                public void run() {
                    // With three images the pages go 0, 1, 2, then currentPage reaches 3 and wraps
                    // to 0; with no images NUM_PAGES is 0, so page 0 is requested on every tick.
                    if (currentPage == NUM_PAGES) {
                        currentPage = 0;
                    }
                    carusel.setCurrentItem(currentPage++, true);
                }
            };
            swipeTimer = new Timer();
            // The first tick comes after 2000 ms and later ticks every 2000 ms, until
            // onDestroyView cancels the timer.
            swipeTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    handler.post(Update);

                }
            }, 2000, 2000);

            carusel.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A new adapter is built on each page change and given the selected index, so
                    // the list follows the carousel.
                    ProductRecycler.setAdapter(new ResumenAdapter(getContext(), ListProducts, position));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void Redencion() {
        JSONObject jsonData = new JSONObject();
        try {
            // With the cever flag set, the stored Imgrfc, Imgine and Imgcomp strings are sent;
            // otherwise the same keys carry empty values, so the body always has rfc, ine and
            // domicilio.
            if (utils.Objeto(getContext()).getBoolean("cever", false)) {
                jsonData.put("rfc", utils.Objeto(getContext()).getString("Imgrfc", ""));
                jsonData.put("ine", utils.Objeto(getContext()).getString("Imgine", ""));
                jsonData.put("domicilio", utils.Objeto(getContext()).getString("Imgcomp", ""));

            } else {
                jsonData.put("rfc", "");
                jsonData.put("ine", "");
                jsonData.put("domicilio", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the body to the redeem endpoint with the stored token while a progress dialog
        // shows, and the result arrives through the callback below.
        utils.WsRequest(getContext(), Request.Method.POST, EndPoint.URL_REDEEM_CART, jsonData, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Realizando redencion de productos", "Espera ..."), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                Toast.makeText(getContext(), "Carrito redimido correctamente", Toast.LENGTH_LONG).show();
                // The balance is updated locally, not fetched again: 1000 coronitas minus a
                // 600-point cart stores 400.
                int Coronas = utils.Objeto(getContext()).getInt("coronitas", 0);
                int CoronasT = Coronas - puntos_car;
                SharedPreferences.Editor editor = utils.Objeto(getContext()).edit();
                editor.putInt("coronitas", CoronasT);
                // commit writes synchronously, so the new balance is saved before the screen
                // switches to CarritoFrag.
                editor.commit();
                utils.CargaFragmento(new CarritoFrag(), getParentFragmentManager());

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
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
    }
}
