/*
 * Finds overlapping bounds between entities and tells their scripts. During the base update,
 * processEntity gathers every entity that has a bound into a list. The overridden update then
 * tests each pair once. Only pairs with equal tags are tested, and the scripts of both entities in
 * an overlapping pair are notified. The list is cleared at the end of each frame, so it only ever
 * holds this tick's entities.
 */
package com.ellaro.base.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.ellaro.base.components.BoundComponent;
import com.ellaro.base.components.ScriptComponent;

import java.util.ArrayList;
import java.util.List;

public class CollisionSystem extends IteratingSystem {

    /**
     * Rebuilt each frame by processEntity and emptied at the end of update.
     */
    private final List<Entity> entities;

    public CollisionSystem() {
        super(Family.all(BoundComponent.class).get());
        entities = new ArrayList<>();
    }

    @Override
    public void update(float deltaTime) {
        // This fills the entities list through processEntity; the pair loop below depends on it
        // being complete first.
        super.update(deltaTime);

        // Checking is quadratic: with 3 entities, the pairs tested are (0,1), (0,2) and (1,2).
        for (int i = 0; i < entities.size(); i++) {
            Entity entity1 = entities.get(i);
            // Each pair is visited once, and both scripts of an overlapping pair receive onCollide
            // once per frame.
            for (int j = i + 1; j < entities.size(); j++) {
                Entity entity2 = entities.get(j);

                BoundComponent boundComponent1 = entity1.getComponent(BoundComponent.class);
                BoundComponent boundComponent2 = entity2.getComponent(BoundComponent.class);

                // Entities with different tags never collide, even when their rectangles overlap.
                if (!boundComponent1.tag.equals(boundComponent2.tag)) continue;

                if (boundComponent1.bound.overlaps(boundComponent2.bound)) {

                    System.out.println("Entities collided: entity1=" + entity1 + ", entity2=" + entity2);

                    ScriptComponent scriptComponent1 = entity1.getComponent(ScriptComponent.class);
                    ScriptComponent scriptComponent2 = entity2.getComponent(ScriptComponent.class);
                    if (scriptComponent1 != null) {
                        // Each script gets itself as the first argument and the other entity as
                        // the second.
                        scriptComponent1.script.onCollide(entity1, entity2);
                    }
                    if (scriptComponent2 != null) {
                        scriptComponent2.script.onCollide(entity2, entity1);
                    }
                }
            }
        }

        entities.clear();
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        entities.add(entity);
    }
}
