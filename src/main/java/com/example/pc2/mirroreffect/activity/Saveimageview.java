/*
 * Decodes the file named by the "path" extra once in onCreate and shows it in savedImage.
 */
package com.example.pc2.mirroreffect.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.example.pc2.mirroreffect.R;

// Shows the JPEG that saveMirror wrote, passed as the extra "path".
public class Saveimageview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveimageview);
        ImageView savedImage = findViewById(R.id.savedImage);
        // If decodeFile can't read the file it returns null, which leaves the view empty.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
