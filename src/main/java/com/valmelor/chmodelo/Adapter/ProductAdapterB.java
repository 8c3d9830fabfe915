/*
 * Shows products in a RecyclerView grid and searches them by name, description or price text. The
 * caller passes in the product list, the RecyclerView and a Spinner. Prodlist is the list that
 * onBindViewHolder and getItemCount read, while ProdlistOriginal keeps the list given at
 * construction. The Filter from getFilter collects matches from ProdlistOriginal off the UI
 * thread, and publishResults swaps Prodlist on the UI thread and reattaches this same adapter with
 * a new grid. Tapping an item's Carrito area saves the product's fields to SharedPreferences and
 * then opens DetailActivity.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Products;
import com.valmelor.chmodelo.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapterB extends RecyclerView.Adapter<ProductAdapterB.ViewHolder>implements Filterable {
    Context context;
    /**
     * The list being drawn; publishResults replaces it with either the match list or
     * ProdlistOriginal.
     */
    List<Products> Prodlist;

    /**
     * Starts as the same list object as Prodlist, so edits to the caller's list also change what
     * searches run over. Filtering itself never changes it, because matches go into a new
     * ArrayList.
     */
    List<Products> ProdlistOriginal;
    Utils utils=new Utils();
    RecyclerView Productos;
    List<Products> Prod;
    Spinner FiltroImg;
    /**
     * Only references are stored, nothing is copied. Productos is the RecyclerView that the filter
     * later reattaches this adapter to.
     */
    public ProductAdapterB(Context context, List<Products> prodlist, List<Products> prod, RecyclerView productos, Spinner filtroImg) {
        this.context = context;
        this.Prodlist=prodlist;
        this.ProdlistOriginal=prodlist;
        this.Prod = prod;
        this.Productos = productos;
        this.FiltroImg = filtroImg;
    }


    @Override
    public Filter getFilter() {

        // Each getFilter call builds a new Filter. Android's Filter runs performFiltering on a
        // worker thread and then passes its result to publishResults on the UI thread.
        Filter filtro=new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults resultado=new FilterResults();
                // The search runs over the full starting list, whatever an earlier search showed.

                // si el constraint(filtro a aplicar) es diferente de null o de vacio
                if(constraint!= null && constraint.length()!=0){
                    System.out.println("Busqueda"+ProdlistOriginal.size());
                    List<Products> listatemporal=new ArrayList<>();


                    // A product matches when the lowercased query is a substring of its lowercased
                    // name, description or price digits, and any one field is enough. For example,
                    // "50" matches a price of 1500 because "1500" contains "50". Name and
                    // description must not be null, since toLowerCase is called on them.
                    for(Products products:ProdlistOriginal)
                    {
                        if(products.getName().toLowerCase().contains(constraint.toString().toLowerCase())
                                ||products.getDescription().toLowerCase().contains(constraint.toString().toLowerCase())
                                ||String.valueOf(products.getPrice()).toLowerCase().contains(constraint.toString().toLowerCase())
                        )
                        {
                            System.out.println("Titulo :"+products.getName());
                            listatemporal.add(products);
                        }
                    }
                    System.out.println("Tamano :"+listatemporal.size());
                    // publishResults branches on count, so count has to equal the size of the list
                    // stored in values.
                    resultado.values=listatemporal;
                    resultado.count=listatemporal.size();
                }

                //si no se cumple la condicion se le asigna el valor por defecto que se tenia antes de filtrar
                else{
                    System.out.println("nulo");
                    // An empty or null query brings back the full starting list.
                    resultado.values=ProdlistOriginal;
                    resultado.count=ProdlistOriginal.size();
                }
                return  resultado;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Count is 0 only when nothing matched or the starting list is empty, because the
                // empty-query branch reports the full list's size. The full list is then shown
                // instead of an empty grid; for example, searching "xyz" with no match leaves
                // every product visible.
                if(results.count==0){
                    System.out.println("sin cambios");
                    Prodlist=ProdlistOriginal;
                    // Both branches give Productos a new two-column vertical grid layout manager
                    // and show this adapter, over the Prodlist just chosen.
                    StaggeredGridLayoutManager Grid = new StaggeredGridLayoutManager(2,
                            StaggeredGridLayoutManager.VERTICAL);
                    Productos.setLayoutManager(Grid);
                    Productos.setHasFixedSize(true);
                    // Setting the adapter again makes the RecyclerView rebuild its item views from
                    // the Prodlist just assigned.
                    Productos.setAdapter(ProductAdapterB.this);
                }
                else{
                    System.out.println("con cambios");
                    // The cast holds because performFiltering stores a List<Products> in values in
                    // both of its branches.
                    Prodlist=(List<Products>)results.values;
                    StaggeredGridLayoutManager Grid = new StaggeredGridLayoutManager(2,
                            StaggeredGridLayoutManager.VERTICAL);
                    Productos.setLayoutManager(Grid);
                    Productos.setHasFixedSize(true);
                    Productos.setAdapter(ProductAdapterB.this);
                }
            }
        };
        return filtro;
    }

    /**
     * Holds the views of one custom_productos row, looked up once when the holder is created so
     * binding does not search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView Img;
        TextView Titulo;

        TextView Puntos;

        ConstraintLayout Carrito;
        public ViewHolder(View itemView) {
            super(itemView);

            Img=itemView.findViewById(R.id.Img);
            Titulo=itemView.findViewById(R.id.Titulo);
            Puntos=itemView.findViewById(R.id.Puntos);
            Carrito=itemView.findViewById(R.id.Carrito);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root gets no layout params from the
        // RecyclerView at inflation time.
        View view= LayoutInflater.from(context).inflate(R.layout.custom_productos,null);
        ProductAdapterB.ViewHolder vh=new ProductAdapterB.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.Titulo.setText(Prodlist.get(position).getName());
        // Every product needs at least one image, because the first image's file name is appended
        // to the small-catalog path under EndPoint.URL.
        String imageUrl = EndPoint.URL + "img/catalog/products/sm/" + Prodlist.get(position).getImages().get(0).getFile_name();
        // If loading fails, img_default is shown instead. fit().centerInside() scales the picture
        // to the ImageView's size without cropping.
        Picasso.with(context).load(imageUrl).error(R.drawable.img_default).fit().centerInside().into(holder.Img);
        holder.Puntos.setText(Prodlist.get(position).getPrice()+" coronitas");

        // position is captured when the row is bound, so the click reads whatever Prodlist holds
        // at that index when the click happens.
        holder.Carrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editar=utils.Objeto(context).edit();
                editar.putString("Vistaf","Producto");  // Se envia la vista desde donde se abre
                editar.putInt("Prodid",Prodlist.get(position).getId());
                editar.putString("Prodtitulo",Prodlist.get(position).getName());
                editar.putInt("Prodpuntos",Prodlist.get(position).getPrice());
                editar.putString("Proddesc",Prodlist.get(position).getDescription());
                editar.putString("Prodimg",Prodlist.get(position).getImages().get(0).getFile_name());
                editar.putBoolean("Experiencia",false);  // Se envia si es experiencia o no
                // commit writes synchronously, so every value is stored before DetailActivity is
                // started.
                editar.commit();


                Intent intent=new Intent(context, DetailActivity.class);
                context.startActivity(intent);
                // overridePendingTransition has to follow startActivity to take effect. It uses
                // slide_in_right for the entering screen and R.anim.nothing for the leaving one.
                utils.getActivity(context).overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the current Prodlist, so after a search the count follows the swapped-in list.
        return Prodlist.size();
    }



}
