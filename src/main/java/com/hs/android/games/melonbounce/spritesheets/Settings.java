/*
 * Maps twenty-one frame names, listed alphabetically, to int IDs 0 to 20. Several names also
 * appear in PurchaseTexPack with different numbers, so a class implementing both gets a compile
 * error if it uses such a name unqualified.
 */
package com.hs.android.games.melonbounce.spritesheets;

/**
 * Class contains the frames names
 * of the Settings
 * 
 */

public interface Settings
{
	public final int BACK_ID = 0;
	public final int BUTTON_BG_SMALL_ID = 1;
	public final int FB_ID = 2;
	public final int GAME_BG_BOTTOM_BORDER_ID = 3;
	public final int MORE_ID = 4;
	public final int MUSIC_ICON_ID = 5;
	public final int MUSIC_LABEL_ID = 6;
	public final int NO_ID = 7;
	public final int OFF_ID = 8;
	public final int ON_ID = 9;
	public final int RESETBUTTON_ID = 10;
	public final int SELECTEDSLIDER_ID = 11;
	public final int SETTINGBACKGROUNDIMAGE_ID = 12;
	public final int SETTINGS_ID = 13;
	public final int SLIDER_ID = 14;
	public final int SLIDERBAR_ID = 15;
	public final int SOUND_ICON_ID = 16;
	public final int SOUND_LABEL_ID = 17;
	public final int TWITTER_ID = 18;
	public final int YES_ID = 19;
	/**
	 * Highest index, 20, which gives 21 IDs.
	 */
	public final int YOUTUBE_ID = 20;
}
