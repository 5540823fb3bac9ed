/*
 * Robolectric tests that drive the wallpaper pager as a user would reach it: the home wallpaper
 * screen is built first, and then the pager is opened on one of its positions. Each test then taps
 * the pager's views and checks the outcome through Robolectric shadows, the favourites database
 * and the in-process Firebase tree. State shared across the tests' steps includes the static
 * WallaperSchwer.wallRandom list, which gives each page's id; the FirebaseDatabase singleton,
 * whose "uri/0/all" value the tests rewrite to change the wallpapers; and the static
 * WllaperPager.rewardInter. The static helpers build touch input, read backgrounds, fields and
 * files, and check a share intent.
 */
package com.norsarex.appo.gliter.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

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

import java.io.File;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WllaperPagerTest {
    /**
     * The favourites database for the current pager, set by pagerAt; tests query its table to see
     * whether a page's id was liked.
     */
    private DataBaseAcces favourites;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    /**
     * Kept from pagerAt so a test can drive the pager's lifecycle, as the first test does when it
     * destroys the activity.
     */
    private ActivityController<WllaperPager> screen;

    /** Home wallpapers, then a tap on the one at posi, as a user reaches the pager. */
    private WllaperPager pagerAt(int posi) {
        // The pager is built only once the home screen's load_wall view is GONE, so it opens after
        // the home list has finished loading.
        WallaperSchwer home = Robolectric.buildActivity(WallaperSchwer.class, new Intent().setAction("home")).setup().get();
        TestHost.await(() -> home.findViewById(R.id.load_wall).getVisibility() == View.GONE);
        // Carries what a tap on the home grid sends: action "home", the extra posi and the id "l";
        // posi picks the starting page.
        Intent tap = new Intent(home, WllaperPager.class).setAction("home").putExtra("posi", posi).putExtra("id", "l");
        screen = Robolectric.buildActivity(WllaperPager.class, tap).setup();
        WllaperPager pager = screen.get();
        favourites = DataBaseAcces.getInstance(pager);
        return pager;
    }

    @Test
    public void aChangeOfTheWallpapersReachesTheOpenPagerWholeAndClosingStopsListening() throws Exception {
        WllaperPager pager = pagerAt(3);
        ViewPager viewPager = pager.findViewById(R.id.wall_pager);
        // The write goes to the in-process tree and reaches every listener on that path, so the
        // open pager must update without being reopened.
        FirebaseDatabase.getInstance().getReference().child("uri/0/all").setValue("http://127.0.0.1:1/a.jpg,http://127.0.0.1:1/b.jpg");
        // Both the home list and the open pager's adapter must reach 8 items, which shows that the
        // change reached the pager whole.
        TestHost.await(() -> WallaperSchwer.wallRandom.size() == 8 && viewPager.getAdapter().getCount() == 8);
        TestHost.laidOut(viewPager);
        screen.destroy();
        // After destroy, TestHost.listenersOf must count none for the pager, so closing the
        // activity has to remove every listener it added.
        assertEquals(0, TestHost.listenersOf(pager));
    }

    /**
     * Sends two taps at (20, 20): a DOWN at t, an UP at t+50, a DOWN at t+100 and an UP at t+150.
     * Each UP shares the down time of its DOWN, and the 50 ms gap between the taps falls within
     * GestureDetector's double-tap window.
     */
    static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            long down = t + (i / 2) * 100;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + (i % 2) * 50, actions[i], 20, 20, 0));
        }
    }

    /**
     * The resource id that the view's background drawable was created from, so the tests can
     * compare it with emp_favo (empty heart) or favorte (full heart).
     */
    static int heart(View love) {
        return shadowOf(love.getBackground()).getCreatedFromResId();
    }

    /**
     * The key under which a page's wallpaper is stored in the favourites table, taken from the
     * shared list at the same position.
     */
    private static String id(int position) {
        return WallaperSchwer.wallRandom.get(position).getId();
    }

    /**
     * Lets a lambda read a private field: the checked IllegalAccessException is rethrown as an
     * AssertionError, which fails the test.
     */
    static Object value(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static Bitmap decode(File file) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
        // Gives null when the bytes are not a decodable image, so assertNotNull on the result
        // checks that a real picture was written.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Clears the active network in Robolectric's connectivity shadow, so connectivity checks in
     * the app find no connection.
     */
    static void offline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void likeStoresTheScaledImageAndTheHeartFollowsTheTablePageByPage() {
        WllaperPager pager = pagerAt(0);
        View love = pager.findViewById(R.id.love_wall);
        ViewPager viewPager = pager.findViewById(R.id.wall_pager);
        assertEquals(R.drawable.emp_favo, heart(love));

        doubleTap(viewPager);
        // The double tap must add the row for page 0's id, which the test waits for before
        // checking the heart.
        TestHost.await(() -> favourites.selectWallPapersTocheck(id(0)));
        assertEquals(R.drawable.favorte, heart(love));
        WallpaperManager manager = WallpaperManager.getInstance(pager);
        Bitmap stored = favourites.selectWallPapers().get(0).getBitmap();
        // The stored bitmap's width must equal the WallpaperManager's desired minimum width, so
        // the like stores a scaled copy rather than the raw image.
        assertEquals(manager.getDesiredMinimumWidth(), stored.getWidth());

        viewPager.setCurrentItem(1);
        // The heart must reflect the table for each page shown: empty on page 1, which was never
        // liked, and full again back on page 0.
        assertEquals(R.drawable.emp_favo, heart(love));
        viewPager.setCurrentItem(0);
        assertEquals(R.drawable.favorte, heart(love));

        love.performClick();
        assertTrue(!favourites.selectWallPapersTocheck(id(0)));
        assertEquals(R.drawable.emp_favo, heart(love));

        offline(pager);
        love.performClick();
        assertEquals("no connection", ShadowToast.getTextOfLatestToast());
        // The condition already holds, so this only lets pending work run; the row must still be
        // missing afterwards, which shows that going offline blocked the like rather than delaying
        // it.
        TestHost.await(() -> true);
        assertTrue(!favourites.selectWallPapersTocheck(id(0)));
    }

    @Test
    public void thePanelSetsHomeLockOrBoth() {
        WllaperPager pager = pagerAt(2);
        View panel = pager.findViewById(R.id.route_of_text);
        pager.findViewById(R.id.add_float).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        pager.findViewById(R.id.add_float).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // Each pair is a panel button and the wallpaper flag that must then hold a bitmap; the_two
        // appears once per flag, so "both" must set the home and the lock screen.
        int[][] cases = {{R.id.the_screen, WallpaperManager.FLAG_SYSTEM}, {R.id.the_lock, WallpaperManager.FLAG_LOCK},
                {R.id.the_two, WallpaperManager.FLAG_SYSTEM}, {R.id.the_two, WallpaperManager.FLAG_LOCK}};
        for (int[] c : cases) {
            // The wallpaper shadow and the toasts are reset for each case, so a bitmap or a
            // "succes" toast left by an earlier case cannot satisfy this one.
            org.robolectric.shadows.ShadowWallpaperManager.reset();
            ShadowToast.reset();
            // The panel is reopened every round because each choice must close it, as the check at
            // the end of the loop requires.
            pager.findViewById(R.id.add_float).performClick();
            pager.findViewById(c[0]).performClick();
            TestHost.await(() -> "succes".equals(ShadowToast.getTextOfLatestToast()));
            assertNotNull(shadowOf(WallpaperManager.getInstance(pager)).getBitmap(c[1]));
            assertEquals(View.GONE, panel.getVisibility());
        }
    }

    @Test
    public void downloadAfterTheRewardedAdSavesTheJpeg() throws Exception {
        WllaperPager pager = pagerAt(1);
        pager.findViewById(R.id.dowl).performClick();
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("watch the ads", shadowOf(ask).getTitle().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Gliterpixelhouse/" + id(1) + ".jpg");
        TestHost.await(saved::isFile);
        TestHost.await(() -> "succes".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(decode(saved));

        // With no rewarded ad held in this static field, the same steps must end in the "try
        // again" toast instead of a download.
        WllaperPager.rewardInter = null;
        pager.findViewById(R.id.dowl).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.await(() -> "try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareInsertsTheJpegIntoMediaStoreAndOpensTheChooser() {
        WllaperPager pager = pagerAt(3);
        pager.findViewById(R.id.sharee).performClick();
        TestHost.await(() -> shadowOf(pager).peekNextStartedActivity() != null);
        assertShared(pager, "image/jpeg");
    }

    /**
     * The chooser must wrap an ACTION_SEND of the given type with a stream URI, the bytes TestHost
     * captured for MediaStore must decode as an image, and the first insert's MIME type must
     * match.
     */
    static void assertShared(android.app.Activity activity, String type) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(uri);
        assertNotNull(BitmapFactory.decodeByteArray(TestHost.mediaStoreImage.toByteArray(), 0, TestHost.mediaStoreImage.size()));
        assertEquals(type, shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues()
                .getAsString(android.provider.MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void buttonsOpenTheirScreensAndPageTenShowsAnInterstitial() throws Exception {
        StringBuilder all = new StringBuilder();
        // Builds six comma-separated URLs, x0 to x5, with a comma before every one but the first;
        // they are written before pagerAt so the home screen loads them and the list reaches 12.
        for (int i = 0; i < 6; i++) {
            all.append(i == 0 ? "" : ",").append("http://127.0.0.1:1/x").append(i).append(".jpg");
        }
        FirebaseDatabase.getInstance().getReference().child("uri/0/all").setValue(all.toString());
        WllaperPager pager = pagerAt(8);
        assertEquals(12, WallaperSchwer.wallRandom.size());
        pager.findViewById(R.id.videos).performClick();
        // getNextStartedActivity removes the intent it returns, so each assertion checks only the
        // activity started by the button just clicked.
        assertEquals(LiveWallapaperGif.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        pager.findViewById(R.id.stickers).performClick();
        assertEquals(StickerActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
        pager.findViewById(R.id.character_icon).performClick();
        assertEquals(PngActivity.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());

        // interstitialAdl is private, so it is read by reflection; an ad must be held as soon as
        // the pager opens.
        Field ad = WllaperPager.class.getDeclaredField("interstitialAdl");
        ad.setAccessible(true);
        ViewPager viewPager = pager.findViewById(R.id.wall_pager);
        Object loaded = ad.get(pager);
        assertNotNull(loaded);
        viewPager.setCurrentItem(9);
        TestHost.await(() -> true);
        // Moving to page 9 must leave the same ad in place.
        assertSame(loaded, ad.get(pager));
        viewPager.setCurrentItem(10);
        // Reaching page 10 must replace the held ad with a different, non-null one.
        TestHost.await(() -> value(ad, pager) != null && value(ad, pager) != loaded);
        assertNotSame(loaded, ad.get(pager));

        pager.findViewById(R.id.back_a).performClick();
        // The back button must finish the pager.
        assertTrue(pager.isFinishing());
    }
}
