package com.norsarex.appo.gliter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.firebase.database.FirebaseDatabase;
import com.norsarex.appo.gliter.database.DataBaseAcces;
import com.norsarex.appo.gliter.wallpapers.WllaperPager;
import com.norsarex.appo.gliter.wallpapers.WllaperPagerPng;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the host gives the app under Robolectric: the images of stubs/images served on 127.0.0.1,
 * the database stand-in filled from stubs/database.json, the music tracks known to the media
 * player, and no state left from an earlier test.
 */
public final class TestHost {
    private static String host;
    /** The bytes written into the first MediaStore image row that a test inserts. */
    public static ByteArrayOutputStream mediaStoreImage;

    private TestHost() {
    }

    public static synchronized String start() throws Exception {
        if (host == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                File file = new File("stubs/images", new File(exchange.getRequestURI().getPath()).getName());
                if (file.isFile()) {
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            });
            server.start();
            host = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        String json = new String(Files.readAllBytes(new File("stubs/database.json").toPath()), StandardCharsets.UTF_8)
                .replace("{host}", host);
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.json", file.getPath());
        clear(FirebaseDatabase.class, "instance");
        clear(DataBaseAcces.class, "dataBaseAcces");
        Glide.tearDown();
        WllaperPager.pagerAdapterWallp = null;
        WllaperPagerPng.pagerAdapterWallp = null;
        // A device's shared storage is mounted and has its Pictures folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // No MediaStore provider runs here: the first inserted image row is written to memory.
        mediaStoreImage = null;
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
                () -> mediaStoreImage = new ByteArrayOutputStream());
        // MainWallCoun logs from a loop that polls until its data is in: too much to keep.
        ShadowLog.setCaptureLogsEnabled(false);
        for (String track : new String[]{"/track0.mp3", "/track1.mp3"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(host + track), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        return host;
    }

    /** Runs the main looper, and lets the app's own threads and Glide work, until done holds. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays view out as on a 480 px wide screen, so that lists and pagers make their items. */
    public static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view;
    }

    /** How many database listeners that owner registered are still held by the database. */
    public static int listenersOf(Object owner) throws Exception {
        Field field = FirebaseDatabase.class.getDeclaredField("listeners");
        field.setAccessible(true);
        int count = 0;
        for (Object[] entry : (List<Object[]>) field.get(FirebaseDatabase.getInstance())) {
            Field outer = entry[1].getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            count += outer.get(entry[1]) == owner ? 1 : 0;
        }
        return count;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
