/*
 * Ashley component holding an entity's rectangular bound, a z value and a tag string that starts
 * empty.
 */
package com.ellaro.base.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Rectangle;

public class BoundComponent implements Component {
    public Rectangle bound = new Rectangle();
    public float z;
    public String tag = "";

    public BoundComponent(){

    }

    /**
     * Only the size is set; the rectangle stays at x and y of 0.
     */
    public BoundComponent(float width, float height){
        bound.width = width;
        bound.height = height;
    }

    public BoundComponent (String tag){
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "BoundComponent{" +
                "bound=" + bound +
                ", z=" + z +
                '}';
    }
}
