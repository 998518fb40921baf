package com.pririzo.baseservice;

import android.app.Activity;
import android.os.Bundle;

import com.google.gson.JsonElement;

/** Base of the payment services: keeps the activity and the payment's section of yhconfig.json. */
public class YHBasePayment {
	protected Activity mActivity;
	protected JsonElement mConfigJson;

	public void onCreate(Activity activity, Bundle savedInstanceState, JsonElement configJson) {
		mActivity = activity;
		mConfigJson = configJson;
	}

	public void RequestBuy(String IapId) {
	}

	public void SyncNetIapProducts(String IapList) {
	}

	public void onDestroy(Activity activity) {
		mActivity = null;
	}
}
