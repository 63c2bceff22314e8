package com.example.pc2.mirroreffect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.example.pc2.mirroreffect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SaveimageviewTest {

    @Test
    public void showsTheSavedJpeg() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Saveimageview.class);
        intent.putExtra("path", file.getAbsolutePath());
        Saveimageview activity = Robolectric.buildActivity(Saveimageview.class, intent).setup().get();

        ImageView image = (ImageView) activity.findViewById(R.id.savedImage);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
        int pixel = shown.getPixel(20, 15);
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50);
    }
}
