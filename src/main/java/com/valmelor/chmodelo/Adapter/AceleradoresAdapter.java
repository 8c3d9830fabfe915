/*
 * Binds a list of accelerator records into rows that show the title, start and end dates, the
 * goal, the progress text, an optional comment and a percentage with a progress bar. The adapter
 * keeps the list, a Utils helper for date and number formatting, and one label string that goes
 * before every row's progress text. Tapping a row's info icon opens a dialog with that
 * accelerator's calculation method and payment rules. The dialog cannot be cancelled and closes
 * only through its Cerrar view.
 */
package com.valmelor.chmodelo.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Accelerators;
import com.valmelor.chmodelo.R;

import java.text.DecimalFormat;
import java.util.List;

public class AceleradoresAdapter extends RecyclerView.Adapter<AceleradoresAdapter.ViewHolder>
{
    Context context;
    List<Accelerators> Acelist;
    Utils utils =new Utils();
    /**
     * Label that goes before the formatted result in every row; it is the same for all rows of
     * this adapter.
     */
    String Etiqueta;
    public  AceleradoresAdapter(Context context, List<Accelerators> Acelist,String etiqueta)
    {
        this.context=context;
        this.Acelist=Acelist;
        this.Etiqueta=etiqueta;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflates one row; its child views are looked up once in ViewHolder and reused on every
        // bind.
        View view= LayoutInflater.from(context).inflate(R.layout.custom_aceleradores,null);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        holder.Titulo.setText(Acelist.get(position).getTitle());
        holder.Fechai.setText("Fecha Inicio: "+utils.FechaFormat(Acelist.get(position).getDate(),2));
        holder.Fechaf.setText("Fecha Fin: "+utils.FechaFormat(Acelist.get(position).getDate_end(),2));
        // The goal text is the getAppend value, then the number formatted by Utils.Numformat, then
        // the getPrepend value; the progress text below is built the same way from getResult.
        String meta=Acelist.get(position).getAppend()+utils.Numformat(String.valueOf(Acelist.get(position).getGoal()))+Acelist.get(position).getPrepend();
        holder.Meta.setText(" Meta: "+meta);
        String progreso=Acelist.get(position).getAppend()+utils.Numformat(String.valueOf(Acelist.get(position).getResult()))+Acelist.get(position).getPrepend();
        holder.Progresotxt.setText(Etiqueta+" "+progreso);
        // An empty comment hides the view. The else branch makes it visible again because a
        // recycled row may have been hidden by an earlier item.
        if (Acelist.get(position).getComment().equals(""))
        {
            holder.Comentarios.setVisibility(View.GONE);
        }
        else
        {
            holder.Comentarios.setVisibility(View.VISIBLE);
            holder.Comentarios.setText(Acelist.get(position).getComment());
        }

        // Formats with one decimal place, so 87.46 shows as "87.5%" and 135.2 shows as "135.2%".
        String porcentaje =new DecimalFormat("0.0").format(Acelist.get(position).getPercentage());
        holder.Porcentaje.setText(porcentaje+"%");
        // Above 100 the bar is set to 100 while the text keeps the full value. Otherwise the cast
        // truncates, so 87.9 sets 87. The true argument animates the change.
        if (Acelist.get(position).getPercentage() >100)
        {
            holder.Progreso.setProgress(100,true);
        }
        else
        {
            int avance= (int) Acelist.get(position).getPercentage();
            System.out.println(avance);
            holder.Progreso.setProgress(avance,true);
        }

        // The info icon is made visible only when a calculation method exists, and hidden again
        // on a recycled row without one.
        if (Acelist.get(position).getCalculation()!=null)
        {
            holder.Informacion.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.Informacion.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind so it reads the item at this row's position; it
        // is set even while the icon is hidden.
        holder.Informacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                final Dialog dialog=new Dialog(context);
                dialog.setContentView(R.layout.alert_kpis);

                TextView texto =dialog.findViewById(R.id.Texto);
                TextView cerrar =dialog.findViewById(R.id.Cerrar);
                TextView titulo =dialog.findViewById(R.id.Titulo);
                titulo.setText("Descripción del acelerador");
                cerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // Calculation and rules appear under their own headings, separated by a blank
                // line.
                texto.setText("Método de cálculo\n"+Acelist.get(position).getCalculation() +"\n" +"\n" +
                       "Reglas de pago\n"+ Acelist.get(position).getRules());

                // A transparent window background lets the layout's own background show instead of
                // the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
                // With both cancel paths turned off, back presses and outside taps do nothing, so
                // only Cerrar dismisses the dialog.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return Acelist.size();
    }
    /**
     * Holds one row's views. They are found when the row view is created, so binding does not
     * search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView Titulo,Fechai,Fechaf,Meta,Progresotxt,Comentarios,Porcentaje;
        ProgressBar Progreso;
        ImageView Informacion;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Titulo=itemView.findViewById(R.id.Titulo);
            Fechai=itemView.findViewById(R.id.Fechai);
            Fechaf=itemView.findViewById(R.id.Fechaf);
            Meta=itemView.findViewById(R.id.Meta);
            Progresotxt=itemView.findViewById(R.id.Progresotxt);
            Comentarios=itemView.findViewById(R.id.Comentarios);
            Porcentaje=itemView.findViewById(R.id.Porcentaje);
            Progreso=itemView.findViewById(R.id.Progreso);
            Informacion=itemView.findViewById(R.id.Informacion);

        }
    }
}
