/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): there is no ad network,
 * so nothing ever loads. Only the members that AndroidLauncher uses are declared.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
