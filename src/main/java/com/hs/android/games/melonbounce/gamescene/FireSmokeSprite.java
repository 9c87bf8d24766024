/*
 * A smoke sprite that loses 0.1 alpha on every managed update, whatever time has elapsed, and
 * hides itself once alpha is no longer above zero. Starting from alpha 1, it takes about ten
 * updates.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class FireSmokeSprite extends Sprite {

	public FireSmokeSprite(float pX, float pY, TextureRegion fireSmokeTextureRegion) {
		super(pX, pY, fireSmokeTextureRegion, GameActivity.activity.getVertexBufferObjectManager());
	}

	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		float alpha = getAlpha();
		float decrement = 0.1f;
		
		if (alpha > 0 ) {
			setAlpha( alpha - decrement );
		} else {
			setVisible( false );
		}
		
		super.onManagedUpdate(pSecondsElapsed);
	}
}
