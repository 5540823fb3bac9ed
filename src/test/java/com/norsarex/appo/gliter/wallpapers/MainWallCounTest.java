/*
 * Robolectric tests of the category start screen: filling its grid from Firebase, offline retry,
 * the product count and version checks that send the user elsewhere, the problem notice, search
 * and the menu. The screen runs a poller thread that keeps posting to the main thread, so screens
 * are built while the test holds the main queue's monitor, and tests that assert mid-load keep
 * every step inside that hold. Tests change the database through set, read the next started screen
 * through nextStarted, and compare TestHost.listenersOf counts after destroys and repeated events.
 */
package com.norsarex.appo.gliter.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;
import com.norsarex.appo.gliter.R;
import com.norsarex.appo.gliter.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainWallCounTest {
    @Before
    public void setUp() throws Exception {
        TestHost.start();
    }

    private static RecyclerView grid(MainWallCoun activity) {
        return activity.findViewById(R.id.rappers_list);
    }

    /**
     * MainWallCoun polls from a thread of its own, posting to the main thread without pause until
     * its data is in. Holding the main queue keeps that thread at its next post while the test
     * drives the screen; it goes on, and ends, once the test lets go.
     */
    private static void holdingThePoller(Runnable work) {
        synchronized (Looper.getMainLooper().getQueue()) {
            work.run();
        }
    }

    /**
     * Static so the lambda in start can assign it; the same controller is what a test later
     * destroys.
     */
    private static ActivityController<MainWallCoun> screen;

    /**
     * Creation runs while the poller is held, so its posts cannot interleave with setup; the
     * activity is returned once the hold is released.
     */
    private static MainWallCoun start() {
        holdingThePoller(() -> screen = Robolectric.buildActivity(MainWallCoun.class).setup());
        return screen.get();
    }

    /**
     * Waits for the three test categories, then lays out the grid so getChildAt returns real
     * tiles.
     */
    private static MainWallCoun loaded() {
        MainWallCoun activity = start();
        TestHost.await(() -> grid(activity).getAdapter().getItemCount() == 3);
        TestHost.laidOut(grid(activity));
        return activity;
    }

    @Test
    public void categoriesFillTheGridAndATapOpensThatCategory() {
        MainWallCoun activity = loaded();
        RecyclerView grid = grid(activity);
        // Tile 1 must be the second category; tapping its image opens WallaperSchwer with action
        // "a", the category name as "id" and its image URL as "urll".
        assertEquals("City Wallpapers", ((TextView) grid.getChildAt(1).findViewById(R.id.name_rapper)).getText().toString());
        grid.getChildAt(1).findViewById(R.id.image_rapper).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallaperSchwer.class.getName(), next.getComponent().getClassName());
        assertEquals("a", next.getAction());
        assertEquals("City Wallpapers", next.getStringExtra("id"));
        assertTrue(next.getStringExtra("urll").endsWith("/cat1.jpg"));
    }

    /**
     * Writes one value under a database path; a null value, as the problem test uses, removes the
     * value at that path.
     */
    private static void set(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    /**
     * Returns null when nothing was started, so a test can assert that no screen opened.
     */
    private static String nextStarted(MainWallCoun activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void offlineShowsRetryWhichLoadsOnceOnline() {
        // Keeps the current network info so it can be restored after the offline start.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // One-slot array, so the lambda can hand the built activity back out.
        MainWallCoun[] activity = new MainWallCoun[1];
        holdingThePoller(() -> {
            // With no active network the screen must show the retry view, toast, and leave the
            // grid empty.
            shadowOf(cm).setActiveNetworkInfo(null);
            activity[0] = Robolectric.setupActivity(MainWallCoun.class);
            View rel = activity[0].findViewById(R.id.rel);
            assertEquals(View.VISIBLE, rel.getVisibility());
            assertEquals("no connection, try Again", ShadowToast.getTextOfLatestToast());
            assertEquals(0, grid(activity[0]).getAdapter().getItemCount());

            // Restoring the network and tapping retry must hide the retry view; the grid can only
            // reach 3 items after the hold ends and the poller may post again.
            shadowOf(cm).setActiveNetworkInfo(online);
            rel.performClick();
            TestHost.await(() -> true);
            assertEquals(View.GONE, rel.getVisibility());
        });
        TestHost.await(() -> grid(activity[0]).getAdapter().getItemCount() == 3);
    }

    @Test
    public void closingWhileOfflineEndsThePollerAndEveryListener() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline before start, so the poller is still running when the screen is closed.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainWallCoun activity = start();
        // The poller thread is read by reflection so the test can join it.
        Field poller = MainWallCoun.class.getDeclaredField("thread");
        poller.setAccessible(true);
        Thread thread = (Thread) poller.get(activity);
        // Destroy runs under the hold; the poller must end within 5000 ms and leave no listeners.
        holdingThePoller(screen::destroy);
        thread.join(5000);
        assertTrue(!thread.isAlive());
        assertEquals(0, TestHost.listenersOf(activity));
    }

    @Test
    public void aRepeatedCategoryListOrRetryKeepsTheScreenAndOneListenerEach() throws Exception {
        MainWallCoun activity = loaded();
        // Listener count after a full load, the baseline the later steps must not raise.
        int listening = TestHost.listenersOf(activity);
        set("category/0", "Ocean Wallpapers,http://127.0.0.1:1/ocean.jpg");
        activity.findViewById(R.id.rel).performClick();
        activity.findViewById(R.id.rel).performClick();
        TestHost.await(() -> true);
        assertTrue(!activity.isFinishing());
        assertEquals(null, nextStarted(activity));
        assertEquals(listening, TestHost.listenersOf(activity));
    }

    @Test
    public void aCountOtherThanNumOpensHomeWallpapers() {
        // With numberofproduct/num at 4 the screen must finish and open the wallpapers in home
        // mode; the count is set back to 3 before the hold ends.
        holdingThePoller(() -> {
            set("numberofproduct/num", 4);
            MainWallCoun activity = Robolectric.setupActivity(MainWallCoun.class);
            assertTrue(activity.isFinishing());
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(WallaperSchwer.class.getName(), next.getComponent().getClassName());
            assertEquals("home", next.getAction());
            set("numberofproduct/num", 3);
            TestHost.await(() -> true);
        });
    }

    @Test
    public void searchKeepsMatchesToastsOnEmptyOrNoMatchAndCollapseRestores() throws Exception {
        MainWallCoun activity = loaded();
        // A Toolbar's menu is passed to onCreateOptionsMenu so the test gets real menu items and
        // the search action view.
        Menu menu = new Toolbar(activity).getMenu();
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.search_rappers);
        SearchView search = (SearchView) item.getActionView();
        // Expanding search must hide the add_p item.
        item.expandActionView();
        assertTrue(!menu.findItem(R.id.add_p).isVisible());

        // "city" must keep one of the three categories.
        search.setQuery("city", true);
        assertEquals(1, grid(activity).getAdapter().getItemCount());

        // SearchView hands no empty query on: the app's listener is asked directly.
        java.lang.reflect.Field listener = SearchView.class.getDeclaredField("mOnQueryChangeListener");
        listener.setAccessible(true);
        ((SearchView.OnQueryTextListener) listener.get(search)).onQueryTextSubmit("");
        assertEquals("nothing written", ShadowToast.getTextOfLatestToast());

        // A query with no match must toast "no result" and leave the previous one-item result in
        // place.
        search.setQuery("ocean", true);
        assertEquals("no result", ShadowToast.getTextOfLatestToast());
        assertEquals(1, grid(activity).getAdapter().getItemCount());

        // Collapsing must restore all three categories and show add_p again.
        item.collapseActionView();
        assertEquals(3, grid(activity).getAdapter().getItemCount());
        assertTrue(menu.findItem(R.id.add_p).isVisible());
    }

    @Test
    public void versionFourStaysZeroToastsAnyOtherOpensUpdate() {
        // The screen loaded from the test data must stay open.
        MainWallCoun current = loaded();
        assertTrue(!current.isFinishing());

        set("version/version", "0");
        TestHost.await(() -> "test".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!current.isFinishing());

        set("version/version", "5");
        TestHost.await(current::isFinishing);
        assertEquals("com.norsarex.appo.gliter.UpdateActivity", nextStarted(current));
    }

    @Test
    public void problemsCheckYesOpensProblemActivityShowingTheIssue() {
        set("problems/check", "yes");
        MainWallCoun activity = start();
        TestHost.await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norsarex.appo.gliter.ProblemActivity", next.getComponent().getClassName());
        com.norsarex.appo.gliter.ProblemActivity problem = Robolectric.buildActivity(com.norsarex.appo.gliter.ProblemActivity.class, next).setup().get();
        TestHost.await(() -> true);
        assertEquals("Some wallpapers load slowly today, we are on it.",
                ((TextView) problem.findViewById(R.id.read_problem)).getText().toString());
        // Even while finishing, the start screen still fills its three categories.
        TestHost.await(() -> grid(activity).getAdapter().getItemCount() == 3);

        set("problems/issus", null);
        com.norsarex.appo.gliter.ProblemActivity none = Robolectric.setupActivity(com.norsarex.appo.gliter.ProblemActivity.class);
        TestHost.await(() -> true);
        assertEquals("", ((TextView) none.findViewById(R.id.read_problem)).getText().toString());
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainWallCoun activity = loaded();
        String app = "com.norsarex.appo.gliter.";
        // Pairs of a menu id name and the class it must open; getIdentifier turns the name into
        // the id, and the name is the assertion message, so a failure names the item.
        String[][] items = {
                {"homee", WallaperSchwer.class.getName()}, {"about", app + "CopyRightRules"},
                {"read", app + "QuestionRespo"}, {"contact", app + "Contact"}, {"add_p", app + "Wanted"},
                {"gif", LiveWallapaperGif.class.getName()}};
        for (String[] item : items) {
            shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(item[0], "id", activity.getPackageName()));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(item[0], item[1], next.getComponent().getClassName());
            // Only contact is also checked for its action, "fromshop".
            if (item[0].equals("contact")) {
                assertEquals("fromshop", next.getAction());
            }
        }

        // With no liked photos the favourites item only toasts.
        shadowOf(activity).clickMenuItem(R.id.love_fav);
        assertEquals("you didnt like any photo", ShadowToast.getTextOfLatestToast());

        // rate must open a view intent on the app's store page.
        shadowOf(activity).clickMenuItem(R.id.rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norsarex.appo.gliter", rate.getDataString());

        // Offline, read must toast instead of opening its screen.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.read);
        assertEquals("no Connection", ShadowToast.getTextOfLatestToast());
    }
}
