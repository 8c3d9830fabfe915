/*
 * Shows monthly results as rows, each with a formatted month, a "Logro N%" label and a progress
 * bar set to the same percentage. The adapter keeps the list it is given and reads it on every
 * bind, so the caller's changes appear once the adapter is notified.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Response;
import com.valmelor.chmodelo.R;

import java.util.List;

public class HistoricoAdapter extends  RecyclerView.Adapter<HistoricoAdapter.ViewHolder>{
    private Context mCtx;
    private List<Response> List;
    Utils utils=new Utils();
    public HistoricoAdapter(Context mCtx, List<Response> list){
        this.mCtx=mCtx;
        List=list;
    }
    @Override
    public HistoricoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // Inflating with a null parent means the root layout width and height from the row XML are
        // not applied.
        View view = inflater.inflate(R.layout.custom_historico, null);
        return new HistoricoAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(HistoricoAdapter.ViewHolder holder, final int position) {
        holder.Mes.setText(utils.FechaFormat(List.get(position).getMonth(),1));
        // One integer feeds both the label and the bar, so a total of 75 gives "Logro 75%" and a
        // bar at 75.
        holder.Logro.setText("Logro "+String.valueOf(List.get(position).getGanado_total())+"%");
        holder.Progreso.setProgress(List.get(position).getGanado_total(),true);
    }
    @Override
    public int getItemCount() {
        return List.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView Mes,Logro;
        ProgressBar Progreso;
        public ViewHolder(View itemView) {
            super(itemView);
            Mes=(TextView)itemView.findViewById(R.id.Mes);
            Logro=(TextView)itemView.findViewById(R.id.Logro);
            Progreso=(ProgressBar)itemView.findViewById(R.id.Progreso);
        }
    }
}
