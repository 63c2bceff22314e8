package com.example.pc2.mirroreffect.textstickerlib;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Something drawn over the picture in a StickerView. The sticker draws itself in its own box,
 * from (0, 0) to (getWidth(), getHeight()), and its matrix maps that box into the view, so moving,
 * scaling, rotating and flipping it only change the matrix.
 */
public abstract class Sticker {
    /**
     * StickerView changes this matrix in place through getMatrix; it is final, so the object is
     * never replaced.
     */
    private final Matrix matrix = new Matrix();
    private int alpha = 255;
    private int id;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker in its own box; the canvas is already transformed by the matrix.
     */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        // Saving and restoring keeps this sticker's matrix from reaching the next sticker drawn on
        // the same canvas.
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    public Matrix getMatrix() {
        return matrix;
    }

    /**
     * Opacity from 0 (invisible) to 255 (opaque), applied when the sticker is drawn.
     */
    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        // Clamped to 0..255, e.g. 300 becomes 255 and -5 becomes 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    /**
     * True when the point, in view coordinates, falls inside the sticker's transformed box.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero has no inverse; such a sticker has no area, so it is never hit.
        if (!matrix.invert(inverse))
            return false;
        float[] p = {x, y};
        // Maps the touch back into the sticker's own box, so the test holds however the sticker is
        // turned or flipped.
        inverse.mapPoints(p);
        return p[0] >= 0 && p[0] <= getWidth() && p[1] >= 0 && p[1] <= getHeight();
    }

    /**
     * The centre of the sticker's box, in view coordinates.
     */
    public PointF getMappedCenter() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    /**
     * The four corners of the box in view coordinates, as x, y pairs in drawing order.
     */
    public float[] getMappedCorners() {
        // Top-left, top-right, bottom-right, bottom-left of the box; the border joins them in turn
        // and the delete handle sits on the first.
        float[] p = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(p);
        return p;
    }
}
