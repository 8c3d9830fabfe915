/*
 * Tabbed home screen. onCreate reads the "reward_type" and "coronitas" preferences to decide
 * between two layouts. With bandera 1 it appends an extra rank tab. With bandera 2 it keeps the
 * layout's tabs and gives positions 2 and 3 the account and rank icons. It then shows Home_bFrag
 * and may jump to the tab named in "usuario_categoria". The tab listener maps each position to a
 * fragment and swaps icons between filled and outline versions. Both depend on bandera, which is
 * set before the listener or Notificacion_vista can act. Back is ignored.
 */
package com.valmelor.chmodelo.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.Fragment.Edo_cuenta;
import com.valmelor.chmodelo.Fragment.Home_bFrag;
import com.valmelor.chmodelo.Fragment.NotificacionesFrag;
import com.valmelor.chmodelo.Fragment.PremioFrag;
import com.valmelor.chmodelo.Fragment.RankFrag;
import com.valmelor.chmodelo.R;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends AppCompatActivity {

    TabLayout TabLayout;


    Utils utils = new Utils();

    /**
     * Stays 0 only until onCreate assigns 1 or 2. Every position-to-fragment choice in the
     * listener and in Notificacion_vista reads this field.
     */
    int bandera = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        TabLayout = findViewById(R.id.TabLayout);

        // These two lines only print the stored "firebasem" and "reward_type" values to standard
        // output and change no state.
        System.out.println("mensaje Firebase :"+utils.Objeto(getApplicationContext()).getString("firebasem",""));


        System.out.println("REWARD TYPE: " + utils.Objeto(getApplicationContext()).getString("reward_type",""));


        // Points rewards, or a positive "coronitas" count (0 when missing), append a rank tab
        // after the layout's tabs. The listener then treats position 2 as premio, 3 as account
        // statement and 4 as rank.
        if(utils.Objeto(getApplicationContext()).getString("reward_type","").equals("points")) {
            TabLayout.addTab(TabLayout.newTab().setIcon(R.drawable.rank));
            bandera = 1;

        }else if(utils.Objeto(getApplicationContext()).getInt("coronitas",0) > 0){
            TabLayout.addTab(TabLayout.newTab().setIcon(R.drawable.rank));
            bandera = 1;
        }else {

            // Otherwise no tab is added. Positions 2 and 3 get the outline account and rank icons,
            // and the listener maps 2 to Edo_cuenta and 3 to RankFrag.
            TabLayout.getTabAt(2).setIcon(R.drawable.edo_cuenta);
            TabLayout.getTabAt(3).setIcon(R.drawable.rank);
            bandera =2;
        }


        // Loaded directly because the listener is registered only afterwards, so it does not
        // supply the first fragment.
        utils.CargaFragmento(new Home_bFrag(), getSupportFragmentManager());


        // An empty category means there is no pending jump. Any other value defers the tab
        // selection to Notificacion_vista.
        if (!utils.Objeto(getApplicationContext()).getString("usuario_categoria", "").equals("")) {
            Notificacion_vista();
        }


        TabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {


                // Selecting a tab sets its filled icon (the _b drawables) and loads its fragment.
                // onTabUnselected restores the outline icon for the same position, so both
                // switches must stay in step when tabs change.
                switch (tab.getPosition()) {
                    case 0:
                        tab.setIcon(R.drawable.home_b);
                        utils.CargaFragmento(new Home_bFrag(), getSupportFragmentManager());
                        break;
                    case 1:
                        tab.setIcon(R.drawable.notificaciones_b);
                        utils.CargaFragmento(new NotificacionesFrag(), getSupportFragmentManager());
                        break;
                    case 2:
                        if(bandera == 1){
                            tab.setIcon(R.drawable.premio_b);
                            utils.CargaFragmento(new PremioFrag(), getSupportFragmentManager());
                        }else {
                            tab.setIcon(R.drawable.edo_cuenta_b);
                            utils.CargaFragmento(new Edo_cuenta(), getSupportFragmentManager());
                        }
                        break;
                    case 3:
                        if(bandera == 1){
                            tab.setIcon(R.drawable.edo_cuenta_b);
                            utils.CargaFragmento(new Edo_cuenta(), getSupportFragmentManager());
                        }else {
                            tab.setIcon(R.drawable.rank_b);
                            utils.CargaFragmento(new RankFrag(), getSupportFragmentManager());
                        }

                        break;

                    // Position 4 exists only when the bandera 1 branch appended the extra tab.
                    case 4:
                        tab.setIcon(R.drawable.rank_b);
                        utils.CargaFragmento(new RankFrag(), getSupportFragmentManager());
                        break;

                    default:


                        break;

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {


                switch (tab.getPosition()) {
                    case 0:
                        tab.setIcon(R.drawable.home);
                        break;
                    case 1:
                        tab.setIcon(R.drawable.notificaciones);
                        break;
                    case 2:

                        if(bandera == 1){
                            tab.setIcon(R.drawable.premio);
                        }else {
                            tab.setIcon(R.drawable.edo_cuenta);
                        }


                        break;
                    case 3:

                        if(bandera == 1){
                            tab.setIcon(R.drawable.edo_cuenta);
                        }else {
                            tab.setIcon(R.drawable.rank);
                        }
                        break;
                    case 4:
                        tab.setIcon(R.drawable.rank);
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


    /**
     * Reads "usuario_categoria" on the tab bar's next animation frame, clears it, and selects the
     * matching tab. Selecting fires onTabSelected, which loads that tab's fragment. For example,
     * "stateAccount" with bandera 1 selects tab 3 and loads Edo_cuenta. An unknown value stays
     * stored and nothing is selected.
     */
    public void Notificacion_vista() {

        // One editor is taken up front and reused by whichever branch runs inside the runnable.
        final SharedPreferences.Editor editor = utils.Objeto(getApplicationContext()).edit();

        TabLayout.postOnAnimation(new Runnable() {
            @Override
            public void run() {

                if (utils.Objeto(getApplicationContext()).getString("usuario_categoria", "").equals("notifications")) {

                    // Cleared with commit before selecting, so the same jump does not repeat on a
                    // later launch of this activity.
                    editor.putString("usuario_categoria", "").commit();

                    TabLayout.getTabAt(1).select();

                } else if (utils.Objeto(getApplicationContext()).getString("usuario_categoria", "").equals("catalogue")) {
                    editor.putString("usuario_categoria", "").commit();


                    TabLayout.getTabAt(2).select();


                } else if (utils.Objeto(getApplicationContext()).getString("usuario_categoria", "").equals("stateAccount")) {
                    editor.putString("usuario_categoria", "").commit();


                    // Index follows the tabs built from bandera: 1 selects 3, otherwise 2.
                    if(bandera == 1) {
                        TabLayout.getTabAt(3).select();
                    }else {
                        TabLayout.getTabAt(2).select();
                    }

                } else if (utils.Objeto(getApplicationContext()).getString("usuario_categoria", "").equals("ranking")) {
                    editor.putString("usuario_categoria", "").commit();

                    // Index follows the tabs built from bandera: 1 selects 4, otherwise 3.
                    if(bandera == 1) {

                        TabLayout.getTabAt(4).select();
                    }else {
                        TabLayout.getTabAt(3).select();
                    }
                }

            }
        });
    }

    /**
     * Left empty, so the back button neither pops a fragment nor finishes this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
