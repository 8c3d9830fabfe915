/*
 * Works like MenuAdapter, but for experiences. The tab whose index is stored under "Opcion" is
 * highlighted, and its bind calls ExpriencesByid, which reloads Prodlist from the server, builds
 * productBadapterB for search filtering and attaches a fresh grid adapter. Unlike MenuAdapter, the
 * suggestion list is attached once in the constructor, no saved search text is restored, and the
 * box is cleared while the selected row binds rather than in the click handler. Both adapters use
 * the same "Opcion" key through utils.Objeto.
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
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.Products;
import com.valmelor.chmodelo.Json.Categories;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Subcategory tabs for experiences. Same pattern as MenuAdapter, but the grid shows a
 * ProductBadapter over Prodlist.
 */
public class MenuBadapter extends RecyclerView.Adapter<MenuBadapter.ViewHolder>{
    Context context;
    /**
     * Categories shown as tabs; a row's position is the value stored under "Opcion".
     */
    List<Categories> list;
    RecyclerView Productos;
    /**
     * Owned by this adapter, unlike MenuAdapter's Prod, which the caller supplies. It is never
     * reassigned, only cleared and refilled.
     */
    List<Products> Prodlist=new ArrayList<>();
    /**
     * Null until a load returns at least one product, so typing does not filter before then.
     */
    ProductBadapterB productBadapterB;
    /**
     * Passed to each new ProductBadapterB together with Prodlist.
     */
    List<Products> AllExperiences;
    AutoCompleteTextView Autocomplete;
    Spinner FiltroImg;
    List<String> Elementos;
    Utils utils=new Utils();
    public MenuBadapter(Context context, List<Categories> list,RecyclerView productos,Spinner FiltroIMG,AutoCompleteTextView autocompletetxt,List<String>elements
    ,List<Products> allproducts){
        this.context=context;
        this.list=list;
        this.Productos=productos;
        this.FiltroImg=FiltroIMG;
        this.Autocomplete=autocompletetxt;
        this.Elementos=elements;
        this.AllExperiences=allproducts;
        // Runs in the constructor, so the suggestions and listeners are set up once, before any
        // row binds.
        Cargar();
    }
    public void Cargar(){
        // Built once from Elementos, whereas MenuAdapter builds its suggestion adapter again on
        // each load.
        ArrayAdapter adapter = new ArrayAdapter(utils.getActivity(context), android.R.layout.simple_dropdown_item_1line, Elementos);
        Autocomplete.setAdapter(adapter);
        Autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text is filtered, once a load has built productBadapterB.
                // Emptying the box just swaps the icon back.
                if(!Autocomplete.getText().toString().isEmpty()){
                    Autocomplete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.background_left_dw_b, 0, 0, 0);
                    if(productBadapterB!=null){
                        productBadapterB.getFilter().filter(editable);
                    }
                }else{
                    Autocomplete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.background_left_dw, 0, 0, 0);
                }
            }
        });
        Autocomplete.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed, to hide the keyboard; other keys return
                // false and reach the view.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) utils.getActivity(context).getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        Autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                System.out.println("presionando...");
                // Only hides the keyboard; AutoCompleteTextView puts the chosen text in the box
                // itself, which runs afterTextChanged and the filter.
                InputMethodManager imm = (InputMethodManager) utils.getActivity(context).getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(parent.getApplicationWindowToken(), 0);
            }
        });
        Autocomplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Same clear-icon hit test as MenuAdapter: a release over the left drawable
                    // clears the text and re-attaches the grid adapter.
                    if(event.getX() <= Autocomplete.getTotalPaddingLeft()) {
                        if(!Autocomplete.getText().toString().isEmpty()){
                            Autocomplete.setText("");
                            AdaptadorProducto();
                            Autocomplete.setCompoundDrawablesWithIntrinsicBounds(R.drawable.background_left_dw, 0, 0, 0);
                        }
                    }
                }
                // Returning false keeps the view's own touch handling, such as cursor placement.
                return false;
            }
        });
    }
    /**
     * Sends a GET to URL_EXPERIENCIES_BY_ID with the id appended, the stored "token" and a
     * progress dialog. The Error callback does nothing, so a failed request leaves Prodlist and
     * the grid unchanged.
     */
    public void ExpriencesByid(int id){
        utils.WsRequest(context, Request.Method.GET,EndPoint.URL_EXPERIENCIES_BY_ID+id,null, utils.Objeto(context).getString("token",""),utils.progressDialog(utils.getActivity(context),"Obteniendo información" ,"Espera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper objectMapper=new ObjectMapper();
                // Unknown JSON fields are skipped, so extra fields in the response do not make the
                // parse fail.
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                // Cleared before parsing, and the grid shown is told so, so an empty or
                // unparsable response leaves Prodlist empty. AdaptadorProducto is not called in
                // those cases.
                Prodlist.clear();
                if(Productos.getAdapter()!=null){
                    Productos.getAdapter().notifyDataSetChanged();
                }
                try {
                    // The products sit at the top level, as ExperienciasAdapter reads the same path.
                    Login login=objectMapper.readValue(result,Login.class);
                    if(login.getProducts().size()>0){
                        Prodlist.addAll(login.getProducts());
                        // Rebuilt on each load over the refilled Prodlist; it only serves the
                        // search box's filter and is never attached to the grid.
                        productBadapterB=new ProductBadapterB(context,AllExperiences,Prodlist,Productos,FiltroImg);
                        AdaptadorProducto();
                    }else{
                        System.out.println("sin productos");
                    }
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
    public void AdaptadorProducto(){
        // Two columns, scrolling vertically; each call creates a new ProductBadapter over
        // Prodlist.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        Productos.setLayoutManager(layoutManager);
        Productos.setHasFixedSize(true);
        Productos.setAdapter(new ProductBadapter(context,Prodlist,FiltroImg));
    }
    @Override
    public MenuBadapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.custom_menu, null);
        return new MenuBadapter.ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MenuBadapter.ViewHolder holder,final int position) {
        // Rows are recycled, so the highlight is reset first; otherwise a reused view could keep
        // the gold text and the marker.
        holder.selected.setVisibility(View.INVISIBLE);
        holder.Titulo.setTextColor(Color.BLACK);
        holder.Titulo.setText(list.get(position).getName());
        // The stored index, 0 when never set, marks the selected row. Binding it starts a new
        // request and empties the box, so each rebind of that row reloads the data and discards
        // typed search text.
        if(utils.Objeto(context).getInt("Opcion",0)==position){
            holder.selected.setVisibility(View.VISIBLE);
            holder.Titulo.setTextColor(Color.parseColor("#f2c43e"));
            ExpriencesByid(list.get(position).getId());
            // The empty text fires afterTextChanged, which only restores the plain icon.
            Autocomplete.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = utils.Objeto(context).edit();
                // Committed synchronously before notifyDataSetChanged, so the rebind sees the new
                // index.
                editor.putInt("Opcion",position);
                editor.commit();
                notifyDataSetChanged();
            }
        });
    }
    @Override
    public int getItemCount() {
        return list.size();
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
