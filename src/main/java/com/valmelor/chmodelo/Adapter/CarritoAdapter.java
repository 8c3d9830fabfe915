/*
 * Lists the items of the shopping cart. Each row has a name, price, quantity and product image,
 * plus edit and delete buttons. Edit opens a quantity dialog and sends a PUT through Update;
 * delete asks for confirmation and sends a DELETE through Eliminar. After either request succeeds,
 * Cargar runs. Cargar GETs the cart, parses it, refills the shared list, stores the cever flag and
 * rewrites the coronitas summary in views owned by the enclosing screen. Every request sends the
 * stored "token" and shows a progress dialog built from the context's activity.
 */
package com.valmelor.chmodelo.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class CarritoAdapter extends RecyclerView.Adapter<CarritoAdapter.ViewHolder>
{
    Context context;
    /**
     * The screen passes in this list instance; Cargar clears and refills it in place, so the
     * adapter and its caller see the same contents.
     */
    List<Cart>List;
    RecyclerView ReciclerCarrito;
    /**
     * Views that belong to the enclosing screen. Informacion receives the coronitas summary,
     * Informacionimg is the empty-cart image and Btresumen is hidden when the cart is empty.
     */
    TextView Informacion,Btresumen;
    ImageView Informacionimg;
    Utils utils =new Utils();
    public  CarritoAdapter(Context context, List<Cart>List, RecyclerView ReciclerCarrito, TextView Informaciontxt, ImageView Informacionimg,TextView Btresumen)
    {
        this.List=List;
        this.context=context;
        this.ReciclerCarrito=ReciclerCarrito;
        this.Informacion=Informaciontxt;
        this.Informacionimg=Informacionimg;
        this.Btresumen=Btresumen;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view= LayoutInflater.from(context).inflate(R.layout.custom_carrito,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        holder.CTitulo.setText(List.get(position).getName());
        holder.Csubtitulo.setText(String.valueOf(List.get(position).getPrice()));
        holder.Pieza.setText(String.valueOf(List.get(position).getQuantity())+" Pza.");
        // Each item must have at least one image; only the first image's file name is used, under
        // the medium-size products path of EndPoint.URL.
        String url=EndPoint.URL+"img/catalog/products/md/"+List.get(position).getImages().get(0).getFile_name();
        // Picasso shows img_default if loading fails, and scales the image to fit entirely inside
        // the view.
        Picasso.with(context)
                .load(url)
                .error(R.drawable.img_default)
                .fit()
                .centerInside()
                .into(holder.Pimage);
        holder.Bteditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Editar");

                // Quantity choices for the spinner, as strings "1" up to the computed limit.
                final ArrayList Opciones=new ArrayList();
                Dialog alertDialog =new Dialog(context);
                alertDialog.setContentView(R.layout.alert_carrito);
                Spinner spinner=alertDialog.findViewById(R.id.Scantidad);
                TextView btConfirmar =alertDialog.findViewById(R.id.Btconfirmar);
                ImageView btClose=alertDialog.findViewById(R.id.BtCclose);

                // Pieces affordable with the available coronitas plus those already spent on this item
                int total =List.get(position).getPrice()*List.get(position).getQuantity();
                int coronitasfull=total+utils.Objeto(context).getInt("coronitas",0);
                // Worked example: price 50 and quantity 2 give a total of 100; with 130 stored
                // coronitas, coronitasfull is 230 and the integer division gives a limit of 4, so
                // the options are "1" to "4". The price is a divisor, so it must not be zero.
                int limite = coronitasfull/List.get(position).getPrice();
                System.out.println("LImite de productos"+limite);
                // When the limit is 0 the loop adds nothing and the spinner is empty.
                for (int i=1;i<=limite;i++)
                {
                    Opciones.add(String.valueOf(i));
                }
                ArrayAdapter adapter= new ArrayAdapter(context,R.layout.custom_scarrito,Opciones);
                spinner.setAdapter(adapter);

                // Cantidad
                final int[] quantity = {0};
                // quantity is a one-element array so the anonymous listener can write to it. It
                // stays 0 until the spinner reports a selection.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // Options are the strings of their own numbers, so parsing gives back the
                        // chosen count directly.
                        quantity[0] =Integer.parseInt((String) Opciones.get(i));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                btClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                    }
                });
                btConfirmar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                         // The dialog closes first, then the chosen quantity is sent; Update
                         // reloads the cart through Cargar when the request succeeds.
                         Update(List.get(position).getId(),quantity[0],List.get(position).getPrice(),coronitasfull);
                    }
                });
                // Uses a fade animation style for showing and hiding the dialog.
                alertDialog.getWindow().getAttributes().windowAnimations= R.style.CustomDialogAnimationFade;
                alertDialog.show();
                alertDialog.setCanceledOnTouchOutside(false);
                // With cancel turned off, the dialog closes only through the close icon or the
                // confirm button.
                alertDialog.setCancelable(false);


            }
        });

        holder.Btmodificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Eliminar");
                // Alerta returns a dialog whose layout contains the Aceptar and Cancelar views
                // looked up below.
                Dialog dialog =utils.Alerta(context,"Eliminar","Deseas eliminar "+List.get(position).getName()+" del carrito");
                TextView Aceptar=dialog.findViewById(R.id.Aceptar);
                TextView Cancelar=dialog.findViewById(R.id.Cancelar);
                Aceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                        // Coronitas held by this item, price times quantity, passed to Eliminar
                        // with the item id.
                        int totalpieza=List.get(position).getPrice()*List.get(position).getQuantity();
                        Eliminar(List.get(position).getId(),totalpieza);
                    }
                });
                Cancelar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            }
        });


    }

    @Override
    public int getItemCount() {
        return List.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView CTitulo,Csubtitulo,Pieza;
        ImageView Pimage,Bteditar,Btmodificar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            CTitulo=itemView.findViewById(R.id.CTitulo);
            Csubtitulo=itemView.findViewById(R.id.Csubtitulo);
            Pieza=itemView.findViewById(R.id.Pieza);
            Pimage=itemView.findViewById(R.id.Pimage);
            Bteditar=itemView.findViewById(R.id.Bteditar);
            Btmodificar=itemView.findViewById(R.id.Btmodificar);
        }


    }

    /**
     * Reloads the cart from the server. It clears the list, refills it from the parsed response,
     * and updates the summary views. Eliminar and Update call it after they succeed.
     */
    public void Cargar()
    {
        utils.WsRequest( context,Request.Method.GET,EndPoint.URL_GET_CART, null,
                utils.Objeto(context).getString("token",""),
                utils.progressDialog(utils.getActivity(context),"Obteniendo Productos","Espera ..."),
                new Utils.ServerVolleyCallback() {
                    @Override
                    public void onSucces(String response)
                    {
                        ObjectMapper objectMapper=new ObjectMapper();
                        // Ignores properties the Login class does not declare, so extra fields in
                        // the response do not stop parsing.
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        // The list is cleared, and redrawn, before parsing, so a response that
                        // fails to parse leaves it empty.
                        List.clear();
                        notifyDataSetChanged();
                        try {
                            // The cart response is read as a Login object; getCarts supplies the
                            // items and getCever the flag stored below.
                            Login login =objectMapper.readValue(response, Login.class);
                            NumberFormat format = new DecimalFormat("#,###,###");
                            if(login.getCarts().size()>0)
                            {
                                List.addAll(login.getCarts());
                                // The cever flag is written with commit only when the cart has
                                // items.
                                utils.EditorObject(context).putBoolean("cever",login.getCever()).commit();
                                //Obtenemos el Monto del carrito
                                int montoCarrito=0;
                                // Sums price times quantity over all items; for example, items of
                                // 50×2 and 30×1 give 130.
                                for (int a=0;a<List.size();a++)
                                {
                                    montoCarrito = montoCarrito + (List.get(a).getPrice()* List.get(a).getQuantity());
                                }
                                // Shows the stored available coronitas and the cart total, both
                                // grouped by thousands.
                                Informacion.setText("CORONITAS DISPONIBLES : "+format.format(utils.Objeto(context).getInt("coronitas",0))+"\nCORONITAS EN CARRITO: "+format.format(montoCarrito));

                            }
                            else
                            {
                                Informacion.setText("CORONITAS DISPONIBLES : "+format.format(utils.Objeto(context).getInt("coronitas",0))+"\nCORONITAS EN CARRITO: 0");
                                // An empty cart shows the empty-state image. Btresumen is made
                                // INVISIBLE, so it keeps its place in the layout.
                                Informacionimg.setVisibility(View.VISIBLE);
                                Btresumen.setVisibility(View.INVISIBLE);
                            }


                            // Redraws the list after it has been refilled; the earlier call only
                            // showed it cleared.
                            notifyDataSetChanged();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        } catch (JsonMappingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void Error(VolleyError error)
                    {

                    }
                });
    }

    /**
     * Removes one cart item by appending its id to the remove URL and sending a DELETE with the
     * stored token.
     */
    public void Eliminar(int id,int total)
    {
        utils.WsRequest(context,Request.Method.DELETE,EndPoint.URL_REMOVE_CART+id,null,
                utils.Objeto(context).getString("token",""),
                utils.progressDialog(utils.getActivity(context),"Eliminando producto","Espera ..."),
                new Utils.ServerVolleyCallback() {
                    @Override
                    public void onSucces(String response)
                    {
                        Toast.makeText(context,"Producto eliminado correctamente", Toast.LENGTH_LONG).show();
                        // Reloads the cart so the list and the coronitas summary match the server
                        // after the removal.
                        Cargar();
                    }

                    @Override
                    public void Error(VolleyError error) {

                    }
                });
    }
    /**
     * Changes an item's quantity by sending a PUT to the add-to-cart URL. The body carries only
     * product_id and quantity.
     */
    public void Update(int product,int pieza,int precio,int disponibles)
    {
        JSONObject json =new JSONObject();
        try
        {
            // put with a non-null key and an int value does not throw, so the catch only logs.
            json.put("product_id",product);
            json.put("quantity",pieza);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        utils.WsRequest(context,Request.Method.PUT,EndPoint.URL_ADD_CART,json,
                utils.Objeto(context).getString("token",""),
                utils.progressDialog(utils.getActivity(context),"Agregando producto al carrito","Espera ..."),
                new Utils.ServerVolleyCallback() {
                    @Override
                    public void onSucces(String response) {
                        Toast.makeText(context,"Producto modificado correctamente", Toast.LENGTH_LONG).show();
                        // Reloads the cart so the new quantity and the cart total appear.
                        Cargar();
                    }

                    @Override
                    public void Error(VolleyError error) {

                    }
                });
    }
}
