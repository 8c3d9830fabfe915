/*
 * Shows the items in a shopping cart in a RecyclerView and keeps them in step with the server.
 * Cargar fetches the cart and replaces the contents of the list passed to the constructor. It then
 * sums price times quantity, writes the summary into the passed-in text view and shows the
 * empty-cart image and hides the finish view when the cart is empty. Each row's edit button opens
 * a quantity picker that calls Update, and its delete button asks for confirmation and then calls
 * Eliminar. Both of those reload through Cargar on success, so rows change only when Cargar
 * refreshes the list.
 */
package com.valmelor.chmodelo.Adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Cart;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarritoModeloramaAdapter extends RecyclerView.Adapter<CarritoModeloramaAdapter.ViewHolder> {
    /**
     * Each request built here takes the auth token and the "coronitas" balance from the store
     * returned by utils.Objeto; a missing token is sent as an empty string and a missing balance
     * reads as 0.
     */
    Utils utils = new Utils();
    Context context;
    List<Cart> list;
    /**
     * The three views below belong to the host screen; Cargar writes the totals into Informacion
     * and toggles the visibility of the other two.
     */
    TextView Informacion;
    ImageView Informacionimg;
    TextView Finalizar;

    public CarritoModeloramaAdapter(Context context, List<Cart> list, TextView informacion,ImageView informacionimg,TextView Finalizar) {
        this.context = context;
        this.list = list;
        this.Informacion=informacion;
        this.Informacionimg=informacionimg;
        this.Finalizar=Finalizar;
    }
    public void Cargar(){
        // The cart endpoints are rewritten from the collaborator paths to the participant ones
        utils.WsRequest(context, Request.Method.GET, EndPoint.URL_GET_CART.replace("collaborator/PurchaseOrders/getCart","participant/purchase-orders/get-cart"), null, utils.Objeto(context).getString("token", ""), utils.progressDialog(utils.getActivity(context), "Obteniendo puntaje", "Espera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    JSONObject response=new JSONObject(result);
                    // The payload arrives as a JSON string under "response" and is mapped onto
                    // Login; unknown properties are ignored because of the line above.
                    Login data = objectMapper.readValue(response.getString("response"),  Login.class);
                    NumberFormat formatter = new DecimalFormat("#,###,###");
                    int total=0;
                    // Cleared only after parsing succeeds, so a malformed reply leaves the
                    // previous rows on screen.
                    list.clear();
                    if (data.getCarts().size()>0){
                        list.addAll(data.getCarts());
                        for (int i=0;i<data.getCarts().size();i++){
                            // Example: rows priced 150×2 and 300×1 give a total of 600. The
                            // formatter groups digits, so 1234567 prints as 1,234,567 in an
                            // English locale.
                            total=total+(data.getCarts().get(i).getPrice()*data.getCarts().get(i).getQuantity());
                        }

                        Informacion.setText("CORONITAS DISPONIBLES : "+formatter.format(utils.Objeto(context).getInt("coronitas",0))+"\n"+
                                "CORONITAS EN CARRITO: "+formatter.format(total));
                    }else {
                        Informacion.setText("CORONITAS DISPONIBLES : "+formatter.format(utils.Objeto(context).getInt("coronitas",0))+"\n"+
                                "CORONITAS EN CARRITO: "+0);
                        Informacionimg.setVisibility(View.VISIBLE);
                        Finalizar.setVisibility(View.INVISIBLE);
                    }
                    // The list is refilled in place, so a full rebind is what refreshes the rows,
                    // including an empty cart.
                    notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }
    public void Eliminar(int id,int coronitas){
        utils.WsRequest(context, Request.Method.DELETE, EndPoint.URL_REMOVE_CART.replace("collaborator","participant")+id, null, utils.Objeto(context).getString("token", ""), utils.progressDialog(utils.getActivity(context), "Eliminando producto", "Espera ..."), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                Toast.makeText(context,"Producto eliminado correctamente",Toast.LENGTH_LONG).show();
                // Reloading recomputes the totals and the rows from the server rather than
                // removing the row locally.
                Cargar();
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }
    public void Update(int id,int quantity,int price,int coronitas){
        // The body carries only product_id and the chosen quantity; a JSON error here is only
        // logged and the request is still sent.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("product_id",id);
            jsonObject.put("quantity",quantity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        utils.WsRequest(context, Request.Method.PUT, EndPoint.URL_ADD_CART.replace("collaborator","participant"), jsonObject, utils.Objeto(context).getString("token", ""), utils.progressDialog(utils.getActivity(context), "Agregando producto al carrito", "Espera ..."), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                Toast.makeText(context,"Producto modificado correctamente",Toast.LENGTH_LONG).show();
                // Like Eliminar, success refreshes everything through Cargar.
                Cargar();
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_carrito_modelorama,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.Nombre.setText(list.get(position).getName());
        holder.Puntos.setText(String.valueOf(list.get(position).getPrice()));
        holder.Cantidad.setText(String.valueOf(list.get(position).getQuantity()));
        // Uses the first image of the product from the "md" folder; Picasso falls back to
        // img_default if the load fails.
        String url=EndPoint.URL+"img/catalog/products/md/"+list.get(position).getImages().get(0).getFile_name();
        Picasso.with(context).load(url).error(R.drawable.img_default).fit().centerInside().into(holder.Img);
        holder.Bteditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Editar");
                List<String> limite=new ArrayList<>();
                final Dialog alertDialog=new Dialog(context);
                alertDialog.setContentView(R.layout.alert_carrito);
                Spinner Scantidad=(Spinner)alertDialog.findViewById(R.id.Scantidad);
                Button Btconfirmar=(Button)alertDialog.findViewById(R.id.Btconfirmar);
                ImageView BtCclose=(ImageView) alertDialog.findViewById(R.id.BtCclose);
                int coronitas=list.get(position).getPrice()*list.get(position).getQuantity();
                // This row's current cost is added back to the stored balance, so the picker's
                // ceiling counts the coronitas already committed to this row.
                int coronitasfull=utils.Objeto(context).getInt("coronitas",0)+coronitas;
                // Integer division sets the ceiling. Example: price 100 and quantity 2 give 200,
                // and a balance of 350 makes 550, so cupo is 5 and the spinner offers 1 to 5.
                int cupo=coronitasfull/list.get(position).getPrice();
                System.out.println("LImite de productos"+cupo);
                for (int i=1;i<=cupo;i++){
                    limite.add(String.valueOf(i));
                }
                Scantidad.setAdapter(new ArrayAdapter<String>(context,R.layout.custom_scarrito,limite));
                // A one-element array lets the anonymous spinner listener write the choice that
                // the confirm button reads; it stays 0 until an item is selected.
                final int[] cantidad = {0};
                Scantidad.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Here position is the spinner's index, which shadows the row position, so
                        // it maps straight into limite.
                        cantidad[0] =Integer.parseInt(limite.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                BtCclose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                Btconfirmar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // The dialog is dismissed first, then Update sends the selected quantity
                        // for this row's product id.
                        Update(list.get(position).getId(), cantidad[0],list.get(position).getPrice(),coronitasfull);
                    }
                });
                // The fade animation is set on the window attributes before show so that it
                // applies to this dialog.
                alertDialog.getWindow().getAttributes().windowAnimations =R.style.CustomDialogAnimationFade;
                alertDialog.show();
                // With both flags off, the dialog closes only through BtCclose or Btconfirmar.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
            }
        });
        // Despite its name, Btmodificar drives deletion: it opens a confirmation whose Aceptar
        // button calls Eliminar.
        holder.Btmodificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Eliminar");
                final Dialog dialog= utils.Alerta(context,"Eliminar","Deseas eliminar "+list.get(position).getName()+" del carrito");
                TextView Aceptar=(TextView) dialog.findViewById(R.id.Aceptar);
                TextView Cancelar=(TextView) dialog.findViewById(R.id.Cancelar);
                Aceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The row's cost is computed from the list at click time and passed along
                        // with the product id.
                        int coronitas=list.get(position).getPrice()*list.get(position).getQuantity();
                        Eliminar(list.get(position).getId(),coronitas);
                    }
                });
                Cancelar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView Nombre;
        TextView Puntos;
        TextView Cantidad;
        ImageView Img;
        ImageView Bteditar;
        ImageView Btmodificar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            Nombre=(TextView) itemView.findViewById(R.id.Nombre);
            Puntos=(TextView) itemView.findViewById(R.id.Puntos);
            Cantidad=(TextView) itemView.findViewById(R.id.Cantidad);
            Img=(ImageView) itemView.findViewById(R.id.Img);
            Bteditar=(ImageView)itemView.findViewById(R.id.Bteditar);
            Btmodificar=(ImageView)itemView.findViewById(R.id.Btmodificar);
        }
    }
}
