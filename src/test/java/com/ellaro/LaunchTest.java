/*
 * Launches the game, waits through the loading screen to the main menu, checks that the theme
 * plays and the launch analytics events were logged, then taps Play and expects the dress-up
 * screen and its event.
 */
package com.ellaro;

import static com.ellaro.Play.events;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.ellaro.device.GameDevice;
import com.ellaro.dressup.DressUpScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void startsThroughLoadingToMainMenuAndPlayOpensDressUp() {
        GameDevice device = Play.mainMenu();

        assertTrue(device.game().assetManager.get("music/main_theme.mp3", Music.class).isPlaying());
        assertTrue(events().containsAll(List.of("FIRST_RUN", "OPEN_LOAD_SCREEN", "OPEN_MAIN_SCREEN")));

        // The main menu's Play button in stage coordinates, the same tap Play.dressUp uses.
        device.tap(360, 430);

        assertTrue(device.screen() instanceof DressUpScreen);
        assertTrue(events().contains("OPEN_DRESS_UP_SCREEN"));
    }
}
