package com.example.pc2.mirroreffect.activity;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.example.pc2.mirroreffect.textstickerlib.StickerView;
import com.example.pc2.mirroreffect.utils.TouchImageView;

public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {
    public StickerView textSticker;
    TouchImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    Bitmap bitmap;
    int layPadding = 0;
    RelativeLayout imageContainerLayout, imgLay;
    float a[] = new float[9];
    int mode = 0;
    int finalWidth, finalHeight;
    PointF pf1, pf2;
    boolean blurClicked = false;
    float initialX, initialY, scale = 1;

    @SuppressLint("ClickableViewAccessibility")
    public void image1scrollTouch() {

        // The touch listener returns true for every event, so it consumes the touches it receives.
        // It only redraws the blurred background on down and up.
        image1.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // When blur is enabled, the container background is rebuilt from a
                        // snapshot of imgLay. This reflects the image position as it was when the
                        // finger went down.
                        if (blurClicked) {
                            Bitmap imageWithBG = getBitmapFromView(imgLay);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), blur(getApplicationContext(), imageWithBG));
                            // setBackground needs API 16, which the annotations on onTouch cover
                            // by requiring API 17.
                            imageContainerLayout.setBackground(drawable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (blurClicked) {
                            // The repeat after a 500 ms delay lets the view settle before the
                            // snapshot is taken on release. Each release posts a new Runnable, so
                            // quick repeated taps queue several blur passes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap imageWithBG = getBitmapFromView(imgLay);
                                    BitmapDrawable drawable = new BitmapDrawable(getResources(), blur(getApplicationContext(), imageWithBG));
                                    imageContainerLayout.setBackground(drawable);
                                }
                            }, 500); // Millisecond 1000 = 1 sec

                        }
                        break;
                }
                return true;
            }
        });
        // Each move of image1 pushes its zoom, and in some modes a derived offset, onto the other
        // copies. mode picks how many copies there are and which axis they mirror along.
        image1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // keep the mirrored copies in sync with image1's zoom and offset for the current layout
                switch (mode) {
                    case 0:
                        // The matrix values must be read into the shared array before computing
                        // the offset; otherwise the translation used is whatever the previous move
                        // left in it.
                        image1.getImageMatrix().getValues(a);
                        image2.setZoom(image1);
                        // Offset for the second copy: image width minus half the final layout
                        // width, plus padding, plus image1's current horizontal translation.
                        // Example: width 800, finalWidth 1000, layPadding 10, MTRANS_X -150 gives
                        // 800 - 500 + 10 - 150 = 160. The division is integer division, so an odd
                        // finalWidth loses its half pixel.
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + a[Matrix.MTRANS_X];
                        image2.getnewX(initialX);
                        break;
                    case 1:
                        image1.getImageMatrix().getValues(a);
                        image2.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + a[Matrix.MTRANS_X];
                        image2.getnewX(initialX);
                        break;
                    case 2:
                        image2.setZoom(image1);
                        break;
                    case 3:
                        image2.setZoom(image1);
                        break;
                    case 4:
                        image1.getImageMatrix().getValues(a);
                        image2.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + a[Matrix.MTRANS_X];
                        image2.getnewX(initialX);
                        break;
                    case 5:
                        image1.getImageMatrix().getValues(a);
                        image2.setZoom(image1);
                        // Vertical version of the same offset. Example: height 600, finalHeight
                        // 800, layPadding 0, MTRANS_Y -50 gives 600 - 400 + 0 - 50 = 150.
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + a[Matrix.MTRANS_Y];
                        image2.getnewY(initialY);
                        break;
                    case 6:
                        image1.getImageMatrix().getValues(a);
                        image2.setZoom(image1);
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + a[Matrix.MTRANS_Y];
                        image2.getnewY(initialY);
                        break;
                    case 7:
                        image2.setZoom(image1);
                        break;
                    case 8:
                        image1.getImageMatrix().getValues(a);
                        image2.setZoom(image1);
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + a[Matrix.MTRANS_Y];
                        image2.getnewY(initialY);
                        break;
                    case 9:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        break;
                    case 10:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        break;
                    case 11:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        break;
                    case 12:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        break;
                    case 13:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        break;
                    case 14:
                        // image2 copies the zoom before the matrix is read. It takes no offset
                        // here; only image3 and image4 are shifted.
                        image2.setZoom(image1);
                        image1.getImageMatrix().getValues(a);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        // In these modes the width is quartered and the padding halved, so the
                        // offset is smaller than in the two-copy modes. Example: width 800,
                        // finalWidth 1000, layPadding 10, MTRANS_X -100 gives 800 - 250 + 5 - 100
                        // = 455. layPadding / 2 is integer division, so an odd padding rounds
                        // down.
                        initialX = image1.getImageWidth() - ((finalWidth) / 4) + (layPadding / 2) + a[Matrix.MTRANS_X];
                        image3.getnewX(initialX);
                        image4.getnewX(initialX);
                        break;
                    case 15:
                        image2.setZoom(image1);
                        image1.getImageMatrix().getValues(a);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 4) + (layPadding / 2) + a[Matrix.MTRANS_X];
                        image3.getnewX(initialX);
                        image4.getnewX(initialX);
                        break;
                    case 16:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        break;
                    case 17:
                        image1.getImageMatrix().getValues(a);
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 4) + (layPadding / 2) + a[Matrix.MTRANS_X];
                        // Unlike modes 14 and 15, here image2 and image4 take the shifted X and
                        // image3 keeps only the zoom.
                        image2.getnewX(initialX);
                        image4.getnewX(initialX);
                        break;
                    case 18:
                        image1.getImageMatrix().getValues(a);
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 4) + (layPadding / 2) + a[Matrix.MTRANS_X];
                        image2.getnewX(initialX);
                        image4.getnewX(initialX);
                        break;
                    case 19:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image1.getImageMatrix().getValues(a);
                        // Both axes are derived from one matrix read. image2 takes X, image3 takes
                        // Y, and image4 takes both, so it is offset diagonally.
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + a[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + a[Matrix.MTRANS_Y];
                        image2.getnewX(initialX);
                        image3.getnewY(initialY);
                        image4.getnewX(initialX);
                        image4.getnewY(initialY);
                        break;
                    case 20:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image1.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + a[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + a[Matrix.MTRANS_Y];
                        image2.getnewX(initialX);
                        image3.getnewY(initialY);
                        image4.getnewX(initialX);
                        image4.getnewY(initialY);
                        break;
                    case 21:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image1.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + a[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + a[Matrix.MTRANS_Y];
                        image2.getnewX(initialX);
                        image3.getnewY(initialY);
                        image4.getnewX(initialX);
                        image4.getnewY(initialY);
                        break;
                    case 22:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image1.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + a[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + a[Matrix.MTRANS_Y];
                        image2.getnewX(initialX);
                        image3.getnewY(initialY);
                        image4.getnewX(initialX);
                        image4.getnewY(initialY);
                        break;
                    case 23:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        break;
                    case 24:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        break;
                    case 25:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image1.getImageMatrix().getValues(a);
                        // Here image2 and image3 share the X offset and image4 keeps only the
                        // zoom.
                        initialX = image1.getImageWidth() - (finalWidth / 2) + (layPadding) + a[Matrix.MTRANS_X];
                        image2.getnewX(initialX);
                        image3.getnewX(initialX);
                        break;
                    case 26:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image5.setZoom(image1);
                        image6.setZoom(image1);
                        // The two highest modes only copy zoom, to eight views, with no offset.
                        // All eight views must be non-null in these modes.
                        image7.setZoom(image1);
                        image8.setZoom(image1);
                        image9.setZoom(image1);
                        break;
                    case 27:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image5.setZoom(image1);
                        image6.setZoom(image1);
                        image7.setZoom(image1);
                        image8.setZoom(image1);
                        image9.setZoom(image1);
                        break;
                }
                // Runs after every move whatever the mode, so any guide lines on the sticker view
                // are cleared while the image is dragged or zoomed.
                textSticker.removeAllline();
                // scale and the scroll positions are stored in fields for use outside this
                // listener. pf2 is read from image2 after image2 has been updated above, so it
                // reflects the new zoom.
                scale = image1.getCurrentZoom();
                pf1 = image1.getScrollPosition();
                pf2 = image2.getScrollPosition();
                Log.d("image1Scale", "XX: " + pf1.x);
                Log.d("image1Scale", "YY: " + pf1.y);

            }
        });

    }
}
