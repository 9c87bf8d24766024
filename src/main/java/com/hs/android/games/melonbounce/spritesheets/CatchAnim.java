/*
 * Five IDs, CATCH_0_ID = 0 to CATCH_4_ID = 4, each one more than the previous.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface CatchAnim {
	public static final int CATCH_0_ID = 0;
	public static final int CATCH_1_ID = CATCH_0_ID + 1;
	public static final int CATCH_2_ID = CATCH_1_ID + 1;
	public static final int CATCH_3_ID = CATCH_2_ID + 1;
	public static final int CATCH_4_ID = CATCH_3_ID + 1;
}
