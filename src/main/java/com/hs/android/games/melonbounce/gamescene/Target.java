/*
 * Wraps one sprite marking where a cannon aims, built from a center point and a texture.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.hs.android.games.melonbounce.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class Target {
	private Sprite targetSprite;

	public Target(PointF centerPoint, TextureRegion targetTextureRegion) {
		// Changes the caller's PointF: for a center of (200, 100) and a 40x20 region, the point
		// becomes the top-left (180, 90).
		centerPoint.x-= targetTextureRegion.getWidth() / 2;
		centerPoint.y-= targetTextureRegion.getHeight() / 2;

		targetSprite = new Sprite(centerPoint.x, centerPoint.y,
				targetTextureRegion, GameActivity.activity.getVertexBufferObjectManager());
	}

	public Sprite getTargetSprite() {
		return targetSprite;
	}

	public void setTargetSprite(Sprite targetSprite) {
		this.targetSprite = targetSprite;
	}

	public void setPosition(float pX, float pY) {
		getTargetSprite().setPosition(pX, pY);
	}

}
