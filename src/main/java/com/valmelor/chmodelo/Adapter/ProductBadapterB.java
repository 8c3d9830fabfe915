/*
 * Shows products in a grid and searches them by name, description or price text, handing each
 * result to a new ProductBadapter. listAll is the list this adapter draws, and listoriginal keeps
 * the list given at construction. The Filter from getFilter collects matches from listoriginal off
 * the UI thread, and publishResults puts a new ProductBadapter with a new two-column grid on the
 * Productos RecyclerView. Because ProductBadapter's constructor resets the Spinner, the sort
 * Spinner then works on the result being shown. Tapping an item's Carrito area saves the product
 * with Experiencia set to true and opens DetailActivity.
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

public class ProductBadapterB extends RecyclerView.Adapter<ProductBadapterB.ViewHolder>implements Filterable {
    Context context;
    List<Products> listAll;

    /**
     * Starts as the same list object as listAll. Filtering never changes it, since matches go into
     * a new ArrayList. However, the ProductBadapter created after an empty or no-match search
     * sorts this same list in place, and later searches then go through it in that order.
     */
    List<Products> listoriginal;
    RecyclerView Productos;
    List<Products> Prod;
    Spinner FiltroImg;
    /**
     * Only references are stored. Productos is the RecyclerView that publishResults later gives a
     * ProductBadapter.
     */
    public ProductBadapterB(Context context, List<Products> listAll, List<Products> prod, RecyclerView productos, Spinner filtroImg) {
        this.context = context;
        this.listAll = listAll;
        this.listoriginal = listAll;
        Prod = prod;
        Productos = productos;
        FiltroImg = filtroImg;
    }


    @Override
    public Filter getFilter() {

        // Android runs performFiltering on a worker thread and publishResults on the UI thread.
        Filter filtro=new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults resultado=new FilterResults();
                // The search starts from listoriginal, whatever a previous search showed.

                // si el constraint(filtro a aplicar) es diferente de null o de vacio
                if(constraint!= null && constraint.length()!=0){
                    System.out.println("Busqueda"+listoriginal.size());
                    List<Products> listatemporal=new ArrayList<>();


                    // A product matches when the lowercased query is a substring of its lowercased
                    // name, description or price digits. For example, "12" matches a price of 120.
                    // Name and description must not be null, since toLowerCase is called on them.
                    for(Products products:listoriginal)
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
                    resultado.values=listatemporal;
                    // publishResults branches on count, so count must equal the size of the list
                    // placed in values.
                    resultado.count=listatemporal.size();
                }

                //si no se cumple la condicion se le asigna el valor por defecto que se tenia antes de filtrar
                else{
                    System.out.println("nulo");
                    // An empty or null query brings back the full starting list.
                    resultado.values=listoriginal;
                    resultado.count=listoriginal.size();
                }
                return  resultado;
            }


            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Count is 0 only when nothing matched or the starting list is empty. The full
                // list is then shown instead of an empty grid; for example, a query of "qqq" with
                // no match leaves every product visible.
                if(results.count==0){
                    System.out.println("sin cambios");
                    listAll=listoriginal;
                    // Each publish installs a new two-column vertical StaggeredGridLayoutManager
                    // on Productos and a ProductBadapter over listAll, so the sort spinner works
                    // on the result.
                    StaggeredGridLayoutManager Grid = new StaggeredGridLayoutManager(2,
                            StaggeredGridLayoutManager.VERTICAL);
                    Productos.setLayoutManager(Grid);
                    Productos.setHasFixedSize(true);
                    // The new ProductBadapter sorts listAll, which here is listoriginal itself,
                    // whenever a sort option is selected.
                    Productos.setAdapter(new ProductBadapter(context,listAll,FiltroImg));
                }
                else{
                    System.out.println("con cambios");
                    // The cast holds because performFiltering stores a List<Products> in values in
                    // both branches.
                    listAll=(List<Products>)results.values;
                    StaggeredGridLayoutManager Grid = new StaggeredGridLayoutManager(2,
                            StaggeredGridLayoutManager.VERTICAL);
                    Productos.setLayoutManager(Grid);
                    Productos.setHasFixedSize(true);
                    // From here on the RecyclerView draws through the new ProductBadapter rather
                    // than this adapter.
                    Productos.setAdapter(new ProductBadapter(context,listAll,FiltroImg));
                }
            }
        };
        return filtro;
    }

    /**
     * Holds the views of one custom_productos row, found once per holder so binding does not
     * search the view tree again.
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
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Utils utils=new Utils();
        holder.Titulo.setText(listAll.get(position).getName());
        // Each product needs at least one image, because the first image's file name is appended
        // to the small-catalog path under EndPoint.URL.
        String imageUrl = EndPoint.URL + "img/catalog/products/sm/" + listAll.get(position).getImages().get(0).getFile_name();
        // If loading fails, img_default is shown. fit().centerInside() scales the picture to the
        // ImageView without cropping.
        Picasso.with(context).load(imageUrl).error(R.drawable.img_default).fit().centerInside().into(holder.Img);
        holder.Puntos.setText(String.valueOf(listAll.get(position).getPrice()));

        // position is captured at bind time, so the click reads whatever listAll holds at that
        // index when the click happens.
        holder.Carrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editar=utils.Objeto(context).edit();
                editar.putString("Vistaf","Producto");  // Se envia la vista desde donde se abre
                editar.putInt("Prodid",listAll.get(position).getId());
                editar.putString("Prodtitulo",listAll.get(position).getName());
                editar.putInt("Prodpuntos",listAll.get(position).getPrice());
                editar.putString("Proddesc",listAll.get(position).getDescription());
                editar.putString("Prodimg",listAll.get(position).getImages().get(0).getFile_name());
                editar.putBoolean("Experiencia",true);  // Se envia si es experiencia o no
                // commit writes synchronously, so the values are stored before DetailActivity is
                // started.
                editar.commit();


                Intent intent=new Intent(context, DetailActivity.class);
                context.startActivity(intent);
                // Must follow startActivity to take effect. It uses slide_in_right for the
                // entering screen and R.anim.nothing for the leaving one.
                utils.getActivity(context).overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows listAll, which publishResults reassigns.
        return listAll.size();
    }



}
