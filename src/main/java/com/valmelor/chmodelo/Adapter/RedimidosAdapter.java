/*
 * Lists redeemed orders with product name, total in Coronitas, a localized status and a
 * tracking-number row. Tapping the tracking row either opens the order's link in an external
 * viewer or shows an information dialog whose message depends on the order's status. Status codes
 * are translated by FormatoStatus.
 */
package com.valmelor.chmodelo.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Response;
import com.valmelor.chmodelo.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class RedimidosAdapter extends RecyclerView.Adapter<RedimidosAdapter.ViewHolder> {

    Context context;
    List<Response> RedimidosList;

    public RedimidosAdapter(Context context, List<Response> RedimidosList) {
        this.context = context;
        this.RedimidosList = RedimidosList;
    }

    /**
     * Maps PENDING, TRANSIT, DELIVERED and CANCELED to Spanish labels and returns any other code
     * unchanged. A null status throws, because equals is called on it.
     */
    public String FormatoStatus(String status){

        if (status.equals("PENDING")){
            status = "Pendiente";
        }

        if (status.equals("TRANSIT")){
            status = "Tránsito";
        }

        if (status.equals("DELIVERED")){
            status = "Entregado";
        }

        if (status.equals("CANCELED")){
            status = "Cancelado";
        }

        return status;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_edocuenta,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RedimidosAdapter.ViewHolder holder, final int position) {

        final Utils utils = new Utils();

        holder.Titulo.setText(RedimidosList.get(position).getProduct().getName());

        // Groups thousands with the default locale's separator and no decimals, so 12500 becomes
        // "12,500" in an English locale.
        NumberFormat formatter = new DecimalFormat("#,###,###");
        holder.Subtitulo.setText(formatter.format(RedimidosList.get(position).getTotal()) + " Coronitas");
        holder.Subtitulob.setText("Estatus: " + FormatoStatus(RedimidosList.get(position).getStatus()));

        // Only pending orders get the grey background and black text; a recycled row gets the
        // plain ones back.
        if (RedimidosList.get(position).getStatus().equals("PENDING")){
            holder.Guia.setBackgroundColor(Color.parseColor("#eeeeee"));
            holder.Guiatxt.setTextColor(Color.BLACK);
        }else{
            holder.Guia.setBackgroundColor(Color.TRANSPARENT);
            holder.Guiatxt.setTextColor(Color.parseColor("#212121"));
        }

        holder.Guiatxt.setText("Numero de guia " + RedimidosList.get(position).getTracking_number());

        holder.Guia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Orders flagged by isDhl open their link through ACTION_VIEW. That only works if
                // the link parses to a URI that some installed app can handle.
                if (RedimidosList.get(position).isDhl()){
                    Uri uri = Uri.parse(RedimidosList.get(position).getLink());
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }else {
                    String Mensaje;

                    // TRANSIT, CANCELED and any unknown status all fall through to the courier
                    // message.
                    if (RedimidosList.get(position).getStatus().equals("PENDING")){
                        Mensaje = "Tu canje ha sido confirmado y está siendo procesado para ser enviado por paquetería lo más pronto posible. Cuando sea despachado podrás visualizar el número de rastreo.";
                    }else if (RedimidosList.get(position).getStatus().equals("DELIVERED")){
                        Mensaje = "Su pedido ya ha sido entregado";
                    }else {
                        Mensaje = "Tu canje ha sido confirmado y está siendo procesado para ser entregado por uno de nuestros mensajeros. Espéralo muy pronto...";
                    }

                    final Dialog dialog = utils.Alerta(context, "Información", Mensaje);
                    TextView Aceptar = dialog.findViewById(R.id.Aceptar);
                    TextView Cancelar = dialog.findViewById(R.id.Cancelar);
                    // INVISIBLE rather than GONE keeps the button's space in the layout while
                    // leaving only Aceptar to press.
                    Cancelar.setVisibility(View.INVISIBLE);

                    Aceptar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return RedimidosList.size();
    }

    class  ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout Guia;
        TextView Titulo;
        TextView Subtitulo;
        TextView Subtitulob;
        TextView Guiatxt;

        public ViewHolder(View itemView) {
            super(itemView);
            Guia = itemView.findViewById(R.id.Guia);
            Titulo = itemView.findViewById(R.id.Titulo);
            Subtitulo = itemView.findViewById(R.id.Subtitulo);
            Subtitulob = itemView.findViewById(R.id.Subtitulob);
            Guiatxt = itemView.findViewById(R.id.Guiatxt);
        }
    }
}
