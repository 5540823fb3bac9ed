/*
 * Robolectric tests of the character grid filled from the chracter/all database path and of the
 * png pager it opens, which likes, sets wallpapers, downloads and shares images. characters builds
 * the grid and lays it out; pagerAt taps a tile, checks the "sti" intent and builds the pager from
 * that intent. The pager's items are read from PngActivity's static randomArrayPng, which the grid
 * fills, so a pager test must build the grid first. Likes and png favourites go through
 * DataBaseAcces's png table.
 */
package com.norsarex.appo.gliter.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PngTest {
    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    /**
     * Lays out the grid only after its adapter appears, so getChildAt returns tiles.
     */
    private static PngActivity characters() {
        PngActivity activity = Robolectric.setupActivity(PngActivity.class);
        RecyclerView grid = activity.findViewById(R.id.sticker_list_png);
        TestHost.await(() -> grid.getAdapter() != null);
        TestHost.laidOut(grid);
        return activity;
    }

    /**
     * Asserts the tile opens WllaperPagerPng in "sti" mode, then builds that screen from the same
     * intent.
     */
    private static WllaperPagerPng pagerAt(PngActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.sticker_list_png);
        grid.getChildAt(position).findViewById(R.id.wallpaper_xxte_png).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WllaperPagerPng.class.getName(), next.getComponent().getClassName());
        assertEquals("sti", next.getAction());
        return Robolectric.buildActivity(WllaperPagerPng.class, next).setup().get();
    }

    @Test
    public void charactersFillAGridAndTheMenuOpensFavouritesOrHome() {
        PngActivity activity = characters();
        RecyclerView grid = activity.findViewById(R.id.sticker_list_png);
        // The character grid uses 3 columns and holds the 3 test characters.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        // With no liked png the favourites item only toasts; once one is stored with
        // InsertPhotoPng it opens FavoriteWall with "malo" set to "png".
        shadowOf(activity).clickMenuItem(R.id.giff_sticker_png);
        assertEquals("you didnt like any photo", ShadowToast.getTextOfLatestToast());
        DataBaseAcces data = DataBaseAcces.getInstance(activity);
        data.openToWriteAndRead();
        data.InsertPhotoPng(new WallItems("Gliter0", FavoriteWallTest.solid(Color.RED)));
        shadowOf(activity).clickMenuItem(R.id.giff_sticker_png);
        Intent favourites = shadowOf(activity).getNextStartedActivity();
        assertEquals(FavoriteWall.class.getName(), favourites.getComponent().getClassName());
        assertEquals("png", favourites.getStringExtra("malo"));
        // Home must open MainWallCoun and finish the grid screen.
        shadowOf(activity).clickMenuItem(R.id.home_sticker_png);
        assertEquals(MainWallCoun.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePngPagerLikesSetsDownloadsAndShares() throws Exception {
        PngActivity activity = characters();
        WllaperPagerPng pager = pagerAt(activity, 1);
        // The pager must open on the tapped tile, index 1.
        assertEquals(1, ((ViewPager2) pager.findViewById(R.id.wall_pager_png)).getCurrentItem());
        String id = PngActivity.randomArrayPng.get(1).getId();
        DataBaseAcces data = DataBaseAcces.getInstance(pager);
        View love = pager.findViewById(R.id.love_wall_png);
        love.performClick();
        // The like is awaited; the unlike is checked at once, together with the empty heart.
        TestHost.await(() -> data.selectWallPapersTocheckPng(id));
        assertEquals(R.drawable.favorte_de, WllaperPagerTest.heart(love));
        love.performClick();
        assertTrue(!data.selectWallPapersTocheckPng(id));
        assertEquals(R.drawable.emp_favo_de, WllaperPagerTest.heart(love));

        // Each row holds the choice button, the flag that must get a bitmap and the flag that must
        // stay empty: the_screen sets only the system wallpaper, the_lock only the lock screen.
        int[][] cases = {{R.id.the_screen, WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK},
                {R.id.the_lock, WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM}};
        for (int[] c : cases) {
            // Resetting both shadows per row keeps one row's bitmap or "succes" toast from
            // satisfying the next row's checks.
            ShadowWallpaperManager.reset();
            ShadowToast.reset();
            // add_float_png is clicked before each choice button.
            pager.findViewById(R.id.add_float_png).performClick();
            pager.findViewById(c[0]).performClick();
            TestHost.await(() -> "succes".equals(ShadowToast.getTextOfLatestToast()));
            assertNotNull(shadowOf(WallpaperManager.getInstance(pager)).getBitmap(c[1]));
            assertNull(shadowOf(WallpaperManager.getInstance(pager)).getBitmap(c[2]));
        }
        ShadowWallpaperManager.reset();
        // the_two must set both wallpapers; the lock bitmap is awaited, then the system one is
        // checked.
        pager.findViewById(R.id.the_two).performClick();
        TestHost.await(() -> shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        assertNotNull(shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Confirming the dialog saves to Pictures/GliterPNG/<id>exampledev.png, which must decode
        // as an image.
        pager.findViewById(R.id.dowl_png).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "GliterPNG/" + id + "exampledev.png");
        TestHost.await(saved::isFile);
        assertNotNull(WllaperPagerTest.decode(saved));

        pager.findViewById(R.id.sharee_png).performClick();
        TestHost.await(() -> shadowOf(pager).peekNextStartedActivity() != null);
        WllaperPagerTest.assertShared(pager, "image/png");
    }

    @Test
    public void aChangeOfTheCharactersRebuildsTheGridAndClosingStopsListening() throws Exception {
        ActivityController<PngActivity> screen = Robolectric.buildActivity(PngActivity.class).setup();
        RecyclerView grid = screen.get().findViewById(R.id.sticker_list_png);
        TestHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        // Two comma-separated URLs rebuild the grid and the static list to two items; destroy must
        // then leave no listeners.
        FirebaseDatabase.getInstance().getReference().child("chracter/all").setValue("http://127.0.0.1:1/a.png,http://127.0.0.1:1/b.png");
        TestHost.await(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(2, PngActivity.randomArrayPng.size());
        screen.destroy();
        assertEquals(0, TestHost.listenersOf(screen.get()));
    }

    @Test
    public void aPositionPastTheListOpensNoPage() {
        // characters fills the static list with 3 items, indices 0 to 2, so posi 3 is past the end
        // and the pager must get no adapter.
        characters();
        WllaperPagerPng pager = Robolectric.buildActivity(WllaperPagerPng.class,
                new Intent().setAction("sti").putExtra("posi", 3)).setup().get();
        assertNull(((ViewPager2) pager.findViewById(R.id.wall_pager_png)).getAdapter());
    }
}
