package com.example.pc2.mirroreffect.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image pane that one finger pans and two fingers zoom. The image first fills the pane
 * (CENTER_CROP) or fits in it (any other scale type), and is never moved past its edges.
 * Zoom and scroll position set before the pane has a size or an image are applied once it has both.
 */
public class TouchImageView extends ImageView {

    /** Told after each pan or zoom made by the user's fingers, not after changes made in code. */
    public interface OnTouchImageViewListener {
        void onMove();
    }

    private static final float MIN_ZOOM = 1.0f;
    private static final float MAX_ZOOM = 5.0f;

    private final Matrix matrix = new Matrix();
    private final float[] m = new float[9];
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    /** The scale type asked for; the view itself always draws with MATRIX. */
    private ScaleType fitType;
    private float zoom = 1.0f;
    /** Image point, as fractions of the image, at the centre of the pane. */
    private float focusX = 0.5f, focusY = 0.5f;
    private OnTouchImageViewListener moveListener;
    private OnTouchListener userTouchListener;

    public TouchImageView(Context context) {
        super(context);
        // Calls the superclass directly so fitType stays null, which means the image fits inside
        // until a scale type is set.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!ready()) {
                    return false;
                }
                // Zoom is clamped to 1-5 and the step is taken from the clamped value, so matrix
                // and zoom agree, e.g. zoom 4.5 with a pinch of 1.5 gives 5 and a step of 1.11.
                float newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                // Scaling about the pinch focus keeps the point between the fingers still.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInBounds();
                notifyMove();
                return true;
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // MATRIX is never kept as the fit type, so asking for it keeps the fit chosen before.
        if (scaleType != ScaleType.MATRIX) {
            fitType = scaleType;
        }
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // null while ImageView's constructor runs
        if (scaleDetector != null) {
            // A new image keeps the zoom and scroll position the pane already had.
            place(zoom, focusX, focusY);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize changes baseScale, so the matrix is rebuilt from the kept zoom and focus.
        place(zoom, focusX, focusY);
    }

