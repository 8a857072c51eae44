/* Stand-in for FlycoTabLayout's OnTabSelectListener (library not served by any registry):
 * told when a tab is clicked, either a new tab (onTabSelect) or the current one again (onTabReselect). */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
