/*
 * Shows category tiles in a RecyclerView and drives the surrounding catalog screen, whose views it
 * looks up once from the host view passed in. A spinner reorders the tiles by name and getFilter
 * narrows them by a typed query; both act on list, while listO keeps the starting set. Tapping a
 * tile either fills the horizontal menu with an ExperienciasAdapter over that category's children,
 * after resetting the saved "Opcion" to 0, or calls ProductByid. ProductByid fetches the
 * category's products and puts a two-column ProductAdapter grid into Lista, and the autocomplete's
 * watcher filters whatever productAdapter holds when the text changes.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Categories;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> implements Filterable {

    /**
     * Null until the first successful ProductByid load, and replaced by each later one.
     */
    ProductAdapter productAdapter;
    Context context;
    /**
     * list is what the RecyclerView shows, and sorting or filtering changes it; listO starts as
     * the very same List object, so sorting before any filter also reorders listO.
     */
    List<Categories> list ;
    List<Categories> listO ;
    View viewb ;
    /**
     * Spinner labels; Ordenar finds the selected label by its position here, so the order of these
     * two entries decides which one sorts ascending.
     */
    List<String> Listfiltro =  new ArrayList<>();
    /**
     * Product names offered as autocomplete suggestions; cleared and refilled on each nonempty
     * product load.
     */
    List<String> elementos =  new ArrayList<>();
    /**
     * Views of the host screen, found from viewb; the constructor needs a view that holds every
     * one of these ids.
     */
    RecyclerView Lista;Spinner FiltroImg;ImageView atras;TextView titulo;AutoCompleteTextView autocomplete;ConstraintLayout contenedor;ScrollView scroll; RecyclerView menu;
    int contador = 0;
    Utils utils = new Utils();
    public CategoriesAdapter(Context context, List<Categories> jsonResponses, View view) {
        this.context = context;
        this.list = jsonResponses;
        this.listO = jsonResponses;
        viewb = view;
        Lista = (RecyclerView) viewb.findViewById(R.id.Lista);
        FiltroImg = (Spinner) viewb.findViewById(R.id.FiltroImg);
        atras = (ImageView) viewb.findViewById(R.id.atras);
        titulo = (TextView) viewb.findViewById(R.id.titulo);
        autocomplete = (AutoCompleteTextView) viewb.findViewById(R.id.autocomplete);
        contenedor = (ConstraintLayout) viewb.findViewById(R.id.contenedor);
        scroll = (ScrollView) viewb.findViewById(R.id.scroll);
        menu = (RecyclerView) viewb.findViewById(R.id.menu);
        // Wires the sort spinner as soon as its view has been found.
        acciones();
    }


    public void acciones(){
        Listfiltro.add("Nombre: de la A ala Z");
        Listfiltro.add("Nombre de la Z ala A");

        ArrayAdapter<String> adapters = new ArrayAdapter<String>(context,com.google.android.material.R.layout.support_simple_spinner_dropdown_item,Listfiltro);
        FiltroImg.setAdapter(adapters);

        // A Spinner also reports its initial selection once laid out, so the tiles normally start
        // sorted A to Z.
        FiltroImg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println(Listfiltro.get(position));
                Ordenar(Listfiltro.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Sorts list in place by name, then rebinds every row; a label that matches neither entry only
     * triggers the rebind. String.compareTo is case-sensitive, so "Zafiro" sorts before "anillo"
     * in the A to Z order.
     */
    public void Ordenar(String Option){
        if (Option.equals(Listfiltro.get(0))){
            System.out.println("Ordenar por "+Listfiltro.get(0));
            Collections.sort(list, new Comparator<Categories>() {
                @Override
                public int compare(Categories o1, Categories o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }
        if (Option.equals(Listfiltro.get(1))){
            System.out.println("Ordenar por "+Listfiltro.get(1));
            Collections.sort(list, new Comparator<Categories>() {
                @Override
                public int compare(Categories o1, Categories o2) {
                    // Arguments swapped to reverse the order.
                    return o2.getName().compareTo(o1.getName());
                }
            });
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_categoria,null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.Titulo.setText(list.get(i).getName());
        // The image is loaded only when the category has one; with both Picasso policies set to
        // NO_CACHE, it bypasses the memory and disk caches and is downloaded again on each bind.
        if (list.get(i).getImage() != null){
            Picasso.with(context).invalidate("");
            Picasso.with(context).load(list.get(i).getImage()).memoryPolicy(MemoryPolicy.NO_CACHE ).networkPolicy(NetworkPolicy.NO_CACHE).into(holder.ImgCatalog);
        }

        // The listener captures the bind-time position i; sorting and filtering call
        // notifyDataSetChanged, which rebinds the rows so i keeps matching list.
        holder.itemView.setOnClickListener(view -> {

            utils.menu(utils.getActivity(context),0);
            titulo.setText(list.get(i).getName());
            // A category with id 44 opens its children in the horizontal menu instead of loading
            // products.
            if (list.get(i).getId() == 44){
                atras.setVisibility(View.VISIBLE);
                contenedor.setVisibility(View.VISIBLE);
                scroll.smoothScrollTo(0,0);
                // Saving 0 before the child adapter is attached makes ExperienciasAdapter
                // highlight its first entry and load that entry's products when it binds.
                utils.Editor(context).putInt("Opcion",0).commit();

                menu.setVisibility(View.VISIBLE);
                LinearLayoutManager linear = new LinearLayoutManager(context);
                linear.setOrientation(LinearLayoutManager.HORIZONTAL);

                menu.setHasFixedSize(true);
                menu.setLayoutManager(linear);
                menu.setAdapter(new ExperienciasAdapter(list.get(i).getChildren(),context,viewb));
            }else {
                ProductByid(list.get(i).getId());
            }

        });
    }

    /**
     * Hands Utils.WsRequest a GET on the category URL plus this id, the saved "token" preference
     * and a progress dialog; everything after that happens in the callback.
     */
    public void ProductByid(int id){
        utils.WsRequest(context, Request.Method.GET, EndPoint.URL_CATEGORIES_ID+id, null, utils.Objeto(context).getString("token",""), utils.progressDialog(utils.getActivity(context), "Productos", "Obteniendo información"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String response) {
                // Set before parsing, so the back arrow shows even when the response has no
                // products or fails to parse.
                atras.setVisibility(View.VISIBLE);
                ObjectMapper mapper = new ObjectMapper();
                // JSON fields with no matching property are ignored instead of making readValue
                // throw.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    Login productos = mapper.readValue(response.toString(), Login.class);
                    // An empty product list leaves the grid and the suggestions as they were.
                    if (productos.getProducts().size() > 0){
                        elementos.clear();
                        for (int i = 0; i < productos.getProducts().size(); i++){
                            elementos.add(productos.getProducts().get(i).getName());
                        }
                        autocomplete.setAdapter(new ArrayAdapter(utils.getActivity(context), android.R.layout.simple_dropdown_item_1line, elementos));
                        // Reads the productAdapter field when the text changes, so it filters the
                        // adapter assigned further down, not one known at this point.
                        autocomplete.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (autocomplete.getText().toString() != null){
                                    productAdapter.getFilter().filter(editable);
                                }

                            }
                        });
                        contenedor.setVisibility(View.VISIBLE);
                        scroll.smoothScrollTo(0,0);

                        // LinearLayoutManager.VERTICAL has the same value as the staggered grid's
                        // VERTICAL constant, so this gives two vertically scrolling columns.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL);
                        Lista.setLayoutManager(layoutManager);
                        Lista.setHasFixedSize(true);

                        productAdapter = new ProductAdapter(context,productos.getProducts(),FiltroImg,viewb);

                        Lista.setAdapter(productAdapter);


                    }
                }catch (IOException e) {
                    // A parse failure is only printed, and the grid keeps what it showed.
                    e.printStackTrace();
                }
            }

            // Request failures are dropped without changing the screen.
            @Override
            public void Error(VolleyError error) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Candidates come from listO, so a broader query finds rows an earlier one hid.
                List<Categories> lista =listO;
                FilterResults filterResults = new FilterResults();
                // A null or empty query returns all of listO. Otherwise the match is a
                // case-insensitive substring test, so "mod" keeps both "Modelo" and "Accesorios
                // modernos".
                if (charSequence == null || charSequence.length() == 0){
                    filterResults.values = listO;
                    filterResults.count = listO.size();
                }else{
                    List<Categories> listaf = new ArrayList<>();
                    for (Categories l: lista){
                        if (l.getName().toLowerCase().contains(charSequence.toString().toLowerCase())){
                            listaf.add(l);
                        }

                    }
                    filterResults.count = listaf.size();
                    filterResults.values = listaf;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A query that matches nothing shows the full listO again instead of an empty
                // grid.
                if (filterResults.count==0){

                    list = listO;
                    notifyDataSetChanged();
                }else{

                    // Holds either listO or the fresh list built in performFiltering; later sorts
                    // act on whichever list this is.
                    list = (List<Categories>) filterResults.values;

                    notifyDataSetChanged();
                }
            }
        };

        return filter;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView Titulo;
        RelativeLayout contenedorb;
        ConstraintLayout Contenedor;
        ImageView ImgCatalog;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contenedorb = (RelativeLayout)itemView.findViewById(R.id.contenedorb);
            Titulo = (TextView) itemView.findViewById(R.id.Titulo);
            Contenedor = (ConstraintLayout) itemView.findViewById(R.id.Contenedor);
            ImgCatalog = (ImageView)itemView.findViewById(R.id.ImgCatalog);
            // The name is set on bind but kept hidden; INVISIBLE still reserves its space in the
            // layout.
            Titulo.setVisibility(View.INVISIBLE);
        }
    }

}
