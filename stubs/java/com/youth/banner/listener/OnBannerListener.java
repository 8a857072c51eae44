/* Stand-in for the youth Banner library's OnBannerListener (library not served by any registry):
 * told the position of a banner page when it is clicked. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
