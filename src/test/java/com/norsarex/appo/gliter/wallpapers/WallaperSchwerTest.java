/*
 * Robolectric tests of the wallpaper grid screen in home mode (action "home", all wallpapers) and
 * category mode (action "a" with a name and an image URL), with its banner, background music and
 * menu. open builds the screen from an intent and waits until the grid holds the expected count
 * and the load_wall view is gone; home expects 9 wallpapers. Music lives in the static
 * WallaperSchwer.mp, which tests await, replace through music/all and move past by advancing the
 * main looper clock. Taps on tiles must open WllaperPager with the mode, position and, for
 * categories, the name.
 */
package com.norsarex.appo.gliter.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.firebase.database.FirebaseDatabase;
import com.norsarex.appo.gliter.Contact;
import com.norsarex.appo.gliter.R;
import com.norsarex.appo.gliter.TestHost;
import com.norsarex.appo.gliter.database.DataBaseAcces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallaperSchwerTest {
    /**
     * Base address returned by TestHost.start, used for the music track and the category image
     * URLs.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        host = TestHost.start();
    }

    /**
     * Waits for the adapter, the expected count and the hidden loader together, so every test
     * starts from a fully loaded grid.
     */
    private static WallaperSchwer open(Intent intent, int count) {
        WallaperSchwer activity = Robolectric.buildActivity(WallaperSchwer.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.wallpa_list);
        TestHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count
                && activity.findViewById(R.id.load_wall).getVisibility() == View.GONE);
        return activity;
    }

    private static WallaperSchwer home() {
        return open(new Intent().setAction("home"), 9);
    }

    /**
     * Class name of the next started activity; a test calls it only where a start is expected.
     */
    private static String started(WallaperSchwer activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsEveryWallpaperWithBannerAndMusicAndATapOpensThePager() throws Exception {
        WallaperSchwer activity = home();
        RecyclerView grid = TestHost.laidOut(activity.findViewById(R.id.wallpa_list));
        // Home mode lays out 3 columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        LinearLayout banner = activity.findViewById(R.id.linne);
        // adUnitId of the banner's first child is read by reflection and must be "banner-unit".
        Field unit = AdView.class.getDeclaredField("adUnitId");
        unit.setAccessible(true);
        assertEquals("banner-unit", unit.get(banner.getChildAt(0)));

        // Music starts after loading, so its playing state is awaited rather than checked at once.
        TestHost.await(() -> WallaperSchwer.mp != null && WallaperSchwer.mp.isPlaying());

        // Tile 4 must open WllaperPager in home mode with posi 4, and the pager must open on that
        // page.
        grid.getChildAt(4).findViewById(R.id.wallpaper_xxte).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WllaperPager.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getAction());
        assertEquals(4, next.getIntExtra("posi", -1));

        WllaperPager pager = Robolectric.buildActivity(WllaperPager.class, next).setup().get();
        ViewPager viewPager = pager.findViewById(R.id.wall_pager);
        assertEquals(4, viewPager.getCurrentItem());
        // Passes only when the pager has children and every child ImageView has a drawable.
        TestHost.await(() -> {
            for (int i = 0; i < viewPager.getChildCount(); i++) {
                if (((ImageView) viewPager.getChildAt(i)).getDrawable() == null) {
                    return false;
                }
            }
            return viewPager.getChildCount() > 0;
        });
    }

    @Test
    public void aNewTrackListOrAFinishedTrackReplacesThePlayerAndClosingStopsListening() throws Exception {
        ActivityController<WallaperSchwer> screen = Robolectric.buildActivity(WallaperSchwer.class, new Intent().setAction("home")).setup();
        TestHost.await(() -> WallaperSchwer.mp != null && WallaperSchwer.mp.isPlaying());
        // Baseline listener count; replacing the track twice must leave it unchanged.
        int listening = TestHost.listenersOf(screen.get());
        MediaPlayer first = WallaperSchwer.mp;
        // A new track URL in music/all must swap in a new playing player and leave the old one in
        // the END state.
        FirebaseDatabase.getInstance().getReference().child("music/all").setValue(host + "/track1.mp3");
        TestHost.await(() -> WallaperSchwer.mp != first && WallaperSchwer.mp.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        MediaPlayer second = WallaperSchwer.mp;
        // Advancing the main looper by 61 seconds must again replace the current player with a new
        // one that plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        TestHost.await(() -> WallaperSchwer.mp != null && WallaperSchwer.mp != second && WallaperSchwer.mp.isPlaying());
        assertEquals(listening, TestHost.listenersOf(screen.get()));

        screen.destroy();
        assertEquals(0, TestHost.listenersOf(screen.get()));
    }

    @Test
    public void playPausesAndResumesTheMusicAndSwapsItsIcon() {
        WallaperSchwer activity = home();
        TestHost.await(() -> WallaperSchwer.mp != null && WallaperSchwer.mp.isPlaying());
        // A Toolbar's menu gives onCreateOptionsMenu real items to inflate into.
        Menu menu = new Toolbar(activity).getMenu();
        activity.onCreateOptionsMenu(menu);
        MenuItem play = menu.findItem(R.id.play);

        // The first selection pauses and shows the play icon; the second resumes and shows the
        // pause icon.
        activity.onOptionsItemSelected(play);
        assertTrue(!WallaperSchwer.mp.isPlaying());
        assertEquals(R.drawable.play, shadowOf(play.getIcon()).getCreatedFromResId());

        activity.onOptionsItemSelected(play);
        assertTrue(WallaperSchwer.mp.isPlaying());
        assertEquals(R.drawable.pause, shadowOf(play.getIcon()).getCreatedFromResId());
    }

    @Test
    public void menuUpAndBackOpenTheirScreens() {
        WallaperSchwer activity = home();
        // Favourites only toasts until a liked photo is stored, then opens FavoriteWall.
        shadowOf(activity).clickMenuItem(R.id.love_fav);
        assertEquals("you didnt like any photo", ShadowToast.getTextOfLatestToast());
        DataBaseAcces favourites = DataBaseAcces.getInstance(activity);
        favourites.openToWriteAndRead();
        favourites.InsertPhoto(new WallItems("liked0", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        shadowOf(activity).clickMenuItem(R.id.love_fav);
        assertEquals(FavoriteWall.class.getName(), started(activity));

        // Contact opens with action "fromshop"; stti and gif_pr open the sticker and gif screens.
        shadowOf(activity).clickMenuItem(R.id.conn);
        Intent contact = shadowOf(activity).getNextStartedActivity();
        assertEquals(Contact.class.getName(), contact.getComponent().getClassName());
        assertEquals("fromshop", contact.getAction());
        shadowOf(activity).clickMenuItem(R.id.stti);
        assertEquals(StickerActivity.class.getName(), started(activity));
        shadowOf(activity).clickMenuItem(R.id.gif_pr);
        assertEquals(LiveWallapaperGif.class.getName(), started(activity));
        // Back, up and homes all open MainWallCoun; homes must also finish the screen.
        activity.onBackPressed();
        assertEquals(MainWallCoun.class.getName(), started(activity));
        activity.onSupportNavigateUp();
        assertEquals(MainWallCoun.class.getName(), started(activity));
        shadowOf(activity).clickMenuItem(R.id.homes);
        assertEquals(MainWallCoun.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCategoryShowsItsWallpapersThemeAndTitleAndATapOpensThePager() {
        // Category mode for "City Wallpapers" with its image must load 3 wallpapers in 2 columns.
        WallaperSchwer activity = open(new Intent().setAction("a").putExtra("id", "City Wallpapers")
                .putExtra("urll", host + "/cat1.jpg"), 3);
        RecyclerView grid = TestHost.laidOut(activity.findViewById(R.id.wallpa_list));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The static wallRandom must hold only photos named w10, w11 or w12 .jpg, the category's
        // own set.
        for (WallItems item : WallaperSchwer.wallRandom) {
            assertTrue(item.getPhoto(), item.getPhoto().matches(".*/w1[0-2]\\.jpg"));
        }
        // From the id "City Wallpapers" the title must be "City " with a trailing space.
        assertEquals("City ", activity.getTitle().toString());
        View background = activity.findViewById(R.id.bakk);
        ImageView logo = activity.findViewById(R.id.logo_schwer);
        // Background and logo images arrive after the grid, so both are awaited.
        TestHost.await(() -> background.getBackground() != null && logo.getDrawable() != null);

        // Tile 2 must open the pager with action "dxd", posi 2 and the category name passed on as
        // "id".
        grid.getChildAt(2).findViewById(R.id.wallpaper_xxte).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WllaperPager.class.getName(), next.getComponent().getClassName());
        assertEquals("dxd", next.getAction());
        assertEquals(2, next.getIntExtra("posi", -1));
        assertEquals("City Wallpapers", next.getStringExtra("id"));
    }
}
