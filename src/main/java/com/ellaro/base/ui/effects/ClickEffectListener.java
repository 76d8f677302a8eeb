/*
 * Click listener that plays the click sound, pulses the actor's scale and then runs a callback.
 * Each click queues one action sequence on the actor, so the callback runs about 0.3 s after the
 * click (two 0.1 s scale steps and a 0.1 s delay).
 */
package com.ellaro.base.ui.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ellaro.GameContext;
import com.ellaro.base.sound.SoundType;

public class ClickEffectListener extends ClickListener {

    private final Actor actor;
    private final ActionDelegate action;
    private final GameContext context;

    /**
     * Button click effect listener.
     *
     * @param actor Button
     * @param action What do
     */
    public ClickEffectListener(Actor actor, GameContext context, ActionDelegate action) {
        this.actor = actor;
        this.action = action;
        this.context = context;

        // The pivot is taken from the size at construction time, so the actor should already have
        // its size when this listener is made.
        this.actor.setOrigin(this.actor.getWidth() * 0.5f, this.actor.getHeight() * 0.5f);
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        actor.addAction(Actions.sequence(new Action() {
            @Override
            public boolean act(float delta) {
                context.soundManager.playSound(SoundType.CLICK_SOUND);

                return true;
            }
        }, Actions.scaleTo(1.1F, 1.1F, 0.1F), Actions.scaleTo(1.0F, 1.0F, 0.1F), Actions.delay(0.1F), new Action() {

            @Override
            public boolean act(float delta) {
                // The callback runs during the actor's act pass, not inside the input event.
                action.perform();

                return true;
            }
        }));
    }
}
