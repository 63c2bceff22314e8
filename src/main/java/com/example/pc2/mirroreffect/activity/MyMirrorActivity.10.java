package com.example.pc2.mirroreffect.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import com.example.pc2.mirroreffect.utils.Constant;
import com.example.pc2.mirroreffect.utils.TouchImageView;

/**
 * Shows one source bitmap in up to nine TouchImageView panes, mirrored or repeated according to
 * the layout chosen in applyMirror; mode records that layout so touch handlers know how many panes
 * exist.
 */
public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {
    TouchImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    Bitmap bitmap, filteredBitmap;
    /**
     * Holds the last mirrorTye passed to applyMirror that matched a case; an unmatched value
     * leaves it unchanged. Only modes 26 and 27 use all nine panes, so the zoom-sync handlers
     * check for those two values before touching panes five to nine.
     */
    int mode = 0;
    RelativeLayout imgLay, imageContainerLayout;
    /**
     * While true, every press and release on panes seven to nine redraws the container background
     * from a blurred snapshot of imgLay, so the background follows the panes as they scroll.
     */
    boolean blurClicked = false;
    /**
     * Zoom level of the pane that moved most recently, read after each move so later code sees the
     * current level, not the level at the start of the gesture.
     */
    float scale=1;

    /**
     * Installs the blur refresh and zoom sync on image7; image8scrollTouch and image9scrollTouch
     * do the same for their own panes and must stay in step with this one.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void image7scrollTouch() {
        image7.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // On release the snapshot waits 500 ms so panes still settling after the
                        // finger lifts are captured in their final place; a snapshot taken at once
                        // could show a stale frame.
                        if (blurClicked) {
                            // A Handler created here binds to the main looper because touch events
                            // arrive on the UI thread, so the delayed runnable may touch views
                            // directly.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap1 = getBitmapFromView(imgLay);
                                    BitmapDrawable background = new BitmapDrawable(getResources(),blur(getApplicationContext(), bitmap1));
                                    imageContainerLayout.setBackground(background);
                                }
                            }, 500);
                        }
                        break;
                    // On press the blur is refreshed at once, so the background already matches
                    // before any movement starts.
                    case MotionEvent.ACTION_DOWN:
                        if (blurClicked) {
                            Bitmap bitmap1 = getBitmapFromView(imgLay);
                            BitmapDrawable background = new BitmapDrawable(getResources(),blur(getApplicationContext(), bitmap1));
                            imageContainerLayout.setBackground(background);
                        }
                        break;

                }
                // Returning true consumes the whole gesture so this view keeps receiving the move
                // and up events that follow the down.
                return true;
            }
        });
        image7.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // Nine-pane layouts copy this pane's zoom and offset to the other eight so the
                // grid moves as one picture. Other modes skip this step because panes beyond the
                // second, third or fourth are not part of their layout.
                switch (mode) {
                    case 26:
                    case 27:
                        // Every pane except the source is listed; adding image7 itself would make
                        // it copy its own state for no effect.
                        image1.setZoom(image7);
                        image2.setZoom(image7);
                        image3.setZoom(image7);
                        image4.setZoom(image7);
                        image5.setZoom(image7);
                        image6.setZoom(image7);
                        image8.setZoom(image7);
                        image9.setZoom(image7);
                        break;
                }
                // Scale is stored before getImageScrollPosition runs so that call reads the new
                // zoom level.
                scale = image7.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void image8scrollTouch() {
        image8.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (blurClicked) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap1 = getBitmapFromView(imgLay);
                                    BitmapDrawable background = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap1));
                                    imageContainerLayout.setBackground(background);
                                }
                            }, 500);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (blurClicked) {
                            Bitmap bitmap1 = getBitmapFromView(imgLay);
                            BitmapDrawable background = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap1));
                            imageContainerLayout.setBackground(background);
                        }
                        break;

                }

                return true;


            }
        });
        image8.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                switch (mode) {
                    case 26:
                    case 27:
                        image1.setZoom(image8);
                        image2.setZoom(image8);
                        image3.setZoom(image8);
                        image4.setZoom(image8);
                        image5.setZoom(image8);
                        image6.setZoom(image8);
                        image7.setZoom(image8);
                        image9.setZoom(image8);
                        break;
                }
                scale = image8.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void image9scrollTouch() {
        image9.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (blurClicked) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap1 = getBitmapFromView(imgLay);
                                    BitmapDrawable background = new BitmapDrawable(getResources(),blur(getApplicationContext(), bitmap1));
                                    imageContainerLayout.setBackground(background);
                                }
                            }, 500);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        if (blurClicked) {
                            Bitmap bitmap1 = getBitmapFromView(imgLay);
                            BitmapDrawable background = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap1));
                            imageContainerLayout.setBackground(background);
                        }
                        break;

                }
                return true;


            }
        });
        image9.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {

                switch (mode) {
                    case 26:
                    case 27:
                        image1.setZoom(image9);
                        image2.setZoom(image9);
                        image3.setZoom(image9);
                        image4.setZoom(image9);
                        image5.setZoom(image9);
                        image6.setZoom(image9);
                        image7.setZoom(image9);
                        image8.setZoom(image9);
                        break;
                }
                scale = image9.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }

    /**
     * Chooses a pane layout and fills each pane with the source or one of its flips. Cases 0 to 4
     * use two panes in the vertical layout, 5 to 8 two panes in the horizontal layout, 9 to 13
     * three panes, 14 to 18 four in a column, 19 to 25 a two-by-two box, and 26 and 27 a
     * three-by-three grid. An unknown value changes nothing.
     */
    private void applyMirror(int mirrorTye) {

        // A filtered result, once present, replaces bitmap for good, so every later mirror builds
        // on the filtered image rather than the unfiltered one.
        if (filteredBitmap != null) {
            bitmap = filteredBitmap;
        }

        // Holds a flip that several panes share, so it is computed once rather than once per pane.
        Bitmap last_bitmap = null;
        switch (mirrorTye) {

            case 0:
                mode = 0;
                // The layout call comes before the images are set so the panes it arranges already
                // exist in their places when they receive bitmaps.
                setImageVertically();
                image1.setImageBitmap(bitmap);
                // Flip type 2 is used for the second pane; types 1 and 2 give the two different
                // flip directions used throughout this method.
                image2.setImageBitmap(Constant.flip(bitmap, 2));
                break;

            case 1:
                mode = 1;
                setImageVertically();
                image1.setImageBitmap(Constant.flip(bitmap, 2));
                image2.setImageBitmap(bitmap);
                break;

            case 2:
                mode = 2;
                setImageVertically();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(bitmap);
                break;

            case 3:
                mode = 3;
                setImageVertically();
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(last_bitmap);
                break;

            case 4:
                mode = 4;
                setImageVertically();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(Constant.flip(bitmap, 1));
                break;

            case 5:
                mode = 5;
                setImageHorizontally();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(Constant.flip(bitmap, 1));
                break;


            case 6:
                mode = 6;
                setImageHorizontally();
                image1.setImageBitmap(Constant.flip(bitmap, 1));
                image2.setImageBitmap(bitmap);
                break;

            case 7:
                mode = 7;
                setImageHorizontally();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(bitmap);
                break;


            case 8:
                mode = 8;
                setImageHorizontally();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(Constant.flip(bitmap, 2));
                break;

            case 9:
                mode = 9;
                setThreeImagesVertically();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(bitmap);
                image3.setImageBitmap(bitmap);
                break;

            case 10:
                mode = 10;
                setThreeImagesVertically();
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(last_bitmap);
                image3.setImageBitmap(last_bitmap);
                break;

            case 11:
                mode = 11;
                setThreeImagesHorizontally();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(bitmap);
                image3.setImageBitmap(bitmap);
                break;

            case 12:
                mode = 12;
                setThreeImagesHorizontally();
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(last_bitmap);
                image3.setImageBitmap(last_bitmap);
                break;

            case 13:
                mode = 13;
                setThreeImagesHorizontally();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(Constant.flip(bitmap, 2));
                image3.setImageBitmap(bitmap);
                break;


            case 14:
                mode = 14;
                setFourImagesVertically();
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(bitmap);
                image3.setImageBitmap(last_bitmap);
                image4.setImageBitmap(last_bitmap);
                break;

            case 15:
                mode = 15;
                setFourImagesVertically();
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(last_bitmap);
                image3.setImageBitmap(bitmap);
                image4.setImageBitmap(bitmap);
                break;

            case 16:
                mode = 16;
                setFourImagesVertically();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(bitmap);
                image3.setImageBitmap(bitmap);
                image4.setImageBitmap(bitmap);
                break;


            case 17:
                mode = 17;
                setFourImagesVertically();
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(last_bitmap);
                image3.setImageBitmap(bitmap);
                image4.setImageBitmap(last_bitmap);
                break;

            case 18:
                mode = 18;
                setFourImagesVertically();
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(bitmap);
                image3.setImageBitmap(last_bitmap);
                image4.setImageBitmap(bitmap);
                break;

            case 19:
                mode = 19;
                setFourImagesBoxLay();
                last_bitmap = Constant.flip(bitmap, 1);
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(Constant.flip(bitmap, 2));
                image3.setImageBitmap(last_bitmap);
                // A flip of a flip: type 2 applied to the type-1 result. Together with the plain
                // image and each single flip this fills all four corners of the box with distinct
                // orientations.
                image4.setImageBitmap(Constant.flip(last_bitmap, 2));
                break;


            case 20:
                mode = 20;
                setFourImagesBoxLay();
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(bitmap);
                // Same combined flip as in case 19, built here from the type-2 result flipped with
                // type 1.
                image3.setImageBitmap(Constant.flip(last_bitmap, 1));
                image4.setImageBitmap(Constant.flip(bitmap, 1));
                break;


            case 21:
                mode = 21;
                setFourImagesBoxLay();
                last_bitmap = Constant.flip(bitmap, 1);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(Constant.flip(last_bitmap, 2));
                image3.setImageBitmap(bitmap);
                image4.setImageBitmap(Constant.flip(bitmap, 2));
                break;


            case 22:
                mode = 22;
                setFourImagesBoxLay();
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(Constant.flip(last_bitmap, 1));
                image2.setImageBitmap(Constant.flip(bitmap, 1));
                image3.setImageBitmap(last_bitmap);
                image4.setImageBitmap(bitmap);
                break;

            case 23:
                mode = 23;
                setFourImagesBoxLay();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(bitmap);
                image3.setImageBitmap(bitmap);
                image4.setImageBitmap(bitmap);
                break;
            case 24:
                mode = 24;
                setFourImagesBoxLay();

                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(last_bitmap);
                image3.setImageBitmap(last_bitmap);
                image4.setImageBitmap(last_bitmap);
                break;

            case 25:
                mode = 25;
                setFourImagesBoxLay();

                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(last_bitmap);
                image3.setImageBitmap(bitmap);
                image4.setImageBitmap(last_bitmap);
                break;

            case 26:
                mode = 26;
                nineImageBoxLayout();
                // One flipped copy is shared by all nine panes; setting each pane separately would
                // cost nine flips of a possibly large bitmap.
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(last_bitmap);
                image3.setImageBitmap(last_bitmap);
                image4.setImageBitmap(last_bitmap);
                image5.setImageBitmap(last_bitmap);
                image6.setImageBitmap(last_bitmap);
                image7.setImageBitmap(last_bitmap);
                image8.setImageBitmap(last_bitmap);
                image9.setImageBitmap(last_bitmap);
                break;

            case 27:
                mode = 27;
                nineImageBoxLayout();
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(bitmap);
                image3.setImageBitmap(bitmap);
                image4.setImageBitmap(bitmap);
                image5.setImageBitmap(bitmap);
                image6.setImageBitmap(bitmap);
                image7.setImageBitmap(bitmap);
                image8.setImageBitmap(bitmap);
                image9.setImageBitmap(bitmap);
                break;

            default:

                break;
        }


    }

    /**
     * Counts the pieces left after splitting on newline, carriage return, or the pipe character,
     * since the brackets make a character class in which "|" is literal. An input "a\r\nb" gives 3
     * because the empty piece between \r and \n is kept; trailing empty pieces are dropped, so
     * "a\n" gives 1. An empty string gives 1, and a null string throws.
     */
    public int getLineCount(String string) {

        return string.split("[\n|\r]").length;
    }

}
