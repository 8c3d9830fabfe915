/*
 * Lists the user's accumulated or redeemed point items under two tabs, with tab 0 for accumulated
 * and tab 1 for redeemed. Both tabs share one list, which the tab listener clears before it calls
 * Acumulados or Redimidos. Each of those methods fetches with the stored token, reads the
 * "response" object into Login, and appends its items. It then attaches a new adapter of its own
 * kind, or hides the list and shows Imgdefault with a toast when there are no items. The view
 * loads the accumulated items when it is created.
 */
package com.valmelor.chmodelo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmelor.chmodelo.Adapter.AcumuladosAdapter;
import com.valmelor.chmodelo.Adapter.RedimidosModeloramaAdapter;
import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.Items;
import com.valmelor.chmodelo.Json.Login;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.tabs.TabLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EstadoModelorama extends Fragment {
    
    TabLayout Menu;
    RecyclerView Lista;
    ImageView Imgdefault;

    /**
     * Shared by whichever adapter is attached. Requests only append to it, so clearing is left to
     * onCreateView and the tab listener.
     */
    List<Items> list=new ArrayList<>();
    
    Utils utils=new Utils();
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_estado_modelorama,container,false);
        Menu=view.findViewById(R.id.Menu);
        Lista=view.findViewById(R.id.Lista);
        Imgdefault=view.findViewById(R.id.Imgdefault);
        
        RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(getContext());
        Lista.setLayoutManager(layoutManager);
        Lista.setHasFixedSize(true);
        // An empty adapter is attached up front so the RecyclerView has one before the first
        // response arrives. A view made again starts from an empty list too.
        list.clear();
        AcumuladosAdapter adapter=new AcumuladosAdapter(getContext(),list);
        Lista.setAdapter(adapter);

        // Only onTabSelected acts, so tapping the tab that is already selected does not reload it.
        Menu.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Cleared before the request so the new tab's items replace the other tab's
                // instead of joining them. The attached adapter is told, so it shows no stale rows.
                list.clear();
                // The adapter attached at that moment may be of either kind, and both read this
                // list.
                Lista.getAdapter().notifyDataSetChanged();
                // A tab at any position other than 0 or 1 would leave the list empty and start no
                // request.
                switch (tab.getPosition()){
                    case 0:
                        Acumulados();
                        break;
                    
                    case 1:
                        Redimidos();
                        break;
                }
            }
    
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
    
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        
        // The first load goes straight to the accumulated items without a tab event, so it relies
        // on the clear done above.
        Acumulados();

        return view;
    }
    
    public void Acumulados() {
        String url=EndPoint.URL_ACCUMULATED_POINTS;
        utils.WsRequest(getContext(), Request.Method.GET, url, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Puntos Acumulados", ""), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper objectMapper=new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try{
                    // Each response is a JSON object, and only its "response" member is parsed
                    // further.
                    JSONObject object=new JSONObject(result);
                    // getString gives the nested object's JSON text, which Jackson then reads into
                    // Login. A missing "response" key throws JSONException.
                    Login loginacumulados=objectMapper.readValue(object.getString("response"),Login.class);
                    
                    if(loginacumulados.getItems().size()>0){
                        Lista.setVisibility(View.VISIBLE);
                        Imgdefault.setVisibility(View.INVISIBLE);
                        list.addAll(loginacumulados.getItems());
                        // The adapter is replaced, so the rows use the accumulated layout even if
                        // the redeemed adapter was attached before.
                        AcumuladosAdapter adapter=new AcumuladosAdapter(getContext(),list);
                        Lista.setAdapter(adapter);
                    }else{
                        // INVISIBLE keeps the list's space in the layout while the placeholder
                        // image shows in its place.
                        Lista.setVisibility(View.INVISIBLE);
                        Imgdefault.setVisibility(View.VISIBLE);
                        
                        Toast.makeText(getContext(),"Sin puntos acumulados",Toast.LENGTH_SHORT).show();
                    }
                    
                }catch (IOException e){
                    // Both kinds of parse error are only logged, so the list stays as the tab
                    // listener left it, empty.
                    e.printStackTrace();
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            
            @Override
            public void Error(VolleyError error) {
            }
        });
    }
    
    public void Redimidos() {
        String url=EndPoint.URL_REDEEMED_POINTS;
        utils.WsRequest(getContext(), Request.Method.GET, url, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Puntos Redimidos", ""), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {
                ObjectMapper objectMapper = new ObjectMapper();
                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try{
                    JSONObject object = new JSONObject(result);
                    Login loginredimidos = objectMapper.readValue(object.getString("response"), Login.class);
                    
                    if(loginredimidos.getItems().size()>0){
                        Lista.setVisibility(View.VISIBLE);
                        Imgdefault.setVisibility(View.INVISIBLE);
                        // Appended to the list the tab listener has already cleared, so only
                        // redeemed items are shown.
                        list.addAll(loginredimidos.getItems());
                        // Same list, but the redeemed row layout, so the rows follow whichever
                        // request finished last.
                        RedimidosModeloramaAdapter adapter=new RedimidosModeloramaAdapter(getContext(),list);
                        Lista.setAdapter(adapter);
                    }else{
                        Lista.setVisibility(View.INVISIBLE);
                        Imgdefault.setVisibility(View.VISIBLE);
                        Toast.makeText(getContext(),"Sin puntos redimidos",Toast.LENGTH_SHORT).show();
                    }
                    
                }catch (IOException e){
                    e.printStackTrace();
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
    
            @Override
            public void Error(VolleyError error) {
    
            }
        });
    }
}
