/*
 * Robolectric tests of Constant.flip on a 2x2 bitmap with four colours, and of
 * ImageUtils.getCompressedBitmap on PNG files sized from the Robolectric screen.
 */
package com.example.pc2.mirroreffect.utils;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void flipType2MirrorsLeftRightAndType1TopBottom() {
        Bitmap src = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        src.setPixel(0, 0, Color.RED);
        src.setPixel(1, 0, Color.GREEN);
        src.setPixel(0, 1, Color.BLUE);
        src.setPixel(1, 1, Color.WHITE);
        // Type 2 swaps columns: GREEN moves from (1,0) to (0,0) and WHITE from (1,1) to (0,1).
        Bitmap lr = Constant.flip(src, 2);
        assertEquals(Color.GREEN, lr.getPixel(0, 0));
        assertEquals(Color.WHITE, lr.getPixel(0, 1));
        // Type 1 swaps rows: BLUE moves from (0,1) to (0,0).
        Bitmap tb = Constant.flip(src, 1);
        assertEquals(Color.BLUE, tb.getPixel(0, 0));
        assertEquals(Color.WHITE, tb.getPixel(1, 0));
    }

    @Test
    public void compressedBitmapIsSampledByPowerOfTwoToFitTheScreen() throws Exception {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // halving leaves it 2px too wide, so it takes every 4th pixel
        Bitmap big = decode(dm.widthPixels * 2 + 4, dm.heightPixels / 2);
        assertEquals((dm.widthPixels * 2 + 4) / 4, big.getWidth());
        // With every 4th pixel taken, the height H/2 becomes H/8.
        assertEquals(dm.heightPixels / 8, big.getHeight());
        Bitmap small = decode(dm.widthPixels, dm.heightPixels);
        // A photo exactly the screen's size is kept at full width.
        assertEquals(dm.widthPixels, small.getWidth());
    }

    /**
     * Writes a lossless PNG of the given size to a temp file, since getCompressedBitmap reads from
     * a path.
     */
    private static Bitmap decode(int w, int h) throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return ImageUtils.getInstance().getCompressedBitmap(file.getPath());
    }
}
