/*
 * Keeps each entity's rectangular bound centred on its transform position every tick, and copies
 * the transform's z onto the bound. If the bound has no size yet, it is sized once from the
 * entity's texture region, scaled from pixels to world units. The collision, input and
 * debug-drawing systems read these rectangles, so this system has to run before them in a frame.
 */
package com.ellaro.base.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.ellaro.base.Config;
import com.ellaro.base.components.BoundComponent;
import com.ellaro.base.components.TextureComponent;
import com.ellaro.base.components.TransformComponent;

public class BoundSystem extends IteratingSystem {

    public BoundSystem() {
        super(Family.all(TransformComponent.class, BoundComponent.class).get());
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {

        TransformComponent transformComponent = entity.getComponent(TransformComponent.class);
        BoundComponent boundComponent = entity.getComponent(BoundComponent.class);

        // The z copy lets other code read an entity's depth from its bound alone.
        boundComponent.z = transformComponent.position.z;
        // The bound is sized only when width and height are both zero; if only one is zero, it is
        // left as it is. Without a texture, the rectangle stays zero-sized, but it is still
        // positioned.
        if (boundComponent.bound.width == 0 && boundComponent.bound.height == 0) {
            TextureComponent textureComponent = entity.getComponent(TextureComponent.class);
            if (textureComponent != null) {
                boundComponent.bound.width = textureComponent.texture.getRegionWidth() * Config.PIXEL_2_UNIT;
                boundComponent.bound.height = textureComponent.texture.getRegionHeight() * Config.PIXEL_2_UNIT;
            }
        }
        // The rectangle's corner is moved so its centre sits on the transform. For example, width
        // 2 and height 1 at position (5, 3) give a corner of (4, 2.5).
        boundComponent.bound.setPosition(transformComponent.position.x - boundComponent.bound.width * 0.5f,
                transformComponent.position.y - boundComponent.bound.height * 0.5f);
    }
}
