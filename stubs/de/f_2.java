package de;

import com.android.billingclient.api.SkuDetails;

/**
 * Stand-in for the monetization SDK's offer (de.f_2): a sku, its type and its billing details.
 */
public final class f_2 {
    public final String sku;
    public final String skuType;
    public final SkuDetails skuDetails;

    public f_2(String sku, String skuType, SkuDetails skuDetails) {
        this.sku = sku;
        this.skuType = skuType;
        this.skuDetails = skuDetails;
    }
}
