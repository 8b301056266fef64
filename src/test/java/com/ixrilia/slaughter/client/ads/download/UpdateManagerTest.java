/*
 * Robolectric tests drive UpdateManager from the start screen against the test server's tables:
 * appVersions holds the version row, updateFiles holds what is served, and fileRequests records
 * each ranged request. Each test first calls checkVersion, which fills the static fields that the
 * later calls read (remoteApatchVersion, latestVersion, commonUser). The patch tests then wait for
 * a restart of WelcomeActivity. The app-download tests wait on the server and on the download
 * threads, then compare the temp file with the served text and check that the progress log was
 * cleared.
 */
package com.ixrilia.slaughter.client.ads.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;

import com.ixrilia.slaughter.client.ads.AppTest;
import com.ixrilia.slaughter.client.ads.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The older updater, called as the start screen would call it: version.xml, then the new app or the patches. */
public class UpdateManagerTest extends AppTest {
    /**
     * The screen returned by launch; it is the Context for UpdateManager, DownloadLogDao and
     * VersionPrefs, and the activity whose started intents the tests read.
     */
    private Activity caller;

    @Before
    public void openStartScreen() throws Exception {
        // Storage is reported as mounted before launch, because the temp apk and the downloaded
        // patches go under getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        caller = launch();
    }

    /**
     * Returns the last appVersions row itself, not a copy, so a put on it changes what the next
     * checkVersion receives, as with version 35.
     */
    private static Map<String, Object> version() {
        List<Map<String, Object>> rows = server.table("appVersions");
        return rows.get(rows.size() - 1);
    }

