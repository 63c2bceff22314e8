/*
 * Robolectric tests of TouchImageView's image matrix: zoom and scroll set before layout, edges
 * that stop scrolls and offsets, and zoom that is copied or reset. Each check reads a translation
 * from getImageMatrix.
 */
package com.example.pc2.mirroreffect.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    /** A 100x100 pane showing a 200x100 image with CENTER_CROP: 200x100 on screen at zoom 1. */
    private static TouchImageView pane(float zoom, float fx, float fy) {
        TouchImageView v = new TouchImageView(RuntimeEnvironment.getApplication());
        v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        v.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        v.setZoom(zoom, fx, fy);
        int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        v.measure(spec, spec);
        v.layout(0, 0, 100, 100);
        return v;
    }

    private static float trans(TouchImageView v, int axis) {
        float[] a = new float[9];
        v.getImageMatrix().getValues(a);
        return a[axis];
    }

    @Test
    public void zoomAndScrollSetBeforeLayoutPlaceTheImageWithinBounds() {
        TouchImageView v = pane(2f, 0.25f, 0.5f);
        assertEquals(400f, v.getImageWidth(), 0.01f);
        assertEquals(200f, v.getImageHeight(), 0.01f);
        // At zoom 2 the image is 400x200; focus 0.25 puts x 100 at the pane's centre 50, and focus
        // 0.5 puts y 100 there, so both shifts are -50.
        assertEquals(-50f, trans(v, Matrix.MTRANS_X), 0.01f);
        assertEquals(-50f, trans(v, Matrix.MTRANS_Y), 0.01f);

        v.setScrollPosition(0f, 0f); // the corner can't be centred: stops at the edge
        assertEquals(0f, trans(v, Matrix.MTRANS_X), 0.01f);
        PointF p = v.getScrollPosition();
        // The scroll position is the pane's centre as a fraction of the image: 50/400 across and
        // 50/200 down.
        assertEquals(0.125f, p.x, 0.001f);
        assertEquals(0.25f, p.y, 0.001f);

        TouchImageView other = pane(1f, 0.5f, 0.5f);
        other.setZoom(v);
        assertEquals(2f, other.getCurrentZoom(), 0.001f);
        // Copying v's zoom also takes its scroll, so the top edge stays in view.
        assertEquals(0f, trans(other, Matrix.MTRANS_Y), 0.01f);
        other.resetZoom();
        // Back at zoom 1, the 200 px wide image is centred: (100-200)/2 = -50.
        assertEquals(-50f, trans(other, Matrix.MTRANS_X), 0.01f);
    }

    @Test
    public void setOffsetXShowsTheMirrorOfTheMovingPaneWithinBounds() {
        TouchImageView moving = pane(1f, 0f, 0.5f);
        TouchImageView mirror = pane(1f, 0.5f, 0.5f);
        // the activity's x: image width - pane width + moving translation (0: left edge shown)
        mirror.setOffsetX(moving.getImageWidth() - 100 + trans(moving, Matrix.MTRANS_X));
        assertEquals(-100f, trans(mirror, Matrix.MTRANS_X), 0.01f); // right edge of the flipped image
        mirror.setOffsetX(-20f);
        // An offset of -20 would pull the image's left edge inside the pane, so the translation
        // stops at 0.
        assertEquals(0f, trans(mirror, Matrix.MTRANS_X), 0.01f);

        mirror.setZoom(2f);
        mirror.setOffsetY(30f);
        assertEquals(-30f, trans(mirror, Matrix.MTRANS_Y), 0.01f);
        mirror.setOffsetY(500f);
        // At zoom 2 the image is 200 high in a 100 px pane, so y can range from 0 to -100, and 500
        // stops at -100.
        assertEquals(-100f, trans(mirror, Matrix.MTRANS_Y), 0.01f);
    }
}
