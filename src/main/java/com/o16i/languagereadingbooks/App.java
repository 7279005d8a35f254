/*
 * Gives the application its settings for the premium and ads library: a PhConfiguration filled
 * with ad unit ids, the main purchase offer, support addresses and policy links, all read from
 * string resources.
 */
package com.o16i.languagereadingbooks;

import com.o16i.languagereadingbooks.chinese.R;
import com.o16i.languagereadingbooks.library.models.PhConfiguration;

import app.base.BaseApplication;

public class App extends BaseApplication {

    /**
     * Every value comes from string resources, so each build's resource set decides the ids and
     * links; false is passed both to the Builder constructor and to setIsUsingTestAds.
     */
    public final PhConfiguration buildPhConfiguration() {
        // The exit banner slot reuses the banner unit id and the exit native slot the native one.
        // Test ads are off.
        return new PhConfiguration.Builder(false)
                .setBannerAdUnitId(getString(R.string.admob_banner_id))
                .setInterstitialAdUnitId(getString(R.string.admob_interstitial_id))
                .setRewardedAdUnitId(getString(R.string.admob_rewarded_id))
                .setNativeAdUnitId(getString(R.string.admob_native_id))
                .setExitBannerAdUnitId(getString(R.string.admob_banner_id))
                .setExitNativeAdUnitId(getString(R.string.admob_native_id))
                .setIsUsingTestAds(false)
                .setMainOffer(getString(R.string.zipoapps_main_sku))
                .setSupportEmail(getString(R.string.zipoapps_support_email))
                .setVipSupportEmail(getString(R.string.zipoapps_vip_support_email))
                .setPrivacyPolicyUrl(getString(R.string.zipoapps_privacy_policy))
                .setTermsUrl(getString(R.string.zipoapps_terms_conditions))
                .build();
    }
}
