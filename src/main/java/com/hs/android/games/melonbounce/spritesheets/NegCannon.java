/*
 * Twenty IDs, NEGTANK_00_ID = 0 to NEGTANK_19_ID = 19, each the previous plus one. The numeric
 * suffix equals the value, so frame n is NEGTANK_00_ID + n and the frame count is NEGTANK_19_ID +
 * 1, which is 20.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface NegCannon {

    /**
     * Every later value derives from this one, so changing it shifts all twenty together, after
     * which the suffixes no longer equal the values.
     */
    public static final int NEGTANK_00_ID = 0;
    public static final int NEGTANK_01_ID = NEGTANK_00_ID + 1;
    public static final int NEGTANK_02_ID = NEGTANK_01_ID + 1;
    public static final int NEGTANK_03_ID = NEGTANK_02_ID + 1;
    public static final int NEGTANK_04_ID = NEGTANK_03_ID + 1;
    public static final int NEGTANK_05_ID = NEGTANK_04_ID + 1;
    public static final int NEGTANK_06_ID = NEGTANK_05_ID + 1;
    public static final int NEGTANK_07_ID = NEGTANK_06_ID + 1;
    public static final int NEGTANK_08_ID = NEGTANK_07_ID + 1;
    public static final int NEGTANK_09_ID = NEGTANK_08_ID + 1;
    public static final int NEGTANK_10_ID = NEGTANK_09_ID + 1;
    public static final int NEGTANK_11_ID = NEGTANK_10_ID + 1;
    public static final int NEGTANK_12_ID = NEGTANK_11_ID + 1;
    public static final int NEGTANK_13_ID = NEGTANK_12_ID + 1;
    public static final int NEGTANK_14_ID = NEGTANK_13_ID + 1;
    public static final int NEGTANK_15_ID = NEGTANK_14_ID + 1;
    public static final int NEGTANK_16_ID = NEGTANK_15_ID + 1;
    public static final int NEGTANK_17_ID = NEGTANK_16_ID + 1;
    public static final int NEGTANK_18_ID = NEGTANK_17_ID + 1;
    public static final int NEGTANK_19_ID = NEGTANK_18_ID + 1;
}
