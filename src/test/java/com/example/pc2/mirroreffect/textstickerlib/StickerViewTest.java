/*
 * Robolectric tests that feed synthetic touch events to a 400x400 StickerView holding a red plain
 * View under one blue 200 px DrawableSticker. setUp counts the events that reach the picture and
 * records each listener callback's name through a dynamic proxy. The tests check tap selection,
 * two-finger zoom and rotation, the delete handle and drawing.
 */
package com.example.pc2.mirroreffect.textstickerlib;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
        view = new StickerView(RuntimeEnvironment.getApplication(), null);
        picture = new View(view.getContext());
        picture.setBackgroundColor(Color.RED);
        // The lambda returns add's result, which is true, so the picture consumes every event it
        // gets; a tap that misses the sticker adds two entries.
        picture.setOnTouchListener((v, e) -> pictureTouches.add(e));
        view.addView(picture);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        // The proxy answers every listener method by recording its name, so the tests can see
        // which callbacks fired.
        view.setOnStickerOperationListener((StickerView.OnStickerOperationListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{StickerView.OnStickerOperationListener.class},
                (proxy, method, args) -> calls.add(method.getName())));
        Bitmap blue = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        sticker = new DrawableSticker(new BitmapDrawable(view.getResources(), blue));
        view.addSticker(sticker);
    }

    /**
     * Builds one event with a pointer for each x,y pair, with pointer ids equal to their indices;
     * an odd trailing value is dropped, and the down time is always 0.
     */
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
        // (20,20) lies outside the sticker's 100..300 square, so both events reach the picture and
        // no callback fires.
        tap(0, 20, 20);
        assertEquals(2, pictureTouches.size());
        assertTrue(calls.isEmpty());

        // This tap is on the sticker, so the count stays at 2 because the view keeps both events.
        tap(1000, 250, 150);
        assertEquals(2, pictureTouches.size());
        assertTrue(calls.containsAll(Arrays.asList("onTouch", "onStickerClicked")));
    }

    @Test
    public void twoFingersZoomAndRotate() {
        touch(0, MotionEvent.ACTION_DOWN, 150, 200);
        touch(10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, 200, 250, 200);
        // The fingers end twice as far apart and turned a quarter turn about their midpoint.
        touch(20, MotionEvent.ACTION_MOVE, 200, 100, 200, 300);
        touch(30, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100, 200, 300);
        float[] corners = sticker.getMappedCorners();               // (0,0) was at (100,100)
        // The corner's offset (-100,-100) from the midpoint is doubled and turned a quarter
        // clockwise on screen, giving (200,-200), so it lands at (400,0).
        assertEquals(400, corners[0], 0.5);
        assertEquals(0, corners[1], 0.5);
    }

    @Test
    public void deleteHandleRemovesOnlyWhileTheBorderShows() {
        view.removeAllline();
        tap(0, 102, 102);                                           // the hidden handle's spot
        // The index stays 0 here and becomes -1 once the sticker is removed.
        assertEquals(0, view.getStickerPosition(sticker));
        assertFalse(calls.contains("onStickerDeleted"));

        calls.clear();
        // The first tap fell inside the sticker; this press is on the handle but just outside the
        // sticker's corner at (100,100).
        touch(1000, MotionEvent.ACTION_DOWN, 98, 98);               // on the handle, off the sticker
        touch(1020, MotionEvent.ACTION_MOVE, 200, 200);
        touch(1040, MotionEvent.ACTION_UP, 200, 200);
        assertEquals(-1, view.getStickerPosition(sticker));
        assertEquals("onStickerDeleted", calls.get(0));
        assertFalse(calls.contains("onTouch") || calls.contains("onStickerClicked"));
        tap(2000, 200, 200);
        // The earlier taps all hit the sticker or the handle, so the picture's count reaches 2
        // only now.
        assertEquals(2, pictureTouches.size());
    }

    @Test
    public void drawsStickersOverThePictureWithAlphaAndHidesBorders() {
        Bitmap b = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        assertEquals(Color.BLUE, b.getPixel(200, 200));
        assertEquals(Color.RED, b.getPixel(20, 20));
        assertNotEquals(Color.BLUE, b.getPixel(150, 100));          // border drawn on the edge

        // Alpha 0 hides the sticker and removeAllline hides the border, so both points show the
        // red picture.
        sticker.setAlpha(0);
        view.removeAllline();
        view.draw(new Canvas(b));
        assertEquals(Color.RED, b.getPixel(200, 200));
        assertEquals(Color.RED, b.getPixel(150, 100));
    }
}
