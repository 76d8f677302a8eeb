/*
 * Stand-in for the Google Mobile Ads SDK's ad request: it carries nothing, since there is no ad
 * network to send it to.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
