package com.Welralia.framework.support.utils;

import android.text.TextUtils;

import com.Welralia.framework.support.storage.StorageManager;

import java.io.File;
import java.io.FileOutputStream;

public class LoggerUtils {

    /**
     * Writes a crash log into the app folder, or into the app cache when no volume is writable.
     */
    public static void writeCrashLog(String fileName, String content) {
        String folder = StorageManager.getAppPath();
        // A null, empty or non-folder app path falls back to the cache path, which is used without
        // a check.
        if (TextUtils.isEmpty(folder) || !new File(folder).isDirectory()) {
            folder = StorageManager.getAppCachePath();
        }
        try {
            // A file of the same name is overwritten, not appended to.
            FileOutputStream out = new FileOutputStream(new File(folder, fileName));
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
