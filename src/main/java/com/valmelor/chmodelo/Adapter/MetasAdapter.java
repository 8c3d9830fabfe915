/*
 * Binds goal items into cards, each with a title, goal and progress texts wrapped in the item's
 * prepend and append strings, a comments block, a percentage label and a progress bar capped at
 * 100. The percentage arrives as a string and is parsed on every bind. An info icon appears only
 * when the item has a calculation text, and it opens a modal dialog with the calculation method
 * and the payment rules.
 */
package com.valmelor.chmodelo.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.KpisJson;
import com.valmelor.chmodelo.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class MetasAdapter extends RecyclerView.Adapter<MetasAdapter.ViewHolder>{
    Context context;
    List<KpisJson> Metaslist;
    Utils utils=new Utils();
    /**
     * Caller-supplied label put before the progress text; a label of "Avance" gives "Avance "
     * followed by the wrapped progress value.
     */
    String Etiqueta;
    public MetasAdapter(Context context,List<KpisJson> metaslist,String etiqueta){
        this.context=context;
        this.Metaslist=metaslist;
        this.Etiqueta=etiqueta;
    }
    @Override
    public MetasAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_metas, null);
        return new MetasAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final MetasAdapter.ViewHolder  viewHolder,int position) {
        viewHolder.Titulo.setText(Metaslist.get(position).getTitle());
        // The prepend and append strings wrap Numformat's output as they are, so prepend "$" with
        // an empty append gives "$" followed by the formatted goal.
        String textoMeta= Metaslist.get(position).getPrepend()+utils.Numformat(Metaslist.get(position).getGoal())+Metaslist.get(position).getAppend();
        viewHolder.Meta.setText(" Meta: "+textoMeta);
        String textoProgreso= Metaslist.get(position).getPrepend()+utils.Numformat(Metaslist.get(position).getProgress())+Metaslist.get(position).getAppend();
        viewHolder.Progresotxt.setText(Etiqueta+" "+textoProgreso);
        // The value comes first and any comment goes on a new line after it, so an empty value
        // with the comment "Bien" gives a blank first line and then "Bien".
        if(Metaslist.get(position).getValue().equals("")){
            viewHolder.Comentarios.setText("");
        }else{
            viewHolder.Comentarios.setText(Metaslist.get(position).getValue());
        }
        if(Metaslist.get(position).getComment()!=null && !Metaslist.get(position).getComment().equals("")){
           String textoPrevio= viewHolder.Comentarios.getText().toString()+"\n";
            viewHolder.Comentarios.setText(textoPrevio+Metaslist.get(position).getComment());
        }
        NumberFormat formatter = new DecimalFormat("0.0");
        if(!Metaslist.get(position).getPercentage().equals("")){
            formatter.format(Double.parseDouble(Metaslist.get(position).getPercentage()));
            viewHolder.Porcentaje.setText(Metaslist.get(position).getPercentage()+"%");
            // Above 100 the bar stays full while the label keeps the real number, so "120.5" shows
            // "120.5%" and a full bar.
            if(Double.parseDouble(Metaslist.get(position).getPercentage())>100){
                viewHolder.Progreso.setProgress(100,true);
            }else{
                // The cast truncates toward zero, so "87.9" sets the bar to 87.
                int progreso=(int)Double.parseDouble(Metaslist.get(position).getPercentage());
                System.out.println(progreso);
                viewHolder.Progreso.setProgress(progreso,true);
            }
        }else{
            // An empty percentage shows just "%" and an empty bar.
            viewHolder.Porcentaje.setText(Metaslist.get(position).getPercentage()+"%");
            viewHolder.Progreso.setProgress(0);
        }
        // The click listener is set in either case, but a GONE icon cannot be tapped, so the
        // dialog only opens when a calculation text exists.
        if(Metaslist.get(position).getCalculation()!=null){
            viewHolder.Informacion.setVisibility(View.VISIBLE);
        }else{
            viewHolder.Informacion.setVisibility(View.GONE);
        }
        viewHolder.Informacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog=new Dialog(context);
                dialog.setContentView(R.layout.alert_kpis);
                TextView Texto=(TextView)dialog.findViewById(R.id.Texto);
                TextView Cerrar=(TextView)dialog.findViewById(R.id.Cerrar);
                Cerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Texto.setText("Método de cálculo\n"+ Metaslist.get(position).getCalculation()+"\n\nReglas de pago\n"+Metaslist.get(position).getRules());
                // The transparent window background lets only the layout's own shape show.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
                // With both flags off, neither a touch outside nor Back closes the dialog; only
                // Cerrar dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
        });


    }

    @Override
    public int getItemCount() {
        return Metaslist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ProgressBar Progreso;
        TextView Titulo,Meta,Progresotxt,Porcentaje,Comentarios;
        ImageView Informacion;
        public ViewHolder(View itemView) {
            super(itemView);
            Progreso=(ProgressBar) itemView.findViewById(R.id.Progreso);
            Titulo=(TextView)itemView.findViewById(R.id.Titulo);
            Meta=(TextView)itemView.findViewById(R.id.Meta);
            Informacion=(ImageView) itemView.findViewById(R.id.Informacion);
            Progresotxt=(TextView)itemView.findViewById(R.id.Progresotxt);
            Comentarios=(TextView)itemView.findViewById(R.id.Comentarios);
            Porcentaje=(TextView)itemView.findViewById(R.id.Porcentaje);
        }
    }
}
