/*
 * Wraps the Google Play Billing client for in-app (INAPP) products and reports results back
 * through SendMessageToUnity. SyncNetIapProducts calls init, which creates the client and
 * connects. On a successful setup it queries SKU details into skuDetailsMap, sends them as JSON,
 * and processes owned purchases. RequestBuy launches a purchase from skuDetailsMap; the result
 * comes back to purchasesUpdatedListener, which consumes each purchase before completePurchase
 * reports it to Adjust and sends the success callback. Every failure path sends
 * "callback_failedTransaction". Timeouts and disconnects schedule another init on a Timer with a
 * growing delay.
 */
package com.pririzo.googleplay;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pririzo.AppActivity;
import com.pririzo.adjust.YHAdjustTrack;
import com.pririzo.baseservice.YHBasePayment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.初始化SDK
 * 2.SDK连接
 * 3.查询Inventory
 * 4.查询结果返回，通知Unity
 * 5.连接失败，延迟重连
 * 6.购买，
 */
public class YHGooglePaymentV3 extends YHBasePayment {
    static final String TAG = "YH-YHGooglePayment";
    /**
     * Set in onCreate; it supplies the SKU list, hosts the billing flow and stores local user
     * data.
     */
    AppActivity mThisActivity;
    private BillingClient billingClient;//BillingClient实例可以查询和发起购买
    boolean hasConnection = false;
    /**
     * Retry delay in ms. It is doubled before each scheduled retry, so the first retry waits 6000
     * ms.
     */
    int mConnectionRetryDelay = 3000;

    /**
     * Moves to none after a successful setup and reaches ready only after an OK SKU details
     * response. It is connection while a setup is pending and failed after errors or a disconnect.
     */
    public enum PayClientState {
        none,//初始未知状态
        connection,//正在连接
        ready,//准备OK
        failed
    }

