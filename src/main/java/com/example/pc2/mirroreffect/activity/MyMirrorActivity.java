package com.example.pc2.mirroreffect.activity;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.pc2.mirroreffect.R;
import com.example.pc2.mirroreffect.textstickerlib.Sticker;
import com.example.pc2.mirroreffect.textstickerlib.StickerView;
import com.example.pc2.mirroreffect.textstickerlib.TextSticker;
import com.example.pc2.mirroreffect.utils.Constant;
import com.example.pc2.mirroreffect.utils.ImageUtils;
import com.example.pc2.mirroreffect.utils.Preference;
import com.example.pc2.mirroreffect.utils.TouchImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@SuppressWarnings("deprecation")
public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {
    private static final float BLUR_RADIUS = 9.5f;
    private static final float BITMAP_SCALE = 0.4f;
    int screenheight, screenwidth;

    Animation slide_down, slide_up;
    Preference mPreference;
    String[] fonts;

    //Recycler view and adapter
    private class MyCustomLayoutManager extends LinearLayoutManager {

        private Context mContext;
        private static final float MILLISECONDS_PER_INCH = 80.0f;

        MyCustomLayoutManager(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public void setOrientation(int orientation) {
            // Whatever orientation a caller requests, this manager always forces HORIZONTAL, so
            // the bottom strip cannot be switched to vertical through setOrientation.
            super.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(mContext) {

                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    // The scroll direction comes from the enclosing LinearLayoutManager, so the
                    // scroller follows the forced horizontal orientation.
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Scroll speed is a fixed time per inch, divided by density so it looks the
                    // same on every screen. At 80 ms per inch on a 320 dpi screen this gives 0.25
                    // ms per pixel, so a 400 px scroll takes about 100 ms.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };
            // The target position must be set before startSmoothScroll, or the scroller has
            // nowhere to stop.
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }
    }

    MyCustomLayoutManager layoutManager;
    RecyclerView recyclerView, rvListandFont, textColorRecyclerView;

    TwoDMirrorAdapter mirrorAdapter;
    ThreeDMirrorAdapter threeDMirrorAdapter;
    FilterAdapter filterAdapter;
    CropAdapter cropAdapter;
    FrameAdapter frameAdapter;
    TextureAdapter textureAdapter;
    FontListAdapter fontListAdapter;
    FontColorAdapter fontColorAdapter;

    int layPadding = 0;
    Bitmap bitmap, bmap, resizedBitmap, resizedFrame, resizedTexture, globBitmap, filteredBitmap, filteredBackground;
    Bitmap icon_frame, icon_fx, icon_mask;
    String s;
    Bundle extras;
    Drawable d1;
    GPUImage gpuImage;

    //Image view
    TouchImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    LinearLayout imgL, btnLayout, mainBottomLayout, stickerOperationLayout, opacitySeekbarLayout;
    RelativeLayout gallery, textStickerOperationLayout;

    //matrix
    PointF pf1, pf2, pf3, pf4, pf5, pf6, pf7, pf8, pf9;
    float[] a = new float[9];
    float initialX, initialY;
    float scale = 1.0f;
    boolean setTranslation = false;

    //Text based views
    Button btn_shadow, btn_underline;
    SeekBar opacitySeekbar;

    int idT = 1;
    int tsCount = 1;

    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    ArrayList<TextSticker> textDrawArrayList = new ArrayList<>();
    ArrayList<Sticker> stickerList = new ArrayList<>();
    Sticker imageSticker;

    boolean addedText = false;
    boolean newSticker = false;
    int texturePos = -1, framePos = -1;
    int t2dpos = 0, t3dpos = -1, cropPos = 0, filpos = 0;

    public String[] filterName = {"Original", "Gamma", "Blur", "Gray", "Exposure", "Hue", "Vignette", "Sepia", "Red",
            "Green", "Blue", "Mono", "Sharpen", "Emboss", "Lookup", "Haze", "Sketch", "Invert"};
    int[] frameThumbArray = {R.drawable.thum, R.drawable.f_1, R.drawable.f_2, R.drawable.f_3, R.drawable.f_5,
            R.drawable.f_6, R.drawable.f_7, R.drawable.f_8, R.drawable.f_9, R.drawable.f_10, R.drawable.f_11,
            R.drawable.f_12, R.drawable.f_13, R.drawable.f_14, R.drawable.f_15, R.drawable.f_16, R.drawable.f_17,
            R.drawable.f_18, R.drawable.f_4};
    int[] textureThumbArray = {R.drawable.thum, R.drawable.t_1, R.drawable.t_2, R.drawable.t_3, R.drawable.t_4,
            R.drawable.t_5, R.drawable.t_6, R.drawable.t_7, R.drawable.t_8, R.drawable.t_9, R.drawable.t_10,
            R.drawable.t_11, R.drawable.t_12, R.drawable.t_13, R.drawable.t_14, R.drawable.t_15, R.drawable.t_16,
            R.drawable.t_17, R.drawable.t_18};

    ImageView maskframe, frameImage, textureImage, blurImg, stick_h_flip, stick_v_flip, stick_rotate, add_sticker, stickDelete, stickMenuClose
            , aL, aC, aR;
    ImageView fontStyleImg, fontColorImg, alignmentImg, listImage;

    RelativeLayout alignLeft, alignCenter, alignRight, colorOpacityLayout, alignmentLayout, bottomTab;

    TextView textStyle;


    RelativeLayout imageContainerLayout, twoD, threeD, filter, blurScale, cropScale, ic_text_done, ic_text_style, ic_text_type, ic_alignment, ic_add_newText, ic_apply,
            ic_add_text, ic_color, ic_keyboard, addTexture, addFrame, ic_addSticker, apply, imgLay;
    public StickerView textSticker;

    public String textstring = "Hello!", textfont;
    String style = "Normal";
    public String[] finalTextStyle = new String[2];
    public boolean booleantext = false;
    public int textcolor = 0xFF000000, fontOpacity;
    public boolean textShadow = false;
    public boolean underline = false;

    TextSticker currentText;
    int mode = 0, selected_mode = 0, finalWidth, finalHeight;
    boolean twoDclicked = false, threeDclicked = false, filterclicked = false, cropclicked = false, blurClicked = false;
    int cropstyle = 0;
    String[] stylearray = {"Normal", "Bold", "Italic", "Bolditalic"};
    DisplayMetrics displayMetrics;
    AdView adView;
    InterstitialAd iad;
    HorizontalScrollView hsv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mirror_layout_duplicate);

        extras = getIntent().getExtras();
        if (extras != null) {
            s = extras.getString("picture");
        }
        // The interstitial is preloaded at creation so that showInterstial can display it without
        // waiting.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.ad_full));
        AdRequest adRequests = new AdRequest.Builder()
                .build();
        iad.loadAd(adRequests);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The banner is shown only after an ad loads and is removed from the layout on failure, so
        // it does not take space when empty.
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
        findViews();

        maskframe.setVisibility(View.INVISIBLE);
        frameImage.setVisibility(View.INVISIBLE);
        textureImage.setVisibility(View.INVISIBLE);
        // screenheight and screenwidth are read once from the display metrics. They are not
        // updated later, so a rotation or resize leaves them stale until the activity is
        // recreated.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenheight = displayMetrics.heightPixels;
        screenwidth = displayMetrics.widthPixels;

        bottomTab.setVisibility(View.GONE);
        mainBottomLayout.setVisibility(View.VISIBLE);

        recyclerView.setHasFixedSize(true);
        layoutManager = new MyCustomLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);

        // s is still null here if the intent carried no "picture" extra. The decode path then
        // receives null.
        globBitmap = ImageUtils.getInstant().getCompressedBitmap(s);
        bitmap = globBitmap;

        // filteredBitmap is always null during onCreate, so bitmap starts as the decoded original.
        if (filteredBitmap != null)
            bitmap = filteredBitmap;
        image1 = new TouchImageView(getApplicationContext());
        image1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        image2 = new TouchImageView(getApplicationContext());
        image2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imgL = new LinearLayout(getApplicationContext());
        imgL.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 16));

        // createCroppedImage(0) must run before the layout params below, because finalWidth and
        // finalHeight are read right after it.
        createCroppedImage(0);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        textSticker.setLayoutParams(params1);

        // Each half of the 2D mirror gets half of the cropped width, minus padding. For example,
        // with finalWidth 1080 and layPadding 0, each image is 540 px wide.
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(((finalWidth / 2) - layPadding), finalHeight - layPadding);
        image1.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(((finalWidth / 2) - layPadding), finalHeight - layPadding);
        image2.setLayoutParams(params3);

        imgL.addView(image1);
        imgL.addView(image2);

        // Zoom is reset after the views are attached to imgL and before the bitmaps are set, so
        // both halves start from the same unscaled state.
        image1.resetZoom();
        image2.resetZoom();

        imageContainerLayout.addView(imgL);
        imageContainerLayout.addView(maskframe);
        imageContainerLayout.addView(frameImage);
        imageContainerLayout.addView(textureImage);

        image1.setImageBitmap(bitmap);
        // image2 shows a flipped copy of the same bitmap, which produces the mirror effect. The
        // meaning of mode 2 is defined in Constant.flip.
        image2.setImageBitmap(Constant.flip(bitmap, 2));

        image1scrollTouch();
        image2scrollTouch();

        // The pf points are initialised by initPoints() inside findViews, so they are non-null by
        // this point.
        image1.setScrollPosition(pf1.x, pf1.y);
        image2.setScrollPosition(pf2.x, pf2.y);
        // Every transition type is disabled so that adding or removing stickers does not animate
        // the sticker view's layout.
        final LayoutTransition transition = new LayoutTransition();
        transition.disableTransitionType(LayoutTransition.APPEARING);
        transition.disableTransitionType(LayoutTransition.DISAPPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGE_APPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGE_DISAPPEARING);
        transition.disableTransitionType(LayoutTransition.CHANGING);
        textSticker.setLayoutTransition(transition);
        preparation();

        // The "Animated" flag is set only in onAnimationEnd. If the first animation is cancelled,
        // the hint plays again on the next launch.
        if (!mPreference.getBoolean("Animated", false)) {  // Scroll hint on the bottom bar, shown only once
            // The listener is added after start(), but it still fires because the end callback
            // comes on a later frame.
            ObjectAnimator oa = ObjectAnimator.ofInt(hsv, "scrollX", 350);
            oa.setDuration(1000);
            oa.start();
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // After the hint scroll, the bar slides back to its start over 500 ms.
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
        imageContainerLayout = (RelativeLayout) findViewById(R.id.imageContainerLayout);
        twoD = (RelativeLayout) findViewById(R.id.twoD);
        threeD = (RelativeLayout) findViewById(R.id.threeD);
        filter = (RelativeLayout) findViewById(R.id.filter);
        blurScale = (RelativeLayout) findViewById(R.id.blurScale);
        cropScale = (RelativeLayout) findViewById(R.id.cropScale);
        mainBottomLayout = (LinearLayout) findViewById(R.id.mainBottomLayout);
        bottomTab = (RelativeLayout) findViewById(R.id.bottomTab);
        recyclerView = (RecyclerView) findViewById(R.id.bottomRecyclerView);
        apply = (RelativeLayout) findViewById(R.id.apply);
        textStyle = (TextView) findViewById(R.id.textStyle);
        ic_apply = (RelativeLayout) findViewById(R.id.ic_apply);

        imgLay = new RelativeLayout(getApplicationContext());

        gallery = (RelativeLayout) findViewById(R.id.gallaryPicker);
        maskframe = new ImageView(getApplicationContext());
        frameImage = new ImageView(getApplicationContext());
        textureImage = new ImageView(getApplicationContext());
        blurImg = (ImageView) findViewById(R.id.blurImg);

        textStickerOperationLayout = (RelativeLayout) findViewById(R.id.textStickerOperationLayout);
        ic_add_text = (RelativeLayout) findViewById(R.id.text);
        ic_keyboard = (RelativeLayout) findViewById(R.id.keyBoardTab);
        ic_text_style = (RelativeLayout) findViewById(R.id.fontStyleTab);
        ic_text_type = (RelativeLayout) findViewById(R.id.listTab);
        ic_alignment = (RelativeLayout) findViewById(R.id.alignmentTab);
        ic_color = (RelativeLayout) findViewById(R.id.colorTab);
        ic_add_newText = (RelativeLayout) findViewById(R.id.addTextTab);
        ic_text_done = (RelativeLayout) findViewById(R.id.doneTab);
        listImage = (ImageView) findViewById(R.id.img_list);
        fontStyleImg = (ImageView) findViewById(R.id.img_fontStyle);
        alignmentImg = (ImageView) findViewById(R.id.img_align);
        fontColorImg = (ImageView) findViewById(R.id.img_font_color);
        aC = (ImageView) findViewById(R.id.img_aC);
        aL = (ImageView) findViewById(R.id.img_aL);
        aR = (ImageView) findViewById(R.id.img_aR);
        textSticker = (StickerView) findViewById(R.id.str);
        alignLeft = (RelativeLayout) findViewById(R.id.alignLeft);
        alignCenter = (RelativeLayout) findViewById(R.id.alignCenter);
        alignRight = (RelativeLayout) findViewById(R.id.alignRight);
        alignmentLayout = (RelativeLayout) findViewById(R.id.alignmentLayout);
        colorOpacityLayout = (RelativeLayout) findViewById(R.id.colorOpacityLayout);
        rvListandFont = (RecyclerView) findViewById(R.id.rvListandFont);
        opacitySeekbar = (SeekBar) findViewById(R.id.opacitySeekBar);
        textColorRecyclerView = (RecyclerView) findViewById(R.id.textColorGridRecyclerview);
        btn_shadow = (Button) findViewById(R.id.shadow);
        btn_underline = (Button) findViewById(R.id.underline);
        btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
        stickerOperationLayout = (LinearLayout) findViewById(R.id.stickerOperationLayout);
        opacitySeekbarLayout = (LinearLayout) findViewById(R.id.opacity_seekbar_layout);
        stick_h_flip = (ImageView) findViewById(R.id.flipHorizontal);
        stick_v_flip = (ImageView) findViewById(R.id.flipVertical);
        stick_rotate = (ImageView) findViewById(R.id.stickeRotate);
        add_sticker = (ImageView) findViewById(R.id.stickAdd);
        stickDelete = (ImageView) findViewById(R.id.stickDelete);
        ic_addSticker = (RelativeLayout) findViewById(R.id.sticker);
        addFrame = (RelativeLayout) findViewById(R.id.addFrame);
        addTexture = (RelativeLayout) findViewById(R.id.addTexture);
        stickMenuClose = (ImageView) findViewById(R.id.stickMenuClose);
        hsv = (HorizontalScrollView) findViewById(R.id.hsv);

        mPreference = new Preference(getApplicationContext());
        gpuImage = new GPUImage(getApplicationContext());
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

        // displayMetrics is created here, inside findViews. onCreate fills it through getMetrics
        // only after findViews returns, so that call must stay below findViews().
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

        initPoints();
    }

    /**
     * Registers an existing JPEG file with the media store so that gallery apps can see it. The
     * file itself is not written here; filePath must already point to a saved image.
     */
    public static void addImageToGallery(final String filePath, final Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    int clickCnt = 0;

    /**
     * Only every eighth call reaches the show branch: the counter runs 0 through 7, and on 7 it
     * resets to 0. If the ad has not loaded by then, that turn is skipped and counting starts
     * again.
     */
    public void showInterstial() {
        if (clickCnt == 7) {
            if (iad.isLoaded()) {
                iad.show();
            }
            // The listener is attached on each eighth call. On close it requests a fresh ad, so
            // the next show has something loaded.
            iad.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {

                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    iad.loadAd(new AdRequest.Builder().build());
                }
            });
            clickCnt = 0;
        } else {
            clickCnt++;
        }
    }

    /**
     * Text entry dialog. When edit is true, it updates currentText in place. When edit is false,
     * it adds a new text sticker. s is the initial text.
     */
    protected void showInputDialog(final String s, final boolean edit) {
        final Dialog inputD = new Dialog(this);
        inputD.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputD.setContentView(R.layout.input_dialog);
        // The dialog cannot be cancelled, so it closes only through OK with non-empty text or
        // through Cancel.
        inputD.setCancelable(false);
        final EditText editText = (EditText) inputD.findViewById(R.id.edittext);
        editText.setText(s);
        // The cursor is placed at the end of the existing text so that typing appends to it.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
        final Button button = (Button) inputD.findViewById(R.id.okay);
        Button cancel = (Button) inputD.findViewById(R.id.cancel);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input is rejected, but accepted text is stored untrimmed.
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.setError(getString(R.string.et_error));
                } else {
                    textstring = editText.getText().toString();
                    mainBottomLayout.setVisibility(View.GONE);
                    // The ad and the sticker view move up by the banner's height to use the space
                    // freed by hiding the bottom bar. If the banner is GONE, its height is 0 and
                    // nothing moves.
                    adView.animate().translationY(-(adView.getHeight()));
                    textSticker.animate().translationY(-(adView.getHeight()));
                    if (edit) {
                        // In edit mode, a null currentText means OK only closes the dialog and
                        // changes nothing.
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
        // The keyboard is forced visible so the user can type straight away into the pre-filled,
        // end-selected field.
        inputD.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        inputD.show();
    }
}
