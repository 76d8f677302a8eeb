/*
 * Static helpers that read internal files, map centre-origin pixel coordinates to world units, and
 * build solid-colour drawables.
 */
package com.ellaro.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Utils {
    /**
     * Loads the whole file into memory; a missing file throws instead of returning null.
     */
    public static byte[] readContentAsBytesFromFile(String fileName) {
        return Gdx.files.internal(fileName).readBytes();
    }

    /**
     * Shifts a centre-origin pixel position to a corner origin, then scales it to world units:
     * with width 720, x = -360 gives 0 and x = 0 gives 3.6; z passes through unscaled.
     */
    public static Vector3 screenToWorldPosition(float x, float y, float z, float width, float height) {
        x += width * 0.5f;
        y += height * 0.5f;
        return new Vector3(x * Config.PIXEL_2_UNIT, y * Config.PIXEL_2_UNIT, z);
    }

    public static Drawable getColoredDrawable(int width, int height, Color color) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        Texture texture = new Texture(pixmap);
        TextureRegion bg = new TextureRegion(texture);
        Drawable drawable = new TextureRegionDrawable(bg);
        // The texture already holds the pixel data, so the pixmap can be freed; the texture stays
        // with the returned drawable.
        pixmap.dispose();
        return drawable;
    }
}
