/*
 * Lists the files in the stickers asset folder and shows each one decoded as a square cell in a
 * grid. A tap ends the screen with RESULT_OK and that file's asset path in the extra "path". The
 * names array is filled once in onCreate and shared by the adapter and the click handler, so a
 * position picks the same name in both.
 */
package com.example.pc2.mirroreffect.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.pc2.mirroreffect.R;

import java.io.IOException;
import java.io.InputStream;

// Grid of the sticker images in assets/stickers; a tap returns the picked image's asset path.
public class CalliStickerGridActivity extends AppCompatActivity {
    String[] stickers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calli_sticker_grid);
        try {
            // The listed names have no folder part, so "stickers/" is put in front wherever a file
            // is opened or returned.
            stickers = getAssets().list("stickers");
        } catch (IOException e) {
            // A failed listing gives an empty grid, not a null array that getCount would read.
            stickers = new String[0];
        }
        GridView gridView = findViewById(R.id.stickerGrid);
        gridView.setAdapter(new StickerAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Example: a listed name a.png is returned as "stickers/a.png", which
                // getAssets().open accepts.
                intent.putExtra("path", "stickers/" + stickers[position]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private class StickerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return stickers.length;
        }

        @Override
        public Object getItem(int position) {
            return stickers[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell arrives as convertView. Only a new cell gets its size and scale type
            // here; a reused one keeps them and only gets a new bitmap.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                // 96 dp in pixels, so at density 2.0 each cell is 192 by 192.
                int size = (int) (96 * getResources().getDisplayMetrics().density);
                imageView = new ImageView(CalliStickerGridActivity.this);
                imageView.setLayoutParams(new GridView.LayoutParams(size, size));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            try {
                // The image is decoded again each time a cell is bound, including recycled cells
                // while scrolling.
                InputStream ims = getAssets().open("stickers/" + stickers[position]);
                imageView.setImageBitmap(BitmapFactory.decodeStream(ims));
                ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return imageView;
        }
    }
}
