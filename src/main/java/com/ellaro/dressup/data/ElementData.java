package com.ellaro.dressup.data;

/**
 * One wear item as read from data/dress_up: the asset path of its texture and its place on the
 * character, in pixels from the body's lower left corner.
 */
public class ElementData {
    /**
     * No setter or constructor writes these private fields, so only reflection, as a JSON reader
     * uses, fills them.
     */
    private String elementTexture;
    private float x;
    private float y;

    public String getElementTexture() {
        return elementTexture;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
