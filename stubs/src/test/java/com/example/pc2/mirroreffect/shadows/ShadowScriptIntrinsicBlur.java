// Robolectric stand-in for RenderScript's ScriptIntrinsicBlur (the host writes nothing into the
// output allocation): copies the input allocation's pixels to the output unblurred.
package com.example.pc2.mirroreffect.shadows;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {

    @RealObject
    private ScriptIntrinsicBlur realBlur;

    /**
     * Android's ScriptIntrinsicBlur fills the output with a Gaussian blur at the radius given to
     * setRadius, but this stub ignores any radius.
     */
    @Implementation
    protected void forEach(Allocation aout) {
        Allocation ain = ReflectionHelpers.getField(realBlur, "mInput");
        Bitmap in = ReflectionHelpers.getField(ain, "mBitmap");
        Bitmap out = ReflectionHelpers.getField(aout, "mBitmap");
        if (in != out) {
            int[] pixels = new int[in.getWidth() * in.getHeight()];
            in.getPixels(pixels, 0, in.getWidth(), 0, 0, in.getWidth(), in.getHeight());
            out.setPixels(pixels, 0, in.getWidth(), 0, 0, in.getWidth(), in.getHeight());
        }
    }
}
