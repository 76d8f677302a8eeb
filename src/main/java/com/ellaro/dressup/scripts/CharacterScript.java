/*
 * Keeps the outfit state of one character and turns picks into child objects. Garments (top,
 * skirts, shoes) are held one per WearType in wear, accessories one per texture file path in
 * accessories, with accessoriesStateIsActive recording whether each accessory is shown.
 * changeWearElement creates, retextures or toggles these objects; the dress-down methods hide
 * them, detach them from the character and drop their map entries, so the next pick of that type
 * builds a fresh object.
 */
package com.ellaro.dressup.scripts;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.ellaro.GameContext;
import com.ellaro.base.GameObject;
import com.ellaro.base.Utils;
import com.ellaro.base.components.Script;
import com.ellaro.base.components.TextureComponent;
import com.ellaro.base.components.TransformComponent;
import com.ellaro.dressup.Element;
import com.ellaro.dressup.WearType;

import java.util.HashMap;
import java.util.Map;

public class CharacterScript extends Script {

    private GameContext context;
    private com.ellaro.dressup.objects.Character character;
    /**
     * An entry exists only while its object is a child of the character; every removal here also
     * detaches the object.
     */
    private Map<WearType, GameObject> wear = new HashMap<WearType, GameObject>();
    /**
     * Keyed by the texture's file path, so the same texture file always maps to the same accessory
     * object.
     */
    private Map<String, GameObject> accessories = new HashMap<String, GameObject>();
    /**
     * dreesDownAccessory sets a path to false but keeps the key, while dressDownAllWears clears
     * the whole map.
     */
    private Map<String, Boolean> accessoriesStateIsActive = new HashMap<String, Boolean>();

    public CharacterScript(GameContext context, com.ellaro.dressup.objects.Character character) {
        this.context = context;
        this.character = character;
    }

    public void changeWearElement(WearType wearType, Element wearElement) {
        // Picking a top or skirt hides the default top or pants; they are shown again only by
        // dreesDownTop and dreesDownSkirts.
        if(WearType.TOP.equals(wearType)) {
            character.getTop().setActive(false);
        }
        if(WearType.SKIRTS.equals(wearType)) {
            character.getPants().setActive(false);
        }

        if(WearType.ACCESSORIES.equals(wearType)) {
            // Two Element instances sharing one texture file count as the same accessory.
            String texturePath = ((FileTextureData) wearElement.getElementTexture().getTextureData()).getFileHandle().path();
            Texture elementTexture = wearElement.getElementTexture();
            GameObject accessory = accessories.get(texturePath);
            if(accessory == null) {
                GameObject wearObject = new GameObject("access");
                // Accessories sit at the element's own screen position with depth 5, the same as
                // shoes.
                wearObject.add(new TransformComponent(Utils.screenToWorldPosition(wearElement.getX(), wearElement.getY(), 5, elementTexture.getWidth(), elementTexture.getHeight())));
                wearObject.add(new TextureComponent(elementTexture));
                accessories.put(texturePath, wearObject);
                character.addChild(wearObject);
                accessoriesStateIsActive.put(texturePath, true);
            } else {
                accessory.add(new TransformComponent(Utils.screenToWorldPosition(wearElement.getX(), wearElement.getY(), 5, elementTexture.getWidth(), elementTexture.getHeight())));
                accessory.add(new TextureComponent(elementTexture));
                // A repeat pick toggles: shown becomes hidden and hidden becomes shown, with the
                // flag kept in step; the object stays attached either way.
                if(accessoriesStateIsActive.get(texturePath)) {
                    accessory.setActive(false);
                    accessoriesStateIsActive.put(texturePath, false);
                } else {
                    accessory.setActive(true);
                    accessoriesStateIsActive.put(texturePath, true);
                }
            }
        } else {
            Texture elementTexture = wearElement.getElementTexture();

            // One object per WearType is kept; a different element of the same type takes over
            // this existing object, and the same element toggles it.
            GameObject wearObject = wear.get(wearType);
            if(wearObject == null){
                wearObject = new GameObject("wear");
                wearObject.add(new TransformComponent(Utils.screenToWorldPosition(wearElement.getX(), wearElement.getY(), getZIndex(wearType), elementTexture.getWidth(), elementTexture.getHeight())));
                wearObject.add(new TextureComponent(elementTexture));
                character.addChild(wearObject);
                wear.put(wearType, wearObject);
            } else if (wearObject.isActive() && wearObject.getComponent(TextureComponent.class).texture.getTexture() != elementTexture) {
                wearObject.add(new TransformComponent(Utils.screenToWorldPosition(wearElement.getX(), wearElement.getY(), getZIndex(wearType), elementTexture.getWidth(), elementTexture.getHeight())));
                wearObject.add(new TextureComponent(elementTexture));
            } else {
                if(wearObject.isActive()){
                    wearObject.setActive(false);
                    // Removing a hidden item means the next call builds a new object, so the old
                    // one leaves the character too.
                    wear.remove(wearType);
                    character.getChildren().removeValue(wearObject, true);
                } else{
                    // Reached only when the stored object is inactive, so it is shown again and
                    // re-registered.
                    wearObject.setActive(true);
                    wear.put(wearType, wearObject);

                }
            }
        }
    }

