/*
 * Shows a swipeable series of images in a ViewPager, one page per Response item. instantiateItem
 * inflates the page layout and loads the image through Picasso from EndPoint.URL joined with the
 * item's url and name. It then adds the page to the container and returns the page itself as the
 * key. isViewFromObject relies on that key by comparing identity, and destroyItem removes the same
 * view when the pager drops the page.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.valmelor.chmodelo.Config.EndPoint;
import com.valmelor.chmodelo.Json.Response;
import com.valmelor.chmodelo.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ModeloramaPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Response> imagenes;
    private LayoutInflater inflater;

    public ModeloramaPagerAdapter(Context context, List<Response> imagenes) {
        this.context = context;
        this.imagenes = imagenes;
    }

    @Override
    public int getCount() {
        return imagenes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the pager expects the adapter to add the view itself,
        // which happens just before returning.
        View view = inflater.inflate(R.layout.custom_pager, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.imgPager);

        System.out.println(EndPoint.URL + imagenes.get(position).getUrl()+imagenes.get(position).getName());

        Picasso.with(context)
                .load(EndPoint.URL + imagenes.get(position).getUrl()+imagenes.get(position).getName())
                .error(R.drawable.img_default)
                .fit()
                .centerCrop()
                .into(imageView);


        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ConstraintLayout) object);
    }

}
