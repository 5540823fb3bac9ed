/*
 * Runs in native graphics mode so drawing the window produces real pixels in the saved picture.
 * Control runs in this order: TestHost.start, the splash pumped until it finishes, then the next
 * started intent replayed into a visible WallaperSchwer. The grid is awaited until it has items,
 * then given extra time so loaded images are posted before the window is drawn into a 480 by 800
 * bitmap.
 */
package com.norsarex.appo.gliter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norsarex.appo.gliter.wallpapers.WallItems;
import com.norsarex.appo.gliter.wallpapers.WallaperSchwer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a user would: the launcher ShopSplach, its 3 s, then the screen it opens,
 * filled from stubs/database.json with the images of stubs/images served on 127.0.0.1. Prints the
 * screen reached and its list, and saves a picture of it to target/start.png. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // The image server and database must be ready before the splash starts, since the screens
        // read from them as soon as they are created.
        System.out.println("images served at " + TestHost.start());
        ShopSplach splash = Robolectric.setupActivity(ShopSplach.class);
        System.out.println("screen: " + splash.getClass().getSimpleName());
        TestHost.await(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible attaches the window, which lets its decor view be measured and drawn later.
        Activity screen = Robolectric.buildActivity(WallaperSchwer.class, next).setup().visible().get();
        RecyclerView grid = screen.findViewById(R.id.wallpa_list);
        TestHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // The sleep gives image loads on other threads time to finish, and the following single
        // looper pass delivers their results to the grid.
        Thread.sleep(1500);
        TestHost.await(() -> true);
        System.out.println("screen: " + screen.getClass().getSimpleName() + " (action " + next.getAction() + ")");
        System.out.println("title: " + screen.getTitle());
        System.out.println("list: " + grid.getAdapter().getItemCount() + " wallpapers");
        // wallRandom is a static field of WallaperSchwer read directly here; each item prints its
        // id and photo URL.
        for (WallItems item : WallaperSchwer.wallRandom) {
            System.out.println("  " + item.getId() + "  " + item.getPhoto());
        }
        View root = screen.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 480 by 800, matching the bitmap,
        // because under the test there is no real screen to size it.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative, so the file lands under the run's working directory. The try
        // closes the stream even if compress throws; the quality value makes no difference for
        // PNG, which is lossless.
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }
}
