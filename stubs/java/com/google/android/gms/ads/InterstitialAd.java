/*
 * Stand-in for the Google Mobile Ads SDK's interstitial: there is no ad network, so it loads
 * nothing and shows nothing; it logs what it was asked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        Log.d(TAG, "setAdUnitId " + adUnitId);
    }

    /**
     * Skips the SDK's unit ID check.
     */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd: no ad network, nothing loads");
    }

    public void show() {
        Log.d(TAG, "show: nothing loaded, nothing shown");
    }
}
