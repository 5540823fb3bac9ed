/*
 * Feeds a ViewPager with one ImageView per list entry. Each image is loaded through Glide from
 * whatever the entry holds, and taps are reported through a ClickRec callback set with setOnclick.
 * The page view itself serves as the page key, so instantiateItem, destroyItem and
 * isViewFromObject all work on that same ImageView.
 */
package com.norsarex.appo.gliter.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.norsarex.appo.gliter.ClickRec;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PagerAdapterK extends PagerAdapter {
    private Context context;
    private ArrayList arrayList;
    private ClickRec clickRec;
    public PagerAdapterK(Context context,ArrayList arrayList){
        this.context=context;
        this.arrayList=arrayList;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView images=new ImageView(context);
        container.addView(images);
        Glide.with(context).load(arrayList.get(position)).into(images);
        // The listener reads clickRec when the page is tapped, not when the page is built, so
        // setOnclick may come after pages exist but must precede the first tap; the captured
        // position is the list index.
        images.setOnClickListener(view -> clickRec.OnclickRe(position));
        return images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView=(ImageView)object;
        container.removeView(imageView);
    }
    public void setOnclick(ClickRec clickRec){
        this.clickRec=clickRec;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;

    }

}
