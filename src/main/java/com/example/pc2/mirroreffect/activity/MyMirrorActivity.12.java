package com.example.pc2.mirroreffect.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.pc2.mirroreffect.R;
import com.example.pc2.mirroreffect.utils.CDialog;
import com.example.pc2.mirroreffect.utils.Constant;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public class MyMirrorActivity extends AppCompatActivity implements View.OnClickListener {

    Bitmap bitmap;
    ImageView blurImg;
    RelativeLayout filter;
    Bitmap filteredBackground;
    Bitmap filteredBitmap;
    int finalHeight;
    int finalWidth;
    ImageView frameImage;
    Bitmap globBitmap;
    GPUImage gpuImage;
    Bitmap icon_frame;
    Bitmap icon_fx;
    Bitmap icon_mask;
    RelativeLayout imageContainerLayout;

    RecyclerView recyclerView;
    MyCustomLayoutManager layoutManager;

    ImageView maskframe;

    Bitmap resizedTexture;

    Bitmap resizedBitmap; //for mask image
    Bitmap resizedFrame; //for frame image

    ImageView textureImage;
    int layPadding = 0;
    int selected_mode = 0;
    boolean filterclicked = false;
    boolean blurClicked = false;
    int cropstyle = 0;
    /**
     * Order matters. The index is the list position, and each name is passed to applyEffect and
     * used to look up the drawable. Index 0, "Original", is handled specially when a filter is
     * applied.
     */
    public String[] filterName = {"Original", "Gamma", "Blur", "Gray", "Exposure", "Hue", "Vignette", "Sepia", "Red",
            "Green", "Blue", "Mono", "Sharpen", "Emboss", "Lookup", "Haze", "Sketch", "Invert"};
    /**
     * These hold the selected row of each list. -1 means no row is selected.
     */
    int t2dpos = 0;
    int t3dpos = -1;
    int cropPos = 0;
    int filpos = 0;
    boolean setTranslation = false;


    /*******************************CROP ADAPTER*********************************/
    class CropAdapter extends RecyclerView.Adapter<CropAdapter.ItemRowHolderFilter> {

        @Override
        public ItemRowHolderFilter onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The row is inflated without a parent.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.simple_crop_mode, null);
            return new ItemRowHolderFilter(v);
        }

        @Override
        public void onBindViewHolder(ItemRowHolderFilter itemRowHolder, final int i) {
            itemRowHolder.crop_mode_text.setImageResource(Constant.crop_icons[i]);

            itemRowHolder.crop_tv_lay.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onClick(View v) {

                    //Intersitial
                    showInterstial();

                    cropPos = i;
                    cropstyle = i;


                    applyMirror(selected_mode);

                    // The overlays are rescaled to finalWidth x finalHeight only after applyMirror
                    // has run for the new crop style.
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
                    // Order matters here. Each bringToFront puts its view on top, so the frame
                    // ends above the mask, which ends above the texture.
                    textureImage.bringToFront();
                    maskframe.bringToFront();
                    frameImage.bringToFront();


                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

                    // Rows in the first two or last two visible slots scroll the list by one row,
                    // so the neighbouring option comes into view. For example, with rows 3..7
                    // visible, tapping 4 scrolls to 3 and tapping 6 scrolls to 7. The ++ and --
                    // only change local copies, and because of short-circuiting they run only when
                    // the first test fails.
                    if (cropPos == firstVisiblePos || cropPos == ++firstVisiblePos) {
                        // Row 0 has no row before it to scroll to.
                        if (cropPos != 0)
                            recyclerView.smoothScrollToPosition(cropPos - 1);
                    } else if (cropPos == lastVisiblePos || cropPos == --lastVisiblePos) {
                        recyclerView.smoothScrollToPosition(cropPos + 1);
                    }

                    // Every row is rebound so the highlight below moves to the row just tapped.
                    notifyDataSetChanged();
                }
            });


            // Only the row matching cropPos gets the highlight. Resource 0 clears any background
            // left on a recycled row.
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

        class ItemRowHolderFilter extends RecyclerView.ViewHolder {
            ImageView crop_mode_text;

            RelativeLayout crop_tv_lay;


            ItemRowHolderFilter(View itemView) {
                super(itemView);

                crop_mode_text = (ImageView) itemView.findViewById(R.id.tv_cropMode);
                crop_tv_lay = (RelativeLayout) itemView.findViewById(R.id.tv_backgraound);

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

            itemRowHolder.img.setImageResource(Constant.twod_mirror_image[i]);

            itemRowHolder.highlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //INTERSTITIAL
                    showInterstial();

                    // Picking a 2D mirror clears the 3D selection. -1 matches no row, so no 3D row
                    // stays highlighted.
                    t3dpos = -1;
                    applyMirror(i);
                    selected_mode = i;
                    t2dpos = i;
                    // 3D masks belong to 3D mode, so any visible mask is hidden when a 2D mode is
                    // chosen.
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

                img = (ImageView) itemView.findViewById(R.id.recycleImage);
                highlight = (RelativeLayout) itemView.findViewById(R.id.backtoHighlight);


            }
        }
    }


    class ThreeDMirrorAdapter extends RecyclerView.Adapter<ThreeDMirrorAdapter.ItemRowHolder3D> {
        /**
         * This flag is shared by all rows of this adapter. It records whether the last tapped 3D
         * row is showing its flipped mode.
         */
        boolean isInverese = false;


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
                    //INTERSTIAL
                    showInterstial();

                    // Picking a 3D mirror clears the 2D selection. -1 matches no row.
                    t2dpos = -1;
                    // If blur was on, the container goes back to padded white and the blur icon
                    // goes back to normal.
                    if (blurClicked) {
                        blurClicked = false;
                        imageContainerLayout.setPadding(layPadding, layPadding, layPadding, layPadding);
                        imageContainerLayout.setBackgroundColor(Color.WHITE);
                        blurImg.setImageResource(R.drawable.ico_edit_blur_normal);
                    }
                    icon_mask = BitmapFactory.decodeResource(getResources(),
                            Constant.mask_frame[i]);
                    //up to position 20 the translation is applied
                    if (i <= 20) {
                        setTranslation = true;
                        // Tapping the row that is already selected flips its mode. Tapping a
                        // different row always starts from the unflipped mode.
                        if (t3dpos == i) {
                            if (!isInverese) {
                                applyMirror(1);
                                selected_mode = 1;
                                isInverese = true;
                            } else {
                                applyMirror(0);
                                selected_mode = 0;
                                isInverese = false;
                            }
                        } else {
                            applyMirror(0);
                            selected_mode = 0;
                            isInverese = false;
                        }
                    } else {
                        setTranslation = false;
                        if (t3dpos == i) {
                            if (!isInverese) {
                                if (i == 21 || i == 23) {
                                    applyMirror(14);
                                    selected_mode = 14;
                                }
                                if (i == 22 || i == 24) {
                                    applyMirror(17);
                                    selected_mode = 17;
                                }
                                isInverese = true;
                            } else {
                                if (i == 21 || i == 23) {
                                    applyMirror(15);
                                    selected_mode = 15;
                                }
                                if (i == 22 || i == 24) {
                                    applyMirror(18);
                                    selected_mode = 18;
                                }
                                isInverese = false;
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

                            isInverese = false;
                        }

                    }
                    // This is stored only after the comparisons above, so they compare against the
                    // previously selected row.
                    t3dpos = i;

                    if (textureImage.getVisibility() == View.VISIBLE) {
                        textureImage.bringToFront();
                    }

                    // A 3D mirror always shows its mask, resized to the current finalWidth x
                    // finalHeight, and hides any frame.
                    maskframe.setVisibility(View.VISIBLE);
                    maskframe.bringToFront();

                    resizedBitmap = getResizedBitmap(icon_mask, finalWidth, finalHeight);
                    maskframe.setImageBitmap(resizedBitmap);

                    if (frameImage.getVisibility() == View.VISIBLE) {
                        frameImage.setVisibility(View.INVISIBLE);
                    }

                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    // This uses the same first-two/last-two scrolling rule as the other lists,
                    // without changing the locals.
                    if (t3dpos == firstVisiblePos || t3dpos == firstVisiblePos + 1) {
                        if (t3dpos != 0)
                            recyclerView.smoothScrollToPosition(t3dpos - 1);
                    } else if (t3dpos == lastVisiblePos || t3dpos == lastVisiblePos - 1) {
                        recyclerView.smoothScrollToPosition(t3dpos + 1);
                    }

                    notifyDataSetChanged();
                }

            });


            // The shuffle icon appears only on the selected 3D row, as a hint that tapping it
            // again flips the mode.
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

                img = (ImageView) itemView.findViewById(R.id.recycleImage);
                highlight = (RelativeLayout) itemView.findViewById(R.id.backtoHighlight);
                shuffle = (ImageView) itemView.findViewById(R.id.shuffle);


            }
        }
    }

    // FILTER
    /*******************************FILTER ADAPTER****************************/
    class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ItemRowHolderFilter> {

        /**
         * Padding in pixels is applied only around the selected filter card.
         */
        int paddingPixel = 0;

        public FilterAdapter() {


            float density = getResources().getDisplayMetrics().density;
            // This converts 3dp to pixels. For example, at density 2.0 this gives 6px, and at 1.5
            // it gives 4px.
            paddingPixel = (int) (3.0f * density);
        }

        @Override
        public ItemRowHolderFilter onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_recycle_layout, null);
            return new ItemRowHolderFilter(v);
        }

        @Override
        public void onBindViewHolder(ItemRowHolderFilter itemRowHolder, final int position) {

            // Recycled cards keep their old styling, so every card is reset first and only the
            // selected one is restyled below.
            itemRowHolder.rel.setCardBackgroundColor(Color.TRANSPARENT);
            itemRowHolder.rel.setContentPadding(0, 0, 0, 0);

            // The drawable is found by the lowercased filter name; for example "Sepia" looks up
            // drawable/sepia. If no drawable has that name, getIdentifier returns 0.
            itemRowHolder.imgfilter.setImageResource(
                    getResources().getIdentifier("drawable/" + filterName[position].toLowerCase(),
                            null, getPackageName()));
            itemRowHolder.filter_text.setText(filterName[position]);


            itemRowHolder.imgfilter.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @SuppressLint("StaticFieldLeak")
                @Override
                public void onClick(View v) {
                    //INTERSITIAL
                    showInterstial();

                    setTranslation = true;
                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                    if (filpos == firstVisiblePos || filpos == firstVisiblePos + 1) {
                        if (filpos != 0)
                            recyclerView.smoothScrollToPosition(filpos - 1);
                    } else if (filpos == lastVisiblePos || filpos == lastVisiblePos - 1) {
                        recyclerView.smoothScrollToPosition(filpos + 1);
                    }


                    // Tapping the filter that is already selected does nothing beyond scrolling.
                    if (filpos != position) {
                        new AsyncTask<Void, Void, Void>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                // These assignments run on the UI thread before the background
                                // work starts. filpos changes right away, so another tap on the
                                // same row during loading is ignored.
                                filpos = position;
                                // Each filter starts from globBitmap, so filters replace each
                                // other rather than stacking.
                                bitmap = globBitmap;
                                CDialog.showLoading(MyMirrorActivity.this);
                            }

                            @Override
                            protected Void doInBackground(Void... params) {

                                applyEffect(filterName[position]);
                                // "Original" starts from globBitmap.
                                if (position == 0)
                                    bitmap = globBitmap;
                                // This runs off the UI thread. filteredBitmap is read later in
                                // onPostExecute, once the result is ready.
                                filteredBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
                                bitmap = filteredBitmap;
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                CDialog.hideLoading();
                                // The mirror is rebuilt with the current mode after the filter
                                // result is ready. After that, bitmap is reset to globBitmap.
                                applyMirror(selected_mode);
                                bitmap = globBitmap;
                                filterclicked = true;
                                // With blur on, the container background is rebuilt from the
                                // filtered image and blurred.
                                if (blurClicked) {
                                    Bitmap bm = gpuImage.getBitmapWithFilterApplied(filteredBitmap);
                                    BitmapDrawable bd = new BitmapDrawable(getResources(), blur(getApplicationContext(), bm));
                                    imageContainerLayout.setBackground(bd);
                                    filteredBackground.recycle();
                                }
                                // Unlike the crop handler, this order leaves the texture on top,
                                // then the frame, then the mask.
                                maskframe.bringToFront();
                                frameImage.bringToFront();
                                textureImage.bringToFront();
                                notifyDataSetChanged();
                            }
                        }.execute();
                    }

                }
            });
            // Only the selected filter card gets the accent colour and padding.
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
                imgfilter = (ImageView) itemView.findViewById(R.id.recycleImage);
                filter_text = (TextView) itemView.findViewById(R.id.txt_effect);
                rel = (CardView) itemView.findViewById(R.id.filter_rel);

            }
        }
    }

    /*******************************FILTER ADAPTER****************************/

}
