/*
 * Fan wall: integer size, a sound name, and four side values kept as strings.
 */
package com.hs.android.games.melonbounce.gamescene.data;

public class FanWallData extends WallData {
	public int width;
	public int height;
	public String soundToPlay;
	public String left;
	public String top;
	public String right;
	public String bottom;
}
