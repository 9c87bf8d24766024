/*
 * Nine IDs, JUMP_0_ID = 0 to JUMP_8_ID = 8, each defined as the previous plus one, so changing the
 * first line renumbers the whole run.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface JumpAnim {
	public static final int JUMP_0_ID = 0;
	public static final int JUMP_1_ID = JUMP_0_ID + 1;
	public static final int JUMP_2_ID = JUMP_1_ID + 1;
	public static final int JUMP_3_ID = JUMP_2_ID + 1;
	public static final int JUMP_4_ID = JUMP_3_ID + 1;
	public static final int JUMP_5_ID = JUMP_4_ID + 1;
	public static final int JUMP_6_ID = JUMP_5_ID + 1;
	public static final int JUMP_7_ID = JUMP_6_ID + 1;
	public static final int JUMP_8_ID = JUMP_7_ID + 1;
}
