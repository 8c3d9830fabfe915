/*
 * Shows the Modelorama product catalogue and lets the user search it, filter it by category and
 * open the cart. onCreateView binds the views, shows the stored points, wires the cart, category
 * and search controls, and then calls AllProducts. AllProducts fetches the products with the
 * stored token, caches them under "Allproducts", fills the autocomplete names and attaches a
 * two-column product adapter. The Categorias click fetches categories and opens a dialog whose
 * adapter is given the product list, the dialog, Filtro and Caja. The search box filters through
 * the product adapter only after AllProducts has set it.
 */
package com.valmelor.chmodelo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Adapter.CategoriaModeloramaAdapter;
import com.valmelor.chmodelo.Adapter.ProductoModeloramaAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Account;
import com.valmelor.chmodelo.Json.Categories;
import com.valmelor.chmodelo.Json.Products;
import com.valmelor.chmodelo.Json.ProductsArray;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CatalogoModelorama extends Fragment {
    
    
    ImageView Carrito;
    TextView Puntos;
    AutoCompleteTextView Caja;
    /**
     * Filtro is handed to both the product adapter and the category adapter, so the two share this
     * one layout.
     */
    ConstraintLayout Categorias,Filtro;
    RecyclerView Lista;
    /**
     * Stays null until AllProducts gets a non-empty response, which is why the search watcher
     * checks it.
     */
    ProductoModeloramaAdapter adapter;
    
    /**
     * Product names in the same order as list, used as the search box's suggestions.
     */
    List<String> elementos=new ArrayList<>();
    /**
     * The product list the grid adapter is built on, and the one passed to the category adapter's
     * screen.
     */
    List<Products> list=new ArrayList<>();
    List<Categories> listcategorias=new ArrayList<>();
    
    Utils utils=new Utils();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_catalogo_modelorama,container,false);
        Carrito=view.findViewById(R.id.Carrito);
        Puntos=view.findViewById(R.id.Puntos);
        Caja=view.findViewById(R.id.Caja);
        Categorias=view.findViewById(R.id.Categorias);
        Filtro=view.findViewById(R.id.Filtro);
        Lista=view.findViewById(R.id.Lista);
        
        // The stored "coronitas" count, or 0 when nothing is stored, so the label reads "0 puntos"
        // before any login data exists.
        Puntos.setText(String.valueOf(utils.Objeto(getContext()).getInt("coronitas",0))+" puntos");
        
        Carrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view key is written and committed before the activity starts, so the value
                // is in place when DetailActivity opens.
                utils.Editor(getContext()).putString("Vistaf","carritom").commit();
                Intent intent=new Intent(getContext(), DetailActivity.class);
                startActivity(intent);
                // Called right after startActivity so the new screen slides in from the right
                // while this one stays still.
                getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.nothing);
            }
        });
        
        Categorias.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.replace swaps every "collaborator" in the categories URL for
                // "participant", and leaves the URL unchanged if that word is absent.
                String url=EndPoint.URL_CATEGORIES.replace("collaborator","participant");
                utils.WsRequest(getContext(), Request.Method.GET, url, null,utils.Objeto(getContext()).getString("token",""), utils.progressDialog(getActivity(), "Obteniendo categorias","Espera"), new Utils.ServerVolleyCallback() {
                    @Override
                    public void onSucces(String result) {
                        ObjectMapper objectMapper=new ObjectMapper();
                        // Extra JSON fields are ignored instead of making readValue throw.
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try{
                           Account account=objectMapper.readValue(result.toString(), Account.class);
                           // With no categories the dialog is not built and the tap shows nothing.
                           if(account.getResponse().getCategories().size()>0){
                               // Cleared first so a second tap does not repeat the categories.
                               listcategorias.clear();
                               listcategorias.addAll(account.getResponse().getCategories());
                               
                               final Dialog dialog=new Dialog(getContext());
                               dialog.setContentView(R.layout.alert_categoria);
                               
                               ImageView Close=dialog.findViewById(R.id.Close);
                               // This local Lista hides the fragment's field, so the adapter below
                               // has to name CatalogoModelorama.this.Lista to get the product grid
                               // rather than the dialog's list.
                               RecyclerView Lista=dialog.findViewById(R.id.Lista);
                               Lista.setLayoutManager(new LinearLayoutManager(getContext()));
                               Lista.setHasFixedSize(true);
                               Lista.setAdapter(new CategoriaModeloramaAdapter(getContext(),listcategorias,CatalogoModelorama.this.Lista,dialog,Filtro,Caja));
                               Close.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       dialog.dismiss();
                                   }
                               });
                               dialog.getWindow().getAttributes().windowAnimations=R.style.CustomDialogAnimationFade;
                               dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                               dialog.show();
                               dialog.setCanceledOnTouchOutside(false);
                               // Back presses and outside touches are both disabled, so the dialog
                               // closes only through a dismiss call, such as the Close button's.
                               dialog.setCancelable(false);
                           }
                           
                        }catch (IOException e){
                            // Malformed JSON is only logged, and no dialog opens.
                            e.printStackTrace();
                        }
                    }
    
                    @Override
                    public void Error(VolleyError error) {
    
                    }
                });
            }
        });
        
        Caja.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // adapter is assigned only after AllProducts succeeds; text typed before that
                // filters nothing. Empty text shows the whole catalogue again.
                if(adapter != null){
                    adapter.getFilter().filter(s);
                }
            }
        });
        
        // Runs on every view creation, so a recreated view fetches the catalogue again.
        AllProducts();
        
        
        return view;
    }
    
    public void AllProducts() {
        String url=EndPoint.URL_ALL_PRODUCTS_MODELORAMA;
        utils.WsRequest(getContext(), Request.Method.GET, url, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Obteniendo productos", "Espera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    ProductsArray productsArray = objectMapper.readValue(result.toString(), ProductsArray.class);
                    // An empty response leaves the earlier list, suggestions and adapter as they
                    // were.
                    if (productsArray.getResponse().size() > 0) {
                        // Both lists are cleared so a repeated call replaces the entries instead
                        // of doubling them.
                        list.clear();
                        elementos.clear();
                        list.addAll(productsArray.getResponse());
                        // Stored as {"response":[...]}, the same shape parsed into ProductsArray
                        // above.
                        utils.Editor(getContext()).putString("Allproducts", "{\"response\":" + new Gson().toJson(list) + "}").commit();
                        for(int i=0;i<productsArray.getResponse().size();i++){
                            elementos.add(productsArray.getResponse().get(i).getName());
                        }
    
                        // This local adapter hides the field of the same name, so the product
                        // adapter below is set through CatalogoModelorama.this.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line,elementos);
                        Caja.setAdapter(adapter);
                        
                        // Two columns that scroll vertically, with each cell as tall as its own
                        // content.
                        StaggeredGridLayoutManager manager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
                        Lista.setLayoutManager(manager);
                        Lista.setHasFixedSize(true);
                        // A new adapter over the same list each time, replacing the one the search
                        // watcher filters.
                        CatalogoModelorama.this.adapter=new ProductoModeloramaAdapter(getContext(),list,Filtro);
                        Lista.setAdapter(CatalogoModelorama.this.adapter);
                    }
                } catch (IOException e) {
                    // A parse failure only logs, leaving the grid empty on first load.
                    e.printStackTrace();
                }
            }
        
            @Override
            public void Error(VolleyError error) {
            }
        });
    }
    
    
}
