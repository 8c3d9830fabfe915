/*
 * Hosts a tab bar that swaps the content area among four fragments, starting with the home
 * fragment. Selecting a tab loads its fragment through Utils.CargaFragmento and sets one icon on
 * that tab. The tab being left gets its other drawable back. Positions outside 0 to 3 fall through
 * both switches and change nothing.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelor.chmodelo.CatalogoModelorama;
import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.EstadoModelorama;
import com.valmelor.chmodelo.Home_modelorama;
import com.valmelor.chmodelo.NotModelorama;
import com.valmelor.chmodelo.R;
import com.google.android.material.tabs.TabLayout;

public class MainModelorama extends AppCompatActivity {
    TabLayout TabLayout;
    Utils utils = new Utils();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_modelorama);

        TabLayout = (TabLayout)findViewById(R.id.TabLayout);

        // The listener is attached only after this load, so the fragment for the tab shown at
        // start is loaded here directly rather than from a selection callback.
        utils.CargaFragmento(new Home_modelorama(),getSupportFragmentManager());

        // setOnTabSelectedListener replaces any listener set earlier instead of adding another
        // one.
        TabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                switch (position){
                    case 0:
                        utils.CargaFragmento(new Home_modelorama(),getSupportFragmentManager());
                        tab.setIcon(R.drawable.home);
                        break;

                    case 1:
                        utils.CargaFragmento(new CatalogoModelorama(),getSupportFragmentManager());
                        tab.setIcon(R.drawable.cat_b);
                        break;

                    case 2:
                        utils.CargaFragmento(new EstadoModelorama(),getSupportFragmentManager());
                        tab.setIcon(R.drawable.est_b);
                        break;

                    case 3:
                        utils.CargaFragmento(new NotModelorama(),getSupportFragmentManager());
                        tab.setIcon(R.drawable.not_b);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Mirrors the cases above: each position gets back the drawable it shows while not
                // selected once another tab is picked.
                int position = tab.getPosition();

                switch (position){
                    case 0:
                        tab.setIcon(R.drawable.home_c);
                        break;

                    case 1:
                        tab.setIcon(R.drawable.cat);
                        break;

                    case 2:
                        tab.setIcon(R.drawable.est);
                        break;

                    case 3:
                        tab.setIcon(R.drawable.not);
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }
}
