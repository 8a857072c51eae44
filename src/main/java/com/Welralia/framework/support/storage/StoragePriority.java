/*
 * Values for the saved storage priority that StorageManager reads.
 */
package com.Welralia.framework.support.storage;

public class StoragePriority {
    public static final int INTERNAL_SDCARD_PRIORITY = 0x0;
    public static final int EXTERNAL_SDCARD_PRIORITY = 0x1;
}
