package com.example.pc2.mirroreffect.activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.example.pc2.mirroreffect.textstickerlib.StickerView;
import com.example.pc2.mirroreffect.utils.Constant;
import com.example.pc2.mirroreffect.utils.TouchImageView;
import com.google.android.gms.ads.AdView;

/**
 * Collage editor screen that lays out between two and four TouchImageView tiles inside one frame
 * sized by the chosen crop style, with a StickerView of the same size centred over them.
 */
public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {

    public StickerView textSticker;

    int screenheight, screenwidth;
    AdView adView;

    RelativeLayout textStickerOperationLayout, imgLay, imageContainerLayout;
    LinearLayout stickerOperationLayout, mainBottomLayout;

    TouchImageView image1, image2, image3, image4, image5, image6,
            image7, image8, image9;

    Animation slide_down;

    /**
     * Frame size in pixels, written by createCroppedImage and read by every layout method. Both
     * stay 0 until a crop style has been applied.
     */
    int finalHeight = 0, finalWidth = 0;


    /**
     * Gap in pixels taken off each tile. The layout methods split it so the tiles still fit inside
     * finalWidth by finalHeight.
     */
    int layPadding = 0;

    int cropstyle = 0;

    /**
     * Saved scroll centres of each tile, filled by getImageScrollPosition. They are read only when
     * setTranslation is true, so they must be captured before a layout is rebuilt with that flag
     * set.
     */
    PointF pf1, pf2, pf3, pf4, pf5, pf6, pf7, pf8, pf9;
    boolean setTranslation = false;
    float scale = 1f;

    /**
     * Closes any open sticker or text-sticker panel, then records where each tile is scrolled so
     * the next layout can restore it.
     */
    private void getImageScrollPosition() {

        textSticker.removeAllline();
        if (textStickerOperationLayout.getVisibility() == View.VISIBLE ||
                stickerOperationLayout.getVisibility() == View.VISIBLE) {

            if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
                textStickerOperationLayout.setVisibility(View.GONE);
                textStickerOperationLayout.startAnimation(slide_down);
            }
            if (stickerOperationLayout.getVisibility() == View.VISIBLE) {
                stickerOperationLayout.setVisibility(View.GONE);
                stickerOperationLayout.startAnimation(slide_down);
            }
            mainBottomLayout.setVisibility(View.VISIBLE);

            textSticker.animate().translationY(0);
            adView.animate().translationY(0);
        }
        // A layout with fewer than nine tiles leaves the higher image fields null or stale. The
        // first null tile throws here, so every pf after it keeps its previous value while the
        // ones before it are already updated.
        try {
            pf1 = image1.getScrollPosition();
            pf2 = image2.getScrollPosition();
            pf3 = image3.getScrollPosition();
            pf4 = image4.getScrollPosition();
            pf5 = image5.getScrollPosition();
            pf6 = image6.getScrollPosition();
            pf7 = image7.getScrollPosition();
            pf8 = image8.getScrollPosition();
            pf9 = image9.getScrollPosition();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets finalWidth and finalHeight for a crop style. Height-limited styles use the screen
     * height minus 245dp, leaving room for the surrounding controls. A style outside 0 to 10
     * leaves the previous size unchanged.
     */
    private void createCroppedImage(int icropstyle) {

        int maxwidth = screenwidth;
        // For example, a 1920 px tall screen at density 3 gives 1920 - 735 = 1185 px.
        int maxheight = screenheight - Constant.dpToPx(245);

        switch (icropstyle) {
            case 0:
                finalWidth = screenwidth;
                finalHeight = screenwidth;
                break;
            case 1:
                finalHeight = maxheight;
                // This multiplies before dividing: 1185 * 2 / 3 = 790. The other cases divide
                // first, so the remainder is dropped before scaling.
                finalWidth = (maxheight * 2) / 3;
                break;
            case 2:
                finalWidth = maxwidth;
                // Divide-first truncation: for a width of 1080, (1080 / 3) * 2 = 720. For a width
                // of 1000 it gives 666, not 666.67, so the frame can be a pixel or two short of
                // the exact ratio.
                finalHeight = (maxwidth / 3) * 2;
                break;
            case 3:
                finalWidth = (maxheight / 4) * 3;
                finalHeight = maxheight;
                break;
            case 4:
                finalWidth = maxwidth;
                finalHeight = (maxwidth / 4) * 3;
                break;
            case 5:
                finalWidth = (maxheight / 5) * 3;
                finalHeight = maxheight;
                break;
            case 6:
                finalWidth = maxwidth;
                finalHeight = (maxwidth / 5) * 3;
                break;
            case 7:
                finalWidth = (maxheight / 7) * 5;
                finalHeight = maxheight;
                break;
            case 8:
                finalWidth = maxwidth;
                finalHeight = (maxwidth / 7) * 5;
                break;
            case 9:
                // With maxheight 1185: (1185 / 16) * 9 = 74 * 9 = 666.
                finalWidth = (maxheight / 16) * 9;
                finalHeight = maxheight;
                break;
            case 10:
                finalWidth = maxwidth;
                finalHeight = (maxwidth / 16) * 9;
                break;
        }
    }

    /**
     * Renders a view into a new ARGB_8888 bitmap. The view must already be laid out, because
     * createBitmap throws for a zero width or height.
     */
    private Bitmap getBitmapFromView(View view) {

        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();

        // The background is painted first so the view's own drawing lands on top. White is used
        // when there is no background, so the output is never left transparent.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * RenderScript blur needs API 17. The result is only 40% of the original size, for example
     * 1000x800 becomes 400x320, so callers must scale it back up if needed.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(Context context, Bitmap original) {

        // ScriptIntrinsicBlur accepts a radius greater than 0 and up to 25. Because the image is
        // blurred at 0.4 scale, the blur looks about 2.5 times wider once the result is enlarged.
        float radius = 9.5f;
        float ss = 0.4f;

        Bitmap resized = Bitmap.createScaledBitmap(original, Math.round(original.getWidth() * ss), Math.round(original.getHeight() * ss), false);
        // The output starts as a copy of the resized bitmap, so both allocations match in size and
        // format as the intrinsic requires.
        final Bitmap output = Bitmap.createBitmap(resized);

        final RenderScript rs = RenderScript.create(context);
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, resized);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, output);
        theIntrinsic.setRadius(radius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(output);

        return output;
    }

    /**
     * Two tiles side by side, each half of finalWidth minus layPadding. The right tile is offset
     * by a left margin rather than a layout rule.
     */
    public void setImageVertically() {
        removeAllViews();

        image1 = new TouchImageView(getApplicationContext());
        image1.setScaleType(ScaleType.CENTER_CROP);

        image2 = new TouchImageView(getApplicationContext());
        image2.setScaleType(ScaleType.CENTER_CROP);

        imgLay = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imglp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgLay.setLayoutParams(imglp);

        createCroppedImage(cropstyle);

        // The sticker layer is given exactly the frame size and centred, so stickers line up with
        // the tiles underneath.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textSticker.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) ((finalWidth / 2) - layPadding), finalHeight - layPadding);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        image1.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int) ((finalWidth / 2) - layPadding), finalHeight - layPadding);
        lp3.setMargins(((finalWidth / 2) - layPadding), 0, 0, 0);
        image2.setLayoutParams(lp3);

        imgLay.addView(image1);
        imgLay.addView(image2);

        imageContainerLayout.addView(imgLay);

        // pf1 and pf2 must be non-null on this path. They come from an earlier
        // getImageScrollPosition call.
        if (setTranslation) {
            image1.setZoom(scale, pf1.x, pf1.y);
            image2.setZoom(scale, pf2.x, pf2.y);
        } else {
            image1.setZoom(scale);
            image2.setZoom(scale);
        }
        image1scrollTouch();
        image2scrollTouch();
    }

    /**
     * Two tiles stacked, each half of finalHeight minus layPadding. The lower tile is pushed down
     * by a top margin.
     */
    public void setImageHorizontally() {
        removeAllViews();

        image1 = new TouchImageView(getApplicationContext());
        image1.setScaleType(ScaleType.CENTER_CROP);

        image2 = new TouchImageView(getApplicationContext());
        image2.setScaleType(ScaleType.CENTER_CROP);


        imgLay = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imglp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgLay.setLayoutParams(imglp);

        createCroppedImage(cropstyle);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textSticker.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(finalWidth - layPadding, ((finalHeight / 2) - layPadding));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        image1.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(finalWidth - layPadding, ((finalHeight / 2) - layPadding));
        lp3.setMargins(0, ((finalHeight / 2) - layPadding), 0, 0);
        image2.setLayoutParams(lp3);

        imgLay.addView(image1);
        imgLay.addView(image2);

        if (setTranslation) {
            image1.setZoom(scale, pf1.x, pf1.y);
            image2.setZoom(scale, pf2.x, pf2.y);
        } else {
            image1.setZoom(scale);
            image2.setZoom(scale);
        }

        imageContainerLayout.addView(imgLay);
        image1scrollTouch();
        image2scrollTouch();
    }

    /**
     * Three equal columns. With finalWidth 1080 and layPadding 6, each column is 360 - 4 = 356
     * wide.
     */
    public void setThreeImagesVertically() {
        removeAllViews();

        image1 = new TouchImageView(getApplicationContext());
        image1.setScaleType(ScaleType.CENTER_CROP);

        image2 = new TouchImageView(getApplicationContext());
        image2.setScaleType(ScaleType.CENTER_CROP);

        image3 = new TouchImageView(getApplicationContext());
        image3.setScaleType(ScaleType.CENTER_CROP);

        imgLay = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imglp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgLay.setLayoutParams(imglp);

        createCroppedImage(cropstyle);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textSticker.setLayoutParams(lp);

        RelativeLayout.LayoutParams left_lp = new RelativeLayout.LayoutParams((finalWidth / 3) - ((layPadding * 2) / 3), finalHeight - layPadding);
        left_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        image1.setLayoutParams(left_lp);

        RelativeLayout.LayoutParams center_lp = new RelativeLayout.LayoutParams((finalWidth / 3) - ((layPadding * 2) / 3), finalHeight - layPadding);
        // The middle column starts one column width in, at 356.
        center_lp.setMargins(((finalWidth / 3) - ((layPadding * 2) / 3)), 0, 0, 0);
        image2.setLayoutParams(center_lp);

        RelativeLayout.LayoutParams right_lp = new RelativeLayout.LayoutParams((finalWidth / 3) - ((layPadding * 2) / 3), finalHeight - layPadding);
        // The right column starts at 720 - 8 = 712 and ends at 1068, so the columns leave a 12 px
        // strip inside the frame.
        int leftm = (finalWidth / 3) * 2 - ((layPadding * 2) / 3) * 2;
        right_lp.setMargins(leftm, 0, 0, 0);
        image3.setLayoutParams(right_lp);

        imgLay.addView(image1);
        imgLay.addView(image2);
        imgLay.addView(image3);

        if (setTranslation) {
            image1.setZoom(scale, pf1.x, pf1.y);
            image2.setZoom(scale, pf2.x, pf2.y);
            image3.setZoom(scale, pf3.x, pf3.y);
        } else {
            image1.setZoom(scale);
            image2.setZoom(scale);
            image3.setZoom(scale);
        }
        imageContainerLayout.addView(imgLay);
        image1scrollTouch();
        image2scrollTouch();
        image3scrollTouch();
    }

    /**
     * Three equal rows, sized by the same formula as setThreeImagesVertically but applied to
     * finalHeight.
     */
    public void setThreeImagesHorizontally() {
        removeAllViews();

        image1 = new TouchImageView(getApplicationContext());
        image1.setScaleType(ScaleType.CENTER_CROP);

        image2 = new TouchImageView(getApplicationContext());
        image2.setScaleType(ScaleType.CENTER_CROP);

        image3 = new TouchImageView(getApplicationContext());
        image3.setScaleType(ScaleType.CENTER_CROP);

        imgLay = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imglp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgLay.setLayoutParams(imglp);

        createCroppedImage(cropstyle);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textSticker.setLayoutParams(lp);

        RelativeLayout.LayoutParams top_lp = new RelativeLayout.LayoutParams(finalWidth, (finalHeight / 3) - ((layPadding * 2) / 3));
        top_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        image1.setLayoutParams(top_lp);

        RelativeLayout.LayoutParams center_lp = new RelativeLayout.LayoutParams(finalWidth, (finalHeight / 3) - ((layPadding * 2) / 3));
        center_lp.setMargins(0, ((finalHeight / 3) - ((layPadding * 2) / 3)), 0, 0);
        image2.setLayoutParams(center_lp);

        RelativeLayout.LayoutParams bottom_lp = new RelativeLayout.LayoutParams(finalWidth, (finalHeight / 3) - ((layPadding * 2) / 3));
        // The bottom row's top margin is two row heights, computed the same way as the column
        // offset.
        int top = (finalHeight / 3) * 2 - ((layPadding * 2) / 3) * 2;
        bottom_lp.setMargins(0, top, 0, 0);
        image3.setLayoutParams(bottom_lp);


        imgLay.addView(image1);
        imgLay.addView(image2);
        imgLay.addView(image3);


        if (setTranslation) {
            image1.setZoom(scale, pf1.x, pf1.y);
            image2.setZoom(scale, pf2.x, pf2.y);
            image3.setZoom(scale, pf3.x, pf3.y);
        } else {
            image1.setZoom(scale);
            image2.setZoom(scale);
            image3.setZoom(scale);
        }
        imageContainerLayout.addView(imgLay);
        image1scrollTouch();
        image2scrollTouch();
        image3scrollTouch();
    }

    /**
     * Four equal columns, each finalWidth / 4 minus half of layPadding. With finalWidth 1080 and
     * layPadding 6, each column is 267 wide.
     */
    public void setFourImagesVertically() {

        removeAllViews();

        image1 = new TouchImageView(getApplicationContext());
        image1.setScaleType(ScaleType.CENTER_CROP);

        image2 = new TouchImageView(getApplicationContext());
        image2.setScaleType(ScaleType.CENTER_CROP);

        image3 = new TouchImageView(getApplicationContext());
        image3.setScaleType(ScaleType.CENTER_CROP);

        image4 = new TouchImageView(getApplicationContext());
        image4.setScaleType(ScaleType.CENTER_CROP);

        imgLay = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imglp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgLay.setLayoutParams(imglp);

        createCroppedImage(cropstyle);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textSticker.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((finalWidth / 4) - (layPadding / 2), finalHeight - (layPadding / 2));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        image1.setLayoutParams(lp1);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((finalWidth / 4) - (layPadding / 2), finalHeight - (layPadding / 2));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp2.setMargins((finalWidth / 4) - (layPadding / 2), 0, 0, 0);
        image2.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((finalWidth / 4) - (layPadding / 2), finalHeight - (layPadding / 2));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The third offset is two column widths, 534 in the example.
        lp3.setMargins((finalWidth / 4) - (layPadding / 2) + (finalWidth / 4) - (layPadding / 2), 0, 0, 0);
        image3.setLayoutParams(lp3);

        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((finalWidth / 4) - (layPadding / 2), finalHeight - (layPadding / 2));
        lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // (1080 / 4) * 3 - 9 = 801, which equals three column widths, so the fourth column lines
        // up with the third.
        lp4.setMargins((finalWidth / 4) * 3 - ((layPadding * 3) / 2), 0, 0, 0);
        image4.setLayoutParams(lp4);

        imgLay.addView(image1);
        imgLay.addView(image2);
        imgLay.addView(image3);
        imgLay.addView(image4);


        if (setTranslation) {
            image1.setZoom(scale, pf1.x, pf1.y);
            image2.setZoom(scale, pf2.x, pf2.y);
            image3.setZoom(scale, pf3.x, pf3.y);
            image4.setZoom(scale, pf4.x, pf4.y);
        } else {
            image1.setZoom(scale);
            image2.setZoom(scale);
            image3.setZoom(scale);
            image4.setZoom(scale);
        }
        imageContainerLayout.addView(imgLay);
        image1scrollTouch();
        image2scrollTouch();
        image3scrollTouch();
        image4scrollTouch();
    }

    /**
     * Two by two grid. Each cell is half the frame in each direction minus layPadding, and cells
     * are placed through left and top margins.
     */
    public void setFourImagesBoxLay() {

        removeAllViews();

        image1 = new TouchImageView(getApplicationContext());
        image1.setScaleType(ScaleType.CENTER_CROP);

        image2 = new TouchImageView(getApplicationContext());
        image2.setScaleType(ScaleType.CENTER_CROP);

        image3 = new TouchImageView(getApplicationContext());
        image3.setScaleType(ScaleType.CENTER_CROP);

        image4 = new TouchImageView(getApplicationContext());
        image4.setScaleType(ScaleType.CENTER_CROP);

        imgLay = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imglp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgLay.setLayoutParams(imglp);

        createCroppedImage(cropstyle);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        textSticker.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((finalWidth / 2) - layPadding, ((finalHeight / 2) - layPadding));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        image1.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((finalWidth / 2) - layPadding, ((finalHeight / 2) - layPadding));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp3.setMargins(((finalWidth / 2) - layPadding), 0, 0, 0);
        image2.setLayoutParams(lp3);

        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((finalWidth / 2) - layPadding, ((finalHeight / 2) - layPadding));
        lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp4.setMargins(0, ((finalHeight / 2) - layPadding), 0, 0);
        image3.setLayoutParams(lp4);

        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams((finalWidth / 2) - layPadding, ((finalHeight / 2) - layPadding));
        // The bottom-right cell uses both margins and no alignment rule, so it relies on
        // RelativeLayout placing it at the top-left by default.
        lp5.setMargins(((finalWidth / 2) - layPadding), ((finalHeight / 2) - layPadding), 0, 0);
        image4.setLayoutParams(lp5);

        imgLay.addView(image1);
        imgLay.addView(image2);
        imgLay.addView(image3);
        imgLay.addView(image4);

        if (setTranslation) {
            image1.setZoom(scale, pf1.x, pf1.y);
            image2.setZoom(scale, pf2.x, pf2.y);
            image3.setZoom(scale, pf3.x, pf3.y);
            image4.setZoom(scale, pf4.x, pf4.y);
        } else {
            image1.setZoom(scale);
            image2.setZoom(scale);
            image3.setZoom(scale);
            image4.setZoom(scale);
        }

        imageContainerLayout.addView(imgLay);
        image1scrollTouch();
        image2scrollTouch();
        image3scrollTouch();
        image4scrollTouch();
    }
}
