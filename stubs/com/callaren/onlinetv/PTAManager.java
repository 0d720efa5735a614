package com.callaren.onlinetv;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service, which is not rebuilt here. It shows no ads: each call only writes
 * a log line under the tag "PTAManager" saying which ad the app asked for.
 */
public class PTAManager {

    private static PTAManager instance;

    public static PTAManager getInstance(Context context) {
        if (instance == null)
            instance = new PTAManager();
        return instance;
    }

    public void initializePTAAds() {
        Log.i("PTAManager", "initialize");
    }

    public void showPTAManagerBannerAd(ViewGroup container) {
        Log.i("PTAManager", "banner");
    }

    public void showPTAManagerInterstitialAd() {
        Log.i("PTAManager", "interstitial");
    }

    public void showPandoraEndSplash() {
        Log.i("PTAManager", "end splash");
    }
}
