/*
 * Shows a horizontal menu of child categories and loads products for the selected one. The
 * selected index lives in the "Opcion" preference: binding highlights the row at that position and
 * calls Experiencias for it. A tap stores the new position and rebinds all rows, so the highlight
 * moves and a new load starts. Experiencias fetches the catalog for an id, refreshes the
 * autocomplete suggestions and replaces the two-column product grid in the host view.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Categories;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ExperienciasAdapter extends RecyclerView.Adapter<ExperienciasAdapter.ViewHolder> {
    Context context;
    /**
     * Child categories in display order; positions in this list are what "Opcion" stores.
     */
    List<Categories> list;

    /**
     * The host screen view, the same one the parent adapter received; Experiencias looks its views
     * up from it.
     */
    View viewb ;
    RecyclerView Lista;Spinner FiltroImg;
    AutoCompleteTextView autocomplete;
    ProductAdapter productAdapter;
    /**
     * elementos holds product names for the autocomplete and is cleared on each nonempty load.
     */
    List<String> Listfiltro =  new ArrayList<>();List<String> elementos =  new ArrayList<>();
    Utils utils = new Utils();
    public ExperienciasAdapter(List<Categories> categories, Context context,View view) {
        this.list = categories;
        this.context = context;this.viewb = view;
    }

    @NonNull
    @Override
    public ExperienciasAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_menu,null);
        ExperienciasAdapter.ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ExperienciasAdapter.ViewHolder holder, int position) {

        holder.Titulo.setText(list.get(position).getName());

        // Reset first because holders are recycled, so only the row at the stored position ends up
        // marked.
        holder.selected.setVisibility(View.INVISIBLE);
        holder.Titulo.setTextColor(Color.BLACK);

        // The default of 0 selects the first child until a tap stores another index. Each bind of
        // the selected row sends a request, so any rebind of that row reloads its products.
        if (utils.Objeto(context).getInt("Opcion",0) == position){
            holder.selected.setVisibility(View.VISIBLE);
            holder.Titulo.setTextColor(Color.parseColor("#f2c43e"));
            Experiencias(list.get(position).getId());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously, so the rebinds triggered next already read the new
                // position.
                utils.Editor(context).putInt("Opcion",position).commit();
                notifyDataSetChanged();
            }
        });

    }

    public void Experiencias(int id){

        // Looked up on every call, so these fields always point at views inside the current viewb.
        Lista = (RecyclerView) viewb.findViewById(R.id.Lista);
        FiltroImg = (Spinner) viewb.findViewById(R.id.FiltroImg);
        autocomplete = (AutoCompleteTextView) viewb.findViewById(R.id.autocomplete);

        // A GET on the experiences catalog URL plus the id, with the saved "token" and a progress
        // dialog; the grid changes only inside onSucces.
        utils.WsRequest(context, Request.Method.GET, EndPoint.URL_EXPERIENCIES_CATALOG+id, null, utils.Objeto(context).getString("token",""), utils.progressDialog(utils.getActivity(context), "Obteniendo experiencias", "Espera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String response) {
                try {
                    // Parsed with the mapper from Utils into Login, whose product list feeds both
                    // the suggestions and the grid.
                    Login productos = utils.objectMapper().readValue(response, Login.class);
                    // An empty product list leaves the grid and suggestions from the previous
                    // load.
                    if (productos.getProducts().size() > 0){
                        elementos.clear();
                        for (int i = 0; i < productos.getProducts().size(); i++){
                            elementos.add(productos.getProducts().get(i).getName());
                        }

                        autocomplete.setAdapter(new ArrayAdapter(utils.getActivity(context), android.R.layout.simple_dropdown_item_1line, elementos));
                        // One watcher per adapter: it filters whichever productAdapter is current,
                        // so later loads add none.
                        if (productAdapter == null) autocomplete.addTextChangedListener(new TextWatcher() {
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

                        // Two columns with vertical scrolling.
                        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        Lista.setLayoutManager(layoutManager);
                        Lista.setHasFixedSize(true);

                        // Assigned after the null check above, so the first successful load is the
                        // only one that adds the watcher.
                        productAdapter = new ProductAdapter(context,productos.getProducts(),FiltroImg,viewb);

                        Lista.setAdapter(productAdapter);
                    }
                } catch (IOException e) {
                    // Parse failures are only printed, and the grid stays unchanged.
                    e.printStackTrace();
                }
            }

            // Request failures leave the screen unchanged.
            @Override
            public void Error(VolleyError error) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView Titulo;ImageView selected;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Titulo = (TextView) itemView.findViewById(R.id.Titulo);
            selected = (ImageView) itemView.findViewById(R.id.selected);
        }
    }
}
