/*
 * RecyclerView adapter that shows one still image per WallItems entry in a pager_shape_png page
 * with overlay buttons. In mode "fa" the item's bitmap is shown directly. Any other mode, null
 * included, loads the photo URL through Glide, uncached, centred inside the view. Each bind also
 * wires buttons to StickerActivity, LiveWallapaperGif and the hosting Activity's back action.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.ClickRec;
import com.norsarex.appo.gliter.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class RecyclerPng extends RecyclerView.Adapter<RecyclerPng.ViewHolderGif> {


    private ClickRec click;

    private ArrayList<WallItems> arraylist;

    private Activity contex;
    private String mode;

    /**
     * contex must be an Activity, because the buttons start activities and call onBackPressed on
     * it.
     */
    public RecyclerPng(Activity contex, ArrayList<WallItems> arraylist, ClickRec click, String mode) {
        this.click = click;
        this.arraylist = arraylist;
        this.contex = contex;
        this.mode = mode;

    }

    @NonNull
    @Override
    public ViewHolderGif onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every cell uses the same layout, whatever the mode.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_shape_png, parent, false);

        return new ViewHolderGif(view);


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderGif holder, int position) {
        holder.Aks(position);

    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    public class ViewHolderGif extends RecyclerView.ViewHolder {
        ImageView backgroundView, stickerButton;
        ImageButton backButton, videosButton;

        public ViewHolderGif(@NonNull View itemView) {
            super(itemView);
            // These ids belong to pager_shape_png; a layout without them would leave the fields
            // null and make Aks throw when wiring the buttons.
            stickerButton = itemView.findViewById(R.id.rola_sticker_png);
            backgroundView = itemView.findViewById(R.id.pager_gif_png);
            backButton = itemView.findViewById(R.id.videos_pager_png);
            videosButton = itemView.findViewById(R.id.videos_png);


        }

        public void Aks(int position) {

            try {
                // Putting the literal first means a null mode takes the Glide branch instead of
                // throwing.
                if ("fa".equals(mode)) {
                    backgroundView.setImageBitmap(arraylist.get(position).getBitmap());
                } else {
                    // The scale type is set before the URL check, so it applies even when nothing
                    // is loaded.
                    backgroundView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    // Strings that URLUtil rejects start no load at all.
                    if (URLUtil.isValidUrl(arraylist.get(position).getPhoto())) {
                        // The application context ties the request to the app's lifetime rather
                        // than the Activity's. Both caches are skipped and R.drawable.mode is
                        // shown on failure.
                        Glide.with(contex.getApplicationContext())

                                .load(arraylist.get(position).getPhoto())
                                .apply(new RequestOptions().dontTransform())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .error(R.drawable.mode)
                                .into(backgroundView);
                    }

                }

            } catch (Exception e) {

            }


            // Buttons are wired after the try, so they work even when loading the image throws.
            stickerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contex.startActivity(new Intent(contex, StickerActivity.class));
                }
            });

            videosButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contex.startActivity(new Intent(contex, LiveWallapaperGif.class));

                }
            });


            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    contex.onBackPressed();

                }
            });

            // Logs each bound position with its URL under the "hahow" tag.
            Log.v("hahow", "position" + position + " url:" + arraylist.get(position).getPhoto());
        }
    }
}
