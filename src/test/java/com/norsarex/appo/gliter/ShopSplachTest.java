/*
 * Runs the launcher splash until it finishes and checks that it opens WallaperSchwer with action
 * home. It then starts that very intent and waits until the wallpaper grid's adapter reports nine
 * items.
 */
package com.norsarex.appo.gliter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.wallpapers.WallaperSchwer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopSplachTest {
    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    @Test
    public void splashOpensHomeWallpapersWhoseGridFills() {
        ShopSplach splash = Robolectric.setupActivity(ShopSplach.class);
        TestHost.await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WallaperSchwer.class.getName(), next.getComponent().getClassName());
        assertEquals("home", next.getAction());

        WallaperSchwer home = Robolectric.buildActivity(WallaperSchwer.class, next).setup().get();
        RecyclerView grid = home.findViewById(R.id.wallpa_list);
        // The adapter may still be null while the list loads, so null is ruled out before
        // counting; await fails after 15 seconds.
        TestHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 9);
    }
}
