/*
 * Provides a side panel that lists clothing items of one type and colour and tracks what the
 * character wears. The constructor loads element lists into a map keyed by type and colour: tops,
 * skirts and shoes in eight colours each, plus uncoloured accessories. updateLocker() rebuilds the
 * scrolling table from that map and wires each item's toggle to dress or undress the character.
 * Non-accessory types allow one selected item each, while accessories allow any number. Selections
 * survive rebuilds by matching texture file paths, and reset() forgets them.
 */
package com.ellaro.dressup.locker;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.ellaro.GameContext;
import com.ellaro.base.Assets;
import com.ellaro.base.sound.SoundType;
import com.ellaro.dressup.Element;
import com.ellaro.dressup.WearManager;
import com.ellaro.dressup.WearType;
import com.ellaro.dressup.objects.Character;

import java.util.HashMap;
import java.util.Map;

public class ColoredLocker extends Group {

    private GameContext context;

    private WearManager manager;
    /**
     * This map is filled only in the constructor, so a type and colour pair not loaded there has
     * no entry.
     */
    private Map<WearKey, Array<Element>> storedWear;
    /**
     * Holds at most one checked item per type. It is updated when items are toggled or when a
     * rebuild finds the same texture again.
     */
    private Map<WearType, WearItem> selectedItems;
    /**
     * Every checked accessory, looked up and removed by identity.
     */
    private Array<WearItem> selectedAccessories;

    private Table contentTable;

    public ColoredLocker(GameContext context) {
        this.context = context;
        this.manager = new WearManager(context);
        this.storedWear = new HashMap<WearKey, Array<Element>>();
        this.selectedItems = new HashMap<WearType, WearItem>();
        this.selectedAccessories = new Array<WearItem>();

        initStoredWear(WearType.TOP, WearColor.PINK);
        initStoredWear(WearType.TOP, WearColor.VIOLET);
        initStoredWear(WearType.TOP, WearColor.RED);
        initStoredWear(WearType.TOP, WearColor.YELLOW);
        initStoredWear(WearType.TOP, WearColor.BLACK);
        initStoredWear(WearType.TOP, WearColor.WHITE);
        initStoredWear(WearType.TOP, WearColor.BLUE);
        initStoredWear(WearType.TOP, WearColor.JEANS);

        initStoredWear(WearType.SKIRTS, WearColor.PINK);
        initStoredWear(WearType.SKIRTS, WearColor.VIOLET);
        initStoredWear(WearType.SKIRTS, WearColor.RED);
        initStoredWear(WearType.SKIRTS, WearColor.YELLOW);
        initStoredWear(WearType.SKIRTS, WearColor.BLACK);
        initStoredWear(WearType.SKIRTS, WearColor.WHITE);
        initStoredWear(WearType.SKIRTS, WearColor.BLUE);
        initStoredWear(WearType.SKIRTS, WearColor.JEANS);

        initStoredWear(WearType.SHOES, WearColor.PINK);
        initStoredWear(WearType.SHOES, WearColor.VIOLET);
        initStoredWear(WearType.SHOES, WearColor.RED);
        initStoredWear(WearType.SHOES, WearColor.YELLOW);
        initStoredWear(WearType.SHOES, WearColor.BLACK);
        initStoredWear(WearType.SHOES, WearColor.WHITE);
        initStoredWear(WearType.SHOES, WearColor.BLUE);
        initStoredWear(WearType.SHOES, WearColor.JEANS);

        initStoredWear(WearType.ACCESSORIES, WearColor.UNDEFINED);

        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        style.hScroll = new TextureRegionDrawable(new TextureRegion(context.assetManager.get(Assets.SCROLL_HORIZONTAL, Texture.class)));
        style.hScrollKnob = new TextureRegionDrawable(new TextureRegion(context.assetManager.get(Assets.KNOB_SCROLL, Texture.class)));

        contentTable = new Table();
        ScrollPane sp = new ScrollPane(contentTable, style);

        sp.setWidth(165f);
        sp.setHeight(950f);
        // Overscroll is off horizontally and on vertically, so the list can bounce past its ends
        // when scrolled.
        sp.setOverscroll(false, true);

        addActor(sp);
    }

