/*
 * Drives the favourites screen end to end. Rows put into DataBaseAcces appear in FavoriteWall's
 * two-column grid, and a tap starts WllaperPager, or WllaperPagerPng when the png extra is given,
 * with action mnfa and the tapped position. That pager then sets the wallpaper, saves the file,
 * shares it and likes or unlikes, all from the stored bitmap. TestHost.start clears the database
 * singleton and both pagers' static adapters and mounts the Pictures folder; the helpers of
 * WllaperPagerTest are reused for the pager's offline setup, the heart icon, decoding and the
 * share check.
 */
package com.norsarex.appo.gliter.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.R;
import com.norsarex.appo.gliter.TestHost;
import com.norsarex.appo.gliter.database.DataBaseAcces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FavoriteWallTest {
    private DataBaseAcces favourites;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        favourites = DataBaseAcces.getInstance(RuntimeEnvironment.getApplication());
        favourites.openToWriteAndRead();
    }

    /**
     * A 40 by 70 single-colour bitmap, so any sampled pixel of the set wallpaper shows which
     * favourite was used.
     */
    static Bitmap solid(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 70, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Inserts green naturewallpapers1 and then blue citywallpapers2, taps the grid item at
     * position, checks the intent that tap starts, and returns the pager built from that intent.
     */
    private WllaperPager favouritePagerAt(int position) {
        favourites.InsertPhoto(new WallItems("naturewallpapers1", solid(Color.GREEN)));
        favourites.InsertPhoto(new WallItems("citywallpapers2", solid(Color.BLUE)));
        FavoriteWall wall = Robolectric.setupActivity(FavoriteWall.class);
        // laidOut gives the grid a 480 px width so that it creates its child views; getChildAt
        // depends on that.
        RecyclerView grid = TestHost.laidOut(wall.findViewById(R.id.favorite_list));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getAdapter().getItemCount());
        ImageView image = grid.getChildAt(position).findViewById(R.id.wallpaper_favorite);
        assertNotNull(image.getDrawable());
        image.performClick();
        Intent next = shadowOf(wall).getNextStartedActivity();
        assertEquals(WllaperPager.class.getName(), next.getComponent().getClassName());
        assertEquals("mnfa", next.getAction());
        assertEquals(position, next.getIntExtra("posi", -1));
        WllaperPager pager = Robolectric.buildActivity(WllaperPager.class, next).setup().get();
        WllaperPagerTest.offline(pager);
        return pager;
    }

    @Test
    public void noFavouritesToastsError() {
        // An empty favourites table makes the screen toast error.
        Robolectric.setupActivity(FavoriteWall.class);
        assertEquals("error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFavouriteIsSetDownloadedAndSharedFromItsBitmapOffline() throws Exception {
        // Position 1 is the blue citywallpapers2, so the wallpaper set from it is checked for
        // blue.
        WllaperPager pager = favouritePagerAt(1);
        assertEquals(R.drawable.favorte, WllaperPagerTest.heart(pager.findViewById(R.id.love_wall)));

        pager.findViewById(R.id.add_float).performClick();
        pager.findViewById(R.id.the_screen).performClick();
        TestHost.await(() -> "succes".equals(ShadowToast.getTextOfLatestToast()));
        // At pixel 5,5, blue above 240 and red below 16 still identify the blue bitmap even after
        // scaling or compression.
        int set = shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5);
        assertTrue(Color.blue(set) > 240 && Color.red(set) < 16);

        // Clears earlier toasts so the checks below see only what follows.
        ShadowToast.reset();
        pager.findViewById(R.id.dowl).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The file is named after the favourite's id, under the Gliterpixelhouse folder in
        // Pictures.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Gliterpixelhouse/citywallpapers2.jpg");
        TestHost.await(saved::isFile);
        assertNotNull(WllaperPagerTest.decode(saved));

        pager.findViewById(R.id.sharee).performClick();
        WllaperPagerTest.assertShared(pager, "image/jpeg");
    }

    @Test
    public void unlikeInAFavouriteRemovesItsRowAndLikeStoresItAgain() {
        // Position 0 is naturewallpapers1. The first tap deletes its row and shows the empty
        // heart, and the second tap stores it again.
        WllaperPager pager = favouritePagerAt(0);
        pager.findViewById(R.id.love_wall).performClick();
        assertTrue(!favourites.selectWallPapersTocheck("naturewallpapers1"));
        assertEquals(R.drawable.emp_favo, WllaperPagerTest.heart(pager.findViewById(R.id.love_wall)));
        pager.findViewById(R.id.love_wall).performClick();
        assertTrue(favourites.selectWallPapersTocheck("naturewallpapers1"));
    }

    @Test
    public void pngFavouritesOpenThePngPager() {
        favourites.InsertPhotoPng(new WallItems("Gliter1", solid(Color.RED)));
        // The extra malo=png makes the screen list the png table and open the png pager.
        FavoriteWall wall = Robolectric.buildActivity(FavoriteWall.class, new Intent().putExtra("malo", "png")).setup().get();
        RecyclerView grid = TestHost.laidOut(wall.findViewById(R.id.favorite_list));
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.wallpaper_favorite).performClick();
        Intent next = shadowOf(wall).getNextStartedActivity();
        assertEquals(WllaperPagerPng.class.getName(), next.getComponent().getClassName());
        assertEquals("mnfa", next.getAction());

        WllaperPagerPng pager = Robolectric.buildActivity(WllaperPagerPng.class, next).setup().get();
        View love = pager.findViewById(R.id.love_wall_png);
        love.performClick();
        assertTrue(!favourites.selectWallPapersTocheckPng("Gliter1"));
        love.performClick();
        // The re-insert is awaited rather than checked straight away, with the looper pumped until
        // the row is there.
        TestHost.await(() -> favourites.selectWallPapersTocheckPng("Gliter1"));
        pager.findViewById(R.id.sharee_png).performClick();
        // Waits until the share activity has been started before checking it as image/png.
        TestHost.await(() -> shadowOf(pager).peekNextStartedActivity() != null);
        WllaperPagerTest.assertShared(pager, "image/png");
    }
}
