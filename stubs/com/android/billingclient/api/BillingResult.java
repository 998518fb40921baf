/* Stand-in for Google Play Billing (com.android.billingclient:billing, not served here): only what YHGooglePaymentV3 calls. */
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return "";
    }
}
