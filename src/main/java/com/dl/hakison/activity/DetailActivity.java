/*
 * Shows one app passed in as a JSON intent extra, downloads its APK with PRDownloader into a
 * folder under the external cache directory, and hands the finished file to the system installer.
 * onCreate parses the app first, then binds views, then fills them, since setDataView and the
 * preview adapter both read app. The download button's click listener is replaced as the download
 * moves between running, paused, finished and failed. The back button cancels the download held in
 * downloadId before closing.
 */
package com.dl.hakison.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dl.hakison.R;
import com.dl.hakison.adapter.PreviewAdapter;
import com.dl.hakison.model.App;
import com.dl.hakison.utils.Utils;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.google.gson.Gson;

import java.io.File;

public class DetailActivity extends AppCompatActivity {
    private ImageView logo;
    private TextView name;
    private TextView styleVersion;
    private TextView note;
    private Button download;
    private Button back;
    private ProgressBar progressBar;
    /**
     * Id returned by PRDownloader when a download starts; pause, resume and cancel all act on it,
     * and it stays 0 until the first download.
     */
    int downloadId;
    private RecyclerView recyclerView;
    private PreviewAdapter adapter;
    private App app;
    /**
     * Total size label, built once on the first progress callback and reused by getSizeText after
     * that.
     */
    private String sizeFile;
    /**
     * Set by setDownloader; pathFile is pathFolder plus the derived file name, and
     * onDownloadComplete reads it to find the file to install.
     */
    String pathFolder, pathFile;
    String path = "/hakison/";

    public DetailActivity() {
        this.pathFolder = "";
        this.pathFile = "";
    }

