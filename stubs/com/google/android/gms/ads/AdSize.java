/* Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served here): fills each request at once. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int width;
    final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
