package com.norsarex.appo.gliter.wallpapers;

import android.graphics.Bitmap;

/**
 * One wallpaper: its id with either a photo URL (remote lists) or a bitmap (favourites).
 */
public class WallItems {
    private String id;
    private String photo;
    private Bitmap bitmap;

    public WallItems(String id, String photo) {
        this.id = id;
        this.photo = photo;
    }

    public WallItems(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    public String getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
