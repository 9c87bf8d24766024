/*
 * Ten explicit IDs, 0 to 9, declared in ascending order with the names in alphabetical order.
 * BUTTON_BG_SMALL_ID and STAR_ID are 0 and 9 here, unlike the same names in GroupSelection or
 * LevelSelection.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface LevelCompletionSheet {

    public static final int BUTTON_BG_SMALL_ID			= 0;
    public static final int EMPTY_STAR_ID				= 1;
    public static final int HORIZONTAL_TILE_ID			= 2;
    public static final int LEVELMENU_ID				= 3;
    public static final int LEVELNEXT_LEVEL_ID			= 4;
    public static final int LEVELRESTART_ID				= 5;
    public static final int MELONATLVLCOMP_ID			= 6;
    public static final int SCOREBACKGROUNDIMAGE_ID		= 7;
    public static final int SEMI_STAR_ID				= 8;
    public static final int STAR_ID						= 9;

}
