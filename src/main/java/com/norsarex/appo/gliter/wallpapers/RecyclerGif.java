/*
 * RecyclerView adapter that shows each WallItems photo URL as an animated GIF in a pager_shape
 * page with overlay buttons. Every bind starts an uncached Glide GIF load. Once the target view
 * has been measured, a scale type is picked from the view's width and the URL. The "Sticker" mode
 * given at construction swaps the page background, hides the sticker button and forces
 * centre-inside scaling. Buttons open StickerActivity or PngActivity, go back through the hosting
 * Activity, or reset the image to FIT_CENTER.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.ClickRec;
import com.norsarex.appo.gliter.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;

import java.util.ArrayList;

public class RecyclerGif extends RecyclerView.Adapter<RecyclerGif.ViewHolderGif> {
    private String whre = "";

    private ClickRec click;

    private ArrayList<WallItems> arraylist;

    private Activity contex;
    private String mode;

    /**
     * contex must be an Activity because the buttons call startActivity and onBackPressed on it;
     * mode must not be null, since equals is called on it.
     */
    public RecyclerGif(Activity contex, ArrayList<WallItems> arraylist, ClickRec click, String mode) {
        this.click = click;
        this.arraylist = arraylist;
        this.contex = contex;
        this.mode = mode;

    }

    @NonNull
    @Override
    public ViewHolderGif onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pager_shape, parent, false);
        // Only "Sticker" mode replaces the background of the patt view with backkk.
        if (mode.equals("Sticker")) {
            View back = view.findViewById(R.id.patt);
            back.setBackground(contex.getResources().getDrawable(R.drawable.backkk));


        }
        return new ViewHolderGif(view);


    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderGif holder, int position) {
        // All work happens in the holder, which reads the adapter's list and mode directly as an
        // inner class.
        holder.Aks(position);

    }

    @Override
    public int getItemCount() {
        return arraylist.size();
    }

    public class ViewHolderGif extends RecyclerView.ViewHolder {
        ImageView backgroundView, stickerButton;
        ImageButton gifButton, backButton, pngButton;

        public ViewHolderGif(@NonNull View itemView) {
            super(itemView);
            stickerButton = itemView.findViewById(R.id.rola_sticker);
            backgroundView = itemView.findViewById(R.id.pager_gif);
            gifButton = itemView.findViewById(R.id.button_gif);
            backButton = itemView.findViewById(R.id.videos_pager);
            pngButton = itemView.findViewById(R.id.charac_live);
            // mode is fixed for the adapter's lifetime, so hiding the sticker button once per
            // holder covers every later bind.
            if (mode.equals("Sticker")) {
                stickerButton.setVisibility(View.GONE);
                whre = "vi";
            }
        }

        public void Aks(int position) {
            // Waits at most 6000 ms and skips both Glide caches, so a rebind fetches the GIF
            // again; a failure shows R.drawable.error. getSize on the returned target runs the
            // callback once the view's size is known.
            Glide.with(itemView.getContext()).asGif()
                    .timeout(6000)
                    .load(arraylist.get(position).getPhoto()).
                    apply(new RequestOptions().dontTransform())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(R.drawable.error)
                    .into(backgroundView).
                    getSize(new SizeReadyCallback() {
                        @Override
                        public void onSizeReady(int width, int height) {
                            // width and height are the target view's size, not the GIF's.
                            // wallpaperaccess URLs need a width of at least 1020 to crop, other
                            // URLs at least 480. Otherwise a recycled view goes back to the
                            // layout's FIT_CENTER.
                            if (width >= 1020 && arraylist.get(position).getPhoto().contains("wallpaperaccess")) {
                                Log.v("height", "" + height);
                                Log.v("width", "" + width);
                                backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else if (width >= 480 && !arraylist.get(position).getPhoto().contains("wallpaperaccess")) {
                                backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                // For example, a 900-pixel-wide view showing a wallpaperaccess URL
                                // lands here, while the same view with any other URL is cropped.
                                backgroundView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            // Sticker mode overrides the width checks above: a 1080-pixel view
                            // showing a wallpaperaccess URL is set to CENTER_CROP, then to
                            // CENTER_INSIDE.
                            if (mode.equals("Sticker")) {
                                backgroundView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            }
                        }
                    });


            // Listeners are set again on every bind. This one only changes the scale type, which
            // the next bind's size check decides again.
            gifButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backgroundView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
            stickerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contex.startActivity(new Intent(contex, StickerActivity.class));
                }
            });

            pngButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contex.startActivity(new Intent(contex, PngActivity.class));

                }
            });


            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Back goes through the hosting Activity's own back handling.
                    contex.onBackPressed();

                }
            });

            // Logs each bound position with its URL under the "hahow" tag.
            Log.v("hahow", "position" + position + " url:" + arraylist.get(position).getPhoto());
        }
    }
}
