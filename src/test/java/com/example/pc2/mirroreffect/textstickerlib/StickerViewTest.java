package com.example.pc2.mirroreffect.textstickerlib;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private StickerView view;
    private View picture;
    private DrawableSticker sticker;                        // 200 px square, centred at (200, 200)
    private final List<String> calls = new ArrayList<>();
    private final List<MotionEvent> pictureTouches = new ArrayList<>();

    @Before
    public void setUp() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        picture = new View(view.getContext());
        picture.setBackgroundColor(Color.RED);
        picture.setOnTouchListener((v, e) -> pictureTouches.add(e));
        view.addView(picture);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        view.setOnStickerOperationListener((StickerView.OnStickerOperationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StickerView.OnStickerOperationListener.class},
                (proxy, method, args) -> calls.add(method.getName())));
        sticker = new DrawableSticker(new ColorDrawable(Color.BLUE));
        view.addSticker(sticker);
    }

    private void touch(long time, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void tap(long time, float x, float y) {
        touch(time, MotionEvent.ACTION_DOWN, x, y);
        touch(time + 50, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void tapOnStickerSelectsItAndOtherTouchesGoToThePicture() {
        tap(0, 20, 20);
        assertEquals(2, pictureTouches.size());
        assertTrue(calls.isEmpty());

        tap(1000, 250, 150);
        assertEquals(2, pictureTouches.size());
        assertEquals(Arrays.asList("onTouch", "onStickerClicked", "Ontap"), calls);

        calls.clear();
        tap(1150, 250, 150);
        assertTrue(calls.containsAll(Arrays.asList("onStickerDoubleTapped", "onDoubletap")));
    }

    @Test
    public void dragMovesTheSticker() {
        touch(0, MotionEvent.ACTION_DOWN, 200, 200);
        touch(20, MotionEvent.ACTION_MOVE, 250, 220);
        touch(40, MotionEvent.ACTION_MOVE, 300, 250);
        touch(60, MotionEvent.ACTION_UP, 300, 250);
        PointF c = sticker.getMappedCenter();
        assertEquals(300, c.x, 0.01);
        assertEquals(250, c.y, 0.01);
        assertTrue(calls.contains("onDrag"));
        assertTrue(calls.contains("onStickerDragFinished"));
        assertFalse(calls.contains("onStickerClicked"));
    }

    @Test
    public void twoFingersZoomAndRotate() {
        touch(0, MotionEvent.ACTION_DOWN, 150, 200);
        touch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 250, 200);
        // The fingers end twice as far apart and turned a quarter turn about their midpoint.
        touch(20, MotionEvent.ACTION_MOVE, 200, 100, 200, 300);
        touch(30, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100, 200, 300);
        float[] corners = sticker.getMappedCorners();               // (0,0) was at (100,100)
        assertEquals(400, corners[0], 0.5);
        assertEquals(0, corners[1], 0.5);
        assertTrue(calls.contains("onStickerZoomFinished"));
    }

    @Test
    public void flipAndRotateChangeTheMatrixAndNullChangesNothing() {
        view.flipStickerH(sticker);
        assertEquals(300, sticker.getMappedCorners()[0], 0.01);     // left edge now on the right
        view.flipStickerV(sticker);
        assertEquals(300, sticker.getMappedCorners()[1], 0.01);
        assertEquals(Arrays.asList("onStickerFlipped", "onStickerFlipped"), calls);

        view.rotateSticker(sticker);
        float[] c = sticker.getMappedCorners();
        assertEquals(100, c[0], 0.01);
        assertEquals(300, c[1], 0.01);

        view.rotateSticker(null);
        view.flipStickerH(null);
        view.flipStickerV(null);
        assertFalse(view.remove(null));
        assertEquals(2, calls.size());
    }

    @Test
    public void removeReportsDeletionAndFreesTheSpot() {
        assertTrue(view.remove(sticker));
        assertEquals(Arrays.asList("onStickerDeleted"), calls);
        tap(0, 200, 200);
        assertEquals(2, pictureTouches.size());
    }

    @Test
    public void drawsStickersOverThePictureWithAlphaAndHidesBorders() {
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        assertEquals(Color.BLUE, b.getPixel(200, 200));
        assertEquals(Color.RED, b.getPixel(20, 20));
        assertNotEquals(Color.BLUE, b.getPixel(150, 100));          // border drawn on the edge

        sticker.setAlpha(0);
        view.removeAllline();
        view.draw(new Canvas(b));
        assertEquals(Color.RED, b.getPixel(200, 200));
        assertEquals(Color.RED, b.getPixel(150, 100));
        assertTrue(calls.contains("removeline"));
    }
}
