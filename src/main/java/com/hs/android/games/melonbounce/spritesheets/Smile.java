/*
 * Gives twelve smile frames int IDs 0 to 11, one apart, so frame n is SMILE_00_ID + n.
 */
package com.hs.android.games.melonbounce.spritesheets;

/**
 * Class contains the frames names
 * of the Smile
 * 
 */

public interface Smile
{
	public final int SMILE_00_ID = 0;
	public final int SMILE_01_ID = 1;
	public final int SMILE_02_ID = 2;
	public final int SMILE_03_ID = 3;
	public final int SMILE_04_ID = 4;
	public final int SMILE_05_ID = 5;
	public final int SMILE_06_ID = 6;
	public final int SMILE_07_ID = 7;
	public final int SMILE_08_ID = 8;
	public final int SMILE_09_ID = 9;
	public final int SMILE_10_ID = 10;
	/**
	 * Last frame, so there are 11 + 1 = 12 IDs in all.
	 */
	public final int SMILE_11_ID = 11;
}
