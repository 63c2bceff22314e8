// Robolectric stand-in for the GPU that GPUImage renders on (the JVM host has no OpenGL ES): reports
// GL ES 2 support and hands back an unfiltered copy of the bitmap. No image processing of its own.
package com.example.pc2.mirroreffect.shadows;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@Implements(value = GPUImage.class, isInAndroidSdk = false)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    /**
     * Returns an unfiltered copy, unlike GPUImage, which filters.
     */
    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
