/*
 * Plain holder for a blink duration and a blink count.
 */
package com.hs.android.games.melonbounce.gamescene;

public class BlinkData {
	
	public int blinkDuration;
	public int blinks;

}
