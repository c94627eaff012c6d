/*
 * Shows the splash layout while a background thread reads the whole catalog text from the url_data
 * address. Back on the main thread, it then starts MainActivity with that text in the "key_data"
 * extra and finishes. If the read throws an IOException, it only shows the no_internet toast and
 * stays open.
 */
package com.dl.hakison.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dl.hakison.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        // Network reads are not allowed on Android's main thread, so loading runs on a plain
        // thread.
        new Thread(new Runnable() {
            public void run() {
                SplashActivity.this.loadData();
            }
        }).start();
    }

    private void loadData() {
        try (InputStream input = new URL(this.getString(R.string.url_data)).openStream()) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            String data = new Scanner(input, "UTF-8").useDelimiter("\\A").next();
            this.runOnUiThread(new Runnable() {
                public void run() {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    intent.putExtra("key_data", data);
                    SplashActivity.this.startActivity(intent);
                    SplashActivity.this.finish();
                }
            });
        } catch (IOException e) {
            this.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(SplashActivity.this, R.string.no_internet, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
