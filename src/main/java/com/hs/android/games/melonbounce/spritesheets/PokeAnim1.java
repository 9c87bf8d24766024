/*
 * Gives sixteen animation frames int IDs 0 to 15. Interface fields are implicitly static and
 * final, so callers read them without an instance.
 */
package com.hs.android.games.melonbounce.spritesheets;

/**
 * Class contains the frames names
 * of the PokeAnim1
 * 
 */

public interface PokeAnim1
{
	public final int POKEANIM_00_ID = 0;
	public final int POKEANIM_01_ID = 1;
	public final int POKEANIM_02_ID = 2;
	public final int POKEANIM_03_ID = 3;
	public final int POKEANIM_04_ID = 4;
	public final int POKEANIM_05_ID = 5;
	public final int POKEANIM_06_ID = 6;
	public final int POKEANIM_07_ID = 7;
	public final int POKEANIM_08_ID = 8;
	public final int POKEANIM_09_ID = 9;
	public final int POKEANIM_10_ID = 10;
	public final int POKEANIM_11_ID = 11;
	public final int POKEANIM_12_ID = 12;
	public final int POKEANIM_13_ID = 13;
	public final int POKEANIM_14_ID = 14;
	/**
	 * Highest index. The IDs step by one from 0, so there are 15 + 1 = 16 frames.
	 */
	public final int POKEANIM_15_ID = 15;
}
