/*
 * Runs the dress-up scene: a character entity, a colored locker of wear items, category and color
 * buttons at the side, and top buttons for back, reset, photo, sound, rate and more games. The
 * constructor builds every entity and actor once; show() puts them into the shared engine and
 * stage and hide() takes them out again. Category and color clicks both end in
 * changeActiveWearType, which records the active pair and has the locker refill itself for the
 * character. makePhoto fades the controls out, flashes a light image, calls the platform photo
 * hook and fades the controls back in.
 */
package com.ellaro.dressup;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ellaro.GameContext;
import com.ellaro.base.AnalyticsEvents;
import com.ellaro.base.Assets;
import com.ellaro.base.GameObject;
import com.ellaro.base.components.BoundComponent;
import com.ellaro.base.components.ParticleComponent;
import com.ellaro.base.components.ScriptComponent;
import com.ellaro.base.components.TextureComponent;
import com.ellaro.base.components.TransformComponent;
import com.ellaro.base.screen.AbstractGameScreen;
import com.ellaro.base.sound.SoundType;
import com.ellaro.base.ui.SoundButton;
import com.ellaro.base.ui.effects.ActionDelegate;
import com.ellaro.base.ui.effects.ClickEffectListener;
import com.ellaro.dressup.locker.ColoredLocker;
import com.ellaro.dressup.locker.WearColor;
import com.ellaro.dressup.objects.Character;
import com.ellaro.dressup.scripts.MovementCameraScript;

import java.util.HashMap;
import java.util.Map;

public class DressUpScreen extends AbstractGameScreen {

    /**
     * Gets a BoundComponent and a ScriptComponent running MovementCameraScript; it sits in the
     * engine only while the screen is shown.
     */
    private Entity gameManager;
    private Entity background;
    private Entity starsParticles;
    private Character character;
    private ColoredLocker locker;
    private Image photoLightEffect;
    private ImageButton backButton;
    private ImageButton resetButton;
    private ImageButton photoButton;
    private ImageButton moreButton;
    private ImageButton rateButton;
    private SoundButton soundButton;

    /**
     * One button per wear category, filled by createWearButton; all of them join the stage in
     * show().
     */
    private Map<WearType, ImageButton> wearButtons;
    /**
     * One button per color. Unlike the other buttons, show() does not add these directly:
     * changeActiveWearType puts them on the stage or takes them off depending on the category.
     */
    private Map<WearColor, ImageButton> colorButtons;

    /**
     * Both start null, so the first changeActiveWearType call always passes its change check. Only
     * changeActiveWearType writes them, in the animated case from inside a queued action.
     */
    private WearType currentActiveWearType;
    private WearColor currentActiveWearColor;

    DressUpScreen(final GameContext context) {
        super(context);

        gameManager = new GameObject("gameManager");
        gameManager.add(new BoundComponent());
        gameManager.add(new ScriptComponent(new MovementCameraScript(context)));

        background = new Entity();
        background.add(new TransformComponent(3.6f, 6.4f, 0.0f));
        background.add(new TextureComponent(context.assetManager.get(Assets.DRESS_UP_BG, Texture.class)));

        starsParticles = new Entity();
        starsParticles.add(new TransformComponent(1.5999999f, 3.4f, 1.0f));
        starsParticles.add(new ParticleComponent(context.assetManager.get(Assets.STAR, ParticleEffect.class), true, 3.0f));

        // The listeners built here read character and locker only when clicked, so it does not
        // matter that those fields are still null at this point.
        initMainButtons();
        initDressButtons();
        initColorButtons();

        character = new Character("girl", context);

        photoLightEffect = new Image(context.assetManager.get(Assets.PHOTO_LIGHT_EFFECT, Texture.class));
        // Hidden at once so the flash stays invisible until makePhoto shows it.
        photoLightEffect.addAction(Actions.hide());

        locker = new ColoredLocker(context);
        // 550,250 is the resting place that the locker slide in changeActiveWearType returns to;
        // the scale action has no duration, so it applies on the next act.
        locker.setPosition(550, 250);
        locker.addAction(Actions.scaleTo(0.85f, 0.85f));
    }

