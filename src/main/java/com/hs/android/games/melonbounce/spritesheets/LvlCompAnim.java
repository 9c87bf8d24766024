/*
 * Eleven IDs, LVLCOMPANIM_00_ID = 0 to LVLCOMPANIM_10_ID = 10, each the previous plus one. The
 * two-digit suffix equals the value, so a loop from 0 to 10 visits them in order.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface LvlCompAnim {
	public static final int LVLCOMPANIM_00_ID = 0;
	public static final int LVLCOMPANIM_01_ID = LVLCOMPANIM_00_ID + 1;
	public static final int LVLCOMPANIM_02_ID = LVLCOMPANIM_01_ID + 1;
	public static final int LVLCOMPANIM_03_ID = LVLCOMPANIM_02_ID + 1;
	public static final int LVLCOMPANIM_04_ID = LVLCOMPANIM_03_ID + 1;
	public static final int LVLCOMPANIM_05_ID = LVLCOMPANIM_04_ID + 1;
	public static final int LVLCOMPANIM_06_ID = LVLCOMPANIM_05_ID + 1;
	public static final int LVLCOMPANIM_07_ID = LVLCOMPANIM_06_ID + 1;
	public static final int LVLCOMPANIM_08_ID = LVLCOMPANIM_07_ID + 1;
	public static final int LVLCOMPANIM_09_ID = LVLCOMPANIM_08_ID + 1;
	public static final int LVLCOMPANIM_10_ID = LVLCOMPANIM_09_ID + 1;
}
