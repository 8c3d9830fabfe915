/*
 * Loads the screen with two chained authenticated GETs. Subcategorias fetches the subcategory list
 * and, only on success, calls Experiencias, which fetches every experience. Both bodies are parsed
 * into Login, one keeping its subcategories and the other its products. The menu's MenuBadapter is
 * then handed the product grid, the sort spinner, the search box, the name list and all
 * experiences, so from then on it drives what the grid shows. A failed or unparseable first
 * request leaves the screen without a menu.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Adapter.MenuBadapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Categories;
import com.valmelor.chmodelo.Json.Login;
import com.valmelor.chmodelo.Json.Products;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Experiences: the subcategories as a horizontal menu (MenuBadapter), whose selected row ("Opcion")
 * loads its experiences into Productos. All experiences feed the search and its suggestions.
 */
public class ExperienciasFrag extends Fragment {

    ImageView atras;
    RecyclerView menu, Productos;
    Spinner FiltroImg;
    AutoCompleteTextView autocomplete;
    List<Categories> Subcategorias = new ArrayList<>();
    List<Products> AllExperiences = new ArrayList<>();
    /**
     * Holds the names of AllExperiences in the same order as the search suggestions; a name shared
     * by two experiences appears twice.
     */
    List<String> elementos = new ArrayList<>();
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_experiencias, container, false);
        atras = v.findViewById(R.id.atras);
        menu = v.findViewById(R.id.menu);
        Productos = v.findViewById(R.id.Productos);
        FiltroImg = v.findViewById(R.id.FiltroImg);
        autocomplete = v.findViewById(R.id.autocomplete);

        // Back loads a new PremioFrag rather than returning to an earlier one.
        atras.setOnClickListener(view -> {
            utils.CargaFragmento(new PremioFrag(), getParentFragmentManager());
        });

        Subcategorias();
        return v;
    }

    public void Subcategorias() {
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_EXPERIENCIES, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Experiencias", "Obteniendo información"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                try {
                    Login login = utils.objectMapper().readValue(result, Login.class);
                    // The lists are appended to and never cleared, so each holds exactly one
                    // response only when this instance loads once.
                    Subcategorias.addAll(login.getSubcategories());
                    // The menu is built once all experiences are in, since MenuBadapter searches them.
                    Experiencias();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }

    public void Experiencias() {
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_EXPERIENCIES_ALL, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Experiencias", "Obteniendo información"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                try {
                    Login login = utils.objectMapper().readValue(result, Login.class);
                    AllExperiences.addAll(login.getProducts());
                    // Index i of elementos names AllExperiences.get(i), which keeps suggestions
                    // and experiences aligned.
                    for (int i = 0; i < AllExperiences.size(); i++) {
                        elementos.add(AllExperiences.get(i).getName());
                    }
                    // The layout manager is set together with the adapter, so the menu gets
                    // neither until both requests succeed.
                    menu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                    menu.setAdapter(new MenuBadapter(getContext(), Subcategorias, Productos, FiltroImg, autocomplete, elementos, AllExperiences));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }
}
