/*
 * Global sizes, gesture thresholds, ad identifier strings and link targets, plus two mutable
 * switches.
 */
package com.ellaro.base;

public class Config {
    /**
     * GameContext.create reads this for stage debug drawing, so it must be set before create runs.
     */
    public static boolean isDebug = false;
    /**
     * One world unit is 100 pixels: 720 by 1280 screen pixels times this factor give the 7.2 by
     * 12.8 world below.
     */
    public static final float PIXEL_2_UNIT = 1 / 100f;
    public static final float SCREEN_WIDTH = 720.0f;
    public static final float SCREEN_HEIGHT = 1280.0f;
    public static final float WORLD_WIDTH = 7.2f;
    public static final float WORLD_HEIGHT = 12.8f;
    /**
     * Passed in this order to GestureDetector: tap square half-size in pixels, then tap interval,
     * long press time and fling delay in seconds.
     */
    public static final float HALF_TAP_SQUARE_SIZE = 20;
    public static final float TAP_COUNT_INTERVAL = 0.4f;
    public static final float LONG_PRESS_DURATION = 1.1f;
    public static final float MAX_FLING_DELAY = 0.15f;
    public static final String BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static final String INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static final String TEST_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String TEST_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String FACEBOOK_LINK = "";
    public static final String VK_LINK = "";
    public static final String WEBSITE_LINK = "";
    public static final String DEVELOPER_NAME = "Sample+Dev+Studio";
    /**
     * Mutable at run time, unlike the constants.
     */
    public static boolean soundIsEnable = true;
}
