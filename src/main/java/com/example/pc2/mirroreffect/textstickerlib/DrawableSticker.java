/*
 * Wraps a Drawable as a sticker whose box is the drawable's intrinsic size, and passes on the
 * sticker's alpha.
 */
package com.example.pc2.mirroreffect.textstickerlib;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An image sticker: a drawable shown at its own size.
 */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Bounds are set on each draw because the canvas already carries the sticker's matrix.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.setAlpha(getAlpha());
        drawable.draw(canvas);
    }
}
