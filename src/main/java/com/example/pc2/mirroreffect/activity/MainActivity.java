/*
 * Opens the system image picker as soon as it starts and sets no layout of its own. It turns the
 * returned content Uri into a file path through the MediaStore DATA column and starts
 * MyMirrorActivity with that path.
 */
package com.example.pc2.mirroreffect.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

// The launcher: picks a photo from the gallery and hands its file path to MyMirrorActivity.
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent gallIntent = new Intent(Intent.ACTION_PICK);
        gallIntent.setType("image/*");
        // Request code 1 is the code onActivityResult checks for.
        startActivityForResult(gallIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri photo = data.getData();
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(photo, filePath, null, null, null);
            if (c != null) {
                c.moveToFirst();
                // The path is read from the first row of the one-column query.
                String picturePath = c.getString(c.getColumnIndex(filePath[0]));
                c.close();
                Intent intent = new Intent(MainActivity.this, MyMirrorActivity.class);
                intent.putExtra("picture", picturePath);
                startActivity(intent);
            }
        }
        // Runs after every result, so a cancelled pick also closes this activity.
        finish();
    }
}
