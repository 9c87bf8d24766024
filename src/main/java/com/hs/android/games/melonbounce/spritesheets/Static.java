/*
 * Gives sixteen frames int IDs 0 to 15, numbered the same way as PokeAnim1, so frame n of either
 * interface has ID n.
 */
package com.hs.android.games.melonbounce.spritesheets;

/**
 * Class contains the frames names
 * of the Static
 * 
 */

public interface Static
{
	public final int STATIC_00_ID = 0;
	public final int STATIC_01_ID = 1;
	public final int STATIC_02_ID = 2;
	public final int STATIC_03_ID = 3;
	public final int STATIC_04_ID = 4;
	public final int STATIC_05_ID = 5;
	public final int STATIC_06_ID = 6;
	public final int STATIC_07_ID = 7;
	public final int STATIC_08_ID = 8;
	public final int STATIC_09_ID = 9;
	public final int STATIC_10_ID = 10;
	public final int STATIC_11_ID = 11;
	public final int STATIC_12_ID = 12;
	public final int STATIC_13_ID = 13;
	public final int STATIC_14_ID = 14;
	/**
	 * Highest index. An ID above 15 has no name here.
	 */
	public final int STATIC_15_ID = 15;
}
