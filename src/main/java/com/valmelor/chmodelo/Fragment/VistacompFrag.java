/*
 * Shows one of two bundled HTML pages in a WebView with JavaScript and built-in zoom turned on.
 * The page is chosen by the Visorcomp value saved in preferences. The back button returns to a new
 * CompensacionFrag through CargaFragmento.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;

public class VistacompFrag extends Fragment {
    ImageView btBack;
    WebView webView;
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vistacomp, container, false);
        btBack = v.findViewById(R.id.btBack);
        webView = v.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        String visorcomp = utils.Objeto(getContext()).getString("Visorcomp", "");
        // Only the exact value "preguntas" selects the questions page; any other value, and a
        // missing key, shows termcomp.html.
        if (visorcomp.equals("preguntas")) {
            webView.loadUrl("file:///android_asset/preguntasb.html");
        } else {
            webView.loadUrl("file:///android_asset/termcomp.html");
        }
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back creates a new CompensacionFrag and does not change the Visorcomp
                // value, so the stored choice is still there the next time this screen opens.
                utils.CargaFragmento(new CompensacionFrag(), getParentFragmentManager());
            }
        });
        return v;
    }
}
