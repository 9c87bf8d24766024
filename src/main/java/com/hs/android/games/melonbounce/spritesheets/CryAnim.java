/*
 * Three IDs, 0 to 2, chained by adding one.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface CryAnim {
	public static final int CRY_0_ID = 0;
	public static final int CRY_1_ID = CRY_0_ID + 1;
	public static final int CRY_2_ID = CRY_1_ID + 1;
}
