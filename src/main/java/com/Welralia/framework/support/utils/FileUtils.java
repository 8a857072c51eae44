package com.Welralia.framework.support.utils;

import java.io.File;

public class FileUtils {

    /**
     * Opens the cache folder to every user, as the cache is shared with other processes.
     */
    public static void chmodAppCacheFile(File dir) {
        dir.setReadable(true, false);
        dir.setWritable(true, false);
        dir.setExecutable(true, false);
    }

    /**
     * True when a file can really be created in the folder.
     */
    public static boolean checkPathAllowWrite(File dir) {
        try {
            // Making a real file tests the folder as it is now; a missing folder or any I/O error
            // is caught and gives false.
            File probe = File.createTempFile("write", ".tmp", dir);
            // Gives false if the probe file can't be removed again.
            return probe.delete();
        } catch (Exception e) {
            return false;
        }
    }
}
