/*
 * Builds one locker cell: an image button showing the background texture when up or pressed and
 * the checked texture when selected. The garment icon is scaled down to fit and centred inside a
 * 165-pixel square.
 */
package com.ellaro.dressup.locker;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class WearItem extends Group {

    private static final float ICON_SIZE = 165f;

    public final ImageButton wearButton;
    public final Image icon;

    public WearItem(Texture background, Texture backgroundChecked, Texture texture) {
        // These are the button's image drawables, in up, down, checked order.
        wearButton = new ImageButton(
                new TextureRegionDrawable(new TextureRegion(background)),
                new TextureRegionDrawable(new TextureRegion(background)),
                new TextureRegionDrawable(new TextureRegion(backgroundChecked)));
        wearButton.setTransform(true);
        wearButton.setOrigin(Align.center);

        icon = new Image(texture);

        // Example: a 300 by 200 icon is halved to 150 by 100 and fits. A 400-wide icon is still
        // 200 at half size, so it drops to a quarter, 100.
        if (icon.getWidth() >= ICON_SIZE || icon.getHeight() >= ICON_SIZE) {
            icon.setScale(0.5f);

            if (icon.getWidth() * icon.getScaleX() >= ICON_SIZE || icon.getHeight() * icon.getScaleY() >= ICON_SIZE) {
                icon.setScale(0.25f);
            }
        }


        wearButton.addActor(icon);
        // An Image scales about its bottom-left origin by default, so the scaled size is used to
        // centre it: 150 wide gives 82.5 - 75 = 7.5.
        icon.setPosition(ICON_SIZE / 2f - icon.getWidth()  * icon.getScaleX() * 0.5f, ICON_SIZE / 2f - icon.getHeight() * icon.getScaleY() * 0.5f);

        addActor(wearButton);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WearItem wearItem = (WearItem) o;

        if (icon != null ? !icon.equals(wearItem.icon) : wearItem.icon != null) return false;
        return wearButton != null ? wearButton.equals(wearItem.wearButton) : wearItem.wearButton == null;

    }

    @Override
    public int hashCode() {
        int result = icon != null ? icon.hashCode() : 0;
        result = 31 * result + (wearButton != null ? wearButton.hashCode() : 0);
        return result;
    }
}
