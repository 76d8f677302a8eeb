/*
 * Wraps a texture in a region for drawing, with an alpha that the String and Texture constructors
 * set to 1 unless one is given.
 */
package com.ellaro.base.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureComponent implements Component {
    public float alpha;
    public TextureRegion texture;

    public TextureComponent(String texturePath){
        this(texturePath,1f);
    }

    /**
     * Alpha is not set here and stays 0.
     */
    public TextureComponent(FileHandle texturePath){
        texture = new TextureRegion(new Texture(texturePath));
    }

    public TextureComponent(String texturePath,float alpha){
        texture = new TextureRegion(new Texture(texturePath));
        this.alpha = alpha;
    }

    public TextureComponent(Texture texture){
        this(texture,1f);
    }

    public TextureComponent(Texture texture, float alpha){
        // The given texture is wrapped, not copied, while the path constructors create a new
        // Texture on each call.
        this.texture = new TextureRegion(texture);
        this.alpha = alpha;
    }




}
