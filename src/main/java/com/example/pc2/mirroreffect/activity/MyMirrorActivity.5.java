package com.example.pc2.mirroreffect.activity;

import android.graphics.PointF;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.example.pc2.mirroreffect.textstickerlib.StickerView;
import com.example.pc2.mirroreffect.utils.TouchImageView;

public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener
        {

    TouchImageView image1;
    TouchImageView image2;
    TouchImageView image3;
    TouchImageView image4;
    TouchImageView image5;
    TouchImageView image6;
    TouchImageView image7;
    TouchImageView image8;
    TouchImageView image9;
    RelativeLayout imgLay;
    RelativeLayout imageContainerLayout;

    int layPadding=0;

    int cropstyle =0;

    boolean setTranslation = false;

    int finalWidth, finalHeight;
    float scale = 1.0f;
    PointF pf1,pf2,pf3,pf4,pf5,pf6,pf7,pf8,pf9;

    public StickerView textSticker;

    /*
     * Builds the nine touch image views, places them in a 3x3 grid inside the container
     * and applies the current zoom.
     */
    public void nineImageBoxLayout()
    {
        // Old views are cleared first so that calling this again does not stack a second grid in
        // the container.
        removeAllViews();

        image1 = new TouchImageView(getApplicationContext());
        image1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image2 = new TouchImageView(getApplicationContext());
        image2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image3 = new TouchImageView(getApplicationContext());
        image3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image4 = new TouchImageView(getApplicationContext());
        image4.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image5 = new TouchImageView(getApplicationContext());
        image5.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image6 = new TouchImageView(getApplicationContext());
        image6.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image7 = new TouchImageView(getApplicationContext());
        image7.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image8 = new TouchImageView(getApplicationContext());
        image8.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image9 = new TouchImageView(getApplicationContext());
        image9.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imgLay = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams IGLayparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        IGLayparams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgLay.setLayoutParams(IGLayparams);
        // createCroppedImage is expected to set finalWidth and finalHeight, which every
        // LayoutParams below reads. Moving this call after the sizing would build the grid from
        // stale or zero dimensions.
        createCroppedImage(cropstyle);

        // The sticker is given the same finalWidth by finalHeight box as the grid and centred the
        // same way, so it covers the whole grid.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        textSticker.setLayoutParams(textParams);

        {
            // Each cell is a third of the size minus two thirds of layPadding, so three cells plus
            // two gaps of layPadding fill finalWidth. With finalWidth 300 and layPadding 30, a
            // cell is 100 - 20 = 80 wide. Integer division rounds each term down, so the grid can
            // fall a few pixels short of finalWidth or finalHeight.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
            params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            image1.setLayoutParams(params1);

            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params2.setMargins(finalWidth / 3 - ((layPadding * 2) / 3), 0, 0, 0);
            image2.setLayoutParams(params2);

            RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
            params3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // The third column's left margin is twice a cell width. With the example numbers that
            // is 200 - 40 = 160, so cells sit at 0, 80 and 160 and touch each other; layPadding
            // shrinks the cells rather than opening gaps between them.
            params3.setMargins((finalWidth / 3 * 2) - ((layPadding * 2) / 3 * 2), 0, 0, 0);
            image3.setLayoutParams(params3);

            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
            params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params4.setMargins(0, (finalHeight / 3) - ((layPadding * 2) / 3), 0, 0);
            image4.setLayoutParams(params4);

            RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
            // Centre and right-column cells have no alignment rule; RelativeLayout then places
            // them at the top-left, so the margins alone set their position.
            params5.setMargins(finalWidth / 3 - ((layPadding * 2) / 3), ((finalHeight / 3) - ((layPadding * 2) / 3)), 0, 0);
            image5.setLayoutParams(params5);

            RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
            params6.setMargins((finalWidth / 3 * 2) - ((layPadding * 2) / 3 * 2), ((finalHeight / 3) - ((layPadding * 2) / 3)), 0, 0);
            image6.setLayoutParams(params6);

            RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
            params7.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params7.setMargins(0, (finalHeight / 3 * 2) - ((layPadding * 2) / 3 * 2), 0, 0);
            image7.setLayoutParams(params7);

            RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
            params8.setMargins(finalWidth / 3 - ((layPadding * 2) / 3), (finalHeight / 3 * 2) - ((layPadding * 2) / 3 * 2), 0, 0);
            image8.setLayoutParams(params8);

            RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
            params9.setMargins((finalWidth / 3 * 2) - ((layPadding * 2) / 3 * 2), (finalHeight / 3 * 2) - ((layPadding * 2) / 3 * 2), 0, 0);
            image9.setLayoutParams(params9);
        }

        imgLay.addView(image1);
        imgLay.addView(image2);
        imgLay.addView(image3);
        imgLay.addView(image4);
        imgLay.addView(image5);
        imgLay.addView(image6);
        imgLay.addView(image7);
        imgLay.addView(image8);
        imgLay.addView(image9);

        // When setTranslation is true, pf1 through pf9 must all be non-null, because each zoom
        // reads the stored focus point of its cell. All nine cells share one scale, so they stay
        // at the same zoom level.
        if(setTranslation)
        {
            image1.setZoom(scale,pf1.x,pf1.y);
            image2.setZoom(scale,pf2.x,pf2.y);
            image3.setZoom(scale,pf3.x,pf3.y);
            image4.setZoom(scale,pf4.x,pf4.y);
            image5.setZoom(scale,pf5.x,pf5.y);
            image6.setZoom(scale,pf6.x,pf6.y);
            image7.setZoom(scale,pf7.x,pf7.y);
            image8.setZoom(scale,pf8.x,pf8.y);
            image9.setZoom(scale,pf9.x,pf9.y);
        }
        else
        {
            image1.setZoom(scale);
            image2.setZoom(scale);
            image3.setZoom(scale);
            image4.setZoom(scale);
            image5.setZoom(scale);
            image6.setZoom(scale);
            image7.setZoom(scale);
            image8.setZoom(scale);
            image9.setZoom(scale);
        }

        // The grid is attached only after every cell has its params and zoom. The touch handlers
        // are wired last, once the views exist inside the container.
        imageContainerLayout.addView(imgLay);

        image1scrollTouch();
        image2scrollTouch();
        image3scrollTouch();
        image4scrollTouch();
        image5scrollTouch();
        image6scrollTouch();
        image7scrollTouch();
        image8scrollTouch();
        image9scrollTouch();
    }
}
