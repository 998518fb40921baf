/* Stand-in for Google Play Billing (com.android.billingclient:billing, not served here): only what YHGooglePaymentV3 calls. */
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails skuDetails;

    public static BillingFlowParams newBuilder() {
        return new BillingFlowParams();
    }

    public BillingFlowParams setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
        return this;
    }

    public BillingFlowParams build() {
        return this;
    }
}
