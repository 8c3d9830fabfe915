/*
 * Inflates the landing layout and wires its one control, a back button that loads Home_bFrag
 * through the parent fragment manager.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;

public class LandingFrag extends Fragment {

    ImageView btBack;
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_landing, container, false);
        btBack = v.findViewById(R.id.btBack);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Home_bFrag is created on every tap, so no state of an earlier instance
                // carries over.
                utils.CargaFragmento(new Home_bFrag(), getParentFragmentManager());
            }
        });
        return v;
    }
}
