/*
 * Ashley component with an entity's position, rotation and per-axis scale; scale is 1 on every
 * axis unless the uniform-scaling constructor sets it.
 */
package com.ellaro.base.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector3;

public class TransformComponent implements Component {
    public Vector3 position = new Vector3();
    public float rotation;
    public Vector3 scale = new Vector3(1, 1, 1);

    public TransformComponent(float x, float y, float z) {
        this.position = new Vector3(x, y, z);
    }

    public TransformComponent(float x, float y, float z, float scaling) {
        this.position = new Vector3(x, y, z);
        this.scale = new Vector3(scaling, scaling, scaling);
    }

    public TransformComponent(Vector3 vector3) {
        // Keeps the caller's vector itself, so changing that vector later moves the entity.
        this.position = vector3;
    }




}