    private void initColorButtons() {
        colorButtons = new HashMap<WearColor, ImageButton>();

        // Eight swatches in one row at y = 120, about 90 units apart.
        initColorButton(WearColor.PINK, 6.5f, 120f, Assets.PINK_WEAR_COLOR_BTN);
        initColorButton(WearColor.VIOLET, 96.5f, 120f, Assets.VIOLET_WEAR_COLOR_BTN);
        initColorButton(WearColor.RED, 180f, 120f, Assets.RED_WEAR_COLOR_BTN);
        initColorButton(WearColor.YELLOW, 270f, 120f, Assets.YELLOW_WEAR_COLOR_BTN);
        initColorButton(WearColor.BLACK, 360f, 120f, Assets.BLACK_WEAR_COLOR_BTN);
        initColorButton(WearColor.WHITE, 450f, 120f, Assets.WHITE_WEAR_COLOR_BTN);
        initColorButton(WearColor.BLUE, 540f, 120f, Assets.BLUE_WEAR_COLOR_BTN);
        initColorButton(WearColor.JEANS, 630f, 120f, Assets.JEANS_WEAR_COLOR_BTN);
    }

    private void initMainButtons() {
        backButton = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(context.assetManager.get(Assets.BACK_BUTTON, Texture.class))));
        backButton.setPosition(25.0f, 1143.0f);
        backButton.setTransform(true);
        backButton.addListener(new ClickEffectListener(backButton, context, new ActionDelegate() {
            @Override
            public void perform() {
                // A fresh MainMenuScreen is built on each press.
                context.setScreen(new MainMenuScreen(context));

                context.soundManager.playSound(SoundType.CLICK_SOUND);
            }
        }));

        resetButton = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(context.assetManager.get(Assets.RESET_BUTTON_BLUE, Texture.class))));
        resetButton.setPosition(25.0f, 1010.0f);
        resetButton.setTransform(true);
        resetButton.addListener(new ClickEffectListener(resetButton, context, new ActionDelegate() {
            @Override
            public void perform() {
                // Reset strips every worn item, resets the locker, then returns to the TOP
                // category with PINK without the slide animation.
                character.dressDownAllWears();

                locker.reset();

                changeActiveWearType(WearType.TOP, WearColor.PINK, true);

                context.soundManager.playSound(SoundType.CLICK_SOUND);
            }
        }));

        photoButton = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(context.assetManager.get(Assets.SCREENSHOT_BUTTON_BLUE, Texture.class))));
        photoButton.setPosition(25.0f, 877.0f);
        photoButton.setTransform(true);
        // A looping pulse, 0.1 s up to 1.1 and 0.1 s back, keeps the photo button moving
        // regardless of clicks.
        photoButton.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.1F, 1.1F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F))));
        photoButton.addListener(new ClickEffectListener(photoButton, context, new ActionDelegate() {
            @Override
            public void perform() {
                makePhoto();
            }
        }));

        // SoundButton is a group with its own click listener, so it gets no ClickEffectListener
        // here.
        soundButton = new SoundButton(context);
        soundButton.setPosition(350.0f, 1143.0f);

        rateButton = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(context.assetManager.get(Assets.RATE_BUTTON_BLUE, Texture.class))));
        rateButton.setPosition(475.0f, 1143.0f);
        rateButton.setTransform(true);
        rateButton.addListener(new ClickEffectListener(rateButton, context, new ActionDelegate() {
            @Override
            public void perform() {
                context.resolver.rate();
                context.resolver.sendAnalyticsEvent(AnalyticsEvents.RATE_BUTTON_EVENT);
            }
        }));

        moreButton = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(context.assetManager.get(Assets.MORE_GAMES_BUTTON_BLUE, Texture.class))));
        moreButton.setPosition(605.0f, 1143.0f);
        moreButton.setTransform(true);
        moreButton.addListener(new ClickEffectListener(moreButton, context, new ActionDelegate() {
            @Override
            public void perform() {
                context.resolver.more();
                context.resolver.sendAnalyticsEvent(AnalyticsEvents.MORE_GAMES_BUTTON_EVENT);
            }
        }));
    }

    private void initColorButton(final WearColor color, float x, float y, String textureName) {
        ImageButton imageButton = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(context.assetManager.get(textureName, Texture.class))));
        imageButton.setPosition(x, y);
        imageButton.setTransform(true);
        imageButton.addListener(new ClickEffectListener(imageButton, context, new ActionDelegate() {
            @Override
            public void perform() {
                // Keeps the current category and changes only the color; the locker slide plays.
                changeActiveWearType(currentActiveWearType, color, false);
            }
        }));

        colorButtons.put(color, imageButton);
    }

    private void makePhoto() {
        context.soundManager.playSound(SoundType.PHOTO_SOUND);

        // Every control, the locker included, fades over 0.2 s; hideLookMode fades this same set
        // back in.
        soundButton.addAction(Actions.fadeOut(0.2f));
        backButton.addAction(Actions.fadeOut(0.2f));

        for (ImageButton wearButton : wearButtons.values()) {
            wearButton.addAction(Actions.fadeOut(0.2f));
        }

        for (ImageButton colorButton : colorButtons.values()) {
            colorButton.addAction(Actions.fadeOut(0.2f));
        }

        resetButton.addAction(Actions.fadeOut(0.2f));
        photoButton.addAction(Actions.fadeOut(0.2f));
        moreButton.addAction(Actions.fadeOut(0.2f));
        rateButton.addAction(Actions.fadeOut(0.2f));
        locker.addAction(Actions.fadeOut(0.2f));

        // The flash shows, fades in 0.1 s, fades out 0.1 s and waits 0.5 s, so the final action
        // runs about 0.7 s after the click, after the 0.2 s control fade has finished. Inside it,
        // the photo hook and analytics run first, the controls then start fading back in, and the
        // interstitial request comes last.
        photoLightEffect.addAction(Actions.sequence(Actions.show(), Actions.fadeIn(0.10f), Actions.fadeOut(0.10f), Actions.delay(0.5f), Actions.hide(), new Action() {
            @Override
            public boolean act(float delta) {
                context.resolver.makePhoto();
                context.resolver.sendAnalyticsEvent(AnalyticsEvents.MAKE_PHOTO_BUTTON_EVENT);
                hideLookMode();
                context.resolver.showInterstitial();

                // Returning true lets the sequence finish, so this block runs once per photo.
                return true;
            }
        }));
    }

    /**
     * Fades back in, over 0.2 s, exactly the controls makePhoto faded out.
     */
    private void hideLookMode() {
        soundButton.addAction(Actions.fadeIn(0.2f));
        backButton.addAction(Actions.fadeIn(0.2f));
        for (ImageButton wearButton : wearButtons.values()) {
            wearButton.addAction(Actions.fadeIn(0.2f));
        }
        for (ImageButton colorButton : colorButtons.values()) {
            colorButton.addAction(Actions.fadeIn(0.2f));
        }
        resetButton.addAction(Actions.fadeIn(0.2f));
        photoButton.addAction(Actions.fadeIn(0.2f));
        moreButton.addAction(Actions.fadeIn(0.2f));
        rateButton.addAction(Actions.fadeIn(0.2f));
        locker.addAction(Actions.fadeIn(0.2f));
    }

    private void initDressButtons() {
        wearButtons = new HashMap<WearType, ImageButton>();

        // Each category button carries the color it switches to; ACCESSORIES uses
        // WearColor.UNDEFINED, the others start at PINK. Buttons are stacked about 133 units
        // apart.
        createWearButton(25.0f, 744.0f, Assets.ACCESSORIES_BUTTON, WearType.ACCESSORIES, WearColor.UNDEFINED);
        createWearButton(25.0f, 610.0f, Assets.SHIRTS_BUTTON, WearType.TOP, WearColor.PINK);
        createWearButton(25.0f, 477.0f, Assets.SKIRTS_BUTTON, WearType.SKIRTS, WearColor.PINK);
        createWearButton(25.0f, 344.0f, Assets.SHOES_BUTTON, WearType.SHOES, WearColor.PINK);
    }

    /**
     * Pressing a category button always resets the color to that button's default, so reopening
     * TOP shows PINK again even if another color was picked before.
     */
    private void createWearButton(float x, float y, String textureName, final WearType type, final WearColor wearColor) {
        ImageButton imageButton = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(context.assetManager.get(textureName, Texture.class))));
        imageButton.setPosition(x, y);
        imageButton.setTransform(true);
        imageButton.addListener(new ClickEffectListener(imageButton, context, new ActionDelegate() {
            @Override
            public void perform() {
                changeActiveWearType(type, wearColor, false);
            }
        }));

        wearButtons.put(type, imageButton);
    }

    private void changeActiveWearType(final WearType type, final WearColor wearColor, boolean skipAnimation) {
        // Nothing happens when both the category and the color match the active pair, so repeated
        // clicks on the same button do no work.
        if (currentActiveWearType != type || currentActiveWearColor != wearColor) {
            if (!skipAnimation) {
                // Animated path: the locker slides to x = 800 in 0.03 s, then back to 550 in 0.03
                // s. Actions.addAction queues the update action on the locker as the slide begins,
                // so the active pair changes and the locker refills on a following frame, near the
                // start of the slide out rather than at its end. Until that action runs, the
                // fields still hold the old pair.
                locker.addAction(Actions.sequence(
                    Actions.parallel(Actions.moveTo(800.0f, 250.0f, 0.03f), Actions.addAction(new Action() {
                        @Override
                        public boolean act(float delta) {
                            currentActiveWearType = type;
                            currentActiveWearColor = wearColor;

                            System.out.println("Change active wear set=" + type + "," + wearColor);
                            locker.updateLocker(type, character, currentActiveWearColor);

                            return true;
                        }
                    })),
                    Actions.moveTo(550.f, 250f, 0.03f)));
            } else {
                // Without animation the pair and the locker change at once, as show() and the
                // reset button need.
                currentActiveWearType = type;
                currentActiveWearColor = wearColor;

                System.out.println("Change active wear set=" + type + "," + wearColor);
                locker.updateLocker(type, character, currentActiveWearColor);
            }

            // Color buttons follow the requested type right away, even on the animated path where
            // the stored type changes a frame later: accessories take them off the stage, every
            // other category adds them back, and re-adding one already on the stage moves it to
            // the top of the draw order.
            if (type == WearType.ACCESSORIES) {
                for(ImageButton colorButton : colorButtons.values()) {
                    colorButton.remove();
                }
            } else {
                for(ImageButton colorButton : colorButtons.values()) {
                    context.stage.addActor(colorButton);
                }
            }
        }
    }

    @Override
    public void show() {
        super.show();

        // Entities are added on every show(), and hide() removes them again.
        context.engine.addEntity(gameManager);

        context.engine.addEntity(background);
        context.engine.addEntity(starsParticles);
        context.engine.addEntity(character);

        // The stage draws actors in the order added, so the locker sits under the buttons and the
        // flash added below covers everything.
        context.stage.addActor(locker);

        context.stage.addActor(soundButton);
        context.stage.addActor(backButton);
        context.stage.addActor(photoButton);
        for (ImageButton wearButton : wearButtons.values()) { context.stage.addActor(wearButton); }
        context.stage.addActor(resetButton);
        context.stage.addActor(moreButton);
        context.stage.addActor(rateButton);

        // Sent on every show, not only the first.
        context.resolver.sendAnalyticsEvent(AnalyticsEvents.OPEN_DRESS_UP_SCREEN);

        context.stage.addActor(photoLightEffect);

        // Starts on TOP with PINK without animation; this call is also what puts the color buttons
        // on the stage.
        changeActiveWearType(WearType.TOP, WearColor.PINK, true);
    }

    @Override
    public void hide() {
        // Removes everything show() added, plus the color buttons that changeActiveWearType may
        // have added, so the shared engine and stage keep none of this screen's objects.
        super.hide();

        context.engine.removeEntity(gameManager);
        context.engine.removeEntity(background);
        context.engine.removeEntity(starsParticles);
        context.engine.removeEntity(character);

        locker.remove();

        photoLightEffect.remove();

        soundButton.remove();
        backButton.remove();
        photoButton.remove();
        for (ImageButton wearButton : wearButtons.values()) { wearButton.remove(); }
        resetButton.remove();
        moreButton.remove();
        rateButton.remove();

        for (ImageButton colorButton : colorButtons.values()) { colorButton.remove(); }
    }
}
