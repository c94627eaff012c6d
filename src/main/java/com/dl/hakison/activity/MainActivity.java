/*
 * Runs the home screen: parses the catalogue passed as JSON under "key_data", fills four
 * horizontal lists through separate AppAdapter instances, and opens DetailActivity with the
 * clicked app re-serialised to JSON. It also shows a scrolling note, an optional notification
 * screen for a photo link, and screens reached from the info and cart icons. Leaving takes two
 * back-key presses within two seconds, tracked together by back, h_back and r_back. On create it
 * may prompt removal of an older package and asks for storage write permission; on destroy it
 * calls DownloaderFile.deleteFile.
 */
package com.dl.hakison.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.hakison.R;
import com.dl.hakison.adapter.AppAdapter;
import com.dl.hakison.model.App;
import com.dl.hakison.model.Data;
import com.dl.hakison.network.DownloaderFile;
import com.google.gson.Gson;

public class MainActivity extends AppCompatActivity implements AppAdapter.AppListener {
    private RecyclerView rv_Tivi;
    private RecyclerView rv_entertainment;
    private RecyclerView rv_utilities;
    private RecyclerView rv_childre;
    private TextView tv_note;
    private ImageView iv_notification;
    /**
     * Posts to the main thread; the same handler must post and remove r_back so removeCallbacks
     * finds it.
     */
    private Handler h_back;
    /**
     * 0 means no recent back press, 1 means one press within the last two seconds.
     */
    private int back = 0;
    private Runnable r_back;
    private AppAdapter aTivi;
    private AppAdapter aEntertainment;
    private AppAdapter aUtilities;
    private AppAdapter aChildre;
    private ImageView iv_info;
    private ImageView iv_cart;

    public MainActivity() {
        this.h_back = new Handler(Looper.getMainLooper());
    }

    /**
     * If a fixed older package has a launch intent, shows a dialog that cannot be dismissed
     * without OK, and OK opens the system uninstall screen for the package named in the delete
     * intent.
     */
    private void checkApp() {
        Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage("com.legacy.hakison");
        if (launchIntent != null) {
            (new AlertDialog.Builder(this)).setCancelable(false).setMessage("Đã hoàn thành cập nhật, xoá bản cũ thôi !").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent delete = new Intent("android.intent.action.DELETE");
                    delete.setData(Uri.parse("package:com.ts.hakison"));
                    MainActivity.this.startActivity(delete);
                }
            }).create().show();
        }

    }

    /**
     * Must run after all four adapters exist, since it hands each its list. An empty photo link
     * skips the notification; otherwise the notification opens by itself after 800 ms and the icon
     * reopens it.
     */
    private void getData() {
        Data data = new Gson().fromJson(this.getIntent().getStringExtra("key_data"), Data.class);
        this.aTivi.setApps(data.tivi.apps);
        this.aEntertainment.setApps(data.entertainment.apps);
        this.aUtilities.setApps(data.utilities.apps);
        this.aChildre.setApps(data.childre.apps);
        this.tv_note.setText(data.notification.note);
        String link = data.notification.photo;
        if (!link.equals("")) {
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                public void run() {
                    MainActivity.this.showNotification(link);
                }
            }, 800L);
            this.iv_notification.setVisibility(View.VISIBLE);
            this.iv_notification.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MainActivity.this.showNotification(link);
                }
            });
        }

        // The scrolling animation starts whether or not a photo link exists.
        this.tv_note.startAnimation(AnimationUtils.loadAnimation(this, R.anim.move));
    }

    private void initView() {
        this.rv_Tivi = this.findViewById(R.id.rv_Tivi);
        this.rv_entertainment = this.findViewById(R.id.rv_entertainment);
        this.rv_utilities = this.findViewById(R.id.rv_utilities);
        this.rv_childre = this.findViewById(R.id.rv_childre);
        this.tv_note = this.findViewById(R.id.tv_note);
        this.iv_notification = this.findViewById(R.id.iv_notification);
        this.iv_info = this.findViewById(R.id.iv_info);
        this.iv_cart = this.findViewById(R.id.iv_cart);
    }

    /**
     * Must run before the first back press, since onKeyDown posts r_back; onCreate calls it first.
     */
    private void setrBack() {
        this.r_back = new Runnable() {
            public void run() {
                MainActivity.this.back = 0;
            }
        };
    }

    /**
     * Passes the photo link under "key" and swaps the default transition for the fade animations.
     */
    private void showNotification(String link) {
        Intent intent = new Intent(this, Notification.class);
        intent.putExtra("key", link);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Left empty so the system back action never closes this screen; leaving goes through the
     * double press in onKeyDown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_main);
        this.setrBack();
        this.initView();
        this.aTivi = new AppAdapter(this, this);
        this.aEntertainment = new AppAdapter(this, this);
        this.aUtilities = new AppAdapter(this, this);
        this.aChildre = new AppAdapter(this, this);
        this.rv_Tivi.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rv_entertainment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rv_utilities.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rv_childre.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.rv_Tivi.setAdapter(this.aTivi);
        this.rv_entertainment.setAdapter(this.aEntertainment);
        this.rv_utilities.setAdapter(this.aUtilities);
        this.rv_childre.setAdapter(this.aChildre);
        // Runs after every adapter is created and attached, as getData calls setApps on each.
        this.getData();
        this.iv_info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, AboutActivity.class));
            }
        });
        this.iv_cart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.this.startActivity(new Intent(MainActivity.this, Cart.class));
            }
        });
        this.checkApp();
        // Request code 1 is the value onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }

    @Override
    public void onDestroy() {
        DownloaderFile.deleteFile(this);
        super.onDestroy();
    }

    /**
     * Intent extras carry the App as a JSON string; DetailActivity.getData reads the same
     * "key_app" key with Gson, so both sides must agree on key and model.
     */
    @Override
    public void onItemClick(App app) {
        Gson gson = new Gson();
        String data = gson.toJson(app);
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("key_app", data);
        this.startActivity(intent);
    }

    /**
     * Example: back at 0 s sets back to 1 and schedules the reset for 2 s; another back at 1.5 s
     * finishes, while one at 2.5 s finds back reset to 0 and shows the hint again. Any other key
     * cancels the pending reset and clears the count.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key pressed twice within two seconds closes the activity
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.back == 0) {
                this.back = 1;
                this.h_back.postDelayed(this.r_back, 2000L);
                Toast.makeText(this, "Nhấn lần nữa để thoát !", Toast.LENGTH_SHORT).show();
            } else if (this.back == 1) {
                this.finish();
            }
        } else {
            this.h_back.removeCallbacks(this.r_back);
            this.back = 0;
        }

        // Every key, the back key included, is still passed to the superclass.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty grantResults count as a refusal, as does a denied first entry; either one shows
        // the permission message.
        if (requestCode == 1 && (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            Toast.makeText(this.getApplicationContext(), this.getString(R.string.permission), Toast.LENGTH_LONG).show();
        }

    }
}
