/*
 * Common wall record at a PointF position: spike and breakable flags, an image name and its
 * texture, rotation and initial angles, and move, blink and twist settings, which stay null unless
 * assigned.
 */
package com.hs.android.games.melonbounce.gamescene.data;

import android.graphics.PointF;

import com.hs.android.games.melonbounce.gamescene.BlinkData;

import org.andengine.opengl.texture.region.TextureRegion;

public class WallData extends PointF {

	public boolean spiked;
	public String wallImageName;
	public int rotationAngle;
	public boolean breakable;
	public MoveData moveData;
	public int initialAngle;
	public BlinkData blinkData;
	public TextureRegion wallImageTextureRegion;
	public Twistdata twistData;
	
}
