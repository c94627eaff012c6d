// Stand-in for PRDownloader (com.downloader), which no registry here serves.
package com.downloader;

import java.util.HashMap;
import java.util.Map;

/** Keeps the started downloads by id; called on the main thread. */
public class PRDownloader {
    private static final Map<Integer, DownloadRequest> REQUESTS = new HashMap<>();
    private static int lastId;

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }

    static int start(DownloadRequest request) {
        REQUESTS.put(++lastId, request);
        request.resume();
        return lastId;
    }

    public static void pause(int id) {
        if (REQUESTS.containsKey(id)) {
            REQUESTS.get(id).pause();
        }
    }

    public static void resume(int id) {
        if (REQUESTS.containsKey(id)) {
            REQUESTS.get(id).resume();
        }
    }

    public static void cancel(int id) {
        DownloadRequest request = REQUESTS.remove(id);
        if (request != null) {
            request.cancel();
        }
    }
}
