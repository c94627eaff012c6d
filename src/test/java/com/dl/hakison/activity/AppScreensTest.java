/*
 * Drives the app's screens under Robolectric against a local HTTP server on port 8080. The server
 * builds a catalog for /data.json, serves a 3 MiB apk at /app.apk and answers any other path with
 * 404. The apk is sent in two halves with a semaphore between them, so a download stalls at 50%
 * until a test releases the gate. main() waits for the splash to fetch the catalog and builds
 * MainActivity from its intent, and detail() then taps the first Tivi row. waitFor polls while
 * idling the main looper, so background threads and the work they post both advance.
 */
package com.dl.hakison.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dl.hakison.R;
import com.downloader.PRDownloader;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
    /**
     * The server below binds this port, and the catalog's logo, preview and apk links are built
     * from this string, so they point back at it.
     */
    private static final String URL = "http://localhost:8080/";
    /**
     * 3 << 20 is 3145728 bytes; half of it, 1572864, is what a download receives before the gate
     * blocks.
     */
    private static final byte[] APK = new byte[3 << 20];
    /**
     * Starts with no permits, so the apk handler blocks after the first half until a test or
     * stop() releases one.
     */
    private final Semaphore gate = new Semaphore(0);
    private HttpServer server;
    /**
     * A field rather than a constant so a test can change it before main() fetches the catalog, as
     * emptyPhotoOpensNothing does.
     */
    private String photo = URL + "photo.png";

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(8080), 0);
        // A pool of threads keeps a handler blocked on the gate from holding up other requests,
        // such as a second catalog fetch or a resumed download.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Only the digits of the Range header are kept, so "bytes=1572864-" gives 1572864;
            // with no header the body starts at 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // The catalog is rebuilt per request, so it reflects the photo value at fetch time.
            // Every other path, including the logo and preview images, gets null and then a 404
            // with no body.
            byte[] body = path.equals("/data.json") ? catalog().getBytes("UTF-8") : path.equals("/app.apk") ? APK : null;
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                // Any Range header, even bytes=0-, gets 206 and the remaining length, while a
                // plain request such as the splash's catalog fetch gets 200.
                exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
                // Only an apk request from offset 0 is split. The first half is flushed so the
                // client sees 50% progress, then the handler waits on the gate before sending the
                // rest. A request that starts mid-file is sent straight through.
                if (body == APK && from == 0) {
                    exchange.getResponseBody().write(APK, 0, APK.length / 2);
                    exchange.getResponseBody().flush();
                    from = APK.length / 2;
                    gate.acquireUninterruptibly();
                }
                exchange.getResponseBody().write(body, from, body.length - from);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // Releasing before stopping frees a handler still blocked on the gate, so its thread can
        // finish.
        gate.release();
        server.stop(0);
    }

    private String catalog() {
        // %1$s is later filled with URL, so every logo, preview and download link points at this
        // server.
        String app = "{'name':'Tivi Box','note':'Xem tivi','logo':'%1$slogo.png','type':'Tivi','versionName':'2.0',"
                + "'linkDownload':'%1$sapp.apk','preview':['%1$sp1.png','%1$sp2.png']}";
        String rows = "";
        String[] names = {"tivi", "entertainment", "utilities", "childre"};
        // Group i gets i + 1 copies of the same app: tivi 1, entertainment 2, utilities 3 and
        // childre 4, the counts startOpensCatalogRowsAndNote expects.
        for (int i = 0; i < names.length; i++) {
            rows += "'" + names[i] + "':{'apps':[" + String.join(",", Collections.nCopies(i + 1, app)) + "]},";
        }
        // Single quotes become double quotes only after formatting, which works because neither
        // URL nor photo contains a quote; %2$s is the photo.
        return String.format("{" + rows + "'notification':{'note':'Chào mừng','photo':'%2$s'}}", URL, photo).replace('\'', '"');
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. The sleep lets network and download
        // threads run, and idling the paused main looper runs what they posted through
        // runOnUiThread or a Handler.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // A final check makes a timeout fail the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Started intents are drained in order, skipping those for other screens or with no
        // component, such as a permission request. If none matches, getNextStartedActivity gives
        // null and the loop throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        // Built from the real intent so its extras arrive, and setup() takes the screen through
        // create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private MainActivity main() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The splash finishes only after the catalog has arrived and MainActivity has been
        // started, so this wait covers the network fetch.
        waitFor(splash::isFinishing);
        return next(splash, MainActivity.class);
    }

    private DetailActivity detail() throws InterruptedException {
        MainActivity main = main();
        RecyclerView apps = main.findViewById(R.id.rv_Tivi);
        // Rows are laid out and bound only once the looper runs, so the test waits for the first
        // holder before clicking it.
        waitFor(() -> apps.findViewHolderForAdapterPosition(0) != null);
        apps.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailActivity detail = next(main, DetailActivity.class);
        // Drops intents main has started so far, so none are left queued for later checks.
        shadowOf(main).clearNextStartedActivities();
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Button download(DetailActivity detail) throws InterruptedException {
        Button download = detail.findViewById(R.id.btn_Detail_Download);
        download.performClick();
        // With the server stalled at half, the text settles at 50%: 1572864 of 3145728 bytes,
        // shown as 1.50 of 3.00 mebibytes.
        waitFor(() -> download.getText().toString().equals("Đang tải về: 1.50/3.00mb(50%)"));
        // This second click comes while the transfer is stalled; downloadPausesResumesAndInstalls
        // treats it as the pause it later resumes.
        download.performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_Detail_Back).getVisibility());
        return download;
    }

    @Test
    public void startWithoutCatalogShowsNoInternet() throws Exception {
        // With the server stopped the connection is refused, so the splash's openStream throws an
        // IOException and takes the toast path.
        server.stop(0);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        waitFor(() -> splash.getString(R.string.no_internet).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void startOpensCatalogRowsAndNote() throws Exception {
        MainActivity main = main();
        int[] rows = {R.id.rv_Tivi, R.id.rv_entertainment, R.id.rv_utilities, R.id.rv_childre};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(i + 1, ((RecyclerView) main.findViewById(rows[i])).getAdapter().getItemCount());
        }
        RecyclerView tivi = main.findViewById(R.id.rv_Tivi);
        // Waits for the single Tivi row to be attached, so its name view exists before it is read.
        waitFor(() -> tivi.getChildCount() == 1);
        assertEquals("Tivi Box", text(main, R.id.tv_name_app));
        assertEquals("Chào mừng", text(main, R.id.tv_note));
        assertTrue(main.findViewById(R.id.tv_note).getAnimation() != null);
    }

    @Test
    public void notificationPhotoOpensAfterDelayAndFromBell() throws Exception {
        MainActivity main = main();
        // Moves the paused looper's clock 800 ms forward so tasks due by then run; the
        // notification screen is expected to open by that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        next(main, Notification.class);
        assertEquals(R.anim.fadein, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        View bell = main.findViewById(R.id.iv_notification);
        assertEquals(View.VISIBLE, bell.getVisibility());
        bell.performClick();
        // The bell passes the catalog's photo address in the "key" extra that Notification reads.
        assertEquals(photo, next(main, Notification.class).getIntent().getStringExtra("key"));
    }

    @Test
    public void emptyPhotoOpensNothing() throws Exception {
        // Set before main() so the served catalog carries this photo value.
        photo = "";
        MainActivity main = main();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the permission request, which Android starts under this action, is expected within
        // the second, with nothing after it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(View.GONE, main.findViewById(R.id.iv_notification).getVisibility());
    }

    private void assertOpensPicture(int icon, Class<? extends Activity> screen) throws Exception {
        MainActivity main = main();
        main.findViewById(icon).performClick();
        // Both screens are expected to show a picture in an iv_Info view; Glide loads it
        // asynchronously, hence the wait.
        ImageView picture = next(main, screen).findViewById(R.id.iv_Info);
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void infoOpensAbout() throws Exception {
        assertOpensPicture(R.id.iv_info, AboutActivity.class);
    }

    @Test
    public void cartOpensCart() throws Exception {
        assertOpensPicture(R.id.iv_cart, Cart.class);
    }

    @Test
    public void oldVersionAsksToUninstall() throws Exception {
        // Adds a launcher activity under another package to the shadow package manager, which
        // MainActivity is expected to answer with a dialog that cannot be dismissed.
        ComponentName old = new ComponentName("com.legacy.hakison", "Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(old);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(old, launcher);
        MainActivity main = main();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs anything the button click posted before the started intent is read.
        shadowOf(getMainLooper()).idle();
        Intent delete = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.ts.hakison", delete.getDataString());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        MainActivity main = main();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly, so only MainActivity's own key handling is tested, without
        // view dispatch.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("Nhấn lần nữa để thoát !", ShadowToast.getTextOfLatestToast());
        // 2001 ms is just past a two-second window, so the next back press is treated as a fresh
        // first press and does not close.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2001));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // A different key and another wait come before the next back press, and it still does not
        // close; only the last pair, with no time between them, closes.
        main.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2001));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void refusedStoragePermissionShowsToast() throws Exception {
        MainActivity main = main();
        String[] permissions = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        // The permissions passed back are the ones the activity actually requested, and a denial
        // for request code 1 is expected to show the permission toast.
        main.onRequestPermissionsResult(1, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.permission), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closingCatalogDeletesDownloads() throws Exception {
        MainActivity main = main();
        // A file inside the hakison folder under the external cache, the folder
        // DownloaderFile.deleteFile empties.
        File apk = new File(main.getExternalCacheDir(), "hakison/TiviBoxapk");
        // Both calls must succeed, so neither the folder nor the file may exist beforehand.
        assertTrue(apk.getParentFile().mkdirs() && apk.createNewFile());
        main.onDestroy();
        assertFalse(apk.exists());
    }

    @Test
    public void detailShowsChosenApp() throws Exception {
        DetailActivity detail = detail();
        assertEquals("Tivi Box", text(detail, R.id.tv_Detail_Name));
        // Type and version are expected joined with two spaces on each side of the bar.
        assertEquals("Tivi  |  Phiên bản: 2.0", text(detail, R.id.tv_Detail_Styte_Version));
        assertEquals("Xem tivi", text(detail, R.id.tv_Detail_Note));
        // The catalog entry has two preview addresses, one PreviewAdapter row each.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_Detail)).getAdapter().getItemCount());
    }

    @Test
    public void downloadPausesResumesAndInstalls() throws Exception {
        DetailActivity detail = detail();
        Button download = download(detail);
        // Kept so the test can tell when the button's click handler is replaced after the pause
        // takes effect.
        View.OnClickListener pausing = shadowOf(download).getOnClickListener();
        // Releasing the gate lets the server send the rest so the paused transfer can wind down;
        // the test then waits for the handler to change.
        gate.release();
        waitFor(() -> shadowOf(download).getOnClickListener() != pausing);
        // This click resumes. The server then gets a Range from the middle and sends only the
        // remaining half.
        download.performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.btn_Detail_Back).getVisibility());
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent install = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.dl.hakison.provider/hakison/TiviBoxapk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A file of exactly 3145728 bytes shows the second half was appended to the first rather
        // than restarted or duplicated.
        assertEquals(APK.length, new File(detail.getExternalCacheDir(), "hakison/TiviBoxapk").length());
    }

    @Test
    public void failedDownloadShowsError() throws Exception {
        DetailActivity detail = detail();
        // Stopping the server after detail() has loaded but before the click makes the download's
        // connection fail.
        server.stop(0);
        detail.findViewById(R.id.btn_Detail_Download).performClick();
        waitFor(() -> detail.getString(R.string.fileDownloadError).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_Detail_Back).getVisibility());
    }

    @Test
    public void backCancelsDownloadAndCloses() throws Exception {
        DetailActivity detail = detail();
        download(detail);
        detail.findViewById(R.id.btn_Detail_Back).performClick();
        assertTrue(detail.isFinishing());
        // If back cancelled the download, resuming its id should start nothing, so no install
        // intent may appear.
        gate.release();
        PRDownloader.resume(detail.downloadId);
        // The fixed sleep gives a download that did restart time to post its completion before the
        // check.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void focusZoomsButtons() throws Exception {
        DetailActivity detail = detail();
        View download = detail.findViewById(R.id.btn_Detail_Download);
        View back = detail.findViewById(R.id.btn_Detail_Back);
        download.requestFocus();
        // Focus is expected to animate the scale, so the clock is advanced a second to let the
        // animation end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.1f, download.getScaleX(), 0.01f);
        back.requestFocus();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1.1f, back.getScaleY(), 0.01f);
        // Moving focus to back should return download to its normal size.
        assertEquals(1f, download.getScaleX(), 0.01f);
    }
}
