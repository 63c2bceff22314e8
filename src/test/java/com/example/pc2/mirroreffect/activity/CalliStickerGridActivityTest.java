package com.example.pc2.mirroreffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.pc2.mirroreffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class CalliStickerGridActivityTest {

    @Test
    public void tapOnStickerReturnsItsAssetPath() throws Exception {
        CalliStickerGridActivity activity = Robolectric.setupActivity(CalliStickerGridActivity.class);
        GridView grid = (GridView) activity.findViewById(R.id.stickerGrid);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertTrue(grid.getChildCount() > 0);
        ImageView cell = (ImageView) grid.getChildAt(1);
        assertNotNull(cell.getDrawable());

        grid.performItemClick(cell, 1, grid.getItemIdAtPosition(1));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        String path = result.getStringExtra("path");
        assertEquals("stickers/" + activity.getAssets().list("stickers")[1], path);
        InputStream ims = activity.getAssets().open(path);
        assertNotNull(BitmapFactory.decodeStream(ims));
        ims.close();
    }
}
