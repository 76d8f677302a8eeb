/*
 * Stand-in for the Google Mobile Ads SDK's banner view: an empty Android View. There is no ad
 * network here, so every load fails; the listener hears it after loadAd returns, on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdView";
    private static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        Log.d(TAG, "setAdSize " + adSize);
    }

    public void setAdUnitId(String adUnitId) {
        Log.d(TAG, "setAdUnitId " + adUnitId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The SDK throws when size or unit ID is unset; not here.
     */
    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd: no ad network, the load fails");
        post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
