/*
 * Feeds a ViewPager with zoomable SubsamplingScaleImageView pages, one per Bitmap in the list,
 * each page showing the bitmap at its own index. As in the plain image adapter, the view returned
 * by instantiateItem is the page key that destroyItem removes and isViewFromObject compares by
 * identity.
 */
package com.norsarex.appo.gliter.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.norsarex.appo.gliter.ClickRec;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;

public class PagerAdapterKForImage extends PagerAdapter {
    private ArrayList<Bitmap> arrayList;
    private Context context;
    private ClickRec clickRec;
    private int posi;
    private boolean first;
    public PagerAdapterKForImage(Context context,ArrayList<Bitmap> arrayList,int posi){
        this.posi=posi;
        this.context=context;
        this.arrayList=arrayList;
    }
    @Override
    public int getCount() {
        // The count follows the list size at call time, so the pager must be notified if the list
        // shrinks, or instantiateItem would index past its end.
        return arrayList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        SubsamplingScaleImageView images=new SubsamplingScaleImageView(context);
        container.addView(images);
        if(first){
            images.setImage(ImageSource.bitmap(arrayList.get(posi)));
            first=false;
        }else{
            images.setImage(ImageSource.bitmap(arrayList.get(position)));
        }
        return images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    public void setOnclick(ClickRec clickRec){
        this.clickRec=clickRec;
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

}
