/*
 * Gives twenty-three names explicit integer IDs, declared out of numeric order. Together they use
 * every value from 0 to 22 exactly once, so the next free value is 23.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface LevelSelection {
    /**
     * The LEVELSCENE_ entries hold 0 to 10, and COMMON and POSBOMB have no GROUPSCENE_
     * counterpart. Matching kinds are numbered differently in GroupSelection; for example,
     * lighthouse is 6 here and 5 there, so IDs from the two interfaces cannot be used in place of
     * each other.
     */
    public static final int LEVELSCENE_COMMON_ID          = 3;
    public static final int LEVELSCENE_PUZZLES_ID         = 9;
    public static final int LEVELSCENE_BOUNCING_ID        = 1;
    public static final int LEVELSCENE_TELEPORTER_ID      = 10;
    public static final int LEVELSCENE_POSBOMB_ID         = 7;
    public static final int LEVELSCENE_POSCANNON_ID         = 8;
    public static final int LEVELSCENE_LEVER_ID           = 5;
    public static final int LEVELSCENE_FANBOMB_ID         = 4;
    public static final int LEVELSCENE_LIGHTHOUSE_ID      = 6;
    public static final int LEVELSCENE_BREAKABLE_ID       = 2;
    public static final int LEVELSCENE_BONUS_ID           = 0;
    public static final int BUTTON_BG_SMALL_ID            = 12;
    public static final int BACK_ID                       = 11;
    public static final int EMPTY_STAR_ID                 = 13;
    public static final int STAR_ID                       = 22;
    public static final int LOCK_S_ID                     = 18;
    public static final int INSTRUCTIONS_BG_ID            = 14;
    public static final int LEVELBG_GREY_ID               = 17;
    public static final int LEVELBG_BROWN_ID              = 16;
    public static final int MELONDESTROYED_ID             = 19;
    public static final int LEVELBG_BLUE_ID               = 15;
    public static final int SELECTED_EFFECT_ID            = 21;
    public static final int PURCHASE_ID                   = 20;
}
