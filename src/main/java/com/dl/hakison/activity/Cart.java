/*
 * Shows the cart screen, which only loads the bundled banner drawable into its iv_Info image with
 * Glide.
 */
package com.dl.hakison.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dl.hakison.R;

public class Cart extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cart);
        // Needs setContentView first, as findViewById searches that layout.
        Glide.with(this).load(R.drawable.banner).into((ImageView) this.findViewById(R.id.iv_Info));
    }
}
