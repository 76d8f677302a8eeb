/*
 * Builds lists of drawable wear elements for one type and colour. It reads numbered JSON
 * descriptors from the data folder and resolves the texture each one names through the asset
 * manager.
 */
package com.ellaro.dressup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.ellaro.GameContext;
import com.ellaro.dressup.data.Data;
import com.ellaro.dressup.data.ElementData;
import com.ellaro.dressup.data.ElementManager;
import com.ellaro.dressup.locker.WearColor;

public class WearManager extends ElementManager<ElementData> {

    private GameContext gameContext;

    public WearManager(GameContext gameContext) {
        this.gameContext = gameContext;
    }

    public Array<Element> getElementsByTypeAndColor(WearType wearType, WearColor wearColor) {
        // For TOP and PINK this is "data/dress_up/top/pink". UNDEFINED leaves the colour segment
        // empty, so the type folder itself is read.
        final String wearPath = Data.WEAR_STORAGE + wearType.name().toLowerCase() + "/" + (wearColor != WearColor.UNDEFINED ? wearColor.name().toLowerCase() : "");
        // Only the entry count is used. Descriptors are read as 0.json up to (count-1).json, so
        // every entry in the folder counts toward that range.
        final int length = Gdx.files.internal(wearPath).list().length;

        final Array<Element> elements = new Array<Element>();

        for (int i = 0; i < length; i++) {
            final Element element = new Element();
            final ElementData elementData = getElement(ElementData.class, wearPath + "/" + i + ".json");
            // get throws unless this texture was already loaded.
            element.setElementTexture(gameContext.assetManager.get(elementData.getElementTexture(), Texture.class));
            element.setPosition(elementData.getX(), elementData.getY());
            elements.add(element);
        }

        return elements;
    }
}