    public void updateLocker(final WearType activeWearType,
                             final Character character, WearColor color) {
        // The table is cleared first, so an empty or uncached selection still leaves no old items
        // on screen.
        contentTable.clear();

        Array<Element> wear = getWear(WearKey.of(activeWearType, color));

        // null means the pair was never cached, e.g. DRESS or HAT, or accessories with a colour.
        if (wear == null || wear.size == 0) {
            return;
        }

        for (final Element wearElement : wear) {
            // A new WearItem is built on every rebuild. Stored selections therefore point at old
            // items until the matching below swaps in the new one.
            final WearItem wearItem = new WearItem(context.assetManager.get(Assets.ITEM_BG, Texture.class), context.assetManager.get(Assets.ITEM_BG_CHECKED, Texture.class),  wearElement.getElementTexture());
            wearItem.setOrigin(Align.center);

            wearItem.wearButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    context.soundManager.playSound(SoundType.CLICK_SOUND);
                    // The bump needs the transform that WearItem enables on the button.
                    wearItem.wearButton.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f), Actions.delay(0.1f)));
                    // The button's own listener, added when the button was built, toggles the
                    // checked state before this handler runs, so this reads the new state.
                    if (wearItem.wearButton.isChecked()) {
                        if (activeWearType != WearType.ACCESSORIES) {
                            WearItem selectedItem = selectedItems.get(activeWearType);
                            if (selectedItem != null) {
                                // setChecked fires no click, so the old item's handler does not
                                // run and the character is undressed here instead.
                                selectedItem.wearButton.setChecked(false);
                                character.dreesDownWear(activeWearType, wearElement);
                            }
                            selectedItems.put(activeWearType, wearItem);
                        } else {
                            selectedAccessories.add(wearItem);
                        }
                        // Both branches end by putting the clicked element on the character.
                        character.changeWearElement(activeWearType, wearElement);
                    } else {
                        character.dreesDownWear(activeWearType, wearElement);
                        // Unchecking clears both collections. For a non-accessory item the
                        // accessory list holds nothing to remove, and for an accessory the map
                        // never has an ACCESSORIES key.
                        selectedItems.remove(activeWearType);
                        selectedAccessories.removeValue(wearItem, true);
                    }
                }
            });

            // Keep previously selected items checked by comparing texture file paths
            if (activeWearType == WearType.ACCESSORIES) {
                for (WearItem item : selectedAccessories) {
                    // Texture file paths identify the same garment, because the stored item's icon
                    // belongs to an earlier rebuild.
                    if (((FileTextureData) wearElement.getElementTexture().getTextureData()).getFileHandle().path().equals(((FileTextureData) ((TextureRegionDrawable) item.icon.getDrawable()).getRegion().getTexture().getTextureData()).getFileHandle().path())) {
                        wearItem.wearButton.setChecked(true);
                        // Replaces the stored item, as for the other types, so unchecking it
                        // later finds it.
                        selectedAccessories.set(selectedAccessories.indexOf(item, true), wearItem);
                        // Only the first matching stored accessory is replaced.
                        break;
                    }
                }
            } else {
                WearItem selectedItem = selectedItems.get(activeWearType);
                if (selectedItem != null) {
                    if (((FileTextureData) wearElement.getElementTexture().getTextureData()).getFileHandle().path().equals(((FileTextureData) ((TextureRegionDrawable) selectedItem.icon.getDrawable()).getRegion().getTexture().getTextureData()).getFileHandle().path())) {
                        wearItem.wearButton.setChecked(true);
                        // Storing the new item lets a later click on another item uncheck the
                        // button actually on screen.
                        selectedItems.put(activeWearType, wearItem);
                    }
                }
            }

            // Each item gets its own row in a 165 by 160 cell with 10 pixels below, giving a
            // vertical list as wide as the pane.
            contentTable.add(wearItem).padBottom(10f).size(165f, 160f).row();
        }
    }

    private Array<Element> getWear(WearKey wearKey) {
        return storedWear.get(wearKey);
    }

    /**
     * Descriptors are read and textures looked up here, so the locker must be built after the
     * textures those descriptors name are loaded.
     */
    private void initStoredWear(WearType wearType, WearColor wearColor) {
        Array<Element> elements = manager.getElementsByTypeAndColor(wearType, wearColor);
        storedWear.put(WearKey.of(wearType, wearColor), elements);
    }

    /**
     * Forgets selections only. Buttons already in the table stay checked until the next
     * updateLocker(), and the character is not changed.
     */
    public void reset() {
        selectedItems.clear();
        selectedAccessories.clear();
    }


    /**
     * Map key for a wear type and colour pair. equals compares both enum fields by identity, and
     * hashCode combines their hashes as 31 * type + colour, with a null colour counting as 0.
     */
    private static class WearKey {

        private final WearType wearType;
        private final WearColor wearColor;

        WearKey(WearType wearType, WearColor wearColor) {
            this.wearType = wearType;
            this.wearColor = wearColor;
        }

        static WearKey of(WearType wearType, WearColor wearColor) {
            return new WearKey(wearType, wearColor);
        }

        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            WearKey wearKey = (WearKey) o;

            if (wearType != wearKey.wearType) return false;
            return wearColor == wearKey.wearColor;

        }

        @Override
        public int hashCode() {
            int result = wearType.hashCode();
            result = 31 * result + (wearColor != null ? wearColor.hashCode() : 0);
            return result;
        }
    }
}
