package com.example.pc2.mirroreffect.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.example.pc2.mirroreffect.utils.TouchImageView;

/**
 * Hosts the mirror layouts: image2 takes the user's gestures and the other TouchImageViews are
 * driven from it so all copies stay aligned.
 */
public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {

 TouchImageView image1,image2,image3,image4,image5,image6,image7,image8,image9;
 int finalWidth,finalHeight;
 RelativeLayout imgLay,imageContainerLayout;
 float initialX,initialY;
 int layPadding = 0;
 /**
  * Scratch buffer for a 3x3 image matrix; it is refilled from image2 before each offset
  * calculation, so its contents only mean anything right after getValues.
  */
 float[] a = new float[9];
 /**
  * Selects which mirror layout is active; onMove switches on it to decide which copies follow
  * image2 and along which axis. A value with no case only updates scale and scroll position.
  */
 int mode = 0;
 boolean blurClicked = false;
 Bitmap bitmap;
 float scale = (float) 1;
   @SuppressLint("ClickableViewAccessibility")
     public void image2scrollTouch(){
      image2.setOnTouchListener(new View.OnTouchListener() {
          @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
          @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
              // Returning true for every action consumes the whole gesture here, including moves
              // that are not handled by any case.
              switch(motionEvent.getAction()) {
                  case MotionEvent.ACTION_UP:
                      //finger off
                      if(blurClicked) {
                          // The handler binds to the looper of the thread running onTouch, the UI
                          // thread, so the delayed capture runs there too.
                          final Handler handler = new Handler();
                          // Capturing again 500 ms after the finger lifts lets the background pick
                          // up where the image settled after the gesture ended.
                          handler.postDelayed(new Runnable() {
                              @Override
                              public void run() {
                                  //Do something after 500ms
                                  Bitmap bitmap = getBitmapFromView(imgLay);
                                  BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), MyMirrorActivity.blur(getApplicationContext(), bitmap));
                                  imageContainerLayout.setBackground(bitmapDrawable);
                              }
                          }, 500);
                      }
                      break;
                  // Capturing on touch-down as well gives the background a fresh blur from the
                  // moment a gesture starts, not only once it ends.
                  case MotionEvent.ACTION_DOWN:
                      //finger on
                      if(blurClicked) {
                          Bitmap bitmap = getBitmapFromView(imgLay);
                          BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), MyMirrorActivity.blur(getApplicationContext(), bitmap));
                          imageContainerLayout.setBackground(bitmapDrawable);
                      }
                      break;
              }return true;
          }
      });


        image2.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override public void onMove() {
                // Each layout copies image2's zoom to the views it shows, and some also recompute
                // a mirrored pan offset. Cases sharing a body differ only in the mode number.
                switch(mode) {
                    case 14:
                        image1.setZoom(image2);
                        // In this case the translation is read before image3 and image4 are
                        // zoomed, unlike the cases below that read it after. Either way the value
                        // comes from image2's own matrix.
                        image2.getImageMatrix().getValues(a);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        // Quarter-width layouts use finalWidth/4 and layPadding/2. For example,
                        // with an image width of 600, finalWidth 800, layPadding 20 and a
                        // translation of -50, the result is 600 - 200 + 10 - 50 = 360. The
                        // divisions are integer, so odd sizes round down.
                        initialX = image1.getImageWidth() - finalWidth/4 + layPadding/2 + a[Matrix.MTRANS_X];
                        image3.getnewX(initialX);
                        image4.getnewX(initialX);
                        break;
                    case 19:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image2.getImageMatrix().getValues(a);
                        // In half-width layouts, width 600, finalWidth 800, padding 20 and
                        // translation -50 give 600 - 400 + 20 - 50 = 170.
                        initialX = image1.getImageWidth() - finalWidth/2 + layPadding + a[Matrix.MTRANS_X];
                        // Height comes from image2 while width comes from image1. Both have just
                        // taken image2's zoom, so their sizes should match.
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + a[Matrix.MTRANS_Y];
                        image1.getnewX(initialX);
                        image3.getnewX(initialX);
                        // image3 takes both offsets, mirrored along both axes, while image1
                        // follows only X and image4 only Y.
                        image3.getnewY(initialY);
                        image4.getnewY(initialY);
                        break;
                    case 20:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image2.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - finalWidth/2 + layPadding + a[Matrix.MTRANS_X];
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + a[Matrix.MTRANS_Y];
                        image1.getnewX(initialX);
                        image3.getnewX(initialX);
                        image3.getnewY(initialY);
                        image4.getnewY(initialY);
                        break;
                    case 21:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image2.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - finalWidth/2 + layPadding + a[Matrix.MTRANS_X];
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + a[Matrix.MTRANS_Y];
                        image1.getnewX(initialX);
                        image3.getnewX(initialX);
                        image3.getnewY(initialY);
                        image4.getnewY(initialY);
                        break;
                    case 22:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image2.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - finalWidth/2 + layPadding + a[Matrix.MTRANS_X];
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + a[Matrix.MTRANS_Y];
                        image1.getnewX(initialX);
                        image3.getnewX(initialX);
                        image3.getnewY(initialY);
                        image4.getnewY(initialY);
                        break;
                    case 15:
                        image1.setZoom(image2);
                        image2.getImageMatrix().getValues(a);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        initialX = image1.getImageWidth() - finalWidth/4 + layPadding/2 + a[Matrix.MTRANS_X];
                        image3.getnewX(initialX);
                        image4.getnewX(initialX);
                        break;
                    case 17:
                        image2.getImageMatrix().getValues(a);
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        initialX = image1.getImageWidth() - finalWidth/4 + layPadding/2 + a[Matrix.MTRANS_X];
                        image1.getnewX(initialX);
                        image3.getnewX(initialX);
                        break;
                    case 18:
                        image2.getImageMatrix().getValues(a);
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        initialX = image1.getImageWidth() - finalWidth/4 + layPadding/2 + a[Matrix.MTRANS_X];
                        image1.getnewX(initialX);
                        image3.getnewX(initialX);
                        break;
                    case 25:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image2.getImageMatrix().getValues(a);
                        initialX = image1.getImageWidth() - finalWidth/2 + layPadding + a[Matrix.MTRANS_X];
                        image1.getnewX(initialX);
                        image4.getnewX(initialX);
                        break;
                    // These layouts only share zoom; none of the views gets a recomputed pan
                    // offset.
                    case 16:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        break;
                    case 23:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        break;
                    case 24:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        break;
                    case 9:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        break;
                    case 11:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        break;
                    case 10:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        break;
                    case 12:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        break;
                    case 13:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        break;
                    // The nine-view layouts keep every copy at image2's zoom; none of them gets a
                    // pan offset.
                    case 26:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image5.setZoom(image2);
                        image6.setZoom(image2);
                        image7.setZoom(image2);
                        image8.setZoom(image2);
                        image9.setZoom(image2);
                        break;
                    case 27:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image5.setZoom(image2);
                        image6.setZoom(image2);
                        image7.setZoom(image2);
                        image8.setZoom(image2);
                        image9.setZoom(image2);
                        break;
                    // Two-view layouts use image2's own width, since image1 has just been given
                    // the same zoom.
                    case 1:
                        image2.getImageMatrix().getValues(a);
                        image1.setZoom(image2);
                        initialX = image2.getImageWidth() - finalWidth/2 + layPadding + a[Matrix.MTRANS_X];
                        image1.getnewX(initialX);
                        break;
                    case 0:
                        image2.getImageMatrix().getValues(a);
                        image1.setZoom(image2);
                        initialX = image2.getImageWidth() - finalWidth/2 + layPadding + a[Matrix.MTRANS_X];
                        image1.getnewX(initialX);
                        break;
                    case 4:
                        image2.getImageMatrix().getValues(a);
                        image1.setZoom(image2);
                        initialX = image2.getImageWidth() - finalWidth/2 + layPadding + a[Matrix.MTRANS_X];
                        image1.getnewX(initialX);
                        break;
                    case 2:
                        image1.setZoom(image2);
                        break;
                    case 7:
                        image1.setZoom(image2);
                        break;
                    case 3:
                        image1.setZoom(image2);
                        break;
                    case 5:
                        image2.getImageMatrix().getValues(a);
                        image1.setZoom(image2);
                        // In vertical mirrors only Y is recomputed; image1 keeps its horizontal
                        // position from setZoom.
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + a[Matrix.MTRANS_Y];
                        image1.getnewY(initialY);
                        break;
                    case 6:
                        image2.getImageMatrix().getValues(a);
                        image1.setZoom(image2);
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + a[Matrix.MTRANS_Y];
                        image1.getnewY(initialY);
                        break;
                    case 8:
                        image2.getImageMatrix().getValues(a);
                        image1.setZoom(image2);
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + a[Matrix.MTRANS_Y];
                        image1.getnewY(initialY);
                        break;
                }
                // This runs after the switch for every mode, including modes with no case, so
                // scale always tracks image2's zoom.
                scale = image2.getCurrentZoom();
                getImageScrollPosition();
            }
        });

    }
}
