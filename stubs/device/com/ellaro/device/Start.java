/*
 * Starts the game on the device stand-in (see GameDevice): AndroidLauncher's log streams to the
 * console until the loading ends, then the screen shown is printed. Run by Robolectric, not a test:
 * mvn test-compile exec:exec@start
 */
package com.ellaro.device;

import com.ellaro.base.screen.AbstractLoadScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        GameDevice device = new GameDevice();
        device.runUntil(() -> device.screen() != null && !(device.screen() instanceof AbstractLoadScreen), 120);
        System.out.println("Screen shown: " + device.screen().getClass().getSimpleName());
    }
}
