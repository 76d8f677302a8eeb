/*
 * An Ashley entity that also carries a name, an active flag and a list of child objects.
 */
package com.ellaro.base;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Array;

public class GameObject extends Entity {
    private final String name;
    private boolean isActive = true;
    private Array<GameObject> children;

    public GameObject(String name) {
        this.name = name;
        children = new Array<GameObject>();
    }


    public String getName() {
        return name;
    }

    /**
     * Only appends: the child is not added to any engine, duplicates are kept, and getChildren
     * hands out this same live array.
     */
    public void addChild(GameObject child) {
        children.add(child);
    }

    public Array<GameObject> getChildren() {
        return children;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Only stores the flag; nothing in this class acts on it.
     */
    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    @Override
    public String toString() {
        return "GameObject{" +
                "name='" + name + '\'' +
                '}';
    }
}