    /**
     * Scans updateFiles for the path and returns null when no row matches; the tests that remove a
     * row rely on this.
     */
    private static String served(String path) {
        for (Map<String, Object> row : server.table("updateFiles")) {
            if (path.equals(row.get("path"))) {
                return (String) row.get("text");
            }
        }
        return null;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Waits until the server has had the ranged requests and the download thread has ended, without running the main
     * looper (its last message installs the app and exits), then checks the file and the cleared log.
     */
    private void awaitDownload(UpdateManager manager, int requests) throws Exception {
        // Polls every 10 ms for up to 10 seconds until the expected number of ranged requests has
        // reached the server.
        long end = System.currentTimeMillis() + 10000;
        while (server.table("fileRequests").size() < requests) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // Finds every thread whose stack is inside UpdateManager$DownloadRunnable and joins it, so
        // each part is written before the file is read. A thread that has already ended is not
        // found and needs no join.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().endsWith("UpdateManager$DownloadRunnable")) {
                    thread.getKey().join(10000);
                }
            }
        }
        ((Handler) ReflectionHelpers.getField(manager, "handler")).removeCallbacksAndMessages(null);
        // The parts written at their offsets must add up to exactly the served apk text.
        assertEquals(served("update/app/zdgl.apk"), read(new File(Environment.getExternalStorageDirectory(), "download/zdgl.apktmp")));
        // After a complete download, the log has no progress left for this url.
        assertTrue(new DownloadLogDao(caller).loadProgress(server.url() + "update/app/zdgl.apk").isEmpty());
        // An exact count, so no thread asked for a range again after the wait.
        assertEquals(requests, server.table("fileRequests").size());
    }

    @Test
    public void newerPatchesGoToAndFixAndTheAppRestarts() throws Exception {
        UpdateManager manager = new UpdateManager(caller);
        // false here means the app is not newer. The patches still differ: the server has 2 and
        // the device 0.
        assertFalse(manager.checkVersion());
        assertEquals(2, UpdateManager.remoteApatchVersion);
        assertEquals(0, UpdateManager.localApatchVersion);
        // Patches 1 and 2 are fetched in turn, while the updating dialog shows.
        manager.downloadPatches(UpdateManager.localApatchVersion, UpdateManager.remoteApatchVersion);
        assertTrue(dialogText().contains("正在为您更新资源包"));
        // The restart is the last step, so waiting for any started activity waits for the whole
        // patch run.
        await(() -> shadowOf(caller).peekNextStartedActivity() != null);

        assertEquals(WelcomeActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Each patch must end up in files/apatch with the served text and must not remain in the
        // external storage root.
        for (int i = 1; i <= 2; i++) {
            String name = "snzdmanager" + i + ".apatch";
            assertEquals(served("update/app/" + name), read(new File(caller.getFilesDir(), "apatch/" + name)));
            assertFalse(new File(Environment.getExternalStorageDirectory(), name).exists());
        }
        // The saved patch version follows the highest patch that was applied.
        assertEquals("2", new VersionPrefs(caller).getApatchVersion());
    }

    @Test
    public void aMissingPatchStopsThePatchingButTheAppStillRestarts() throws Exception {
        // With patch 2 gone from the server, patching stops after patch 1, so the saved version
        // stays at "1", yet WelcomeActivity is still started.
        server.table("updateFiles").removeIf(row -> row.get("path").equals("update/app/snzdmanager2.apatch"));
        UpdateManager manager = new UpdateManager(caller);
        manager.checkVersion();
        manager.downloadPatches(0, 2);
        await(() -> shadowOf(caller).peekNextStartedActivity() != null);

        assertEquals(WelcomeActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(caller.getFilesDir(), "apatch/snzdmanager1.apatch").exists());
        assertFalse(new File(caller.getFilesDir(), "apatch/snzdmanager2.apatch").exists());
        assertEquals("1", new VersionPrefs(caller).getApatchVersion());
    }

    @Test
    public void versionRulesDropListedPatchesOrResetThemForANewApp() throws Exception {
        // A patch already on the device and a saved version of 2 set up the removeApatch rule:
        // listing "1" makes checkVersion delete that file.
        File old = new File(caller.getFilesDir(), "apatch/snzdmanager1.apatch");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[]{1});
        new VersionPrefs(caller).saveApatchVersion("2");
        version().put("removeApatch", "1");
        assertFalse(new UpdateManager(caller).checkVersion());
        assertFalse(old.exists());
        assertEquals("common", UpdateManager.commonUser);

        // A newer app version makes checkVersion return true and resets the saved patch version to
        // "0", since patches belong to the old app.
        version().put("version", "35");
        assertTrue(new UpdateManager(caller).checkVersion());
        assertEquals(35, UpdateManager.latestVersion);
        assertEquals("0", new VersionPrefs(caller).getApatchVersion());
    }

    @Test
    public void aNewerAppIsDownloadedInThreeThreadsOnceTheUserAgrees() throws Exception {
        // With no WiFi by default, checkNetworkAndUpdate first asks, and only the positive button
        // starts the download.
        version().put("version", "35");
        UpdateManager manager = new UpdateManager(caller);
        assertTrue(manager.checkVersion());
        manager.checkNetworkAndUpdate();
        idle();
        assertTrue(dialogText().contains("当前未连接WiFi，是否更新？"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialogText().contains("开始更新"));

        // Three ranged requests, one for each download thread.
        awaitDownload(manager, 3);
    }

    @Test
    public void aFailedDownloadClosesItsDialogAndSaysSo() throws Exception {
        // With the apk missing on the server, the download fails; the toast 下载失败 appears and the
        // progress dialog is closed.
        server.table("updateFiles").removeIf(row -> row.get("path").equals("update/app/zdgl.apk"));
        version().put("version", "35");
        UpdateManager manager = new UpdateManager(caller);
        assertTrue(manager.checkVersion());
        manager.checkNetworkAndUpdate();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void onWifiTheDownloadResumesFromItsLog() throws Exception {
        // An active WiFi network skips the question, so the download starts at once, as the dialog
        // text checked right after the call shows.
        shadowOf(caller.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        version().put("version", "35");
        String apk = served("update/app/zdgl.apk");
        // The part size is the length divided by three and rounded up; for a length of 100 it is
        // 34, giving starts at 0, 34 and 68.
        int block = (apk.length() + 2) / 3;
        File dir = new File(Environment.getExternalStorageDirectory(), "download");
        dir.mkdirs();
        // The temp file holds the whole first part plus 5 bytes of the second, which matches the
        // log below.
        try (RandomAccessFile part = new RandomAccessFile(new File(dir, "zdgl.apktmp"), "rw")) {
            part.write(apk.substring(0, block + 5).getBytes(StandardCharsets.UTF_8));
        }
        // The log maps each thread number to the bytes it has done: thread 1 is finished, thread 2
        // has done 5 and thread 3 none.
        Map<Integer, Integer> logged = new HashMap<>();
        logged.put(1, block);
        logged.put(2, 5);
        logged.put(3, 0);
        new DownloadLogDao(caller).insertProgress(server.url() + "update/app/zdgl.apk", logged);

        UpdateManager manager = new UpdateManager(caller);
        assertTrue(manager.checkVersion());
        manager.checkNetworkAndUpdate();
        assertTrue(dialogText().contains("启动新线程下载软件"));
        // Only threads 2 and 3 have work left, so two requests are expected.
        awaitDownload(manager, 2);

        List<Map<String, Object>> requests = server.table("fileRequests");
        // With a part size of 34, thread 2 asks for bytes=39-67 and thread 3 for bytes=68-101. The
        // end of the last range is the part end and is not cut to the file length.
        assertTrue(requests.toString(), requests.toString().contains("bytes=" + (block + 5) + "-" + (2 * block - 1)));
        assertTrue(requests.toString(), requests.toString().contains("bytes=" + 2 * block + "-" + (3 * block - 1)));
    }

    @Test
    public void theInstallIntentSharesTheApkThroughTheFileProvider() {
        // The intent must use a content uri and carry the read grant, so the installer can open
        // the apk.
        Intent install = new ApkFileHelper(caller, "zdgl.apk").createInstallIntent();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
