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

public class MyMirrorActivity extends AppCompatActivity implements
        View.OnClickListener {

    TouchImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    Bitmap bitmap;
    /**
     * Buffer for the 3x3 image matrix filled by getValues. It is reused on every move instead of
     * being reallocated.
     */
    float[] a = new float[9];
    float initialX, initialY;
    RelativeLayout imgLay, imageContainerLayout;
    /**
     * finalWidth and finalHeight feed the offset formulas in onMove. If they are still 0 when a
     * move arrives, only the image size, padding and translation remain in the result.
     */
    int finalHeight, finalWidth, layPadding = 0;
    /**
     * Picks the mirror layout. Only 14 to 27 have cases in image4's listener, and only 26 and 27
     * in image5's and image6's. Any other value skips syncing but still updates scale.
     */
    int mode = 0;
    /**
     * When true, touches on image4, image5 and image6 redraw the blurred background of
     * imageContainerLayout.
     */
    boolean blurClicked = false;
    /**
     * Last zoom read from whichever view moved most recently.
     */
    float scale = 1.0f;

    @SuppressLint("ClickableViewAccessibility")
    public void image4scrollTouch() {
        image4.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(17)
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // The background blur is only refreshed while blurClicked is set.
                        // Otherwise touches change nothing here.
                        if (blurClicked) {
                            // A new Handler is created on each UP and bound to the current
                            // thread's looper. The capture runs 500 ms later so it reflects imgLay
                            // after the gesture has settled.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Bitmap bitmap = getBitmapFromView(imgLay);
                                    BitmapDrawable bd = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap));
                                    imageContainerLayout.setBackground(bd);
                                }
                            }, 500);

                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (blurClicked) {
                            // On DOWN the blurred background is rebuilt immediately from the
                            // current imgLay. This happens again, delayed, on UP.
                            Bitmap bitmap1 = getBitmapFromView(imgLay);
                            BitmapDrawable bd = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap1));
                            imageContainerLayout.setBackground(bd);
                        }
                        break;
                }
                // Returning true consumes every event. Any touch handling the view would otherwise
                // get is bypassed for all actions, not just UP and DOWN.
                return true;
            }
        });

        // onMove keeps the other views in step with image4. Which views follow, and whether they
        // also get an offset, depends on mode.
        image4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // mode selects the mirror layout; the other views follow image4's zoom and scroll
                switch (mode) {
                    case 14:
                        // The matrix values are copied into a before initialX is computed, because
                        // a[2] is the translate-X entry of image4's current image matrix.
                        image4.getImageMatrix().getValues(a);
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        // Derived x offset for the mirrored copies. Integer division applies to
                        // finalWidth / 4 and layPadding / 2 before the float sum. For example,
                        // with image width 800, finalWidth 1000, layPadding 10 and a[2] = -50, the
                        // result is 800 - 250 + 5 - 50 = 505. With an odd layPadding such as 5,
                        // the half rounds down to 2.
                        initialX = image1.getImageWidth() - finalWidth / 4 + (layPadding / 2) + a[2];
                        image1.getnewX(initialX);
                        image2.getnewX(initialX);
                        break;

                    case 15:
                        image4.getImageMatrix().getValues(a);
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        initialX = image1.getImageWidth() - finalWidth / 4 + (layPadding / 2) + a[2];
                        image1.getnewX(initialX);
                        image2.getnewX(initialX);
                        break;
                    // Mode 16, like 23 and 24, only copies the zoom. No offset is computed, so a,
                    // initialX and initialY keep their values from the previous move.
                    case 16:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        break;
                    case 17:
                        image4.getImageMatrix().getValues(a);
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        initialX = image1.getImageWidth() - finalWidth / 4 + (layPadding / 2) + a[2];
                        image1.getnewX(initialX);
                        image3.getnewX(initialX);
                        break;
                    case 18:
                        image4.getImageMatrix().getValues(a);
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        initialX = image1.getImageWidth() - finalWidth / 4 + (layPadding / 2) + a[2];
                        image1.getnewX(initialX);
                        image3.getnewX(initialX);
                        break;

                    case 19:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);

                        // Here the matrix is read after the other views take image4's zoom. This
                        // ordering differs from modes 14 to 18, so keep it in mind if the cases
                        // are merged.
                        image4.getImageMatrix().getValues(a);
                        // Unlike the quarter-width layouts, this uses half of finalWidth and the
                        // full layPadding. With width 800, finalWidth 1000, layPadding 10 and a[2]
                        // = -50, the result is 800 - 500 + 10 - 50 = 260.
                        initialX = image1.getImageWidth() - finalWidth / 2 + layPadding + a[2];
                        // Same rule on the vertical axis. a[5] is the translate-Y entry that
                        // android.graphics.Matrix.getValues writes at index 5.
                        initialY = image1.getImageHeight() - finalHeight / 2 + layPadding + a[5];
                        image1.getnewX(initialX);
                        image1.getnewY(initialY);
                        image2.getnewY(initialY);
                        image3.getnewX(initialX);
                        break;
                    case 20:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        image4.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - finalWidth / 2 + layPadding + a[2];
                        initialY = image1.getImageHeight() - finalHeight / 2 + layPadding + a[5];
                        image1.getnewX(initialX);
                        image1.getnewY(initialY);
                        image2.getnewY(initialY);
                        image3.getnewX(initialX);
                        break;
                    case 21:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        image4.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - finalWidth / 2 + layPadding + a[2];
                        initialY = image1.getImageHeight() - finalHeight / 2 + layPadding + a[5];
                        image1.getnewX(initialX);
                        image1.getnewY(initialY);
                        image2.getnewY(initialY);
                        image3.getnewX(initialX);
                        break;
                    case 22:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        image4.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - finalWidth / 2 + layPadding + a[2];
                        initialY = image1.getImageHeight() - finalHeight / 2 + layPadding + a[5];
                        image1.getnewX(initialX);
                        image1.getnewY(initialY);
                        image2.getnewY(initialY);
                        image3.getnewX(initialX);
                        break;
                    case 23:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        break;
                    case 24:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        break;

                    case 25:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);

                        image4.getImageMatrix().getValues(a);
                        // Mode 25 shifts only image2 and image3 on x. image1 gets the zoom but no
                        // new position.
                        initialX = image1.getImageWidth() - finalWidth / 2 + layPadding + a[2];

                        image2.getnewX(initialX);
                        image3.getnewX(initialX);
                        break;
                    // Modes 26 and 27 use all nine views. Each of image4, image5 and image6 acts
                    // as a source that pushes its zoom to every other view.
                    case 26:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        image5.setZoom(image4);
                        image6.setZoom(image4);
                        image7.setZoom(image4);
                        image8.setZoom(image4);
                        image9.setZoom(image4);
                        break;
                    case 27:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        image5.setZoom(image4);
                        image6.setZoom(image4);
                        image7.setZoom(image4);
                        image8.setZoom(image4);
                        image9.setZoom(image4);
                        break;
                }

                // scale always follows the view that just moved, whatever mode is set. Modes with
                // no case still update it.
                scale = image4.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }


    @SuppressLint("ClickableViewAccessibility")
    public void image5scrollTouch() {
        image5.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(17)
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (blurClicked) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Bitmap bitmap = getBitmapFromView(imgLay);
                                    BitmapDrawable bd = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap));
                                    imageContainerLayout.setBackground(bd);
                                }
                            }, 500);

                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (blurClicked) {
                            Bitmap bitmap1 = getBitmapFromView(imgLay);
                            BitmapDrawable bd = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap1));
                            imageContainerLayout.setBackground(bd);
                        }
                        break;
                }
                return true;
            }
        });

        // image5 pushes its zoom to all other views, but no offsets are computed in either mode.
        image5.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                switch (mode) {
                    case 26:
                        image1.setZoom(image5);
                        image2.setZoom(image5);
                        image3.setZoom(image5);
                        image4.setZoom(image5);
                        image6.setZoom(image5);
                        image7.setZoom(image5);
                        image8.setZoom(image5);
                        image9.setZoom(image5);
                        break;

                    case 27:
                        image1.setZoom(image5);
                        image2.setZoom(image5);
                        image3.setZoom(image5);
                        image4.setZoom(image5);
                        image6.setZoom(image5);
                        image7.setZoom(image5);
                        image8.setZoom(image5);
                        image9.setZoom(image5);
                        break;
                }
                // scale follows image5 after its move, even in modes with no case here.
                scale = image5.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void image6scrollTouch() {
        image6.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(17)
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (blurClicked) {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Bitmap bitmap = getBitmapFromView(imgLay);
                                    BitmapDrawable bd = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap));
                                    imageContainerLayout.setBackground(bd);
                                }
                            }, 500);

                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (blurClicked) {
                            Bitmap bitmap1 = getBitmapFromView(imgLay);
                            BitmapDrawable bd = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap1));
                            imageContainerLayout.setBackground(bd);
                        }
                        break;
                }
                return true;
            }
        });

        image6.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                switch (mode) {
                    case 26:
                        image1.setZoom(image6);
                        image2.setZoom(image6);
                        image3.setZoom(image6);
                        image4.setZoom(image6);
                        image5.setZoom(image6);
                        image7.setZoom(image6);
                        image8.setZoom(image6);
                        image9.setZoom(image6);
                        break;

                    case 27:
                        image1.setZoom(image6);
                        image2.setZoom(image6);
                        image3.setZoom(image6);
                        image4.setZoom(image6);
                        image5.setZoom(image6);
                        image7.setZoom(image6);
                        image8.setZoom(image6);
                        image9.setZoom(image6);
                        break;
                }
                // scale follows image6 after its move, even in modes with no case here.
                scale = image6.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }


}
