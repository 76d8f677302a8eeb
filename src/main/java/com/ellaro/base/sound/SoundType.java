/*
 * Keys SoundManager's sound-effect map, with one constant for each sound asset it fetches.
 */
package com.ellaro.base.sound;

public enum  SoundType {
    CLICK_SOUND,PHOTO_SOUND
}
