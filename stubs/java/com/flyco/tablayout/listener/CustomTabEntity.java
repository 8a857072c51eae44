/* Stand-in for FlycoTabLayout's CustomTabEntity (library not served by any registry):
 * one tab of a CommonTabLayout, giving its title and its selected/unselected icon resource ids. */
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
