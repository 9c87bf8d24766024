/*
 * Cannon placement: a PointF position holding the cannon's texture region and an integer
 * fire-smoke identifier.
 */
package com.hs.android.games.melonbounce.gamescene.data;

import android.graphics.PointF;

import org.andengine.opengl.texture.region.TextureRegion;

/**
 * A general cannon
 * 
 */
public class CannonData extends PointF {

	public TextureRegion cannonTextureRegion;
	public int fireSmokeName;
}
