/*
 * Gives fixed integer IDs explicitly rather than chaining them, and declares them out of numeric
 * order. The fifteen values cover 0 to 14 once each, so a new entry must take 15 to avoid
 * colliding with an existing one.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface GroupSelection {

    public static final int GAME_BG_BOTTOM_BORDER_ID                    = 11;
    /**
     * BUTTON_BG_SMALL_ID and STAR_ID have other values in sibling interfaces, so a class
     * implementing two of them must qualify these names.
     */
    public static final int BUTTON_BG_SMALL_ID                          = 10;

    public static final int GROUPSCENE_LIGHTHOUSE_ID                    = 5;
	public static final int GROUPSCENE_TELEPORTER_ID                    = 8;
    public static final int GROUPSCENE_BOUNCING_ID                      = 1;
    public static final int GROUPSCENE_POSCANNON_ID                     = 6;
    public static final int GROUPSCENE_LEVER_ID                         = 4;
    public static final int GROUPSCENE_PUZZLES_ID                       = 7;
    public static final int GROUPSCENE_FANBOMB_ID                       = 3;
    public static final int GROUPSCENE_BREAKABLE_ID                     = 2;
    public static final int GROUPSCENE_BONUS_ID                         = 0;
    public static final int BACK_ID                                     = 9;
    public static final int LOCK_ID                                     = 12;
    public static final int SCORE_TILE_ID                               = 13;
    public static final int STAR_ID                                     = 14;

}
