package com.ellaro.dressup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.ellaro.GameContext;
import com.ellaro.base.screen.AbstractLoadScreen;

public class LoadScreen  extends AbstractLoadScreen {

    public LoadScreen(GameContext context) {
        super(context);
    }

    @Override
    public void load() {
        // Paths queued here must match the strings later passed to assetManager.get elsewhere
        // exactly, or get will throw for an unloaded asset.
        context.assetManager.load("texture/dress_up/character_main_screen.png", Texture.class);
        context.assetManager.load("texture/dress_up/character.png", Texture.class);
        context.assetManager.load("texture/dress_up/character_hair.png", Texture.class);
        context.assetManager.load("texture/dress_up/character_top.png", Texture.class);
        context.assetManager.load("texture/dress_up/character_pants.png", Texture.class);
        context.assetManager.load("texture/dress_up/main_screen_empty.png", Texture.class);
        context.assetManager.load("texture/dress_up/bg.png", Texture.class);
        context.assetManager.load("texture/dress_up/logo_game.png", Texture.class);
        context.assetManager.load("texture/dress_up/accessories_button.png", Texture.class);
        context.assetManager.load("texture/dress_up/photo_light_effect.png", Texture.class);
        context.assetManager.load("texture/dress_up/skirts_button.png", Texture.class);
        context.assetManager.load("texture/dress_up/dresses_button.png", Texture.class);
        context.assetManager.load("texture/dress_up/hats_button.png", Texture.class);
        context.assetManager.load("texture/dress_up/shoes_button.png", Texture.class);
        context.assetManager.load("texture/dress_up/shirts_button.png", Texture.class);
        context.assetManager.load("texture/dress_up/empty_element.png", Texture.class);
        context.assetManager.load("texture/dress_up/color_btn_pink.png", Texture.class);
        context.assetManager.load("texture/dress_up/color_btn_violet.png", Texture.class);
        context.assetManager.load("texture/dress_up/color_btn_red.png", Texture.class);
        context.assetManager.load("texture/dress_up/color_btn_yellow.png", Texture.class);
        context.assetManager.load("texture/dress_up/color_btn_black.png", Texture.class);
        context.assetManager.load("texture/dress_up/color_btn_white.png", Texture.class);
        context.assetManager.load("texture/dress_up/color_btn_light_blue.png", Texture.class);
        context.assetManager.load("texture/dress_up/color_btn_jeans.png", Texture.class);
        // The particle effect is queued with the textures so it is ready before the main menu is
        // shown.
        context.assetManager.load("particles/star.part", ParticleEffect.class);

        // Every file under texture/dress_up/<lowercased WearType name> is queued, so adding an
        // enum constant requires a folder of that name, and any file dropped there is loaded as a
        // Texture.
        final WearType values[] = WearType.values();
        for (WearType wearType : values) {
            final String folderName = wearType.name().toLowerCase();
            final FileHandle wearFolder = Gdx.files.internal("texture/dress_up/" + folderName);
            // list() on an internal folder returns the directory entries; an empty or absent
            // folder queues nothing rather than failing here.
            for (FileHandle wearFile : wearFolder.list()) {
                context.assetManager.load(wearFile.path(), Texture.class);
            }
        }
    }

    @Override
    public void afterLoad() {
        // Runs only after the queue has finished, so MainMenuScreen may call assetManager.get
        // directly in its constructor.
        context.setScreen(new MainMenuScreen(context));
    }
}
