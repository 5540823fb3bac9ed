/*
 * Supplies a ViewPager with one full-page ImageView per WallItems entry. instantiateItem builds
 * the view and fills it from the item's bitmap or by a Glide load of its photo URL, chosen by the
 * action string given at construction. It adds the view to the container and returns that same
 * view as the page key, which isViewFromObject relies on. destroyItem cancels the Glide request
 * and removes the view. getSize is a separate call that asks WallpaperManager for screen-sized
 * dimensions and stores the reported minimums in width and height.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.norsarex.appo.gliter.ClickRec;
import com.norsarex.appo.gliter.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PagerAdapterWallp extends PagerAdapter {

    /**
     * Filled only by getSize, from WallpaperManager's desired minimum dimensions.
     */
    private int width, height;

    /**
     * Compared with equals in instantiateItem, so it must not be null.
     */
    private String action;

    private ClickRec clickRec;

    private Context context;

    private ArrayList<WallItems> arrayList;


    /**
     * The list is taken as a raw ArrayList; instantiateItem reads every element as a WallItems.
     */
    public PagerAdapterWallp(Context context, ArrayList arrayList, String action) {
        this.context = context;
        this.arrayList = arrayList;
        this.action = action;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageViewWall = new ImageView(context);
        try {
            // "mnfa" pages show the in-memory bitmap cropped to fill the page; every other action
            // stretches a network image to the page with FIT_XY.
            if (action.equals("mnfa")) {
                imageViewWall.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViewWall.setImageBitmap(arrayList.get(position).getBitmap());
            } else {
                imageViewWall.setScaleType(ImageView.ScaleType.FIT_XY);

                // Only strings URLUtil accepts as URLs are loaded, with no Glide transform and no
                // memory or disk cache, so every new page fetches again; a failed load shows
                // R.drawable.mode.
                if (URLUtil.isValidUrl(arrayList.get(position).getPhoto())) {
                    Glide.with(context)

                            .load(arrayList.get(position).getPhoto())
                            .apply(new RequestOptions().dontTransform())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .error(R.drawable.mode)
                            .into(imageViewWall);


                }

            }

            // Adding happens inside the try, so if a step above throws, the ImageView is still
            // returned but is not added to the container.
            container.addView(imageViewWall);

        } catch (Exception e) {

        }


        return imageViewWall;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Clearing cancels any load still in flight for the discarded page. The cast holds because
        // instantiateItem always returns an ImageView.
        Glide.with(context).clear((ImageView) object);
        container.removeView((ImageView) object);
    }

    public void getSize() {
        int screenWidth;
        int screenHeight;

        DisplayMetrics outMetrics = new DisplayMetrics();
        Display display = null;

        // API 30 and later read the display from the context itself; older versions use the
        // WindowManager default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = context.getDisplay();
        } else {
            display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        }

        display.getMetrics(outMetrics);

        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context.getApplicationContext());
        // The real screen size in pixels is suggested, then the minimums WallpaperManager reports
        // are read back into the fields.
        wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
        width = wallpaperManager.getDesiredMinimumWidth();
        height = wallpaperManager.getDesiredMinimumHeight();

    }
}
