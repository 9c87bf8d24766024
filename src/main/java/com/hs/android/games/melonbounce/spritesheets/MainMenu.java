/*
 * Twenty-one explicit IDs, 0 to 20, declared in ascending order with the names in alphabetical
 * order, so each name's position in the list equals its value.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface MainMenu {

    public static final int BOUNCE_LINE_ID = 0;
    public static final int BOUNCE_TEXT_ID = 1;
    public static final int BUBBLE_ANIM_3_ID = 2;
    public static final int FRUIT_ID = 3;
    public static final int FRUIT_TEXT_ID = 4;
    public static final int GAME_BG_BOTTOM_BORDER_ID         = 5;
    public static final int GAME_BG_SIDE_BORDER_ID         = 6;
    public static final int INVITE_ID = 7;
    /**
     * MAIN_BUTTON_0_ID to MAIN_BUTTON_8_ID run from 8 to 16, so button n has ID n + 8; for
     * example, button 3 is 11.
     */
    public static final int MAIN_BUTTON_0_ID = 8;
    public static final int MAIN_BUTTON_1_ID = 9;
    public static final int MAIN_BUTTON_2_ID = 10;
    public static final int MAIN_BUTTON_3_ID = 11;
    public static final int MAIN_BUTTON_4_ID = 12;
    public static final int MAIN_BUTTON_5_ID = 13;
    public static final int MAIN_BUTTON_6_ID = 14;
    public static final int MAIN_BUTTON_7_ID = 15;
    public static final int MAIN_BUTTON_8_ID = 16;
    public static final int OPENFEINT_ID = 17;
    public static final int OPENFEINT_TEXT_ID = 18;
    public static final int PLAYGAME_ID = 19;
    public static final int SETTINGS_ID = 20;

}
