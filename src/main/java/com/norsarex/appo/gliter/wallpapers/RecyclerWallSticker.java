/*
 * Shows a grid of animated GIF stickers and reports which one was tapped. Each cell loads its
 * item's photo with Glide as a GIF. Taps are passed to the ClickRec callback supplied by the
 * caller, using the adapter position.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.ClickRec;
import com.norsarex.appo.gliter.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.ArrayList;

public class RecyclerWallSticker extends RecyclerView.Adapter<RecyclerWallSticker.VHolder> {
    /**
     * Only the reference is stored, so getItemCount and onBind read the caller's list directly;
     * the caller must replace the adapter or notify it when that list changes.
     */
    private ArrayList<WallItems> arrayList;
    private View v;
    private Context context;
    private ClickRec click;
    private String where;
    public RecyclerWallSticker(ArrayList<WallItems> arrayList, ClickRec click) {
        this.arrayList = arrayList;
        this.click= click;
    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Each call overwrites v, so the field only ever holds the most recently inflated cell
        // view.
        v= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shape_stickere, null, false);
        return new VHolder(v);
    }

    @Override
    public void onBindViewHolder(VHolder vHolder, int i) {
        vHolder.onBind(i);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class VHolder extends RecyclerView.ViewHolder {
        private ImageView imageProduct;


        public VHolder(View itemView) {
            super(itemView);
            imageProduct = itemView.findViewById(R.id.sticker_image);


        }

        /**
         * The position is captured as a final value, so both the image request and the click
         * report the index this holder was bound with. A rebind installs a fresh request and
         * listener.
         */
        void onBind(final int position) {

            try {
                // Builds the request as follows: wait at most 6000 ms, bypass the memory cache,
                // let Glide choose the disk caching, cross-fade in, and fall back to
                // R.drawable.error on failure. An exception while building the request is
                // swallowed, and the click listener below is still attached.
                Glide.with(itemView.getContext())
                        .asGif()
                        .timeout(6000)
                        .load(arrayList.get(position).getPhoto())
                        .apply(new RequestOptions().dontTransform())
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .error(R.drawable.error).into(imageProduct).getSize(new SizeReadyCallback() {
                    @Override
                    public void onSizeReady(int width, int height) {
                        // The scale type is set only once the target size is known, so the GIF is
                        // fitted inside the cell without cropping.
                        imageProduct.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
            } catch (Exception e) {

            }

            // A new listener replaces the old one on every bind, so a recycled holder never
            // reports a stale position.
            imageProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        click.OnclickRe(position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        }
    }
}
