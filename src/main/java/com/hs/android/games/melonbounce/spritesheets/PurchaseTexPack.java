/*
 * Maps nine frame names, in alphabetical order, to int IDs 0 to 8.
 */
package com.hs.android.games.melonbounce.spritesheets;

/**
 * Class contains the frames names
 * of the PurchaseTexPack
 * 
 */

public interface PurchaseTexPack
{
	public final int BACK_ID = 0;
	public final int BGIAP_ID = 1;
	/**
	 * This is 2, while Settings.BUTTON_BG_SMALL_ID is 1, because each interface numbers its own
	 * names.
	 */
	public final int BUTTON_BG_SMALL_ID = 2;
	public final int FBLIKE_ID = 3;
	public final int GAME_BG_BOTTOM_BORDER_ID = 4;
	public final int MELON_ID = 5;
	public final int PURCHASEBACKGROUND_ID = 6;
	public final int PURCHASETOUNLOCK_ID = 7;
	public final int RESTOREPURCHASE_ID = 8;
}
