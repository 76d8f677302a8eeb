/*
 * A group holding a single image that toggles global sound when clicked. The click handler calls
 * the context's sound manager, flips Config.soundIsEnable and then runs updateSoundIcon, which
 * pulses the icon and sets its texture from the new flag.
 */
package com.ellaro.base.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ellaro.GameContext;
import com.ellaro.base.Assets;
import com.ellaro.base.Config;

public class SoundButton extends Group {

    private Image soundIcon;
    private GameContext context;

    public SoundButton(GameContext context) {
        this.context = context;

        // The starting texture follows the global flag, so the icon matches the sound state at the
        // moment the button is built.
        if (Config.soundIsEnable) {
            soundIcon = new Image(this.context.assetManager.get(Assets.SOUND_ON_BUTTON_BLUE, Texture.class));
        } else {
            soundIcon = new Image(this.context.assetManager.get(Assets.SOUND_OFF_BUTTON_BLUE, Texture.class));
        }

        soundIcon.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (Config.soundIsEnable) {
                    SoundButton.this.context.soundManager.soundOff();
                    Config.soundIsEnable = false;
                } else {
                    SoundButton.this.context.soundManager.soundOn();
                    Config.soundIsEnable = true;
                }

                updateSoundIcon();
            }
        });
        addActor(soundIcon);

        // Centres the scale pivot; this depends on the getWidth and getHeight overrides below,
        // because the group itself is never given a size.
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
    }

    private void updateSoundIcon() {
        // Scales to 1.1 and back in 0.1 s each, waits 0.1 s, then the last action picks the on or
        // off texture from Config.soundIsEnable. That action returns false, so the sequence stays
        // on it and it runs again on every frame.
        addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F), Actions.delay(0.1F), new Action() {
            @Override
            public boolean act(float delta) {
                if (Config.soundIsEnable) {
                    soundIcon.setDrawable(new TextureRegionDrawable(
                            new TextureRegion(context.assetManager.get(Assets.SOUND_ON_BUTTON_BLUE, Texture.class))));
                } else {
                    soundIcon.setDrawable(new TextureRegionDrawable(
                            new TextureRegion(context.assetManager.get(Assets.SOUND_OFF_BUTTON_BLUE, Texture.class))));
                }
                return false;
            }
        })));
    }

    /**
     * Size comes from the icon, so origin and layout code see the image's size.
     */
    @Override
    public float getWidth() {
        return soundIcon.getWidth();
    }

    @Override
    public float getHeight() {
        return soundIcon.getHeight();
    }
}
