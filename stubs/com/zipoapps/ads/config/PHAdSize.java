package com.zipoapps.ads.config;

import android.app.Activity;

/**
 * Stand-in for the monetization SDK's banner size (com.zipoapps.ads.config.PHAdSize).
 */
public final class PHAdSize {

    public enum SizeType { ADAPTIVE }

    public final SizeType sizeType;
    public final int width;

    public PHAdSize(SizeType sizeType, int width) {
        this.sizeType = sizeType;
        this.width = width;
    }

    public static PHAdSize adaptiveBanner(Activity activity, int width) {
        return new PHAdSize(SizeType.ADAPTIVE, width);
    }
}
