/*
 * Keeps each particle effect at its entity's position: on every engine tick, for each entity with
 * both a transform and a particle component, the effect's x and y are copied from the transform.
 * Mappers are looked up once in the constructor. Drawing and restarting the effect happen in the
 * rendering system.
 */
package com.ellaro.base.systems;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.ellaro.base.components.ParticleComponent;
import com.ellaro.base.components.TransformComponent;

public class ParticleTransformSystem extends IteratingSystem {
    private final ComponentMapper<TransformComponent> transformMapper;
    private final ComponentMapper<ParticleComponent> particleMapper;

    public ParticleTransformSystem() {
        super(Family.all(TransformComponent.class, ParticleComponent.class).get());

        transformMapper = ComponentMapper.getFor(TransformComponent.class);
        particleMapper = ComponentMapper.getFor(ParticleComponent.class);
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {

        TransformComponent transformComponent = transformMapper.get(entity);
        ParticleComponent particleComponent = particleMapper.get(entity);
        // Only x and y are applied; z, scale and rotation of the transform have no effect on the
        // effect.
        particleComponent.getEffect().setPosition(transformComponent.position.x, transformComponent.position.y);

    }
}
