/*
 * Lists product category names and, when one is tapped, loads that category's products into a
 * shared RecyclerView as a two-column staggered grid. A tap sends a GET for the category id. If
 * the reply has products, it closes the category dialog, refills listb, installs a new
 * ProductoModeloramaAdapter on Lista and hooks the search box Caja to that adapter's filter. An
 * empty category only shows a toast and leaves the dialog, grid and search box untouched. The
 * watcher stored in Caja's tag is the state carried between taps, so a later tap can detach the
 * earlier watcher.
 */
package com.valmelor.chmodelo.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Categories;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.Products;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoriaModeloramaAdapter extends RecyclerView.Adapter<CategoriaModeloramaAdapter.ViewHolder> {
    Context context;
    List<Categories> list;
    RecyclerView Lista;
    /**
     * Dismissed only when the tapped category returns at least one product.
     */
    Dialog Dialog;
    /**
     * Replaced on every successful tap; the search watcher reads this field at each keystroke, so
     * filtering acts on the latest grid.
     */
    ProductoModeloramaAdapter adapter;
    /**
     * Kept across taps; each successful tap replaces its products with the tapped category's.
     */
    List<Products> listb=new ArrayList<>();
    ConstraintLayout Filtro;
    /**
     * Its view tag holds the active TextWatcher so that the next category can detach it.
     */
    AutoCompleteTextView Caja;


    public CategoriaModeloramaAdapter(Context context, List<Categories> list,RecyclerView Lista,Dialog Dialog,ConstraintLayout Filtro,AutoCompleteTextView Caja) {
        this.context = context;
        this.list = list;
        this.Lista=Lista;
        this.Dialog=Dialog;
        this.Filtro=Filtro;
        this.Caja=Caja;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_categoria_modelorama,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.Titulo.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils utils=new Utils();
                // The category id is appended to the rewritten endpoint; the token comes from the
                // store returned by utils.Objeto.
                utils.WsRequest(context, Request.Method.GET, EndPoint.URL_CATEGORIES_ID.replace("collaborator","participant") + list.get(position).getId(), null, utils.Objeto(context).getString("token", ""), utils.progressDialog(utils.getActivity(context), "Obteniendo productos", "Espera"), new Utils.ServerVolleyCallback() {
                    @Override
                    public void onSucces(String result) {

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try {
                            JSONObject response = new JSONObject(result);
                            // The product list sits in a JSON string under "response", mapped onto
                            // Login with unknown fields ignored.
                            Login data = objectMapper.readValue(response.getString("response"), Login.class);
                            if (data.getProducts().size() > 0) {
                                Dialog.dismiss();
                                listb.clear();
                                listb.addAll(data.getProducts());
                                // Two spans stacked vertically give the two-column product grid.
                                StaggeredGridLayoutManager grid=new StaggeredGridLayoutManager(2,LinearLayoutManager.VERTICAL);
                                Lista.setLayoutManager(grid);
                                Lista.setHasFixedSize(true);
                                // The same listb instance backs each new adapter; it was cleared
                                // and refilled just above.
                                adapter=new ProductoModeloramaAdapter(context,listb,Filtro);
                                Lista.setAdapter(adapter);
                                // The watcher that an earlier category dialog left on Caja is
                                // swapped for this one, so each keystroke filters once.
                                Caja.removeTextChangedListener((TextWatcher) Caja.getTag());
                                TextWatcher buscador = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        // Empty text is passed to the filter too, so clearing the
                                        // box shows the whole catalogue again.
                                        adapter.getFilter().filter(s);
                                    }
                                };
                                // The tag is stored before the watcher is attached so that the
                                // next tap finds it and removes it.
                                Caja.setTag(buscador);
                                Caja.addTextChangedListener(buscador);

                            } else {
                                Toast.makeText(context, "Categoria sin productos", Toast.LENGTH_LONG).show();
                            }
                        } catch (IOException e) {
                            // Parse failures are only logged, leaving the dialog open and the grid
                            // as it was.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void Error(VolleyError error) {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView Titulo;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Titulo=(TextView) itemView.findViewById(R.id.Titulo);
        }
    }
}
