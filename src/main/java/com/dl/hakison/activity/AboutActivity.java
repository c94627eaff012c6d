/*
 * Displays the about screen by inflating its layout and having Glide put the splash drawable into
 * the iv_Info image.
 */
package com.dl.hakison.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dl.hakison.R;

public class AboutActivity extends AppCompatActivity {
    private ImageView iv_Info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        iv_Info = findViewById(R.id.iv_Info);
        // Glide ties this load to the activity's lifecycle.
        Glide.with(this).load(R.drawable.splash).into(iv_Info);
    }
}
