/*
 * Supplies a setting key and its default value for Config lookups.
 */
package com.Welralia.framework.support.config;

public interface ConfigKey {
    String getKey();

    Object getDefaultValue();
}
