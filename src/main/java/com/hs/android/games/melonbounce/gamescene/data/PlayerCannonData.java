/*
 * Player cannon: the base cannon position and texture plus integer target coordinates.
 */
package com.hs.android.games.melonbounce.gamescene.data;

public class PlayerCannonData extends CannonData {
	public int targetX;
	public int targetY;
	
}
