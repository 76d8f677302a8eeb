/*
 * Runs a loading screen over the shared game context. show() adds a splash entity, blocks until
 * assets queued earlier have loaded, and adds a loading bar. It then queues the shared UI textures
 * and audio, followed by whatever the subclass queues in load(). Each frame, update() passes the
 * progress to the bar and advances loading; once the queue is empty it builds the SoundManager and
 * calls afterLoad(). Private helpers queue matching files from an internal folder tree.
 */
package com.ellaro.base.screen;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.ellaro.GameContext;
import com.ellaro.base.AnalyticsEvents;
import com.ellaro.base.Assets;
import com.ellaro.base.components.TextureComponent;
import com.ellaro.base.components.TransformComponent;
import com.ellaro.base.sound.SoundManager;
import com.ellaro.base.ui.LoadingBar;

public abstract class AbstractLoadScreen extends AbstractGameScreen{

    private LoadingBar loadingBar;

    public AbstractLoadScreen(GameContext context) {
        super(context);
    }

    @Override
    public void show() {
        // preLoad runs before anything below is queued, so its blocking loop waits only for assets
        // queued earlier, not the ones listed here.
        preLoad();
        context.assetManager.load(Assets.PLAY_BUTTON,Texture.class);
        context.assetManager.load(Assets.PLAY_BUTTON_PINK,Texture.class);
        context.assetManager.load(Assets.BIG_PLAY_BUTTON,Texture.class);
        context.assetManager.load(Assets.BACK_BUTTON,Texture.class);
        context.assetManager.load(Assets.DONE_BUTTON,Texture.class);
        context.assetManager.load(Assets.SCROLL_PANEL_BG,Texture.class);
        context.assetManager.load(Assets.SCROLL_HORIZONTAL,Texture.class);
        context.assetManager.load(Assets.KNOB_SCROLL,Texture.class);
        context.assetManager.load(Assets.ITEM_BG,Texture.class);
        context.assetManager.load(Assets.ITEM_BG_CHECKED,Texture.class);
        context.assetManager.load(Assets.FACEBOOK_BUTTON_BLUE,Texture.class);
        context.assetManager.load(Assets.MORE_GAMES_BUTTON_BLUE,Texture.class);
        context.assetManager.load(Assets.MORE_GAMES_BUTTON_BLUE_BOLD_TEXT,Texture.class);
        context.assetManager.load(Assets.MORE_GAMES_BUTTON_RED,Texture.class);
        context.assetManager.load(Assets.RATE_BUTTON_BLUE,Texture.class);
        context.assetManager.load(Assets.RATE_BUTTON_BLUE_THIN,Texture.class);
        context.assetManager.load(Assets.RATE_BUTTON_RED,Texture.class);
        context.assetManager.load(Assets.RESET_BUTTON_BLUE,Texture.class);
        context.assetManager.load(Assets.SCREENSHOT_BUTTON_BLUE,Texture.class);
        context.assetManager.load(Assets.SHARE_BUTTON_BLUE,Texture.class);
        context.assetManager.load(Assets.SOUND_ON_BUTTON_RED,Texture.class);
        context.assetManager.load(Assets.SOUND_OFF_BUTTON_RED,Texture.class);
        context.assetManager.load(Assets.SOUND_ON_BUTTON_BLUE,Texture.class);
        context.assetManager.load(Assets.SOUND_OFF_BUTTON_BLUE,Texture.class);
        context.assetManager.load(Assets.POP_UP_BG,Texture.class);
        // SoundManager gets these three audio files by the same Assets keys.
        context.assetManager.load(Assets.MAIN_THEME_MUSIC, Music.class);
        context.assetManager.load(Assets.CLICK_SOUND, Sound.class);
        context.assetManager.load(Assets.PHOTO_SOUND, Sound.class);
        load();
        context.resolver.sendAnalyticsEvent(AnalyticsEvents.OPEN_LOAD_SCREEN);
    }

    private void preLoad(){
        Entity entity = new Entity();
        entity.add(new TransformComponent(3.6f,6.4f,0));
        // The splash texture is built straight from its path rather than through the asset
        // manager, so it is available at once.
        entity.add(new TextureComponent(Assets.SPLASH_BG));
        context.engine.addEntity(entity);
        // Busy-waits on the render thread: getProgress() reaches 1 only when the queue is drained,
        // and each update() call advances loading.
        while(context.assetManager.getProgress()<1){
            context.assetManager.update();
        }
        context.resolver.loadInterstitial();
        loadingBar = new LoadingBar(110,400);
        context.stage.addActor(loadingBar);
    }

    /* Load assets here */
    public abstract void load();

    @Override
    public void update() {
        // The bar gets the progress before this frame's update step, so it always shows the value
        // from the previous step.
        loadingBar.update(context.assetManager.getProgress());
        // AssetManager.update() returns true once the queue is empty and keeps returning true on
        // later frames, so this branch runs every frame until the screen changes.
        if(context.assetManager.update()){
            // Created only here because its constructor fetches the queued music and sounds with
            // get(), which throws if they are not loaded yet.
            context.soundManager = new SoundManager(context);
            afterLoad();
        }
    }

    public abstract void afterLoad();

    @Override
    public void hide() {
        loadingBar.dispose();
    }


    private <T> void loadAssets(String dirPath, Class<T> clazz, String... extNames) {
        FileHandle dirHandle = Gdx.files.internal(dirPath);
        if (!dirHandle.isDirectory()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // Passes withoutExt as false, so assets are keyed by their full path including the
        // extension.
        traverseNestedFiles(dirHandle, clazz, false, null, extNames);
    }

    private <T> void loadAssets(String dirPath, Class<T> clazz, AssetLoaderParameters<T> assetLoaderParameters, String... extNames) {
        FileHandle dirHandle = Gdx.files.internal(dirPath);
        if (!dirHandle.isDirectory()) {
            throw new IllegalArgumentException("Failed requirement.");
        }

        traverseNestedFiles(dirHandle, clazz, false, assetLoaderParameters, extNames);
    }

    private <T> void traverseNestedFiles(FileHandle dirHandle, Class<T> clazz, boolean withoutExt,
                                         AssetLoaderParameters<T> assetLoaderParameters, String... extNames) {
        for (FileHandle childHandle : dirHandle.list()) {
            if (childHandle.isDirectory()) {
                traverseNestedFiles(childHandle, clazz, withoutExt, assetLoaderParameters, extNames);
            }

            // Scan extensions from last to first until one matches
            boolean canBeLoaded = false;
            // Trace with extNames {png, jpg}: i starts at 2 and is decremented to 1, then jpg is
            // compared; if there is no match, i becomes 0 and png is compared, and then i <= 0
            // ends the loop. An empty array never enters the body, so nothing is loaded. Matching
            // uses equals, so it is case-sensitive.
            for (int i = extNames.length; !(canBeLoaded || i <= 0); canBeLoaded = childHandle.extension().equals(extNames[i])) {
                i--;
            }

            if (canBeLoaded) {
                String assetFileName = withoutExt ? childHandle.pathWithoutExtension() : childHandle.path();
                if (assetLoaderParameters != null) {
                    context.assetManager.load(assetFileName, clazz, assetLoaderParameters);
                } else {
                    context.assetManager.load(assetFileName, clazz);
                }
            }
        }

    }
}
