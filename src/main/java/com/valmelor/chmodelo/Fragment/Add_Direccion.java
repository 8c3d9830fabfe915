/*
 * Lets the user enter or edit a delivery address, prefilled from the preferences returned by
 * utils.Objeto, and posts it to the server. When the postal code field reaches five characters,
 * PostalCode looks up state, city, municipality and the colony list, and fills the spinner; the
 * spinner's choice lands in Coltxt, which AddDireccion and GuardarInformacion both read. After a
 * successful post, the same fields are written back to preferences. Whether the saved "street" was
 * empty beforehand decides the next screen, both here and on the back button: empty opens the
 * user-type home activity or calls utils.Salir, otherwise Perfil is loaded.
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

import com.valmelor.chmodelo.Activity.MainActivity;
import com.valmelor.chmodelo.Activity.MainCompensation;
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

public class Add_Direccion extends Fragment {
    ImageView btBack;
    TextView Nombre,Puntos,Puesto,Niveltxt,Bteditar,Guardar;
    EditText Calletxt,Numetxt,Numitxt,Cptxt,Alctxt,Estadotxt,Citytxt,Referenciatxt;
    List<String> ColoniesList= new ArrayList<>();
    Utils utils =new Utils();
    Spinner Scolonia;
    /**
     * Colony picked in Scolonia; it is only set by the spinner listener, never typed by the user.
     */
    String Coltxt;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_add__direccion, container, false);
        btBack=v.findViewById(R.id.btBack);
        Nombre=v.findViewById(R.id.Nombre);
        Puntos=v.findViewById(R.id.Puntos);
        Puesto=v.findViewById(R.id.Puesto);
        Niveltxt=v.findViewById(R.id.Niveltxt);
        Bteditar=v.findViewById(R.id.Bteditar);
        Guardar=v.findViewById(R.id.Guardar);
        Calletxt=v.findViewById(R.id.Calletxt);
        Numetxt=v.findViewById(R.id.Numetxt);
        Numitxt=v.findViewById(R.id.Numitxt);
        Cptxt=v.findViewById(R.id.Cptxt);
        Alctxt=v.findViewById(R.id.Alctxt);
        Estadotxt=v.findViewById(R.id.Estadotxt);
        Citytxt=v.findViewById(R.id.Citytxt);
        Referenciatxt=v.findViewById(R.id.Referenciatxt);
        Scolonia=v.findViewById(R.id.Scolonia);



        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty saved street marks a user with no address yet, so leaving goes through
                // utils.Salir instead of back to the profile.
                if(utils.Objeto(getContext()).getString("street", "").equals("")){
                    utils.Salir(getContext(),getActivity());
                }else {
                    utils.CargaFragmento(new Perfil(),getParentFragmentManager());
                }
            }
        });
        // The watcher is registered before cargar() runs, so prefilling Cptxt from preferences
        // also starts the lookup for a saved five-character code.
        Cptxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an exact length of 5 triggers a lookup. For example, typing "0612" clears
                // the derived fields, and the fifth digit "06120" requests them; a length above 5
                // does neither.
                if (editable != null && editable.length() == 5) {
                    PostalCode(Cptxt.getText().toString());
                }
                else if(editable != null && editable.length() <5) {
                    Alctxt.setText("");
                    Estadotxt.setText("");
                    ColoniesList.clear();
                    // The spinner gets a new adapter over the emptied list so it shows no stale
                    // colonies.
                    ArrayAdapter<String> adapterCol = new ArrayAdapter<String>(getContext(), com.google.android.material.R.layout.support_simple_spinner_dropdown_item, ColoniesList);
                    Scolonia.setAdapter(adapterCol);
                }
            }
        });
        Bteditar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.Editar(getContext());
            }
        });
        Guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every text field must be non-empty, the internal number included; the colony is
                // not checked here because it comes from the spinner.
                if (!Estadotxt.getText().toString().isEmpty() && !Citytxt.getText().toString().isEmpty() && !Alctxt.getText().toString().isEmpty() && !Calletxt.getText().toString().isEmpty() && !Cptxt.getText().toString().isEmpty() && !Numitxt.getText().toString().isEmpty() && !Numetxt.getText().toString().isEmpty() && !Referenciatxt.getText().toString().isEmpty()){
                AddDireccion();
            }  else {
                    Toast.makeText(getContext(),"Llena todos los campos",Toast.LENGTH_SHORT).show();
                }
            }
        });
        Scolonia.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes ColoniesList because every adapter given to Scolonia is built
                // over the ColoniesList current at that moment.
                Coltxt= ColoniesList.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        cargar();

        return  v;
    }
    /**
     * Fills the header and the address fields from preferences, falling back to "" or 0 for
     * missing keys.
     */
    public void cargar(){
        Nombre.setText(utils.Objeto(getContext()).getString("fullName", ""));
        if(utils.Objeto(getContext()).getString("reward_type", "").equals("dispersions")){

            // For the "dispersions" reward type the coronitas balance is hidden by collapsing its
            // view to zero height.
            Puntos.setHeight(0);
        }else{
            Puntos.setText("Disponibles: "+utils.Objeto(getContext()).getInt("coronitas",0)+" Coronitas");

        }
        Puesto.setText(utils.Objeto(getContext()).getString("position", ""));

        Calletxt.setText(utils.Objeto(getContext()).getString("street", ""));
        Numetxt.setText(utils.Objeto(getContext()).getString("external_number", ""));
        Numitxt.setText(utils.Objeto(getContext()).getString("internal_number", ""));
        // Setting this text fires the postal-code watcher synchronously, and the lookup's response
        // later overwrites the state, city and municipality set on the next lines.
        Cptxt.setText(utils.Objeto(getContext()).getString("postal_code", ""));
        Alctxt.setText(utils.Objeto(getContext()).getString("municipality", ""));
        Estadotxt.setText(utils.Objeto(getContext()).getString("state", ""));
        Citytxt.setText(utils.Objeto(getContext()).getString("city", ""));

        Referenciatxt.setText(utils.Objeto(getContext()).getString("reference", ""));

    }
    public void PostalCode(String Postal) {

        // The code is appended directly to URL_CP for a GET, authorised with the saved token, with
        // a progress dialog shown during the call.
        utils.WsRequest(getContext(), Request.Method.GET, EndPoint.URL_CP+Postal, null, utils.Objeto(getContext()).getString("token", ""),utils.progressDialog(getActivity(), "Obteniendo informacion", "Espera"), new Utils.ServerVolleyCallback() {

            @Override
            public void onSucces(String Response) {
                ObjectMapper mapper = new ObjectMapper();
                // Extra fields in the response are ignored instead of failing the parse.
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    // If parsing throws, nothing below runs and the fields keep their earlier
                    // values.
                    ResponseCodigo rs =mapper.readValue(Response.toString(),ResponseCodigo.class);

                    Estadotxt.setText(rs.getState());
                    Citytxt.setText(rs.getCity());
                    Alctxt.setText(rs.getMunicipality());
                    ColoniesList =rs.getColonies();
                    ArrayAdapter<String> adapterCol = new ArrayAdapter<String>(getContext(), com.google.android.material.R.layout.support_simple_spinner_dropdown_item, ColoniesList);
                    Scolonia.setAdapter(adapterCol);
                    // Reselects the saved colony by exact string match, stopping at the first hit;
                    // with no saved colony or no match, the spinner stays at its default position.
                    if(!utils.Objeto(getContext()).getString("colony","").equals("")){
                        for(int i=0; i<ColoniesList.size(); i++) {

                            if(utils.Objeto(getContext()).getString("colony","").equals(ColoniesList.get(i))){
                                Scolonia.setSelection(i);
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void Error(VolleyError error) {
                // On failure, the values a lookup would fill are cleared, and the spinner gets
                // an adapter over the emptied list.
                Estadotxt.setText("");
                Citytxt.setText("");
                Alctxt.setText("");
                ColoniesList.clear();
                ArrayAdapter<String> adapterCol = new ArrayAdapter<String>(getContext(), com.google.android.material.R.layout.support_simple_spinner_dropdown_item, ColoniesList);
                Scolonia.setAdapter(adapterCol);
            }
        });
    }


    public void AddDireccion(){

        // Body keys match the preference keys that cargar reads and GuardarInformacion writes.
        JSONObject Jroot = new JSONObject();
        try {
            Jroot.put("state",Estadotxt.getText().toString());
            Jroot.put("city",Citytxt.getText().toString());
            Jroot.put("colony",Coltxt);
            Jroot.put("municipality",Alctxt.getText().toString());
            Jroot.put("street",Calletxt.getText().toString());
            Jroot.put("postal_code",Cptxt.getText().toString());
            Jroot.put("internal_number",Numitxt.getText().toString());
            Jroot.put("external_number",Numetxt.getText().toString());
            Jroot.put("reference",Referenciatxt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // POSTs the address with the saved token.
        utils.WsRequest(getContext(), Request.Method.POST, EndPoint.URL_ADD_ADDRESS, Jroot, utils.Objeto(getContext()).getString("token", "token"),utils.progressDialog(getActivity(), "Guardando Informacion", "Espera"), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String Response) {
                System.out.println(Response);

                // The empty-street test must run before GuardarInformacion, because that call
                // writes the new street and would make every save look like an edit.
                if(utils.Objeto(getContext()).getString("street", "").equals("")){
                    GuardarInformacion();
                    if(!utils.Objeto(getContext()).getString("usertype", "").equals("compensation")){
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        startActivity(intent);
                        // Finishing the host activity keeps this setup screen out of the back
                        // stack of the new home screen.
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        getActivity().finish();
                    }else {
                        Intent intent = new Intent(getContext(), MainCompensation.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                        getActivity().finish();
                    }



                }else{
                    GuardarInformacion();
                    utils.CargaFragmento(new Perfil(),getParentFragmentManager());
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });

    }
    /**
     * Stores the submitted address in preferences under the keys cargar reads; commit() writes
     * synchronously, so the next screen already sees the new values.
     */
    public void GuardarInformacion(){
        SharedPreferences.Editor e = utils.Objeto(getContext()).edit();
        e.putString("state",Estadotxt.getText().toString());
        e.putString("city",Citytxt.getText().toString());
        e.putString("colony",Coltxt);
        e.putString("municipality",Alctxt.getText().toString());
        e.putString("street",Calletxt.getText().toString());
        e.putString("postal_code",Cptxt.getText().toString());
        e.putString("internal_number",Numitxt.getText().toString());
        e.putString("external_number",Numetxt.getText().toString());
        e.putString("reference",Referenciatxt.getText().toString());
        e.commit();

    }
}
