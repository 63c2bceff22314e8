package com.example.pc2.mirroreffect.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.example.pc2.mirroreffect.utils.TouchImageView;

public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {
    Bitmap bitmap;
    TouchImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    RelativeLayout imageContainerLayout, imgLay;
    int layPadding = 0;
    /**
     * Matrix.getValues fills exactly nine entries, so the array must hold at least nine.
     */
    float a[] = new float[9];
    float scale = 1.0F;
    float initialX, initialY;
    int mode = 0;
    int finalWidth, finalHeight;
    boolean blurClicked = false;

    /*
     * Touches on the third image refresh the blurred background, and its zoom and
     * scroll are mirrored onto the other images according to the current mode.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void image3scrollTouch() {

        image3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @TargetApi(17)
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: {
                        // The background is rebuilt from a snapshot of imgLay only while blur is
                        // on. With blur off, touches change nothing here.
                        if (blurClicked) {
                            // This local bitmap hides the field of the same name, so the field is
                            // left untouched.
                            Bitmap bitmap = getBitmapFromView(imgLay);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap));
                            imageContainerLayout.setBackground(drawable);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (blurClicked) {
                            // The Handler posts to the looper of the thread handling the touch,
                            // which is the UI thread. The blurred background is rebuilt 500 ms
                            // after the finger lifts, so it captures the images after they settle.
                            // Each lift schedules its own refresh; earlier ones are not cancelled.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = getBitmapFromView(imgLay);
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap));
                                    imageContainerLayout.setBackground(drawable);
                                }
                            }, 500);
                        }
                        break;
                    }
                }
                // Returning true marks every event as consumed, including moves. The framework
                // therefore skips the view's own onTouchEvent for these events.
                return true;
            }
        });

        image3.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Each mode decides which of the other views copy image3's zoom and which also get
                // the shifted X or Y offset. Any mode not listed, including the initial 0, mirrors
                // nothing. The scale is still updated afterwards.
                switch (mode) {
                    case 9:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        break;
                    case 10:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        break;
                    case 11:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        break;
                    case 12:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        break;
                    case 13:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        break;
                    case 14:
                        image3.getImageMatrix().getValues(a);
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        // a[2] is the X translation of image3's image matrix. The others get the
                        // same offset, shifted by a quarter of the final width and half the
                        // padding. Example: image width 800, finalWidth 1000, layPadding 10, a[2]
                        // = -40 gives 800 - 250 + 5 - 40 = 515. finalWidth / 4 and layPadding / 2
                        // are integer divisions, so 1002 / 4 is still 250 and 11 / 2 is 5.
                        initialX = image1.getImageWidth() - (finalWidth / 4) + (layPadding / 2) + a[2];
                        // Only image1 and image2 get the new X in this mode. image4 gets the zoom
                        // alone.
                        image1.getnewX(initialX);
                        image2.getnewX(initialX);
                        break;
                    case 15:
                        image3.getImageMatrix().getValues(a);
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        initialX = image1.getImageWidth() - (finalWidth / 4) + (layPadding / 2) + a[2];
                        image1.getnewX(initialX);
                        image2.getnewX(initialX);
                        break;
                    case 16:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        break;
                    case 17:
                        image3.getImageMatrix().getValues(a);
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        initialX = image1.getImageWidth() - (finalWidth / 4) + (layPadding / 2) + a[2];
                        // Here image2 and image4 get the shifted X, not image1.
                        image2.getnewX(initialX);
                        image4.getnewX(initialX);
                        break;
                    case 18:
                        image3.getImageMatrix().getValues(a);
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        initialX = image1.getImageWidth() - (finalWidth / 4) + (layPadding / 2) + a[2];
                        image2.getnewX(initialX);
                        image4.getnewX(initialX);
                        break;
                    case 19:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        // In this mode the matrix is read after the zoom is copied to the other
                        // views. In modes 14 to 18 it is read before. Both orders read only
                        // image3's matrix.
                        image3.getImageMatrix().getValues(a);
                        // This uses half the final width and the whole padding, where modes 14 to
                        // 18 use a quarter and half. With image width 800, finalWidth 1000,
                        // layPadding 10 and a[2] = -40, initialX is 800 - 500 + 10 - 40 = 270.
                        // initialY works the same way from the heights and a[5], the Y
                        // translation.
                        initialX = image1.getImageWidth() - (finalWidth / 2) + layPadding + a[2];
                        initialY = image1.getImageHeight() - (finalHeight / 2) + layPadding + a[5];
                        // image1 moves only vertically, image4 only horizontally, and image2 both
                        // ways.
                        image1.getnewY(initialY);
                        image2.getnewX(initialX);
                        image2.getnewY(initialY);
                        image4.getnewX(initialX);
                        break;
                    case 20:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image3.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - (finalWidth / 2) + layPadding + a[2];
                        initialY = image1.getImageHeight() - (finalHeight / 2) + layPadding + a[5];
                        image1.getnewY(initialY);
                        image2.getnewX(initialX);
                        image2.getnewY(initialY);
                        image4.getnewX(initialX);
                        break;
                    case 21:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image3.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - (finalWidth / 2) + layPadding + a[2];
                        initialY = image1.getImageHeight() - (finalHeight / 2) + layPadding + a[5];
                        image1.getnewY(initialY);
                        image2.getnewX(initialX);
                        image2.getnewY(initialY);
                        image4.getnewX(initialX);
                        break;
                    case 22:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image3.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - (finalWidth / 2) + layPadding + a[2];
                        initialY = image1.getImageHeight() - (finalHeight / 2) + layPadding + a[5];
                        image1.getnewY(initialY);
                        image2.getnewX(initialX);
                        image2.getnewY(initialY);
                        image4.getnewX(initialX);
                        break;
                    case 23:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        break;
                    case 24:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        break;
                    case 25:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image3.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - (finalWidth / 2) + layPadding + a[2];
                        // Only image1 and image4 get the shifted X. No Y offset is applied in this
                        // mode.
                        image1.getnewX(initialX);
                        image4.getnewX(initialX);
                        break;
                    case 26:
                        // Modes 26 and 27 are the only ones that reach image5 to image9. Those
                        // views copy only the zoom, with no offset.
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image5.setZoom(image3);
                        image6.setZoom(image3);
                        image7.setZoom(image3);
                        image8.setZoom(image3);
                        image9.setZoom(image3);
                        break;
                    case 27:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image5.setZoom(image3);
                        image6.setZoom(image3);
                        image7.setZoom(image3);
                        image8.setZoom(image3);
                        image9.setZoom(image3);
                        break;
                }

                // scale and the scroll position are refreshed after every move, whatever the mode.
                // They therefore always follow image3.
                scale = image3.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }
}
