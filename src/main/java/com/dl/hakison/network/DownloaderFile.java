/*
 * Deletes the hakison folder under the external cache by removing its direct entries first and
 * then the folder, since a directory must be empty to be deleted.
 */
package com.dl.hakison.network;

import android.content.Context;

import com.dl.hakison.utils.Utils;

import java.io.File;

public class DownloaderFile {
    public static void deleteFile(Context context) {
        File dir = new File(context.getExternalCacheDir() + "/hakison/");
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                Utils.deleteF(file.getAbsolutePath());
            }
        }
        Utils.deleteF(dir.getAbsolutePath());
    }
}
