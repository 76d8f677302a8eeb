/*
 * Declares the platform actions the shared game code can ask of the host, such as ads, sharing,
 * photos and analytics.
 */
package com.ellaro;

public interface ActionResolver {
    void showBanner(boolean show);

    void showInterstitial();

    void loadInterstitial();

    void share();

    void rate();

    void more();

    void makePhoto();

    void openLink(String link);

    void sendAnalyticsEvent(String event);
}
