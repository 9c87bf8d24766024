/*
 * Rectangular wall: the shared WallData fields plus integer width and height.
 */
package com.hs.android.games.melonbounce.gamescene.data;

public class RectangleWallData extends WallData {

	public int width;
	public int height;

}
