/*
 * A settings object that can only be made through the nested Builder, because its constructor is
 * private. The Builder creates one PhConfiguration up front, and each setter writes straight into
 * a field and returns the Builder, so calls chain. build() hands out that same object, so a setter
 * called after build() still changes the configuration already returned. Only debug is fixed at
 * construction; any field left unset reads as null, or as false for usingTestAds.
 */
package com.o16i.languagereadingbooks.library.models;

/**
 * The app's ad unit ids, offer, support addresses and legal URLs, handed to the premium helper.
 */
public class PhConfiguration {
    /**
     * Final and set only by the constructor, so the Builder's debug argument cannot be changed
     * later.
     */
    private final boolean debug;
    private String bannerUnitId;
    private String interstitialUnitId;
    private String rewardedUnitId;
    private String nativeUnitId;
    private String exitBannerUnitId;
    private String exitNativeUnitId;
    private boolean usingTestAds;
    private String mainOffer;
    private String supportEmail;
    private String vipSupportEmail;
    private String privacyPolicyUrl;
    private String termsUrl;

    private PhConfiguration(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public String getInterstitialUnitId() {
        return interstitialUnitId;
    }

    public String getRewardedUnitId() {
        return rewardedUnitId;
    }

    public String getNativeUnitId() {
        return nativeUnitId;
    }

    public String getExitBannerUnitId() {
        return exitBannerUnitId;
    }

    public String getExitNativeUnitId() {
        return exitNativeUnitId;
    }

    public boolean isUsingTestAds() {
        return usingTestAds;
    }

    public String getMainOffer() {
        return mainOffer;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getVipSupportEmail() {
        return vipSupportEmail;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public static class Builder {
        /**
         * The single instance that every setter mutates; it is never copied.
         */
        private final PhConfiguration configuration;

        public Builder(boolean debug) {
            configuration = new PhConfiguration(debug);
        }

        /**
         * The setters are named AdUnitId while the fields are named UnitId. Each setter writes
         * exactly one field and nothing checks the value, so null or empty strings are stored as
         * given.
         */
        public Builder setBannerAdUnitId(String id) {
            configuration.bannerUnitId = id;
            return this;
        }

        public Builder setInterstitialAdUnitId(String id) {
            configuration.interstitialUnitId = id;
            return this;
        }

        public Builder setRewardedAdUnitId(String id) {
            configuration.rewardedUnitId = id;
            return this;
        }

        public Builder setNativeAdUnitId(String id) {
            configuration.nativeUnitId = id;
            return this;
        }

        public Builder setExitBannerAdUnitId(String id) {
            configuration.exitBannerUnitId = id;
            return this;
        }

        public Builder setExitNativeAdUnitId(String id) {
            configuration.exitNativeUnitId = id;
            return this;
        }

        public Builder setIsUsingTestAds(boolean usingTestAds) {
            configuration.usingTestAds = usingTestAds;
            return this;
        }

        /**
         * The parameter is named sku, and its value is stored unchanged in mainOffer.
         */
        public Builder setMainOffer(String sku) {
            configuration.mainOffer = sku;
            return this;
        }

        public Builder setSupportEmail(String email) {
            configuration.supportEmail = email;
            return this;
        }

        public Builder setVipSupportEmail(String email) {
            configuration.vipSupportEmail = email;
            return this;
        }

        public Builder setPrivacyPolicyUrl(String url) {
            configuration.privacyPolicyUrl = url;
            return this;
        }

        public Builder setTermsUrl(String url) {
            configuration.termsUrl = url;
            return this;
        }

        /**
         * No field is checked here, so the result can hold null for any ad unit, address or URL
         * that was never set.
         */
        public PhConfiguration build() {
            return configuration;
        }
    }
}
