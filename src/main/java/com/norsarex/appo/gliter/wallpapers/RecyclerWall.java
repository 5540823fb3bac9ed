/*
 * Grid adapter for wallpaper thumbnails whose layout and data source depend on the where string.
 * "favorite" uses favorite_shape cells and shows stored bitmaps. "home" and any other value
 * inflate one of two wallpaper layouts and load a URL with Glide, swapping the URLs of two known
 * hosts for their thumbnail form. Taps pass the bound position to the ClickRec callback.
 */
package com.norsarex.appo.gliter.wallpapers;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.ClickRec;
import com.norsarex.appo.gliter.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RecyclerWall extends RecyclerView.Adapter<RecyclerWall.VHolder> {
    private String where;
    private Context context;
    private View v;
    private ArrayList<WallItems> arrayList;
    private ClickRec click;

    /**
     * where must not be null, since every create and bind compares it with equals.
     */
    public RecyclerWall(ArrayList<WallItems> arrayList, ClickRec click, String where) {
        this.click = click;
        this.arrayList = arrayList;
        this.where = where;

    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (where.equals("favorite")) {
            // Inflated without a parent, so the XML root's layout_ attributes are not applied.
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_shape, null, false);
        } else if (where.equals("home")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaer_shapee, null, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaer_shape, null, false);

        }

        VHolder holder = new VHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(VHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class VHolder extends RecyclerView.ViewHolder {
        private ImageView imageProduct;


        public VHolder(View itemView) {
            super(itemView);

            // Must match the layout chosen above: the favorite layout is read through
            // wallpaper_favorite, and both other layouts through wallpaper_xxte.
            if (where.equals("favorite")) {
                imageProduct = itemView.findViewById(R.id.wallpaper_favorite);
            } else {
                imageProduct = itemView.findViewById(R.id.wallpaper_xxte);

            }

        }

        void onBind(int position) {
            try {
                if (where.equals("favorite")) {
                    imageProduct.setImageBitmap(arrayList.get(position).getBitmap());
                } else {

                    // use the thumbnail variant for known hosts
                    String url;
                    if (arrayList.get(position).getPhoto().contains("peakpx")) {
                        Log.v("d5l", "ah");
                        // replace changes every ".jpg", so ".../a.jpg" becomes
                        // ".../a-thumbnail.jpg".
                        url = arrayList.get(position).getPhoto().replace(".jpg", "-thumbnail.jpg");

                    } else if (arrayList.get(position).getPhoto().contains("wallpaperaccess")) {
                        // Every "full" in the URL becomes "thumb", so ".../full/1.jpg" becomes
                        // ".../thumb/1.jpg".
                        url = arrayList.get(position).getPhoto().replace("full", "thumb");

                    } else {
                        url = arrayList.get(position).getPhoto();
                        Log.v("d5l", "la");

                    }
                    // override makes Glide decode for an 800 by 800 target instead of the view's
                    // measured size; failed loads show R.drawable.mode.
                    Glide.with(itemView.getContext()).load(url).override(800, 800)
                            .error(R.drawable.mode).into(imageProduct);

                }
            } catch (Exception e) {
                // Any exception above, such as a null photo string reaching contains, shows the
                // mode drawable instead.
                imageProduct.setImageResource(R.drawable.mode);
            }

            // The listener is replaced on every bind, so a recycled view reports the position it
            // was bound to most recently.
            imageProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Exceptions thrown by the callback are printed, not passed on.
                        click.OnclickRe(position);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

}
