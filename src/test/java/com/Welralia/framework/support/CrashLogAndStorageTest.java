/*
 * Checks two parts of the support code under Robolectric. The first is the Timber tree planted by
 * the shell application, which writes a Crash_<digits>.log into the app folder only for an error
 * logged with a throwable. The second is StorageManager, which builds the app and cache folders
 * and picks a storage volume by the free space ShadowStatFs reports. crashLogs lists the Crash_
 * files, so the first test can compare the folder before and after logging.
 */
package com.Welralia.framework.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.Welralia.framework.support.storage.StorageManager;
import com.Welralia.framework.support.storage.StorageType;
import com.Welralia.framework.support.storage.StorageVolume;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class CrashLogAndStorageTest {

    @Test
    public void onlyAnErrorWithAThrowableWritesACrashLogHoldingItsTrace() throws Exception {
        // Timber keeps the trees planted by earlier tests' applications; start from this one's.
        Timber.uprootAll();
        // onCreate plants the trees again for this test, and the listing taken right after it is
        // the baseline, so logs left by earlier runs don't count.
        BaseApplication.getShellApplication().onCreate();
        File folder = new File(StorageManager.getAppPath());
        List<String> before = crashLogs(folder);

        Timber.w(new RuntimeException("warned"), "warning");
        Timber.e("an error without a throwable");
        // Neither a warning with a throwable nor an error without one may add a file.
        assertEquals(before, crashLogs(folder));

        Timber.e(new IllegalStateException("boom"), "crash");
        List<String> written = crashLogs(folder);
        written.removeAll(before);
        assertEquals(1, written.size());
        assertTrue(written.get(0).matches("Crash_\\d+\\.log"));
        String log = new String(Files.readAllBytes(new File(folder, written.get(0)).toPath()), "UTF-8");
        assertTrue(log.contains("java.lang.IllegalStateException: boom"));
        // The log holds the full stack trace, so its frames name this test class.
        assertTrue(log.contains("at com.Welralia.framework.support.CrashLogAndStorageTest"));
    }

    @Test
    public void appFoldersAndTheVolumeChosenForFreeSpace() {
        File app = new File(StorageManager.getAppPath());
        assertEquals("Welralia", app.getName());
        assertTrue(app.isDirectory());
        File cache = new File(StorageManager.getAppCachePath());
        assertEquals("Welralia", cache.getName());
        assertEquals("cache", cache.getParentFile().getName());
        assertTrue(cache.isDirectory() && cache.canExecute());

        StorageVolume current = StorageManager.getCurrentStorageVolume();
        // registerStats takes the path, block count, free blocks and available blocks. With one
        // available block the 1024 * 1024 bytes asked for are not there, so null comes back; with
        // 500 blocks the very same current volume object is returned.
        ShadowStatFs.registerStats(current.getPath(), 100, 1, 1);
        assertNull(StorageManager.getStorageFreeSpace(StorageType.EXTERNAL_SDCARD, 1024 * 1024));
        ShadowStatFs.registerStats(current.getPath(), 1000, 500, 500);
        assertSame(current, StorageManager.getStorageFreeSpace(StorageType.EXTERNAL_SDCARD, 1024 * 1024));
        ShadowStatFs.registerStats(cache.getPath(), 1000, 500, 500);
        // For APPCACHE with no minimum, the returned volume sits at the cache folder's path.
        assertEquals(cache.getPath(), StorageManager.getStorageFreeSpace(StorageType.APPCACHE, 0).getPath());

        // Room alone is not enough: the folder must take a file.
        ShadowStatFs.registerStats("/no/such/volume", 1000, 500, 500);
        assertFalse(new StorageVolume("/no/such/volume").checkIsAvailable(0));
    }

    private static List<String> crashLogs(File folder) {
        List<String> logs = new ArrayList<>();
        for (String name : folder.list()) {
            if (name.startsWith("Crash_")) {
                logs.add(name);
            }
        }
        return logs;
    }
}
