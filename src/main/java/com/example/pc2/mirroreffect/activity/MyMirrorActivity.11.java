package com.example.pc2.mirroreffect.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.example.pc2.mirroreffect.R;
import com.example.pc2.mirroreffect.textstickerlib.Sticker;
import com.example.pc2.mirroreffect.textstickerlib.StickerView;
import com.example.pc2.mirroreffect.textstickerlib.TextSticker;
import com.example.pc2.mirroreffect.utils.Constant;
import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {
    public StickerView textSticker;                     // Holds the text stickers
    TextSticker currentText;                            // Used for Current Text Sticker
    RelativeLayout imageContainerLayout;                // Layout for Image View & Background Image
    int layPadding = 0;                                 // Padding of the image container
    int finalWidth, finalHeight;                        // Size textures and frames are scaled to
    RelativeLayout filter;
    ImageView frameImage;
    ImageView textureImage;                             // For Texture
    int selected_mode = 0;                              // Selected mirror mode

    Bitmap filteredBackground;                          // For filter Image after clicking on blur image

    boolean blurClicked = false;                        // For apply blur effect

    ImageView blurImg;                                  // For Blur Image View
    public String textstring = "Hello!";                // For Sticker Text
    public String[] finalTextStyle = new String[2];     // For Sticker Text Style
    public int textcolor = Color.BLACK;                 // For Sticker Text Color
    public boolean textShadow = false;                  // For Sticker Text Shadow
    public boolean underline = false;                   // For Sticker Text Underline
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    // For Text Aligment
    public String textfont;                             // For Changing font
    public int fontOpacity;                             // For choosing Font-Opacity
    LinearLayout opacitySeekbarLayout;                  // For showing Seekbar after Font Opacity is Clicked
    int texturePos = -1;
    int framePos = -1;
    ImageView maskframe;

    String style = "Normal";
    GPUImage gpuImage;
    Bitmap icon_fx;
    Bitmap resizedTexture;
    Bitmap icon_frame;
    Bitmap resizedFrame;
    boolean setTranslation = false;

    private void runtimeTextStickerChanges(TextSticker text) {
        // Each line adds 30 px to a 50 px base, so one line gives 80 and three lines give 140.
        int height = 50 + (getLineCount(textstring) * 30);
        // Width is a rough estimate from character count. A single line uses 22 px per character,
        // so "Hello!" gives 50 + 22*6 = 182. Multi-line text uses only 3.5 px per character of the
        // whole string, since the length spans several lines.
        int width = 50 + (getLineCount(textstring) > 1 ? (int) (3.5f * (float) textstring.length()) : 22 * textstring.length());
        text.setHeight(height);
        text.setWidth(width);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background);
        text.setDrawable(drawable);
        text.setText(textstring);
        text.setTextAlign(alignment);
        text.setAlpha(fontOpacity);
        text.setStyle(style);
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
        // The style name is mapped to a Typeface constant and stored as a string, so it can be
        // parsed back just below.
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
        // finalTextStyle[0] must already hold an integer string here. A style outside the four
        // names below keeps whatever value the last call left there. On the very first call that
        // value is still null and the parse throws. textfont must name a font file under assets.
        text.setTypeface(Typeface.create(Typeface.createFromAsset(getAssets(), textfont), Integer.parseInt(finalTextStyle[0])), textfont);
        text.setTextColor(textcolor);
        text.resizeText();
        // The sticker is replaced in the view before currentText is updated, so currentText always
        // points at the instance that is on screen.
        textSticker.replace(text);
        currentText = text;
    }

    /**
     * Scales each axis independently, so the aspect ratio is not kept. A 500x400 bitmap resized to
     * 1000x600 scales by 2.0 horizontally and 1.5 vertically.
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
     * Sets the GPUImage filter chosen by name. "Original" and any unknown name leave the current
     * filter unchanged. Gamma, Exposure, Hue and Vignette take their strength from Constant.eff,
     * scaled per filter: Exposure uses eff/4, Hue uses eff*10, and the vignette centre is eff/4 on
     * both axes.
     */
    private void applyEffect(String s) {

        switch (s) {
            case "Original":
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
                gpuImage.setFilter(new GPUImageSepiaFilter());
                break;
            case "Red":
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
                // The sharpness is set after construction, because the no-argument constructor
                // uses its own default.
                GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
                sharpness.setSharpness(2.0f);
                gpuImage.setFilter(sharpness);
                break;
            case "Emboss":
                gpuImage.setFilter(new GPUImageEmbossFilter());
                break;
            case "Lookup":
                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                // The lookup image is decoded again on every selection.
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                gpuImage.setFilter(lookupFilter);
                break;
            case "Haze":
                gpuImage.setFilter(new GPUImageHazeFilter());
        }

        // While the blur background is active, the container is snapshotted again so
        // filteredBackground matches the newly applied effect.
        if (blurClicked) {
            filteredBackground = getBitmapFromView(imageContainerLayout);
        }

    }

    /**
     * Returns null when the asset cannot be opened (the exception is only printed) or when the
     * stream does not decode as an image. Callers must handle null.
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
        }
        catch (IOException e)
        {

            e.printStackTrace();


        }
        return bitmap;

    }



    /**
     * Rebuilds the opacity bar for the given sticker inside opacitySeekbarLayout.
     */
    private void SeekOpacity(final Sticker activeSticker) {
        // Old children are cleared first, so repeated calls show one bar instead of stacking
        // several.
        opacitySeekbarLayout.removeAllViews();
        opacitySeekbarLayout.invalidate();
        opacitySeekbarLayout.bringToFront();

        android.widget.LinearLayout.LayoutParams bmm = (android.widget.LinearLayout.LayoutParams) opacitySeekbarLayout.getLayoutParams();
        bmm.setMargins(Constant.dpToPx(15), 0, Constant.dpToPx(15), 0);
        opacitySeekbarLayout.setLayoutParams(bmm);

        final LinearLayout seekbarLayout;

        seekbarLayout = new LinearLayout(getApplicationContext());
        seekbarLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams bm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        seekbarLayout.setLayoutParams(bm);
        seekbarLayout.setGravity(Gravity.CENTER);

        ImageView textOpacIcon = new ImageView(getApplicationContext());
        LinearLayout.LayoutParams bmm2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textOpacIcon.setImageResource(R.drawable.st_opacity);
        textOpacIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        bmm2.rightMargin = Constant.dpToPx(20);
        textOpacIcon.setLayoutParams(bmm2);

        seekbarLayout.addView(textOpacIcon);

        final SeekBar opacitySeekbar = new SeekBar(getApplicationContext());
        LinearLayout.LayoutParams bmm3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bm.gravity = Gravity.CENTER;

        opacitySeekbar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        opacitySeekbar.getThumb().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);

        // The current alpha is read before the listener is attached, so the bar opens at the
        // sticker's present opacity without re-applying it.
        final int opactiy = activeSticker.getAlpha();
        opacitySeekbar.setLayoutParams(bmm3);
        // The range 0..255 matches the sticker alpha range, so progress values pass straight
        // through to setAlpha.
        opacitySeekbar.setMax(255);
        opacitySeekbar.setProgress(opactiy);
        opacitySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (activeSticker != null) {
                    activeSticker.setAlpha(i);
                    // The sticker view is redrawn on each change so the opacity updates live while
                    // dragging.
                    textSticker.invalidate();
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
        int paddingPixel = 0;

        public TextureAdapter() {
            // A 3 dp highlight padding is converted to pixels. At density 2.0 this is 6 px, and
            // the int cast drops any fraction.
            final float densityMultiplier = getResources().getDisplayMetrics().density;
            paddingPixel = (int) (3 * densityMultiplier);
        }

        @Override
        public TextureAdapter.ItemRowHolderTexture onCreateViewHolder(ViewGroup parent, int viewType) {
            View iv = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemsof_rv, null);
            TextureAdapter.ItemRowHolderTexture mh = new TextureAdapter.ItemRowHolderTexture(iv);

            return mh;
        }

        @Override
        public void onBindViewHolder(TextureAdapter.ItemRowHolderTexture holder, final int position) {
            // textureThumbArray and Constant.my_fx are indexed by the same position, so they must
            // have the same length and order.
            holder.img.setImageResource(textureThumbArray[position]);
            // The highlight is reset before it is conditionally reapplied, because recycled
            // holders may still carry the previous selection's colour and padding.
            holder.rel.setCardBackgroundColor(Color.TRANSPARENT);
            holder.rel.setContentPadding(0, 0, 0, 0);
            if (texturePos == position) {

                holder.rel.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                holder.rel.setContentPadding(paddingPixel, paddingPixel, paddingPixel, paddingPixel);
            }

            holder.rel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    showInterstial();
                    // The texture choice is recorded before applyMirror so the mirror redraw
                    // happens in its new state.
                    setTranslation = true;
                    texturePos = position;
                    applyMirror(selected_mode);

                    // Choosing a texture turns off the blur background. The padding goes back to 0
                    // and the mirror is applied again at the restored size, so applyMirror runs
                    // twice in this path.
                    if (blurClicked) {
                        blurClicked = false;
                        layPadding = 0;
                        imageContainerLayout.setPadding(layPadding, layPadding, layPadding, layPadding);
                        applyMirror(selected_mode);
                        imageContainerLayout.setBackgroundColor(Color.WHITE);
                        blurImg.setImageResource(R.drawable.ico_edit_blur_normal);
                    }


                    icon_fx = BitmapFactory.decodeResource(getResources(), Constant.my_fx[position]);

                    // The stacking order is texture first, then the mask frame, then the frame, so
                    // a visible frame always stays on top of the texture.
                    textureImage.setVisibility(View.VISIBLE);
                    textureImage.bringToFront();
                    // The texture is scaled to finalWidth x finalHeight to cover the same area as
                    // the mirrored image.
                    resizedTexture = getResizedBitmap(icon_fx, finalWidth, finalHeight);
                    textureImage.setImageBitmap(resizedTexture);
                    if (maskframe.getVisibility() == View.VISIBLE) {
                        maskframe.bringToFront();
                    }
                    if (frameImage.getVisibility() == View.VISIBLE) {
                        frameImage.bringToFront();
                    }
                    // A full refresh moves the accent highlight from the previous item to the
                    // newly selected one.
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
                img = (ImageView) itemView.findViewById(R.id.recycleImage);
                rel = (CardView) itemView.findViewById(R.id.backtoHighlight);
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
            View iv = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemsof_rv, null);
            FrameAdapter.ItemRowHolderFrame mh = new FrameAdapter.ItemRowHolderFrame(iv);

            return mh;
        }

        @Override
        public void onBindViewHolder(FrameAdapter.ItemRowHolderFrame holder, final int position) {
            // frameThumbArray and Constant.my_frames are indexed by the same position, so they
            // must have the same length and order.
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

                    showInterstial();
                    setTranslation = true;
                    framePos = position;

                    // Choosing a frame hides the mask frame, so only one kind of frame is visible
                    // at a time.
                    if (maskframe.getVisibility() == View.VISIBLE) {

                        maskframe.setVisibility(View.INVISIBLE);
                    }
                    applyMirror(selected_mode);

                    // As with textures, selecting a frame leaves blur mode, restores zero padding
                    // and re-applies the mirror.
                    if (blurClicked) {
                        layPadding = 0;
                        blurClicked = false;
                        imageContainerLayout.setPadding(layPadding, layPadding, layPadding, layPadding);
                        applyMirror(selected_mode);
                        imageContainerLayout.setBackgroundColor(Color.WHITE);
                        blurImg.setImageResource(R.drawable.ico_edit_blur_normal);
                    }
                    icon_frame = BitmapFactory.decodeResource(getResources(), Constant.my_frames[position]);

                    // The texture is raised before the frame, so the frame ends up as the topmost
                    // layer.
                    if (textureImage.getVisibility() == View.VISIBLE) {
                        textureImage.bringToFront();
                    }

                    frameImage.setVisibility(View.VISIBLE);
                    frameImage.bringToFront();
                    Log.d("qqqqqqqqqqq", icon_frame + "");
                    // The frame bitmap is stretched to finalWidth x finalHeight so it lines up
                    // with the texture and the image area.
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
                img = (ImageView) itemView.findViewById(R.id.recycleImage);
                rel = (CardView) itemView.findViewById(R.id.backtoHighlight);
            }
        }
    }


}
