/*
 * Assembles the dressable character: a body sprite with child objects for a default top and pants,
 * a hair object, and a CharacterScript that holds all outfit state. Each public wear method only
 * forwards to that script, which reads the top and pants through the getters to hide or restore
 * them while items are worn.
 */
package com.ellaro.dressup.objects;

import com.badlogic.gdx.graphics.Texture;
import com.ellaro.GameContext;
import com.ellaro.base.Assets;
import com.ellaro.base.GameObject;
import com.ellaro.base.Utils;
import com.ellaro.base.components.ScriptComponent;
import com.ellaro.base.components.TextureComponent;
import com.ellaro.base.components.TransformComponent;
import com.ellaro.dressup.Element;
import com.ellaro.dressup.WearType;
import com.ellaro.dressup.scripts.CharacterScript;

public class Character extends GameObject {

    private final GameObject top;
    private final GameObject pants;
    private final GameObject hair;
    private final CharacterScript characterScript;

    public Character(String name, GameContext gameContext) {
        super(name);

        // The third argument is the slot CharacterScript fills from getZIndex, so garments at 5 to
        // 7 use values between these base layers' 4 and the hair's 10.
        add(new TransformComponent(Utils.screenToWorldPosition(191, 139, 4, 353, 984)));
        add(new TextureComponent(gameContext.assetManager.get(Assets.CHARACTER, Texture.class)));

        top = new GameObject("char top");
        top.add(new TransformComponent(Utils.screenToWorldPosition(91, 684, 4, 125, 88)));
        top.add(new TextureComponent(gameContext.assetManager.get(Assets.CHARACTER_TOP, Texture.class)));
        addChild(top);

        pants = new GameObject("char pants");
        pants.add(new TransformComponent(Utils.screenToWorldPosition(68, 524, 4, 153, 140)));
        pants.add(new TextureComponent(gameContext.assetManager.get(Assets.CHARACTER_PANTS, Texture.class)));
        addChild(pants);

        hair = new GameObject("char hair");
        hair.add(new TransformComponent(Utils.screenToWorldPosition(65, 746, 10, 171, 179)));
        hair.add(new TextureComponent(gameContext.assetManager.get(Assets.CHARACTER_HAIR, Texture.class)));

        // The script keeps a reference to this character and adds and removes worn items as its
        // children.
        characterScript = new CharacterScript(gameContext, this);
        add(new ScriptComponent(characterScript));
    }



    /**
     * CharacterScript hides this default top while a TOP item is chosen and shows it again in
     * dreesDownTop.
     */
    public GameObject getTop() {
        return top;
    }

    public GameObject getPants() {
        return pants;
    }

    public void changeWearElement(WearType wearType, Element wearElement) {
        characterScript.changeWearElement(wearType, wearElement);
    }

    public void dreesDownTop() {
        characterScript.dreesDownTop();
    }

    public void dreesDownSkirts() {
        characterScript.dreesDownSkirts();
    }

    public void dreesDownShoes() {
        characterScript.dreesDownShoes();
    }

    public void dreesDownAccessory(String path) {
        characterScript.dreesDownAccessory(path);
    }

    public void dressDownAllWears() {
        characterScript.dressDownAllWears();
    }

    /**
     * Routes through the script's dressDownWear, which calls back into the matching dreesDown
     * method of this class.
     */
    public void dreesDownWear(WearType wearType, Element wearElement) {
        characterScript.dressDownWear(wearType, wearElement);
    }
}