    PayClientState payClientState = PayClientState.none;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState, JsonElement configJson) {
        super.onCreate(activity, savedInstanceState, configJson);
        mThisActivity = (AppActivity) activity;
    }

    private void init() {
        // The client is built only once and reused for every reconnect, so the listener set here
        // handles all purchase updates.
        if (null == billingClient) {
            //创建BillingClient实例，添加一个用于获取通知的PurchasesUpdatedListener
            //启动后，可以使用BillingClient进行诸如查询SKU详细信息和启动购买之类的操作
            billingClient = BillingClient.newBuilder(mThisActivity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        }

        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");

            // Prevents a second startConnection while one is pending. The state stays connection
            // until a setup callback or a disconnect changes it.
            if (payClientState == PayClientState.connection) {
                Log.d(TAG, "init: connection...");
                return;
            }

            payClientState = PayClientState.connection;
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Resetting first means a SERVICE_TIMEOUT retry below always waits 3000*2 =
                    // 6000 ms.
                    mConnectionRetryDelay = 3000;
                    Log.d(TAG, "BillingClient: onBillingSetupFinished: " + billingResult.getResponseCode());

                    // 建立连接成功后，可以查询在SKU中配置的产品，并在购买完成后更新UI
                    switch (billingResult.getResponseCode()) {
                        case BillingClient.BillingResponseCode.OK:
                            // Set to none rather than ready; ready is set only once the SKU
                            // details query answers OK.
                            payClientState = PayClientState.none;
                            hasConnection = true;
                            // Both queries are asynchronous, so their callbacks may arrive in
                            // either order.
                            querySkuDetails();//查询商品在GP后台配置的名称、ID等
                            queryPurchases();//查询已经购买但是还没消耗的商品
                            break;

                        case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                            payClientState = PayClientState.failed;
                            new Timer().schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    init();
                                }
                            }, (mConnectionRetryDelay*=2));//增加下次连接时间
                            break;
                        // No retry is scheduled here. Response codes not listed fall through with
                        // no state change and no retry.
                        case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                            //此API版本不支持请求的计费
                            payClientState = PayClientState.failed;
                            Log.d(TAG, "onBillingSetupFinished: 服务不可用");
                            break;
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    hasConnection = false;
                    payClientState = PayClientState.failed;
                    Log.d(TAG, "BillingClient: onBillingServiceDisconnected: 连接断开");
                    // The delay is not reset on disconnect, so back-to-back disconnects wait 6000,
                    // 12000, 24000 ms, and so on.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            init();
                        }
                    }, (mConnectionRetryDelay*=2));//增加下次连接时间
                }
            });
        }
    }

    /**
     * 购买状态监听
     **/
    PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Receives the outcome of launchBillingFlow started by RequestBuy.
            if (null == billingResult) {
                Log.d(TAG, "onPurchasesUpdated: null BillingResult");
                return;
            }

            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            Log.d(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
            switch (responseCode) {
                // Each purchase is consumed before it is completed. A null list only logs and
                // sends no callback.
                case BillingClient.BillingResponseCode.OK:
                    if (purchases == null) {
                        Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    } else {
                        for (Purchase purchase : purchases) {
                            handlePurchase(purchase);
                        }
                    }
                    break;

                // Already-owned items in PURCHASED state are completed directly, without a consume
                // step.
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    Log.d(TAG, "onPurchasesUpdated: The user already owns this item");
                    if (purchases == null) {
                        Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    }else {
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                completePurchase(purchase);
                            } else {
                                Log.d(TAG, "onPurchasesUpdated: purchase not completed, state: " + purchase.getPurchaseState());
                            }
                        }
                    }
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    PurchaseFailedCallUnity();
                    //Developer error means that Google Play does not recognize the
                    //configuration. If you are just getting started, make sure you have
                    //configured the application correctly in the Google Play Console.
                    //The SKU product ID must match and the APK you are using must be signed with
                    //release keys.
                    Log.d(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    Log.d(TAG, "onPurchasesUpdated: User canceled the purchase");
                    PurchaseFailedCallUnity();
                    break;
                // Every unlisted code, including errors and service problems, is reported as a
                // failed transaction.
                default:
                    Log.d(TAG, "onPurchasesUpdated: failed: " + responseCode);
                    PurchaseFailedCallUnity();
                    break;
            }
        }
    };

    /**
     * 在应用程序中查询已配置的Google Play SKU的状态
     */
    void querySkuDetails() {
        /**
         * StringList of SKUs<br>
         * 在Google Play中配置
         */
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The SKU ids come from the activity's list and are queried as INAPP only.
        params.setSkusList(mThisActivity.getIabSkus()).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), skuDetailsResponseListener);
    }

    /**
     * Keyed by SKU id. It is null until the first OK details response, and RequestBuy and
     * completePurchase both read it.
     */
    Map<String, SkuDetails> skuDetailsMap;
    SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
        @Override
        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
            if (null == billingResult) {
                Log.d(TAG, "onSkuDetailsResponse: null BillingResult");
                return;
            }
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            Log.d(TAG, "onSkuDetailsResponse:responseCode：====="+ responseCode+"=========="+ debugMessage);
            switch (responseCode) {
                case BillingClient.BillingResponseCode.OK:
                    Log.d(TAG, "OK: " + responseCode + " " + debugMessage);
                    // Taken from the same list that was requested, so the count check below
                    // compares like with like.
                    int expectedSkuDetailsCount = mThisActivity.getIabSkus().size();
                    if (skuDetailsList == null) {
                        Log.d(TAG, "onSkuDetailsResponse: "
                                + "Expected " + expectedSkuDetailsCount + ", "
                                + "Found null SkuDetails. "
                                + "Check to see if the SKUs you requested are correctly published "
                                + "in the Google Play Console.");
                    } else {
                        if (null == skuDetailsMap) {
                            skuDetailsMap = new HashMap<>();
                        }
                        // Cleared on each response so SKUs missing from the new result do not
                        // linger.
                        skuDetailsMap.clear();
                        for (SkuDetails skuDetails : skuDetailsList) {
                            skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                            Log.d(TAG, "获取到的商品ID====="+skuDetails.getSku());
                        }

                        try {
                            // dump all known products info
                            Gson gson = new Gson();
                            // Builds {"skuId": {...Gson fields of SkuDetails..., "purchased":
                            // {original JSON}}, ...}, one entry per returned SKU.
                            JSONObject response = new JSONObject("{}");
                            for (SkuDetails details : skuDetailsList) {
                                JSONObject product = new JSONObject(gson.toJson(details));
                                product.put("purchased", new JSONObject(details.getOriginalJson()));

                                response.put(details.getSku(), product);
                            }
                            Log.d(TAG, "----------------Inventory Information-------------");
                            String jsonFormattedListWithSkuDetails = response.toString();
                            Log.d(TAG, jsonFormattedListWithSkuDetails);

                            // Sent only if the whole JSON build succeeds. A JSONException skips
                            // this callback, but skuDetailsMap has already been filled.
                            SendMessageToUnity("callback_updateProductIdentifiers", jsonFormattedListWithSkuDetails);
                        } catch (JSONException e) {
                            Log.e(TAG, "unable to parse SkuDetails-json!!!");
                        }

                        // A count mismatch is only logged and does not change the state.
                        if (skuDetailsMap.size() == expectedSkuDetailsCount) {
                            Log.d(TAG, "onSkuDetailsResponse: "
                                    + "Found " + skuDetailsMap.size() + " SkuDetails");
                        } else {
                            Log.d(TAG, "onSkuDetailsResponse: "
                                    + "Expected " + expectedSkuDetailsCount + ", "
                                    + "Found " + skuDetailsMap.size() + " SkuDetails. "
                                    + "Check to see if the SKUs you requested are correctly published "
                                    + "in the Google Play Console.");
                        }
                    }
                    // Reached even when the list is null, so ready does not guarantee that
                    // skuDetailsMap exists.
                    payClientState = PayClientState.ready;
                    break;

                // Any other response code leaves payClientState unchanged.
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    Log.d(TAG, "USER_CANCELED: " + responseCode + " " + debugMessage);
                    payClientState = PayClientState.failed;
                    break;

                case BillingClient.BillingResponseCode.ERROR:
                    Log.d(TAG, "ERROR: " + responseCode + " " + debugMessage);
                    payClientState = PayClientState.failed;
                    break;
            }
        }
    };

    /**
     * 查询用户已购买但尚未消耗的商品，并逐一处理
     */
    public void queryPurchases() {
        // A client that is not ready is only logged, and the query below still runs.
        if (!billingClient.isReady()) {
            Log.d(TAG, "queryPurchases: BillingClient is not ready");
        }
        Log.d(TAG, "queryPurchases: INAPP");
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                // The billingResult code is not checked here; only a null list is treated as
                // having no purchases.
                if (null != purchases) {
                    Log.d(TAG, "processPurchases: " + purchases.size() + " purchase(s)");
                    for (int i = 0; i < purchases.size(); i++) {
                        // Every returned purchase goes through handlePurchase, so ones not in the
                        // PURCHASED state send a failure callback.
                        handlePurchase(purchases.get(i));
                    }
                } else Log.d(TAG, "processPurchases: with no purchases");
            }
        });
    }

    /**
     * 消耗购买的商品，成功后完成购买.
     *
     * @param purchase 要处理的购买.
     */
    private void handlePurchase(Purchase purchase) {
        // Pending or unspecified purchases are reported as failures and are not consumed.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            Log.d(TAG, "handlePurchase: purchase not completed, state: " + purchase.getPurchaseState());
            PurchaseFailedCallUnity();
            return;
        }
        // Consuming by token makes the product buyable again. The reward callback is sent only
        // after the consume succeeds.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "handlePurchase onConsumeResponse 商品购买成功,下发道具======"+ outToken);
                    completePurchase(purchase);
                } else {
                    Log.d(TAG, "handlePurchase onConsumeResponse: failed: " + billingResult.getResponseCode());
                    PurchaseFailedCallUnity();
                }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * 完成购买
     */
    void completePurchase(Purchase purchase){
        // Looks up the first SKU of the purchase, so skuDetailsMap must already hold it. For
        // example, getSkus() of ["coins_100"] reads the "coins_100" entry.
        SkuDetails skuDetails = skuDetailsMap.get(purchase.getSkus().get(0));
        Log.d(TAG, "completePurchase: "+skuDetails.getSku());
        // Price is in micros, so a 0.99 price arrives as 990000 with its currency code and the
        // order id.
        YHAdjustTrack.getInstance().trackPurchase(
                skuDetails.getPriceAmountMicros(),
                skuDetails.getPriceCurrencyCode(),
                purchase.getOrderId());

        PurchaseSuccessfulCallUnity(purchase);
        Log.d(TAG, "Purchase successful.");
    }

    /**
     * 与Unity通信
     */
    private void SendMessageToUnity(String method, String str) {
        AppActivity.appActivity().SendMessageToUnity(method, str);
    }

    /**
     * 购买成功
     */
    void PurchaseSuccessfulCallUnity(Purchase purchase) {
        // Sets noAds to true on every successful purchase, whatever the SKU.
        mThisActivity.setUserLocalData("noAds", true);
        // The payload is the raw purchase JSON from Google Play.
        SendMessageToUnity("callback_completeTransaction", purchase.getOriginalJson());
    }

    /**
     * 购买失败
     */
    void PurchaseFailedCallUnity() {
        // Failures carry an empty payload, so the receiver cannot tell which purchase failed.
        SendMessageToUnity("callback_failedTransaction", "");
    }

    @Override
    public void RequestBuy(String IapId) {
        super.RequestBuy(IapId);
        Log.d(TAG, "RequestBuy: " + IapId);
        // The catch also absorbs the exception raised when init has never run and billingClient is
        // null; that case only logs and sends no callback.
        try {
            // Fails at once and starts a reconnect; the caller must ask again after the connection
            // is ready.
            if (!billingClient.isReady()) {
                Log.d(TAG, "launchBillingFlow: BillingClient is not ready");
                PurchaseFailedCallUnity();
                init();
                return;
            }
            if (skuDetailsMap == null) {
                Log.d(TAG, "RequestBuy: skuDetailsMap null");
                PurchaseFailedCallUnity();
                return;
            }
            // IapId must be a SKU returned by the details query. Unknown ids fail before any flow
            // starts.
            SkuDetails skuDetails = skuDetailsMap.get(IapId);
            if (null == skuDetails) {
                Log.e(TAG, "RequestBuy: params null");
                PurchaseFailedCallUnity();
                return;
            }

            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            BillingResult result = billingClient.launchBillingFlow(mThisActivity, flowParams);
            // This result is only logged. The purchase outcome arrives later in
            // purchasesUpdatedListener.
            Log.d(TAG, "launchBillingFlow: BillingResponse " + result.getResponseCode() + " " + result.getDebugMessage());
        } catch (Exception e) {
            Log.d(TAG, "RequestBuy: " + e.getMessage());
        }
    }

    @Override
    public void SyncNetIapProducts(String IapList) {
        super.SyncNetIapProducts(IapList);
        Log.d(TAG, "SyncNetIapProducts: " + IapList);
        // IapList goes only to the base class; the SKUs queried come from
        // mThisActivity.getIabSkus().
        init();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        try {
            // endConnection is called only on a ready client; a client still connecting is left as
            // it is.
            if (null != billingClient && billingClient.isReady()) {
                Log.d(TAG, "BillingClient can only be used once -- closing connection");
                billingClient.endConnection();
            }
        } catch (Exception e) {
            Log.d(TAG, "onDestroy: " + e.getMessage());
        }
    }


}
