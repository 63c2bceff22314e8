package com.example.pc2.mirroreffect.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Decodes picked photos at a size the screen can show.
 */
public class ImageUtils {

    private static ImageUtils instance;

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    /**
     * Decodes the image file at path, taking one pixel in every power-of-two step so that the
     * result fits within the screen's width and height. Returns null if the file can't be decoded.
     */
    public Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without reading pixels, so the sample
        // size can be chosen before any memory is spent on the picture.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int sampleSize = 1;
        // Doubles the step until both sides fit, e.g. a 4000x3000 photo on a 1080x1920 screen
        // needs 4 (1000x750). If the file can't be read, the sizes are -1 and the loop ends at 1.
        while (options.outWidth / sampleSize > metrics.widthPixels
                || options.outHeight / sampleSize > metrics.heightPixels) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
