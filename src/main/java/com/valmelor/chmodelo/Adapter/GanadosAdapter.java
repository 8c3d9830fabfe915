/*
 * Lists coronitas movements, each row showing its comment and a grouped amount followed by "
 * coronitas". Entries typed "DEUDA" or "PAGO ADEUDO" show in red with a detail icon. Tapping one
 * of them saves "Vistaf" as "Descuento" and opens DetailActivity. Other entries are dark, hide the
 * icon and only print a log line when tapped.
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
import com.valmelor.chmodelo.Json.CoronitasResponse;
import com.valmelor.chmodelo.R;

import java.text.DecimalFormat;
import java.util.List;

public class GanadosAdapter extends RecyclerView.Adapter<GanadosAdapter.ViewHolder> {
    List<CoronitasResponse> Ganadoslist ;
    Context context;

    public GanadosAdapter(Context context, List<CoronitasResponse> coronitasResponses) {
        this.context = context;
        this.Ganadoslist = coronitasResponses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_ganados,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        holder.Subtitulo.setText(Ganadoslist.get(i).getComment());
        // Both branches set the text color and the icon's visibility, so a recycled holder does
        // not keep the look of a debt row.
        if(Ganadoslist.get(i).getType().equals("DEUDA") || Ganadoslist.get(i).getType().equals("PAGO ADEUDO")){
            holder.Cantidad.setTextColor(Color.parseColor("#f03434"));
            holder.Detalle.setVisibility(View.VISIBLE);
            // The pattern groups digits by thousands and has no fraction digits. So 1234567
            // becomes "1,234,567 coronitas", using the default locale's grouping sign, and any
            // fraction is not shown.
            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String formatteds = formatter.format(Ganadoslist.get(i).getAmount());
            formatteds = formatteds+" coronitas";
            System.out.println("Resultado: "+formatteds);
            holder.Cantidad.setText(formatteds);
        }else{
            holder.Detalle.setVisibility(View.INVISIBLE);
            holder.Cantidad.setTextColor(Color.parseColor("#212121"));

            DecimalFormat formatter = new DecimalFormat("#,###,###");
            String formatteds = formatter.format(Ganadoslist.get(i).getAmount());
            formatteds = formatteds+" coronitas";

            holder.Cantidad.setText(formatteds);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the type again at click time, using the position i captured at bind.
                if (Ganadoslist.get(i).getType().equals("DEUDA") || Ganadoslist.get(i).getType().equals("PAGO ADEUDO")) {
                    Utils utils = new Utils();
                    SharedPreferences.Editor editor = utils.Objeto(context).edit();
                    editor.putString("Vistaf", "Descuento");
                    // commit is synchronous, so the preference is written before DetailActivity
                    // starts.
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
        return Ganadoslist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView Subtitulo, Cantidad;
        ImageView Detalle;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Subtitulo = (TextView) itemView.findViewById(R.id.Subtitulo);
            Cantidad = (TextView) itemView.findViewById(R.id.Cantidad);
            Detalle = (ImageView) itemView.findViewById(R.id.Detalle);
        }
    }
}
