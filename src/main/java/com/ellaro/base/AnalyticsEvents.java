/*
 * Event names passed to ActionResolver.sendAnalyticsEvent; each value spells its own constant
 * name, and only the string reaches the resolver.
 */
package com.ellaro.base;

public interface AnalyticsEvents {
    String FIRST_RUN = "FIRST_RUN";
    String OPEN_DRESS_UP_SCREEN = "OPEN_DRESS_UP_SCREEN";
    String OPEN_MAIN_SCREEN = "OPEN_MAIN_SCREEN";
    String SHARE_BUTTON_EVENT = "SHARE_BUTTON_EVENT";
    String FACEBOOK_BUTTON_EVENT = "FACEBOOK_BUTTON_EVENT";
    String MORE_GAMES_BUTTON_EVENT = "MORE_GAMES_BUTTON_EVENT";
    String RATE_BUTTON_EVENT = "RATE_BUTTON_EVENT";
    String MAKE_PHOTO_BUTTON_EVENT = "MAKE_PHOTO_BUTTON_EVENT";
    String OPEN_LOAD_SCREEN = "OPEN_LOAD_SCREEN";
}
