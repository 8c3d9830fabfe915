/*
 * Shows a catalog of products with name, points and picture, and lets the user sort and search it.
 * The constructor calls Acciones, which loads the full catalog from a stored JSON string into
 * listall and wires the Filtro view to open a sort dialog. Sorting reorders the displayed list in
 * place. Searching builds new lists from listall and swaps them in as the displayed list. Tapping
 * a row saves that product's fields through Utils and then opens ProductoDetalleFrag.
 */
package com.valmelor.chmodelo.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Products;
import com.valmelor.chmodelo.Json.ProductsArray;
import com.valmelor.chmodelo.ProductoDetalleFrag;
import com.valmelor.chmodelo.R;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductoModeloramaAdapter extends RecyclerView.Adapter<ProductoModeloramaAdapter.ViewHolder> implements Filterable {

    Context context;
    /**
     * Rows currently displayed; Ordenar sorts it in place, and publishResults replaces it with the
     * search result.
     */
    List<Products>list;
    /**
     * Full catalog used as the search source; it is filled once in Acciones and is not reordered
     * by the filter.
     */
    List<Products> listall = new ArrayList<>();

    Utils utils = new Utils();
    /**
     * View that opens the sort dialog when clicked; the constructor needs it non-null because
     * Acciones sets its listener straight away.
     */
    ConstraintLayout Filtro;

    public ProductoModeloramaAdapter(Context context, List<Products> list, ConstraintLayout Filtro) {
        this.context = context;
        this.list = list;
        this.Filtro = Filtro;

        // Runs during construction, so the catalog is loaded and the sort trigger is live before
        // the first bind.
        Acciones();
    }

    public void Acciones(){
        ObjectMapper mapper = new ObjectMapper();
        // Keeps parsing from failing when the stored JSON has fields that Products or
        // ProductsArray do not declare.
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        try {
            // Reads the string stored under "Allproducts" and maps it to a ProductsArray whose
            // response holds the catalog entries.
            ProductsArray productsArray = mapper.readValue(utils.Objeto(context).getString("Allproducts",""), ProductsArray.class);
            listall.addAll(productsArray.getResponse());
        } catch (IOException e) {
            // On a parse failure the error is only printed, listall stays empty, and any non-empty
            // search then finds nothing.
            e.printStackTrace();
        }

        Filtro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click, so no dialog state is kept between
                // openings.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.alert_filtro);

                TextView Menos = dialog.findViewById(R.id.Menos);
                TextView Mas = dialog.findViewById(R.id.Mas);
                TextView Daz = dialog.findViewById(R.id.Daz);
                TextView Dza = dialog.findViewById(R.id.Dza);
                ImageView Close = dialog.findViewById(R.id.Close);

                // The four options map to Ordenar codes: Menos 0, Mas 1, Daz 2, Dza 3. Each option
                // sorts first and then closes the dialog.
                Menos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ordenar(0);
                        dialog.dismiss();
                    }
                });

                Mas.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ordenar(1);
                        dialog.dismiss();
                    }
                });

                Daz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ordenar(2);
                        dialog.dismiss();
                    }
                });

                Dza.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ordenar(3);
                        dialog.dismiss();
                    }
                });

                Close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Sets a fade animation and a transparent window background so the custom layout's
                // own shape shows.
                dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimationFade;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                // With cancelling turned off, neither the back key nor an outside touch closes the
                // dialog; only an option or Close does.
                dialog.setCancelable(false);
            }
        });
    }

    /**
     * Sorts the displayed list by price (0 ascending, 1 descending) or by name (2 ascending, 3
     * descending). Any other code leaves the order as is but still refreshes the view.
     */
    public void Ordenar(int Orden){
        switch (Orden){
            case 0:
                Collections.sort(list, new Comparator<Products>() {
                    @Override
                    public int compare(Products lhs, Products rhs) {
                        // Integer price difference gives ascending order: prices 300 and 150
                        // compare as 150, so the 150-point item comes first.
                        return lhs.getPrice() - rhs.getPrice();   }   });
                break;
            case 1:
                Collections.sort(list, new Comparator<Products>() {
                    @Override
                    public int compare(Products lhs, Products rhs) {
                        return rhs.getPrice() - lhs.getPrice();   }   });
                break;
            case 2:
                Collections.sort(list, new Comparator<Products>() {
                    @Override
                    public int compare(Products lhs, Products rhs) {
                        // String.compareTo compares UTF-16 code units and is case-sensitive, so
                        // "Zeta" sorts before "alfa".
                        return lhs.getName().compareTo(rhs.getName());   }   });
                break;
            case 3:
                Collections.sort(list, new Comparator<Products>() {
                    @Override
                    public int compare(Products lhs, Products rhs) {
                        return rhs.getName().compareTo(lhs.getName());   }   });

                break;
        }

        // A full refresh is needed because every position may have moved.
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Filter runs performFiltering on a worker thread and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();

                // The search always starts from the full catalog, not from the list currently
                // shown, so narrowing a query re-scans everything.
                List<Products> tmp = listall;

                // An empty or null query hands back the full catalog.
                if (charSequence!=null && charSequence.length()!=0){
                    System.out.println("Busqueda" + tmp.size());

                    List<Products> resultado = new ArrayList<>();
                    for (Products c : tmp){
                        // Case-insensitive substring match on the name: the query "ab" matches
                        // "Cabo" and "ABC".
                        if (c.getName().toLowerCase().contains(charSequence.toString().toLowerCase())){
                            System.out.println("Titulo :" + c.getName());
                            resultado.add(c);
                        }
                    }

                    filterResults.values = resultado;
                    filterResults.count = resultado.size();
                }else {
                    System.out.println("nulo" );
                    // The displayed list becomes listall itself, so a later Ordenar call sorts the
                    // full catalog in place.
                    filterResults.values = listall;
                    filterResults.count = listall.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A search with no matches keeps whatever list was already displayed instead of
                // showing an empty grid.
                if (filterResults.count==0){
                    System.out.println("sin cambios");
                    list = list;
                    notifyDataSetChanged();
                }else {
                    System.out.println("con cambios");
                    // The values come from performFiltering, which always stores a List<Products>
                    // there.
                    list = (List<Products>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_producto,null);
        return new ViewHolder(view);
    }

    /**
     * Adapter-wide toggle read by onBindViewHolder.
     */
    boolean bandera = true;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Row height alternates between 654 and 756 pixels on successive bind calls. Because the
        // flag is shared, the height a row gets depends on the order of binds, not on its
        // position.
        if (bandera){
            bandera = false;
            holder.Contenedor.getLayoutParams().height = 654;
        }else {
            bandera = true;
            holder.Contenedor.getLayoutParams().height = 756;
        }

        holder.Nombre.setText(list.get(position).getName());
        holder.Puntos.setText(list.get(position).getPrice() + " Pts.");
        // The small-image URL is built from the endpoint base plus the first image's file name, so
        // every product needs at least one image.
        String url = EndPoint.URL + "img/catalog/products/sm/" + list.get(position).getImages().get(0).getFile_name();

        // Picasso scales the image to fit inside the ImageView and shows img_default if loading
        // fails.
        Picasso.with(context)
                .load(url)
                .error(R.drawable.img_default)
                .fit()
                .centerInside()
                .into(holder.Producto);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the tapped product's id, name, price, description and first image name
                // under the "Prod…" keys before the detail fragment is loaded.
                utils.Editor(context).putInt("Prodid", list.get(position).getId()).commit();
                utils.Editor(context).putString("Prodtitulo", list.get(position).getName()).commit();
                utils.Editor(context).putInt("Prodpuntos", list.get(position).getPrice()).commit();
                utils.Editor(context).putString("Proddesc", list.get(position).getDescription()).commit();
                utils.Editor(context).putString("Prodimg", list.get(position).getImages().get(0).getFile_name()).commit();
                // Assumes the context is an AppCompatActivity, since the fragment manager is taken
                // from it.
                utils.CargaFragmento(new ProductoDetalleFrag(), ((AppCompatActivity)context).getSupportFragmentManager());
            }
        });



    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class  ViewHolder extends RecyclerView.ViewHolder {

        ImageView Mas;
        RelativeLayout Contenedor;
        ImageView Producto;
        TextView Nombre;
        TextView Puntos;

        public ViewHolder(View itemView) {
            super(itemView);
            Mas = itemView.findViewById(R.id.Mas);
            Contenedor = itemView.findViewById(R.id.Contenedor);
            Producto = itemView.findViewById(R.id.Producto);
            Nombre = itemView.findViewById(R.id.Nombre);
            Puntos = itemView.findViewById(R.id.Puntos);
        }
    }
}
