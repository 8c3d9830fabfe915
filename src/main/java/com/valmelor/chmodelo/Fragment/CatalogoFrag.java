/*
 * Shows the static layout fragment_catalogo; no views are looked up, no listeners are set and no
 * data is loaded.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.R;

public class CatalogoFrag extends Fragment {


    public CatalogoFrag() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewothers = inflater.inflate(R.layout.fragment_catalogo, container, false);


        return viewothers;
    }
}
