/*
 * A sprite that calls update on the Wall or Lever it was built with on every frame; the
 * constructor used decides which one. GameActivity.activity must be set before construction.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class CustomSprite extends Sprite {
	private Wall wall;
	private Lever lever;
	public CustomSprite(float px, float py, TextureRegion textureRegion, Wall wall) {
		super(px, py, textureRegion, GameActivity.activity.getVertexBufferObjectManager());
		this.wall = wall;
	}
	public CustomSprite(float px, float py, TextureRegion textureRegion, Lever lever) {
		super(px, py, textureRegion, GameActivity.activity.getVertexBufferObjectManager());
		this.lever = lever;
	}
	/**
	 * Only the field set by the chosen constructor is non-null, so only that object updates.
	 */
	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		if(wall!=null){
		    this.wall.update();
		}
		if(lever!=null){
			this.lever.update();
		}
	}
}
