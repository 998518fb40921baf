/*
 * Runs the game: on creation it stores itself for appActivity(), builds the Google Play payment
 * service and hands it the "payment" section of yhconfig.json, and it releases the payment on
 * destroy. Messages to the game go to the Unity object NativeBridge.
 */
package com.pririzo;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.pririzo.config.YHConfigJson;
import com.pririzo.googleplay.YHGooglePaymentV3;
import com.unity3d.player.UnityPlayer;

import java.util.List;

public class AppActivity extends BaseActivity {
	static final String UNITY_GAME_OBJECT = "NativeBridge";
	static AppActivity sAppActivity;

	public static AppActivity appActivity() {
		return sAppActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so during BaseActivity's onCreate appActivity() still returns
		// the earlier instance or null.
		sAppActivity = this;
		payment = new YHGooglePaymentV3();
		payment.onCreate(this, savedInstanceState, YHConfigJson.getInstance(this).getBaseConfig("payment", JsonElement.class));
	}

	@Override
	protected void onDestroy() {
		payment.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public void SendMessageToUnity(String method, String message) {
		UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, method, message);
	}

	public List<String> getIabSkus() {
		return iabSkus;
	}

	/**
	 * Stored as the string "true" or "false", the form AdmobAdService.noAds parses back.
	 */
	public void setUserLocalData(String key, boolean value) {
		SetKeyValue2NativeCode(key, String.valueOf(value));
	}
}
