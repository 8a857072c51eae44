/*
 * Wraps a filesystem path and a storage type tag, and measures free and total space on that path
 * through StatFs. From API 18 on it uses the long-returning StatFs methods.
 */
package com.Welralia.framework.support.storage;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.Welralia.framework.support.utils.FileUtils;

import java.io.File;

public class StorageVolume {
    private String mPath;

    private int mStorageType;

    /**
     * The one-argument constructor leaves the type at 0, which equals StorageType.APPCACHE.
     */
    public StorageVolume(String path) {
        mPath = path;
    }

    public StorageVolume(String path, int storageType) {
        this(path);
        mStorageType = storageType;
    }

    public String getPath() {
        return mPath;
    }

    public int getStorageType() {
        return mStorageType;
    }

    public long getFreeSpace() {
        long freeSpace = 0;
        // An empty or null path reports 0 bytes.
        if (!TextUtils.isEmpty(mPath)) {
            StatFs sf = new StatFs(mPath);
            // On older APIs, the int block size is widened to long before multiplying so the
            // product cannot overflow int.
            freeSpace = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? ((long) sf.getBlockSize() * sf.getFreeBlocks()) : (sf.getBlockSizeLong() * sf.getFreeBlocksLong()));
        }
        return freeSpace;
    }

    public boolean checkIsAvailable(long limit) {
        // A limit of 0 means 10 KiB, which is 10240 bytes. Free space must be strictly greater
        // than the limit, and the path must also pass the write check.
        if (limit == 0) {
            limit = 10 * 1024L; // default limit in bytes
        }
        long freeSpace = getFreeSpace();
        if (freeSpace > limit) {
            return FileUtils.checkPathAllowWrite(new File(mPath));
        }
        return false;
    }

    public long getTotalSpace() {
        long totalSpace = 0;
        if (!TextUtils.isEmpty(mPath)) {
            StatFs sf = new StatFs(mPath);
            totalSpace = (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ? ((long) sf.getBlockSize() * sf.getBlockCount()) : (sf.getBlockSizeLong() * sf.getBlockCountLong()));
        }
        return totalSpace;
    }
}
