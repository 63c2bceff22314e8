/*
 * Robolectric tests that size a TextSticker's text with resizeText, draw it 50 px in from the
 * edges of a transparent bitmap and find the bounds of the pixels that got ink. Those bounds are
 * used to check fit, alpha, shadow and underline.
 */
package com.example.pc2.mirroreffect.textstickerlib;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    private static TextSticker sticker(String text, int w, int h) {
        TextSticker s = new TextSticker(RuntimeEnvironment.getApplication());
        s.setWidth(w);
        s.setHeight(h);
        s.setText(text);
        s.resizeText();
        return s;
    }

    /** Draws the sticker on a transparent bitmap with a 50 px margin around its box. */
    private static Bitmap draw(TextSticker s) {
        Bitmap b = Bitmap.createBitmap(s.getWidth() + 100, s.getHeight() + 100, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.translate(50, 50);
        s.draw(c);
        return b;
    }

    /** Bounds of the pixels with any ink, in the sticker's box. */
    private static Rect ink(Bitmap b) {
        // The rectangle starts inverted, past every pixel, so inked pixels pull its edges in;
        // positions are moved back by the 50 px shift into the box's coordinates.
        Rect r = new Rect(b.getWidth(), b.getHeight(), -1, -1);
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0; x < b.getWidth(); x++)
                if (Color.alpha(b.getPixel(x, y)) > 0)
                    r.union(x - 50, y - 50);
        return r;
    }

    @Test
    public void resizeTextFitsEachLineInTheBox() {
        // The cases are one word in a box, three lines in a narrow box, and the same word in a
        // 400x80 box where the height is the tighter side.
        for (TextSticker s : new TextSticker[]{sticker("Hello!", 182, 80), sticker("one\ntwo words\nthree", 120, 140),
                sticker("Hello!", 400, 80)}) {
            Rect r = ink(draw(s));
            // No ink may fall outside the box.
            assertTrue(r.toString(), r.left >= 0 && r.top >= 0 && r.right <= s.getWidth() && r.bottom <= s.getHeight());
            // The largest size that fits: the text nearly fills the width or the height.
            assertTrue(r.toString(), r.width() > 0.75 * s.getWidth() || r.height() > 0.45 * s.getHeight());
        }
    }

    @Test
    public void alphaShadowAndUnderlineShowInTheDrawing() {
        TextSticker s = sticker("Hello!", 182, 80);
        Bitmap plain = draw(s);
        Rect plainInk = ink(plain);

        s.setAlpha(128);
        Bitmap faded = draw(s);
        int maxAlpha = 0;
        for (int y = 0; y < faded.getHeight(); y++)
            for (int x = 0; x < faded.getWidth(); x++)
                maxAlpha = Math.max(maxAlpha, Color.alpha(faded.getPixel(x, y)));
        // At alpha 128 of 255, fully inked pixels sit near 128; the band allows for rounding.
        assertTrue("alpha " + maxAlpha, maxAlpha > 100 && maxAlpha < 140);
        s.setAlpha(255);

        s.setShadow();
        Rect shadowInk = ink(draw(s));
        // The shadow is expected below and to the right of the text, widening the ink there.
        assertTrue(shadowInk.right > plainInk.right && shadowInk.bottom > plainInk.bottom);
        s.removeShadow();

        // An underline is one unbroken run of ink across the whole text.
        s.drawUnderLine();
        // An underline gives a run over 90% of the text's width, while plain glyphs break every
        // row into runs under half of it.
        assertTrue(longestRun(draw(s)) > 0.9 * plainInk.width());
        assertTrue(longestRun(plain) < 0.5 * plainInk.width());
    }

    private static int longestRun(Bitmap b) {
        int best = 0;
        for (int y = 0; y < b.getHeight(); y++)
            for (int x = 0, run = 0; x < b.getWidth(); x++) {
                run = Color.alpha(b.getPixel(x, y)) > 0 ? run + 1 : 0;
                best = Math.max(best, run);
            }
        return best;
    }
}
