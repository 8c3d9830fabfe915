/*
 * Shows a bundled HTML page of questions in a WebView and offers a back button to a new
 * Home_bFrag.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;

public class PreguntasFrag extends Fragment {

    ImageView btBack;
    Utils utils=new Utils();
    WebView webView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_preguntas, container, false);
        btBack=view.findViewById(R.id.btBack);
        webView=(WebView)view.findViewById(R.id.webView);
        // JavaScript and zoom are enabled for the page loaded below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.loadUrl("file:///android_asset/preguntas.html");

        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utils.CargaFragmento(new Home_bFrag(),getParentFragmentManager());
            }
        });
        return view;
    }
}
