/*
 * Exercises DataBaseAcces on its four tables. The photo and png tables store bitmaps, while the
 * gif and sticker tables store URLs, and the test expects each table to be checked and deleted
 * independently of its partner. Each test takes the singleton after TestHost.start has cleared it,
 * and opens it for writing before any other call.
 */
package com.norsarex.appo.gliter.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.norsarex.appo.gliter.TestHost;
import com.norsarex.appo.gliter.wallpapers.WallItems;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class DataBaseAccesTest {
    private DataBaseAcces data;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        data = DataBaseAcces.getInstance(RuntimeEnvironment.getApplication());
        data.openToWriteAndRead();
    }

    /**
     * A plain magenta fill compresses to very little. With noise, every pixel is overwritten by a
     * random opaque colour from seed 1, which compresses poorly and gives the same bytes on every
     * run.
     */
    private static Bitmap bitmap(int width, int height, boolean noise) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        if (noise) {
            int[] pixels = new int[width * height];
            Random random = new Random(1);
            for (int i = 0; i < pixels.length; i++) {
                // nextInt(0x1000000) yields 0 to 0xFFFFFF, the 24 colour bits; ORing in 0xff000000
                // sets alpha to 255, so 0x123456 becomes 0xff123456.
                pixels[i] = 0xff000000 | random.nextInt(0x1000000);
            }
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return bitmap;
    }

    @Test
    public void photoTablesInsertCheckAndDeleteEachOnItsOwn() {
        assertTrue(data.InsertPhoto(new WallItems("a1", bitmap(8, 8, false))));
        assertTrue(data.selectWallPapersTocheck("a1"));
        // The same id is not found by the png check, because the photo and png tables are
        // separate.
        assertFalse(data.selectWallPapersTocheckPng("a1"));
        assertEquals(8, data.selectWallPapers().get(0).getBitmap().getWidth());
        assertTrue(data.InsertPhotoPng(new WallItems("p1", bitmap(8, 8, false))));
        assertTrue(data.selectWallPapersTocheckPng("p1"));
        assertEquals("p1", data.selectWallPapersPng().get(0).getId());

        // After closeCDataBase the deletes and checks are still expected to work and return true.
        data.closeCDataBase();
        assertTrue(data.deleteSpicificImage("a1"));
        assertFalse(data.selectWallPapersTocheck("a1"));
        assertTrue(data.deleteSpicificImagePng("p1"));
        assertFalse(data.selectWallPapersTocheckPng("p1"));
    }

    @Test
    public void gifAndStickerTablesKeepUrlsApartAndRefuseAMissingOne() {
        // Gliter0 goes into both the gif and sticker tables; deleting it from gif leaves the
        // sticker row in place.
        assertTrue(data.InsertGif(new WallItems("Gliter0", "http://127.0.0.1/g0.gif")));
        assertTrue(data.InsertSticker(new WallItems("Gliter0", "http://127.0.0.1/s0.gif")));
        assertEquals("http://127.0.0.1/g0.gif", data.selectGif().get(0).getPhoto());
        assertTrue(data.deleteSpicificGif("Gliter0"));
        assertFalse(data.selectGifTocheck("Gliter0"));
        assertTrue(data.selectStickerTocheck("Gliter0"));
        assertTrue(data.deleteSpicificSticker("Gliter0"));
        assertFalse(data.selectStickerTocheck("Gliter0"));

        // The cast picks the URL constructor, since a bare null would be ambiguous against the
        // Bitmap one. A null URL makes both inserts return false and leaves no row.
        assertFalse(data.InsertGif(new WallItems("Gliter1", (String) null)));
        assertFalse(data.InsertSticker(new WallItems("Gliter1", (String) null)));
        assertFalse(data.selectGifTocheck("Gliter1"));
    }

    @Test
    public void insertPhotoRefusesAJpegOfTwoMegabytesOrMore() {
        // A 1200 by 1200 noise bitmap, 1,440,000 pixels, is expected to be refused with no row
        // kept, while a 300 by 300 one, 90,000 pixels, is accepted.
        assertFalse(data.InsertPhoto(new WallItems("big", bitmap(1200, 1200, true))));
        assertFalse(data.selectWallPapersTocheck("big"));
        assertTrue(data.InsertPhoto(new WallItems("small", bitmap(300, 300, true))));
    }
}
