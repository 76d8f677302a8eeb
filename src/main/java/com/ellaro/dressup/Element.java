/*
 * Scene2d group that only stores one wear texture, given at construction or set later.
 */
package com.ellaro.dressup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Wear element
 */
public class Element extends Group {

    /**
     * Stays null after the no-argument constructor until setElementTexture is called.
     */
    private Texture elementTexture;

    public Element() {
    }

    public Element(Texture elementTexture) {
        this.elementTexture = elementTexture;
    }

    public void setElementTexture(Texture elementTexture) {
        this.elementTexture = elementTexture;
    }

    public Texture getElementTexture() {
        return elementTexture;
    }
}
