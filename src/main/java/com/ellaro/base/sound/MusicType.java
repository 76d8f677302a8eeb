/*
 * Keys SoundManager's music map; MAIN_THEME maps to the asset loaded under
 * Assets.MAIN_THEME_MUSIC.
 */
package com.ellaro.base.sound;

public enum  MusicType {
    MAIN_THEME
}
