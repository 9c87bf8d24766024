/*
 * Passes position, texture and owning cannon to CannonSprite and adds no behaviour.
 */
package com.hs.android.games.melonbounce.gamescene;

import org.andengine.opengl.texture.region.TextureRegion;

public class SystemCannonSprite extends CannonSprite {	
	public SystemCannonSprite(float pX, float pY,
			TextureRegion pTextureRegion, Cannon cannon) {
		super(pX, pY, pTextureRegion, cannon);
	}
}