    /**
     * Starts a download of app.getLinkDownload() and rewires the buttons for it; every retry or
     * re-download calls it again with app.name. Spaces are stripped and "apk" appended, so "My
     * App" becomes "MyAppapk" inside the external cache dir plus /hakison/.
     */
    public void setDownloader(String name) {
        String nameFile = name.replace(" ", "") + "apk";
        this.pathFolder = this.getExternalCacheDir().getAbsolutePath() + path;
        this.pathFile = this.pathFolder + nameFile;
        Utils.deleteF(this.pathFile);
        File dir = new File(this.pathFolder);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // Back stays hidden while bytes arrive and reappears only on pause, completion or failure,
        // so the screen can be left mid-transfer only after pausing.
        this.back.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);
        // While running, a click pauses; the pause listener then installs the resume handler.
        this.download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PRDownloader.pause(DetailActivity.this.downloadId);
                DetailActivity.this.back.setVisibility(View.VISIBLE);
            }
        });
        // The builder is fully configured before start, whose return value becomes downloadId.
        this.downloadId = PRDownloader.download(this.app.getLinkDownload(), this.pathFolder, nameFile).build().setOnStartOrResumeListener(new OnStartOrResumeListener() {
            public void onStartOrResume() {
            }
        }).setOnPauseListener(new OnPauseListener() {
            public void onPause() {
                // While paused, the button resumes the download and then pauses it again on the next click
                DetailActivity.this.download.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PRDownloader.resume(DetailActivity.this.downloadId);
                        DetailActivity.this.back.setVisibility(View.GONE);
                        DetailActivity.this.download.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                PRDownloader.pause(DetailActivity.this.downloadId);
                                DetailActivity.this.back.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            }
        }).setOnProgressListener(new OnProgressListener() {
            public void onProgress(Progress progress) {
                if (DetailActivity.this.sizeFile == null) {
                    DetailActivity.this.sizeFile = Utils.formatFileSizeMB(progress.totalBytes) + "mb";
                }

                // Bytes are multiplied by 100 in long arithmetic before dividing, so partial
                // progress is not truncated to 0: 2,500,000 of 10,000,000 bytes gives 250,000,000
                // / 10,000,000 = 25.
                int percent = (int)(progress.currentBytes * 100L / progress.totalBytes);
                DetailActivity.this.download.setText("Đang tải về: " + DetailActivity.this.getSizeText(progress) + "(" + percent + "%)");
                DetailActivity.this.progressBar.setProgress(percent);
            }
        }).start(new OnDownloadListener() {
            public void onDownloadComplete() {
                // pathFile is the same folder and name handed to PRDownloader, so it names the
                // finished file; installApp runs only if that file is present.
                File file = new File(DetailActivity.this.pathFile);
                if (file.exists()) {
                    DetailActivity.this.installApp(file);
                }

                DetailActivity.this.back.setVisibility(View.VISIBLE);
                DetailActivity.this.progressBar.setVisibility(View.GONE);
                DetailActivity.this.download.setText("Tải về");
                // After completion, a click starts a fresh download through setDownloader.
                DetailActivity.this.download.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DetailActivity.this.setDownloader(DetailActivity.this.app.name);
                    }
                });
            }

            public void onError(com.downloader.Error error) {
                Toast.makeText(DetailActivity.this, DetailActivity.this.getString(R.string.fileDownloadError), Toast.LENGTH_SHORT).show();
                DetailActivity.this.back.setVisibility(View.VISIBLE);
                DetailActivity.this.progressBar.setVisibility(View.GONE);
                // Failure shows back and hides the bar, and the next click starts again from
                // scratch through setDownloader; the button keeps its last progress text.
                DetailActivity.this.download.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        DetailActivity.this.setDownloader(DetailActivity.this.app.name);
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the App that MainActivity.onItemClick serialised under "key_app"; it must run
     * before setDataView and the preview adapter, which dereference app.
     */
    private void getData() {
        this.app = new Gson().fromJson(this.getIntent().getStringExtra("key_app"), App.class);
    }

    /**
     * From API 24 a file URI passed to another app raises FileUriExposedException, so a
     * FileProvider content URI is used there; its authority string must equal the one the provider
     * is registered under.
     */
    private void installApp(File file) {
        Uri apkUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(this, "com.dl.hakison.provider", file);
        }

        Intent intent = new Intent("android.intent.action.VIEW", apkUri);
        intent.putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true);
        // setDataAndType replaces the data set by the constructor and adds the APK MIME type the
        // installer matches on.
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // setFlags overwrites all flags, so it must come before addFlags; the reverse order would
        // drop the read grant the installer needs to open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        this.startActivity(intent);
    }

    /**
     * Binds every view field; setDataView and onCreate dereference them, so this must run before
     * both.
     */
    private void initView() {
        this.logo = this.findViewById(R.id.iv_detail_logo);
        this.name = this.findViewById(R.id.tv_Detail_Name);
        this.styleVersion = this.findViewById(R.id.tv_Detail_Styte_Version);
        this.note = this.findViewById(R.id.tv_Detail_Note);
        this.download = this.findViewById(R.id.btn_Detail_Download);
        this.back = this.findViewById(R.id.btn_Detail_Back);
        this.progressBar = this.findViewById(R.id.progressBar);
        this.recyclerView = this.findViewById(R.id.rv_Detail);
    }

    private void setDataView() {
        Glide.with(this).load(this.app.getLogo()).into(this.logo);
        this.name.setText(this.app.getName());
        this.styleVersion.setText(this.app.getType() + "  |  Phiên bản: " + this.app.getVersionName());
        this.note.setText(this.app.note);
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Any exception from cancel is ignored so finish still runs.
                try {
                    PRDownloader.cancel(DetailActivity.this.downloadId);
                } catch (Exception e){

                }
                DetailActivity.this.finish();
            }
        });
        this.download.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DetailActivity.this.setDownloader(DetailActivity.this.app.name);
            }
        });
    }

    /**
     * Builds "current/total", where current comes from Utils.formatFileSizeMB and total is the
     * cached sizeFile with its "mb" suffix.
     */
    private String getSizeText(Progress progress) {
        String current = Utils.formatFileSizeMB(progress.currentBytes);
        return current + "/" + this.sizeFile;
    }

    /**
     * A focused button grows to 110% and lifts by 1 on Z; normalStatus undoes both.
     */
    public void focusStatus(View view) {
        ViewCompat.animate(view).scaleX(1.1F).scaleY(1.1F).translationZ(1.0F).start();
    }

    public void normalStatus(View view) {
        ViewCompat.animate(view).scaleX(1.0F).scaleY(1.0F).translationZ(0.0F).start();
    }

    /**
     * Left empty, so the system back action does not close the screen; leaving goes through the
     * back button, which also cancels the download.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Order matters: getData fills app, initView binds views, setDataView reads both, and only
     * then can the preview adapter be built from app.getPreview().
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_detail);
        this.getData();
        this.initView();
        this.setDataView();
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.adapter = new PreviewAdapter(this, this.app.getPreview());
        this.recyclerView.setAdapter(this.adapter);
        this.download.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DetailActivity.this.focusStatus(DetailActivity.this.download);
                } else {
                    DetailActivity.this.normalStatus(DetailActivity.this.download);
                }

            }
        });
        this.back.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DetailActivity.this.focusStatus(DetailActivity.this.back);
                } else {
                    DetailActivity.this.normalStatus(DetailActivity.this.back);
                }

            }
        });
    }
}
