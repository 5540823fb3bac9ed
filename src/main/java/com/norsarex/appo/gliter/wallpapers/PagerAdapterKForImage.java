/*
 * Pages through a list of bitmaps, building a fresh zoomable SubsamplingScaleImageView for each
 * page. The page view itself is the key object, so isViewFromObject compares by identity and
 * destroyItem removes that same view from the container. The page count follows the current size
 * of the bitmap list.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.norsarex.appo.gliter.ClickRec;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.ArrayList;
import java.util.Objects;

public class PagerAdapterKForImage extends PagerAdapter {
    private ArrayList<Bitmap> arrayList;
    private Context context;
    private ClickRec clickRec;
   private boolean first;
   private int posi;

    public PagerAdapterKForImage(Context context, ArrayList<Bitmap>arrayList,int pos) {
        this.posi=pos;
        this.context = context;
        this.arrayList=arrayList;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject( View view,  Object o) {
        return view==o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        SubsamplingScaleImageView imageView= new SubsamplingScaleImageView(context);
        Objects.requireNonNull(container).addView(imageView);
   // When first is set, the page shows the bitmap at the constructor's posi instead of its own
   // position, and the flag is cleared so only one page does this.
   if(first){
       imageView.setImage(ImageSource.bitmap(arrayList.get(posi)));
       first=false;
   }
   else {
       imageView.setImage(ImageSource.bitmap(arrayList.get(position)));

   }

        return imageView;
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        container.removeView((View)object);
    }
    public void setOnclick(ClickRec clickRec){

        this.clickRec=clickRec;
    }
}