    /**
     * ACCESSORIES never arrive here because changeWearElement handles them in its own branch; any
     * type without a case throws.
     */
    public float getZIndex(WearType wearType) {
        switch (wearType) {
            case TOP: return 7;
            case SKIRTS: return 6;
            case SHOES: return 5;
            default: throw new RuntimeException();
        }
    }


    public void dressDownAllWears() {
        // Resetting the garments first also shows the default top and pants again.
        dreesDownTop();
        dreesDownSkirts();
        dreesDownShoes();
        // Hidden accessories leave the character; clearing the maps makes later picks create new
        // objects.
        for(GameObject accessory: accessories.values()){
            accessory.setActive(false);
            character.getChildren().removeValue(accessory, true);
        }
        this.accessories.clear();
        accessoriesStateIsActive.clear();
    }

    public void dreesDownTop() {
        // With no TOP worn, only the default top is shown again.
        GameObject wearObject = wear.get(WearType.TOP);
        if(wearObject != null){
            wearObject.setActive(false);
            character.getChildren().removeValue(wearObject, true);
        }
        wear.remove(WearType.TOP);
        character.getTop().setActive(true);
    }

    public void dreesDownSkirts() {
        GameObject wearObject = wear.get(WearType.SKIRTS);
        if(wearObject != null){
            wearObject.setActive(false);
            character.getChildren().removeValue(wearObject, true);
        }
        wear.remove(WearType.SKIRTS);
        character.getPants().setActive(true);
    }

    /**
     * Unlike top and skirts, shoes have no default object to restore.
     */
    public void dreesDownShoes() {
        GameObject wearObject = wear.get(WearType.SHOES);
        if(wearObject != null){
            wearObject.setActive(false);
            character.getChildren().removeValue(wearObject, true);
        }
        wear.remove(WearType.SHOES);
    }

    public void dreesDownAccessory(String path) {
        // path must be a key of accessories, otherwise get returns null and this line throws a
        // NullPointerException. The flag is set false rather than removed; the next pick of this
        // path still builds a new object because accessories no longer holds it.
        accessories.get(path).setActive(false);
        character.getChildren().removeValue(accessories.get(path), true);
        accessories.remove(path);
        accessoriesStateIsActive.put(path, false);
    }

    public void dressDownWear(WearType wearType, Element wearElement) {
        // Goes through the character, whose methods forward back to this script.
        switch (wearType) {
            case TOP: character.dreesDownTop(); break;
            case SKIRTS: character.dreesDownSkirts(); break;
            case SHOES: character.dreesDownShoes();break;
            // The path is derived as in changeWearElement so it matches the accessories key.
            case ACCESSORIES: character.dreesDownAccessory(((FileTextureData) wearElement.getElementTexture().getTextureData()).getFileHandle().path()); break;
        }
    }
}
