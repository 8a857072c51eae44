/*
 * Integer tags for a StorageVolume's kind, which StorageManager matches when looking up or
 * choosing volumes.
 */
package com.Welralia.framework.support.storage;

public class StorageType {
    public static final int APPCACHE = 0x0;
    // internal_sdcard storage
    public static final int INTERNAL_SDCARD = 0x1;
    // external_sdcard storage
    public static final int EXTERNAL_SDCARD = 0x2;

    public static final int NOSPACE = -0x1;
}
