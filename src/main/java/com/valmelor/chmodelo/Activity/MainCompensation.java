/*
 * Two-tab home screen that DireccionActivity opens for the "compensation" user type. It shows
 * HomeCompFrag at start. The tab listener loads HomeCompFrag or NotificacionesFrag for positions 0
 * and 1 and swaps each tab between its filled and outline icon.
 */
package com.valmelor.chmodelo.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Fragment.HomeCompFrag;
import com.valmelor.chmodelo.Fragment.NotificacionesFrag;
import com.valmelor.chmodelo.R;
import com.google.android.material.tabs.TabLayout;

public class MainCompensation extends AppCompatActivity {


    TabLayout TabLayout;

    Utils utils = new Utils();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_compensation);

        TabLayout = findViewById(R.id.TabLayout);

        // Loaded directly because the listener below is registered afterwards and supplies no
        // initial fragment.
        utils.CargaFragmento(new HomeCompFrag(),getSupportFragmentManager());


        TabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Only positions 0 and 1 are handled, so any other tab in the layout is selected
                // without a fragment change.
                switch (tab.getPosition()) {
                    case 0:
                        tab.setIcon(R.drawable.home_b);
                        utils.CargaFragmento(new HomeCompFrag(), getSupportFragmentManager());
                        break;
                    case 1:
                        tab.setIcon(R.drawable.notificaciones_b);
                        utils.CargaFragmento(new NotificacionesFrag(), getSupportFragmentManager());
                        break;

                    default:


                        break;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Mirrors onTabSelected, so the outline icons set here must match the positions
                // handled there.
                switch (tab.getPosition()) {
                    case 0:
                        tab.setIcon(R.drawable.home);
                        break;
                    case 1:
                        tab.setIcon(R.drawable.notificaciones);
                        break;

                    default:

                        break;

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
