package android.app.wallpaper;

/**
 * Host gap, for the tests only: Robolectric 4.18.1's shadow of WallpaperManager names this Android
 * 16 class, which SDK 35 lacks, so WallpaperManager cannot load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
