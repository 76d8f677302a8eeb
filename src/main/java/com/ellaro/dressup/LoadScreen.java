/*
 * Queues every texture the dress-up game draws, plus the star particle effect, with the shared
 * asset manager, then switches to the main menu. load() registers a fixed list of named assets,
 * then every file found in each wear type's folder. afterLoad() builds the main menu. That
 * screen's constructor reads textures back through assetManager.get, so it can only be created
 * after these assets are in memory.
 */
package com.ellaro.dressup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.ellaro.GameContext;
import com.ellaro.base.Assets;
import com.ellaro.base.screen.AbstractLoadScreen;

public class LoadScreen  extends AbstractLoadScreen {

    public LoadScreen(GameContext context) {
        super(context);
    }

    @Override
    public void load() {
        // Paths queued here must match the keys later passed to assetManager.get elsewhere
        // exactly, or get will throw for an unloaded asset.
        context.assetManager.load(Assets.CHARACTER_MAIN_MENU, Texture.class);
        context.assetManager.load(Assets.CHARACTER, Texture.class);
        context.assetManager.load(Assets.CHARACTER_HAIR, Texture.class);
        context.assetManager.load(Assets.CHARACTER_TOP, Texture.class);
        context.assetManager.load(Assets.CHARACTER_PANTS, Texture.class);
        context.assetManager.load(Assets.MAIN_MENU_BG, Texture.class);
        context.assetManager.load(Assets.DRESS_UP_BG, Texture.class);
        context.assetManager.load(Assets.LOGO_GAME, Texture.class);
        context.assetManager.load(Assets.ACCESSORIES_BUTTON, Texture.class);
        context.assetManager.load(Assets.PHOTO_LIGHT_EFFECT, Texture.class);
        context.assetManager.load(Assets.SKIRTS_BUTTON, Texture.class);
        context.assetManager.load(Assets.DRESSES_BUTTON, Texture.class);
        context.assetManager.load(Assets.HATS_BUTTON, Texture.class);
        context.assetManager.load(Assets.SHOES_BUTTON, Texture.class);
        context.assetManager.load(Assets.SHIRTS_BUTTON, Texture.class);
        context.assetManager.load(Assets.EMPTY, Texture.class);
        context.assetManager.load(Assets.PINK_WEAR_COLOR_BTN, Texture.class);
        context.assetManager.load(Assets.VIOLET_WEAR_COLOR_BTN, Texture.class);
        context.assetManager.load(Assets.RED_WEAR_COLOR_BTN, Texture.class);
        context.assetManager.load(Assets.YELLOW_WEAR_COLOR_BTN, Texture.class);
        context.assetManager.load(Assets.BLACK_WEAR_COLOR_BTN, Texture.class);
        context.assetManager.load(Assets.WHITE_WEAR_COLOR_BTN, Texture.class);
        context.assetManager.load(Assets.BLUE_WEAR_COLOR_BTN, Texture.class);
        context.assetManager.load(Assets.JEANS_WEAR_COLOR_BTN, Texture.class);
        // This is the only asset that is not a texture. It is queued with the ParticleEffect
        // loader, so it must be fetched later as ParticleEffect.class.
        context.assetManager.load(Assets.STAR, ParticleEffect.class);

        // Each enum constant maps to a folder named by its lowercase name, e.g. SHOES reads
        // DRESS_UP_ROOT + "shoes". Every entry returned by list() is queued as a Texture, so those
        // folders should hold only image files.
        for (WearType wearType : WearType.values()) {
            final String folderName = wearType.name().toLowerCase();
            final FileHandle wearFolder = Gdx.files.internal(Assets.DRESS_UP_ROOT + folderName);
            for (FileHandle wearFile : wearFolder.list()) {
                context.assetManager.load(wearFile.path(), Texture.class);
            }
        }
    }

    /**
     * The main menu is built here rather than earlier because its constructor needs loaded
     * textures.
     */
    @Override
    public void afterLoad() {
        context.setScreen(new MainMenuScreen(context));
    }
}
