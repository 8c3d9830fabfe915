/*
 * Lists products in a RecyclerView and lets a Spinner reorder them by price or by name. Creating
 * the adapter fills the Spinner with four sort labels and connects its selection to Ordenar, which
 * sorts the given list in place and redraws every row. Each row shows the name, first image and
 * price. Tapping a row's Carrito area saves the product to SharedPreferences with Experiencia set
 * to true and opens DetailActivity.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Products;
import com.google.android.material.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProductBadapter extends RecyclerView.Adapter<ProductBadapter.ViewHolder> {
    Context context;
    /**
     * This is the caller's list itself, not a copy, so sorting here also reorders it for anything
     * else holding it.
     */
    List<Products> list;
    /**
     * Spinner labels. Ordenar picks its comparator by comparing the selected label with these
     * entries by index, so their order and text decide which sort runs.
     */
    List<String> Listfiltro=new ArrayList<>();

    Spinner FiltroImg;
    /**
     * Because Cargar runs here, creating an adapter replaces whatever adapter and listener the
     * Spinner had before.
     */
    public ProductBadapter(Context context, List<Products> list,Spinner filtroImg) {
        this.context = context;
        this.list = list;
        FiltroImg = filtroImg;
        Cargar();
    }

    public void Cargar(){
        Listfiltro.add("Precio: de Menor a mayor");
        Listfiltro.add("Precio: de Mayor a menor");
        Listfiltro.add("Nombre: de la A ala Z");
        Listfiltro.add("Nombre de la Z ala A");
        // R in this file is the Material library's R. That is why the app's own resources below
        // use the full com.valmelor.chmodelo.R name.
        ArrayAdapter<String> adapterFiltro = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, Listfiltro);
        // Replacing the Spinner's adapter resets its choices to these four labels. The Spinner
        // also reports its initial selection, so the list is normally sorted by ascending price
        // soon after it appears.
        FiltroImg.setAdapter(adapterFiltro);
        FiltroImg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                System.out.println(Listfiltro.get(position));

                // position can index Listfiltro directly because the same list backs the Spinner's
                // choices.
                Ordenar(Listfiltro.get(position));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    public void Ordenar(String text){

        // The four checks are separate ifs, but since the labels differ, at most one sort runs. A
        // text that matches no label sorts nothing but still redraws.
        if(text.equals(Listfiltro.get(0))){
            System.out.println("Ordenar por "+Listfiltro.get(0));
            Collections.sort(list, new Comparator<Products>() {
                @Override
                public int compare(Products j1, Products j2) {
                    // Sorts ascending by price using subtraction: prices 300 and 1200 give -900,
                    // so 300 comes first. Collections.sort is stable, so products with equal
                    // prices keep their earlier order.
                    return j1.getPrice()-j2.getPrice();
                }
            });
        }

        if(text.equals(Listfiltro.get(1))){
            System.out.println("Ordenar por "+Listfiltro.get(1));
            Collections.sort(list, new Comparator<Products>() {
                @Override
                public int compare(Products j1, Products j2) {
                    return j2.getPrice()-j1.getPrice();
                }
            });
        }

        if(text.equals(Listfiltro.get(2))){
            System.out.println("Ordenar por "+Listfiltro.get(2));
            Collections.sort(list, new Comparator<Products>() {
                @Override
                public int compare(Products j1, Products j2) {
                    // String.compareTo orders by character code, so uppercase comes before
                    // lowercase: "Zeta" sorts before "alfa".
                    return j1.getName().compareTo(j2.getName());
                }
            });
        }


        if(text.equals(Listfiltro.get(3))){
            System.out.println("Ordenar por "+Listfiltro.get(3));
            Collections.sort(list, new Comparator<Products>() {
                @Override
                public int compare(Products j1, Products j2) {
                    return j2.getName().compareTo(j1.getName());
                }
            });
        }

        // Needed after any sort because the list changed in place and the rows already bound no
        // longer match their positions.
        notifyDataSetChanged();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView Img;
        TextView Titulo;

        TextView Puntos;

        ConstraintLayout Carrito;
        public ViewHolder(View itemView) {
            super(itemView);

            Img=itemView.findViewById(com.valmelor.chmodelo.R.id.Img);
            Titulo=itemView.findViewById(com.valmelor.chmodelo.R.id.Titulo);
            Puntos=itemView.findViewById(com.valmelor.chmodelo.R.id.Puntos);
            Carrito=itemView.findViewById(com.valmelor.chmodelo.R.id.Carrito);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(com.valmelor.chmodelo.R.layout.custom_productos,null);
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,int position) {
        Utils utils=new Utils();
        holder.Titulo.setText(list.get(position).getName());
        // Each product needs at least one image, because the first file name is appended to the
        // small-catalog path under EndPoint.URL.
        String imageUrl = EndPoint.URL + "img/catalog/products/sm/" + list.get(position).getImages().get(0).getFile_name();
        Picasso.with(context).load(imageUrl).error(com.valmelor.chmodelo.R.drawable.img_default).fit().centerInside().into(holder.Img);
        // Shows the bare price number, with no unit text after it.
        holder.Puntos.setText(String.valueOf(list.get(position).getPrice()));

        holder.Carrito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time. Ordenar calls notifyDataSetChanged, so rows
                // are rebound after a sort and this listener reads the sorted list at the row's
                // new index.
                SharedPreferences.Editor editar=utils.Objeto(context).edit();
                editar.putString("Vistaf","Producto");  // Se envia la vista desde donde se abre
                editar.putInt("Prodid",list.get(position).getId());
                editar.putString("Prodtitulo",list.get(position).getName());
                editar.putInt("Prodpuntos",list.get(position).getPrice());
                editar.putString("Proddesc",list.get(position).getDescription());
                editar.putString("Prodimg",list.get(position).getImages().get(0).getFile_name());
                editar.putBoolean("Experiencia",true);  // Se envia si es experiencia o no
                // commit writes synchronously, so the values are stored before DetailActivity
                // starts.
                editar.commit();


                Intent intent=new Intent(context, DetailActivity.class);
                context.startActivity(intent);
                // The transition override follows startActivity so it applies to the screen just
                // launched.
                utils.getActivity(context).overridePendingTransition(com.valmelor.chmodelo.R.anim.slide_in_right, com.valmelor.chmodelo.R.anim.nothing);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
