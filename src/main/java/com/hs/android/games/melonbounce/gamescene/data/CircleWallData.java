/*
 * Wall record that adds an integer radius to the shared WallData fields.
 */
package com.hs.android.games.melonbounce.gamescene.data;

public class CircleWallData extends WallData {
	public int radius;
	
}
