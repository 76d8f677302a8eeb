/*
 * Base screen that, each frame, runs the subclass update() hook, then the Ashley engine, then acts
 * and draws the stage; on resize it refits both viewports and recentres their cameras.
 */
package com.ellaro.base.screen;

import com.badlogic.gdx.ScreenAdapter;
import com.ellaro.GameContext;

public abstract class AbstractGameScreen extends ScreenAdapter {

	protected GameContext context;

	public AbstractGameScreen(GameContext context) {
		this.context = context;
	}

	@Override
	public void render(float delta) {
		update();
		context.engine.update(delta);

		context.stage.act(delta);
		context.stage.draw();
	}

	@Override
	public void dispose() {
		context.dispose();
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		context.guiViewport.update(width, height);
		// Centring at half the viewport puts world 0,0 at the bottom-left corner, so a 7.2-wide
		// viewport gives x 3.6.
		context.guiCamera.position.set(context.guiCamera.viewportWidth * .5f, context.guiCamera.viewportHeight * .5f, 0f);
		context.gameViewport.update(width, height);
		context.gameCamera.position.set(context.gameCamera.viewportWidth * .5f, context.gameCamera.viewportHeight * .5f, 0f);
	}

    public void update(){

    }

}
