/*
 * Triangular wall adding a side length. Its initialAngle hides WallData's field of the same name.
 */
package com.hs.android.games.melonbounce.gamescene.data;

public class TriangleWallData extends WallData {

	public int sideLength;
	public int initialAngle;
	
}
