/*
 * Gives twenty frames int IDs 0 to 19 under POSTANK_ names. As interface fields they are
 * compile-time constants, so code that uses them keeps the numbers it was built with.
 */
package com.hs.android.games.melonbounce.spritesheets;

/**
 * Class contains the frames names
 * of the PosCannon
 * 
 */

public interface PosCannon
{
	public final int POSTANK_00_ID = 0;
	public final int POSTANK_01_ID = 1;
	public final int POSTANK_02_ID = 2;
	public final int POSTANK_03_ID = 3;
	public final int POSTANK_04_ID = 4;
	public final int POSTANK_05_ID = 5;
	public final int POSTANK_06_ID = 6;
	public final int POSTANK_07_ID = 7;
	public final int POSTANK_08_ID = 8;
	public final int POSTANK_09_ID = 9;
	public final int POSTANK_10_ID = 10;
	public final int POSTANK_11_ID = 11;
	public final int POSTANK_12_ID = 12;
	public final int POSTANK_13_ID = 13;
	public final int POSTANK_14_ID = 14;
	public final int POSTANK_15_ID = 15;
	public final int POSTANK_16_ID = 16;
	public final int POSTANK_17_ID = 17;
	public final int POSTANK_18_ID = 18;
	/**
	 * Highest index, so there are 19 + 1 = 20 frames in all.
	 */
	public final int POSTANK_19_ID = 19;
}
