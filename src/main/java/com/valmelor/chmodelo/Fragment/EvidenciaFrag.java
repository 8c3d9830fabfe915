/*
 * Keeps three picture slots in step through one index from 0 to 2, shared by Documentos, the
 * camera, preview and delete buttons, and the capture's request code. Foto starts the camera with
 * the slot index, onActivityResult stores the returned picture under that slot's key and redraws,
 * Eliminar drops the key and redraws, and Visor opens a stored picture. Cargar and Imagen rebuild
 * every slot from the stored preferences alone, so pictures outlive the screen and reappear when
 * it is opened again.
 */
package com.valmelor.chmodelo.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valmelor.chmodelo.Config.Utils;
import com.valmelor.chmodelo.R;

import java.io.ByteArrayOutputStream;

/**
 * Evidence documents for a redemption: a camera picture each of the RFC, the INE and the proof of
 * address, kept as Base64 JPEG text in the prefs "Imgrfc", "Imgine" and "Imgcomp" that
 * ResumenCarrito sends. The request code of each picture is its index in Documentos.
 */
public class EvidenciaFrag extends Fragment {

    ImageView Camara, CamaraIne, CamaraDom, Imgrfc, Imgine, Imgdom, Bteliminar, Bteliminarb, Bteliminarc;
    TextView Continuar;
    /**
     * The order ties each key to its slot: index 0 is the RFC, 1 the INE and 2 the proof of
     * address, matching the buttons wired below and the view arrays in Cargar.
     */
    String[] Documentos = {"Imgrfc", "Imgine", "Imgcomp"};
    Utils utils = new Utils();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_evidencia, container, false);
        Camara = v.findViewById(R.id.Camara);
        CamaraIne = v.findViewById(R.id.CamaraIne);
        CamaraDom = v.findViewById(R.id.CamaraDom);
        Imgrfc = v.findViewById(R.id.Imgrfc);
        Imgine = v.findViewById(R.id.Imgine);
        Imgdom = v.findViewById(R.id.Imgdom);
        Bteliminar = v.findViewById(R.id.Bteliminar);
        Bteliminarb = v.findViewById(R.id.Bteliminarb);
        Bteliminarc = v.findViewById(R.id.Bteliminarc);
        Continuar = v.findViewById(R.id.Continuar);

        Camara.setOnClickListener(view -> Foto(0));
        CamaraIne.setOnClickListener(view -> Foto(1));
        CamaraDom.setOnClickListener(view -> Foto(2));
        Imgrfc.setOnClickListener(view -> Visor(0));
        Imgine.setOnClickListener(view -> Visor(1));
        Imgdom.setOnClickListener(view -> Visor(2));
        Bteliminar.setOnClickListener(view -> Eliminar(0));
        Bteliminarb.setOnClickListener(view -> Eliminar(1));
        Bteliminarc.setOnClickListener(view -> Eliminar(2));
        // Moves on to ResumenCarrito with whatever pictures are stored; no slot is checked here.
        Continuar.setOnClickListener(view -> {
            utils.CargaFragmento(new ResumenCarrito(), getParentFragmentManager());
        });

        // Runs on creation so pictures taken on an earlier visit show again.
        Cargar();
        return v;
    }

    public void Foto(int documento) {
        // The request code carries the slot index back to onActivityResult, which uses it as the
        // Documentos index.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), documento);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture, or one with no result intent, stores nothing and leaves every slot
        // as it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Without an output file the camera returns only a thumbnail, in the "data" extra.
            Bitmap foto = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream salida = new ByteArrayOutputStream();
            // Encodes the thumbnail as JPEG at quality 90 of 100.
            foto.compress(Bitmap.CompressFormat.JPEG, 90, salida);
            // NO_WRAP writes the Base64 as a single line, and Imagen decodes with the same flag.
            // commit writes synchronously, so the Cargar call that follows already reads the new
            // value.
            utils.Editor(getContext()).putString(Documentos[requestCode], Base64.encodeToString(salida.toByteArray(), Base64.NO_WRAP)).commit();
            Cargar();
        }
    }

    public void Eliminar(int documento) {
        // With the key gone, Imagen gets the default text and returns null, so Cargar shows the
        // placeholder and hides this delete button.
        utils.Editor(getContext()).remove(Documentos[documento]).commit();
        Cargar();
    }

    /**
     * Shows each stored picture in its place, with its delete button; an empty one shows the
     * preview placeholder.
     */
    public void Cargar() {
        ImageView[] imagenes = {Imgrfc, Imgine, Imgdom};
        ImageView[] eliminar = {Bteliminar, Bteliminarb, Bteliminarc};
        for (int i = 0; i < Documentos.length; i++) {
            Bitmap foto = Imagen(i);
            if (foto == null) {
                imagenes[i].setImageResource(R.drawable.img_previa);
                eliminar[i].setVisibility(View.GONE);
            } else {
                imagenes[i].setImageBitmap(foto);
                eliminar[i].setVisibility(View.VISIBLE);
            }
        }
    }

    public Bitmap Imagen(int documento) {
        String texto = utils.Objeto(getContext()).getString(Documentos[documento], "");
        if (texto.equals("")) {
            return null;
        }
        byte[] bytes = Base64.decode(texto, Base64.NO_WRAP);
        // Bytes that do not decode to an image give null here, and the slot is then treated as
        // empty.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The picture at full size in alert_visor; nothing opens while there is none. */
    public void Visor(int documento) {
        Bitmap foto = Imagen(documento);
        if (foto == null) {
            return;
        }
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.alert_visor);
        ((ImageView) dialog.findViewById(R.id.Img)).setImageBitmap(foto);
        // Listo only closes the dialog; the stored picture is untouched.
        dialog.findViewById(R.id.Listo).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
