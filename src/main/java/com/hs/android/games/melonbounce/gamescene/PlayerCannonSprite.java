/*
 * Touch-aware sprite for the player's cannon: each touch on it is passed to its cannon's
 * moveCannonBody, and returning true marks the touch as handled.
 */
package com.hs.android.games.melonbounce.gamescene;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;

public class PlayerCannonSprite extends CannonSprite {

	public PlayerCannonSprite(float pX, float pY,
			TextureRegion pTextureRegion , Cannon pCannonObject) {
		super(pX, pY, pTextureRegion,pCannonObject);
	}

	@Override
	public boolean onAreaTouched(TouchEvent sceneTouchEvent,
			float touchAreaLocalX, float touchAreaLocalY) {
		mCannon.moveCannonBody(sceneTouchEvent);
		return true;
	}
}
