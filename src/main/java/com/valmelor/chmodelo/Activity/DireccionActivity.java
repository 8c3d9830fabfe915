/*
 * Lets the user confirm a phone number and send it to the server. The field is prefilled from the
 * "cellphone" preference. Guardar checks the length and opens a confirmation dialog, and that
 * dialog's Aceptar button calls UpdatePhone. When the request succeeds, UpdatePhone stores the
 * number under "cellphone" and replaces this screen with MainCompensation or MainActivity,
 * depending on the stored "usertype".
 */
package com.valmelor.chmodelo.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class DireccionActivity extends AppCompatActivity {



    Utils utils = new Utils();

    TextView Guardar;

    EditText Telefonotxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direccion);

        Guardar = findViewById(R.id.Guardar);
        Telefonotxt = findViewById(R.id.Telefonotxt);

        // The empty default leaves the field blank when no number has been saved yet.
        Telefonotxt.setText(utils.Objeto(getApplicationContext()).getString("cellphone",""));

        Guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes only when the text is exactly 10 characters long. For example, 9 or 11
                // digits both fall through to the toast in the else branch.
                if(!Telefonotxt.getText().toString().isEmpty() && Telefonotxt.getText().toString().length()==10){

                    Dialog dialog = utils.Alerta(DireccionActivity.this,"Confirmacion","Deseas ingresar este número telefonico");
                    TextView Aceptar = (TextView) dialog.findViewById(R.id.Aceptar);
                    TextView Cancelar = (TextView) dialog.findViewById(R.id.Cancelar);

                    Aceptar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes first, then UpdatePhone reads the field again, so
                            // the number sent is whatever the field holds at the moment of the
                            // tap.
                            dialog.dismiss();
                            UpdatePhone();
                        }
                    });

                    Cancelar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }else {
                    Toast.makeText(getApplicationContext(),"Ingresa minimo 10 digitos",Toast.LENGTH_LONG).show();
                }
            }
        });


    }


    public void UpdatePhone(){

        // Builds a GET request with no body by appending the raw field text to URL_UPDATE_PHONE.
        // It sends the saved "token" preference and a progress dialog attached to this activity,
        // and the callback below receives the outcome.
        utils.WsRequest(getApplicationContext(),Request.Method.GET, EndPoint.URL_UPDATE_PHONE+Telefonotxt.getText().toString(),null,utils.Objeto(getApplicationContext()).getString("token",""),utils.progressDialog(DireccionActivity.this,"Agregando numero teléfonico","Espera ..."),new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {

                // commit writes synchronously, so the new number is stored before the next
                // activity starts and reads preferences.
                utils.EditorObject(getApplicationContext()).putString("cellphone",Telefonotxt.getText().toString()).commit();

                // Any usertype other than "compensation", including an empty one, routes to
                // MainActivity. In both branches finish removes this screen so back cannot return
                // to it.
                if(!utils.Objeto(getApplicationContext()).getString("usertype","").equals("compensation")) {
                    Intent i2 = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(i2);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                    finish();
                }else {

                    Intent i2 = new Intent(getApplicationContext(), MainCompensation.class);
                    startActivity(i2);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.nothing);
                    finish();


                }

            }

            // A failure takes no action here, so the user stays on this screen and the number is
            // not saved locally.
            @Override
            public void Error(VolleyError error) {

            }
        });

    }
}
