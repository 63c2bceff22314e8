/*
 * Checks under Robolectric that opening a saved photo through the launcher leads to
 * MyMirrorActivity with two visible panes: one showing the photo as it is and one showing its
 * left-right mirror. The test draws a photo that is red on the left and blue on the right, and
 * saves it as a JPEG. It opens the photo with StartApp.openPhoto and gathers the visible
 * TouchImageViews under the image container. Then it reads the colour near each edge of each
 * pane's bitmap.
 */
package com.example.pc2.mirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.example.pc2.mirroreffect.activity.MyMirrorActivity;
import com.example.pc2.mirroreffect.utils.TouchImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void launcherOpensThePickedPhotoAndItsMirrorInTwoPanes() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Red covers x 0 to 100 of the 200-wide photo and blue covers the rest, so a mirror swaps
        // the two edge colours.
        canvas.drawRect(0, 0, 100, 100, red);
        File file = tmp.newFile("photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG is lossy, which is why assertClose compares colours within a tolerance rather
            // than exactly.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }

        Activity editor = StartApp.openPhoto(file);

        assertTrue(editor instanceof MyMirrorActivity);
        List<TouchImageView> panes = new ArrayList<>();
        collectPanes(editor.findViewById(R.id.imageContainerLayout), panes);
        assertEquals(2, panes.size());
        assertLeftRight(panes.get(0), Color.RED, Color.BLUE);
        assertLeftRight(panes.get(1), Color.BLUE, Color.RED);
    }

    private static void collectPanes(View view, List<TouchImageView> panes) {
        // Only visible panes count, so hidden panes left over from other layouts don't add to the
        // two expected.
        if (view instanceof TouchImageView && view.getVisibility() == View.VISIBLE) {
            panes.add((TouchImageView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPanes(((ViewGroup) view).getChildAt(i), panes);
            }
        }
    }

    private static void assertLeftRight(TouchImageView pane, int left, int right) {
        assertTrue(pane.getWidth() > 0 && pane.getHeight() > 0);
        Bitmap shown = ((BitmapDrawable) pane.getDrawable()).getBitmap();
        // Samples two pixels in from each side at mid-height, well away from the colour boundary
        // in the middle.
        assertClose(left, shown.getPixel(2, shown.getHeight() / 2));
        assertClose(right, shown.getPixel(shown.getWidth() - 3, shown.getHeight() / 2));
    }

    private static void assertClose(int expected, int actual) {
        // The red and blue channels must each be within 40 of the expected colour; the failure
        // message is the actual colour in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }
}
