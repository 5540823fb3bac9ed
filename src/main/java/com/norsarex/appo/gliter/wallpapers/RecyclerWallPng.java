/*
 * PNG counterpart of RecyclerWall. With "favorite" it shows stored bitmaps in favorite_shape
 * cells; with "home" it loads each photo URL with Glide into wallpaer_shapee_png cells, unchanged
 * and at the view's own size. Taps forward the bound position to the ClickRec callback.
 * PngActivity builds it with "home".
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

import java.util.ArrayList;

public class RecyclerWallPng extends RecyclerView.Adapter<RecyclerWallPng.VHolder> {
    private String where;
    private Context context;
    private View v;
    private ArrayList<WallItems> arrayList;
    private ClickRec click;

    /**
     * where must not be null, since it is compared with equals in create and bind.
     */
    public RecyclerWallPng(ArrayList<WallItems> arrayList, ClickRec click, String where) {
        this.click = click;
        this.arrayList = arrayList;
        this.where = where;

    }

    @Override
    public VHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only "favorite" and "home" select a layout; both are inflated without a parent, so their
        // root layout_ attributes are not applied.
        if (where.equals("favorite")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.favorite_shape, null, false);
        } else if (where.equals("home")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaer_shapee_png, null, false);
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

            // Any where other than "favorite" looks up wallpaper_xxte_png, the image id in the
            // "home" layout.
            if (where.equals("favorite")) {
                imageProduct = itemView.findViewById(R.id.wallpaper_favorite);
            } else {
                imageProduct = itemView.findViewById(R.id.wallpaper_xxte_png);

            }

        }

        void onBind(int position) {
            try {
                if (where.equals("favorite")) {
                    imageProduct.setImageBitmap(arrayList.get(position).getBitmap());
                } else {

                    // There is no URL check here; Glide receives the photo string as is, and
                    // failures show R.drawable.mode.
                    Glide.with(itemView.getContext()).load(arrayList.get(position).getPhoto()).
                            error(R.drawable.mode).into(imageProduct);

                }
            } catch (Exception e) {

            }

            // Set on every bind, so the callback receives the position this view was most recently
            // bound to; exceptions from it are printed.
            imageProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
