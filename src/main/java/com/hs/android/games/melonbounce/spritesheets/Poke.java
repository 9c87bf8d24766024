/*
 * Fourteen IDs, DROWSY_00_ID = 0 to DROWSY_13_ID = 13, each the previous plus one. The last valid
 * value is 13, and the count is DROWSY_13_ID + 1, which is 14.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface Poke {

    /**
     * Changing this starting value shifts every later DROWSY_ ID by the same amount.
     */
    public static final int DROWSY_00_ID = 0;
    public static final int DROWSY_01_ID = DROWSY_00_ID + 1;
    public static final int DROWSY_02_ID = DROWSY_01_ID + 1;
    public static final int DROWSY_03_ID = DROWSY_02_ID + 1;
    public static final int DROWSY_04_ID = DROWSY_03_ID + 1;
    public static final int DROWSY_05_ID = DROWSY_04_ID + 1;
    public static final int DROWSY_06_ID = DROWSY_05_ID + 1;
    public static final int DROWSY_07_ID = DROWSY_06_ID + 1;
    public static final int DROWSY_08_ID = DROWSY_07_ID + 1;
    public static final int DROWSY_09_ID = DROWSY_08_ID + 1;
    public static final int DROWSY_10_ID = DROWSY_09_ID + 1;
    public static final int DROWSY_11_ID = DROWSY_10_ID + 1;
    public static final int DROWSY_12_ID = DROWSY_11_ID + 1;
    public static final int DROWSY_13_ID = DROWSY_12_ID + 1;

}
