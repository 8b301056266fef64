/*
 * Checks that DownloadLogDao keeps each download thread's progress per URL. Progress is logged,
 * updated for a single thread, read back, and removed for a URL.
 */
package com.ixrilia.slaughter.client.ads.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DownloadLogDaoTest {

    @Test
    public void eachThreadsProgressIsLoggedUpdatedAndCleared() {
        DownloadLogDao dao = new DownloadLogDao(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1/app.apk";
        Map<Integer, Integer> start = new HashMap<>();
        start.put(1, 0);
        start.put(2, 0);
        // Both threads, numbered 1 and 2, start logged at 0 bytes.
        dao.insertProgress(url, start);
        // Only thread 2 moves, so thread 1 must still read 0 afterwards.
        dao.updateProgress(url, 2, 512);

        Map<Integer, Integer> logged = dao.loadProgress(url);
        assertEquals(0, (int) logged.get(1));
        assertEquals(512, (int) logged.get(2));
        // Logs are keyed by URL, so another URL finds nothing.
        assertTrue(dao.loadProgress("http://127.0.0.1/other.apk").isEmpty());

        dao.deleteLogs(url);
        assertTrue(dao.loadProgress(url).isEmpty());
    }
}
