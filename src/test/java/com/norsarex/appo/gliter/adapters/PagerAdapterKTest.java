/*
 * Builds PagerAdapterK over two image URLs served by TestHost and makes page 1 inside a plain
 * FrameLayout. It then waits for that page's image to load and checks that a tap reports position
 * 1 to the listener given to setOnclick.
 */
package com.norsarex.appo.gliter.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norsarex.appo.gliter.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PagerAdapterKTest {
    @Test
    public void eachPageShowsItsEntryAndReportsItsPosition() throws Exception {
        String host = TestHost.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        PagerAdapterK adapter = new PagerAdapterK(activity, new ArrayList<>(Arrays.asList(host + "/w00.jpg", host + "/w01.jpg")));
        // The slot starts at -1 so that a listener which never fires can't pass as position 0 or
        // 1.
        int[] tapped = {-1};
        adapter.setOnclick(position -> tapped[0] = position);
        ImageView page = (ImageView) adapter.instantiateItem(container, 1);
        // The page only has a drawable once the image has been fetched from the local server,
        // which happens off the main thread, so the looper is pumped until it appears.
        TestHost.await(() -> page.getDrawable() != null);
        page.performClick();
        assertEquals(1, tapped[0]);
    }
}
