/*
 * Lists dispersion records, each row showing a formatted date, the card number, an amount and a
 * comment. Rows whose type is "DEUDA" or "PAGO ADEUDO" are drawn in red with a minus sign and a
 * detail icon. Tapping such a row saves "Vistaf" as "Descuento" and opens DetailActivity. Other
 * rows stay dark, hide the icon and only print a log line when tapped.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.DispersionArrayJson;
import com.valmelor.chmodelo.R;

import java.util.List;

public class DispersionesAdapter extends RecyclerView.Adapter<DispersionesAdapter.ViewHolder> {

    Context context;
    List<DispersionArrayJson> list;
    public DispersionesAdapter(Context context, List<DispersionArrayJson> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_dispersion,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        Utils utils = new Utils();
        holder.Fecha.setText(utils.FechaFormat(list.get(i).getDate(),1));
        holder.Numero.setText(list.get(i).getCard_number());

        // Both branches set the colors and the icon's visibility because holders are recycled;
        // without the reset, a plain row could keep the red text of a debt row it showed before.
        if (list.get(i).getType().equals("DEUDA") || list.get(i).getType().equals("PAGO ADEUDO")){
            holder.Monto.setTextColor(Color.parseColor("#f03434"));
            holder.Montivo.setTextColor(Color.parseColor("#f03434"));
            holder.Detalle.setVisibility(View.VISIBLE);
            // The amount is concatenated as it is, so 150 shows as "- $ 150" here and "$ 150" in
            // the other branch.
            holder.Monto.setText("- $ "+list.get(i).getAmount());
            holder.Montivo.setText(list.get(i).getComments());
        }else{

            holder.Detalle.setVisibility(View.INVISIBLE);
            holder.Monto.setTextColor(Color.parseColor("#212121"));
            holder.Montivo.setTextColor(Color.parseColor("#212121"));

            holder.Monto.setText("$ "+list.get(i).getAmount());
            holder.Montivo.setText(list.get(i).getComments());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the type again at click time, using the position i captured at bind.
                if (list.get(i).getType().equals("DEUDA") || list.get(i).getType().equals("PAGO ADEUDO")) {
                    Utils utils = new Utils();
                    SharedPreferences.Editor editor = utils.Objeto(context).edit();
                    editor.putString("Vistaf", "Descuento");
                    // commit writes synchronously, so the "Vistaf" value is saved before
                    // DetailActivity is started.
                    editor.commit();
                    Intent intent = new Intent(context, DetailActivity.class);
                    utils.getActivity(context).startActivity(intent);
                    // The new screen slides in from the right, while R.anim.nothing is used for
                    // the current one.
                    utils.getActivity(context).overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                }else{
                    System.out.println("no hagas nada");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView Fecha,Numero,Monto,Montivo;
        ImageView Detalle;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Fecha = (TextView) itemView.findViewById(R.id.Fecha);
            Numero = (TextView) itemView.findViewById(R.id.Numero);
            Monto = (TextView) itemView.findViewById(R.id.Monto);
            Montivo = (TextView) itemView.findViewById(R.id.Montivo);
            Detalle = (ImageView) itemView.findViewById(R.id.Detalle);
        }
    }

}
