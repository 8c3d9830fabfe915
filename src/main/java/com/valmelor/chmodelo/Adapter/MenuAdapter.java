/*
 * Renders category tabs and loads products for the tab whose index is stored under "Opcion" in the
 * preferences from utils.Objeto, showing them in a two-column grid. Tapping a tab stores its
 * index, rebinds every row and clears the search box. The rebind of the selected row calls
 * ProductByid, which refills the shared Prod list, builds productAdapterB over it and attaches the
 * grid. The search box is wired once in the constructor and filters through productAdapterB as the
 * text changes. A pending "usuario_producto" value is shown in the box and applied as a filter
 * once, after the first load.
 */
package com.valmelor.chmodelo.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Categories;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.Products;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder>{
    Context context;
    /**
     * Categories shown as tabs; a row's position indexes this list and is the value stored under
     * "Opcion".
     */
    List<Categories> Opciones;
    RecyclerView Productos;
    /**
     * List supplied by the caller; each load with products clears it and refills it, and it is
     * handed to ProductAdapterB.
     */
    List<Products> Prod;
    /**
     * Caller's adapter, which AdaptadorProducto attaches to the grid; productAdapterB is never
     * attached, it only does the filtering.
     */
    ProductAdapter productAdapter;
    /**
     * Null until a load returns at least one product, so the search box cannot filter before then.
     */
    ProductAdapterB productAdapterB;
    Spinner FiltroImg;
    AutoCompleteTextView autocomplete;
    /**
     * Suggestion strings; they reach the dropdown only when a load succeeds, through a new
     * ArrayAdapter.
     */
    List<String>elementos;
    /**
     * The initial empty list is replaced by the constructor argument.
     */
    List<Products> AllProducts=new ArrayList<>();
    Utils utils=new Utils();
    public MenuAdapter(Context context, List<Categories> opciones,RecyclerView productos,List<Products> prod,ProductAdapter productAdapters,AutoCompleteTextView autocompletetxt
            ,List<String>elements,List<Products> allproducts,Spinner filtrosv){
        this.context=context;
        this.Opciones=opciones;
        this.Productos=productos;
        this.Prod=prod;
        this.productAdapter=productAdapters;
        this.autocomplete=autocompletetxt;
        this.elementos=elements;
        this.AllProducts=allproducts;
        this.FiltroImg=filtrosv;
        // Runs in the constructor, so the listeners are attached once per adapter, before any row
        // binds.
        Acciones();
    }
    public void Acciones(){
        // The saved text goes into the box before the TextWatcher is added, so no filter runs yet;
        // AdaptadorProducto applies it once products are loaded.
        if(!utils.Objeto(context).getString("usuario_producto","").equals("")){
            autocomplete.setText(utils.Objeto(context).getString("usuario_producto",""));
        }
        autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text is filtered, once a load has built productAdapterB.
                // Emptying the box just swaps the icon back.
                if(!autocomplete.getText().toString().isEmpty()){
                    autocomplete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.background_left_dw_b, 0, 0, 0);
                    if(productAdapterB!=null){
                        productAdapterB.getFilter().filter(editable);
                    }
                }else{
                    autocomplete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.background_left_dw, 0, 0, 0);
                }
            }
        });
        autocomplete.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed, hiding the keyboard; returning true
                // keeps Enter from the view, and every other key passes through with false.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) utils.getActivity(context).getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                System.out.println("presionando...");
                // Choosing a suggestion only hides the keyboard; AutoCompleteTextView puts the
                // chosen text in the box itself, which fires afterTextChanged and the filter.
                InputMethodManager imm = (InputMethodManager) utils.getActivity(context).getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parent.getApplicationWindowToken(), 0);
            }
        });
        autocomplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // A release over the left drawable, the one set in afterTextChanged, counts
                    // as a tap on the clear icon.
                    if(event.getX() <= autocomplete.getTotalPaddingLeft()) {
                        if(!autocomplete.getText().toString().isEmpty()){
                            autocomplete.setText("");
                            // The text is emptied first, and afterTextChanged skips filtering on
                            // empty text; AdaptadorProducto then resets the grid's layout manager
                            // and puts the caller's adapter back.
                            AdaptadorProducto();
                            autocomplete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.background_left_dw, 0, 0, 0);
                        }
                    }
                }
                // Returning false leaves the touch to the view, so cursor placement and focus
                // still work.
                return false;
            }
        });
    }
    /**
     * Sends a GET to URL_CATEGORIES_ID with the id appended, the stored "token" and a progress
     * dialog. A response with no products leaves Prod, the grid and the suggestions as they were,
     * and the Error callback does nothing.
     */
    public void ProductByid(int id){
        utils.WsRequest(context, Request.Method.GET,EndPoint.URL_CATEGORIES_ID+id,null, utils.Objeto(context).getString("token",""),utils.progressDialog(utils.getActivity(context),"Productos" ,"Obteniendo información"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper objectMapper= new ObjectMapper();
                // Unknown JSON fields are skipped instead of failing the parse, so the response
                // may carry more than Login maps.
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    Login login=objectMapper.readValue(result.toString(),Login.class);
                    if(login.getProducts().size()>0){
                        Prod.clear();
                        System.out.println("entro ala condicion");
                        Prod.addAll(login.getProducts());
                        // Built again on each load so that its filter works over the freshly
                        // filled Prod and over AllProducts.
                        productAdapterB=new ProductAdapterB(context,AllProducts,Prod,Productos,FiltroImg);
                        // Rebuilt on each load from the current contents of elementos.
                        ArrayAdapter adapter = new ArrayAdapter(utils.getActivity(context), android.R.layout.simple_dropdown_item_1line, elementos);
                        autocomplete.setAdapter(adapter);
                        AdaptadorProducto();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }
    public void AdaptadorProducto(){
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        Productos.setLayoutManager(layoutManager);
        Productos.setHasFixedSize(true);
        Productos.setAdapter(productAdapter);
        // Applied once: after filtering by the saved text, the key is blanked with commit, so
        // later loads and clear-icon taps do not filter again.
        if(!utils.Objeto(context).getString("usuario_producto","").equals("")){
            productAdapterB.getFilter().filter(utils.Objeto(context).getString("usuario_producto",""));
            utils.Objeto(context).edit().putString("usuario_producto","").commit();
        }
    }
    @Override
    public MenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_menu, null);
        return new MenuAdapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MenuAdapter.ViewHolder holder,final int position) {
        holder.Titulo.setText(Opciones.get(position).getName());
        holder.selected.setVisibility(View.INVISIBLE);
        holder.Titulo.setTextColor(Color.BLACK);
        // The stored index, 0 when never set, picks the highlighted row. A matching bind also
        // calls ProductByid, so every rebind of that row sends a fresh request.
        if(utils.Objeto(context).getInt("Opcion",0)==position){
            holder.selected.setVisibility(View.VISIBLE);
            holder.Titulo.setTextColor(Color.parseColor("#f2c43e"));
            ProductByid(Opciones.get(position).getId());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = utils.Objeto(context).edit();
                // Written synchronously with commit before notifyDataSetChanged, so the rebind
                // reads the new index.
                editor.putInt("Opcion",position);
                editor.commit();
                notifyDataSetChanged();
                // Emptying the box fires afterTextChanged with empty text, which only restores the
                // plain icon.
                autocomplete.setText("");
            }
        });
    }
    @Override
    public int getItemCount() {
        return Opciones.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView Titulo;
        ImageView selected;
        public ViewHolder(View itemView) {
            super(itemView);
            Titulo=(TextView)itemView.findViewById(R.id.Titulo);
            selected=(ImageView)itemView.findViewById(R.id.selected);
        }
    }
}