    public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
        moveListener = listener;
    }

    /** The listener is called for every touch the pane gets; the pane pans and zooms all the same. */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress is current when ACTION_MOVE is
        // checked.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // carry on panning from the finger that stays down
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(stays), event.getY(stays));
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger move outside a pinch pans, but last is still updated below, so
                // the image doesn't jump when a pinch ends.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress() && ready()) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    keepInBounds();
                    notifyMove();
                }
                last.set(event.getX(), event.getY());
                break;
        }
        if (userTouchListener != null) {
            userTouchListener.onTouch(this, event);
        }
        // Always claims the event so that the MOVE and UP events that follow are delivered,
        // whatever the user listener returns.
        return true;
    }

    public float getCurrentZoom() {
        return zoom;
    }

    public void resetZoom() {
        place(1.0f, 0.5f, 0.5f);
    }

    /** Zooms about the centre of the pane, keeping the scroll position. */
    public void setZoom(float scale) {
        place(scale, focusX, focusY);
    }

    /** Zooms so that the image point (focusX, focusY), as fractions 0-1, is at the pane centre. */
    public void setZoom(float scale, float focusX, float focusY) {
        place(scale, focusX, focusY);
    }

    /** Takes the zoom and scroll position of another pane. */
    public void setZoom(TouchImageView other) {
        PointF center = other.getScrollPosition();
        place(other.getCurrentZoom(), center.x, center.y);
    }

    /** The image point, as fractions 0-1 of the image, at the centre of the pane. */
    public PointF getScrollPosition() {
        return new PointF(focusX, focusY);
    }

    public void setScrollPosition(float focusX, float focusY) {
        place(zoom, focusX, focusY);
    }

    /** Width of the image as shown at the current zoom; 0 until the pane has a size and an image. */
    public float getImageWidth() {
        // Example: a 200-pixel-wide image in a 300x300 fitted pane gives a base scale of 1.5, so
        // the width is 300 at zoom 1 and 600 at zoom 2.
        return ready() ? getDrawable().getIntrinsicWidth() * baseScale() * zoom : 0;
    }

    public float getImageHeight() {
        return ready() ? getDrawable().getIntrinsicHeight() * baseScale() * zoom : 0;
    }

    /** Moves the image so that its horizontal translation is -x, within bounds. */
    public void setOffsetX(float x) {
        if (ready()) {
            matrix.getValues(m);
            // Translating by the difference turns the relative postTranslate into an absolute
            // position; keepInBounds may still move it, and no listener is told.
            matrix.postTranslate(-x - m[Matrix.MTRANS_X], 0);
            keepInBounds();
        }
    }

    /** Moves the image so that its vertical translation is -y, within bounds. */
    public void setOffsetY(float y) {
        if (ready()) {
            matrix.getValues(m);
            matrix.postTranslate(0, -y - m[Matrix.MTRANS_Y]);
            keepInBounds();
        }
    }

    private boolean ready() {
        Drawable d = getDrawable();
        // Colour drawables report an intrinsic size of -1, so they never count as ready, and the
        // image stays unplaced.
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0;
    }

    /** Scale at zoom 1: the image covers the pane for CENTER_CROP, else it fits inside. */
    private float baseScale() {
        float sx = getWidth() / (float) getDrawable().getIntrinsicWidth();
        float sy = getHeight() / (float) getDrawable().getIntrinsicHeight();
        // Example: 200x100 in a 300x300 pane gives sx 1.5 and sy 3, so CENTER_CROP shows it at
        // 600x300 and other types at 300x150.
        return fitType == ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
    }

    private void place(float scale, float fx, float fy) {
        // zoom must be set before the translation below, because getImageWidth reads it. Only the
        // zoom is clamped, not the focus.
        zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, scale));
        focusX = fx;
        focusY = fy;
        if (!ready()) {
            return;
        }
        float s = baseScale() * zoom;
        matrix.setScale(s, s);
        // Puts image point fx at the pane centre, e.g. a 300-wide pane, 600-wide image and fx 0.5
        // give 150 - 300 = -150.
        matrix.postTranslate(getWidth() / 2f - fx * getImageWidth(), getHeight() / 2f - fy * getImageHeight());
        // keepInBounds rewrites focusX and focusY from the bounded position, so the stored focus
        // can differ from the one asked for.
        keepInBounds();
    }

    /** Pulls the image back over the pane (or centres it if smaller) and shows the matrix. */
    private void keepInBounds() {
        matrix.getValues(m);
        // Every caller checks ready() first, so w and h are non-zero in the divisions below.
        float w = getImageWidth(), h = getImageHeight();
        float tx = bound(m[Matrix.MTRANS_X], getWidth(), w);
        float ty = bound(m[Matrix.MTRANS_Y], getHeight(), h);
        matrix.postTranslate(tx - m[Matrix.MTRANS_X], ty - m[Matrix.MTRANS_Y]);
        // Example: a 300-wide pane, tx -150 and w 600 give (150 + 150) / 600 = 0.5.
        focusX = (getWidth() / 2f - tx) / w;
        focusY = (getHeight() / 2f - ty) / h;
        setImageMatrix(matrix);
        invalidate();
    }

    private static float bound(float trans, float viewSize, float imageSize) {
        if (imageSize <= viewSize) {
            // An image no larger than the pane is centred, e.g. 150 in 300 gives 75.
            return (viewSize - imageSize) / 2f;
        }
        // A larger image is kept between viewSize - imageSize and 0, e.g. between -300 and 0 for
        // 600 in 300, so no gap shows at either edge.
        return Math.max(viewSize - imageSize, Math.min(0, trans));
    }

    private void notifyMove() {
        if (moveListener != null) {
            moveListener.onMove();
        }
    }
}
