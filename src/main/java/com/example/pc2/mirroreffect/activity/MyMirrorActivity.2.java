package com.example.pc2.mirroreffect.activity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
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
import com.google.android.gms.ads.AdView;
import java.util.ArrayList;

/**
 * Editing screen for the mirror effect. One click handler drives every tab: it swaps the shared
 * bottom RecyclerView's adapter, slides the ad and sticker views, toggles blur, and edits the
 * current text sticker.
 */
public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {

    int layPadding = 0, selected_mode = 0;
    boolean twoDclicked = false, threeDclicked = false, filterclicked = false;
    boolean cropclicked = false;
    boolean blurClicked = false;
    int cropstyle = 0;
    public boolean textShadow = false;
    public boolean underline = false;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    AdView adView;
    public StickerView textSticker;
    ArrayList<TextSticker> textDrawArrayList = new ArrayList<>();
    Sticker imageSticker;
    TextSticker currentText; boolean newSticker = false;
    public int fontOpacity;
    Drawable d1;

    int t3dpos = -1;
    boolean setTranslation = false;

    // animation
    Animation slide_up;
    Animation slide_down;

    // buttons
    Button btn_shadow, btn_underline;
    RelativeLayout twoD, threeD, filter, addFrame, addTexture, blurScale, cropScale, alignLeft, alignCenter, alignRight;
    LinearLayout stickerOperationLayout, mainBottomLayout, btnLayout;  RelativeLayout bottomTab, colorOpacityLayout;
    RelativeLayout apply, ic_apply, alignmentLayout, textStickerOperationLayout;
    RelativeLayout imageContainerLayout;
    ImageView stickDelete, stickMenuClose, textureImage, frameImage, maskframe, blurImg;
    RecyclerView recyclerView, rvListandFont;

    TextureAdapter textureAdapter;
    FrameAdapter frameAdapter;
    CropAdapter cropAdapter;
    RecyclerView textColorRecyclerView;
    FilterAdapter filterAdapter;
    ImageView aL, listImage, aC, aR, alignmentImg, fontStyleImg, fontColorImg;
    TextView textStyle;
    TwoDMirrorAdapter mirrorAdapter;
    SeekBar opacitySeekbar;
    ThreeDMirrorAdapter threeDMirrorAdapter;
    FontColorAdapter fontColorAdapter;
    FontListAdapter fontListAdapter;

    @Override
    @SuppressLint("StaticFieldLeak")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onClick(View v) {
        // Every tool tab follows the same pattern. Its highlighted icon is tinted colorPrimary and
        // the sibling icons are tinted peach. A new tab must tint all of its siblings, or two tabs
        // will look selected at once.
        switch (v.getId()) {
            case R.id.keyBoardTab:
                // currentText is read only when at least one text sticker exists. With an empty
                // list, the dialog reopens with whatever Constant.tsString last held.
                if(textDrawArrayList.size() != 0) {
                    Constant.tsString = currentText.getText();
                }
                // The true flag marks an edit of the existing text. The text and addTextTab cases
                // pass false when they create a new sticker.
                showInputDialog(Constant.tsString, true);
                break;
            // These flags record which tool panel is open, and apply clears them all. Other code
            // can check them to know which adapter the RecyclerView holds.
            case R.id.twoD:
                twoDclicked = true;
                // Selection lines are cleared before a panel opens so they do not stay drawn over
                // the image while another tool is active.
                textSticker.removeAllline();
                textSticker.invalidate();
                textStyle.setText(R.string.two_d_style);
                recyclerView.setAdapter(mirrorAdapter);
                // The ad bar slides up by its own height, and the sticker view moves by the same
                // amount so the two stay aligned. Every close path (apply, stickMenuClose,
                // doneTab) must translate both back to 0.
                adView.animate().translationY(-adView.getHeight());
                textSticker.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.threeD:
                textSticker.removeAllline();
                textSticker.invalidate();
                threeDclicked = true;
                textStyle.setText(R.string.three_d_style);
                // Resetting layPadding here means the next blurScale tap takes its "on" branch and
                // adds padding, whatever blur state was shown before.
                layPadding=0;
                recyclerView.setAdapter(threeDMirrorAdapter);
                // The adapter is reused across openings, so it is refreshed to show any state
                // changed since it was last shown.
                threeDMirrorAdapter.notifyDataSetChanged();
                adView.animate().translationY(-adView.getHeight());
                textSticker.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.filter:
                textSticker.removeAllline();
                textSticker.invalidate();
                filterclicked = true;
                textStyle.setText(R.string.filters);
                recyclerView.setAdapter(filterAdapter);
                adView.animate().translationY(-adView.getHeight());
                textSticker.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.cropScale:
                textSticker.removeAllline();
                textSticker.invalidate();
                cropclicked = true;
                textStyle.setText(R.string.crop);
                // Crop always reopens with style 0, not the style last chosen.
                cropstyle = 0;
                recyclerView.setAdapter(cropAdapter);
                adView.animate().translationY(-adView.getHeight());
                textSticker.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.addFrame:
                textSticker.removeAllline();
                textSticker.invalidate();
                textStyle.setText(R.string.frames);
                layPadding=0;
                recyclerView.setAdapter(frameAdapter);
                frameAdapter.notifyDataSetChanged();
                adView.animate().translationY(-adView.getHeight());
                textSticker.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.addTexture:
                textSticker.removeAllline();
                textSticker.invalidate();
                textStyle.setText(R.string.textures);
                layPadding=0;
                recyclerView.setAdapter(textureAdapter);
                textureAdapter.notifyDataSetChanged();
                adView.animate().translationY(-adView.getHeight());
                textSticker.animate().translationY(-adView.getHeight());
                bottomTab.startAnimation(slide_up);
                bottomTab.setVisibility(View.VISIBLE);
                mainBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.ic_apply:

                // The saveMirror task runs outside the UI thread. The StaticFieldLeak suppression
                // on this method covers this inner task.
                new saveMirror().execute();

                break;

            case R.id.gallaryPicker:
                Intent gallIntent = new Intent(Intent.ACTION_PICK);
                gallIntent.setType("image/*");
                // Request code 1 marks a gallery pick. Sticker picks use 1266, so onActivityResult
                // can tell the two apart.
                startActivityForResult(gallIntent, 1);
                break;
            case R.id.apply:
                textSticker.removeAllline();
                textSticker.invalidate();
                // This undoes the upward translation applied when a tool panel opened, so the ad
                // and image go back to their resting place.
                adView.animate().translationY(0);
                textSticker.animate().translationY(0);
                bottomTab.setVisibility(View.GONE);
                mainBottomLayout.startAnimation(slide_up);
                mainBottomLayout.setVisibility(View.VISIBLE);
                textStickerOperationLayout.setVisibility(View.GONE);
                // All panel flags are cleared together, so no tool still counts as open once the
                // main bar is back.
                filterclicked = false;
                twoDclicked = false;
                threeDclicked = false;
                cropclicked = false;
                setTranslation = false;

                break;
            case R.id.sticker:
                Intent stickerIntent = new Intent(MyMirrorActivity.this,CalliStickerGridActivity.class);
                startActivityForResult(stickerIntent,1266);
                break;
            case R.id.stickMenuClose:
                textSticker.removeAllline();
                textSticker.invalidate();
                stickerOperationLayout.setVisibility(View.GONE);
                // The view is set to GONE first and then given the slide-down animation. The
                // animation still plays on the view.
                stickerOperationLayout.startAnimation(slide_down);
                mainBottomLayout.setVisibility(View.VISIBLE);
                adView.animate().translationY(0);
                textSticker.animate().translationY(0);
                break;

            case R.id.stickAdd:
                Intent intent = new Intent(MyMirrorActivity.this,CalliStickerGridActivity.class);
                startActivityForResult(intent,1266);
                break;
            case R.id.stickeRotate:
                // The rotate, delete and flip actions all act on the imageSticker field, which
                // holds the last sticker chosen. If no sticker has been chosen, they receive null.
                textSticker.rotateSticker(imageSticker);
                textSticker.invalidate();
                break;
            case R.id.stickDelete:
                textSticker.remove(imageSticker);
                textSticker.invalidate();
                break;
            case R.id.flipHorizontal:
                textSticker.flipStickerH(imageSticker);
                textSticker.invalidate();
                break;
            case R.id.flipVertical:
                textSticker.flipStickerV(imageSticker);
                textSticker.invalidate();
                break;

            case R.id.blurScale:
                // Leaving blur mode clears the selected 3D position, so no 3D item stays marked as
                // chosen.
                t3dpos=-1;
                textSticker.removeAllline();
                textSticker.invalidate();
                // Mask, frame and texture are hidden before the snapshot, so the blurred
                // background is made from the mirrored photo alone, without overlays.
                maskframe.setVisibility(View.INVISIBLE);
                frameImage.setVisibility(View.INVISIBLE);
                textureImage.setVisibility(View.INVISIBLE);
                Bitmap bitmap = getBitmapFromView(imageContainerLayout);
                d1 = new BitmapDrawable(getResources(), blur(getApplicationContext(), bitmap));
                // Blur is toggled by layPadding, not by blurClicked. A value of zero means blur is
                // off. Turning blur on adds 32dp of padding on every side, so the blurred snapshot
                // shows as a border around the image.
                if (layPadding == 0) {
                    layPadding  = Constant.dpToPx(32);
                    blurClicked=true;
                    imageContainerLayout.setPadding(layPadding, layPadding, layPadding, layPadding);
                    // The mirror is applied again after the padding changes, so it is laid out
                    // inside the new, smaller or larger, content area.
                    applyMirror(selected_mode);
                    // The background is set after applyMirror, and the drawable d1 was built from
                    // the snapshot taken before the padding changed.
                    imageContainerLayout.setBackground(d1);
                    blurImg.setImageResource(R.drawable.blured);
                } else {
                    layPadding=0;
                    blurClicked=false;
                    imageContainerLayout.setPadding(layPadding, layPadding, layPadding, layPadding);
                    applyMirror(selected_mode);
                    // Turning blur off replaces the blurred drawable with plain white behind the
                    // image.
                    imageContainerLayout.setBackgroundColor(Color.WHITE);
                    blurImg.setImageResource(R.drawable.ico_edit_blur_normal);
                }
                break;

            case R.id.doneTab:
                textSticker.removeAllline();
                textSticker.invalidate();
                textStickerOperationLayout.setVisibility(View.GONE);
                textStickerOperationLayout.startAnimation(slide_down);
                adView.animate().translationY(0);
                textSticker.animate().translationY(0);
                mainBottomLayout.setVisibility(View.VISIBLE);
                btnLayout.setVisibility(View.GONE);
                break;
            case R.id.listTab:
                alignmentLayout.setVisibility(View.GONE);
                rvListandFont.setVisibility(View.VISIBLE);
                colorOpacityLayout.setVisibility(View.GONE);
                // The list tab builds a fresh adapter on every tap. It also shows btnLayout, which
                // every other text tab hides.
                fontListAdapter = new FontListAdapter(true);
                LinearLayoutManager liarayoutManager = new GridLayoutManager(getApplicationContext(), 1);
                liarayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                liarayoutManager.isAutoMeasureEnabled();
                rvListandFont.setLayoutManager(liarayoutManager);
                rvListandFont.setAdapter(fontListAdapter);
                btnLayout.setVisibility(View.VISIBLE);
                // MULTIPLY tints the drawable itself, and it keeps the drawable's alpha, so
                // transparent icon areas stay transparent.
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontListAdapter.notifyDataSetChanged();
                break;
            case R.id.text:
                textSticker.removeAllline();
                textSticker.invalidate();
                // These flags are set before the dialog opens, so the dialog result is handled as
                // a new sticker and not as an edit of currentText.
                Constant.fromtext = true;
                newSticker = true;
                btnLayout.setVisibility(View.GONE);
                alignmentLayout.setVisibility(View.GONE);
                colorOpacityLayout.setVisibility(View.GONE);
                rvListandFont.setVisibility(View.VISIBLE);
                // The list is rebuilt so that font choices apply to the sticker about to be
                // created.
                fontListAdapter = new FontListAdapter(false);
                LinearLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                manager.isAutoMeasureEnabled();
                rvListandFont.setLayoutManager(manager);
                rvListandFont.setAdapter(fontListAdapter);

                // default filter color change
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                // A new sticker starts with center alignment, which matches the default value of
                // the alignment field. Only the center icon is highlighted.
                aC.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                aR.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                aL.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);


                // New text stickers always start from this placeholder, which overwrites any text
                // typed earlier.
                Constant.tsString = "Hello!";
                showInputDialog(Constant.tsString, false);
                break;
            case R.id.addTextTab:
                textSticker.removeAllline();
                textSticker.invalidate();
                // This case is the same as the text case. Both start a new sticker with the
                // default font, the center alignment icon and the placeholder text, so a change to
                // one should be made to the other too.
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
                aC.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                aR.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                aL.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);


                Constant.tsString = "Hello!";
                showInputDialog(Constant.tsString, false);
                break;

            case R.id.fontStyleTab:
                alignmentLayout.setVisibility(View.GONE);
                rvListandFont.setVisibility(View.VISIBLE);
                colorOpacityLayout.setVisibility(View.GONE);
                btnLayout.setVisibility(View.GONE);
                fontListAdapter = new FontListAdapter(false);
                LinearLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                layoutManager.isAutoMeasureEnabled();
                rvListandFont.setLayoutManager(layoutManager);
                rvListandFont.setAdapter(fontListAdapter);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                break;
            case R.id.alignmentTab:
                // The alignment buttons replace the font list in the same area, so the list and
                // the color panel are hidden.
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
                alignmentLayout.setVisibility(View.GONE);
                rvListandFont.setVisibility(View.GONE);
                btnLayout.setVisibility(View.GONE);
                colorOpacityLayout.setVisibility(View.VISIBLE);
                // init color Adapter and list
                fontColorAdapter = new FontColorAdapter();
                GridLayoutManager layoutManagers = new GridLayoutManager(getApplicationContext(), 1);
                // A one-span grid laid out horizontally gives a single scrolling row of colors.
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
                // The thumb uses SRC_IN, so its whole shape becomes peach. The track uses MULTIPLY
                // and keeps its shading.
                opacitySeekbar.getThumb().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.SRC_IN);
                // A maximum of 255 matches the 0–255 alpha range, so progress values pass straight
                // through as sticker alpha. For example, progress 128 gives about 50% opacity.
                opacitySeekbar.setMax(255);
                // The seek bar starts at the current sticker's alpha, so opening the tab does not
                // change the text's look.
                if (currentText != null) {
                    opacitySeekbar.setProgress(currentText.getAlpha());
                }
                // The listener is replaced on every opening of this tab, so only one listener is
                // ever active.
                opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                        // When there are no text stickers, moving the bar changes nothing, and
                        // fontOpacity keeps its old value.
                        if(textDrawArrayList.size()!=0) {
                            fontOpacity = i;
                            if (currentText != null) {
                                // The sticker is rebuilt from the activity's shared style fields
                                // (fontOpacity, textShadow, underline, alignment), so each control
                                // only needs to update its own field before this call.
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

                // This is a toggle. The button's look follows the new state: a solid background
                // with white text when the shadow is on, a bordered background with peach text
                // when it is off.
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
                // With no current sticker, the new shadow state is only stored and applies to
                // later changes.
                if (currentText != null) {
                    runtimeTextStickerChanges(currentText);
                }

                break;
            case R.id.underline:

                // The underline toggle uses the same on/off button look as the shadow toggle.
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


            case R.id.alignLeft:
                // ALIGN_NORMAL means start-aligned. That is left for left-to-right text but right
                // for right-to-left text. ALIGN_OPPOSITE below flips it the same way.
                alignment = Layout.Alignment.ALIGN_NORMAL;

                if (currentText != null) {
                    runtimeTextStickerChanges(currentText);
                }
                // The alignment tab stays highlighted along with the chosen alignment icon, so the
                // parent tab and the sub-option both show as active.
                aL.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                aC.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                aR.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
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
                aL.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                aC.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                aR.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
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
                aL.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                aC.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                aR.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                listImage.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                fontStyleImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);
                alignmentImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                fontColorImg.getDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.peach), PorterDuff.Mode.MULTIPLY);

                break;
        }
    }


}
