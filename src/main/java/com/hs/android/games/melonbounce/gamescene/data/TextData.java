/*
 * Text content placed at a PointF position, with float width and height.
 */
package com.hs.android.games.melonbounce.gamescene.data;

import android.graphics.PointF;

public class TextData extends PointF {

	public String content;
	public float width;
	public float height;

}
