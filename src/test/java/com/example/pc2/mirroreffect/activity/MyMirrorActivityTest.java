/*
 * Drives MyMirrorActivity under Robolectric through clicks, list picks, dialogs, touches and
 * activity results, then checks the resulting views, stickers, image matrices and saved files.
 * Each test opens the screen with a generated 120x80 PNG whose four quadrants have different
 * colours, so the colour at a pane's top-left tells how that pane is flipped. The helpers share
 * the activity field a. Each interaction is followed by idling the main looper, so posted work
 * finishes before the assertions. The last tests call private methods by reflection to pin down
 * the size and layout tables that the user-facing tests rely on.
 */
package com.example.pc2.mirroreffect.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.pc2.mirroreffect.R;
import com.example.pc2.mirroreffect.StartApp;
import com.example.pc2.mirroreffect.textstickerlib.DrawableSticker;
import com.example.pc2.mirroreffect.textstickerlib.TextSticker;
import com.example.pc2.mirroreffect.utils.Constant;
import com.example.pc2.mirroreffect.utils.Preference;
import com.example.pc2.mirroreffect.utils.TouchImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/**
 * The jobs of the editing screen, each started as a user starts it: the screen opened with a
 * photo, then the same taps, list picks, dialog buttons, touches and activity results.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMirrorActivityTest {
    // The photo's quadrants tell a pane's orientation: the pixel at its top left is TL as it is,
    // TR mirrored left-right, BL mirrored top-bottom, BR both.
    private static final int TL = Color.RED, TR = Color.BLUE, BL = Color.GREEN, BR = Color.WHITE;

    /**
     * Each test gets a new folder for its generated photos, and JUnit deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File photo;
    /**
     * Set by open() and read by every helper, so open() must run first in each test.
     */
    private MyMirrorActivity a;

    @Before
    public void writePhoto() throws IOException {
        photo = writePhoto("photo.png", TL, TR, BL, BR);
    }

    private File writePhoto(String name, int tl, int tr, int bl, int br) throws IOException {
        Bitmap b = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        int[] colours = {tl, tr, bl, br};
        Paint p = new Paint();
        for (int i = 0; i < 4; i++) {
            p.setColor(colours[i]);
            // Each quadrant is 60x40: i % 2 picks the column and i / 2 the row, so i = 3 fills
            // (60,40)-(120,80) with br.
            c.drawRect(i % 2 * 60, i / 2 * 40, i % 2 * 60 + 60, i / 2 * 40 + 40, p);
        }
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so panes() can compare pixel colours exactly.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private MyMirrorActivity open() {
        // The photo path goes in the "picture" extra; setup() takes the activity through create,
        // start, resume and visible.
        a = Robolectric.buildActivity(MyMirrorActivity.class, new Intent().putExtra("picture", photo.getPath()))
                .setup().get();
        // Three seconds of looper time lets delayed work posted during startup run before any
        // assertion.
        idle(3000);
        return a;
    }

    private static void idle(long ms) {
        // Advances the paused main looper's clock and runs every task that falls due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times. Each round sleeps 20 ms of real time for background threads, then
        // gives 50 ms of looper time to the results they posted, which comes to about 5 s of wall
        // time at most.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(50);
        }
        // Fails the test if the condition never became true within the polling budget.
        assertTrue(done.getAsBoolean());
    }

    private void click(int id) {
        // performClick returns false when no click listener is set, so the assertion also checks
        // that the button is wired.
        assertTrue(a.findViewById(id).performClick());
        idle(500);
    }

    /** The list item at pos, scrolled into view as a user scrolls to it. */
    private View item(RecyclerView list, int pos) {
        // RecyclerView binds only the rows near its viewport, so the row has to be scrolled in and
        // laid out before its view holder can be found.
        list.scrollToPosition(pos);
        idle(500);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private void pick(int pos) {
        assertTrue(item(a.recyclerView, pos).performClick());
        idle(500);
    }

    /** The orientation of each pane of the current layout: o, h (left-right), v (top-bottom), b. */
    private String panes() {
        return panes(a.imgLay);
    }

    private String panes(ViewGroup g) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < g.getChildCount(); i++) {
            // Pixel (1,1) lies in the bitmap's top-left quadrant; a flipped pane shows another
            // quadrant's colour there.
            int p = shown(g.getChildAt(i)).getPixel(1, 1);
            // '?' flags any other colour, so a mismatch shows up in the returned string.
            s.append(p == TL ? 'o' : p == TR ? 'h' : p == BL ? 'v' : p == BR ? 'b' : '?');
        }
        return s.toString();
    }

    private Bitmap shown(View v) {
        // Assumes the view is an ImageView showing a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    private EditText typeInDialog(String text) {
        // Uses the most recently shown dialog, so call this only while the text dialog is the
        // latest one.
        Dialog d = ShadowDialog.getLatestDialog();
        EditText field = d.findViewById(R.id.edittext);
        field.setText(text);
        d.findViewById(R.id.okay).performClick();
        idle(500);
        // Returns the field so that a caller can read an error set on it.
        return field;
    }

    private void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A single-pointer event whose down time and event time are both now, with no meta keys.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        idle(20);
    }

    private void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    // The photo opens in two panes, itself and its left-right mirror, in a square frame.
    @Test
    public void openPhotoShowsItAndItsMirrorInASquareFrame() {
        open();
        assertEquals("oh", panes(a.imgL));
        // The sticker view holding the picture is a square whose side is the screen width.
        assertEquals(a.screenwidth, a.stickerView.getLayoutParams().width);
        assertEquals(a.screenwidth, a.stickerView.getLayoutParams().height);
        // Two panes side by side split the width evenly.
        assertEquals(a.screenwidth / 2, a.image1.getWidth());
    }

    // A 2D pick lays out its panes and flips, and the highlight moves to it.
    @Test
    public void twoDMirrorPickLaysOutItsPanes() {
        open();
        click(R.id.twoD);
        pick(19);
        // Item 19 gives four panes in a 2x2 grid with the orientations o, h, v and b.
        assertEquals("ohvb", panes());
        assertEquals(19, a.selected_mode);
        // The highlighted row is the only one with a background.
        assertNotNull(item(a.recyclerView, 19).getBackground());
        assertNull(item(a.recyclerView, 0).getBackground());
    }

    // A 3D pick mirrors with its mask on top; a second tap flips the mode.
    @Test
    public void threeDMirrorPickAddsItsMaskAndFlipsOnSecondTap() {
        open();
        click(R.id.threeD);
        pick(2);
        // A first tap on 3D item 2 selects mode 0; a second tap selects mode 1, which draws the
        // two panes in swapped order.
        assertEquals(0, a.selected_mode);
        assertEquals(View.VISIBLE, a.maskframe.getVisibility());
        assertEquals(a.finalWidth, shown(a.maskframe).getWidth());
        assertEquals(a.finalHeight, shown(a.maskframe).getHeight());
        // The mask must be the container's last child so that it draws over the panes.
        assertSame(a.maskframe, a.imageContainerLayout.getChildAt(a.imageContainerLayout.getChildCount() - 1));
        pick(2);
        assertEquals(1, a.selected_mode);
        assertEquals("ho", panes());
        pick(22);
        // 3D item 22 maps to mode 18, which lays out four panes.
        assertEquals(18, a.selected_mode);
        assertEquals(4, a.imgLay.getChildCount());
    }

    // A filter card sets its GPUImage filter, shows the loading dialog and mirrors the result.
    @Test
    public void filterPickAppliesTheFilterAndMirrorsTheResult() throws Exception {
        open();
        click(R.id.filter);
        item(a.recyclerView, 3).findViewById(R.id.recycleImage).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog is already showing right after the click; filtering finishes later,
        // so await polls for the dialog to close.
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing() && a.imgLay != null);
        // GPUImage keeps its current filter in a private field named filter, which is read here by
        // reflection.
        assertTrue(ReflectionHelpers.getField(a.gpuImage, "filter") instanceof GPUImageGrayscaleFilter);
        // Pane 1 shows the very bitmap object held in filteredBitmap.
        assertSame(a.filteredBitmap, shown(a.image1));
        assertEquals("oh", panes());
        assertEquals(3, a.filpos);
        item(a.recyclerView, 0).findViewById(R.id.recycleImage).performClick();  // back to Original
        await(() -> !ShadowDialog.getLatestDialog().isShowing() && a.filpos == 0);
        // The class is compared exactly, so a GPUImageFilter subclass would fail this check.
        assertEquals(GPUImageFilter.class, ReflectionHelpers.getField(a.gpuImage, "filter").getClass());
    }

    // Blur on pads the frame with a blurred snapshot; blur off restores white.
    @Test
    public void blurTogglesThePaddedBlurredBackground() {
        open();
        click(R.id.blurScale);
        // Blur pads the container by 32 dp and paints a bitmap background that shows around the
        // picture.
        assertEquals(Constant.dpToPx(32), a.imageContainerLayout.getPaddingLeft());
        assertTrue(a.imageContainerLayout.getBackground() instanceof BitmapDrawable);
        // The toolbar icon is identified by the resource its drawable was created from.
        assertEquals(R.drawable.blured, shadowOf(a.blurImg.getDrawable()).getCreatedFromResId());
        click(R.id.blurScale);
        assertEquals(0, a.imageContainerLayout.getPaddingLeft());
        assertEquals(Color.WHITE, ((ColorDrawable) a.imageContainerLayout.getBackground()).getColor());
        assertEquals(R.drawable.ico_edit_blur_normal, shadowOf(a.blurImg.getDrawable()).getCreatedFromResId());
    }

    // A crop ratio sizes the frame and rescales the overlays to it.
    @Test
    public void cropPickResizesTheFrameAndOverlays() {
        open();
        click(R.id.addFrame);
        // A frame is added first so that the crop can be seen resizing it.
        pick(1);
        click(R.id.cropScale);
        pick(2);
        assertEquals(a.screenwidth, a.stickerView.getLayoutParams().width);
        // Crop item 2 gives height w / 3 * 2, dividing first: a 1080 px screen gives 720.
        assertEquals(a.screenwidth / 3 * 2, a.stickerView.getLayoutParams().height);
        assertEquals(a.screenwidth / 3 * 2, shown(a.frameImage).getHeight());
    }

    // A frame or a texture is stretched over the frame, the frame on top.
    @Test
    public void frameAndTexturePicksStretchTheirOverlaysOnTop() {
        open();
        click(R.id.addTexture);
        pick(3);
        assertEquals(View.VISIBLE, a.textureImage.getVisibility());
        assertEquals(a.finalWidth, shown(a.textureImage).getWidth());
        // Apply closes the texture panel before the frame tool opens.
        click(R.id.apply);
        click(R.id.addFrame);
        pick(2);
        assertEquals(a.finalHeight, shown(a.frameImage).getHeight());
        int top = a.imageContainerLayout.getChildCount() - 1;
        // The frame is the last child and the texture sits just below it, so the frame draws over
        // the texture.
        assertSame(a.frameImage, a.imageContainerLayout.getChildAt(top));
        assertSame(a.textureImage, a.imageContainerLayout.getChildAt(top - 1));
    }

    // The text tools add a TextSticker and restyle it; empty text is refused.
    @Test
    public void textStickerIsAddedAndStyled() {
        open();
        click(R.id.text);
        // Whitespace-only text is refused: the field shows et_error and the dialog stays open.
        EditText field = typeInDialog("  ");
        assertEquals(a.getString(R.string.et_error), field.getError().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        typeInDialog("Hi\nthere");
        TextSticker t = a.currentText;
        assertEquals("Hi\nthere", t.getText());
        // getStickerPosition returns -1 for a sticker that isn't in the view, so a position of 0
        // or more means it was added.
        assertTrue(a.stickerView.getStickerPosition(t) >= 0);
        assertEquals(View.VISIBLE, a.textStickerOperationLayout.getVisibility());

        // The list and font tabs fill the same rvListandFont list, first with style names and then
        // with font names.
        click(R.id.listTab);
        item(a.rvListandFont, 1).findViewById(R.id.textStyle).performClick();
        assertEquals("Bold", t.getStyle());
        click(R.id.fontStyleTab);
        item(a.rvListandFont, 2).findViewById(R.id.textStyle).performClick();
        assertEquals(a.fonts[2], t.getFontName());
        click(R.id.alignmentTab);
        click(R.id.alignRight);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, t.getAlignment());
        click(R.id.colorTab);
        item(a.textColorRecyclerView, 3).findViewById(R.id.colorimg).performClick();
        assertEquals(Color.parseColor(Constant.gridColor[3]), t.getColor());
        // Opacity progress carries straight over to the sticker's alpha.
        a.opacitySeekbar.setProgress(100);
        assertEquals(100, t.getAlpha());
        click(R.id.shadow);
        click(R.id.underline);
        assertTrue(t.getShadow() && t.getUnderLine());
        // The keyboard tab opens the text dialog again, and the typed text replaces the text of
        // the current sticker.
        click(R.id.keyBoardTab);
        typeInDialog("Bye");
        assertEquals("Bye", a.currentText.getText());
        click(R.id.doneTab);
        assertEquals(View.GONE, a.textStickerOperationLayout.getVisibility());
        assertEquals(View.VISIBLE, a.mainBottomLayout.getVisibility());
    }

    // A sticker picked in the grid is added; the sticker tools turn, flip, fade and delete it.
    @Test
    public void imageStickerFromTheGridIsAddedAndEdited() {
        open();
        click(R.id.sticker);
        // The sticker tool starts CalliStickerGridActivity for a result; the test builds that
        // activity itself from the same intent.
        ShadowActivity.IntentForResult grid = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CalliStickerGridActivity.class.getName(), grid.intent.getComponent().getClassName());
        CalliStickerGridActivity stickers = Robolectric.buildActivity(CalliStickerGridActivity.class, grid.intent)
                .setup().get();
        idle(500);
        GridView cells = stickers.findViewById(R.id.stickerGrid);
        assertNotNull(((ImageView) cells.getChildAt(1)).getDrawable());
        cells.performItemClick(cells.getChildAt(1), 1, cells.getItemIdAtPosition(1));
        assertTrue(stickers.isFinishing());
        // Hands the grid's result code and intent back to the editor, as the system would on
        // return.
        shadowOf(a).receiveResult(grid.intent, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        idle(500);
        assertTrue(a.imageSticker instanceof DrawableSticker);
        assertTrue(a.stickerView.getStickerPosition(a.imageSticker) >= 0);
        assertEquals(View.VISIBLE, a.stickerOperationLayout.getVisibility());

        // Corners: top left, top right, bottom right, bottom left, as x, y pairs.
        float[] b = a.imageSticker.getMappedCorners();
        click(R.id.flipHorizontal);
        // A left-right flip swaps top left with top right and bottom left with bottom right; the
        // tolerance is half a pixel.
        assertArrayEquals(new float[]{b[2], b[3], b[0], b[1], b[6], b[7], b[4], b[5]},
                a.imageSticker.getMappedCorners(), 0.5f);
        b = a.imageSticker.getMappedCorners();
        click(R.id.flipVertical);
        // A top-bottom flip swaps top left with bottom left and top right with bottom right.
        assertArrayEquals(new float[]{b[6], b[7], b[4], b[5], b[2], b[3], b[0], b[1]},
                a.imageSticker.getMappedCorners(), 0.5f);
        b = a.imageSticker.getMappedCorners();
        PointF m = a.imageSticker.getMappedCenter();
        click(R.id.stickeRotate);                           // a quarter turn clockwise
        // A clockwise quarter turn about m, with y pointing down, maps (x, y) to (m.x - (y - m.y),
        // m.y + (x - m.x)). For example, centre (100,100) takes corner (80,90) to (110,80).
        assertEquals(m.x - (b[1] - m.y), a.imageSticker.getMappedCorners()[0], 0.5f);
        assertEquals(m.y + (b[0] - m.x), a.imageSticker.getMappedCorners()[1], 0.5f);
        // The opacity bar is the second child of the layout's first child.
        ViewGroup bar = (ViewGroup) a.opacitySeekbarLayout.getChildAt(0);
        ((SeekBar) bar.getChildAt(1)).setProgress(60);
        assertEquals(60, a.imageSticker.getAlpha());
        click(R.id.stickMenuClose);
        assertEquals(View.GONE, a.stickerOperationLayout.getVisibility());

        DrawableSticker s = (DrawableSticker) a.imageSticker;
        // Tapping the sticker's centre selects it again and reopens its tools.
        tap(a.stickerView, m.x, m.y);
        assertEquals(View.VISIBLE, a.stickerOperationLayout.getVisibility());
        click(R.id.stickDelete);
        assertEquals(-1, a.stickerView.getStickerPosition(s));
        assertEquals(View.GONE, a.stickerOperationLayout.getVisibility());
        assertEquals(View.VISIBLE, a.mainBottomLayout.getVisibility());
    }

    // A tap selects a sticker, a drag moves it, and its delete handle removes it and
    // closes its tools.
    @Test
    public void stickerTouchSelectsDragsAndDeleteCloses() {
        open();
        click(R.id.text);
        typeInDialog("Hello!");
        TextSticker t = a.currentText;
        click(R.id.doneTab);
        // Clearing currentText shows that the tap below sets it again.
        a.currentText = null;
        PointF c = t.getMappedCenter();
        tap(a.stickerView, c.x, c.y);
        assertSame(t, a.currentText);
        assertEquals(View.VISIBLE, a.textStickerOperationLayout.getVisibility());

        touch(a.stickerView, MotionEvent.ACTION_DOWN, c.x, c.y);
        // Two moves of (15,10) each drag the sticker by (30,20), and its centre must follow to
        // within 1 px.
        touch(a.stickerView, MotionEvent.ACTION_MOVE, c.x + 15, c.y + 10);
        touch(a.stickerView, MotionEvent.ACTION_MOVE, c.x + 30, c.y + 20);
        touch(a.stickerView, MotionEvent.ACTION_UP, c.x + 30, c.y + 20);
        assertEquals(c.x + 30, t.getMappedCenter().x, 1);
        assertEquals(c.y + 20, t.getMappedCenter().y, 1);

        float[] corner = t.getMappedCorners();                // the handle sits on the first one
        // The tap lands on the delete handle, which removes the sticker, closes its tools and
        // clears currentText.
        tap(a.stickerView, corner[0], corner[1]);
        assertEquals(-1, a.stickerView.getStickerPosition(t));
        assertEquals(View.GONE, a.textStickerOperationLayout.getVisibility());
        assertEquals(View.VISIBLE, a.mainBottomLayout.getVisibility());
        assertNull(a.currentText);
    }

    // Dragging a pane pans it, its mirror follows the other way, and the blur is redrawn.
    @Test
    public void panningAPaneMovesItsMirrorAndRefreshesTheBlur() {
        open();
        float[] m1 = new float[9], m2 = new float[9];
        a.image1.getImageMatrix().getValues(m1);
        a.image2.getImageMatrix().getValues(m2);
        // Only the horizontal translations are compared, since the drag is purely horizontal.
        float x1 = m1[Matrix.MTRANS_X], x2 = m2[Matrix.MTRANS_X];
        TouchImageView pane = a.image1;
        touch(pane, MotionEvent.ACTION_DOWN, 60, 60);
        // A 40 px leftward drag in two steps, from x 60 to 20.
        touch(pane, MotionEvent.ACTION_MOVE, 40, 60);
        touch(pane, MotionEvent.ACTION_MOVE, 20, 60);
        touch(pane, MotionEvent.ACTION_UP, 20, 60);
        a.image1.getImageMatrix().getValues(m1);
        a.image2.getImageMatrix().getValues(m2);
        assertTrue(m1[Matrix.MTRANS_X] < x1);
        // The mirror pane moves the same distance the other way, to within 1 px.
        assertEquals(x1 - m1[Matrix.MTRANS_X], m2[Matrix.MTRANS_X] - x2, 1);

        click(R.id.blurScale);
        Object blurred = a.imageContainerLayout.getBackground();
        touch(a.image1, MotionEvent.ACTION_DOWN, 60, 60);
        // A new touch on a pane replaces the blurred background with a new drawable object.
        assertNotSame(blurred, a.imageContainerLayout.getBackground());
    }

    // The panes that follow pane 1 keep their place when a frame pick rebuilds the layout.
    @Test
    public void panesFollowingPaneOneKeepTheirPlaceThroughARebuild() {
        open();
        click(R.id.twoD);
        pick(19);
        click(R.id.apply);
        touch(a.image1, MotionEvent.ACTION_DOWN, 60, 60);
        touch(a.image1, MotionEvent.ACTION_MOVE, 40, 60);
        touch(a.image1, MotionEvent.ACTION_MOVE, 20, 60);
        touch(a.image1, MotionEvent.ACTION_UP, 20, 60);
        // image3 follows pane 1, so the pan also changes its scroll position.
        PointF moved = a.image3.getScrollPosition();
        click(R.id.addFrame);
        pick(2);
        // After the frame pick rebuilds the layout, image3 keeps its horizontal scroll fraction to
        // within 0.001.
        assertEquals(moved.x, a.image3.getScrollPosition().x, 0.001f);
    }

    // A new photo from the gallery keeps the crop, filter and mirror mode.
    @Test
    public void changePhotoKeepsCropAndMirrorMode() throws IOException {
        open();
        click(R.id.cropScale);
        pick(2);
        click(R.id.twoD);
        pick(5);
        File second = writePhoto("second.png", Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.BLACK);
        // Registers StartApp.Gallery as the MediaStore provider, so the insert returns a content
        // URI for a row whose DATA column holds the second photo's path.
        Robolectric.setupContentProvider(StartApp.Gallery.class, MediaStore.AUTHORITY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, second.getPath());
        Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        click(R.id.gallaryPicker);
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Answers the ACTION_PICK with the inserted row's URI, as a gallery would.
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle(500);
        assertEquals(Color.YELLOW, shown(a.image1).getPixel(1, 1));
        // Yellow in pane 1 and magenta in pane 2 show the new photo in mode 5, where the second
        // pane is mirrored top-bottom.
        assertEquals(Color.MAGENTA, shown(a.image2).getPixel(1, 1));
        // The crop from item 2 is kept for the new photo.
        assertEquals(a.screenwidth / 3 * 2, a.stickerView.getLayoutParams().height);
    }

    // Save writes the picture as a JPEG, registers it and opens the save screen at
    // once, since the ad stand-in never loads.
    @Test
    public void saveWritesTheJpegAndOpensTheSaveScreen() throws Exception {
        open();
        click(R.id.ic_apply);
        // Saving finishes off the main thread, so the test polls until the next activity has been
        // started.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Saveimageview.class.getName(), next.getComponent().getClassName());
        File jpeg = new File(next.getStringExtra("path"));
        // The JPEG is written to a folder named after the app in external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name)),
                jpeg.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
        // The saved image is exactly as wide as the sticker view.
        assertEquals(a.stickerView.getWidth(), saved.getWidth());
        // The file was passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(jpeg.getPath()));
        Saveimageview view = Robolectric.buildActivity(Saveimageview.class, next).setup().get();
        // The save screen shows the file at its saved height.
        assertEquals(saved.getHeight(), shown(view.findViewById(R.id.savedImage)).getHeight());
    }

    // Every eighth list pick reaches the interstitial's turn, which starts the count again.
    @Test
    public void interstitialTurnComesEveryEighthPick() {
        open();
        click(R.id.cropScale);
        for (int i = 0; i < 8; i++) {
            // Eight picks cycle through crop items 0, 1 and 2, and the counter is back to 0 after
            // the eighth.
            pick(i % 3);
        }
        assertEquals(0, a.clickCnt);
    }

    // Back first closes an open sticker panel, then asks; discard finishes.
    @Test
    public void backClosesThePanelThenAsksBeforeDiscarding() {
        open();
        click(R.id.text);
        typeInDialog("Hello!");
        // While a sticker panel is open, the first back press only closes it.
        pressBack();
        assertEquals(View.GONE, a.textStickerOperationLayout.getVisibility());
        assertEquals(View.VISIBLE, a.mainBottomLayout.getVisibility());
        assertFalse(a.isFinishing());
        pressBack();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The positive button discards the picture and finishes the activity.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(a.isFinishing());
    }

    private void pressBack() {
        // Sends key down then key up, as a hardware key does.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(500);
    }

    // Apply closes the bottom panel and brings back the main bar.
    @Test
    public void applyClosesThePanel() {
        open();
        click(R.id.twoD);
        assertEquals(View.VISIBLE, a.bottomTab.getVisibility());
        click(R.id.apply);
        assertEquals(View.GONE, a.bottomTab.getVisibility());
        assertEquals(View.VISIBLE, a.mainBottomLayout.getVisibility());
    }

    // The first launch plays the bottom bar's scroll hint, which ends back at the start
    // and records "Animated" so that it runs once.
    @Test
    public void firstRunHintIsRecordedSoItRunsOnce() {
        // The flag is unset before the first launch, so the hint plays.
        assertFalse(new Preference(RuntimeEnvironment.getApplication()).getBoolean("Animated", false));
        open();
        assertTrue(new Preference(a).getBoolean("Animated", false));
        // After the hint has played, the bottom bar is scrolled back to its start.
        assertEquals(0, a.hsv.getScrollX());
    }

    // The rules the jobs rest on.

    @Test
    public void createCroppedImageSizesEachRatio() {
        open();
        // The available height is the screen height less 245 dp.
        int w = a.screenwidth, h = a.screenheight - Constant.dpToPx(245);
        // Each entry keeps the activity's order of operations. Landscape ratios divide first, so
        // with w = 1080 style 2 gives 1080 / 3 * 2 = 720, while style 1 multiplies first as h * 2
        // / 3. Styles 10 and 11 share a size.
        int[][] sizes = {{w, w}, {h * 2 / 3, h}, {w, w / 3 * 2}, {h / 4 * 3, h}, {w, w / 4 * 3}, {h / 5 * 3, h},
                {w, w / 5 * 3}, {h / 7 * 5, h}, {w, w / 7 * 5}, {h / 16 * 9, h}, {w, w / 16 * 9}, {w, w / 16 * 9}};
        for (int style = 0; style < sizes.length; style++) {
            // createCroppedImage is private, so it is called by reflection with its int parameter.
            ReflectionHelpers.callInstanceMethod(a, "createCroppedImage", ClassParameter.from(int.class, style));
            assertEquals("style " + style, sizes[style][0], a.finalWidth);
            assertEquals("style " + style, sizes[style][1], a.finalHeight);
        }
    }

    @Test
    public void applyMirrorLaysOutEachCase() {
        open();
        // One orientation string for each mirror case from 0 to 27, as panes() reads it from the
        // panes in order.
        String[] flips = {"oh", "ho", "oo", "hh", "ov", "ov", "vo", "oo", "oh", "ooo", "hhh", "ooo", "hhh", "oho",
                "oohh", "hhoo", "oooo", "ohoh", "hoho", "ohvb", "hobv", "vboh", "bvho", "oooo", "hhhh", "ohoh",
                "hhhhhhhhh", "ooooooooo"};
        // Columns and rows of each group of cases.
        int[][] grid = {{2, 1}, {1, 2}, {3, 1}, {1, 3}, {4, 1}, {2, 2}, {3, 3}};
        // The first case of each group: 0-4 are 2x1, 5-8 1x2, 9-10 3x1, 11-13 1x3, 14-18 4x1,
        // 19-25 2x2 and 26-27 3x3.
        int[] firstCase = {0, 5, 9, 11, 14, 19, 26};
        for (int mode = 0; mode < flips.length; mode++) {
            ReflectionHelpers.callInstanceMethod(a, "applyMirror", ClassParameter.from(int.class, mode));
            idle(100);
            assertEquals("case " + mode, flips[mode], panes());
            int g = 0;
            while (g + 1 < firstCase.length && firstCase[g + 1] <= mode) g++;
            // Pane 1 is the frame size divided by the column and row counts; a 3x3 layout in a
            // 1080 frame gives 360.
            assertEquals("case " + mode, a.finalWidth / grid[g][0], a.image1.getLayoutParams().width);
            assertEquals("case " + mode, a.finalHeight / grid[g][1], a.image1.getLayoutParams().height);
        }
    }

    @Test
    public void listPickNearAnEdgeScrollsOneItemFurther() {
        open();
        click(R.id.twoD);
        LinearLayoutManager lm = (LinearLayoutManager) a.recyclerView.getLayoutManager();
        int first = lm.findFirstVisibleItemPosition();
        int last = lm.findLastVisibleItemPosition();
        // Clicking the last visible row starts a smooth scroll to the row after it.
        assertTrue(item(a.recyclerView, last).performClick());
        assertEquals(last + 1, ((RecyclerView.SmoothScroller) ReflectionHelpers.getField(lm,
                "mSmoothScroller")).getTargetPosition());
        idle(1000);
        first = lm.findFirstVisibleItemPosition();
        // Clicking the second visible row scrolls back to the first visible one.
        assertTrue(item(a.recyclerView, first + 1).performClick());
        assertEquals(first, ((RecyclerView.SmoothScroller) ReflectionHelpers.getField(lm,
                "mSmoothScroller")).getTargetPosition());
        idle(1000);
        a.recyclerView.scrollToPosition(0);
        idle(500);
        assertTrue(item(a.recyclerView, 0).performClick());
        // At position 0 there is nothing further to reveal, so no smooth scroll starts.
        assertFalse(lm.isSmoothScrolling());
    }

    @Test
    public void lineCountAndTextBoxEstimate() {
        open();
        // Both \n and | count as line breaks, so "a\nb|c" has three lines.
        assertEquals(3, a.getLineCount("a\nb|c"));
        // "a\r\nb" counts three, so \r and \n each count as a break.
        assertEquals(3, a.getLineCount("a\r\nb"));
        // A trailing break adds no line.
        assertEquals(1, a.getLineCount("a\n"));
        click(R.id.text);
        typeInDialog("Hello!");
        // 50 plus 22 per character: six characters give a width of 182, and one line gives a
        // height of 50 + 30 = 80.
        assertEquals(50 + 6 * 22, a.currentText.getWidth());
        assertEquals(50 + 30, a.currentText.getHeight());
        click(R.id.addTextTab);
        typeInDialog("ab\ncd");
        // For this two-line text, the five characters (newline included) times 3.5 give 17.5,
        // truncated to 17, so the width is 67 and the height is 50 + 60 = 110.
        assertEquals(50 + (int) (5 * 3.5f), a.currentText.getWidth());
        assertEquals(50 + 2 * 30, a.currentText.getHeight());
    }
}
