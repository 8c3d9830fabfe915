/*
 * Edits the stored cellphone number. The field starts with the saved value, and Guardar accepts
 * only exactly 10 characters, then asks for confirmation in a dialog. Only Aceptar triggers
 * UpdatePhone, which sends the number inside a GET URL and, on success, saves it and returns to
 * PerfilModelorama. Atras returns to the profile without sending or saving anything.
 */
package com.valmelor.chmodelo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Fragment.PerfilModelorama;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public class TelefonoModeloramaFrag extends Fragment {

    Utils utils = new Utils();

    ImageView Atras;
    EditText Telefonotxt;
    Button Guardar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_telefono_modelorama, container, false);

        Guardar = view.findViewById(R.id.Guardar);
        Atras = view.findViewById(R.id.Atras);
        Telefonotxt = view.findViewById(R.id.Telefonotxt);

        // Prefills the field with the saved "cellphone" value, or leaves it empty when none is
        // stored.
        Telefonotxt.setText(utils.Objeto(getContext()).getString("cellphone", ""));

        Atras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utils.CargaFragmento(new PerfilModelorama(), getParentFragmentManager());
            }
        });

        Guardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The length test alone decides the outcome: "5512345678" passes, while 9 or 11
                // characters both fall through to the toast.
                if (!(Telefonotxt.getText().toString().isEmpty()) && Telefonotxt.getText().toString().length() == 10) {

                    // The layout returned by utils.Alerta must contain views with the ids Aceptar
                    // and Cancelar, because the click listeners are set on them without a null
                    // check.
                    Dialog dialog = utils.Alerta(getContext(), "Confirmacion", "Deseas ingresar este número telefonico");

                    TextView Aceptar = dialog.findViewById(R.id.Aceptar);
                    TextView Cancelar = dialog.findViewById(R.id.Cancelar);

                    Aceptar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is dismissed before the request starts, so only the
                            // request's progress dialog remains on screen.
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

                } else {
                    Toast.makeText(getContext(), "Ingresa minimo 10 digitos", Toast.LENGTH_LONG).show();
                }

            }
        });
        return view;
    }

    public void UpdatePhone (){

        // Only the exact "collaborator/address/updatephone/" segment is rewritten. The entered
        // text is then appended unencoded as the last path segment.
        String url = EndPoint.URL_UPDATE_PHONE.replace("collaborator/address/updatephone/", "participant/address/update-phone/") + Telefonotxt.getText().toString();

        // The server request is a GET authenticated with the stored token, and the progress dialog
        // is passed in alongside it.
        utils.WsRequest(getContext(), Request.Method.GET, url, null, utils.Objeto(getContext()).getString("token", ""), utils.progressDialog(getActivity(), "Agregando numero telefónico", "Espera ..."), new Utils.ServerVolleyCallback() {
            @Override
            public void onSucces(String result) {

                // The number is saved under "cellphone" only after the server reports success,
                // then the profile view is loaded if this screen is still shown. The field's own
                // context stays valid after the user has gone back.
                utils.EditorObject(Telefonotxt.getContext()).putString("cellphone", Telefonotxt.getText().toString()).commit();

                if (isAdded()) {
                    utils.CargaFragmento(new PerfilModelorama(), getParentFragmentManager());
                }
            }

            @Override
            public void Error(VolleyError error) {

            }
        });
    }
}
