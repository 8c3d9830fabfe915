/*
 * Feeds a ViewPager with one image page per URL. Each page inflates img_pager, loads its image
 * with Picasso without using memory or HTTP caches, and is used as its own page key.
 */
package com.valmelor.chmodelo.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.valmelor.chmodelo.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> url;

    public ViewPagerAdapter(Context context, List<String> url){
        this.url = url;
        this.context = context;
    }

    @Override
    public int getCount() {
        return url.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page View returned by instantiateItem is its key, so identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.img_pager,container,false);
        ImageView imgPager = view.findViewById(R.id.imgPager);

        // An empty URL leaves the page without a loaded image instead of starting a request.
        if (!url.get(position).equals("")){
            Picasso.with(context).invalidate("");
            Picasso.with(context)
                    .load(url.get(position))
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .fit()
                    .into(imgPager);
        }

        // The page has to be added to the container here, because the inflate call above did not
        // attach it.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires img_pager's root to be a ConstraintLayout.
        container.removeView((ConstraintLayout)object);
    }
}
