package com.example.pc2.mirroreffect.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.pc2.mirroreffect.R;
import com.example.pc2.mirroreffect.textstickerlib.StickerView;
import com.example.pc2.mirroreffect.textstickerlib.TextSticker;
import com.example.pc2.mirroreffect.utils.CDialog;
import com.example.pc2.mirroreffect.utils.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;

public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {


    Bitmap bmap;
    TextView textStyle;
    public StickerView textSticker;
    public String textfont;
    String[] fonts;
    String[] stylearray = {"Normal", "Bold", "Italic", "Bolditalic"};
    // [0] holds the Typeface style as a string, [1] holds the font asset path
    public String[] finalTextStyle = new String[2];
    public int textcolor = Color.BLACK;
    TextSticker currentText;
    String s;
    InterstitialAd iad;

    String style = "Normal";


    /**
     * One adapter serves two lists: type true lists stylearray styles, false lists font asset
     * paths in fonts.
     */
    public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ViewHolder> {
        boolean type;

        FontListAdapter(boolean type) {
            this.type = type;
        }

        /**
         * Each position gets its own view type, so holders are never recycled between rows.
         */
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
                if (style.equals(viewHolder.textStyle.getText().toString()))
                    viewHolder.selected.setVisibility(View.VISIBLE);
                else
                    viewHolder.selected.setVisibility(View.INVISIBLE);

                viewHolder.textStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Positions follow stylearray: 0 Normal, 1 Bold, 2 Italic, 3 Bolditalic.
                        switch (viewHolder.getAdapterPosition()) {
                            case 0:
                                // Unlike the other cases, Normal keeps textfont even when it is
                                // null, so finalTextStyle[1] can be null after choosing Normal
                                // first.
                                finalTextStyle[1] = textfont;
                                finalTextStyle[0] = String.valueOf(Typeface.NORMAL);
                                break;
                            case 1:
                                if (textfont != null) {
                                    finalTextStyle[1] = textfont;
                                } else {
                                    // With no font chosen yet, the first asset font is used so the
                                    // styled Typeface has an asset to load from.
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
                        // The label text is what the highlight check in onBindViewHolder compares
                        // against, so it must match a stylearray entry.
                        style = viewHolder.textStyle.getText().toString();
                        if (currentText != null)
                            runtimeTextStickerChanges(currentText);
                        // Rebinds every row so the old highlight is hidden and the new one shown.
                        notifyDataSetChanged();
                    }
                });

            } else {
                // Loads the font from assets on every bind so each row previews its own font.
                viewHolder.textStyle.setTypeface(Typeface.createFromAsset(getAssets(), fonts[position]));

                // The highlighted row is the font stored in finalTextStyle[1], which the style
                // list may also set to fonts[0].
                if (fonts[position].equals(finalTextStyle[1]))
                    viewHolder.selected.setVisibility(View.VISIBLE);
                else
                    viewHolder.selected.setVisibility(View.INVISIBLE);

                viewHolder.textStyle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the font both as the chosen font and in the applied style, so a
                        // later style pick keeps this font.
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
            // Row count follows the selected list: four styles, or one row per font path.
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

    /**
     * Lists the colours in Constant.gridColor; each entry must be a string Color.parseColor
     * accepts or binding throws.
     */
    public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.ViewHolder> {
        int sel_pos = 0;

        @Override
        public int getItemViewType(final int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.font_color_grid, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            holder.fontColor.setBackgroundColor(Color.parseColor(Constant.gridColor[position]));
            // Zero is fully transparent, so the selection mark is cleared on every bind.
            holder.simg.setBackgroundColor(0);
            holder.fontColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap sets the text colour and, if a sticker is selected, applies it at
                    // once.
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

    /**
     * Linear layout manager that is always horizontal and scrolls smoothly at a fixed rate.
     */
    private class MyCustomLayoutManager extends LinearLayoutManager {
        private Context mContext;
        private static final float MILLISECONDS_PER_INCH = 80f;

        MyCustomLayoutManager(Context context) {
            super(context);
            this.mContext = context;
        }

        // Always horizontal, whatever orientation is requested
        @Override
        public void setOrientation(int orientation) {
            super.setOrientation(HORIZONTAL);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(mContext) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Milliseconds per pixel: 80 ms per inch over the screen dpi, for example 80 /
                    // 320 = 0.25 ms per pixel, so the scroll speed in inches is the same on every
                    // density.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }


    }


    /**
     * Writes the sticker view as a JPEG under the app-named folder on external storage, then opens
     * the save screen.
     */
    @SuppressLint("StaticFieldLeak")
    class saveMirror extends AsyncTask<Void, Void, File> {
        @Override
        protected void onPreExecute() {
            // Clears the sticker guide lines and redraws before capturing, so the saved bitmap
            // holds only the picture and text without editing marks.
            textSticker.removeAllline();
            textSticker.invalidate();
            // Captured on the UI thread because a view must be drawn there; doInBackground only
            // compresses this bitmap.
            bmap = getBitmapFromView(textSticker);
            CDialog.showLoading(MyMirrorActivity.this);
        }

        @Override
        protected File doInBackground(Void... strings) {
            // Runs off the UI thread, so it reads only the bitmap captured in onPreExecute and
            // never the view itself.
            File dirToImageSave = new File(Environment.getExternalStorageDirectory(), "/" + getResources().getString(R.string.app_name));
            if (!dirToImageSave.exists()) {
                dirToImageSave.mkdirs();
            }
            String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + getResources().getString(R.string.app_name);

            // The millisecond timestamp keeps names unique across saves, for example
            // "Image1700000000000.jpg".
            File file = new File(dirPath + "/", "Image" + System.currentTimeMillis() + ".jpg");

            try {
                FileOutputStream fOut = new FileOutputStream(file);
                // Quality 100 is the JPEG maximum; the compress format argument fixes the output
                // as JPEG whatever the view held.
                bmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                addImageToGallery(file.getAbsolutePath(), getApplicationContext());
                fOut.close();
            } catch (Exception e) {
                Log.e("SAVE_IMAGE", e.getMessage(), e);
            }
            // The file is returned even when writing failed, so the next screen may receive a path
            // to an empty or missing file.
            return file;
        }

        @Override
        protected void onPostExecute(final File file) {
            super.onPostExecute(file);
            // When no interstitial is ready, the saved image opens at once; otherwise it opens
            // only when the ad is closed.
            if (iad.isLoaded()) {
                iad.show();
            } else {
                Intent i = new Intent(getApplicationContext(), Saveimageview.class);
                i.putExtra("path", file.getAbsolutePath());
                startActivity(i);
            }
            // Set after show() has already been called; the ad is shown asynchronously, so this
            // listener is still attached by the time it closes and the save screen opens
            // afterwards.
            iad.setAdListener(new AdListener() {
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
