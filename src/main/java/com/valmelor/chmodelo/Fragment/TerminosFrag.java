/*
 * Displays the bundled term_exp.htm page from the app's assets in a WebView with JavaScript and
 * built-in zoom turned on. Its back button replaces the screen with a new Detail_productFrag
 * through CargaFragmento.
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

public class TerminosFrag extends Fragment {
    ImageView btBack;
    WebView webView;
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_terminos, container, false);
        btBack = v.findViewById(R.id.btBack);
        webView = v.findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webView.loadUrl("file:///android_asset/term_exp.htm");
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each back tap creates a new Detail_productFrag, and this fragment passes it no
                // arguments.
                utils.CargaFragmento(new Detail_productFrag(), getParentFragmentManager());
            }
        });
        return v;
    }
}
