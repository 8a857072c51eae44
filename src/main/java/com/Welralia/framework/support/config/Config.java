/*
 * Stores settings in the Paper book named "config", either by raw string key or through a
 * ConfigKey that supplies both the key and its default. init must set up Paper before any read or
 * write.
 */
package com.Welralia.framework.support.config;

import android.content.Context;

import io.paperdb.Paper;

public class Config {
    private static final String CONFIG_DB = "config";

    public static void init(Context context) {
        if (context == null) {
            return;
        }

        Paper.init(context);
    }

    public static <T> void setValue(ConfigKey configKey, T value) {
        setValue(configKey.getKey(), value);
    }

    @SuppressWarnings("unchecked") //read db unchecked warning
    public static <T> T getValue(ConfigKey configKey) {
        return (T) getValue(configKey.getKey(), configKey.getDefaultValue());
    }

    public static <T> void setValue(String key, T value) {
        // Null values are ignored, so setValue cannot clear a key.
        if (value == null) {
            return;
        }

        Paper.book(CONFIG_DB).write(key, value);
    }

    @SuppressWarnings("unchecked") // read paper db
    public static <T> T getValue(String key, T defaultValue) {
        // On the first read, a non-null default is written back, so later reads return the stored
        // copy. With a null default and no entry, the read returns null.
        if (!Paper.book(CONFIG_DB).exist(key) && defaultValue != null) {
            setValue(key, defaultValue);
        }
        return (T) Paper.book(CONFIG_DB).read(key);
    }
}
