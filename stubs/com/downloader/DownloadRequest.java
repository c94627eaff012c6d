// Stand-in for PRDownloader (com.downloader), which no registry here serves.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into dirPath/fileName on a thread of its own. A pause keeps the part on disk and a resume
 * asks for the rest with an HTTP Range request. Every listener is called on the main thread.
 */
public class DownloadRequest implements Runnable {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String url;
    private final File file;
    private OnStartOrResumeListener startOrResumeListener;
    private OnPauseListener pauseListener;
    private OnProgressListener progressListener;
    private OnDownloadListener downloadListener;
    private Thread thread;
    private volatile boolean running;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        // The data goes straight into the final file here, whereas the library writes to a
        // temporary file beside it and renames it only when the download completes.
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest build() {
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.startOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.pauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        this.downloadListener = listener;
        return PRDownloader.start(this);
    }

    void resume() {
        if (this.thread != null) {
            try {
                this.thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        this.running = true;
        this.thread = new Thread(this);
        this.thread.start();
    }

    void pause() {
        this.running = false;
    }

    /**
     * This only stops the transfer and keeps the partial file, whereas the library's cancel also
     * deletes its temporary file and stored progress.
     */
    void cancel() {
        this.cancelled = true;
        this.running = false;
    }

    @Override
    public void run() {
        MAIN.post(() -> this.startOrResumeListener.onStartOrResume());
        long done = this.file.length();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
            connection.setRequestProperty("Range", "bytes=" + done + "-");
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            boolean append = connection.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
            done = append ? done : 0;
            long total = done + connection.getContentLengthLong();
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(this.file, append)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = input.read(buffer)) != -1; ) {
                    if (!this.running) {
                        if (!this.cancelled) {
                            MAIN.post(() -> this.pauseListener.onPause());
                        }
                        return;
                    }
                    output.write(buffer, 0, read);
                    Progress progress = new Progress(done += read, total);
                    MAIN.post(() -> this.progressListener.onProgress(progress));
                }
            }
            MAIN.post(() -> this.downloadListener.onDownloadComplete());
        } catch (IOException e) {
            if (!this.cancelled) {
                MAIN.post(() -> this.downloadListener.onError(new Error()));
            }
        }
    }
}
