package com.example.pc2.mirroreffect.textstickerlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.example.pc2.mirroreffect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the picture as its child and draws the stickers over it, last added on top, so that a
 * capture of this view holds both. A touch that starts on a sticker is taken from the children:
 * one finger drags the sticker, two fingers zoom and rotate it, and a tap selects it, which draws
 * its border until removeAllline. While the border shows, a tap on the delete handle at its first
 * corner removes the sticker. Touches elsewhere go to the picture.
 */
public class StickerView extends FrameLayout {
    private static final float ROTATE_STEP = 90;            // Degrees turned by rotateSticker
    private static final int HANDLE_DP = 28;                // Size of the delete handle

    /**
     * Told of what happens to the stickers. Each callback gets the sticker concerned.
     */
    public interface OnStickerOperationListener {
        void onTouch(Sticker sticker);                      // A finger went down on it

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onDoubletap(Sticker sticker);

        void onDrag(Sticker sticker);                       // Each move of a one-finger drag

        void onTap(Sticker sticker);

        void removeline();                                  // The border lines were hidden
    }

    private enum Mode { NONE, DRAG, ZOOM_ROTATE }

    /**
     * List order is drawing order: the last sticker is drawn on top and is the first found by
     * findStickerAt.
     */
    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The matrix at the start of a gesture; each move rebuilds from it rather than adding steps,
     * so the sticker ends exactly where the fingers put it.
     */
    private final Matrix downMatrix = new Matrix();
    private final PointF downPoint = new PointF(), downMid = new PointF();
    private final int touchSlop;
    private final Drawable deleteHandle;
    private Sticker handlingSticker, lastTapped;
    private boolean showBorder, moved;
    private Mode mode = Mode.NONE;
    private float downDistance, downAngle;
    private long lastTapTime;
    private OnStickerOperationListener listener;

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Moves shorter than this still count as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setShadowLayer(2, 0, 0, Color.BLACK);  // Shows on light pictures too
        deleteHandle = context.getResources().getDrawable(R.drawable.ic_sticker_delete);
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children, which hold the picture, are drawn first so that the stickers cover them.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers)
            sticker.draw(canvas);
        if (showBorder && handlingSticker != null) {
            float[] c = handlingSticker.getMappedCorners();
            for (int i = 0; i < 8; i += 2)
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            // The handle is placed on every draw because the first corner moves with the matrix.
            placeDeleteHandle(c);
            deleteHandle.draw(canvas);
        }
    }

    /**
     * Adds the sticker centred in the view, shrunk to fit if it is larger, and makes it the
     * current one with its border shown.
     */
    public void addSticker(Sticker sticker) {
        Matrix m = sticker.getMatrix();
        m.reset();
        float w = sticker.getWidth(), h = sticker.getHeight();
        // For example, a 400x200 sticker in a 300x600 view gets scale min(1, 0.75, 3) = 0.75, so
        // 300x150, placed at (0, 225).
        float scale = Math.min(1, Math.min(getWidth() / w, getHeight() / h));
        // Written as !(scale > 0) so that NaN, from a zero-size sticker, also falls back to 1.
        if (!(scale > 0))
            scale = 1;                                      // The view is not laid out yet
        m.postScale(scale, scale);
        // post calls apply in order, so the sticker is scaled about the origin first and then
        // moved to the centre.
        m.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
        stickers.add(sticker);
        handlingSticker = sticker;
        showBorder = true;
        invalidate();
    }

    /**
     * Puts the given sticker in place of the current one, in the same layer and with the same
     * matrix, and makes it current. A sticker already shown only becomes current. Returns false
     * when there is nothing to replace.
     */
    public boolean replace(Sticker sticker) {
        if (sticker == null)
            return false;
        // A sticker already in the list keeps its own layer and matrix.
        if (!stickers.contains(sticker)) {
            int index = stickers.indexOf(handlingSticker);
            if (index < 0)
                return false;
            // The new sticker takes the old one's matrix, so a box of another size keeps the same
            // top-left corner, not the same centre.
            sticker.getMatrix().set(handlingSticker.getMatrix());
            stickers.set(index, sticker);
        }
        handlingSticker = sticker;
        invalidate();
        return true;
    }

    /**
     * Removes the sticker and reports it to onStickerDeleted. Null or a sticker not shown changes
     * nothing and returns false.
     */
    public boolean remove(Sticker sticker) {
        if (sticker == null || !stickers.remove(sticker))
            return false;
        // A removed sticker stops being current, so its border and delete handle go with it.
        if (handlingSticker == sticker)
            handlingSticker = null;
        if (listener != null)
            listener.onStickerDeleted(sticker);
        invalidate();
        return true;
    }

    public int getStickerPosition(Sticker sticker) {
        return stickers.indexOf(sticker);
    }

    /**
     * Moves the sticker at the given layer to the top, above all others.
     */
    public void swapToTopLayer(int position) {
        if (position < 0 || position >= stickers.size())
            return;
        // The sticker is taken out and appended, which makes it the top layer; e.g. [A, B, C] at
        // position 0 becomes [B, C, A].
        stickers.add(stickers.remove(position));
        invalidate();
    }

    public void rotateSticker(Sticker sticker) {
        if (sticker == null)
            return;
        PointF c = sticker.getMappedCenter();
        // Turning about the mapped centre keeps the sticker in place on screen.
        sticker.getMatrix().postRotate(ROTATE_STEP, c.x, c.y);
        invalidate();
    }

    public void flipStickerH(Sticker sticker) {
        flip(sticker, -1, 1);
    }

    public void flipStickerV(Sticker sticker) {
        flip(sticker, 1, -1);
    }

    private void flip(Sticker sticker, float sx, float sy) {
        if (sticker == null)
            return;
        // Scaling in the sticker's own box mirrors it about its own axes, wherever it is turned.
        sticker.getMatrix().preScale(sx, sy, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
        if (listener != null)
            listener.onStickerFlipped(sticker);
        invalidate();
    }

    /**
     * Hides the border of the current sticker, which stays current; a touch on a sticker shows it
     * again.
     */
    public void removeAllline() {
        showBorder = false;
        if (listener != null)
            listener.removeline();
        invalidate();
    }

    private Sticker findStickerAt(float x, float y) {
        // The search runs from the top layer down, so where stickers overlap the one drawn on top
        // wins.
        for (int i = stickers.size() - 1; i >= 0; i--)
            if (stickers.get(i).contains(x, y))
                return stickers.get(i);
        return null;
    }

    private void placeDeleteHandle(float[] corners) {
        // r is half the handle size: 28 dp at density 3 is 84 px, so r is 42.
        int r = Math.round(HANDLE_DP * getResources().getDisplayMetrics().density / 2);
        int x = Math.round(corners[0]), y = Math.round(corners[1]);
        deleteHandle.setBounds(x - r, y - r, x + r, y + r);
    }

    private boolean onDeleteHandle(float x, float y) {
        if (!showBorder || handlingSticker == null)
            return false;
        // The handle is placed from the current matrix, because the last draw may come before the
        // latest change.
        placeDeleteHandle(handlingSticker.getMappedCorners());
        return deleteHandle.getBounds().contains((int) x, (int) y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the down is taken; after that, the children receive a cancel and the rest of the
        // touch comes to onTouchEvent.
        return ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (onDeleteHandle(ev.getX(), ev.getY()) || findStickerAt(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is checked first because it sits on a corner and can lie outside
                // every sticker or over another one.
                if (onDeleteHandle(ev.getX(), ev.getY())) {
                    mode = Mode.NONE;                       // The rest of this touch does nothing
                    remove(handlingSticker);
                    return true;
                }
                Sticker touched = findStickerAt(ev.getX(), ev.getY());
                // Returning false gives up the rest of this touch.
                if (touched == null)
                    return false;
                handlingSticker = touched;
                showBorder = true;
                mode = Mode.DRAG;
                moved = false;
                // Every later move of this gesture is measured from this point and this matrix.
                downPoint.set(ev.getX(), ev.getY());
                downMatrix.set(touched.getMatrix());
                if (listener != null)
                    listener.onTouch(touched);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts zoom and rotate; a third one does not restart it.
                if (handlingSticker != null && ev.getPointerCount() == 2) {
                    mode = Mode.ZOOM_ROTATE;
                    downDistance = distance(ev);
                    downAngle = angle(ev);
                    downMid.set((ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);
                    downMatrix.set(handlingSticker.getMatrix());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker == null)
                    return true;
                Matrix m = handlingSticker.getMatrix();
                if (mode == Mode.DRAG) {
                    float dx = ev.getX() - downPoint.x, dy = ev.getY() - downPoint.y;
                    // Until the finger passes touchSlop, the sticker stays put and the touch can
                    // still end as a tap; once moved, it stays a drag even if the finger comes
                    // back.
                    if (!moved && Math.hypot(dx, dy) < touchSlop)
                        return true;
                    moved = true;
                    m.set(downMatrix);
                    m.postTranslate(dx, dy);
                    if (listener != null)
                        listener.onDrag(handlingSticker);
                } else if (mode == Mode.ZOOM_ROTATE && ev.getPointerCount() >= 2 && downDistance > 0) {
                    // For example, fingers that were 100 px apart and are now 150 px apart give a
                    // scale of 1.5.
                    float scale = distance(ev) / downDistance;
                    m.set(downMatrix);
                    m.postScale(scale, scale, downMid.x, downMid.y);
                    // atan2 wraps at 180 degrees, so the difference can jump by 360, which is a
                    // full turn and changes nothing on screen.
                    m.postRotate(angle(ev) - downAngle, downMid.x, downMid.y);
                    // Moving by the shift of the midpoint last makes the sticker follow the
                    // fingers as well as turn and scale under them.
                    m.postTranslate((ev.getX(0) + ev.getX(1)) / 2 - downMid.x, (ev.getY(0) + ev.getY(1)) / 2 - downMid.y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == Mode.ZOOM_ROTATE && listener != null)
                    listener.onStickerZoomFinished(handlingSticker);
                mode = Mode.NONE;                           // The finger left does not drag on
                return true;
            case MotionEvent.ACTION_UP:
                // Only a one-finger gesture gets here in DRAG; a pinch was set to NONE on
                // POINTER_UP, so lifting the last finger reports nothing more.
                if (mode == Mode.DRAG && handlingSticker != null)
                    endDrag(ev.getEventTime());
                mode = Mode.NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = Mode.NONE;
                return true;
        }
        return true;
    }

    /**
     * Ends a one-finger gesture: a drag reports onStickerDragFinished, a tap reports
     * onStickerClicked and onTap, and a second tap on the same sticker within the double-tap
     * time also reports onStickerDoubleTapped and onDoubletap.
     */
    private void endDrag(long time) {
        Sticker sticker = handlingSticker;
        if (moved) {
            if (listener != null)
                listener.onStickerDragFinished(sticker);
            // A drag breaks off a pending double tap.
            lastTapped = null;
            return;
        }
        boolean doubleTap = sticker == lastTapped && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        // After a double tap this resets, so a third quick tap starts a new pair and does not
        // report a second double tap.
        lastTapped = doubleTap ? null : sticker;
        lastTapTime = time;
        if (listener == null)
            return;
        listener.onStickerClicked(sticker);
        listener.onTap(sticker);
        if (doubleTap) {
            listener.onStickerDoubleTapped(sticker);
            listener.onDoubletap(sticker);
        }
    }

    private static float distance(MotionEvent ev) {
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }

    private static float angle(MotionEvent ev) {
        // The angle in degrees of the line from pointer 0 to pointer 1, from -180 to 180.
        return (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
    }
}
