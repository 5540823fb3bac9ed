/*
 * Robolectric tests of the animated-wallpaper pager and of the sticker grid that opens it, both
 * filled from the Firebase database and checked through views, dialogs, saved files and started
 * intents. pager waits for the adapter and lays the pager out, and items reads the pager's private
 * list by reflection, so assertions index the same items the pages show. A like goes to the gif
 * table when the pager is opened plainly and to the sticker table when it is opened from the
 * sticker grid with action "sti". StickerActivity's static randomArray is read directly by the
 * tests once the sticker grid has filled it.
 */
package com.norsarex.appo.gliter.wallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.database.FirebaseDatabase;
import com.norsarex.appo.gliter.R;
import com.norsarex.appo.gliter.TestHost;
import com.norsarex.appo.gliter.database.DataBaseAcces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiveWallapaperGifTest {
    /**
     * Base address returned by TestHost.start; the last test builds its music track URL from it.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        host = TestHost.start();
    }

    /**
     * Pages exist only once data has arrived and an adapter is set, so the wait must come before
     * the layout that lets pages be indexed.
     */
    private static ViewPager2 pager(LiveWallapaperGif activity) {
        ViewPager2 pager = activity.findViewById(R.id.wllgif);
        TestHost.await(() -> pager.getAdapter() != null);
        return TestHost.laidOut(pager);
    }

    /**
     * Reads the private randomArray field by reflection, so a test can take the id and photo URL
     * of a page without any accessor on the activity.
     */
    private static ArrayList<WallItems> items(LiveWallapaperGif activity) throws Exception {
        Field field = LiveWallapaperGif.class.getDeclaredField("randomArray");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        ArrayList<WallItems> items = (ArrayList<WallItems>) field.get(activity);
        return items;
    }

    @Test
    public void gifsLikeDownloadShareAndAnInterstitialOnPageZero() throws Exception {
        LiveWallapaperGif activity = Robolectric.setupActivity(LiveWallapaperGif.class);
        ViewPager2 pager = pager(activity);
        assertEquals(3, pager.getAdapter().getItemCount());
        WallItems first = items(activity).get(0);
        DataBaseAcces data = DataBaseAcces.getInstance(activity);
        View love = activity.findViewById(R.id.love_wallgif);

        // Liking page zero must mark its id in the gif table only, not the sticker table, and
        // switch the heart to the filled drawable.
        love.performClick();
        assertTrue(data.selectGifTocheck(first.getId()));
        assertTrue(!data.selectStickerTocheck(first.getId()));
        assertEquals(R.drawable.loove, WllaperPagerTest.heart(love));
        // Page 1 is not liked, so its heart is empty; back on page 0 the filled heart returns,
        // which shows the icon follows the current page.
        pager.setCurrentItem(1, false);
        assertEquals(R.drawable.emlove, WllaperPagerTest.heart(love));
        // The interstitial object is captured while away from page zero; returning to page zero
        // must replace it with a new, non-null object.
        Field ad = LiveWallapaperGif.class.getDeclaredField("interstitialAdl");
        ad.setAccessible(true);
        Object loaded = ad.get(activity);
        pager.setCurrentItem(0, false);
        assertEquals(R.drawable.loove, WllaperPagerTest.heart(love));
        TestHost.await(() -> WllaperPagerTest.value(ad, activity) != null && WllaperPagerTest.value(ad, activity) != loaded);
        // A second click on the same page removes the like.
        love.performClick();
        assertTrue(!data.selectGifTocheck(first.getId()));

        // Download first asks through a "watch the ads" dialog; only the positive button starts
        // the save to Pictures/GliterGIF/<id>.gif.
        activity.findViewById(R.id.dowlgif).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("watch the ads", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "GliterGIF/" + first.getId() + ".gif");
        TestHost.await(saved::isFile);
        // The saved bytes must equal the file under stubs/images named by the last path segment of
        // the photo URL; a photo ending in /g.gif is compared with stubs/images/g.gif.
        File original = new File("stubs/images", first.getPhoto().substring(first.getPhoto().lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(original.toPath()), Files.readAllBytes(saved.toPath()));

        activity.findViewById(R.id.shareegif).performClick();
        // The share intent may start later, so the test waits for it before checking its type.
        TestHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        WllaperPagerTest.assertShared(activity, "image/gif");
    }

    @Test
    public void stickersOpenInStickerModeWithTheirOwnTable() {
        StickerActivity stickers = Robolectric.setupActivity(StickerActivity.class);
        RecyclerView grid = stickers.findViewById(R.id.sticker_list);
        TestHost.await(() -> grid.getAdapter() != null);
        TestHost.laidOut(grid);
        // The sticker grid uses 4 columns and holds the 3 test stickers.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Tile index 2 must open the gif pager in sticker mode, action "sti", with position 2 as
        // an int extra.
        grid.getChildAt(2).findViewById(R.id.sticker_image).performClick();
        Intent next = shadowOf(stickers).getNextStartedActivity();
        assertEquals(LiveWallapaperGif.class.getName(), next.getComponent().getClassName());
        assertEquals("sti", next.getAction());
        assertEquals(2, next.getIntExtra("position", -1));

        // Built from that intent, the pager opens on page 2, and a like there goes to the sticker
        // table, not the gif table.
        LiveWallapaperGif activity = Robolectric.buildActivity(LiveWallapaperGif.class, next).setup().get();
        ViewPager2 pager = pager(activity);
        assertEquals(2, pager.getCurrentItem());
        activity.findViewById(R.id.love_wallgif).performClick();
        String id = StickerActivity.randomArray.get(2).getId();
        DataBaseAcces data = DataBaseAcces.getInstance(activity);
        assertTrue(data.selectStickerTocheck(id));
        assertTrue(!data.selectGifTocheck(id));
    }

    @Test
    public void aChangeOfTheStickersRebuildsTheGridAndClosedScreensStopListening() throws Exception {
        ActivityController<StickerActivity> stickers = Robolectric.buildActivity(StickerActivity.class).setup();
        RecyclerView grid = stickers.get().findViewById(R.id.sticker_list);
        TestHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // Two comma-separated URLs written to Sticker/all must rebuild both the grid and the
        // static list with two items.
        FirebaseDatabase.getInstance().getReference().child("Sticker/all").setValue("http://127.0.0.1:1/a.gif,http://127.0.0.1:1/b.gif");
        TestHost.await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, StickerActivity.randomArray.size());
        // Once destroyed, neither screen may keep any database listener; the gif screen is checked
        // after its pager has loaded.
        stickers.destroy();
        assertEquals(0, TestHost.listenersOf(stickers.get()));

        ActivityController<LiveWallapaperGif> gifs = Robolectric.buildActivity(LiveWallapaperGif.class).setup();
        pager(gifs.get());
        gifs.destroy();
        assertEquals(0, TestHost.listenersOf(gifs.get()));
    }

    @Test
    public void stickerMenuOpensGifsOrGoesHomeStoppingTheMusic() throws Exception {
        StickerActivity stickers = Robolectric.setupActivity(StickerActivity.class);
        shadowOf(stickers).clickMenuItem(R.id.giff_sticker);
        assertEquals(LiveWallapaperGif.class.getName(), shadowOf(stickers).getNextStartedActivity().getComponent().getClassName());
        // A real player on the static WallaperSchwer.mp, playing a hosted track, lets the test see
        // that choosing home stops the music and finishes the screen.
        WallaperSchwer.mp = new MediaPlayer();
        WallaperSchwer.mp.setDataSource(host + "/track0.mp3");
        WallaperSchwer.mp.prepare();
        WallaperSchwer.mp.start();
        shadowOf(stickers).clickMenuItem(R.id.home_sticker);
        assertEquals(MainWallCoun.class.getName(), shadowOf(stickers).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!WallaperSchwer.mp.isPlaying());
        assertTrue(stickers.isFinishing());
    }
}
