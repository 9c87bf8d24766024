/*
 * Sprite placement: PointF position, image name, integer angle and an animate setting.
 */
package com.hs.android.games.melonbounce.gamescene.data;

import android.graphics.PointF;

public class SpriteData extends PointF {
	public String image;
	public int angle;
	public String animate;
}
