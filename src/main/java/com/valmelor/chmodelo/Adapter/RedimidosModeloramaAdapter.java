/*
 * Lists point redemptions with a reformatted date, the item name, points with thousands grouping,
 * and a tracking number, all bound directly from the Items list.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Json.Items;
import com.valmelor.chmodelo.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class RedimidosModeloramaAdapter extends RecyclerView.Adapter<RedimidosModeloramaAdapter.ViewHolder> {

    Context context;
    List<Items> list;

    public RedimidosModeloramaAdapter(Context context, List<Items> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_redimidos,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RedimidosModeloramaAdapter.ViewHolder holder, final int position) {

        // Reorders an ISO-style created value shaped YYYY-MM-DD… into DD/MM/YYYY by character
        // position. The string must have at least 10 characters, or substring throws.
        holder.Fecha.setText(list.get(position).getCreated().substring(8,10)+"/"+
                list.get(position).getCreated().substring(5,7)+"/"+
                list.get(position).getCreated().substring(0,4));

        holder.Concepto.setText(list.get(position).getName());

        NumberFormat formatter = new DecimalFormat("#,###,###");
        // The "#,###,###" pattern uses the default locale's grouping separator and drops decimals.
        holder.Puntos.setText(formatter.format(list.get(position).getTotal()) + " Pts.");

        // The tracking number is shown as returned, so a null value leaves the text empty.
        holder.Guiatxt.setText(list.get(position).getTracking_number());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class  ViewHolder extends RecyclerView.ViewHolder {

        TextView Fecha;
        TextView Concepto;
        TextView Puntos;
        TextView Guiatxt;

        public ViewHolder(View itemView) {
            super(itemView);
            Fecha = itemView.findViewById(R.id.Fecha);
            Concepto = itemView.findViewById(R.id.Concepto);
            Puntos = itemView.findViewById(R.id.Puntos);
            Guiatxt = itemView.findViewById(R.id.Guiatxt);
        }
    }
}
