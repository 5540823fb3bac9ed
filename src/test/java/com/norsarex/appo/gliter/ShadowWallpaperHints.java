package com.norsarex.appo.gliter;

import android.app.WallpaperManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Host gap, for the tests only: Robolectric's wallpaper service forgets the size hints that
 * suggestDesiredDimensions gives and reports 0, where a device's service reports them back.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperHints extends ShadowWallpaperManager {
    private static int width;
    private static int height;

    @Implementation
    protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
        width = minimumWidth;
        height = minimumHeight;
    }

    @Implementation
    protected int getDesiredMinimumWidth() {
        return width;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return height;
    }
}
