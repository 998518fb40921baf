/*
 * Receives refreshed push tokens and, when the lazily loaded "firebase" config enables it, passes
 * the token to Adjust; otherwise it only logs.
 */
package com.pririzo.firebase;

import android.util.Log;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.pririzo.config.YHConfigJson;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    static final String TAG = "YH-GoogleAppActivity_Max";

    YHFirebaseConfig firebaseConfig;
    boolean isLoaded = false;

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        loadConfig();
        // loadConfig must run before this line, since firebaseConfig stays null until the first
        // load.
        Log.d(TAG, "onNewToken: "+firebaseConfig.isPushAdjust());
        if(firebaseConfig.isPushAdjust()){
            Adjust.setPushToken(token,this);
        }else{
            Log.d(TAG, "onNewToken: not open");
        }
    }
    /**
     * Reads the config at most once per service instance; isLoaded is set before the read, so
     * later calls return at once whatever the read produced.
     */
    void loadConfig(){
        if(isLoaded){
            return;
        }
        isLoaded = true;
        firebaseConfig = YHConfigJson.getInstance(this).getBaseConfig("firebase", YHFirebaseConfig.class);
    }

}
