/*
 * Lists notifications with their title and a date formatted by Utils.FechaFormat. Tapping a row
 * does not show the text in place. It writes the view type, title, body and formatted date into
 * the shared preferences returned by Utils.Objeto and commits them. It then starts DetailActivity
 * with a right-slide transition; the Intent carries no extras, so the item is passed only as those
 * stored keys.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Activity.DetailActivity;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Response;
import com.valmelor.chmodelo.R;

import java.util.List;

public class Notificacion_cAdapter extends RecyclerView.Adapter<Notificacion_cAdapter.ViewHolder>{

    Utils utils = new Utils();

    Context context;
    List<Response> Notificacionlist;

    public Notificacion_cAdapter(Context context, List<Response> list){
        this.context = context;
        Notificacionlist = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.custom_notificaciones_active, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        holder.Titulo.setText(Notificacionlist.get(i).getTitle());
        holder.Fecha.setText(utils.FechaFormat(Notificacionlist.get(i).getDate(), 1));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = utils.Objeto(context).edit();
                editor.putString("Vistaf", "Notificacion");
                editor.putString("Title", Notificacionlist.get(i).getTitle());
                editor.putString("Body", Notificacionlist.get(i).getBody());
                editor.putString("Fechan", utils.FechaFormat(Notificacionlist.get(i).getDate(), 1));
                // commit() writes synchronously, so the values are stored before DetailActivity is
                // started on the following lines.
                editor.commit();

                Intent h = new Intent(context, DetailActivity.class);
                context.startActivity(h);
                // overridePendingTransition must follow startActivity to affect that transition,
                // so these two steps keep this order.
                utils.getActivity(context).overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Notificacionlist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView Titulo, Fecha;

        public ViewHolder(View itemView) {
            super(itemView);
            Titulo = itemView.findViewById(R.id.Titulo);
            Fecha = itemView.findViewById(R.id.Fecha);
        }
    }
}
