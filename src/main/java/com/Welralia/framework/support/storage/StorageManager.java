/*
 * Finds writable storage volumes once, when the class loads, and picks the one the app writes to.
 * The static block builds the volume list from mount points, using df output on old Android and
 * the hidden getVolumePaths method otherwise, plus a separate app-cache volume.
 * getCurrentStorageVolume chooses a volume lazily from the saved priority, getStorageFreeSpace can
 * switch that choice to a volume with enough room, and getAppPath creates the app's root folder on
 * the chosen volume. Loading the class reads BaseApplication's shell context and application, so
 * shellBridge must have run first.
 */
package com.Welralia.framework.support.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.Welralia.framework.support.BaseApplication;
import com.Welralia.framework.support.config.Config;
import com.Welralia.framework.support.utils.FileUtils;
import com.Welralia.framework.support.utils.ShellUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StorageManager {
    private static final String STORAGE_PRIORITY = "pref.key.storage.priority";
    /**
     * Caps the numbered retries in createLivestrongPath, so at most 101 directory names are tried
     * (suffix, then suffix1 through suffix100).
     */
    private static final int APPPATH_MKDIR_MAX_COUNT = 100;
    /**
     * Cached choice from getCurrentStorageVolume; getStorageFreeSpace may replace it.
     */
    private static StorageVolume mCurrentStorage;
    private static StorageVolume mAppCacheStorage;

    /**
     * Holds only the mount-point volumes; the app-cache volume is kept apart.
     * getCurrentStorageVolume may add a fallback entry.
     */
    private static List<StorageVolume> storageVolumes;
    // app support cache
    private static String mAppCachePath;

    static {
        // Runs on class load and calls getAppCachePath, which needs BaseApplication's shell
        // context and application already set.
        buildStorageVolumes();
    }

    public static List<StorageVolume> getStorageVolumes() {
        return storageVolumes;
    }

    public static String getAppPath() {
        return getAppPath(getCurrentStorageVolume());
    }

    public static String getAppPath(StorageVolume sv) {
        if (sv != null) {
            // Each call may create the folder on disk. It returns the created or existing path, or
            // an empty string when sv is null.
            String rootPath = BaseApplication.getShellApplication().getRootPath();
            return createLivestrongPath(sv.getPath(),rootPath, 0);
        }
        return "";
    }

    public static String getAppCachePath() {
        if (TextUtils.isEmpty(mAppCachePath)) {
            // Built once and cached: the context cache directory plus the shell application's root
            // folder name. The folder is created and has its permissions set only when it does not
            // exist yet.
            mAppCachePath = BaseApplication.getShellContext().getCacheDir().getPath() + File.separator + BaseApplication.getShellApplication().getRootPath();
            File cacheDir = new File(mAppCachePath);
            if (!cacheDir.exists()) {
                cacheDir.mkdir();
                FileUtils.chmodAppCacheFile(cacheDir);
            }
        }
        return mAppCachePath;
    }

    public static String getStorageRootPath() {
        return getCurrentStorageVolume().getPath();
    }

    /**
     * Tries targetPath/suffix, then suffix1, suffix2 and so on whenever mkdir fails. For example,
     * if "data" cannot be made but "data1" can, the result ends in data1. An existing directory is
     * returned as is. If every attempt fails, it returns targetPath and suffix joined with no
     * separator.
     */
    public static String createLivestrongPath(String targetPath, String suffix, int i) {
        String newSuffix = i == 0 ? suffix : suffix + i;
        File livestrongDir = new File(targetPath, newSuffix);
        if (!livestrongDir.exists()) {
            if (!livestrongDir.mkdir()) {
                if (i + 1 <= APPPATH_MKDIR_MAX_COUNT) {
                    return createLivestrongPath(targetPath, suffix, i + 1);
                }
                return targetPath + suffix;
            }
        }
        return livestrongDir.getAbsolutePath();
    }

    /**
     * get storage by type
     */
    public static StorageVolume getStorageVolume(int type) {
        // The app-cache volume is not in storageVolumes, so it is returned directly.
        if (type == StorageType.APPCACHE) {
            return mAppCacheStorage;
        }
        // The first match wins; the result is null if no volume of that type was found.
        for (StorageVolume v : storageVolumes) {
            if (v.getStorageType() == type) {
                return v;
            }
        }
        return null;
    }

    public static StorageVolume getStorageFreeSpace(int type, long space) {
        StorageVolume bigSv = null;
        // The app cache is returned only when APPCACHE was asked for and it has more than space
        // bytes free and passes the write check. Otherwise volumes of the requested type are tried
        // first, then any volume.
        if ((type != StorageType.APPCACHE || !mAppCacheStorage.checkIsAvailable(space))) {
            for (StorageVolume v : storageVolumes) {
                if ((v.getStorageType() == type) && v.checkIsAvailable(space)) {
                    bigSv = v;
                    break;
                }
            }
            if (bigSv == null) {
                for (StorageVolume v : storageVolumes) {
                    if (v.checkIsAvailable(space)) {
                        bigSv = v;
                        break;
                    }
                }
            }
            // A volume that fits becomes the current storage, so later getAppPath calls use it.
            // When nothing fits, the current choice is kept and null is returned.
            if (bigSv != null && bigSv != mCurrentStorage) {
                mCurrentStorage = bigSv;
            }
            return bigSv;
        } else {
            return mAppCacheStorage;
        }
    }

    /**
     * get currently used storage volume
     */
    public static StorageVolume getCurrentStorageVolume() {
        if (mCurrentStorage == null) {
            // first read value
            int priority = Config.getValue(STORAGE_PRIORITY, StoragePriority.INTERNAL_SDCARD_PRIORITY);

            // Internal priority picks the first internal volume; any other stored value picks the
            // first external one. For example, priority 1 with only an internal volume listed
            // finds no match here and falls through to the first list entry below.
            for (StorageVolume v : storageVolumes) {
                if (priority == StoragePriority.INTERNAL_SDCARD_PRIORITY && v.getStorageType() == StorageType.INTERNAL_SDCARD) {
                    mCurrentStorage = v;
                    break;
                } else if (priority != StoragePriority.INTERNAL_SDCARD_PRIORITY && v.getStorageType() == StorageType.EXTERNAL_SDCARD) {
                    mCurrentStorage = v;
                    break;
                }
            }
            if ((mCurrentStorage == null) && (storageVolumes.size() > 0)) {
                mCurrentStorage = storageVolumes.get(0);
            }
            // This is reached only with an empty list. The primary external storage path is then
            // added as an internal volume so that later lookups find it.
            if (mCurrentStorage == null) {
                String path = getInternalSdcardPath();
                mCurrentStorage = new StorageVolume(path, StorageType.INTERNAL_SDCARD);
                storageVolumes.add(mCurrentStorage);
            }
        }

        return mCurrentStorage;
    }

    private static void buildStorageVolumes() {
        storageVolumes = new ArrayList<>();

        mAppCacheStorage = new StorageVolume(getAppCachePath(), StorageType.APPCACHE);
        String[] mountPoints;
        // API 10 and lower parse df output; newer versions call the hidden framework method.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            mountPoints = getCommandPaths();
        } else {
            mountPoints = getVolumePaths();
        }
        // getVolumePaths returns null when reflection fails. Only the primary external storage
        // path is then used, without the existence, write and free-space checks applied below.
        if (mountPoints == null) {
            String internalPath = getInternalSdcardPath();
            if (!TextUtils.isEmpty(internalPath)) {
                StorageVolume v = new StorageVolume(internalPath, StorageType.INTERNAL_SDCARD);
                storageVolumes.add(v);
            }
        } else {
            for (String mountPoint : mountPoints) {
                if (TextUtils.isEmpty(mountPoint))
                    continue;
                File mount = new File(mountPoint);

                // A mount point is kept only if it is an existing directory, passes the write
                // check, and reports free space above zero.
                boolean isAvailable = (mount.exists()) && (mount.isDirectory());
                if (isAvailable) {// 路径存在
                    isAvailable = FileUtils.checkPathAllowWrite(mount);
                }

                if (isAvailable) {// 该目录拥有写入权限
                    // Only the path that exactly equals the primary external storage directory
                    // counts as internal; every other path is tagged external.
                    int type = !mountPoint.equals(getInternalSdcardPath()) ?
                            StorageType.EXTERNAL_SDCARD : StorageType.INTERNAL_SDCARD;
                    StorageVolume v = new StorageVolume(mount.getAbsolutePath(), type);
                    // 该目录分区存在空间
                    if (v.getFreeSpace() > 0) {
                        storageVolumes.add(v);
                    }
                }
            }
        }
    }

    private static String[] getCommandPaths() {
        List<String> pathList = new ArrayList<>();

        String command = "df";
        String output = ShellUtils.exec(new String[]{command}, false, true).successMsg;
        if (!TextUtils.isEmpty(output)) {
            String[] lines = output.split("\n");
            for (String s : lines) {
                // For a line that mentions sdcard, the first column is taken if it names sdcard;
                // otherwise the last column is taken as the mount point.
                if (s.contains("sdcard")) {
                    String[] columns = s.split(" ");
                    if (columns.length > 0) {
                        String firstColVal = columns[0];
                        // ex. get /mnt/sdcard
                        // or get /mnt/sdcard3 the external_sd path
                        if (firstColVal.contains("sdcard")) {
                            pathList.add(firstColVal);
                        } else {
                            // the last col val must be mount point
                            firstColVal = columns[columns.length - 1];
                            if (firstColVal.contains("sdcard")) {
                                pathList.add(firstColVal);
                            }
                        }
                    }
                }
            }
        }
        // Returns an empty array, never null, when no line matches.
        return pathList.toArray(new String[0]);
    }

    private static String[] getVolumePaths() {
        String[] rtn = null;
        try {
            android.os.storage.StorageManager storageManager = (android.os.storage.StorageManager) BaseApplication.getShellContext().getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths is not public API, so it is looked up by reflection. Any failure is
            // printed and yields null.
            Method getVolumePathsMethod = android.os.storage.StorageManager.class.getDeclaredMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            Object invoke = getVolumePathsMethod.invoke(storageManager);
            rtn = (invoke != null && (invoke instanceof String[])) ? (String[]) invoke : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtn;
    }

    private static String getInternalSdcardPath() {
        File file = Environment.getExternalStorageDirectory();
        return file.getAbsolutePath();
    }

    public static boolean checkStorageAvailable() {
        // True when the current volume reports any free space. This also triggers volume selection
        // if none has been made yet.
        return getCurrentStorageVolume().getFreeSpace() > 0;
    }

}
