/*
 * Shows a list of strings in white, except the row whose index equals PosicionColor, which gets a
 * highlight color.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.R;

import java.util.List;

public class ResumenAdapter extends RecyclerView.Adapter<ResumenAdapter.ViewHolder> {

    private Context mCtx;
    private List<String> ProductList;
    /**
     * Index of the highlighted row; a negative or out-of-range value highlights nothing.
     */
    int PosicionColor;

    public ResumenAdapter(Context mCtx, List<String> ProductList, int posicioColor) {
        this.mCtx = mCtx;
        this.ProductList = ProductList;
        this.PosicionColor = posicioColor;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.custom_resumen,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Resetting to white on every bind clears the highlight from a recycled row that was
        // highlighted before.
        holder.Titulo.setTextColor(Color.WHITE);

        if (position == PosicionColor){
            holder.Titulo.setTextColor(Color.parseColor("#f2c43e"));
        }

        holder.Titulo.setText(ProductList.get(position));
    }

    @Override
    public int getItemCount() {
        return ProductList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView Titulo;

        public ViewHolder(View itemView) {
            super(itemView);
            Titulo = itemView.findViewById(R.id.Titulo);
        }
    }
}
