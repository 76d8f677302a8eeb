/*
 * Calls every script's update once per engine tick, for every entity that has a script component;
 * the frame's deltaTime is not passed on to scripts.
 */
package com.ellaro.base.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.systems.IteratingSystem;
import com.ellaro.base.components.ScriptComponent;

public class ScriptingSystem extends IteratingSystem {

    public ScriptingSystem() {
        super(Family.all(ScriptComponent.class).get());
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        ScriptComponent scriptComponent = entity.getComponent(ScriptComponent.class);
        scriptComponent.script.update();
    }
}
