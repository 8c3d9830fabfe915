/*
 * Inflates the static plan summary and wires only its back button.
 */
package com.valmelor.chmodelo.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.R;

/**
 * Summary of the compensation plan, shown in DetailActivity. Back closes the activity.
 */
public class ResumenFrag extends Fragment {

    ImageView btBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_resumen, container, false);
        btBack = v.findViewById(R.id.btBack);
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the tap to the activity's back handling rather than loading another
                // fragment, as DescuentoFrag does.
                getActivity().onBackPressed();
            }
        });
        return v;
    }
}
