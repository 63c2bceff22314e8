package com.example.pc2.mirroreffect.activity;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.pc2.mirroreffect.R;
import com.example.pc2.mirroreffect.textstickerlib.DrawableSticker;
import com.example.pc2.mirroreffect.textstickerlib.Sticker;
import com.example.pc2.mirroreffect.textstickerlib.StickerView;
import com.example.pc2.mirroreffect.textstickerlib.TextSticker;
import com.example.pc2.mirroreffect.utils.CDialog;
import com.example.pc2.mirroreffect.utils.Constant;
import com.example.pc2.mirroreffect.utils.ImageUtils;
import com.example.pc2.mirroreffect.utils.Preference;
import com.example.pc2.mirroreffect.utils.TouchImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Editing screen for the mirror effect. One click handler drives every tab: it swaps the shared
 * bottom RecyclerView's adapter, slides the ad and sticker views, toggles blur, and edits the
 * current text sticker.
 *
 * Collage editor screen that lays out between two and four TouchImageView tiles inside one frame
 * sized by the chosen crop style, with a StickerView of the same size centred over them.
 *
 * Hosts the mirror layouts: image2 takes the user's gestures and the other TouchImageViews are
 * driven from it so all copies stay aligned.
 *
 * Shows one source bitmap in up to nine TouchImageView panes, mirrored or repeated according to
 * the layout chosen in applyMirror; mode records that layout so touch handlers know how many panes
 * exist.
 */
