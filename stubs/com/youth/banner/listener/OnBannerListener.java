/*
 * Stand-in for the banner library's tap listener (com.youth.banner 1.4.x, not served by the registry): told the
 * position of the picture that was tapped.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
