/*
 * Draws a progress bar: a background texture with a foreground texture cut off from the left in
 * proportion to progress. Callers pass a fraction to update(), and draw() renders both at the
 * coordinates given to the constructor, not at the actor's own position.
 */
package com.ellaro.base.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.ellaro.base.Assets;

public class LoadingBar extends Actor implements Disposable {

	private TextureRegion loadingBar;
	private TextureRegion bg;
	private float loadStep;
	private float xPos;
	private float yPos;
	
	public LoadingBar(float x, float y) {
        // Both textures are created directly here rather than taken from the asset manager, so
        // this actor holds the only references to them and dispose() releases them.
        loadingBar = new TextureRegion(new Texture(Gdx.files.internal(Assets.PROGRESS_BAR_INTERNAL)));
		bg = new TextureRegion(new Texture(Gdx.files.internal(Assets.PROGRESS_BAR_BG)));
		// Pixels per percent of the full bar width; for example, a 400-pixel bar gives 4.
		loadStep = loadingBar.getRegionWidth() / 100.0f;
        xPos = x;
        yPos = y;
	}
	
	public void update(float progress) {
		// Values of 1 or more leave the region as it was; for example, 0.5 with loadStep 4 keeps
		// 50 × 4 = 200 pixels.
		if (progress < 1.0f) {
			loadingBar.setRegion(0, 0, (int)((progress * 100.0f) * loadStep), loadingBar.getRegionHeight());
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = batch.getColor();
		// Keeps the batch tint and takes alpha from the parent, so fades on parents reach the bar.
		batch.setColor(color.r, color.g, color.b, parentAlpha);

		batch.draw(bg, xPos, yPos);
		batch.draw(loadingBar, xPos + 9.0f, yPos + 14.0f);
	}

	@Override
	public void dispose() {
		loadingBar.getTexture().dispose();
		bg.getTexture().dispose();
	}
}