@SuppressWarnings("deprecation")
public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Radius handed to ScriptIntrinsicBlur in blur, which accepts values above 0 and up to 25.
     * Because blur works on a copy shrunk by BITMAP_SCALE, 9.5 pixels there spread over about 24
     * pixels of the full-size snapshot (9.5 / 0.4 = 23.75).
     */
    private static final float BLUR_RADIUS = 9.5f;
    /**
     * Factor by which blur shrinks its input before blurring. This cuts the work and widens the
     * visible blur: a 1080 by 1080 snapshot becomes 432 by 432 (1080 × 0.4).
     */
    private static final float BITMAP_SCALE = 0.4f;
    /**
     * Display size in pixels, filled in onCreate from the default display. createCroppedImage
     * derives every frame size from these two values, so they must be set before its first call.
     */
    int screenheight, screenwidth;

    /**
     * Slide animations loaded once in findViews and reused: slide_up for every panel that comes
     * in, slide_down for every panel that leaves.
     */
    Animation slide_down, slide_up;
    /**
     * Preference store used here only for the "Animated" flag, which makes the scroll hint on the
     * tab bar run on the first start only.
     */
    Preference mPreference;
    /**
     * Font asset paths from the FontFamily string array. Index 0 is the default font for new text
     * stickers, and the font list shows one row per entry.
     */
    String[] fonts;

    //Recycler view and adapter
    private class MyCustomLayoutManager extends LinearLayoutManager {

        /**
         * Context kept for building the custom smooth scroller, which needs one when it is
         * created.
         */
        private Context mContext;
        /**
         * Time the smooth scroller spends per inch of travel. At 480 dpi this is 80 / 480 ≈ 0.167
         * ms per pixel, so a 1000-pixel scroll takes about 167 ms.
         */
        private static final float MILLISECONDS_PER_INCH = 80.0f;

        MyCustomLayoutManager(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Every orientation request ends as horizontal, so the bottom strip stays a single row
         * even if a caller asks for vertical.
         */
        @Override
        public void setOrientation(int orientation) {
            super.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        /**
         * Replaces the default smooth scroll with one whose speed comes from
         * MILLISECONDS_PER_INCH. The strip adapters call this to nudge the strip one item left or
         * right after a tap near an edge.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(mContext) {

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // Delegates to the layout manager, which works out the direction of the target
                    // from its position relative to the children on screen.
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel is the per-inch time divided by the screen density in
                    // dots per inch, so a scroll covers the same physical distance in the same
                    // time on low- and high-density screens.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };
            // The target is an adapter position, and startSmoothScroll runs the scroller until
            // that item is on screen.
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }

    /**
     * Shared by the bottom strip for every adapter. The adapters read its first and last visible
     * positions to decide whether to scroll after a tap.
     */
    MyCustomLayoutManager layoutManager;
    /**
     * recyclerView is the single bottom strip whose adapter each tab swaps. rvListandFont shows
     * either style names or fonts for text stickers, and textColorRecyclerView holds the colour
     * row.
     */
    RecyclerView recyclerView, rvListandFont, textColorRecyclerView;

    /**
     * These adapters are created once in findViews and reused each time their tab opens, so their
     * highlighted item survives tab switches. The font and colour adapters are created anew on
     * each tab click.
     */
    TwoDMirrorAdapter mirrorAdapter;
    ThreeDMirrorAdapter threeDMirrorAdapter;
    FilterAdapter filterAdapter;
    CropAdapter cropAdapter;
    FrameAdapter frameAdapter;
    TextureAdapter textureAdapter;
    FontListAdapter fontListAdapter;
    FontColorAdapter fontColorAdapter;

    /**
     * Gap in pixels between panes and around the frame: 0 normally and dpToPx(32) while the blur
     * background is on. Every layout builder subtracts it from pane sizes, so it must hold its new
     * value before applyMirror runs.
     */
    int layPadding = 0;
    /**
     * bitmap is what the next applyMirror lays out, and globBitmap holds the last decoded,
     * unfiltered picture. Callers reset bitmap to globBitmap after each layout so the next filter
     * starts from the original. Once filteredBitmap is set, it replaces bitmap at the start of
     * applyMirror. The resized fields hold overlays scaled to the frame, and savedBitmap holds the
     * snapshot written to disk.
     */
    Bitmap bitmap, savedBitmap, resizedBitmap, resizedFrame, resizedTexture, globBitmap, filteredBitmap, filteredBackground;
    /**
     * Last decoded frame, texture and mask images, kept unscaled so that a crop change can rescale
     * them to the new frame size with getResizedBitmap.
     */
    Bitmap icon_frame, icon_fx, icon_mask;
    /**
     * File path of the current picture, taken from the "picture" extra at start and from the
     * gallery result later.
     */
    String picturePath;
    Bundle extras;
    /**
     * Blurred snapshot of the container, built when blur is switched on and set as the container's
     * background.
     */
    Drawable blurredBackground;
    /**
     * Single GPUImage instance that holds the current filter. applyEffect sets the filter, and
     * getBitmapWithFilterApplied renders a bitmap through it.
     */
    GPUImage gpuImage;

    //Image view
    TouchImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    /**
     * imgL is the LinearLayout used only for the first two-pane layout made in onCreate; later
     * layouts use imgLay instead. removeAllViews takes both out of the container.
     */
    LinearLayout imgL, btnLayout, mainBottomLayout, stickerOperationLayout, opacitySeekbarLayout;
    RelativeLayout gallery, textStickerOperationLayout;

    //matrix
    PointF pf1, pf2, pf3, pf4, pf5, pf6, pf7, pf8, pf9;
    /**
     * Scratch array for the nine entries of a pane's image matrix. Each move listener overwrites
     * it before reading MTRANS_X or MTRANS_Y.
     */
    float[] matrixValues = new float[9];
    /**
     * Offsets computed by the move listeners and passed to setOffsetX and setOffsetY on mirrored
     * panes. They are fields, but each value is used only within the onMove call that computed it.
     */
    float initialX, initialY;
    /**
     * Zoom level shared by all panes. Each move listener stores the moving pane's zoom here, and
     * the layout builders apply it to new panes, so a layout change keeps the zoom.
     */
    float scale = 1.0f;
    /**
     * When true, the layout builders call setZoom with each pane's stored centre from pf1 to pf9;
     * when false they restore only the zoom level. Apply clears it. Picking a picture, filter,
     * frame, texture or a 3D item up to 20 sets it, and 3D items above 20 clear it.
     */
    boolean setTranslation = false;

    //Text based views
    Button btn_shadow, btn_underline;
    /**
     * Opacity bar in the text colour panel. The colour tab gives it a range of 0 to 255, and it
     * drives fontOpacity for the current text sticker.
     */
    SeekBar opacitySeekbar;

    /**
     * idT is the id of the text sticker last added or clicked. tsCount is the id the next new text
     * sticker receives, and addSticker raises it by one after each add.
     */
    int idT = 1;
    int tsCount = 1;

    /**
     * Alignment applied to the current text sticker. defaultStickerValues resets it to centre, and
     * getStickerValues loads it from a touched sticker.
     */
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    /**
     * Every text sticker added in this session. The shown code reads only its size, to tell
     * whether any text exists before editing or changing opacity. stickerList likewise collects
     * drawable stickers.
     */
    ArrayList<TextSticker> textDrawArrayList = new ArrayList<>();
    ArrayList<Sticker> stickerList = new ArrayList<>();
    /**
     * Drawable sticker that the flip, rotate and delete buttons act on. It is set when a sticker
     * is added or touched and cleared when that sticker is deleted with its panel open.
     */
    Sticker imageSticker;

    boolean addedText = false;
    boolean newSticker = false;
    /**
     * Highlighted position in each strip, where -1 means nothing is highlighted. A 2D choice sets
     * t3dpos to -1 and a 3D choice sets t2dpos to -1, so only one mirror strip shows a highlight.
     */
    int texturePos = -1, framePos = -1;
    int t2dpos = 0, t3dpos = -1, cropPos = 0, filpos = 0;

    /**
     * Filter names in strip order. Each name is also the switch key in applyEffect and,
     * lower-cased, the drawable name of its thumbnail, so a new entry needs both a case there and
     * a drawable named after it.
     */
    public String[] filterName = {"Original", "Gamma", "Blur", "Gray", "Exposure", "Hue", "Vignette", "Sepia", "Red",
            "Green", "Blue", "Mono", "Sharpen", "Emboss", "Lookup", "Haze", "Sketch", "Invert"};
    /**
     * Thumbnails for the frame strip. A tap at position p loads Constant.my_frames[p], so this
     * array and that one must stay in the same order and cover the same positions.
     */
    int[] frameThumbArray = {R.drawable.thum, R.drawable.f_1, R.drawable.f_2, R.drawable.f_3, R.drawable.f_5,
            R.drawable.f_6, R.drawable.f_7, R.drawable.f_8, R.drawable.f_9, R.drawable.f_10, R.drawable.f_11,
            R.drawable.f_12, R.drawable.f_13, R.drawable.f_14, R.drawable.f_15, R.drawable.f_16, R.drawable.f_17,
            R.drawable.f_18, R.drawable.f_4};
    /**
     * Thumbnails for the texture strip. A tap at position p loads Constant.my_fx[p], so both
     * arrays must line up.
     */
    int[] textureThumbArray = {R.drawable.thum, R.drawable.t_1, R.drawable.t_2, R.drawable.t_3, R.drawable.t_4,
            R.drawable.t_5, R.drawable.t_6, R.drawable.t_7, R.drawable.t_8, R.drawable.t_9, R.drawable.t_10,
            R.drawable.t_11, R.drawable.t_12, R.drawable.t_13, R.drawable.t_14, R.drawable.t_15, R.drawable.t_16,
            R.drawable.t_17, R.drawable.t_18};

    /**
     * maskframe, frameImage and textureImage are overlay ImageViews created in code and stacked
     * over the panes; blurImg shows whether blur is on. The rest are sticker buttons and text
     * alignment icons.
     */
    ImageView maskframe, frameImage, textureImage, blurImg, stick_h_flip, stick_v_flip, stick_rotate, add_sticker, stickDelete, stickMenuClose
            , alignLeftImg, alignCenterImg, alignRightImg;
    ImageView fontStyleImg, fontColorImg, alignmentImg, listImage;

    RelativeLayout alignLeft, alignCenter, alignRight, colorOpacityLayout, alignmentLayout, bottomTab;

    TextView textStyle;


    /**
     * imgLay holds the panes for every layout except the first one; each layout builder replaces
     * it with a new RelativeLayout.
     */
    RelativeLayout imageContainerLayout, twoD, threeD, filter, blurScale, cropScale, ic_text_done, ic_text_style, ic_text_type, ic_alignment, ic_add_newText, ic_apply,
            ic_add_text, ic_color, ic_keyboard, addTexture, addFrame, ic_addSticker, apply, imgLay;
    /**
     * Sized to the picture frame and centred over it: every layout builder gives it finalWidth by
     * finalHeight. Saving takes a snapshot of this view.
     */
    public StickerView stickerView;

    /**
     * Text of the sticker being created or edited, set from the input dialog; textfont is that
     * sticker's font asset path.
     */
    public String textstring = "Hello!", textfont;
    /**
     * Style name for text stickers, one of the stylearray values. runtimeTextStickerChanges maps
     * it to a Typeface constant.
     */
    String style = "Normal";
    // [0] holds the Typeface style as a string, [1] holds the font asset path
    public String[] finalTextStyle = new String[2];
    public boolean booleantext = false;
    /**
     * textcolor is the ARGB colour for text, black by default. fontOpacity is the alpha from 0 to
     * 255 that new stickers and edits apply.
     */
    public int textcolor = 0xFF000000, fontOpacity;
    /**
     * Shadow and underline switches for the current text sticker. Their buttons toggle them, and
     * getStickerValues loads them from a touched sticker.
     */
    public boolean textShadow = false;
    public boolean underline = false;

    /**
     * Text sticker that edits apply to. It is set when a text sticker is added, touched or
     * clicked, and cleared when it is deleted with the text panel open.
     */
    TextSticker currentText;
    /**
     * mode holds the last mirrorTye passed to applyMirror that matched a case; an unmatched value
     * leaves it unchanged. Only modes 26 and 27 use all nine panes, so the zoom-sync handlers
     * check for those two values before touching panes five to nine.
     * Frame size in pixels, written by createCroppedImage and read by every layout method. Both
     * stay 0 until a crop style has been applied.
     */
    int mode = 0, selected_mode = 0, finalWidth, finalHeight;
    /**
     * Each tab flag is set when its tab opens and cleared by Apply. blurClicked is read by every
     * pane touch listener, by applyEffect and by the gallery, filter, texture, frame and 3D
     * handlers to refresh or switch off the blurred background.
     */
    boolean twoDclicked = false, threeDclicked = false, filterclicked = false, cropclicked = false, blurClicked = false;
    /**
     * Crop style that every layout builder passes to createCroppedImage; 0 gives a square. Opening
     * the crop tab resets it to 0, and a crop item sets it to its own position.
     */
    int cropstyle = 0;
    /**
     * Style names for the style list. The index of a tapped row selects the Typeface constant in
     * FontListAdapter, so this order must match that switch.
     */
    String[] stylearray = {"Normal", "Bold", "Italic", "Bolditalic"};
    /**
     * Created in findViews and filled by onCreate from the default display.
     */
    DisplayMetrics displayMetrics;
    AdView adView;
    /**
     * Full-screen ad, loaded once in onCreate. showInterstitial shows it on every eighth call, and
     * it is also shown after a save.
     */
    InterstitialAd interstitialAd;
    /**
     * Scroll view around the bottom tab bar, scrolled by the first-run hint.
     */
    HorizontalScrollView hsv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViews, which looks up every widget in it.
        setContentView(R.layout.mirror_layout_duplicate);

        // The picture path comes from the "picture" extra of the intent that started this screen.
        extras = getIntent().getExtras();
        if (extras != null) {
            picturePath = extras.getString("picture");
        }
        // The interstitial is preloaded at creation so that showInterstitial can display it without
        // waiting.
        interstitialAd = new InterstitialAd(this);
        // The unit id comes from the ad_full string resource.
        interstitialAd.setAdUnitId(getString(R.string.ad_full));
        AdRequest adRequests = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequests);

        // The banner becomes visible only once an ad loads, and is set to GONE if loading fails,
        // so no empty space is kept for it.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
            }
        });
        // findViews must run before the rest of this method, because it builds displayMetrics, the
        // overlays, gpuImage, the adapters and pf1 to pf9, which the code below uses.
        findViews();

        // Overlays start hidden; the texture, frame and 3D choices make them visible.
        maskframe.setVisibility(View.INVISIBLE);
        frameImage.setVisibility(View.INVISIBLE);
        textureImage.setVisibility(View.INVISIBLE);
        // Screen size must be known before createCroppedImage(0), which bases the square frame on
        // screenwidth.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenheight = displayMetrics.heightPixels;
        screenwidth = displayMetrics.widthPixels;

        // The tab bar shows first, and the option strip stays hidden until a tab is picked.
        bottomTab.setVisibility(View.GONE);
        mainBottomLayout.setVisibility(View.VISIBLE);

        // The strip's own size does not depend on its adapter's contents, so RecyclerView can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        // The custom manager keeps the strip horizontal and slows its smooth scrolls.
        layoutManager = new MyCustomLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // picturePath is still null here if the intent carried no "picture" extra. The decode path
        // then receives null.
        globBitmap = ImageUtils.getInstance().getCompressedBitmap(picturePath);
        // bitmap starts as the unfiltered decoded picture, kept in globBitmap as well.
        bitmap = globBitmap;

        if (filteredBitmap != null)
            bitmap = filteredBitmap;
        // The first layout is built here by hand and matches mode 0: two side-by-side panes in
        // imgL, with the right one showing the Constant.flip(bitmap, 2) copy.
        image1 = new TouchImageView(getApplicationContext());
        image1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image2 = new TouchImageView(getApplicationContext());
        image2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imgL = new LinearLayout(getApplicationContext());
        imgL.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16));

        // Style 0 sets finalWidth and finalHeight both to screenwidth, a square; the layout params
        // below read them.
        createCroppedImage(0);

        // The sticker view covers exactly the frame and is centred in the container, so stickers
        // line up with the picture.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerView.setLayoutParams(params1);

        // Each pane is half the frame wide. layPadding is 0 here, so on a 1080-pixel-wide screen
        // both panes are 540 by 1080.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(((finalWidth / 2) - layPadding), finalHeight - layPadding);
        image1.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(((finalWidth / 2) - layPadding), finalHeight - layPadding);
        image2.setLayoutParams(params3);

        imgL.addView(image1);
        imgL.addView(image2);

        // Both panes start from their reset zoom before their bitmaps are set.
        image1.resetZoom();
        image2.resetZoom();

        // Adding order sets the stacking: panes first, then the mask, frame and texture overlays
        // above them.
        imageContainerLayout.addView(imgL);
        imageContainerLayout.addView(maskframe);
        imageContainerLayout.addView(frameImage);
        imageContainerLayout.addView(textureImage);

        image1.setImageBitmap(bitmap);
        // The right pane shows the Constant.flip(bitmap, 2) copy, which is what applyMirror(0)
        // gives later.
        image2.setImageBitmap(Constant.flip(bitmap, 2));

        // These listeners tie the two panes together; they read mode, which is 0 at this point.
        image1scrollTouch();
        image2scrollTouch();

        // pf1 and pf2 are (0.5, 0.5) from initPoints, so both panes start centred.
        image1.setScrollPosition(pf1.x, pf1.y);
        image2.setScrollPosition(pf2.x, pf2.y);
        // All layout change animations are turned off on the sticker view, so resizing it for a
        // new layout takes effect at once.
        final LayoutTransition transition = new LayoutTransition();
        transition.disableTransitionType(LayoutTransition.APPEARING);
        transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGING);
        stickerView.setLayoutTransition(transition);
        // Registers the sticker listeners that send touches on text or drawable stickers to their
        // panels.
        preparation();

        if (!mPreference.getBoolean("Animated", false)) {  // Scroll hint on the bottom bar, shown only once
            // Scrolls the tab bar 350 pixels over one second, then back to 0 over half a second.
            // The flag is stored only when the return scroll starts, so leaving the screen during
            // the first second shows the hint again on the next start.
            ObjectAnimator oa = ObjectAnimator.ofInt(hsv, "scrollX", 350);
            oa.setDuration(1000);
            oa.start();
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    ObjectAnimator oa = ObjectAnimator.ofInt(hsv, "scrollX", 0);
                    oa.setDuration(500);
                    oa.start();
                    mPreference.setBoolean("Animated", true);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

    }

    private void findViews() {
        imageContainerLayout = findViewById(R.id.imageContainerLayout);
        twoD = findViewById(R.id.twoD);
        threeD = findViewById(R.id.threeD);
        filter = findViewById(R.id.filter);
        blurScale = findViewById(R.id.blurScale);
        cropScale = findViewById(R.id.cropScale);
        mainBottomLayout = findViewById(R.id.mainBottomLayout);
        bottomTab = findViewById(R.id.bottomTab);
        recyclerView = findViewById(R.id.bottomRecyclerView);
        apply = findViewById(R.id.apply);
        textStyle = findViewById(R.id.textStyle);
        ic_apply = findViewById(R.id.ic_apply);

        // Placeholder container, so that removeAllViews has an imgLay to work on before any layout
        // builder replaces it.
        imgLay = new RelativeLayout(getApplicationContext());

        gallery = findViewById(R.id.gallaryPicker);
        // The overlays are plain ImageViews made in code; onCreate adds them to the container
        // after imgL.
        maskframe = new ImageView(getApplicationContext());
        frameImage = new ImageView(getApplicationContext());
        textureImage = new ImageView(getApplicationContext());
        blurImg = findViewById(R.id.blurImg);

        textStickerOperationLayout = findViewById(R.id.textStickerOperationLayout);
        ic_add_text = findViewById(R.id.text);
        ic_keyboard = findViewById(R.id.keyBoardTab);
        ic_text_style = findViewById(R.id.fontStyleTab);
        ic_text_type = findViewById(R.id.listTab);
        ic_alignment = findViewById(R.id.alignmentTab);
        ic_color = findViewById(R.id.colorTab);
        ic_add_newText = findViewById(R.id.addTextTab);
        ic_text_done = findViewById(R.id.doneTab);
        listImage = findViewById(R.id.img_list);
        fontStyleImg = findViewById(R.id.img_fontStyle);
        alignmentImg = findViewById(R.id.img_align);
        fontColorImg = findViewById(R.id.img_font_color);
        alignCenterImg = findViewById(R.id.img_aC);
        alignLeftImg = findViewById(R.id.img_aL);
        alignRightImg = findViewById(R.id.img_aR);
        stickerView = findViewById(R.id.str);
        alignLeft = findViewById(R.id.alignLeft);
        alignCenter = findViewById(R.id.alignCenter);
        alignRight = findViewById(R.id.alignRight);
        alignmentLayout = findViewById(R.id.alignmentLayout);
        colorOpacityLayout = findViewById(R.id.colorOpacityLayout);
        rvListandFont = findViewById(R.id.rvListandFont);
        opacitySeekbar = findViewById(R.id.opacitySeekBar);
        textColorRecyclerView = findViewById(R.id.textColorGridRecyclerview);
        btn_shadow = findViewById(R.id.shadow);
        btn_underline = findViewById(R.id.underline);
        btnLayout = findViewById(R.id.btnLayout);
        stickerOperationLayout = findViewById(R.id.stickerOperationLayout);
        opacitySeekbarLayout = findViewById(R.id.opacity_seekbar_layout);
        stick_h_flip = findViewById(R.id.flipHorizontal);
        stick_v_flip = findViewById(R.id.flipVertical);
        stick_rotate = findViewById(R.id.stickeRotate);
        add_sticker = findViewById(R.id.stickAdd);
        stickDelete = findViewById(R.id.stickDelete);
        ic_addSticker = findViewById(R.id.sticker);
        addFrame = findViewById(R.id.addFrame);
        addTexture = findViewById(R.id.addTexture);
        stickMenuClose = findViewById(R.id.stickMenuClose);
        hsv = findViewById(R.id.hsv);

        // Preference and GPUImage are created here because onCreate and the handlers use both
        // right after this method returns.
        mPreference = new Preference(getApplicationContext());
        gpuImage = new GPUImage(getApplicationContext());
        // Every listed control sends its clicks to this activity's onClick, which switches on the
        // view id.
        ic_addSticker.setOnClickListener(this);
        stick_h_flip.setOnClickListener(this);
        stick_v_flip.setOnClickListener(this);
        stick_rotate.setOnClickListener(this);
        stickDelete.setOnClickListener(this);
        add_sticker.setOnClickListener(this);
        twoD.setOnClickListener(this);
        threeD.setOnClickListener(this);
        filter.setOnClickListener(this);
        blurScale.setOnClickListener(this);
        cropScale.setOnClickListener(this);
        apply.setOnClickListener(this);
        ic_apply.setOnClickListener(this);
        ic_add_text.setOnClickListener(this);
        ic_keyboard.setOnClickListener(this);
        ic_text_style.setOnClickListener(this);
        ic_text_type.setOnClickListener(this);
        ic_alignment.setOnClickListener(this);
        ic_color.setOnClickListener(this);
        ic_add_newText.setOnClickListener(this);
        ic_text_done.setOnClickListener(this);
        alignmentLayout.setOnClickListener(this);
        alignLeft.setOnClickListener(this);
        alignRight.setOnClickListener(this);
        alignCenter.setOnClickListener(this);
        btn_shadow.setOnClickListener(this);
        btn_underline.setOnClickListener(this);
        addFrame.setOnClickListener(this);
        addTexture.setOnClickListener(this);
        stickMenuClose.setOnClickListener(this);
        gallery.setOnClickListener(this);

        // displayMetrics must exist before onCreate fills it from the display.
        displayMetrics = new DisplayMetrics();
        mirrorAdapter = new TwoDMirrorAdapter();
        threeDMirrorAdapter = new ThreeDMirrorAdapter();
        filterAdapter = new FilterAdapter();
        cropAdapter = new CropAdapter();
        frameAdapter = new FrameAdapter();
        textureAdapter = new TextureAdapter();

        fonts = getResources().getStringArray(R.array.FontFamily);

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        // Sets all nine scroll centres to the middle before any pane exists.
        initPoints();
    }

    public static void addImageToGallery(final String filePath, final Context context) {
        // From Android 10 on the media store refuses a row that names its own _data path, so
        // there the media scanner registers the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{"image/jpeg"}, null);
            return;
        }
        // Before Android 10 the picture is registered by inserting a row with its path, the JPEG
        // type and the current time as the date taken.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Number of showInterstitial calls since the last attempt to show the ad.
     */
    int clickCnt = 0;

    /**
     * clickCnt runs from 0 to 7. Calls one to seven raise it; the eighth call finds 7, shows the
     * ad if it has loaded, and resets the count to 0. So the ad is tried on every eighth strip
     * tap, and if it hasn't loaded that turn passes without one.
     */
    public void showInterstitial() {
        if (clickCnt == 7) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            // The listener is set again on each eighth call. Closing the ad starts loading the
            // next one, so it can be ready eight taps later.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {

                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            clickCnt = 0;
        } else {
            clickCnt++;
        }
    }

    /**
     * Text entry dialog. When edit is true, it updates currentText in place. When edit is false,
     * it adds a new text sticker. text is the initial text.
     */
    protected void showInputDialog(final String text, final boolean edit) {
        final Dialog inputD = new Dialog(this);
        inputD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputD.setContentView(R.layout.input_dialog);
        // Not cancelable, so back or a tap outside can't dismiss it; only the two buttons close
        // it.
        inputD.setCancelable(false);
        final EditText editText = inputD.findViewById(R.id.edittext);
        editText.setText(text);
        // The cursor is placed at the end of the preset text.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        final Button button = inputD.findViewById(R.id.okay);
        Button cancel = inputD.findViewById(R.id.cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is refused with an error and the dialog stays open.
                // Accepted text keeps its spaces, because only the check trims.
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.setError(getString(R.string.et_error));
                } else {
                    textstring = editText.getText().toString();
                    // Hides the tab bar and moves the ad and the sticker view up by the ad's
                    // height, making room for the text panel.
                    mainBottomLayout.setVisibility(View.GONE);
                    adView.animate().translationY(-(adView.getHeight()));
                    stickerView.animate().translationY(-(adView.getHeight()));
                    // In edit mode the current sticker is changed in place; if there is none, the
                    // text is stored but nothing is drawn. Otherwise a new sticker is added with
                    // default styling.
                    if (edit) {
                        if (currentText != null) {
                            runtimeTextStickerChanges(currentText);
                        }
                    } else
                        addSticker();
                    inputD.dismiss();
                }

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputD.dismiss();
            }
        });
        // Asks for the soft keyboard to show together with the dialog.
        inputD.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputD.show();
    }
    @Override
    @SuppressLint("StaticFieldLeak")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onClick(View v) {
        // All controls share this handler. Most strip tabs follow one pattern: clear the sticker
        // view's lines, set the strip title and adapter, move the ad and sticker view up by the ad
        // height, and slide the strip in where the tab bar was.
        switch (v.getId()) {
            case R.id.keyBoardTab:
                // With at least one text sticker, the dialog opens on the current sticker's text;
                // otherwise it shows the last Constant.tsString.
                if(textDrawArrayList.size() != 0) {
                    Constant.tsString = currentText.getText();
                }
                showInputDialog(Constant.tsString, true);
                break;
            case R.id.twoD:
                twoDclicked = true;
                stickerView.removeAllline();
                stickerView.invalidate();
                textStyle.setText(R.string.two_d_style);
                // The 2D adapter's positions are mirror types, so a tap there passes its position
                // straight to applyMirror.
                recyclerView.setAdapter(mirrorAdapter);
                adView.animate().translationY(-adView.getHeight());
                stickerView.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.threeD:
                stickerView.removeAllline();
                stickerView.invalidate();
                threeDclicked = true;
                textStyle.setText(R.string.three_d_style);
                // Padding is set to 0 without rebuilding the panes; the next layout change picks
                // up the new value.
                layPadding=0;
                recyclerView.setAdapter(threeDMirrorAdapter);
                // Rebinding redraws the highlight and the shuffle icon from t3dpos, which the blur
                // toggle may have reset to -1.
                threeDMirrorAdapter.notifyDataSetChanged();
                adView.animate().translationY(-adView.getHeight());
                stickerView.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.filter:
                stickerView.removeAllline();
                stickerView.invalidate();
                filterclicked = true;
                textStyle.setText(R.string.filters);
                recyclerView.setAdapter(filterAdapter);
                adView.animate().translationY(-adView.getHeight());
                stickerView.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.cropScale:
                stickerView.removeAllline();
                stickerView.invalidate();
                cropclicked = true;
                textStyle.setText(R.string.crop);
                // Opening the crop tab sets the stored style back to 0 without rebuilding, so the
                // frame keeps its size until a crop item or another layout change applies it.
                cropstyle = 0;
                recyclerView.setAdapter(cropAdapter);
                adView.animate().translationY(-adView.getHeight());
                stickerView.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.addFrame:
                stickerView.removeAllline();
                stickerView.invalidate();
                textStyle.setText(R.string.frames);
                layPadding=0;
                recyclerView.setAdapter(frameAdapter);
                frameAdapter.notifyDataSetChanged();
                adView.animate().translationY(-adView.getHeight());
                stickerView.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.addTexture:
                stickerView.removeAllline();
                stickerView.invalidate();
                textStyle.setText(R.string.textures);
                layPadding=0;
                recyclerView.setAdapter(textureAdapter);
                textureAdapter.notifyDataSetChanged();
                adView.animate().translationY(-adView.getHeight());
                stickerView.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.ic_apply:

                // Saving runs in saveMirror: the snapshot is taken on the UI thread and the file
                // is written in the background.
                new saveMirror().execute();

                break;

            case R.id.gallaryPicker:
                Intent gallIntent = new Intent(Intent.ACTION_PICK);
                gallIntent.setType("image/*");
                // Request code 1 marks a gallery pick, which onActivityResult handles by reloading
                // the picture.
                startActivityForResult(gallIntent, 1);
                break;
            case R.id.apply:
                // Apply closes the strip: the ad and sticker view return to 0, the tab bar slides
                // back, and the tab flags and setTranslation are cleared, so the next rebuild
                // restores the zoom but not the stored centres.
                stickerView.removeAllline();
                stickerView.invalidate();
                adView.animate().translationY(0);
                stickerView.animate().translationY(0);
                bottomTab.setVisibility(View.GONE);
                mainBottomLayout.startAnimation(slide_up);
                mainBottomLayout.setVisibility(View.VISIBLE);
                textStickerOperationLayout.setVisibility(View.GONE);
                filterclicked = false;
                twoDclicked = false;
                threeDclicked = false;
                cropclicked = false;
                setTranslation = false;

                break;
            case R.id.sticker:
                // Request code 1266 marks a sticker pick; its result carries an asset path in
                // "path".
                Intent stickerIntent = new Intent(MyMirrorActivity.this,CalliStickerGridActivity.class);
                startActivityForResult(stickerIntent,1266);
                break;
            case R.id.stickMenuClose:
                stickerView.removeAllline();
                stickerView.invalidate();
                stickerOperationLayout.setVisibility(View.GONE);
                stickerOperationLayout.startAnimation(slide_down);
                mainBottomLayout.setVisibility(View.VISIBLE);
                adView.animate().translationY(0);
                stickerView.animate().translationY(0);
                break;

            case R.id.stickAdd:
                Intent intent = new Intent(MyMirrorActivity.this,CalliStickerGridActivity.class);
                startActivityForResult(intent,1266);
                break;
            case R.id.stickeRotate:
                // These four buttons act on imageSticker, the last drawable sticker added or
                // touched.
                stickerView.rotateSticker(imageSticker);
                stickerView.invalidate();
                break;
            case R.id.stickDelete:
                stickerView.remove(imageSticker);
                stickerView.invalidate();
                break;
            case R.id.flipHorizontal:
                stickerView.flipStickerH(imageSticker);
                stickerView.invalidate();
                break;
            case R.id.flipVertical:
                stickerView.flipStickerV(imageSticker);
                stickerView.invalidate();
                break;

            case R.id.blurScale:
                // Clears the 3D highlight. The overlays are hidden so that the snapshot below
                // holds only the panes.
                t3dpos=-1;
                stickerView.removeAllline();
                stickerView.invalidate();
                maskframe.setVisibility(View.INVISIBLE);
                frameImage.setVisibility(View.INVISIBLE);
                textureImage.setVisibility(View.INVISIBLE);
                // The snapshot is taken before the padding changes, so the blurred background
                // shows the full unpadded picture.
                Bitmap bitmap = getBitmapFromView(imageContainerLayout);
                blurredBackground = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap));
                // layPadding doubles as the blur switch, where 0 means off. Turning blur on sets
                // it to dpToPx(32), pads the container by that on all sides and rebuilds the
                // current layout with smaller panes. Turning it off restores 0, a white background
                // and full-size panes.
                if (layPadding == 0) {
                    layPadding  = Constant.dpToPx(32);
                    blurClicked=true;
                    imageContainerLayout.setPadding(layPadding, layPadding, layPadding, layPadding);
                    applyMirror(selected_mode);
                    // The background is set after applyMirror, and blurredBackground was built
                    // from the snapshot taken before the padding changed.
                    imageContainerLayout.setBackground(blurredBackground);
                    blurImg.setImageResource(R.drawable.blured);
                } else {
                    layPadding=0;
                    blurClicked=false;
                    imageContainerLayout.setPadding(layPadding, layPadding, layPadding, layPadding);
                    applyMirror(selected_mode);
                    imageContainerLayout.setBackgroundColor(Color.WHITE);
                    blurImg.setImageResource(R.drawable.ico_edit_blur_normal);
                }
                break;

            case R.id.doneTab:
                stickerView.removeAllline();
                stickerView.invalidate();
                // Done closes the text panel and returns the ad, sticker view and tab bar to their
                // normal places.
                textStickerOperationLayout.setVisibility(View.GONE);
                textStickerOperationLayout.startAnimation(slide_down);
                adView.animate().translationY(0);
                stickerView.animate().translationY(0);
                mainBottomLayout.setVisibility(View.VISIBLE);
                btnLayout.setVisibility(View.GONE);
                break;
            case R.id.listTab:
                // Style list: rvListandFont shows the four style names. listImage is tinted
                // colorPrimary and the other tab icons peach, marking which panel is open.
                alignmentLayout.setVisibility(View.GONE);
                rvListandFont.setVisibility(View.VISIBLE);
                colorOpacityLayout.setVisibility(View.GONE);
                fontListAdapter = new FontListAdapter(true);
                // A one-column GridLayoutManager in vertical orientation lays the rows out as a
                // plain vertical list.
                LinearLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                linearLayoutManager.isAutoMeasureEnabled();
                rvListandFont.setLayoutManager(linearLayoutManager);
                rvListandFont.setAdapter(fontListAdapter);
                btnLayout.setVisibility(View.VISIBLE);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontListAdapter.notifyDataSetChanged();
                break;
            case R.id.text:
                stickerView.removeAllline();
                stickerView.invalidate();
                // Starts a new text sticker: the panels reset to the font list, the centre
                // alignment icon is marked, and the dialog opens in add mode with "Hello!" preset.
                Constant.fromtext = true;
                newSticker = true;
                btnLayout.setVisibility(View.GONE);
                alignmentLayout.setVisibility(View.GONE);
                colorOpacityLayout.setVisibility(View.GONE);
                rvListandFont.setVisibility(View.VISIBLE);
                fontListAdapter = new FontListAdapter(false);
                LinearLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                manager.isAutoMeasureEnabled();
                rvListandFont.setLayoutManager(manager);
                rvListandFont.setAdapter(fontListAdapter);

                // default filter color change
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                alignCenterImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                alignRightImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignLeftImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);


                Constant.tsString = "Hello!";
                showInputDialog(Constant.tsString, false);
                break;
            case R.id.addTextTab:
                // Same steps as the text button, for the control in the text panel that adds
                // another sticker.
                stickerView.removeAllline();
                stickerView.invalidate();
                Constant.fromtext = true;
                newSticker = true;
                btnLayout.setVisibility(View.GONE);
                alignmentLayout.setVisibility(View.GONE);
                colorOpacityLayout.setVisibility(View.GONE);
                rvListandFont.setVisibility(View.VISIBLE);
                fontListAdapter = new FontListAdapter(false);
                LinearLayoutManager managers = new GridLayoutManager(getApplicationContext(), 1);
                managers.setOrientation(LinearLayoutManager.VERTICAL);
                managers.isAutoMeasureEnabled();
                rvListandFont.setLayoutManager(managers);
                rvListandFont.setAdapter(fontListAdapter);

                // default filter color change
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                alignCenterImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                alignRightImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignLeftImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);


                Constant.tsString = "Hello!";
                showInputDialog(Constant.tsString, false);
                break;

            case R.id.fontStyleTab:
                // Font list: FontListAdapter(false) lists the fonts from the FontFamily array and
                // marks the current one.
                alignmentLayout.setVisibility(View.GONE);
                rvListandFont.setVisibility(View.VISIBLE);
                colorOpacityLayout.setVisibility(View.GONE);
                btnLayout.setVisibility(View.GONE);
                fontListAdapter = new FontListAdapter(false);
                LinearLayoutManager fontLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                fontLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                fontLayoutManager.isAutoMeasureEnabled();
                rvListandFont.setLayoutManager(fontLayoutManager);
                rvListandFont.setAdapter(fontListAdapter);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.alignmentTab:
                // Shows the three alignment buttons in place of the list and colour panels.
                alignmentLayout.setVisibility(View.VISIBLE);
                rvListandFont.setVisibility(View.GONE);
                btnLayout.setVisibility(View.GONE);
                colorOpacityLayout.setVisibility(View.GONE);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                break;

            case R.id.colorTab:
                // A new colour adapter is made each time, so its tick starts on the first colour
                // rather than on the sticker's colour.
                alignmentLayout.setVisibility(View.GONE);
                rvListandFont.setVisibility(View.GONE);
                btnLayout.setVisibility(View.GONE);
                colorOpacityLayout.setVisibility(View.VISIBLE);
                // init color Adapter and list
                fontColorAdapter = new FontColorAdapter();
                GridLayoutManager layoutManagers = new GridLayoutManager(getApplicationContext(), 1);
                layoutManagers.setOrientation(LinearLayoutManager.HORIZONTAL);
                layoutManagers.isAutoMeasureEnabled();
                textColorRecyclerView.setLayoutManager(layoutManagers);
                textColorRecyclerView.setAdapter(fontColorAdapter);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                // set opacity from current text

                opacitySeekbar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                opacitySeekbar.getThumb().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.SRC_IN);
                // Alpha range is 0 to 255, and the bar starts at the current sticker's alpha when
                // there is one.
                opacitySeekbar.setMax(255);
                if (currentText != null) {
                    opacitySeekbar.setProgress(currentText.getAlpha());
                }
                // The listener is set again on each opening. A move changes fontOpacity only once
                // some text sticker exists, and then re-applies all settings to the current
                // sticker.
                opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                        if(textDrawArrayList.size()!=0) {
                            fontOpacity = i;
                            if (currentText != null) {
                                runtimeTextStickerChanges(currentText);
                            }
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                break;

            case R.id.shadow:

                // Toggles the shadow. Turning it off restores the label, border and peach text,
                // and turning it on fills the button. The current sticker is then redrawn with all
                // current settings.
                if (textShadow) {
                    btn_shadow.setText(getString(R.string.shadow));
                    btn_shadow.setBackgroundResource(R.drawable.button_border);
                    btn_shadow.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.peach));
                    textShadow = false;
                } else {
                    btn_shadow.setBackgroundResource(R.drawable.button_solid);
                    btn_shadow.setTextColor(Color.WHITE);
                    textShadow = true;
                }
                if (currentText != null) {
                    runtimeTextStickerChanges(currentText);
                }

                break;
            case R.id.underline:

                // Same toggle pattern as shadow, for underline.
                if (underline) {
                    btn_underline.setText(getString(R.string.underline));
                    btn_underline.setBackgroundResource(R.drawable.button_border);
                    btn_underline.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.peach));
                    underline = false;
                } else {
                    btn_underline.setBackgroundResource(R.drawable.button_solid);
                    btn_underline.setTextColor(Color.WHITE);
                    underline = true;
                }
                if (currentText != null) {
                    runtimeTextStickerChanges(currentText);
                }
                break;


            // ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction, so in left-to-right text
            // they mean left and right.
            case R.id.alignLeft:
                alignment = Layout.Alignment.ALIGN_NORMAL;

                if (currentText != null) {
                    runtimeTextStickerChanges(currentText);
                }
                alignLeftImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                alignCenterImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignRightImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);

                break;

            case R.id.alignCenter:
                alignment = Layout.Alignment.ALIGN_CENTER;

                if (currentText != null) {
                    runtimeTextStickerChanges(currentText);
                }
                alignLeftImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignCenterImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                alignRightImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);

                break;
            case R.id.alignRight:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;

                if (currentText != null) {
                    runtimeTextStickerChanges(currentText);
                }
                alignLeftImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignCenterImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignRightImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);

                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 120 and 1220 are results carrying a "myText" extra; 120 adds a new sticker and
        // 1220 edits the current one.
        final int ADD_TXT_ACTIVITY_STATUS = 120;
        if (requestCode == ADD_TXT_ACTIVITY_STATUS && resultCode == RESULT_OK) {
            if (data != null) {

                textstring = data.getStringExtra("myText");
                mainBottomLayout.setVisibility(View.GONE);
                adView.animate().translationY(-(adView.getHeight()));
                stickerView.animate().translationY(-(adView.getHeight()));
                addSticker();
            }
        }
        final int EDIT_ADD_TXT_ACTIVITY_STATUS = 1220;
        if (requestCode == EDIT_ADD_TXT_ACTIVITY_STATUS && resultCode == RESULT_OK) {
            if (data != null) {

                textstring = data.getStringExtra("myText");
                mainBottomLayout.setVisibility(View.GONE);
                adView.animate().translationY(-(adView.getHeight()));
                stickerView.animate().translationY(-(adView.getHeight()));
                if (currentText != null) {
                    runtimeTextStickerChanges(currentText);
                }
            }
        }
        // Sticker result: the "path" extra names an asset. The drawable is read from assets, added
        // as a DrawableSticker and made the target of the sticker buttons, and the sticker panel
        // with an opacity bar replaces the tab bar and the text panel. If the asset can't be
        // opened, the stack trace is printed and nothing is added.
        if (requestCode == 1266 && resultCode == RESULT_OK) {
            stickerView.removeAllline();

            String stickerPath = data.getStringExtra("path");
            Log.d("stickerPath", "" + stickerPath);
            InputStream ims;
            Drawable sticker_drawable;
            try {
                ims = getAssets().open(stickerPath);
                sticker_drawable = Drawable.createFromStream(ims, null);
                ims.close();
                DrawableSticker sticker = new DrawableSticker(sticker_drawable);
                stickerView.addSticker(sticker);
                imageSticker = sticker;
                stickerList.add(sticker);
                mainBottomLayout.setVisibility(View.GONE);
                adView.animate().translationY(-(adView.getHeight()));
                stickerView.animate().translationY(-(adView.getHeight()));
                opacitySeekbarLayout.setVisibility(View.VISIBLE);
                SeekOpacity(sticker);
                if (stickerOperationLayout.getVisibility() != View.VISIBLE) {
                    stickerOperationLayout.setVisibility(View.VISIBLE);
                    stickerOperationLayout.startAnimation(slide_up);
                }
                if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
                    textStickerOperationLayout.setVisibility(View.GONE);
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Gallery result: the picture's file path is looked up in the media store's DATA column. A
        // null cursor, an empty cursor or a missing column closes what is open and shows a toast
        // instead.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri photo = data.getData();

                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = this.getContentResolver().query(photo, filePath, null, null, null);
                if (c != null && c.moveToFirst() && c.getColumnIndex(filePath[0]) >= 0) {
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    picturePath = c.getString(columnIndex);
                    c.close();
                    // The new picture replaces globBitmap and is laid out with the current crop
                    // style, filter and mirror type. setTranslation makes the panes keep their
                    // stored centres.
                    bitmap = ImageUtils.getInstance().getCompressedBitmap(picturePath);
                    globBitmap = bitmap;
                    setTranslation = true;
                    createCroppedImage(cropstyle);
                    // applyEffect sets the filter stored in filpos, so the new picture gets the
                    // same filter the old one had.
                    applyEffect(filterName[filpos]);
                    filteredBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
                    bitmap = filteredBitmap;
                    applyMirror(selected_mode);
                    // bitmap goes back to the unfiltered picture. applyMirror has already used
                    // filteredBitmap, and later filter runs start from globBitmap.
                    bitmap = globBitmap;
                    filterclicked = true;
                    // With blur on, the background becomes a blur of the filtered picture rather
                    // than a snapshot of the container.
                    if (blurClicked) {
                        BitmapDrawable background = new BitmapDrawable(getResources(), blur(getApplicationContext(), filteredBitmap));
                        imageContainerLayout.setBackground(background);
                        filteredBackground.recycle();
                    }
                    // The new imgLay was added last and sits above the overlays, so the visible
                    // ones are raised again in texture, mask, frame order, leaving the frame on
                    // top.
                    if (textureImage.getVisibility() == View.VISIBLE) {
                        textureImage.bringToFront();
                    }
                    if (maskframe.getVisibility() == View.VISIBLE) {
                        maskframe.bringToFront();
                    }
                    if (frameImage.getVisibility() == View.VISIBLE) {
                        frameImage.bringToFront();
                    }
                } else {
                    if (c != null) c.close();
                    Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                }
            }
        }


    }


    @Override
    public void onBackPressed() {
        stickerView.removeAllline();

        // Back first closes an open text or sticker panel and shows the tab bar. Only when neither
        // panel is open does it ask before finishing.
        if (textStickerOperationLayout.getVisibility() == View.VISIBLE || stickerOperationLayout.getVisibility() == View.VISIBLE) {

            if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
                textStickerOperationLayout.setVisibility(View.GONE);
                textStickerOperationLayout.startAnimation(slide_down);
                mainBottomLayout.setVisibility(View.VISIBLE);
            }

            if (stickerOperationLayout.getVisibility() == View.VISIBLE) {
                stickerOperationLayout.setVisibility(View.GONE);
                stickerOperationLayout.startAnimation(slide_down);
                mainBottomLayout.setVisibility(View.VISIBLE);
            }
        } else {

            // Outside touches can't dismiss this dialog; discard finishes the activity and cancel
            // keeps editing.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.discard_msg))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void addSticker() {
        stickerView.removeAllline();

        // A new sticker always starts from the defaults, not from the settings of the last sticker
        // edited.
        defaultStickerValues();
        // Size is estimated from the line count and length. "Hello!" is one line of 6 characters,
        // giving 80 high and 182 wide (50 + 6 × 22). Multi-line text uses 3.5 per character over
        // all lines, so "ab\ncd" (5 characters, 2 lines) gives 110 high and 67 wide.
        int height = (50 + getLineCount(textstring) * 30);
        int width;

        if (getLineCount(textstring) > 1) {
            width = (50 + (int) ((textstring.length()) * 3.5f));
        } else {
            width = 50 + textstring.length() * 22;
        }

        TextSticker sticker = new TextSticker(this);
        sticker.setWidth(width);
        sticker.setHeight(height);
        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        sticker.setText(textstring);
        // Ids come from tsCount, which rises after each add, so each sticker in a session gets its
        // own id.
        sticker.setid(tsCount);
        sticker.setTextAlign(alignment);
        sticker.setStyle(style);
        // finalTextStyle[0] holds a Typeface style number as text. defaultStickerValues has just
        // set it to NORMAL, so parseInt succeeds on this path.
        sticker.setTypeface(Typeface.create(Typeface.createFromAsset(getAssets(), textfont), Integer.parseInt(finalTextStyle[0])), textfont);
        sticker.setAlpha(fontOpacity);
        sticker.setTextColor(textcolor);
        sticker.resizeText();
        stickerView.addSticker(sticker);
        // The new sticker becomes the edit target, is recorded in textDrawArrayList, and the text
        // panel slides in.
        currentText = sticker;
        textDrawArrayList.add(sticker);
        tsCount++;
        idT = sticker.getid();
        addedText = true;
        textStickerOperationLayout.setVisibility(View.VISIBLE);
        textStickerOperationLayout.startAnimation(slide_up);
    }

    /**
     * Loads a sticker's settings into the shared editing fields, so the next edit starts from what
     * the sticker already has, and sets the shadow and underline buttons to match.
     */
    private void getStickerValues(TextSticker sticker) {
        if (sticker == null) {
            return;
        }
        textstring = sticker.getText();
        textfont = sticker.getFontName();
        finalTextStyle[1] = textfont;
        fontOpacity = sticker.getAlpha();
        alignment = sticker.getAlignment();
        textcolor = sticker.getColor();
        style = sticker.getStyle();
        // A style name outside the four known ones leaves finalTextStyle[0] unchanged.
        switch (style) {
            case "Normal":
                finalTextStyle[0] = String.valueOf(Typeface.NORMAL);
                break;
            case "Bold":
                finalTextStyle[0] = String.valueOf(Typeface.BOLD);
                break;
            case "Italic":
                finalTextStyle[0] = String.valueOf(Typeface.ITALIC);
                break;
            case "Bolditalic":
                finalTextStyle[0] = String.valueOf(Typeface.BOLD_ITALIC);
                break;
        }

        Log.d("stickerValues", textfont + "\n " + finalTextStyle[1]);
        Log.d("stickerValues", "style: " + style + "\n " + finalTextStyle[0]);
        textShadow = sticker.getShadow();
        underline = sticker.getUnderLine();
        if (underline) {
            btn_underline.setBackgroundResource(R.drawable.button_solid);
            btn_underline.setTextColor(Color.WHITE);
        } else {
            btn_underline.setBackgroundResource(R.drawable.button_border);
            btn_underline.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.peach));
        }
        if (textShadow) {
            btn_shadow.setBackgroundResource(R.drawable.button_solid);
            btn_shadow.setTextColor(Color.WHITE);
        } else {
            btn_shadow.setBackgroundResource(R.drawable.button_border);
            btn_shadow.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.peach));
        }

    }

    /**
     * Defaults for a new text sticker: the first font, Normal style, fully opaque (255), centred,
     * black, no underline and no shadow.
     */
    private void defaultStickerValues() {
        textfont = fonts[0];
        style = "Normal";
        fontOpacity = 255;
        alignment = Layout.Alignment.ALIGN_CENTER;
        textcolor = Color.BLACK;
        finalTextStyle[0] = String.valueOf(Typeface.NORMAL);
        finalTextStyle[1] = fonts[0];
        underline = false;
        textShadow = false;
    }

    @RequiresApi(api = 16)
    private void preparation() {

        // onTouch switches panels only when the other kind's panel is already open;
        // onStickerClicked also opens the matching panel from the tab bar.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onTouch(@Nullable Sticker sticker) {
                if (sticker == null)
                    return;
                if (sticker instanceof TextSticker) {
                    // A touched text sticker becomes the edit target, its settings load into the
                    // fields and the opacity bar, and it moves to the top layer.
                    currentText = ((TextSticker) sticker);
                    getStickerValues(currentText);
                    opacitySeekbar.setProgress(fontOpacity);
                    stickerView.swapToTopLayer(stickerView.getStickerPosition(sticker));
                    if (stickerOperationLayout.getVisibility() == View.VISIBLE) {
                        stickerOperationLayout.setVisibility(View.GONE);
                        textStickerOperationLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A touched drawable sticker becomes the target of the flip, rotate and delete
                    // buttons, and the opacity row is rebuilt for it.
                    imageSticker = (sticker);
                    SeekOpacity(imageSticker);
                    if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
                        textStickerOperationLayout.setVisibility(View.GONE);
                        stickerOperationLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onStickerZoomFinished(@Nullable Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@Nullable Sticker sticker) {

            }


            @Override
            public void onStickerDragFinished(@Nullable Sticker sticker) {


            }

            @Override
            public void onStickerDoubleTapped(@Nullable Sticker sticker) {


            }

            @Override
            public void onDoubletap(@Nullable Sticker sticker) {


            }

            @Override
            public void onDrag(@Nullable Sticker sticker) {


            }


            @Override
            public void onStickerClicked(@Nullable Sticker sticker) {
                if (sticker == null)
                    return;

                if (sticker instanceof TextSticker) {
                    // Clicking a text sticker opens the text panel on the font list and loads the
                    // sticker's settings, so the list ticks its font.
                    idT = sticker.getid();
                    booleantext = false;
                    currentText = ((TextSticker) sticker);
                    getStickerValues(currentText);
                    mainBottomLayout.setVisibility(View.GONE);
                    if (textStickerOperationLayout.getVisibility() != View.VISIBLE) {
                        textStickerOperationLayout.setVisibility(View.VISIBLE);
                        textStickerOperationLayout.startAnimation(slide_up);
                    }
                    adView.animate().translationY(-(adView.getHeight()));
                    stickerView.animate().translationY(-(adView.getHeight()));
                    rvListandFont.setVisibility(View.VISIBLE);
                    colorOpacityLayout.setVisibility(View.GONE);
                    alignmentLayout.setVisibility(View.GONE);
                    if (stickerOperationLayout.getVisibility() == View.VISIBLE) {
                        stickerOperationLayout.setVisibility(View.GONE);
                    }

                    opacitySeekbar.setProgress(fontOpacity);
                    fontListAdapter = new FontListAdapter(false);
                    LinearLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                    manager.isAutoMeasureEnabled();
                    rvListandFont.setLayoutManager(manager);
                    rvListandFont.setAdapter(fontListAdapter);
                    listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                    fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                    fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                    fontListAdapter.notifyDataSetChanged();
                } else {
                    // Clicking a drawable sticker opens its panel with an opacity row built for
                    // that sticker.
                    imageSticker = (sticker);
                    mainBottomLayout.setVisibility(View.GONE);
                    adView.animate().translationY(-(adView.getHeight()));
                    stickerView.animate().translationY(-(adView.getHeight()));
                    opacitySeekbarLayout.setVisibility(View.VISIBLE);
                    SeekOpacity(imageSticker);
                    if (stickerOperationLayout.getVisibility() != View.VISIBLE) {
                        stickerOperationLayout.setVisibility(View.VISIBLE);
                        stickerOperationLayout.startAnimation(slide_up);
                    }
                    if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
                        textStickerOperationLayout.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onStickerDeleted(@Nullable Sticker sticker) {

                // Deleting a sticker whose panel is open closes that panel and clears the matching
                // target. If the panel is already closed, the target field stays set.
                if (sticker instanceof TextSticker) {
                    if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
                        textStickerOperationLayout.setVisibility(View.GONE);
                        mainBottomLayout.setVisibility(View.VISIBLE);
                        mainBottomLayout.startAnimation(slide_up);
                        adView.animate().translationY(0);
                        stickerView.animate().translationY(0);
                        currentText = null;
                    }

                } else {
                    if (stickerOperationLayout.getVisibility() == View.VISIBLE) {
                        stickerOperationLayout.setVisibility(View.GONE);
                        mainBottomLayout.setVisibility(View.VISIBLE);
                        mainBottomLayout.startAnimation(slide_up);
                        adView.animate().translationY(0);
                        stickerView.animate().translationY(0);
                        imageSticker = null;
                    }

                }
            }

            @Override
            public void onTap(@Nullable Sticker sticker) {


            }

            @Override
            public void removeline() {
            }
        });
    }

    /**
     * Takes the panes of the last layout out of imgLay and both pane containers out of the image
     * container, leaving the overlays in place. Every layout builder calls it before building new
     * panes.
     */
    public void removeAllViews() {
        imgLay.removeView(image1);
        imgLay.removeView(image2);
        imgLay.removeView(image3);
        imgLay.removeView(image4);
        imgLay.removeView(image5);
        imgLay.removeView(image6);
        imgLay.removeView(image7);
        imgLay.removeView(image8);
        imgLay.removeView(image9);

        imageContainerLayout.removeView(imgLay);
        imageContainerLayout.removeView(imgL);
    }

    private void initPoints() {
        pf1 = new PointF();
        pf2 = new PointF();
        pf3 = new PointF();
        pf4 = new PointF();
        pf5 = new PointF();
        pf6 = new PointF();
        pf7 = new PointF();
        pf8 = new PointF();
        pf9 = new PointF();

        pf1.x = 0.5f;
        pf1.y = 0.5f;

        pf2.x = 0.5f;
        pf2.y = 0.5f;

        pf3.x = 0.5f;
        pf3.y = 0.5f;

        pf4.x = 0.5f;
        pf4.y = 0.5f;

        pf5.x = 0.5f;
        pf5.y = 0.5f;
        pf6.x = 0.5f;
        pf6.y = 0.5f;

        pf7.x = 0.5f;
        pf7.y = 0.5f;
        pf8.x = 0.5f;
        pf8.y = 0.5f;

        pf9.x = 0.5f;
        pf9.y = 0.5f;
    }


    /**
     * Closes any open sticker panel, then saves each pane's scroll centre into pf1 to pf9 for the
     * next rebuild.
     */
    private void getImageScrollPosition() {

        stickerView.removeAllline();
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

            stickerView.animate().translationY(0);
            adView.animate().translationY(0);
        }
        // Panes that no layout has made yet are null. The exception stops the copying at the first
        // such pane, so earlier centres are saved and later ones keep their old values.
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
     * Sets finalWidth and finalHeight for crop style icropstyle. Styles 0 to 10 are handled; any
     * other value leaves both unchanged.
     */
    private void createCroppedImage(int icropstyle) {

        int maxwidth = screenwidth;
        // Height available for the frame is the screen height less 245 dp. On a 1080 by 1920
        // screen where dpToPx(245) returns 735, maxheight is 1185.
        int maxheight = screenheight - Constant.dpToPx(245);

        switch (icropstyle) {
            case 0:
                // Style 0 is a square as wide as the screen, whatever the available height.
                finalWidth = screenwidth;
                finalHeight = screenwidth;
                break;
            // Odd styles fit the available height and derive the width, and even styles from 2 fit
            // the width and derive the height. The width to height ratios run 2:3, 3:2, 3:4, 4:3,
            // 3:5, 5:3, 5:7, 7:5, 9:16 and 16:9.
            case 1:
                finalHeight = maxheight;
                // This case multiplies before dividing, unlike the others: with maxheight 1185 the
                // width is 2370 / 3 = 790.
                finalWidth = (maxheight * 2) / 3;
                break;
            case 2:
                finalWidth = maxwidth;
                // Division comes first, so the result is (1080 / 3) × 2 = 720; for sizes that
                // don't divide evenly, this can be a few pixels smaller than multiplying first.
                finalHeight = (maxwidth / 3) * 2;
                break;
            case 3:
                // With maxheight 1185 this gives (1185 / 4) × 3 = 296 × 3 = 888 wide by 1185 high.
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
                // With maxheight 1185: 1185 / 16 = 74, and 74 × 9 = 666 wide.
                finalWidth = (maxheight / 16) * 9;
                finalHeight = maxheight;
                break;
            case 10:
                finalWidth = maxwidth;
                // 1080 / 16 = 67, so the height is 67 × 9 = 603 rather than the exact 607.5.
                finalHeight = (maxwidth / 16) * 9;
                break;
        }
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap the size of the view: its background first, or
     * white if it has none, then the view itself. The view must already be laid out, because
     * createBitmap throws for a zero width or height.
     */
    private Bitmap getBitmapFromView(View view) {

        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();

        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Returns a blurred bitmap at 0.4 of the original size. Callers set it as a background
     * drawable, which stretches it back over the view.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static Bitmap blur(Context context, Bitmap original) {

        // Scaling without filtering samples the nearest pixels, and the blur smooths the result
        // afterwards. A 1080-pixel side becomes 432.
        Bitmap resized = Bitmap.createScaledBitmap(original, Math.round(original.getWidth() * BITMAP_SCALE), Math.round(original.getHeight() * BITMAP_SCALE), false);
        final Bitmap output = Bitmap.createBitmap(resized);

        // The RenderScript context and script are created and destroyed within each call, so no
        // RenderScript state carries over between calls.
        final RenderScript rs = RenderScript.create(context);
        // U8_4 is the element for four 8-bit channels per pixel, the layout of ARGB_8888 bitmaps.
        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        final Allocation tmpIn = Allocation.createFromBitmap(rs, resized);
        final Allocation tmpOut = Allocation.createFromBitmap(rs, output);
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        // The intrinsic reads tmpIn and writes tmpOut, and copyTo then moves the result into
        // output's pixels.
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(output);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        return output;
    }

    /**
     * Mirror layouts 0 to 4: two panes side by side, each half the frame wide. With finalWidth
     * 1080 and layPadding 0 each is 540 wide and the right one starts at 540; with layPadding 96
     * each is 444 wide and the right one starts at 444.
     */
    public void setImageVertically() {
        removeAllViews();

        // New panes are made each time, so the old listeners and zoom state are dropped with the
        // old views.
        image1 = new TouchImageView(getApplicationContext());
        image1.setScaleType(ScaleType.CENTER_CROP);

        image2 = new TouchImageView(getApplicationContext());
        image2.setScaleType(ScaleType.CENTER_CROP);

        imgLay = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams imglp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imglp.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgLay.setLayoutParams(imglp);

        // The frame size comes from cropstyle, which is how a crop change takes effect on the next
        // rebuild.
        createCroppedImage(cropstyle);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerView.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(((finalWidth / 2) - layPadding), finalHeight - layPadding);
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        image1.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(((finalWidth / 2) - layPadding), finalHeight - layPadding);
        lp3.setMargins(((finalWidth / 2) - layPadding), 0, 0, 0);
        image2.setLayoutParams(lp3);

        imgLay.addView(image1);
        imgLay.addView(image2);

        imageContainerLayout.addView(imgLay);

        // With setTranslation, each pane restores its own stored centre; otherwise only the shared
        // zoom level is set.
        if (setTranslation) {
            image1.setZoom(scale, pf1.x, pf1.y);
            image2.setZoom(scale, pf2.x, pf2.y);
        } else {
            image1.setZoom(scale);
            image2.setZoom(scale);
        }
        // Listeners are attached once the panes exist. They read mode, which applyMirror sets
        // before calling this method.
        image1scrollTouch();
        image2scrollTouch();
    }

    /**
     * Mirror layouts 5 to 8: two stacked panes, each half the frame high. With finalHeight 1080
     * and no padding, the lower pane's top margin is 540.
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
        stickerView.setLayoutParams(lp);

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

        // Here the container gets imgLay after the zoom is set, the reverse of setImageVertically;
        // in either order imgLay is the last child and sits above the overlays.
        imageContainerLayout.addView(imgLay);
        image1scrollTouch();
        image2scrollTouch();
    }

    /**
     * Mirror layouts 9 and 10: three columns. Each is finalWidth / 3 − (2 × layPadding) / 3 wide;
     * with 1080 and 96 that is 360 − 64 = 296, the middle one starts at 296 and the right one at
     * 720 − 128 = 592.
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
        stickerView.setLayoutParams(lp);

        RelativeLayout.LayoutParams left_lp = new RelativeLayout.LayoutParams((finalWidth / 3) - ((layPadding * 2) / 3), finalHeight - layPadding);
        left_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        image1.setLayoutParams(left_lp);

        RelativeLayout.LayoutParams center_lp = new RelativeLayout.LayoutParams((finalWidth / 3) - ((layPadding * 2) / 3), finalHeight - layPadding);
        center_lp.setMargins(((finalWidth / 3) - ((layPadding * 2) / 3)), 0, 0, 0);
        image2.setLayoutParams(center_lp);

        RelativeLayout.LayoutParams right_lp = new RelativeLayout.LayoutParams((finalWidth / 3) - ((layPadding * 2) / 3), finalHeight - layPadding);
        // The right margin is two column widths: (finalWidth / 3) × 2 − 2 × ((layPadding × 2) /
        // 3).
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
     * Mirror layouts 11 to 13: three rows, with heights worked out like the columns in
     * setThreeImagesVertically. With finalHeight 1080 and layPadding 96 each row is 296 high, with
     * tops at 0, 296 and 592.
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
        stickerView.setLayoutParams(lp);

        // Each row spans the full finalWidth; the padding is taken only from the heights.
        RelativeLayout.LayoutParams top_lp = new RelativeLayout.LayoutParams(finalWidth, (finalHeight / 3) - ((layPadding * 2) / 3));
        top_lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        image1.setLayoutParams(top_lp);

        RelativeLayout.LayoutParams center_lp = new RelativeLayout.LayoutParams(finalWidth, (finalHeight / 3) - ((layPadding * 2) / 3));
        center_lp.setMargins(0, ((finalHeight / 3) - ((layPadding * 2) / 3)), 0, 0);
        image2.setLayoutParams(center_lp);

        RelativeLayout.LayoutParams bottom_lp = new RelativeLayout.LayoutParams(finalWidth, (finalHeight / 3) - ((layPadding * 2) / 3));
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
     * Mirror layouts 14 to 18: four columns, each finalWidth / 4 − layPadding / 2 wide. With 1080
     * and 96 that is 270 − 48 = 222, at left margins 0, 222, 444 and 666.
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
        stickerView.setLayoutParams(lp);

        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams((finalWidth / 4) - (layPadding / 2), finalHeight - (layPadding / 2));
        lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        image1.setLayoutParams(lp1);

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((finalWidth / 4) - (layPadding / 2), finalHeight - (layPadding / 2));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp2.setMargins((finalWidth / 4) - (layPadding / 2), 0, 0, 0);
        image2.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((finalWidth / 4) - (layPadding / 2), finalHeight - (layPadding / 2));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The third margin is two column widths added term by term: 222 + 222 = 444 with the
        // numbers above.
        lp3.setMargins((finalWidth / 4) - (layPadding / 2) + (finalWidth / 4) - (layPadding / 2), 0, 0, 0);
        image3.setLayoutParams(lp3);

        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams((finalWidth / 4) - (layPadding / 2), finalHeight - (layPadding / 2));
        lp4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // 810 − 144 = 666 with the numbers above, three column widths like the others.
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
     * Mirror layouts 19 to 25: a 2 by 2 grid with panes half the frame wide and high, less
     * layPadding. With a 1080 by 1080 frame and layPadding 96, each pane is 444 by 444, at offsets
     * 0 and 444 on each axis.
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
        stickerView.setLayoutParams(lp);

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
    /*
     * Builds the nine touch image views, places them in a 3x3 grid inside the container
     * and applies the current zoom.
     */
    public void nineImageBoxLayout()
    {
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
        RelativeLayout.LayoutParams imgLayParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgLayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        imgLay.setLayoutParams(imgLayParams);
        createCroppedImage(cropstyle);

        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        stickerView.setLayoutParams(textParams);

        {
            // Each cell is a third of the frame less two thirds of layPadding on each axis. 1080
            // and 96 give 360 − 64 = 296, with cells at 0, 296 and 592 across and down.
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
            params3.setMargins((finalWidth / 3 * 2) - ((layPadding * 2) / 3 * 2), 0, 0, 0);
            image3.setLayoutParams(params3);

            RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
            params4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params4.setMargins(0, (finalHeight / 3) - ((layPadding * 2) / 3), 0, 0);
            image4.setLayoutParams(params4);

            RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(finalWidth / 3 - ((layPadding * 2) / 3), finalHeight / 3 - ((layPadding * 2) / 3));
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

        // All nine panes get the same zoom; with setTranslation each also keeps its own stored
        // centre.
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
    /**
     * Attaches image1's touch and move listeners. Every layout builder calls this again for its
     * new image1, so the listeners always belong to the pane on screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void image1scrollTouch() {

        image1.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // While blur is on, a press re-blurs a snapshot of the panes into the container
                // background, and a release does it again 500 ms later, so the background matches
                // the panes half a second after the finger lifts.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (blurClicked) {
                            Bitmap imageWithBG = getBitmapFromView(imgLay);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), blur(getApplicationContext(), imageWithBG));
                            imageContainerLayout.setBackground(drawable);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (blurClicked) {
                            // The Handler is made on the UI thread and posts back to it, so the
                            // snapshot and the background change run there.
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
        image1.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // keep the mirrored copies in sync with image1's zoom and offset for the current layout
                switch (mode) {
                    // Modes 0, 1 and 4 place image2 to the right of image1. Its zoom is copied,
                    // then its x offset is derived from image1's matrix as getImageWidth −
                    // finalWidth / 2 + layPadding + MTRANS_X. With width 1200, finalWidth 1080,
                    // layPadding 0 and MTRANS_X −300, that is 1200 − 540 − 300 = 360.
                    case 0:
                        image1.getImageMatrix().getValues(matrixValues);
                        image2.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        image2.setOffsetX(initialX);
                        break;
                    case 1:
                        image1.getImageMatrix().getValues(matrixValues);
                        image2.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        image2.setOffsetX(initialX);
                        break;
                    // Modes 2, 3 and 7 apply setZoom(image1) to image2 with no derived offset; in
                    // each of them both panes hold the same bitmap.
                    case 2:
                        image2.setZoom(image1);
                        break;
                    case 3:
                        image2.setZoom(image1);
                        break;
                    case 4:
                        image1.getImageMatrix().getValues(matrixValues);
                        image2.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        image2.setOffsetX(initialX);
                        break;
                    // Stacked modes 5, 6 and 8 derive a y offset the same way from heights and
                    // MTRANS_Y: with height 1200, finalHeight 1080 and MTRANS_Y −300, 1200 − 540 −
                    // 300 = 360.
                    case 5:
                        image1.getImageMatrix().getValues(matrixValues);
                        image2.setZoom(image1);
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image2.setOffsetY(initialY);
                        break;
                    case 6:
                        image1.getImageMatrix().getValues(matrixValues);
                        image2.setZoom(image1);
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image2.setOffsetY(initialY);
                        break;
                    case 7:
                        image2.setZoom(image1);
                        break;
                    case 8:
                        image1.getImageMatrix().getValues(matrixValues);
                        image2.setZoom(image1);
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image2.setOffsetY(initialY);
                        break;
                    // Three-pane modes 9 to 13 copy only the zoom, to image2 and image3.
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
                    // In modes 14 and 15 the right two columns take the derived offset. Because
                    // the columns are a quarter wide, the formula uses a quarter of finalWidth and
                    // half of layPadding: width 1200, finalWidth 1080, layPadding 0 and MTRANS_X
                    // −300 give 1200 − 270 − 300 = 630.
                    case 14:
                        image2.setZoom(image1);
                        image1.getImageMatrix().getValues(matrixValues);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 4) + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image3.setOffsetX(initialX);
                        image4.setOffsetX(initialX);
                        break;
                    case 15:
                        image2.setZoom(image1);
                        image1.getImageMatrix().getValues(matrixValues);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 4) + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image3.setOffsetX(initialX);
                        image4.setOffsetX(initialX);
                        break;
                    case 16:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        break;
                    // Modes 17 and 18 give the offset to image2 and image4, the columns that hold
                    // the other bitmap variant.
                    case 17:
                        image1.getImageMatrix().getValues(matrixValues);
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 4) + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image2.setOffsetX(initialX);
                        image4.setOffsetX(initialX);
                        break;
                    case 18:
                        image1.getImageMatrix().getValues(matrixValues);
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        initialX = image1.getImageWidth() - ((finalWidth) / 4) + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image2.setOffsetX(initialX);
                        image4.setOffsetX(initialX);
                        break;
                    // Box modes 19 to 22: image2 beside image1 takes the x offset, image3 below
                    // takes the y offset, and image4 diagonally opposite takes both.
                    case 19:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image1.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image2.setOffsetX(initialX);
                        image3.setOffsetY(initialY);
                        image4.setOffsetX(initialX);
                        image4.setOffsetY(initialY);
                        break;
                    case 20:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image1.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image2.setOffsetX(initialX);
                        image3.setOffsetY(initialY);
                        image4.setOffsetX(initialX);
                        image4.setOffsetY(initialY);
                        break;
                    case 21:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image1.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image2.setOffsetX(initialX);
                        image3.setOffsetY(initialY);
                        image4.setOffsetX(initialX);
                        image4.setOffsetY(initialY);
                        break;
                    case 22:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image1.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - ((finalWidth) / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - ((finalHeight) / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image2.setOffsetX(initialX);
                        image3.setOffsetY(initialY);
                        image4.setOffsetX(initialX);
                        image4.setOffsetY(initialY);
                        break;
                    // Modes 23 and 24 copy only the zoom to the other three cells.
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
                    // Mode 25 sets the x offset on image2 and image3, and image4 gets the zoom
                    // only.
                    case 25:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image1.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - (finalWidth / 2) + (layPadding) + matrixValues[Matrix.MTRANS_X];
                        image2.setOffsetX(initialX);
                        image3.setOffsetX(initialX);
                        break;
                    // The nine-pane modes copy only the zoom; they are the only cases here that
                    // touch image5 to image9.
                    case 26:
                        image2.setZoom(image1);
                        image3.setZoom(image1);
                        image4.setZoom(image1);
                        image5.setZoom(image1);
                        image6.setZoom(image1);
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
                stickerView.removeAllline();
                // scale and the scroll positions are stored in fields for use outside this
                // listener. pf2 to pf9 are read after their panes have been updated above, so they
                // reflect the new zoom. Panes that no layout has made yet are still null.
                scale = image1.getCurrentZoom();
                // Unlike the other panes' listeners, this one reads the centres itself with null
                // checks rather than through getImageScrollPosition, so it leaves the sticker
                // panels as they are.
                pf1 = image1.getScrollPosition();
                pf2 = image2.getScrollPosition();
                if (image3 != null) pf3 = image3.getScrollPosition();
                if (image4 != null) pf4 = image4.getScrollPosition();
                if (image5 != null) pf5 = image5.getScrollPosition();
                if (image6 != null) pf6 = image6.getScrollPosition();
                if (image7 != null) pf7 = image7.getScrollPosition();
                if (image8 != null) pf8 = image8.getScrollPosition();
                if (image9 != null) pf9 = image9.getScrollPosition();
                Log.d("image1Scale", "XX: " + pf1.x);
                Log.d("image1Scale", "YY: " + pf1.y);

            }
        });

    }
   /**
    * Same blur refresh and zoom sharing as image1scrollTouch, with image2 as the moving pane. It
    * ends with getImageScrollPosition, which also closes any open sticker panel.
    */
   @SuppressLint("ClickableViewAccessibility")
     public void image2scrollTouch(){
      image2.setOnTouchListener(new View.OnTouchListener() {
          @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
          @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
          @Override
          public boolean onTouch(View view, MotionEvent motionEvent) {
              // Press and release refresh the blurred background while blur is on, as for image1.
              switch(motionEvent.getAction()) {
                  case MotionEvent.ACTION_UP:
                      //finger off
                      if(blurClicked) {
                          final Handler handler = new Handler();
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
                switch(mode) {
                    // Mode 14: image3 and image4 take an x offset from image2's MTRANS_X, with the
                    // width term read from image1 after it has received image2's zoom.
                    case 14:
                        image1.setZoom(image2);
                        image2.getImageMatrix().getValues(matrixValues);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        initialX = image1.getImageWidth() - finalWidth/4 + layPadding/2 + matrixValues[Matrix.MTRANS_X];
                        image3.setOffsetX(initialX);
                        image4.setOffsetX(initialX);
                        break;
                    // Box modes 19 to 22 seen from the top-right cell: image1 takes the x offset,
                    // image4 below takes the y offset, and image3 diagonally opposite takes both.
                    case 19:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image2.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - finalWidth/2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetX(initialX);
                        image3.setOffsetX(initialX);
                        image3.setOffsetY(initialY);
                        image4.setOffsetY(initialY);
                        break;
                    case 20:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image2.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - finalWidth/2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetX(initialX);
                        image3.setOffsetX(initialX);
                        image3.setOffsetY(initialY);
                        image4.setOffsetY(initialY);
                        break;
                    case 21:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image2.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - finalWidth/2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetX(initialX);
                        image3.setOffsetX(initialX);
                        image3.setOffsetY(initialY);
                        image4.setOffsetY(initialY);
                        break;
                    case 22:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image2.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - finalWidth/2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetX(initialX);
                        image3.setOffsetX(initialX);
                        image3.setOffsetY(initialY);
                        image4.setOffsetY(initialY);
                        break;
                    case 15:
                        image1.setZoom(image2);
                        image2.getImageMatrix().getValues(matrixValues);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        initialX = image1.getImageWidth() - finalWidth/4 + layPadding/2 + matrixValues[Matrix.MTRANS_X];
                        image3.setOffsetX(initialX);
                        image4.setOffsetX(initialX);
                        break;
                    // Modes 17 and 18 from image2 give the offset to image1 and image3, the
                    // columns that hold the other bitmap variant.
                    case 17:
                        image2.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        initialX = image1.getImageWidth() - finalWidth/4 + layPadding/2 + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        image3.setOffsetX(initialX);
                        break;
                    case 18:
                        image2.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        initialX = image1.getImageWidth() - finalWidth/4 + layPadding/2 + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        image3.setOffsetX(initialX);
                        break;
                    // Mode 25 from image2 sets the x offset on image1 and image4.
                    case 25:
                        image1.setZoom(image2);
                        image3.setZoom(image2);
                        image4.setZoom(image2);
                        image2.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - finalWidth/2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        image4.setOffsetX(initialX);
                        break;
                    // Modes 16, 23 and 24 copy only the zoom to the other three panes.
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
                    // Three-pane modes 9 to 13 copy only the zoom.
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
                    // Nine-pane modes: image2 passes its zoom to all eight other panes.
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
                    // Modes 0, 1 and 4 from the right pane: image1 takes an offset built from
                    // image2's own width and MTRANS_X, the reverse of the image1 case.
                    case 1:
                        image2.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image2);
                        initialX = image2.getImageWidth() - finalWidth/2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        break;
                    case 0:
                        image2.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image2);
                        initialX = image2.getImageWidth() - finalWidth/2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        break;
                    case 4:
                        image2.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image2);
                        initialX = image2.getImageWidth() - finalWidth/2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        break;
                    // Modes 2, 3 and 7 copy only the zoom.
                    case 2:
                        image1.setZoom(image2);
                        break;
                    case 7:
                        image1.setZoom(image2);
                        break;
                    case 3:
                        image1.setZoom(image2);
                        break;
                    // Stacked modes 5, 6 and 8: image1 above takes a y offset built from image2's
                    // height and MTRANS_Y.
                    case 5:
                        image2.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image2);
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetY(initialY);
                        break;
                    case 6:
                        image2.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image2);
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetY(initialY);
                        break;
                    case 8:
                        image2.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image2);
                        initialY = image2.getImageHeight() - finalHeight/2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetY(initialY);
                        break;
                }
                // The shared zoom and all centres are saved, so the next rebuild restores them.
                scale = image2.getCurrentZoom();
                getImageScrollPosition();
            }
        });

    }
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
                    // Blur refresh on press and 500 ms after release, as for the first two panes.
                    case MotionEvent.ACTION_DOWN: {
                        if (blurClicked) {
                            Bitmap bitmap = getBitmapFromView(imgLay);
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap));
                            imageContainerLayout.setBackground(drawable);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (blurClicked) {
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
                return true;
            }
        });

        image3.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                switch (mode) {
                    // Three-pane modes 9 to 13 copy only the zoom.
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
                        image3.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        // MTRANS_X is the X translation of image3's image matrix. The others get the
                        // same offset, shifted by a quarter of the final width and half the
                        // padding. Example: image width 800, finalWidth 1000, layPadding 10, MTRANS_X
                        // = -40 gives 800 - 250 + 5 - 40 = 515. finalWidth / 4 and layPadding / 2
                        // are integer divisions, so 1002 / 4 is still 250 and 11 / 2 is 5.
                        initialX = image1.getImageWidth() - (finalWidth / 4) + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        image2.setOffsetX(initialX);
                        break;
                    // Mode 15 computes the offset exactly as mode 14; only the bitmaps differ.
                    case 15:
                        image3.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        initialX = image1.getImageWidth() - (finalWidth / 4) + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        image2.setOffsetX(initialX);
                        break;
                    // Mode 16 shows one bitmap in all four columns and copies only the zoom.
                    case 16:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        break;
                    // Modes 17 and 18 from image3 give the offset to image2 and image4, the
                    // columns holding the other bitmap variant.
                    case 17:
                        image3.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        initialX = image1.getImageWidth() - (finalWidth / 4) + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image2.setOffsetX(initialX);
                        image4.setOffsetX(initialX);
                        break;
                    case 18:
                        image3.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        initialX = image1.getImageWidth() - (finalWidth / 4) + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image2.setOffsetX(initialX);
                        image4.setOffsetX(initialX);
                        break;
                    case 19:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image3.getImageMatrix().getValues(matrixValues);
                        // This uses half the final width and the whole padding, where modes 14 to
                        // 18 use a quarter and half. With image width 800, finalWidth 1000,
                        // layPadding 10 and MTRANS_X = -40, initialX is 800 - 500 + 10 - 40 = 270.
                        // initialY works the same way from the heights and MTRANS_Y, the Y
                        // translation.
                        initialX = image1.getImageWidth() - (finalWidth / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - (finalHeight / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        // From the bottom-left cell, image1 above takes the y offset, image4
                        // beside it takes the x offset, and image2 diagonally opposite takes both.
                        image1.setOffsetY(initialY);
                        image2.setOffsetX(initialX);
                        image2.setOffsetY(initialY);
                        image4.setOffsetX(initialX);
                        break;
                    case 20:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image3.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - (finalWidth / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - (finalHeight / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetY(initialY);
                        image2.setOffsetX(initialX);
                        image2.setOffsetY(initialY);
                        image4.setOffsetX(initialX);
                        break;
                    case 21:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image3.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - (finalWidth / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - (finalHeight / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetY(initialY);
                        image2.setOffsetX(initialX);
                        image2.setOffsetY(initialY);
                        image4.setOffsetX(initialX);
                        break;
                    case 22:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image3.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - (finalWidth / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - (finalHeight / 2) + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetY(initialY);
                        image2.setOffsetX(initialX);
                        image2.setOffsetY(initialY);
                        image4.setOffsetX(initialX);
                        break;
                    // Modes 23 and 24 copy only the zoom.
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
                    // Mode 25 from image3 sets the x offset on image1 and image4.
                    case 25:
                        image1.setZoom(image3);
                        image2.setZoom(image3);
                        image4.setZoom(image3);
                        image3.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - (finalWidth / 2) + layPadding + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        image4.setOffsetX(initialX);
                        break;
                    // Nine-pane modes: image3 drives the zoom of the other eight panes.
                    case 26:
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

                // Saving the zoom and centres through getImageScrollPosition also closes any open
                // sticker panel.
                scale = image3.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }
    /**
     * Touch and move listeners for the fourth pane. It exists only in the four- and nine-pane
     * layouts, and only their builders call this method.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void image4scrollTouch() {
        image4.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(17)
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Blur refresh on press and 500 ms after release, as for the other panes.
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

        image4.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                // mode selects the mirror layout; the other views follow image4's zoom and scroll
                switch (mode) {
                    case 14:
                        // The matrix values are copied into matrixValues before initialX is
                        // computed, because MTRANS_X is the translate-X entry of image4's current
                        // image matrix.
                        image4.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        // Derived x offset for the mirrored copies. Integer division applies to
                        // finalWidth / 4 and layPadding / 2 before the float sum. For example,
                        // with image width 800, finalWidth 1000, layPadding 10 and MTRANS_X = -50, the
                        // result is 800 - 250 + 5 - 50 = 505. With an odd layPadding such as 5,
                        // the half rounds down to 2.
                        initialX = image1.getImageWidth() - finalWidth / 4 + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        image2.setOffsetX(initialX);
                        break;

                    // Mode 15 uses the mode 14 formula; only the bitmaps differ.
                    case 15:
                        image4.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        initialX = image1.getImageWidth() - finalWidth / 4 + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        image2.setOffsetX(initialX);
                        break;
                    // Mode 16 copies only the zoom.
                    case 16:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        break;
                    // Modes 17 and 18: image4 passes the offset to image1 and image3, the columns
                    // holding the other bitmap variant.
                    case 17:
                        image4.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        initialX = image1.getImageWidth() - finalWidth / 4 + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        image3.setOffsetX(initialX);
                        break;
                    case 18:
                        image4.getImageMatrix().getValues(matrixValues);
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        initialX = image1.getImageWidth() - finalWidth / 4 + (layPadding / 2) + matrixValues[Matrix.MTRANS_X];
                        image1.setOffsetX(initialX);
                        image3.setOffsetX(initialX);
                        break;

                    case 19:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);

                        image4.getImageMatrix().getValues(matrixValues);
                        // Unlike the quarter-width layouts, this uses half of finalWidth and the
                        // full layPadding. With width 800, finalWidth 1000, layPadding 10 and MTRANS_X
                        // = -50, the result is 800 - 500 + 10 - 50 = 260.
                        initialX = image1.getImageWidth() - finalWidth / 2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        // Same rule on the vertical axis. MTRANS_Y is the translate-Y entry that
                        // android.graphics.Matrix.getValues writes at index 5.
                        initialY = image1.getImageHeight() - finalHeight / 2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        // From the bottom-right cell, image3 beside it takes the x offset, image2
                        // above takes the y offset, and image1 diagonally opposite takes both.
                        image1.setOffsetX(initialX);
                        image1.setOffsetY(initialY);
                        image2.setOffsetY(initialY);
                        image3.setOffsetX(initialX);
                        break;
                    case 20:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        image4.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - finalWidth / 2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - finalHeight / 2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetX(initialX);
                        image1.setOffsetY(initialY);
                        image2.setOffsetY(initialY);
                        image3.setOffsetX(initialX);
                        break;
                    case 21:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        image4.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - finalWidth / 2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - finalHeight / 2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetX(initialX);
                        image1.setOffsetY(initialY);
                        image2.setOffsetY(initialY);
                        image3.setOffsetX(initialX);
                        break;
                    case 22:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);
                        image4.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - finalWidth / 2 + layPadding + matrixValues[Matrix.MTRANS_X];
                        initialY = image1.getImageHeight() - finalHeight / 2 + layPadding + matrixValues[Matrix.MTRANS_Y];
                        image1.setOffsetX(initialX);
                        image1.setOffsetY(initialY);
                        image2.setOffsetY(initialY);
                        image3.setOffsetX(initialX);
                        break;
                    // Modes 23 and 24 copy only the zoom.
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

                    // Mode 25 from image4 sets the x offset on image2 and image3.
                    case 25:
                        image1.setZoom(image4);
                        image2.setZoom(image4);
                        image3.setZoom(image4);

                        image4.getImageMatrix().getValues(matrixValues);
                        initialX = image1.getImageWidth() - finalWidth / 2 + layPadding + matrixValues[Matrix.MTRANS_X];

                        image2.setOffsetX(initialX);
                        image3.setOffsetX(initialX);
                        break;
                    // Nine-pane modes: image4 drives the zoom of the other eight panes.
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

                scale = image4.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }


    /**
     * Pane five is the centre cell and exists only in the nine-cell layouts, so its move listener
     * acts only in modes 26 and 27; in any mode it also saves the zoom and centres.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void image5scrollTouch() {
        image5.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(17)
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Blur refresh on press and 500 ms after release, as for the other panes.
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

        image5.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                switch (mode) {
                    // Both nine-pane modes copy image5's zoom to every other pane.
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
                scale = image5.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }

    /**
     * Touch and move listeners for the middle-right cell of the nine-cell grid, following the same
     * pattern as image5.
     */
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
                // Both nine-pane modes copy image6's zoom to every other pane.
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
                scale = image6.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }


    /**
     * Touch and move listeners for the bottom-left cell of the nine-cell grid; modes 26 and 27
     * fall through to one shared branch.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void image7scrollTouch() {
        image7.setOnTouchListener(new View.OnTouchListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Blur refresh on press and 500 ms after release.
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
                            BitmapDrawable background = new BitmapDrawable(getResources(),blur(getApplicationContext(), bitmap1));
                            imageContainerLayout.setBackground(background);
                        }
                        break;

                }
                return true;
            }
        });
        image7.setOnTouchImageViewListener(new TouchImageView.OnTouchImageViewListener() {
            @Override
            public void onMove() {
                switch (mode) {
                    case 26:
                    case 27:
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
                scale = image7.getCurrentZoom();
                getImageScrollPosition();
            }
        });
    }

    /**
     * Touch and move listeners for the bottom-centre cell of the nine-cell grid, with the same
     * shared branch for modes 26 and 27.
     */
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

    /**
     * Touch and move listeners for the bottom-right cell of the nine-cell grid, with the same
     * shared branch for modes 26 and 27.
     */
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
     * Builds the layout for mirror type mirrorTye and fills its panes: 0 to 4 two columns, 5 to 8
     * two rows, 9 and 10 three columns, 11 to 13 three rows, 14 to 18 four columns, 19 to 25 a 2
     * by 2 grid, and 26 and 27 a 3 by 3 grid. Each pane gets bitmap or a Constant.flip copy of it.
     */
    private void applyMirror(int mirrorTye) {

        // A filtered picture, once made, replaces bitmap, so every rebuild keeps the chosen
        // filter.
        if (filteredBitmap != null) {
            bitmap = filteredBitmap;
        }

        // last_bitmap holds one flipped copy that several panes share, so a layout flips only once
        // per variant.
        Bitmap last_bitmap = null;
        switch (mirrorTye) {

            case 0:
                // mode is set before the panes are built, and the move listeners read it each time
                // a pane moves.
                mode = 0;
                setImageVertically();
                image1.setImageBitmap(bitmap);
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
                // Both panes show the same Constant.flip(bitmap, 2) copy.
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(last_bitmap);
                break;

            case 4:
                mode = 4;
                setImageVertically();
                // Mode 4 is the only two-column mode that uses Constant.flip(bitmap, 1).
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(Constant.flip(bitmap, 1));
                break;

            case 5:
                mode = 5;
                setImageHorizontally();
                image1.setImageBitmap(bitmap);
                // Modes 5 and 6 pair the picture with its Constant.flip(bitmap, 1) copy, in
                // opposite order.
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
                // Mode 8 is the only two-row mode that uses Constant.flip(bitmap, 2).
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
                // Mode 10 repeats one flipped copy in all three columns, where mode 9 repeats the
                // picture itself.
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
                // Mode 13 puts the flipped copy in the middle row, between two copies of the
                // picture.
                image2.setImageBitmap(Constant.flip(bitmap, 2));
                image3.setImageBitmap(bitmap);
                break;


            case 14:
                mode = 14;
                setFourImagesVertically();
                last_bitmap = Constant.flip(bitmap, 2);
                // The left pair shows the picture and the right pair the Constant.flip(bitmap, 2)
                // copy; mode 15 swaps the pairs.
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
                // Mode 16 repeats the unflipped picture in all four columns.
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(bitmap);
                image3.setImageBitmap(bitmap);
                image4.setImageBitmap(bitmap);
                break;


            case 17:
                mode = 17;
                setFourImagesVertically();
                last_bitmap = Constant.flip(bitmap, 2);
                // Mode 17 alternates the picture and the flipped copy column by column; mode 18
                // starts with the flipped copy.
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
                // Each cell gets a different variant: the picture, its flip with argument 2, its
                // flip with argument 1, and that flip-1 copy flipped with argument 2.
                last_bitmap = Constant.flip(bitmap, 1);
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(Constant.flip(bitmap, 2));
                image3.setImageBitmap(last_bitmap);
                image4.setImageBitmap(Constant.flip(last_bitmap, 2));
                break;


            case 20:
                mode = 20;
                setFourImagesBoxLay();
                last_bitmap = Constant.flip(bitmap, 2);
                image1.setImageBitmap(last_bitmap);
                image2.setImageBitmap(bitmap);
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
                // Modes 23 and 24 fill all four cells with one variant, the picture in 23 and its
                // flip-2 copy in 24.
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
                // Mode 25 puts the picture in the left column and the flip-2 copy in the right
                // column.
                image1.setImageBitmap(bitmap);
                image2.setImageBitmap(last_bitmap);
                image3.setImageBitmap(bitmap);
                image4.setImageBitmap(last_bitmap);
                break;

            case 26:
                mode = 26;
                nineImageBoxLayout();
                // Mode 26 fills all nine cells with the flip-2 copy, and mode 27 with the picture
                // itself.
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

            // An unknown type builds nothing and leaves mode and the panes as they were.
            default:

                break;
        }


    }

    /**
     * Counts lines by splitting on a character class, so \n, \r and a literal '|' all count as
     * breaks. Trailing empty pieces are dropped, so "a\n" counts 1, while "a\r\nb" counts 3
     * because the pair leaves an empty piece between. An empty string counts 1.
     */
    public int getLineCount(String string) {

        return string.split("[\n|\r]").length;
    }

    /**
     * Applies every shared editing field to an existing sticker: size from the same estimate as
     * addSticker, then text, alignment, opacity, style, shadow, underline, font and colour. It
     * then replaces the sticker in the sticker view and makes it current.
     */
    private void runtimeTextStickerChanges(TextSticker text) {
        int height = 50 + (getLineCount(textstring) * 30);
        // Same estimate as addSticker, so "Hello!" gives 182 wide and 80 high.
        int width = 50 + (getLineCount(textstring) > 1 ? (int) (3.5f * textstring.length()) : 22 * textstring.length());
        text.setHeight(height);
        text.setWidth(width);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background);
        text.setDrawable(drawable);
        text.setText(textstring);
        text.setTextAlign(alignment);
        text.setAlpha(fontOpacity);
        text.setStyle(style);
        // Shadow and underline are set or removed on every call, so the sticker matches the button
        // states.
        if (textShadow) {
            text.setShadow();
        } else {
            text.removeShadow();
        }
        if (underline) {
            text.drawUnderLine();
        } else {
            text.removeUnderLine();
        }
        // Maps the style name to a Typeface constant; an unknown name keeps the previous number in
        // finalTextStyle[0].
        switch (style) {
            case "Normal":
                finalTextStyle[0] = String.valueOf(Typeface.NORMAL);
                break;
            case "Bold":
                finalTextStyle[0] = String.valueOf(Typeface.BOLD);
                break;
            case "Italic":
                finalTextStyle[0] = String.valueOf(Typeface.ITALIC);
                break;
            case "Bolditalic":
                finalTextStyle[0] = String.valueOf(Typeface.BOLD_ITALIC);
                break;

        }
        // createFromAsset loads the font file and Typeface.create applies the style number.
        // textfont is also handed over, and getStickerValues later reads it back through
        // getFontName.
        text.setTypeface(Typeface.create(Typeface.createFromAsset(getAssets(), textfont), Integer.parseInt(finalTextStyle[0])), textfont);
        text.setTextColor(textcolor);
        text.resizeText();
        stickerView.replace(text);
        currentText = text;
    }

    /**
     * Scales background to exactly newWidth by newHeight, stretching if the aspect ratios differ:
     * 500 by 800 scaled to 1080 by 1080 uses factors 2.16 and 1.35. Filtering is off, so pixels
     * are sampled without smoothing.
     */
    private Bitmap getResizedBitmap(Bitmap background, int newWidth, int newHeight) {
        int width = background.getWidth();
        int height = background.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);

        // "RECREATE" THE NEW BITMAP
        return Bitmap.createBitmap(
                background, 0, 0, width, height, matrix, false);
    }

    /**
     * Sets the GPUImage filter chosen by name. "Original" sets GPUImage's plain filter, which
     * passes the pixels through; any unknown name leaves the current filter unchanged. Gamma,
     * Exposure, Hue and Vignette take their strength from Constant.eff, scaled per filter:
     * Exposure uses eff/4, Hue uses eff*10, and the vignette centre is eff/4 on both axes.
     */
    private void applyEffect(String name) {

        switch (name) {
            case "Original":
                gpuImage.setFilter(new GPUImageFilter());
                break;
            case "Gamma":
                gpuImage.setFilter(new GPUImageGammaFilter(Constant.eff));
                break;
            case "Blur":
                gpuImage.setFilter(new GPUImageGaussianBlurFilter());
                break;
            case "Gray":
                gpuImage.setFilter(new GPUImageGrayscaleFilter());
                break;
            case "Exposure":
                gpuImage.setFilter(new GPUImageExposureFilter(Constant.eff / 4.0f));
                break;
            case "Hue":
                gpuImage.setFilter(new GPUImageHueFilter(Constant.eff * 10.0f));
                break;
            case "Vignette":
                gpuImage.setFilter(new GPUImageVignetteFilter(new PointF(Constant.eff / 4.0f, Constant.eff / 4.0f),
                        new float[]{0.3f, 0.0f, 0.0f}, 0.1f, 0.7f));
                break;
            case "Sepia":
                gpuImage.setFilter(new GPUImageSepiaToneFilter());
                break;
            case "Red":
                // Red, Green and Blue raise one channel by a factor of 1.2 and leave the other two
                // at 1.
                gpuImage.setFilter(new GPUImageRGBFilter(1.2f, 1.0f, 1.0f));
                break;
            case "Green":
                gpuImage.setFilter(new GPUImageRGBFilter(1.0f, 1.2f, 1.0f));
                break;
            case "Blue":
                gpuImage.setFilter(new GPUImageRGBFilter(1.0f, 1.0f, 1.2f));
                break;
            case "Sketch":
                gpuImage.setFilter(new GPUImageSketchFilter());
                break;
            case "Invert":
                gpuImage.setFilter(new GPUImageColorInvertFilter());
                break;
            case "Mono":
                gpuImage.setFilter(new GPUImageMonochromeFilter(
                        1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}
                ));
                break;
            case "Sharpen":
                GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
                sharpness.setSharpness(2.0f);
                gpuImage.setFilter(sharpness);
                break;
            case "Emboss":
                gpuImage.setFilter(new GPUImageEmbossFilter());
                break;
            case "Lookup":
                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                // The lookup filter maps colours through the lookup_amatorka image, which is
                // decoded again each time this case runs.
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                gpuImage.setFilter(lookupFilter);
                break;
            case "Haze":
                gpuImage.setFilter(new GPUImageHazeFilter());
        }

        // While blur is on, a snapshot of the container is kept in filteredBackground; the gallery
        // and filter handlers recycle it once they have set the new blurred background.
        if (blurClicked) {
            filteredBackground = getBitmapFromView(imageContainerLayout);
        }

    }

    /**
     * Decodes an asset image by name. It returns null if the asset can't be opened, after printing
     * the stack trace, or if decoding produces nothing.
     */
    public static Bitmap getbitmapfromsticker(Context context, String name)
    {
        Bitmap bitmap = null;
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        try
        {

            istr = assetManager.open(name);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        }
        catch (IOException e)
        {

            e.printStackTrace();


        }
        return bitmap;

    }



    /**
     * Rebuilds the opacity row for one sticker. It clears opacitySeekbarLayout, sets 15 dp side
     * margins, and adds a row with an icon and a new SeekBar from 0 to 255 that starts at the
     * sticker's alpha and writes each change straight into the sticker.
     */
    private void SeekOpacity(final Sticker activeSticker) {
        opacitySeekbarLayout.removeAllViews();
        opacitySeekbarLayout.invalidate();
        opacitySeekbarLayout.bringToFront();

        // The cast needs opacitySeekbarLayout's parent to be a LinearLayout, since these are
        // LinearLayout params.
        LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) opacitySeekbarLayout.getLayoutParams();
        barParams.setMargins(Constant.dpToPx(15), 0, Constant.dpToPx(15), 0);
        opacitySeekbarLayout.setLayoutParams(barParams);

        final LinearLayout seekbarLayout;

        seekbarLayout = new LinearLayout(getApplicationContext());
        seekbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        seekbarLayout.setLayoutParams(rowParams);
        seekbarLayout.setGravity(Gravity.CENTER);

        ImageView textOpacIcon = new ImageView(getApplicationContext());
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textOpacIcon.setImageResource(R.drawable.st_opacity);
        textOpacIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        iconParams.rightMargin = Constant.dpToPx(20);
        textOpacIcon.setLayoutParams(iconParams);

        seekbarLayout.addView(textOpacIcon);

        // This local bar is separate from the text panel's opacitySeekbar field of the same name.
        final SeekBar opacitySeekbar = new SeekBar(getApplicationContext());
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rowParams.gravity = Gravity.CENTER;

        opacitySeekbar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        opacitySeekbar.getThumb().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);

        final int opacity = activeSticker.getAlpha();
        opacitySeekbar.setLayoutParams(seekBarParams);
        opacitySeekbar.setMax(255);
        opacitySeekbar.setProgress(opacity);
        // activeSticker is captured by the listener, so this bar always changes the sticker it was
        // built for; touching another sticker rebuilds the row for that one.
        opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (activeSticker != null) {
                    activeSticker.setAlpha(i);
                    stickerView.invalidate();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        seekbarLayout.addView(opacitySeekbar);
        opacitySeekbarLayout.addView(seekbarLayout);
        opacitySeekbarLayout.invalidate();

    }

    // Texture Adapter
    class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.ItemRowHolderTexture> {
        /**
         * Three dp converted to pixels, which is 9 at density 3; the selected thumbnail's card
         * gets it as inner padding.
         */
        int paddingPixel = 0;

        public TextureAdapter() {
            final float densityMultiplier = getResources().getDisplayMetrics().density;
            paddingPixel = (int) (3 * densityMultiplier);
        }

        @Override
        public TextureAdapter.ItemRowHolderTexture onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the layout_width and layout_height on the item's root
            // are not applied.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemsof_rv, null);
            return new TextureAdapter.ItemRowHolderTexture(v);
        }

        @Override
        public void onBindViewHolder(TextureAdapter.ItemRowHolderTexture holder, final int position) {
            holder.img.setImageResource(textureThumbArray[position]);
            // Every bind first resets the card to unselected, because a recycled holder may still
            // carry the highlight from another position.
            holder.rel.setCardBackgroundColor(Color.TRANSPARENT);
            holder.rel.setContentPadding(0, 0, 0, 0);
            if (texturePos == position) {

                holder.rel.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                holder.rel.setContentPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
            }

            holder.rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    // Each texture tap counts toward the ad shown on every eighth tap.
                    showInterstitial();
                    setTranslation = true;
                    texturePos = position;
                    // Rebuilds the current layout first, keeping stored centres. If blur is on, it
                    // is then switched off and the layout rebuilt again with no padding and a
                    // white background.
                    applyMirror(selected_mode);

                    if (blurClicked) {
                        blurClicked = false;
                        layPadding = 0;
                        imageContainerLayout.setPadding(layPadding, layPadding, layPadding, layPadding);
                        applyMirror(selected_mode);
                        imageContainerLayout.setBackgroundColor(Color.WHITE);
                        blurImg.setImageResource(R.drawable.ico_edit_blur_normal);
                    }


                    // Constant.my_fx is indexed by strip position, so it must have an entry for
                    // each thumbnail.
                    icon_fx = BitmapFactory.decodeResource(getResources(), Constant.my_fx[position]);

                    textureImage.setVisibility(View.VISIBLE);
                    textureImage.bringToFront();
                    // The texture is stretched to the frame size and raised, then the mask and
                    // frame are raised again if shown, so the frame stays on top.
                    resizedTexture = getResizedBitmap(icon_fx, finalWidth, finalHeight);
                    textureImage.setImageBitmap(resizedTexture);
                    if (maskframe.getVisibility() == View.VISIBLE) {
                        maskframe.bringToFront();
                    }
                    if (frameImage.getVisibility() == View.VISIBLE) {
                        frameImage.bringToFront();
                    }
                    // Rebinding all items moves the highlight to texturePos.
                    notifyDataSetChanged();

                }
            });

        }

        @Override
        public int getItemCount() {
            return textureThumbArray.length;
        }


        class ItemRowHolderTexture extends RecyclerView.ViewHolder {
            ImageView img;
            CardView rel;

            ItemRowHolderTexture(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.recycleImage);
                rel = itemView.findViewById(R.id.backtoHighlight);
            }
        }
    }

    // Frame Adapter
    class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ItemRowHolderFrame> {
        int paddingPixel = 0;

        public FrameAdapter() {
            final float densityMultiplier = getResources().getDisplayMetrics().density;
            paddingPixel = (int) (3 * densityMultiplier);
        }

        @Override
        public FrameAdapter.ItemRowHolderFrame onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemsof_rv, null);
            return new FrameAdapter.ItemRowHolderFrame(v);
        }

        @Override
        public void onBindViewHolder(FrameAdapter.ItemRowHolderFrame holder, final int position) {
            holder.img.setImageResource(frameThumbArray[position]);
            holder.rel.setCardBackgroundColor(Color.TRANSPARENT);
            holder.rel.setContentPadding(0, 0, 0, 0);
            if (framePos == position) {

                holder.rel.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                holder.rel.setContentPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
            }

            holder.rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showInterstitial();
                    setTranslation = true;
                    framePos = position;

                    // A frame replaces the 3D mask, so the mask is hidden before the layout is
                    // rebuilt.
                    if (maskframe.getVisibility() == View.VISIBLE) {

                        maskframe.setVisibility(View.INVISIBLE);
                    }
                    applyMirror(selected_mode);

                    if (blurClicked) {
                        layPadding = 0;
                        blurClicked = false;
                        imageContainerLayout.setPadding(layPadding, layPadding, layPadding, layPadding);
                        applyMirror(selected_mode);
                        imageContainerLayout.setBackgroundColor(Color.WHITE);
                        blurImg.setImageResource(R.drawable.ico_edit_blur_normal);
                    }
                    // The frame bitmap is kept unscaled in icon_frame so that a later crop change
                    // can rescale it.
                    icon_frame = BitmapFactory.decodeResource(getResources(), Constant.my_frames[position]);

                    // The texture is raised first and the frame last, so the frame ends above the
                    // texture.
                    if (textureImage.getVisibility() == View.VISIBLE) {
                        textureImage.bringToFront();
                    }

                    frameImage.setVisibility(View.VISIBLE);
                    frameImage.bringToFront();
                    Log.d("frame", icon_frame + "");
                    // The frame is stretched to exactly finalWidth by finalHeight, the size the
                    // rebuild above has just set.
                    resizedFrame = getResizedBitmap(icon_frame, finalWidth, finalHeight);

                    frameImage.setImageBitmap(resizedFrame);
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return frameThumbArray.length;
        }


        class ItemRowHolderFrame extends RecyclerView.ViewHolder {
            ImageView img;
            CardView rel;

            ItemRowHolderFrame(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.recycleImage);
                rel = itemView.findViewById(R.id.backtoHighlight);
            }
        }
    }


    /*******************************CROP ADAPTER*********************************/
    class CropAdapter extends RecyclerView.Adapter<CropAdapter.ItemRowHolderCrop> {

        @Override
        public ItemRowHolderCrop onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simple_crop_mode, null);
            return new ItemRowHolderCrop(v);
        }

        @Override
        public void onBindViewHolder(ItemRowHolderCrop itemRowHolder, final int i) {
            // crop_icons must have an entry for every position counted by Constant.crop_modes.
            itemRowHolder.crop_mode_icon.setImageResource(Constant.crop_icons[i]);

            itemRowHolder.crop_tv_lay.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClick(View v) {

                    showInterstitial();

                    // The strip position is the crop style, so positions 0 to 10 match the cases
                    // in createCroppedImage.
                    cropPos = i;
                    cropstyle = i;


                    // The rebuild recalculates finalWidth and finalHeight, and the visible
                    // overlays are then rescaled from their kept originals to the new size.
                    applyMirror(selected_mode);

                    if (textureImage.getVisibility() == View.VISIBLE) {
                        resizedTexture = getResizedBitmap(icon_fx, finalWidth, finalHeight);
                        textureImage.setImageBitmap(resizedTexture);

                    }

                    if (maskframe.getVisibility() == View.VISIBLE) {


                        resizedBitmap = getResizedBitmap(icon_mask, finalWidth, finalHeight);
                        maskframe.setImageBitmap(resizedBitmap);


                    }
                    if (frameImage.getVisibility() == View.VISIBLE) {

                        resizedFrame = getResizedBitmap(icon_frame, finalWidth, finalHeight);
                        frameImage.setImageBitmap(resizedFrame);


                    }
                    // All three overlays are raised in texture, mask, frame order, shown or
                    // hidden, which leaves the frame on top.
                    textureImage.bringToFront();
                    maskframe.bringToFront();
                    frameImage.bringToFront();


                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

                    // Keeps the tapped item away from the strip's edges. Tapping the first or
                    // second visible item scrolls to the one before it, unless it is item 0, and
                    // tapping the last or second-last scrolls to the one after. With items 3 to 8
                    // visible, tapping 4 scrolls to 3 and tapping 7 to 8.
                    if (cropPos == firstVisiblePos || cropPos == ++firstVisiblePos) {
                        if (cropPos != 0)
                            recyclerView.smoothScrollToPosition(cropPos - 1);
                    } else if (cropPos == lastVisiblePos || cropPos == --lastVisiblePos) {
                        recyclerView.smoothScrollToPosition(cropPos + 1);
                    }

                    notifyDataSetChanged();
                }
            });


            // The highlight is set on every bind, so a recycled row loses a highlight left over
            // from another position.
            if (cropPos == i) {
                itemRowHolder.crop_tv_lay.setBackgroundResource(R.drawable.background);
            } else {
                itemRowHolder.crop_tv_lay.setBackgroundResource(0);
            }

        }

        @Override
        public int getItemCount() {
            return Constant.crop_modes.length;
        }

        class ItemRowHolderCrop extends RecyclerView.ViewHolder {
            ImageView crop_mode_icon;

            RelativeLayout crop_tv_lay;


            ItemRowHolderCrop(View itemView) {
                super(itemView);

                crop_mode_icon = itemView.findViewById(R.id.tv_cropMode);
                crop_tv_lay = itemView.findViewById(R.id.tv_backgraound);

            }
        }
    }
    /*******************************CROP ADAPTER End*********************************/

    /****************************RECYCLEWR VIWE***************************************/
    class TwoDMirrorAdapter extends RecyclerView.Adapter<TwoDMirrorAdapter.ItemRowHolder> {

        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item, null);
            return new ItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(ItemRowHolder itemRowHolder, final int i) {

            // The thumbnail position equals the mirror type, so Constant.twod_mirror_image must
            // list the thumbnails in applyMirror's order.
            itemRowHolder.img.setImageResource(Constant.twod_mirror_image[i]);

            itemRowHolder.highlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitial();

                    // A 2D choice clears the 3D highlight, hides the 3D mask and records the type
                    // in selected_mode, which later rebuilds reuse.
                    t3dpos = -1;
                    applyMirror(i);
                    selected_mode = i;
                    t2dpos = i;
                    if (maskframe.getVisibility() == View.VISIBLE) {
                        maskframe.setVisibility(View.INVISIBLE);
                    }

                    if (textureImage.getVisibility() == View.VISIBLE) {
                        textureImage.bringToFront();
                    }
                    if (frameImage.getVisibility() == View.VISIBLE) {
                        frameImage.bringToFront();
                    }
                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

                    // Same edge-scrolling rule as the crop strip.
                    if (t2dpos == firstVisiblePos || t2dpos == ++firstVisiblePos) {
                        if (t2dpos != 0)
                            recyclerView.smoothScrollToPosition(t2dpos - 1);
                    } else if (t2dpos == lastVisiblePos || t2dpos == --lastVisiblePos) {
                        recyclerView.smoothScrollToPosition(t2dpos + 1);
                    }

                    notifyDataSetChanged();
                }
            });



            if (t2dpos == i) {
                itemRowHolder.highlight.setBackgroundResource(R.drawable.background);
            } else {
                itemRowHolder.highlight.setBackgroundResource(0);
            }
        }

        @Override
        public int getItemCount() {
            return Constant.twod_mirror_image.length;
        }

        class ItemRowHolder extends RecyclerView.ViewHolder {
            ImageView img;
            RelativeLayout highlight;

            ItemRowHolder(View itemView) {
                super(itemView);

                img = itemView.findViewById(R.id.recycleImage);
                highlight = itemView.findViewById(R.id.backtoHighlight);


            }
        }
    }


    class ThreeDMirrorAdapter extends RecyclerView.Adapter<ThreeDMirrorAdapter.ItemRowHolder3D> {
        /**
         * Whether the current 3D item shows its alternate layout; each repeat tap on the same item
         * flips it.
         */
        boolean isInverse = false;


        @Override
        public ItemRowHolder3D onCreateViewHolder(ViewGroup viewGroup, final int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item, null);
            return new ItemRowHolder3D(v);
        }

        @Override
        public void onBindViewHolder(ItemRowHolder3D itemRowHolder3D, final int i) {

            itemRowHolder3D.img.setImageResource(Constant.mirror_3d[i]);
            itemRowHolder3D.highlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInterstitial();

                    t2dpos = -1;
                    // Choosing a 3D item switches blur off and restores the white background and
                    // the normal blur icon.
                    if (blurClicked) {
                        blurClicked = false;
                        imageContainerLayout.setPadding(layPadding, layPadding, layPadding, layPadding);
                        imageContainerLayout.setBackgroundColor(Color.WHITE);
                        blurImg.setImageResource(R.drawable.ico_edit_blur_normal);
                    }
                    // Mask image for this item, kept unscaled for later crop changes.
                    icon_mask = BitmapFactory.decodeResource(getResources(),
                            Constant.mask_frame[i]);
                    //up to position 20 the translation is applied
                    if (i <= 20) {
                        setTranslation = true;
                        // Items 0 to 20: the first tap gives mirror type 0, and tapping the same
                        // item again alternates between 1 and 0 through isInverse.
                        if (t3dpos == i) {
                            if (!isInverse) {
                                applyMirror(1);
                                selected_mode = 1;
                                isInverse = true;
                            } else {
                                applyMirror(0);
                                selected_mode = 0;
                                isInverse = false;
                            }
                        } else {
                            applyMirror(0);
                            selected_mode = 0;
                            isInverse = false;
                        }
                    } else {
                        // Items above 20 build four-column layouts without stored centres. Items
                        // 21 and 23 start on type 15 and alternate with 14; items 22 and 24 start
                        // on 18 and alternate with 17. Other items above 20 change neither the
                        // layout nor selected_mode, but still update isInverse.
                        setTranslation = false;
                        if (t3dpos == i) {
                            if (!isInverse) {
                                if (i == 21 || i == 23) {
                                    applyMirror(14);
                                    selected_mode = 14;
                                }
                                if (i == 22 || i == 24) {
                                    applyMirror(17);
                                    selected_mode = 17;
                                }
                                isInverse = true;
                            } else {
                                if (i == 21 || i == 23) {
                                    applyMirror(15);
                                    selected_mode = 15;
                                }
                                if (i == 22 || i == 24) {
                                    applyMirror(18);
                                    selected_mode = 18;
                                }
                                isInverse = false;
                            }
                        } else {
                            if (i == 21 || i == 23) {
                                applyMirror(15);
                                selected_mode = 15;
                            }
                            if (i == 22 || i == 24) {
                                applyMirror(18);
                                selected_mode = 18;
                            }

                            isInverse = false;
                        }

                    }
                    // t3dpos is stored after the layout is chosen, because the branches above
                    // compare it with i to detect a repeat tap.
                    t3dpos = i;

                    if (textureImage.getVisibility() == View.VISIBLE) {
                        textureImage.bringToFront();
                    }

                    // The mask is shown and sized to the frame each time, and a visible frame is
                    // hidden; the frame handler does the reverse, so the two are not shown
                    // together.
                    maskframe.setVisibility(View.VISIBLE);
                    maskframe.bringToFront();

                    resizedBitmap = getResizedBitmap(icon_mask, finalWidth, finalHeight);
                    maskframe.setImageBitmap(resizedBitmap);

                    if (frameImage.getVisibility() == View.VISIBLE) {
                        frameImage.setVisibility(View.INVISIBLE);
                    }

                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    // Same edge-scrolling rule as the crop strip, written without changing the
                    // local positions.
                    if (t3dpos == firstVisiblePos || t3dpos == firstVisiblePos + 1) {
                        if (t3dpos != 0)
                            recyclerView.smoothScrollToPosition(t3dpos - 1);
                    } else if (t3dpos == lastVisiblePos || t3dpos == lastVisiblePos - 1) {
                        recyclerView.smoothScrollToPosition(t3dpos + 1);
                    }

                    notifyDataSetChanged();
                }

            });


            // The selected item also shows the shuffle icon, marking that another tap switches its
            // layout.
            if (t3dpos == i) {
                itemRowHolder3D.highlight.setBackgroundResource(R.drawable.background);
                itemRowHolder3D.shuffle.setVisibility(View.VISIBLE);
            } else {
                itemRowHolder3D.highlight.setBackgroundResource(0);
                itemRowHolder3D.shuffle.setVisibility(View.GONE);
            }

        }


        @Override
        public int getItemCount() {
            return Constant.mirror_3d.length;
        }

        class ItemRowHolder3D extends RecyclerView.ViewHolder {
            ImageView img, shuffle;
            RelativeLayout highlight;

            ItemRowHolder3D(View itemView) {
                super(itemView);

                img = itemView.findViewById(R.id.recycleImage);
                highlight = itemView.findViewById(R.id.backtoHighlight);
                shuffle = itemView.findViewById(R.id.shuffle);


            }
        }
    }

    // FILTER
    /*******************************FILTER ADAPTER****************************/
    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemRowHolderFilter> {

        int paddingPixel = 0;

        public FilterAdapter() {


            float density = getResources().getDisplayMetrics().density;
            // Three dp converted to pixels, used as padding on the selected filter's card.
            paddingPixel = (int) (3.0f * density);
        }

        @Override
        public ItemRowHolderFilter onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_recycle_layout, null);
            return new ItemRowHolderFilter(v);
        }

        @Override
        public void onBindViewHolder(ItemRowHolderFilter itemRowHolder, final int position) {

            // Every bind clears the accent first; only the card at filpos gets it back at the end
            // of the bind.
            itemRowHolder.rel.setCardBackgroundColor(Color.TRANSPARENT);
            itemRowHolder.rel.setContentPadding(0, 0, 0, 0);

            // The thumbnail drawable is found by the lower-cased filter name, such as
            // "drawable/gamma"; getIdentifier returns 0 when no drawable has that name.
            itemRowHolder.imgfilter.setImageResource(
                    getResources().getIdentifier("drawable/" + filterName[position].toLowerCase(),
                            null, getPackageName()));
            itemRowHolder.filter_text.setText(filterName[position]);


            itemRowHolder.imgfilter.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @SuppressLint("StaticFieldLeak")
                @Override
                public void onClick(View v) {
                    showInterstitial();

                    // setTranslation is set before the filter runs, so the rebuild in
                    // onPostExecute keeps each pane's centre.
                    setTranslation = true;
                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    if (position == firstVisiblePos || position == firstVisiblePos + 1) {
                        if (position != 0)
                            recyclerView.smoothScrollToPosition(position - 1);
                    } else if (position == lastVisiblePos || position == lastVisiblePos - 1) {
                        recyclerView.smoothScrollToPosition(position + 1);
                    }


                    // Tapping the filter that is already selected does nothing.
                    if (filpos != position) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                // filpos and bitmap are set on the UI thread before the background
                                // work. bitmap starts from the unfiltered picture, so filters
                                // never stack.
                                filpos = position;
                                bitmap = globBitmap;
                                CDialog.showLoading(MyMirrorActivity.this);
                            }

                            @Override
                            protected Void doInBackground(Void... params) {

                                // The filter is rendered off the UI thread. Position 0 is
                                // Original, which renders the picture unchanged.
                                applyEffect(filterName[position]);
                                if (position == 0)
                                    bitmap = globBitmap;
                                filteredBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
                                bitmap = filteredBitmap;
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                CDialog.hideLoading();
                                // Back on the UI thread: applyMirror picks up filteredBitmap,
                                // bitmap returns to the original, and with blur on the background
                                // becomes a blur of the filtered picture.
                                applyMirror(selected_mode);
                                bitmap = globBitmap;
                                filterclicked = true;
                                if (blurClicked) {
                                    BitmapDrawable bd = new BitmapDrawable(getResources(), blur(getApplicationContext(), filteredBitmap));
                                    imageContainerLayout.setBackground(bd);
                                    filteredBackground.recycle();
                                }
                                // Overlays are raised here in mask, frame, texture order, so the
                                // texture ends on top, unlike the texture, mask, frame order used
                                // by the other handlers.
                                maskframe.bringToFront();
                                frameImage.bringToFront();
                                textureImage.bringToFront();
                                notifyDataSetChanged();
                            }
                        }.execute();
                    }

                }
            });
            if (filpos == position) {
                itemRowHolder.rel.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.colorAccent));
                itemRowHolder.rel.setContentPadding(paddingPixel,paddingPixel,paddingPixel,paddingPixel);
            }

        }

        @Override
        public int getItemCount() {
            return filterName.length;
        }

        class ItemRowHolderFilter extends RecyclerView.ViewHolder {
            ImageView imgfilter;
            TextView filter_text;
            CardView rel;

            ItemRowHolderFilter(View itemView) {
                super(itemView);
                imgfilter = itemView.findViewById(R.id.recycleImage);
                filter_text = itemView.findViewById(R.id.txt_effect);
                rel = itemView.findViewById(R.id.filter_rel);

            }
        }
    }

    /*******************************FILTER ADAPTER****************************/

    public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
        /**
         * true lists the four style names; false lists the fonts.
         */
        boolean type;

        FontListAdapter(boolean type) {
            this.type = type;
        }

        @Override
        public int getItemViewType(final int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.font_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
            if (type) {
                viewHolder.textStyle.setText(stylearray[position]);
                // The style row whose name equals style gets the tick.
                if (style.equals(viewHolder.textStyle.getText().toString()))
                    viewHolder.selected.setVisibility(View.VISIBLE);
                else
                    viewHolder.selected.setVisibility(View.INVISIBLE);

                viewHolder.textStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The adapter position picks the Typeface constant. For positions 1 to 3,
                        // the font part of finalTextStyle falls back to fonts[0] when textfont is
                        // null; position 0 copies textfont as it is.
                        switch (viewHolder.getAdapterPosition()) {
                            case 0:
                                finalTextStyle[1] = textfont;
                                finalTextStyle[0] = String.valueOf(Typeface.NORMAL);
                                break;
                            case 1:
                                if (textfont != null) {
                                    finalTextStyle[1] = textfont;
                                } else {
                                    finalTextStyle[1] = fonts[0];
                                }
                                finalTextStyle[0] = String.valueOf(Typeface.BOLD);
                                break;
                            case 2:
                                if (textfont != null) {
                                    finalTextStyle[1] = textfont;
                                } else {
                                    finalTextStyle[1] = fonts[0];
                                }
                                finalTextStyle[0] = String.valueOf(Typeface.ITALIC);
                                break;
                            case 3:
                                if (textfont != null) {
                                    finalTextStyle[1] = textfont;
                                } else {
                                    finalTextStyle[1] = fonts[0];
                                }
                                finalTextStyle[0] = String.valueOf(Typeface.BOLD_ITALIC);
                                break;
                        }
                        // The tapped name becomes style, which runtimeTextStickerChanges maps back
                        // to the same constant.
                        style = viewHolder.textStyle.getText().toString();
                        if (currentText != null)
                            runtimeTextStickerChanges(currentText);
                        notifyDataSetChanged();
                    }
                });

            } else {
                // Each font row is drawn in its own font, loaded from assets on every bind.
                viewHolder.textStyle.setTypeface(Typeface.createFromAsset(getAssets(), fonts[position]));

                // The tick marks the font in finalTextStyle[1], the one the current sticker uses.
                if (fonts[position].equals(finalTextStyle[1]))
                    viewHolder.selected.setVisibility(View.VISIBLE);
                else
                    viewHolder.selected.setVisibility(View.INVISIBLE);

                viewHolder.textStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a font updates both textfont and finalTextStyle[1], redraws the
                        // current sticker and rebinds the list so the tick moves.
                        textfont = fonts[position];
                        finalTextStyle[1] = fonts[position];
                        if (currentText != null)
                            runtimeTextStickerChanges(currentText);
                        notifyDataSetChanged();
                    }
                });

            }
        }

        @Override
        public int getItemCount() {
            return type ? stylearray.length : fonts.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textStyle;
            ImageView selected;
            RelativeLayout lay;

            ViewHolder(View view) {
                super(view);
                lay = view.findViewById(R.id.lay);
                selected = view.findViewById(R.id.image);
                textStyle = view.findViewById(R.id.textStyle);
            }
        }
    }

    public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.ViewHolder> {
        /**
         * Position of the ticked colour. It is 0 for each new adapter, and the colour tab makes a
         * new one on every opening.
         */
        int sel_pos = 0;

        @Override
        public int getItemViewType(final int position) {
            // Position as view type, as in FontListAdapter, so holders are never shared between
            // positions.
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.font_color_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            // Constant.gridColor holds colour strings for Color.parseColor, which throws
            // IllegalArgumentException for text it can't parse.
            holder.fontColor.setBackgroundColor(Color.parseColor(Constant.gridColor[position]));
            // Zero is fully transparent, so the mark's background is cleared on every bind; the
            // mark itself shows only under the chosen colour.
            holder.simg.setBackgroundColor(0);
            holder.simg.setVisibility(sel_pos == position ? View.VISIBLE : View.INVISIBLE);
            holder.fontColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped colour becomes textcolor for the current sticker and for later
                    // edits, and the tick moves to it on rebind.
                    textcolor = Color.parseColor(Constant.gridColor[position]);
                    sel_pos = position;
                    if (currentText != null)
                        runtimeTextStickerChanges(currentText);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return Constant.gridColor.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView fontColor, simg;

            ViewHolder(View view) {
                super(view);
                fontColor = view.findViewById(R.id.colorimg);
                simg = view.findViewById(R.id.simg);
            }
        }
    }



    @SuppressLint("StaticFieldLeak")
    class saveMirror extends AsyncTask<Void, Void, File> {
        /**
         * The view is captured here, on the UI thread, where drawing views belongs; only the file
         * writing happens in doInBackground.
         */
        @Override
        protected void onPreExecute() {
            stickerView.removeAllline();
            stickerView.invalidate();
            savedBitmap = getBitmapFromView(stickerView);
            CDialog.showLoading(MyMirrorActivity.this);
        }

        @Override
        protected File doInBackground(Void... strings) {
            // Saves into a folder named after the app at the root of external storage, creating it
            // if missing. If the folder can't be made, the FileOutputStream below throws and the
            // task returns null.
            File dirToImageSave = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name));
            if (!dirToImageSave.exists()) {
                dirToImageSave.mkdirs();
            }
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + getResources().getString(R.string.app_name);

            // Each save is named from the current time in milliseconds, so saves don't overwrite
            // each other unless two fall in the same millisecond.
            File file = new File(dirPath + "/", "Image" + System.currentTimeMillis() + ".jpg");

            try {
                FileOutputStream fOut = new FileOutputStream(file);
                // Quality 100 is the highest JPEG setting; the gallery entry is added before the
                // stream is closed.
                savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                addImageToGallery(file.getAbsolutePath(), getApplicationContext());
                fOut.close();
            } catch (Exception e) {
                Log.e("SAVE_IMAGE", e.getMessage(), e);
                // null tells onPostExecute that nothing was saved.
                return null;
            }
            return file;
        }

        @Override
        protected void onPostExecute(final File file) {
            super.onPostExecute(file);
            if (file == null) {
                CDialog.hideLoading();
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            // If an interstitial has loaded, it is shown and the result screen opens when the ad
            // closes; otherwise the result screen opens at once with the file path in "path".
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                Intent i = new Intent(getApplicationContext(), Saveimageview.class);
                i.putExtra("path", file.getAbsolutePath());
                startActivity(i);
            }
            // This listener replaces the one showInterstitial set, so after a save, closing the ad
            // opens the result screen instead of loading the next ad.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    Intent i = new Intent(getApplicationContext(), Saveimageview.class);
                    i.putExtra("path", file.getAbsolutePath());
                    startActivity(i);
                }
            });
            CDialog.hideLoading();
        }
    }


}
