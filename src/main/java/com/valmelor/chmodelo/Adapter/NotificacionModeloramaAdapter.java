/*
 * Lists notifications in a RecyclerView, each row showing a title and, above the body, the first
 * ten characters of the date. Tapping a row opens a dialog with the full title and body. The
 * dialog can be closed only through its own button, because back presses and outside touches are
 * turned off once it is shown.
 */
package com.valmelor.chmodelo.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Json.Response;
import com.valmelor.chmodelo.R;

import java.util.List;

public class NotificacionModeloramaAdapter extends RecyclerView.Adapter<NotificacionModeloramaAdapter.ViewHolder>{

    Context context;
    List<Response> list;

    public NotificacionModeloramaAdapter(Context context, List<Response> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.custom_notificacion_modelorama, null);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.Titulo.setText(list.get(position).getTitle());
        // substring(0,10) keeps only the leading ten characters of the date, so every date string
        // must be at least that long or the call throws StringIndexOutOfBoundsException.
        holder.Cuerpo.setText(list.get(position).getDate().substring(0,10)+"\n\n"+list.get(position).getBody());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and reads the item at the position captured
                // when the row was bound.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.alert_notificacion);

                TextView Titulo = (TextView) dialog.findViewById(R.id.Titulo);
                TextView Cuerpo = (TextView) dialog.findViewById(R.id.Cuerpo);
                TextView Btok = (TextView) dialog.findViewById(R.id.Btok);

                Titulo.setText(list.get(position).getTitle());
                Cuerpo.setText(list.get(position).getBody());

                Btok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The animation and transparent background are set before show() so they apply
                // when the window first appears.
                dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimationFade;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                // With both flags off, only the Btok button can dismiss the dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView Titulo, Cuerpo;

        public ViewHolder(View itemView) {
            super(itemView);

            Titulo = (TextView) itemView.findViewById(R.id.Titulo);
            Cuerpo = (TextView) itemView.findViewById(R.id.Cuerpo);

        }
    }
}
