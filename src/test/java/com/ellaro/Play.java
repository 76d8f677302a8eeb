package com.ellaro;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ellaro.device.GameDevice;
import com.ellaro.dressup.DressUpScreen;
import com.ellaro.dressup.MainMenuScreen;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Plays the running game as a player does, for the tests. */
public final class Play {
    private Play() {
    }

    /**
     * Messages logged under the tag during this test, in logging order.
     */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    public static List<String> events() {
        return logs("sendAnalyticsEvent");
    }

    /** The asset path that a texture was loaded from. */
    public static String path(Texture texture) {
        return ((FileTextureData) texture.getTextureData()).getFileHandle().path();
    }

    /** Starts the game and waits for the main menu's buttons to grow in. */
    public static GameDevice mainMenu() {
        GameDevice device = new GameDevice();
        // Fails the test if loading does not reach the main menu within 60.
        assertTrue(device.runUntil(() -> device.screen() instanceof MainMenuScreen, 60));
        device.frames(40);
        return device;
    }

    /** Starts the game and taps Play. */
    public static GameDevice dressUp() {
        GameDevice device = mainMenu();
        device.tap(360, 430);
        assertTrue(device.screen() instanceof DressUpScreen);
        return device;
    }

    public static void tap(GameDevice device, Actor actor) {
        // Stage coordinates of the actor's centre, so actors nested in tables or scroll panes are
        // hit too.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        device.tap(centre.x, centre.y);
    }

    public static <T extends Actor> T onStage(GameDevice device, Class<T> type) {
        for (Actor actor : device.game().stage.getActors()) {
            // Exact class match: subclasses are skipped and the first match in stage order wins;
            // null if none.
            if (actor.getClass() == type) {
                return type.cast(actor);
            }
        }
        return null;
    }
}
