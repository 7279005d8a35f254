package com.google.android.gms.ads.nativead;

/**
 * Stand-in for Google Mobile Ads' NativeAd (play-services-ads is not served).
 */
public abstract class NativeAd {
}
