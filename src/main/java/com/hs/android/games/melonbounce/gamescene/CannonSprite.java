/*
 * Ties a sprite to a Cannon: on every engine frame it calls the cannon's updatePositionOnManage
 * first, then runs the sprite's normal managed update, so both happen within the same frame.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class CannonSprite extends Sprite {

	protected Cannon mCannon;	
	
	public CannonSprite(float pX, float pY, TextureRegion pTextureRegion, Cannon pCannon) {
		super(pX, pY, pTextureRegion, GameActivity.activity.getVertexBufferObjectManager());
		mCannon = pCannon;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		mCannon.updatePositionOnManage();
		super.onManagedUpdate(pSecondsElapsed);
	}
}
