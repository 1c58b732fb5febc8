/*
 * Loads the file at the given path into the layout's ImageView through Glide. Glide decodes it off
 * the main thread, so the drawable arrives after onCreate returns.
 */
package com.solbelix.signature_maker.Activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.solbelix.signature_maker.R;

/**
 * Shows one saved image, whose path comes in the "single_photo_path" extra.
 */
public class SignatureImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_image);
        ImageView imageView = findViewById(R.id.imageView);
        Glide.with(this).load(getIntent().getStringExtra("single_photo_path")).into(imageView);
    }
}
