/*
 * Shows the title menu: a background, logo and character drawn as entities, plus play, sound,
 * more-games and rate buttons on the stage. The constructor builds every object once, with the
 * buttons scaled to zero. show() adds the entities and buttons, grows the buttons in, starts the
 * main theme and logs an event. hide() removes them all and resets their scale, so the next show()
 * replays the same entrance. Play opens a new dress-up screen, while more and rate log an event
 * and then call the platform resolver.
 */
package com.ellaro.dressup;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ellaro.GameContext;
import com.ellaro.base.AnalyticsEvents;
import com.ellaro.base.Assets;
import com.ellaro.base.Config;
import com.ellaro.base.components.TextureComponent;
import com.ellaro.base.components.TransformComponent;
import com.ellaro.base.screen.AbstractGameScreen;
import com.ellaro.base.sound.MusicType;
import com.ellaro.base.ui.SoundButton;
import com.ellaro.base.ui.effects.ActionDelegate;
import com.ellaro.base.ui.effects.ClickEffectListener;

public class MainMenuScreen
        extends AbstractGameScreen {

    private Entity background = new Entity();
    private Entity logo;
    private Entity character;
    private ImageButton playButton;
    private SoundButton soundButton;
    private ImageButton moreButton;
    private ImageButton rateButton;

    MainMenuScreen(GameContext context) {
        super(context);
        // A world unit is 100 pixels (PIXEL_2_UNIT), so a screen size divided by 200 is the
        // centre in world units: 3.6 horizontally and 6.4 vertically.
        background.add(new TransformComponent(Config.SCREEN_WIDTH/200, Config.SCREEN_HEIGHT/200, 1.0f));
        background.add(new TextureComponent(context.assetManager.get(Assets.MAIN_MENU_BG, Texture.class)));

        logo = new Entity();
        // With the 100-pixel unit, 10.7 world units puts the logo about 1070 pixels up, near the
        // top.
        logo.add(new TransformComponent(Config.SCREEN_WIDTH/200, 10.700001f, 4f));
        logo.add(new TextureComponent(context.assetManager.get(Assets.LOGO_GAME, Texture.class)));

        character = new Entity();
        character.add(new TextureComponent(context.assetManager.get(Assets.CHARACTER_MAIN_MENU, Texture.class)));
        // 900f/200 gives 4.5 world units, so the character is placed 450 pixels up.
        character.add(new TransformComponent(Config.SCREEN_WIDTH/200, 900f/200, 3f));


        playButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(context.assetManager.get(Assets.PLAY_BUTTON_PINK, Texture.class))));
        // Buttons are positioned in stage pixels, not world units.
        playButton.setPosition(300f, 370f);
        playButton.setOrigin(Align.center);
        // Without transform enabled, the scale actions below would not change how the button group
        // draws.
        playButton.setTransform(true);
        // A zero-duration scale keeps the button invisible until show() animates it to full size.
        playButton.addAction(Actions.scaleTo(0f, 0f, 0f));

        this.playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // A fresh dress-up screen is built on every click, and this handler plays no click
                // effect.
                context.setScreen(new DressUpScreen(context));
            }
        });

        this.soundButton = new SoundButton(context);
        this.soundButton.setPosition(350f, 121f);
        this.soundButton.addAction(Actions.scaleTo(0f, 0f, 0f));

        this.moreButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(context.assetManager.get(Assets.MORE_GAMES_BUTTON_RED, Texture.class))));
        this.moreButton.setPosition(470f, 121f);
        this.moreButton.addAction(Actions.scaleTo(0f, 0f, 0f));
        this.moreButton.setTransform(true);
        this.moreButton.addListener(new ClickEffectListener(moreButton, context, new ActionDelegate() {
            @Override
            public void perform() {
                // The event is logged before the resolver call.
                context.resolver.sendAnalyticsEvent(AnalyticsEvents.MORE_GAMES_BUTTON_EVENT);
                context.resolver.more();
            }
        }));

        this.rateButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(context.assetManager.get(Assets.RATE_BUTTON_RED, Texture.class))));
        this.rateButton.setPosition(590f, 121f);
        this.rateButton.addAction(Actions.scaleTo(0f, 0f, 0f));
        this.rateButton.setTransform(true);
        this.rateButton.addListener(new ClickEffectListener(rateButton, context, new ActionDelegate() {
            @Override
            public void perform() {
                context.resolver.sendAnalyticsEvent(AnalyticsEvents.RATE_BUTTON_EVENT);
                context.resolver.rate();
            }
        }));
    }

    @Override
    public void show() {
        super.show();
        context.engine.addEntity(background);
        context.engine.addEntity(logo);
        context.engine.addEntity(character);

        context.stage.addActor(playButton);
        // The button first grows to full size in 0.5 s. Actions.addAction then attaches a separate
        // forever pulse (1.0 to 1.2 and back every second) that outlives the sequence, which is
        // why hide() must clear it.
        playButton.addAction(Actions.sequence(Actions.scaleTo(1f, 1f, 0.5f), Actions.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.5f), Actions.scaleTo(1.0f, 1.0f, 0.5f))))));
        context.stage.addActor(soundButton);
        soundButton.addAction(Actions.scaleTo(1f, 1f, 0.5f));
        context.stage.addActor(rateButton);
        rateButton.addAction(Actions.scaleTo(1f, 1f, 0.5f));
        context.stage.addActor(moreButton);
        moreButton.addAction(Actions.scaleTo(1f, 1f, 0.5f));

        context.soundManager.playMusic(MusicType.MAIN_THEME);

        // This runs on every show(), so returning from another screen logs the menu open again.
        context.resolver.sendAnalyticsEvent(AnalyticsEvents.OPEN_MAIN_SCREEN);
    }

    @Override
    public void hide() {
        super.hide();
        // remove() only detaches the buttons from the stage. Their listeners stay attached, so
        // show() can re-add the same objects.
        soundButton.remove();
        playButton.remove();
        rateButton.remove();
        moreButton.remove();
        // The next show() grows the buttons from zero again and starts a single new pulse.
        playButton.clearActions();
        // setScale applies at once, whereas a scale action would only take effect on the next
        // act().
        playButton.setScale(0f);
        soundButton.setScale(0f);
        rateButton.setScale(0f);
        moreButton.setScale(0f);
        // The entities stay in their fields so the next show() can add them back.
        context.engine.removeEntity(background);
        context.engine.removeEntity(character);
        context.engine.removeEntity(logo);
    }

    @Override
    public void dispose() {
        // No texture is disposed here; all of them come from the asset manager.
        super.dispose();
    }
}
