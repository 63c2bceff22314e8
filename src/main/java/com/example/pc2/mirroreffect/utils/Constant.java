package com.example.pc2.mirroreffect.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.example.pc2.mirroreffect.R;

/**
 * Values shared by the editing screen: the icons of its bottom lists, the crop ratios, the text
 * colours, the filter strength and the bitmap flip used to build the mirror panes.
 */
public class Constant {

    /** Text of the text sticker being edited. */
    public static String tsString = "";
    /** Set when the input dialog was opened from the text tools. */
    public static boolean fromtext = false;

    /**
     * Filter strength read by applyEffect. Vignette takes eff / 4 as its centre on both axes, and
     * the centre of a picture is (0.5, 0.5).
     */
    public static float eff = 2.0f;

    /** One icon per applyMirror case 0 to 27, in that order. */
    public static int[] twod_mirror_image = {
            R.drawable.mirror_2d_0, R.drawable.mirror_2d_1, R.drawable.mirror_2d_2, R.drawable.mirror_2d_3,
            R.drawable.mirror_2d_4, R.drawable.mirror_2d_5, R.drawable.mirror_2d_6, R.drawable.mirror_2d_7,
            R.drawable.mirror_2d_8, R.drawable.mirror_2d_9, R.drawable.mirror_2d_10, R.drawable.mirror_2d_11,
            R.drawable.mirror_2d_12, R.drawable.mirror_2d_13, R.drawable.mirror_2d_14, R.drawable.mirror_2d_15,
            R.drawable.mirror_2d_16, R.drawable.mirror_2d_17, R.drawable.mirror_2d_18, R.drawable.mirror_2d_19,
            R.drawable.mirror_2d_20, R.drawable.mirror_2d_21, R.drawable.mirror_2d_22, R.drawable.mirror_2d_23,
            R.drawable.mirror_2d_24, R.drawable.mirror_2d_25, R.drawable.mirror_2d_26, R.drawable.mirror_2d_27};

    /** Icons of the 3D mirror list, positions 0 to 24. */
    public static int[] mirror_3d = {
            R.drawable.mirror_3d_0, R.drawable.mirror_3d_1, R.drawable.mirror_3d_2, R.drawable.mirror_3d_3,
            R.drawable.mirror_3d_4, R.drawable.mirror_3d_5, R.drawable.mirror_3d_6, R.drawable.mirror_3d_7,
            R.drawable.mirror_3d_8, R.drawable.mirror_3d_9, R.drawable.mirror_3d_10, R.drawable.mirror_3d_11,
            R.drawable.mirror_3d_12, R.drawable.mirror_3d_13, R.drawable.mirror_3d_14, R.drawable.mirror_3d_15,
            R.drawable.mirror_3d_16, R.drawable.mirror_3d_17, R.drawable.mirror_3d_18, R.drawable.mirror_3d_19,
            R.drawable.mirror_3d_20, R.drawable.mirror_3d_21, R.drawable.mirror_3d_22, R.drawable.mirror_3d_23,
            R.drawable.mirror_3d_24};

    /** The mask laid over 3D mirror i is mask_frame[i]. */
    public static int[] mask_frame = {
            R.drawable.mask_0, R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3, R.drawable.mask_4,
            R.drawable.mask_5, R.drawable.mask_6, R.drawable.mask_7, R.drawable.mask_8, R.drawable.mask_9,
            R.drawable.mask_10, R.drawable.mask_11, R.drawable.mask_12, R.drawable.mask_13, R.drawable.mask_14,
            R.drawable.mask_15, R.drawable.mask_16, R.drawable.mask_17, R.drawable.mask_18, R.drawable.mask_19,
            R.drawable.mask_20, R.drawable.mask_21, R.drawable.mask_22, R.drawable.mask_23, R.drawable.mask_24};

    /** Icons of createCroppedImage styles 0 to 10, in the order of crop_modes. */
    public static int[] crop_icons = {
            R.drawable.crop_0, R.drawable.crop_1, R.drawable.crop_2, R.drawable.crop_3, R.drawable.crop_4,
            R.drawable.crop_5, R.drawable.crop_6, R.drawable.crop_7, R.drawable.crop_8, R.drawable.crop_9,
            R.drawable.crop_10};

    /**
     * Written as width:height; index i goes with crop_icons[i] and createCroppedImage style i.
     */
    public static String[] crop_modes = {"1:1", "2:3", "3:2", "3:4", "4:3", "3:5", "5:3", "5:7", "7:5", "9:16", "16:9"};

    /** Frame overlays, in the order of frameThumbArray. */
    public static int[] my_frames = {
            R.drawable.frame_0, R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3, R.drawable.frame_4,
            R.drawable.frame_5, R.drawable.frame_6, R.drawable.frame_7, R.drawable.frame_8, R.drawable.frame_9,
            R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14,
            R.drawable.frame_15, R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18};

    /** Texture overlays, in the order of textureThumbArray. */
    public static int[] my_fx = {
            R.drawable.fx_0, R.drawable.fx_1, R.drawable.fx_2, R.drawable.fx_3, R.drawable.fx_4,
            R.drawable.fx_5, R.drawable.fx_6, R.drawable.fx_7, R.drawable.fx_8, R.drawable.fx_9,
            R.drawable.fx_10, R.drawable.fx_11, R.drawable.fx_12, R.drawable.fx_13, R.drawable.fx_14,
            R.drawable.fx_15, R.drawable.fx_16, R.drawable.fx_17, R.drawable.fx_18};

    /** Text colours offered by FontColorAdapter, each a string Color.parseColor takes. */
    public static String[] gridColor = {
            "#000000", "#FFFFFF", "#9E9E9E", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#00BCD4", "#009688", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800", "#795548"};

    /**
     * Returns a mirrored copy of src: type 1 mirrors top to bottom (for stacked panes), type 2
     * mirrors left to right (for panes side by side). Any other type returns src itself.
     */
    public static Bitmap flip(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        if (type == 1) {
            // createBitmap moves the mirrored image back to start at (0, 0), so no translate is
            // needed.
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            // This is the same object, not a copy, so recycling the result also recycles src.
            return src;
        }
        // A pure mirror maps pixels one to one, so filtering is off.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, false);
    }

    /** Converts dp to pixels with the display density. */
    public static int dpToPx(int dp) {
        // System resources need no context; e.g. 10 dp at density 2.75 is 27.5, which rounds to 28
        // px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
