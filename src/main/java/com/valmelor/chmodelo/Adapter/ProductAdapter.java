/*
 * Shows a product catalogue as a RecyclerView grid with sorting, name filtering and a way back to
 * the category list. The constructor takes the screen's root view and a sort Spinner. Acciones
 * looks up the shared widgets, fills the Spinner with four sort choices and hooks the back arrow.
 * Picking a sort calls Ordenar, which reorders Prodlist in place, while getFilter swaps Prodlist
 * for a subset of listO. categorias fetches categories from the server and replaces the grid's
 * adapter with a CategoriesAdapter, and tapping a product stores its fields in shared preferences
 * and opens DetailActivity.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.Products;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> implements Filterable {

    View view;

    ConstraintLayout contenedor;
    ScrollView scroll;

    ImageView atras;
    TextView titulo;

    Spinner FiltroImg;

    RecyclerView Lista, menu;
    AutoCompleteTextView autocomplete;

    /**
     * The four sort labels. Ordenar matches the selected text against these same entries, so their
     * order and wording decide which comparator runs.
     */
    List<String> Listfiltro = new ArrayList<>();

    Utils utils = new Utils();

    Context context;
    List<Products> Prodlist;
    /**
     * listO is the full list the filter searches, while Prodlist is what is shown. Both start as
     * the same list object, so sorting before any filtering reorders listO as well. Once a filter
     * publishes a subset, Prodlist is a separate list and sorting reorders only that subset.
     */
    List<Products> listO;

    /**
     * Set by categorias once categories load; the autocomplete text watcher reads it at each text
     * change to filter the category grid.
     */
    CategoriesAdapter adapter;

    /**
     * Category names for the autocomplete suggestions, appended to on each successful categorias
     * call.
     */
    List<String> elementos = new ArrayList<>();

    public ProductAdapter(Context context, List<Products> list, Spinner FiltroImg, View view) {
        this.context = context;
        this.Prodlist = list;
        this.listO = list;
        this.FiltroImg = FiltroImg;
        this.view = view;

        // Acciones needs view and FiltroImg, so it runs only after both fields are assigned.
        Acciones();
    }

    public void Acciones(){
        atras = view.findViewById(R.id.atras);
        titulo = view.findViewById(R.id.titulo);
        Lista = view.findViewById(R.id.Lista);
        autocomplete = view.findViewById(R.id.autocomplete);
        contenedor = view.findViewById(R.id.contenedor);
        scroll = view.findViewById(R.id.scroll);
        menu = view.findViewById(R.id.menu);

        Listfiltro.add("Precio: de Menor a Mayor");
        Listfiltro.add("Precio: de Mayor a Menor");
        Listfiltro.add("Nombre: de la A ala Z");
        Listfiltro.add("Nombre de la Z ala A");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, com.google.android.material.R.layout.support_simple_spinner_dropdown_item, Listfiltro);
        FiltroImg.setAdapter(adapter);

        FiltroImg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                System.out.println(Listfiltro.get(position));
                // Selection passes the label text, not the position, to Ordenar.
                Ordenar(Listfiltro.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        atras.setOnClickListener(view -> {
            categorias();
        });
    }

    public void categorias(){
        // The menu list is hidden before the request is sent; the rest of the screen changes only
        // inside the success callback.
        menu.setVisibility(View.GONE);
        // The GET call sends the stored token and a progress dialog, and on success parses the
        // body as a Login object. The Error callback does nothing, so a failed request leaves the
        // current list in place.
        utils.WsRequest(context, Request.Method.GET, EndPoint.URL_CATEGORIES, null ,utils.Objeto(context).getString("token", ""),utils.progressDialog(utils.getActivity(context), "Categorias", "Obteniendo información") ,new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {

                atras.setVisibility(View.GONE);
                titulo.setText("Catálogo");

                ObjectMapper mapeador = new ObjectMapper();
                // Ignoring unknown properties lets the response carry fields that Login does not
                // declare without parsing failing.
                mapeador.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                try {
                    Login userlist = mapeador.readValue(result.toString(), Login.class);

                    // With no categories, nothing else changes on screen apart from the back arrow
                    // and title already updated above.
                    if (userlist.getCategories().size() > 0) {
                        for (int i = 0; i < userlist.getCategories().size(); i++) {
                            elementos.add(userlist.getCategories().get(i).getName());
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<>(utils.getActivity(context),
                                android.R.layout.simple_dropdown_item_1line, elementos);
                        autocomplete.setAdapter(adapter);

                        // The watcher reads ProductAdapter.this.adapter only when text changes,
                        // which is after the assignment further down, so it can be registered
                        // before the CategoriesAdapter exists.
                        autocomplete.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {}

                            @Override
                            public void afterTextChanged(Editable s) {
                                if(!(autocomplete.getText().toString() == null)){
                                    ProductAdapter.this.adapter.getFilter().filter(s);
                                }
                            }
                        });

                        utils.menu(utils.getActivity(context), 1);

                        contenedor.setVisibility(View.GONE);
                        scroll.smoothScrollTo(0, 0);
                        Lista.setFocusable(true);

                        // The category grid uses two vertical staggered columns.
                        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        Lista.setLayoutManager(mLayoutManager);
                        Lista.setHasFixedSize(true);

                        // From here Lista shows categories, and this ProductAdapter is no longer
                        // attached to it.
                        ProductAdapter.this.adapter = new CategoriesAdapter(context, userlist.getCategories(), view);
                        Lista.setAdapter(ProductAdapter.this.adapter);
                    }

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }

    /**
     * Sorts Prodlist in place by the label chosen in the Spinner and then redraws. A label
     * matching none of the four leaves the order unchanged but still notifies.
     */
    public void Ordenar(String tipo){
            if(tipo.equals(Listfiltro.get(0))){
                System.out.println("Ordenar por "+Listfiltro.get(0));
                Collections.sort(Prodlist, new Comparator<Products>() {
                    @Override
                    public int compare(Products object1, Products object2) {
                        // Ascending price by subtraction: with prices 150 and 300, 150 - 300 =
                        // -150, so the 150 item comes first.
                        return object1.getPrice()-object2.getPrice();
                    }
                });
            }
            if(tipo.equals(Listfiltro.get(1))){
                System.out.println("Ordenar por "+Listfiltro.get(1));
                Collections.sort(Prodlist, new Comparator<Products>() {
                    @Override
                    public int compare(Products object1, Products object2) {
                        return object2.getPrice()-object1.getPrice();
                    }
                });
            }

            if(tipo.equals(Listfiltro.get(2))){
                System.out.println("Ordenar por "+Listfiltro.get(2));
                Collections.sort(Prodlist, new Comparator<Products>() {
                    @Override
                    public int compare(Products object1, Products object2) {
                        // String.compareTo is case-sensitive, so uppercase names sort before
                        // lowercase ones, for example "Zeta" before "agua".
                        return object1.getName().compareTo(object2.getName());
                    }
                });
            }

            if(tipo.equals(Listfiltro.get(3))){
                System.out.println("Ordenar por "+Listfiltro.get(3));
                Collections.sort(Prodlist, new Comparator<Products>() {
                    @Override
                    public int compare(Products object1, Products object2) {
                        return object2.getName().compareTo(object1.getName());
                    }
                });
            }

            for(int i=0; i<Prodlist.size(); i++){
                System.out.println(Prodlist.get(i).getName());
            }

        // notifyDataSetChanged redraws all rows, since every position may have moved.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_productos, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        viewHolder.Titulo.setText(Prodlist.get(i).getName());
        // Only the first image is used, so each product must have at least one image; the path
        // adds the sm folder under EndPoint.URL.
        String img = EndPoint.URL+"img/catalog/products/sm/"+Prodlist.get(i).getImages().get(0).getFile_name();
        Picasso.with(context).load(img).error(R.drawable.img_default).fit().centerInside().into(viewHolder.Img);
        // The pattern groups thousands with the default locale's separator, for example 1500 shows
        // as 1,500 coronitas in an English locale.
        DecimalFormat formatea = new DecimalFormat("#,###,###");
        viewHolder.Puntos.setText(formatea.format(Prodlist.get(i).getPrice())+" coronitas");

        viewHolder.Carrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped product's id, name, price, description and first image file are
                // committed to shared preferences before DetailActivity starts, with Experiencia
                // set to false. The Intent carries no extras.
                SharedPreferences.Editor editor = utils.Objeto(context).edit();
                editor.putString("Vistaf", "Producto");
                editor.putInt("Prodid", Prodlist.get(i).getId());
                editor.putString("Prodtitulo", Prodlist.get(i).getName());
                editor.putInt("Prodpuntos", Prodlist.get(i).getPrice());
                editor.putString("Proddesc", Prodlist.get(i).getDescription());
                editor.putString("Prodimg", Prodlist.get(i).getImages().get(0).getFile_name());
                editor.putBoolean("Experiencia", false);
                editor.commit();

                Intent h = new Intent(context, DetailActivity.class);
                context.startActivity(h);
                utils.getActivity(context).overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Prodlist.size();
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a background thread and publishResults on the main
        // thread, which is where Prodlist is replaced.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults resultados = new FilterResults();

                // An empty or null query returns the full list.
                if(charSequence == null || charSequence.length() == 0) {
                    resultados.values = listO;
                    resultados.count = listO.size();
                } else {
                    List<Products> filteredTerms = new ArrayList<>();
                    // Matches come from the full list, whatever an earlier query showed. The
                    // match is a case-insensitive substring, for example "cer" matches "Cerveza".
                    for (Products term : listO) {
                        if (term.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredTerms.add(term);
                        }
                    }

                    resultados.count = filteredTerms.size();
                    resultados.values = filteredTerms;
                }

                return resultados;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Zero matches also shows the full list, so a query that matches no name leaves
                // every product visible rather than an empty grid.
                if(results.count == 0){
                    Prodlist = listO;
                    notifyDataSetChanged();
                } else{
                    // values holds either listO or the new list built in performFiltering.
                    Prodlist = (List<Products>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Holds one product card: image, name, price text and the Carrito layout that receives taps.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView Img;

        ConstraintLayout Carrito;

        TextView Titulo, Puntos;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            Img = (ImageView) itemView.findViewById(R.id.Img);
            Titulo = (TextView) itemView.findViewById(R.id.Titulo);
            Puntos = (TextView) itemView.findViewById(R.id.Puntos);

            Carrito = (ConstraintLayout) itemView.findViewById(R.id.Carrito);
        }
    }
}
