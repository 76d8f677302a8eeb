/*
 * Keeps each animated skeleton at its entity's position: on every engine tick, for each entity
 * that has both a transform and an animation, the skeleton's x and y are copied from the
 * transform. The z value, rotation and scale are not copied. Both component mappers are created
 * once in the constructor and reused for every entity.
 */
package com.ellaro.base.systems;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.ellaro.base.components.AnimationComponent;
import com.ellaro.base.components.TransformComponent;

public class AnimationTransformSystem extends IteratingSystem {
    private final ComponentMapper<TransformComponent> transformMapper;
    private final ComponentMapper<AnimationComponent> animationMapper;

    public AnimationTransformSystem() {
        super(Family.all(TransformComponent.class, AnimationComponent.class).get());

        transformMapper = ComponentMapper.getFor(TransformComponent.class);
        animationMapper = ComponentMapper.getFor(AnimationComponent.class);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {

        TransformComponent transformComponent = transformMapper.get(entity);
        AnimationComponent animationComponent = animationMapper.get(entity);
        // Only the skeleton's root position changes here; the rendering step later updates the
        // world transform and draws the skeleton from this position.
        animationComponent.getSkeleton().setPosition(transformComponent.position.x, transformComponent.position.y);

    }
}
