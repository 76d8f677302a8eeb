/*
 * Builds a pop-up group: a background image plus next, share and rate buttons, all using textures
 * already loaded in the context's asset manager. Share and rate go through ClickEffectListener,
 * which plays the click effect first and then calls the platform hook followed by an analytics
 * event.
 */
package com.ellaro.base.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ellaro.GameContext;
import com.ellaro.base.AnalyticsEvents;
import com.ellaro.base.Assets;
import com.ellaro.base.ui.effects.ActionDelegate;
import com.ellaro.base.ui.effects.ClickEffectListener;

public class ResultPopUp extends Group {

    private final Image bg;

    private final ImageButton share;
    private final ImageButton rate;

    /**
     * Public and given no listener here; whoever holds the pop-up must attach what pressing next
     * does.
     */
    public final ImageButton next;

    public ResultPopUp(final GameContext context) {
        bg = new Image(context.assetManager.get(Assets.POP_UP_BG, Texture.class));
        addActor(bg);

        next = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(context.assetManager.get(Assets.BIG_PLAY_BUTTON, Texture.class))));
        // Positions are relative to the group, so moving the pop-up moves its buttons with it.
        next.setPosition(110.0f, 60.0f);
        addActor(next);

        share = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(context.assetManager.get(Assets.SHARE_BUTTON_BLUE, Texture.class))));
        share.setPosition(25.0f, 20.0f);
        // Transform must be on for the scale pulse from ClickEffectListener to show on this
        // button.
        share.setTransform(true);
        share.addListener(new ClickEffectListener(share, context, new ActionDelegate() {
            @Override
            public void perform() {
                context.resolver.share();
                context.resolver.sendAnalyticsEvent(AnalyticsEvents.SHARE_BUTTON_EVENT);
            }
        }));
        addActor(share);

        rate = new ImageButton(new TextureRegionDrawable(
                new TextureRegion(context.assetManager.get(Assets.RATE_BUTTON_BLUE, Texture.class))));
        rate.setPosition(340.0f, 20.0f);
        rate.setTransform(true);
        rate.addListener(new ClickEffectListener(rate, context, new ActionDelegate() {
            @Override
            public void perform() {
                context.resolver.rate();
                context.resolver.sendAnalyticsEvent(AnalyticsEvents.RATE_BUTTON_EVENT);
            }
        }));
        addActor(rate);
    }
}
