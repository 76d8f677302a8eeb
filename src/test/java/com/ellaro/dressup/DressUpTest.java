/*
 * Plays the dress-up screen by tapping its wear-type, colour and locker buttons, and then reads
 * back what the locker lists, which items are checked and which layers the character wears. The
 * locker is found on the stage as a ColoredLocker whose scroll pane holds the WearItem rows, and
 * each row's icon texture path names the item. The character is found among the engine's entities,
 * and its active child layers give the worn textures. Further tests cover reset, the photo
 * sequence, going back to the menu, pinch zoom and drag panning, and the looping background stars.
 */
package com.ellaro.dressup;

import static com.ellaro.Play.events;
import static com.ellaro.Play.logs;
import static com.ellaro.Play.path;
import static com.ellaro.Play.onStage;
import static com.ellaro.Play.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ellaro.Play;
import com.ellaro.base.GameObject;
import com.ellaro.base.components.ParticleComponent;
import com.ellaro.base.components.TextureComponent;
import com.ellaro.device.GameDevice;
import com.ellaro.dressup.locker.ColoredLocker;
import com.ellaro.dressup.locker.WearItem;
import com.ellaro.dressup.objects.Character;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DressUpTest {
    /**
     * Items follow the pattern built by item(), for example texture/dress_up/top/top_pink_0.png.
     */
    private static final String TEX = "texture/dress_up/";
    /**
     * The default layers the character wears when no top or skirt is on.
     */
    private static final String DEFAULT_TOP = TEX + "character_top.png";
    private static final String DEFAULT_PANTS = TEX + "character_pants.png";

    private GameDevice device;

    @Before
    public void openDressUp() {
        device = Play.dressUp();
        // A few frames let the screen's buttons settle before taps.
        device.frames(5);
    }

    private void wearType(float y) {
        // Wear-type buttons share x 85 and differ only in height.
        device.tap(85, y);
    }

    private void accessories() {
        wearType(804);
    }

    private void tops() {
        wearType(670);
    }

    private void skirts() {
        wearType(537);
    }

    private void shoes() {
        wearType(404);
    }

    private void colour(float x) {
        // Colour buttons run along the bottom at y 160; 136.5 gives violet and 670 jeans.
        device.tap(x, 160);
    }

    private List<WearItem> items() {
        ColoredLocker locker = onStage(device, ColoredLocker.class);
        // The locker's first child is a scroll pane whose table rows are the wear items, in list
        // order.
        Table table = (Table) ((ScrollPane) locker.getChild(0)).getActor();
        List<WearItem> items = new ArrayList<>();
        for (Actor actor : table.getChildren()) {
            items.add((WearItem) actor);
        }
        return items;
    }

    private List<String> listed() {
        List<String> paths = new ArrayList<>();
        for (WearItem item : items()) {
            // Names each item by the path of its icon texture.
            paths.add(path(((TextureRegionDrawable) item.icon.getDrawable()).getRegion().getTexture()));
        }
        return paths;
    }

    private List<String> checked() {
        List<String> paths = new ArrayList<>();
        List<String> listed = listed();
        List<WearItem> items = items();
        // Pairs each checked button with the path at the same index, which holds because both
        // lists come from the same table order.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).wearButton.isChecked()) {
                paths.add(listed.get(i));
            }
        }
        return paths;
    }

    private void tapItem(int index) {
        tap(device, items().get(index));
    }

    private Character character() {
        // The first Character entity in the engine; null if there is none.
        for (Entity entity : device.game().engine.getEntities()) {
            if (entity instanceof Character) {
                return (Character) entity;
            }
        }
        return null;
    }

    /** The textures of the character's active layers. */
    private List<String> worn() {
        List<String> paths = new ArrayList<>();
        for (GameObject child : character().getChildren()) {
            // Inactive layers stay as children but are skipped, so taking an item off shows up as
            // its path disappearing.
            if (child.isActive()) {
                paths.add(path(child.getComponent(TextureComponent.class).texture.getTexture()));
            }
        }
        return paths;
    }

    private int colourButtonsOnStage() {
        int count = 0;
        for (Actor actor : device.game().stage.getActors()) {
            // Colour buttons are told apart from the other image buttons only by sitting at
            // exactly y 120.
            if (actor instanceof ImageButton && actor.getY() == 120f) {
                count++;
            }
        }
        return count;
    }

    private static String item(String type, String colour, int i) {
        // item("shoes", "violet", 1) gives texture/dress_up/shoes/shoes_violet_1.png.
        return TEX + type + "/" + type + "_" + colour + "_" + i + ".png";
    }

    @Test
    public void wearTypeButtonsListThatTypeInPinkWithColourButtonsOnlyForColouredTypes() {
        // The screen opens on tops in pink.
        assertEquals(List.of(item("top", "pink", 0), item("top", "pink", 1)), listed());
        // Eight colour buttons are on the stage for a coloured type.
        assertEquals(8, colourButtonsOnStage());

        accessories();
        assertEquals(List.of(TEX + "accessories/bow.png", TEX + "accessories/necklace.png", TEX + "accessories/bag.png"), listed());
        // Accessories come in one colour, so their colour buttons are removed from the stage.
        assertEquals(0, colourButtonsOnStage());

        skirts();
        assertEquals(List.of(item("skirts", "pink", 0), item("skirts", "pink", 1)), listed());
        assertEquals(8, colourButtonsOnStage());
        // The locker sits at x 550.
        assertEquals(550f, onStage(device, ColoredLocker.class).getX(), 0f);
    }

    @Test
    public void colourButtonsListTheCurrentTypeInThatColour() {
        shoes();
        // The colour buttons keep the type chosen before, shoes here.
        colour(136.5f);
        assertEquals(List.of(item("shoes", "violet", 0), item("shoes", "violet", 1)), listed());
        colour(670);
        assertEquals(List.of(item("shoes", "jeans", 0), item("shoes", "jeans", 1)), listed());
    }

    @Test
    public void lockerItemsDressOneItemPerTypeAndTakeItOffAgain() {
        tapItem(0);
        // Only the tapped item is checked, and it replaces the default top.
        assertEquals(List.of(item("top", "pink", 0)), checked());
        assertTrue(worn().contains(item("top", "pink", 0)));
        assertFalse(worn().contains(DEFAULT_TOP));

        // A second top replaces the first, so one item per type is worn.
        tapItem(1);
        assertEquals(List.of(item("top", "pink", 1)), checked());
        assertTrue(worn().contains(item("top", "pink", 1)));
        assertFalse(worn().contains(item("top", "pink", 0)));

        // Tapping the worn item again takes it off and brings the default top back.
        tapItem(1);
        assertEquals(List.of(), checked());
        assertFalse(worn().contains(item("top", "pink", 1)));
        assertTrue(worn().contains(DEFAULT_TOP));

        skirts();
        tapItem(0);
        // A skirt replaces the default pants.
        assertTrue(worn().contains(item("skirts", "pink", 0)));
        assertFalse(worn().contains(DEFAULT_PANTS));
    }

    @Test
    public void theWornItemStaysCheckedAcrossColoursAndOnlyIt() {
        tapItem(0);
        colour(136.5f);
        // Item 1 in violet replaces the pink top, so the one-per-type rule holds across colours.
        tapItem(1);
        assertFalse(worn().contains(item("top", "pink", 0)));
        assertTrue(worn().contains(item("top", "violet", 1)));

        // In another colour no item shows checked.
        colour(46.5f);
        assertEquals(List.of(), checked());
        colour(136.5f);
        // Back in violet, only the worn item shows checked.
        assertEquals(List.of(item("top", "violet", 1)), checked());
    }

    @Test
    public void accessoriesAddUpAndAnAccessoryTakenOffShowsUncheckedAndGoesOnAgain() {
        accessories();
        tapItem(0);
        // Accessories add up instead of replacing each other.
        tapItem(2);
        assertTrue(worn().containsAll(List.of(TEX + "accessories/bow.png", TEX + "accessories/bag.png")));

        tapItem(0);
        assertFalse(worn().contains(TEX + "accessories/bow.png"));

        // Switching types away and back rebuilds the list, so checked states must come from what
        // is worn.
        tops();
        accessories();
        assertEquals(List.of(TEX + "accessories/bag.png"), checked());

        tapItem(0);
        // Putting the bow on again keeps the bag.
        assertTrue(worn().containsAll(List.of(TEX + "accessories/bow.png", TEX + "accessories/bag.png")));
        assertEquals(List.of(TEX + "accessories/bow.png", TEX + "accessories/bag.png"), checked());

        // The bag taken off must show unchecked after the list is rebuilt.
        tapItem(2);
        tops();
        accessories();
        assertEquals(List.of(TEX + "accessories/bow.png"), checked());
    }

    @Test
    public void resetTakesEverythingOffAndShowsTopsInPink() {
        tapItem(0);
        skirts();
        tapItem(1);
        accessories();
        tapItem(1);

        // The reset button.
        device.tap(80, 1065);

        // After reset only the default top and pants are worn, in that order.
        assertEquals(List.of(DEFAULT_TOP, DEFAULT_PANTS), worn());
        assertEquals(List.of(item("top", "pink", 0), item("top", "pink", 1)), listed());
        assertEquals(List.of(), checked());
        accessories();
        assertEquals(List.of(), checked());
    }

    @Test
    public void photoHidesTheControlsFlashesThenHandsOverToTheResolver() {
        Image flash = onStage(device, Image.class);
        // The hit at the back button's spot returns its image, whose parent is the button itself.
        ImageButton back = (ImageButton) device.game().stage.hit(80, 1198, true).getParent();

        device.touch(MotionEvent.ACTION_DOWN, 80, 932);
        // A frame between down and up lets the press be seen before the release.
        device.frame();
        device.touch(MotionEvent.ACTION_UP, 80, 932);

        // First the flash shows and the controls fade out fully.
        assertTrue(device.runUntil(() -> flash.isVisible() && back.getColor().a == 0, 3));
        // The photo event comes later, by which time the flash is hidden again.
        assertTrue(device.runUntil(() -> events().contains("MAKE_PHOTO_BUTTON_EVENT"), 3));
        assertFalse(flash.isVisible());
        // With no permission granted, the photo leads to the storage request with code 5555.
        assertEquals(5555, shadowOf(device.activity).getLastRequestedPermission().requestCode);
        // The controls fade back in, and an interstitial is shown.
        assertTrue(device.runUntil(() -> back.getColor().a == 1, 3));
        assertTrue(logs("InterstitialAd").stream().anyMatch(msg -> msg.startsWith("show")));
    }

    @Test
    public void backShowsANewMainMenuWithItsButtons() {
        // The back button.
        device.tap(80, 1198);

        assertTrue(device.screen() instanceof MainMenuScreen);
        // The main screen event is logged twice, once at launch and once now.
        assertEquals(2, events().stream().filter("OPEN_MAIN_SCREEN"::equals).count());
        int buttons = 0;
        for (Actor actor : device.game().stage.getActors()) {
            buttons += actor instanceof ImageButton ? 1 : 0;
        }
        // Only the new menu's three image buttons remain, so the dress-up controls were removed.
        assertEquals(3, buttons);
    }

    private void pinch(int steps, float fromGap, float toGap) {
        float x = 330, y = 640;
        device.touch(MotionEvent.ACTION_DOWN, x - fromGap, y);
        // Adds a second pointer with index 1 in the action's pointer bits, so both fingers start
        // fromGap either side of the centre.
        device.touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - fromGap, y, x + fromGap, y);
        device.frame();
        float gap = fromGap;
        for (int i = 1; i <= steps; i++) {
            // The gap moves linearly from fromGap to toGap; with 60 steps from 40 to 170, the
            // first step gives 40 plus 130 over 60, about 42.17.
            gap = fromGap + (toGap - fromGap) * i / steps;
            device.touch(MotionEvent.ACTION_MOVE, x - gap, y, x + gap, y);
            device.frame();
        }
        // Lifts the second pointer, then the first, at the final gap.
        device.touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - gap, y, x + gap, y);
        device.touch(MotionEvent.ACTION_UP, x - gap, y);
        device.frames(3);
    }

    private void dragRight() {
        device.touch(MotionEvent.ACTION_DOWN, 160, 640);
        for (int i = 1; i <= 36; i++) {
            // Thirty-six moves of 15 pixels take the finger from 160 to 700, one frame each.
            device.touch(MotionEvent.ACTION_MOVE, 160 + 15 * i, 640);
            device.frame();
        }
        device.touch(MotionEvent.ACTION_UP, 700, 640);
        device.frames(3);
    }

    @Test
    public void pinchZoomsTheCameraBetweenPointFourAndOneAndDragPansInsideTheWorld() {
        OrthographicCamera camera = device.game().gameCamera;
        assertEquals(1f, camera.zoom, 0f);

        // Spreading the fingers from 80 to 340 pixels apart zooms in to the lower bound of 0.4.
        pinch(60, 40, 170);
        assertEquals(0.4f, camera.zoom, 1e-4f);

        dragRight();
        // Dragging right moves the camera left from the centre 3.6.
        assertTrue(camera.position.x < 3.6f);
        dragRight();
        // The world is 7.2 by 12.8 units, centred at 3.6, 6.4; at zoom 0.4 the view is 0.4 times
        // 3.6, or 1.44, units from centre to side, so x stops at 1.44 with the view's left edge on
        // the world's edge.
        assertEquals(0.4f * 3.6f, camera.position.x, 1e-4f);
        assertEquals(6.4f, camera.position.y, 1e-4f);

        pinch(60, 170, 40);
        // Pinching back in zooms out to the upper bound of 1, where the whole width fits only at
        // the centre, so x returns to 3.6.
        assertEquals(1f, camera.zoom, 1e-4f);
        assertEquals(3.6f, camera.position.x, 1e-4f);
    }

    @Test
    public void theStarsKeepPlayingRestartingWhenTheyComplete() {
        ParticleEffect stars = null;
        for (Entity entity : device.game().engine.getEntities()) {
            if (entity.getComponent(ParticleComponent.class) != null) {
                // If several entities carry particles, the last one found is kept.
                stars = entity.getComponent(ParticleComponent.class).getEffect();
            }
        }
        device.frames(150);
        // After 150 frames the stars are still playing with live particles, so they restart when
        // complete.
        assertFalse(stars.isComplete());
        assertTrue(stars.getEmitters().first().getActiveCount() > 0);
    }
}
