/*
 * Ashley component pairing a particle effect with a flag saying whether it loops, and scaling the
 * effect once when it is built.
 */
package com.ellaro.base.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.ellaro.base.Config;

public class ParticleComponent implements Component{

    private final ParticleEffect effect;

    public boolean isLooped() {
        return isLooped;
    }

    private final boolean isLooped;

    public ParticleComponent(ParticleEffect effect, boolean isLooped, float scale){
        this.effect = effect;
        // Scales the passed effect in place by scale times Config.PIXEL_2_UNIT, so the factor
        // applies even at the default scale of 1.
        this.effect.scaleEffect(scale* Config.PIXEL_2_UNIT);
        this.isLooped = isLooped;
    }

    public ParticleComponent(ParticleEffect effect, boolean isLooped){
        this(effect,isLooped,1f);
    }

    public ParticleEffect getEffect() {
        return effect;
    }

}
