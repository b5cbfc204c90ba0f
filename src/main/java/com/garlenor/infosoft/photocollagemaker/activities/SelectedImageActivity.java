/*
 * Shows the activity_selected_image layout with one drawable, whose id comes from the launching
 * Intent's "img_id" int extra; the numbered subclasses add nothing.
 */
package com.garlenor.infosoft.photocollagemaker.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.garlenor.infosoft.photocollagemaker.R;

/**
 * Shows the frame whose drawable id a picker hands on under "img_id". SelectTypeTwoActivity opens
 * it; the other pickers open the subclasses of their own.
 */
public class SelectedImageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_image);
        ImageView selectedImage = findViewById(R.id.selectedImage);
        // A missing extra gives 0, so the view is left with no image.
        selectedImage.setImageResource(getIntent().getIntExtra("img_id", 0));
    }
}
