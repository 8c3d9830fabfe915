/*
 * Shows one screen chosen by the stored "Vistaf" preference. onCreate reads the value and compares
 * it with each known key. On a match it styles the window through Utils, then hands a new fragment
 * and the support fragment manager to CargaFragmento. The keys are distinct and compared
 * case-sensitively, so at most one branch runs, and an empty or unknown value leaves only the bare
 * layout. Back closes the activity.
 */
package com.valmelor.chmodelo.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Fragment.AddDireccionModeloramaFrag;
import com.valmelor.chmodelo.Fragment.Add_Direccion;
import com.valmelor.chmodelo.Fragment.CarritoFrag;
import com.valmelor.chmodelo.Fragment.CarritoModeloramaFrag;
import com.valmelor.chmodelo.Fragment.DescuentoFrag;
import com.valmelor.chmodelo.Fragment.Detail_productFrag;
import com.valmelor.chmodelo.Fragment.MetasFrag;
import com.valmelor.chmodelo.Fragment.Notificacion_detailFrag;
import com.valmelor.chmodelo.Fragment.ResumenFrag;
import com.valmelor.chmodelo.R;
import com.valmelor.chmodelo.TelefonoModeloramaFrag;

public class DetailActivity extends AppCompatActivity {

    Utils utils = new Utils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);



        // Objeto returns the app's SharedPreferences, as MainActivity shows by taking a
        // SharedPreferences.Editor from it. The default "" matches no key, so a missing preference
        // opens no fragment.
        if(utils.Objeto(getApplicationContext()).getString("Vistaf","").equals("Notificacion")){
            utils.Transparent(DetailActivity.this);
            utils.CargaFragmento(new Notificacion_detailFrag(),getSupportFragmentManager());
        }

        if(utils.Objeto(getApplicationContext()).getString("Vistaf","").equals("Producto")){
            utils.Transparent(DetailActivity.this);
            utils.CargaFragmento(new Detail_productFrag(),getSupportFragmentManager());
        }

        if(utils.Objeto(getApplicationContext()).getString("Vistaf","").equals("Resumen")){
            utils.Transparent(DetailActivity.this);
            utils.CargaFragmento(new ResumenFrag(),getSupportFragmentManager());
        }

        if(utils.Objeto(getApplicationContext()).getString("Vistaf","").equals("Carrito")){
            utils.Transparent(DetailActivity.this);
            utils.CargaFragmento(new CarritoFrag(),getSupportFragmentManager());
        }

        // Lower-case "carritom" is a separate key from "Carrito" above, because equals is
        // case-sensitive, so each key opens its own fragment.
        if(utils.Objeto(getApplicationContext()).getString("Vistaf","").equals("carritom")){
            utils.Transparent(DetailActivity.this);
            utils.CargaFragmento(new CarritoModeloramaFrag(),getSupportFragmentManager());
        }

        if(utils.Objeto(getApplicationContext()).getString("Vistaf","").equals("Metas")){
            utils.Transparent(DetailActivity.this);
            utils.CargaFragmento(new MetasFrag(),getSupportFragmentManager());
        }


        // The two address keys are the only branches that use ChangeColor with "#F7F7F7" instead
        // of Transparent.
        if(utils.Objeto(getApplicationContext()).getString("Vistaf","").equals("address")){
            utils.ChangeColor(this,"#F7F7F7");
            utils.CargaFragmento(new Add_Direccion(),getSupportFragmentManager());
        }

        if(utils.Objeto(getApplicationContext()).getString("Vistaf","").equals("addressm")){
            utils.ChangeColor(this,"#F7F7F7");
            utils.CargaFragmento(new AddDireccionModeloramaFrag(),getSupportFragmentManager());
        }


        if(utils.Objeto(getApplicationContext()).getString("Vistaf","").equals("Descuento")){
            utils.Transparent(this);
            utils.CargaFragmento(new DescuentoFrag(),getSupportFragmentManager());
        }


        if(utils.Objeto(getApplicationContext()).getString("Vistaf","").equals("telefonom")){
            utils.Transparent(this);
            utils.CargaFragmento(new TelefonoModeloramaFrag(),getSupportFragmentManager());
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without calling super.onBackPressed, so back does not pop any fragment back
        // stack first and always closes this activity.
        finish();
    }
}
