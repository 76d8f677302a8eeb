/*
 * Moves and zooms the shared game camera from pan and pinch gestures, keeping its view inside the
 * world rectangle given by Config. Each handler changes the camera, clamps its position against
 * the current zoom, then calls update so the new position and zoom take effect.
 */
package com.ellaro.dressup.scripts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.ellaro.GameContext;
import com.ellaro.base.Config;
import com.ellaro.base.components.Script;

public class MovementCameraScript extends Script {

    private final GameContext gameContext;

    public MovementCameraScript(GameContext gameContext) {
        this.gameContext = gameContext;
    }

    @Override
    public boolean onPan(float x, float y, float deltaX, float deltaY) {
        Gdx.app.log("INFO", "x=" + gameContext.gameCamera.position.x + ", y=" + gameContext.gameCamera.position.y + ", deltaX=" + deltaX + ", deltaY=" + deltaY);
        // deltaX is negated so the scene follows the finger, and deltaY keeps its sign because
        // screen y grows downward; zoom and PIXEL_2_UNIT turn screen pixels into world units at
        // the current magnification.
        gameContext.gameCamera.translate(-deltaX * gameContext.gameCamera.zoom * Config.PIXEL_2_UNIT, deltaY * gameContext.gameCamera.zoom * Config.PIXEL_2_UNIT);
        clampGameCamera();
        gameContext.gameCamera.update();
        return false;
    }

    @Override
    public boolean onZoom(float initialDistance, float distance) {
        // Fingers moving together raise zoom (a wider view) by 0.01 per event and apart lower it,
        // within 0.4 to 1; for example 1.0 plus 0.01 is clamped back to 1.0.
        if (initialDistance > distance) {
            gameContext.gameCamera.zoom = MathUtils.clamp(gameContext.gameCamera.zoom += 0.01f, 0.4f, 1f);
        } else {
            gameContext.gameCamera.zoom = MathUtils.clamp(gameContext.gameCamera.zoom -= 0.01f, 0.4f, 1f);
        }

        clampGameCamera();
        gameContext.gameCamera.update();

        return false;
    }

    /**
     * The center stays at least half the scaled world size from each edge: at zoom 0.4 x ranges
     * from 0.2 to 0.8 of WORLD_WIDTH, and at zoom 1 both bounds equal half of it, so panning has
     * no effect.
     */
    private void clampGameCamera() {
        gameContext.gameCamera.position.x = MathUtils.clamp(gameContext.gameCamera.position.x, gameContext.gameCamera.zoom * Config.WORLD_WIDTH * 0.5f, Config.WORLD_WIDTH - gameContext.gameCamera.zoom * Config.WORLD_WIDTH * 0.5f);
        gameContext.gameCamera.position.y = MathUtils.clamp(gameContext.gameCamera.position.y, gameContext.gameCamera.zoom * Config.WORLD_HEIGHT * 0.5f, Config.WORLD_HEIGHT - gameContext.gameCamera.zoom * Config.WORLD_HEIGHT * 0.5f);
    }
}
