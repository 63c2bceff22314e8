package com.example.pc2.mirroreffect.activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.example.pc2.mirroreffect.R;
import com.example.pc2.mirroreffect.textstickerlib.DrawableSticker;
import com.example.pc2.mirroreffect.textstickerlib.Sticker;
import com.example.pc2.mirroreffect.textstickerlib.StickerView;
import com.example.pc2.mirroreffect.textstickerlib.TextSticker;
import com.example.pc2.mirroreffect.utils.ImageUtils;
import com.example.pc2.mirroreffect.utils.TouchImageView;
import com.google.android.gms.ads.AdView;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {

    public int fontOpacity;
    public StickerView textSticker;
    public String textstring = "Hello!";
    public boolean booleantext = false;
    public int textcolor = Color.BLACK;
    public boolean textShadow = false;
    public boolean underline = false;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public String textfont;
    public String[] finalTextStyle = new String[2];
    public String[] filterName = {"Original", "Gamma", "Blur", "Gray", "Exposure", "Hue", "Vignette", "Sepia", "Red",
            "Green", "Blue", "Mono", "Sharpen", "Emboss", "Lookup", "Haze", "Sketch", "Invert"};
    int idT = 1;
    int tsCount = 1;
    String style = "Normal";
    int filpos = 0;
    boolean setTranslation = false;
    int selected_mode = 0;
    boolean filterclicked = false;
    boolean blurClicked = false;
    int cropstyle = 0;
    String s;
    String[] fonts;
    FontListAdapter fontListAdapter;
    ImageView fontStyleImg, fontColorImg, alignmentImg, listImage;
    RecyclerView rvListandFont;
    LinearLayout stickerOperationLayout, mainBottomLayout;
    RelativeLayout textStickerOperationLayout,
            alignmentLayout, colorOpacityLayout;
    SeekBar opacitySeekbar;
    Button btn_shadow, btn_underline;
    ArrayList<TextSticker> textDrawArrayList = new ArrayList<>();
    ArrayList<Sticker> stickerList = new ArrayList<>();
    boolean addedText = false;
    GPUImage gpuImage;
    Bitmap bitmap, globBitmap, filteredBitmap, filteredBackground;
    AdView adView;
    TouchImageView image1, image2, image3, image4, image5, image6, image7, image8, image9;
    RelativeLayout imgLay;
    LinearLayout imgL;
    PointF pf1, pf2, pf3, pf4, pf5, pf6, pf7, pf8, pf9;
    ImageView textureImage, maskframe, frameImage;
    Animation slide_up, slide_down;
    RelativeLayout imageContainerLayout;
    LinearLayout opacitySeekbarLayout;
    Sticker imageSticker;
    TextSticker currentText;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final int ADD_TXT_ACTIVITY_STATUS = 120;
        if (requestCode == ADD_TXT_ACTIVITY_STATUS && resultCode == RESULT_OK) {
            if (data != null) {

                // Text from the add-text screen becomes a new text sticker. The bottom bar and ad
                // slide up by the ad's height so the sticker tools have room.
                textstring = data.getStringExtra("myText");
                mainBottomLayout.setVisibility(View.GONE);
                adView.animate().translationY(-(adView.getHeight()));
                textSticker.animate().translationY(-(adView.getHeight()));
                addSticker();
            }
        }
        final int EDIT_ADD_TXT_ACTIVITY_STATUS = 1220;
        // Text from the edit screen replaces the content of the sticker being edited; if no
        // sticker is current, only the stored string changes.
        if (requestCode == EDIT_ADD_TXT_ACTIVITY_STATUS && resultCode == RESULT_OK) {
            if (data != null) {

                textstring = data.getStringExtra("myText");
                mainBottomLayout.setVisibility(View.GONE);
                adView.animate().translationY(-(adView.getHeight()));
                textSticker.animate().translationY(-(adView.getHeight()));
                if (currentText != null) {
                    runtimeTextStickerChanges(currentText);
                }
            }
        }
        // A sticker picked from the asset list comes back as a path inside the app's assets. It is
        // opened as a drawable, added to the canvas, and made the current image sticker, with its
        // opacity controls shown and the text controls hidden.
        if (requestCode == 1266 && resultCode == RESULT_OK) {
            textSticker.removeAllline();

            String stickerimagepathpath = data.getStringExtra("path");
            Log.d("stickerPathhhh", "" + stickerimagepathpath);
            InputStream ims;
            Drawable sticker_drawable;
            try {
                ims = getAssets().open(stickerimagepathpath);
                sticker_drawable = Drawable.createFromStream(ims, null);
                DrawableSticker sticker = new DrawableSticker(sticker_drawable);
                textSticker.addSticker(sticker);
                imageSticker = sticker;
                stickerList.add(sticker);
                mainBottomLayout.setVisibility(View.GONE);
                adView.animate().translationY(-(adView.getHeight()));
                textSticker.animate().translationY(-(adView.getHeight()));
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

        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri photo = data.getData();

                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = this.getContentResolver().query(photo, filePath, null, null, null);
                if (c != null) {
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePath[0]);
                    // Only the first row of the query result is read; the cursor is closed before
                    // decoding the file so it is not held open while the bitmap is built.
                    s = c.getString(columnIndex);
                    c.close();
                    bitmap = ImageUtils.getInstant().getCompressedBitmap(s);
                    // globBitmap keeps the unfiltered decode so that bitmap can be restored after
                    // the filtered copy has been handed to applyMirror, letting later filter
                    // changes start from the original pixels.
                    globBitmap = bitmap;
                    setTranslation = true;
                    // Order matters here: the crop is laid out first, then the selected filter
                    // (filpos indexes filterName) is configured on gpuImage, then the filtered
                    // bitmap is rendered and mirrored with the current mode.
                    createCroppedImage(cropstyle);
                    applyEffect(filterName[filpos]);
                    filteredBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
                    bitmap = filteredBitmap;
                    applyMirror(selected_mode);
                    // Reset to the unfiltered source; applyMirror has already consumed the
                    // filtered copy.
                    bitmap = globBitmap;
                    filterclicked = true;
                    // When the blurred background is active it is rebuilt from the new photo, so
                    // the old background no longer matches and its bitmap is recycled.
                    if (blurClicked) {
                        Bitmap b = gpuImage.getBitmapWithFilterApplied(filteredBitmap);

                        BitmapDrawable background = new BitmapDrawable(getResources(), blur(getApplicationContext(), b));
                        imageContainerLayout.setBackground(background);
                        filteredBackground.recycle();
                    }
                    // The overlay views are raised in this order (texture, then mask, then frame)
                    // so that the frame ends up topmost over the freshly added mirror images.
                    if (textureImage.getVisibility() == View.VISIBLE) {
                        textureImage.bringToFront();
                    }
                    if (maskframe.getVisibility() == View.VISIBLE) {
                        maskframe.bringToFront();
                    }
                    if (frameImage.getVisibility() == View.VISIBLE) {
                        frameImage.bringToFront();
                    }
                } else Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        }


    }


    @Override
    public void onBackPressed() {
        textSticker.removeAllline();

        // Back first closes whichever sticker tool panel is open and restores the main bar; only
        // when neither is open does it ask before discarding the edit.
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

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the user must choose either to discard or to stay.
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

    /**
     * Builds a new text sticker from the default style and the current textstring and makes it the
     * current text. Its size is a rough estimate from line count and length, and resizeText then
     * fits the text. For example, a single line "Hello!" gives width 50 + 6*22 = 182 and height 50
     * + 1*30 = 80.
     */
    private void addSticker() {
        textSticker.removeAllline();

        defaultStickerValues();
        int height = (50 + getLineCount(textstring) * 30);
        int width;

        if (getLineCount(textstring) > 1) {
            // Multi-line text uses a much smaller per-character factor, because the length counts
            // every line while the width only has to hold the longest one.
            width = (50 + (int) ((textstring.length()) * 3.5f));
        } else {
            width = 50 + textstring.length() * 22;
        }

        TextSticker sticker = new TextSticker(this);
        sticker.setWidth(width);
        sticker.setHeight(height);
        sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        sticker.setText(textstring);
        sticker.setid(tsCount);
        sticker.setTextAlign(alignment);
        sticker.setStyle(style);
        // finalTextStyle[0] holds a Typeface style constant as a string and has to parse as an
        // int; defaultStickerValues always sets it before this call.
        sticker.setTypeface(Typeface.create(Typeface.createFromAsset(getAssets(), textfont), Integer.parseInt(finalTextStyle[0])), textfont);
        sticker.setAlpha(fontOpacity);
        sticker.setTextColor(textcolor);
        sticker.resizeText();
        textSticker.addSticker(sticker);
        currentText = sticker;
        textDrawArrayList.add(sticker);
        // tsCount gives each text sticker its own id, which idT then records as the last one
        // created.
        tsCount++;
        idT = sticker.getid();
        addedText = true;
        textStickerOperationLayout.setVisibility(View.VISIBLE);
        textStickerOperationLayout.startAnimation(slide_up);
    }

    /**
     * Loads a tapped sticker's properties into the editing fields so that later edits continue
     * from its current state, and updates the underline and shadow buttons to match.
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
        // Style names other than these four leave finalTextStyle[0] as it was.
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

        Log.d("pppppppppppppppp", textfont + "\n " + finalTextStyle[1]);
        Log.d("pppppppppppppppp", "style: " + style + "\n " + finalTextStyle[0]);
        textShadow = sticker.getShadow();
        underline = sticker.UnderLines();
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
     * Resets the editing fields to the look of a new text sticker: first font, normal style, full
     * opacity (255), centered black text, no underline, no shadow.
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

    /**
     * Wires the canvas callbacks. Touching or clicking a sticker makes it current and switches the
     * tool panel to its kind, text or image. Deleting it hides that panel and returns the bottom
     * bar and the ad to their resting position.
     */
    @RequiresApi(api = 16)
    private void preparation() {

        textSticker.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onTouch(@Nullable Sticker sticker) {
                if (sticker == null)
                    return;
                if (sticker instanceof TextSticker) {
                    currentText = ((TextSticker) sticker);
                    getStickerValues(currentText);
                    opacitySeekbar.setProgress(fontOpacity);
                    // A touched text sticker is moved to the top layer so it stays above the
                    // stickers it overlaps while being edited.
                    textSticker.swapToTopLayer(textSticker.getStickerPosition(sticker));
                    if (stickerOperationLayout.getVisibility() == View.VISIBLE) {
                        stickerOperationLayout.setVisibility(View.GONE);
                        textStickerOperationLayout.setVisibility(View.VISIBLE);
                    }
                } else {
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
                    textSticker.animate().translationY(-(adView.getHeight()));
                    rvListandFont.setVisibility(View.VISIBLE);
                    colorOpacityLayout.setVisibility(View.GONE);
                    alignmentLayout.setVisibility(View.GONE);
                    if (stickerOperationLayout.getVisibility() == View.VISIBLE) {
                        stickerOperationLayout.setVisibility(View.GONE);
                    }

                    opacitySeekbar.setProgress(fontOpacity);
                    // The font list is rebuilt for each click so that it reflects the clicked
                    // sticker. The font-style icon is tinted with the primary color and the other
                    // icons with peach, to mark the active tab.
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
                    imageSticker = (sticker);
                    mainBottomLayout.setVisibility(View.GONE);
                    adView.animate().translationY(-(adView.getHeight()));
                    textSticker.animate().translationY(-(adView.getHeight()));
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

                // Only when the matching panel is open are the bar and ad restored and the current
                // reference cleared.
                if (sticker instanceof TextSticker) {
                    if (textStickerOperationLayout.getVisibility() == View.VISIBLE) {
                        textStickerOperationLayout.setVisibility(View.GONE);
                        mainBottomLayout.setVisibility(View.VISIBLE);
                        mainBottomLayout.startAnimation(slide_up);
                        adView.animate().translationY(0);
                        textSticker.animate().translationY(0);
                        currentText = null;
                    }

                } else {
                    if (stickerOperationLayout.getVisibility() == View.VISIBLE) {
                        stickerOperationLayout.setVisibility(View.GONE);
                        mainBottomLayout.setVisibility(View.VISIBLE);
                        mainBottomLayout.startAnimation(slide_up);
                        adView.animate().translationY(0);
                        textSticker.animate().translationY(0);
                        imageSticker = null;
                    }

                }
            }

            @Override
            public void Ontap(@Nullable Sticker sticker) {


            }

            @Override
            public void removeline() {
            }
        });
    }

    /**
     * Detaches all nine image views and both containers so that a different mirror layout can be
     * built fresh.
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

    /**
     * Every point starts at (0.5, 0.5), the center in normalized coordinates, one for each of the
     * nine image views.
     */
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


}
