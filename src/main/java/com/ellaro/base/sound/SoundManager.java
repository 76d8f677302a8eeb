/*
 * Holds the game's music and sound effects, fetched from the asset manager under the Assets keys
 * at construction, and plays them by enum key when Config.soundIsEnable is set.
 */
package com.ellaro.base.sound;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Disposable;
import com.ellaro.GameContext;
import com.ellaro.base.Assets;
import com.ellaro.base.Config;

import java.util.HashMap;
import java.util.Map;

public class SoundManager implements Disposable {
    /**
     * Null until playMusic runs; soundOn and soundOff dereference it, so playMusic must be called
     * first.
     */
    private Music currentMusic;
    private Map<MusicType,Music> musics;
    private Map<SoundType,Sound> sound;

    public SoundManager(GameContext context) {
        musics = new HashMap<>();
        musics.put(MusicType.MAIN_THEME,context.assetManager.get(Assets.MAIN_THEME_MUSIC, Music.class));
        sound = new HashMap<>();
        sound.put(SoundType.CLICK_SOUND,context.assetManager.get(Assets.CLICK_SOUND, Sound.class));
        sound.put(SoundType.PHOTO_SOUND,context.assetManager.get(Assets.PHOTO_SOUND, Sound.class));
    }

    public void playMusic(MusicType musicType){
        currentMusic = musics.get(musicType);
        // The track is recorded even when sound is disabled but is then not started, so a later
        // soundOn only changes its volume.
        if(Config.soundIsEnable) {
            currentMusic.play();
            currentMusic.setVolume(1f);
            currentMusic.setLooping(true);
        }
    }

    public void playSound(SoundType soundType){
        if(Config.soundIsEnable) sound.get(soundType).play();
    }

    public void soundOn(){
        currentMusic.setVolume(1f);
    }

    public void soundOff(){
        currentMusic.setVolume(0f);
    }

    @Override
    public void dispose() {
        // Only the track last chosen by playMusic is disposed.
        if (currentMusic != null) currentMusic.dispose();
    }
}
