/*
 * Inflates activity_principal and hands a new LoginFrag, with the support fragment manager, to
 * CargaFragmento; nothing else runs here.
 */
package com.valmelor.chmodelo.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Fragment.LoginFrag;
import com.valmelor.chmodelo.R;

public class Principal extends AppCompatActivity {

    Utils utils = new Utils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_principal);


        utils.CargaFragmento(new LoginFrag(),getSupportFragmentManager());
    }
}
