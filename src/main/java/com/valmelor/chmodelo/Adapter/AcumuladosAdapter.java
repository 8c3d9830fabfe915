/*
 * Shows accumulated points entries. Each row has a date rearranged from the entry's date string,
 * the reason text and the amount with thousands grouping. Mes turns a zero-based month index into
 * its Spanish month name.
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
import java.util.Arrays;
import java.util.List;

public class AcumuladosAdapter extends  RecyclerView.Adapter<AcumuladosAdapter.ViewHolder>
{
    Context context;
    List<Items> list;
    public  AcumuladosAdapter(Context context,List<Items> list)
    {
        this.context=context;
        this.list=list;
    }

    /**
     * The index is zero-based: 0 gives Enero and 11 gives Diciembre. Any other value throws
     * IndexOutOfBoundsException.
     */
    public String Mes(int n)
    {
        String[] month={"Enero","Febrero","Marzo","Abril","Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"};
        List<String> list=Arrays.asList(month);
        return list.get(n);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(context).inflate(R.layout.custom_acumulados,null);
        return new ViewHolder(view);
    }

    /**
     * The date string must have at least 10 characters in year-month-day order, or substring
     * throws StringIndexOutOfBoundsException.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // yyyy-MM-dd... shown as dd/MM/yyyy
        holder.Fecha.setText(list.get(position).getDate().substring(8,10)+"/"+list.get(position).getDate().substring(5,7)+"/"+list.get(position).getDate().substring(0,4));
        holder.Motivo.setText("Motivo : "+list.get(position).getComment());
        // Groups thousands with the default locale's separator and shows no decimals, so 1234567
        // becomes "1,234,567" in an English locale.
        NumberFormat format= new DecimalFormat("#,###,###");
        String Num= format.format(list.get(position).getAmount());
        holder.Puntos.setText("Puntos asignados : "+Num+" Pts.");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView Fecha,Motivo,Concepto,Puntos;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Fecha=itemView.findViewById(R.id.Fecha);
            Motivo=itemView.findViewById(R.id.Motivo);
            Concepto=itemView.findViewById(R.id.Concepto);
            Puntos=itemView.findViewById(R.id.Puntos);

        }
    }
}
