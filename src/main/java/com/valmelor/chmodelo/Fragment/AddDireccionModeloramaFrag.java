/*
 * Shows a form where the user enters and saves a postal address, prefilled from values stored in
 * SharedPreferences. onCreateView binds the views, attaches the listeners and then calls cargar to
 * fill the fields. Typing a five-character postal code runs PostalCode, which fetches state, city,
 * municipality and the colony list and loads them into the spinner. Guardar checks the text fields
 * and calls AddDireccion, which POSTs the address. On success, GuardarInformacion writes the same
 * preference keys that cargar reads, then the code moves to the main activity or back to the
 * profile fragment.
 */
package com.valmelor.chmodelo.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Json.ResponseCodigo;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDireccionModeloramaFrag extends Fragment {

    ImageView btBack;
    /**
     * Backs the colony spinner's adapter, and the selection listener reads it by position.
     * PostalCode swaps it for the list from the server, and the other paths clear it.
     */
    List<String> ColoniesList = new ArrayList<>();
    Spinner Scolonia;
    TextView Nombre, Puntos, Guardar;
    EditText Calletxt, Numetxt, Numitxt, Cptxt,Estadotxt, Alctxt, Citytxt, Referenciatxt;
    /**
     * Colony picked in the spinner; it is sent and stored as is, and stays null until the spinner
     * reports a selection.
     */
    String Coltxt;

    Utils utils=new Utils();
    public AddDireccionModeloramaFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_add_direccion_modelorama, container, false);
        btBack = v.findViewById(R.id.btBack);
        Nombre = v.findViewById(R.id.Nombre);
        Puntos = v.findViewById(R.id.Puntos);

        Nombre.setText(utils.Objeto(getContext()).getString("fullName", ""));
        // cargar runs at the end of onCreateView and sets Puntos again, so this text is replaced
        // before the view is shown.
        Puntos.setText("Disponibles: " + utils.Objeto(getContext()).getInt("coronitas", 0) + " Puntos");


        Guardar = v.findViewById(R.id.Guardar);
        Calletxt = v.findViewById(R.id.Calletxt);
        Numetxt = v.findViewById(R.id.Numetxt);
        Numitxt = v.findViewById(R.id.Numitxt);
        Cptxt = v.findViewById(R.id.Cptxt);
        Alctxt = v.findViewById(R.id.Alctxt);
        Estadotxt = v.findViewById(R.id.Estadotxt);
        Citytxt = v.findViewById(R.id.Citytxt);
        Referenciatxt = v.findViewById(R.id.Referenciatxt);
        Scolonia = v.findViewById(R.id.Scolonia);



        btBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                utils.CargaFragmento(new PerfilModelorama(), getParentFragmentManager());
            }
        });

        // The listener is attached before cargar runs, so the stored postal code that cargar
        // writes into Cptxt also fires this watcher and can start a lookup.
        Cptxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of 5 starts a lookup. A length under 5 clears the lookup
                // results, and a length over 5 leaves the fields unchanged.
                if (s != null && s.length() == 5) {
                    PostalCode(Cptxt.getText().toString());
                }else if (s!=null && s.length()<5){
                    Alctxt.setText("");
                    Estadotxt.setText("");
                    ColoniesList.clear();
                    // Rebuilding the adapter over the now empty list is what empties the spinner
                    // on screen.
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), com.google.android.material.R.layout.support_simple_spinner_dropdown_item, ColoniesList);
                    Scolonia.setAdapter(arrayAdapter);
                }
            }
        });

        Guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colony is not part of this check; only these eight text fields must be
                // non-empty.
                if (Estadotxt.getText().toString().isEmpty() || Citytxt.getText().toString().isEmpty() ||
                        Alctxt.getText().toString().isEmpty() || Calletxt.getText().toString().isEmpty() ||
                        Cptxt.getText().toString().isEmpty() || Numitxt.getText().toString().isEmpty() ||
                        Numetxt.getText().toString().isEmpty() || Referenciatxt.getText().toString().isEmpty() ){
                    Toast.makeText(getContext(), "Llena todos los campos", Toast.LENGTH_SHORT).show();
                } else{
                    AddDireccion();
                }
            }
        });


        Scolonia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes ColoniesList, so this list must be the one the current
                // adapter was built from.
                Coltxt=ColoniesList.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        cargar();


        return v;
    }

    /**
     * Fills the form from the stored preference keys. Its last fields come after Cptxt, so a
     * lookup started by setting Cptxt can return and overwrite state, city and municipality with
     * server values.
     */
    public void cargar(){
        Nombre.setText(utils.Objeto(getContext()).getString("fullName", ""));
        if(utils.Objeto(getContext()).getString("reward_type","").equals("dispersions")){
            // With the "dispersions" reward type the points line is collapsed to zero height
            // instead of showing a balance.
            Puntos.setHeight(0);
        }else {
            Puntos.setText("Disponibles: " + utils.Objeto(getContext()).getInt("coronitas", 0) + " Coronitas");
        }
        Calletxt.setText(utils.Objeto(getContext()).getString("street", ""));
        Numetxt.setText(utils.Objeto(getContext()).getString("external_number", ""));
        Numitxt.setText(utils.Objeto(getContext()).getString("internal_number", ""));
        Cptxt.setText(utils.Objeto(getContext()).getString("postal_code", ""));
        Alctxt.setText(utils.Objeto(getContext()).getString("municipality", ""));
        Estadotxt.setText(utils.Objeto(getContext()).getString("state", ""));
        Citytxt.setText(utils.Objeto(getContext()).getString("city", ""));
        Referenciatxt.setText(utils.Objeto(getContext()).getString("reference", ""));
    }

    public void PostalCode(String CP){
        utils.WsRequest(getContext(),
                Request.Method.GET,
                EndPoint.URL_CP.replace("collaborator","participant") + CP,
                null,
                utils.Objeto(getContext()).getString("token", ""),
                utils.progressDialog(getActivity(), "Obteniendo informacion", "Espera un poco"),
                new Utils.ServerVolleyCallback() {
                    @Override
                    public void onSucces(String Result) {
                        ObjectMapper mapper = new ObjectMapper();
                        // Fields in the response that ResponseCodigo does not declare are ignored
                        // instead of making readValue throw.
                        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        try {
                            ResponseCodigo codigo=mapper.readValue(Result.toString(),ResponseCodigo.class);
                            Estadotxt.setText(codigo.getState());
                            Citytxt.setText(codigo.getCity());
                            Alctxt.setText(codigo.getMunicipality());
                            // The field now refers to the response's list, so later clear calls
                            // empty that list.
                            ColoniesList=codigo.getColonies();
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), com.google.android.material.R.layout.support_simple_spinner_dropdown_item, ColoniesList);
                            Scolonia.setAdapter(arrayAdapter);
                            // Preselects the stored colony when it appears in the new list. The
                            // return stops at the first match, and if nothing matches the spinner
                            // keeps its default first item.
                            if (!utils.Objeto(getContext()).getString("colony","").equals("")){
                                for(int i =0; i < ColoniesList.size();i++){
                                    if(utils.Objeto(getContext()).getString("colony","").equals(ColoniesList.get(i))){
                                        Scolonia.setSelection(i);
                                        return;
                                    }
                                }
                            }
                        } catch (IOException e) {
                            // On a parse failure the fields and spinner keep whatever they held
                            // before the request.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void Error(VolleyError error) {
                        // A failed lookup clears the fields it fills, so no values from an earlier
                        // code are left behind.
                        Estadotxt.setText("");
                        Citytxt.setText("");
                        Alctxt.setText("");
                        ColoniesList.clear();
                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getContext(), com.google.android.material.R.layout.support_simple_spinner_dropdown_item, ColoniesList);
                        Scolonia.setAdapter(arrayAdapter);
                    }
                });
    }

    public void AddDireccion(){
        // The keys match the preference keys that GuardarInformacion writes and cargar reads.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("state",Estadotxt.getText().toString());
            jsonObject.put("city",Citytxt.getText().toString());
            jsonObject.put("colony",Coltxt);
            jsonObject.put("municipality",Alctxt.getText().toString());
            jsonObject.put("street",Calletxt.getText().toString());
            jsonObject.put("postal_code",Cptxt.getText().toString());
            jsonObject.put("internal_number",Numitxt.getText().toString());
            jsonObject.put("external_number",Numetxt.getText().toString());
            jsonObject.put("reference",Referenciatxt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        utils.WsRequest(getContext(),
                Request.Method.POST,
                EndPoint.URL_ADD_ADDRESS.replace("collaborator","participant"),
                jsonObject,
                utils.Objeto(getContext()).getString("token","token"),
                utils.progressDialog(getActivity(), "Guardando Informacion", "Espera"),
                new Utils.ServerVolleyCallback() {
                    public void onSucces(String Result) {
                        System.out.println(Result);
                        // This is tested before GuardarInformacion writes "street". Saving first
                        // would make the stored street non-empty and always send control to the
                        // else branch. An empty stored street means no address had been saved
                        // before this one.
                        if(utils.Objeto(getContext()).getString("street","").equals("")) {
                            GuardarInformacion();
                            // For usertype "compensation" the preferences are saved but the screen
                            // does not change.
                            if(!utils.Objeto(getContext()).getString("usertype","").equals("compensation")) {
                                Intent i = new Intent(getContext(), MainModelorama.class);
                                startActivity(i);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                                // Finishing the host activity removes it from the back stack, so
                                // Back from the main activity does not return to this form.
                                getActivity().finish();
                            }
                        }
                        else{
                            GuardarInformacion();
                            // When an address already existed, the user goes back to the profile
                            // fragment instead of starting a new activity.
                            utils.CargaFragmento(new PerfilModelorama(), getParentFragmentManager());
                        }
                    }

                    public void Error(VolleyError error) {

                    }
                });
    }

    /**
     * Writes the form values under the same keys cargar reads, so reopening the form shows the
     * saved address. Colony comes from Coltxt, not from a text field.
     */
    public void GuardarInformacion(){
        SharedPreferences.Editor editor = utils.Objeto(getContext()).edit();
        editor.putString("state", Estadotxt.getText().toString());
        editor.putString("city", Citytxt.getText().toString());
        editor.putString("colony",Coltxt);
        editor.putString("municipality", Alctxt.getText().toString());
        editor.putString("street", Calletxt.getText().toString());
        editor.putString("postal_code", Cptxt.getText().toString());
        editor.putString("internal_number", Numitxt.getText().toString());
        editor.putString("external_number", Numetxt.getText().toString());
        editor.putString("reference", Referenciatxt.getText().toString());
        // commit writes synchronously, so the values are stored before AddDireccion starts the
        // next screen.
        editor.commit();
    }
}
