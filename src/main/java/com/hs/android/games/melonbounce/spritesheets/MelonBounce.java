/*
 * Defines 120 IDs, 0 to 119, as a chain in which each constant is the one before plus one,
 * starting from AIMLINE_ID = 0. The names are listed alphabetically, with a bare name before its
 * suffixed forms (BRK_SQUARE_ID, then BRK_SQUARE_2_2_ID, then BRK_SQUARE_M_ID), so each ID is its
 * position in that order. Because every value depends on the line above, inserting, removing or
 * reordering a line renumbers everything after it. Anything that stores the numbers instead of
 * these names would then refer to a different entry.
 */
package com.hs.android.games.melonbounce.spritesheets;

public interface MelonBounce {
	
	/**
	 * AIMLINE_ID anchors the chain at 0, so changing it shifts all 120 values by the same amount.
	 */
	public static final int AIMLINE_ID = 0;
	public static final int BASE_ID = AIMLINE_ID + 1;
	public static final int BASE_FRONT_ID = BASE_ID + 1;
	/**
	 * The BRK_ entries run from BRK_RECT_1_2_ID = 3 to BRK_TRIANGLE_M_ID = 21, and
	 * BROKEN_GLASS_PIECE_ID follows at 22.
	 */
	public static final int BRK_RECT_1_2_ID = BASE_FRONT_ID + 1;
	public static final int BRK_RECT_1_2_M_ID = BRK_RECT_1_2_ID + 1;
	public static final int BRK_RECT_1_3_ID = BRK_RECT_1_2_M_ID + 1;
	public static final int BRK_RECT_1_3_M_ID = BRK_RECT_1_3_ID + 1;
	public static final int BRK_RECT_1_4_ID = BRK_RECT_1_3_M_ID + 1;
	public static final int BRK_RECT_1_4_M_ID = BRK_RECT_1_4_ID + 1;
	public static final int BRK_RECT_2_1_ID = BRK_RECT_1_4_M_ID + 1;
	public static final int BRK_RECT_2_1_M_ID = BRK_RECT_2_1_ID + 1;
	public static final int BRK_RECT_3_1_ID = BRK_RECT_2_1_M_ID + 1;
	public static final int BRK_RECT_3_1_M_ID = BRK_RECT_3_1_ID + 1;
	public static final int BRK_RECT_4_1_ID = BRK_RECT_3_1_M_ID + 1;
	public static final int BRK_RECT_4_1_M_ID = BRK_RECT_4_1_ID + 1;
	public static final int BRK_RECT_5_1_ID = BRK_RECT_4_1_M_ID + 1;
	public static final int BRK_RECT_5_1_M_ID = BRK_RECT_5_1_ID + 1;
	public static final int BRK_SQUARE_ID = BRK_RECT_5_1_M_ID + 1;
	public static final int BRK_SQUARE_2_2_ID = BRK_SQUARE_ID + 1;
	public static final int BRK_SQUARE_2_2_M_ID = BRK_SQUARE_2_2_ID + 1;
	public static final int BRK_SQUARE_M_ID = BRK_SQUARE_2_2_M_ID + 1;
	public static final int BRK_TRIANGLE_M_ID = BRK_SQUARE_M_ID + 1;
	public static final int BROKEN_GLASS_PIECE_ID = BRK_TRIANGLE_M_ID + 1;
	/**
	 * BUTTON_BG_SMALL_ID is 23 here, but GroupSelection, LevelSelection and LevelCompletionSheet
	 * declare the same name as 10, 12 and 0. A class implementing this interface and one of those
	 * gets a compile error on the bare name and must write MelonBounce.BUTTON_BG_SMALL_ID.
	 */
	public static final int BUTTON_BG_SMALL_ID = BROKEN_GLASS_PIECE_ID + 1;
	public static final int CANNON_ID = BUTTON_BG_SMALL_ID + 1;
	public static final int FIRE_ID = CANNON_ID + 1;
	/**
	 * FIRE_EFFECT_0_ID to FIRE_EFFECT_2_ID are 26, 27 and 28, so frame n for n from 0 to 2 is
	 * FIRE_EFFECT_0_ID + n.
	 */
	public static final int FIRE_EFFECT_0_ID = FIRE_ID + 1;
	public static final int FIRE_EFFECT_1_ID = FIRE_EFFECT_0_ID + 1;
	public static final int FIRE_EFFECT_2_ID = FIRE_EFFECT_1_ID + 1;
	public static final int FOOD_ID = FIRE_EFFECT_2_ID + 1;
	public static final int FRUITPIECE_ID = FOOD_ID + 1;
	/**
	 * LEVERBASE_ID is 31, and the two handle entries follow at 32 and 33. The LEVER_WALL_ group
	 * then spans 34 (LEVER_WALL_ID) to 50 (LEVER_WALL_M_ID).
	 */
	public static final int LEVERBASE_ID = FRUITPIECE_ID + 1;
	public static final int LEVERHANDLEOFF_ID = LEVERBASE_ID + 1;
	public static final int LEVERHANDLEON_ID = LEVERHANDLEOFF_ID + 1;
	public static final int LEVER_WALL_ID = LEVERHANDLEON_ID + 1;
	public static final int LEVER_WALL_1_2_ID = LEVER_WALL_ID + 1;
	public static final int LEVER_WALL_1_2_M_ID = LEVER_WALL_1_2_ID + 1;
	public static final int LEVER_WALL_1_3_ID = LEVER_WALL_1_2_M_ID + 1;
	public static final int LEVER_WALL_1_3_M_ID = LEVER_WALL_1_3_ID + 1;
	public static final int LEVER_WALL_1_4_ID = LEVER_WALL_1_3_M_ID + 1;
	public static final int LEVER_WALL_1_4_M_ID = LEVER_WALL_1_4_ID + 1;
	public static final int LEVER_WALL_1_5_M_ID = LEVER_WALL_1_4_M_ID + 1;
	public static final int LEVER_WALL_2_1_ID = LEVER_WALL_1_5_M_ID + 1;
	public static final int LEVER_WALL_2_1_M_ID = LEVER_WALL_2_1_ID + 1;
	public static final int LEVER_WALL_3_1_ID = LEVER_WALL_2_1_M_ID + 1;
	public static final int LEVER_WALL_3_1_M_ID = LEVER_WALL_3_1_ID + 1;
	public static final int LEVER_WALL_4_1_ID = LEVER_WALL_3_1_M_ID + 1;
	public static final int LEVER_WALL_4_1_M_ID = LEVER_WALL_4_1_ID + 1;
	public static final int LEVER_WALL_5_1_ID = LEVER_WALL_4_1_M_ID + 1;
	public static final int LEVER_WALL_5_1_M_ID = LEVER_WALL_5_1_ID + 1;
	public static final int LEVER_WALL_M_ID = LEVER_WALL_5_1_M_ID + 1;
	public static final int MENU_ID = LEVER_WALL_M_ID + 1;
	/**
	 * NEG_ entries run from 52 to 80, and POS_ entries run from POS_CANNON_BALL_ID = 83 to
	 * POS_TRIANGLE_M_ID = 111. The two lists hold different shapes, so the gap between a NEG_ ID
	 * and its POS_ match is not fixed. For example, circle is 53 and 84 (31 apart), fan 4 is 58
	 * and 88 (30), and rect 2_1 is 67 and 96 (29).
	 */
	public static final int NEG_CANNON_BALL_ID = MENU_ID + 1;
	public static final int NEG_CIRCLE_ID = NEG_CANNON_BALL_ID + 1;
	public static final int NEG_CIRCLE_L_ID = NEG_CIRCLE_ID + 1;
	public static final int NEG_FAN_1_ID = NEG_CIRCLE_L_ID + 1;
	public static final int NEG_FAN_2_ID = NEG_FAN_1_ID + 1;
	public static final int NEG_FAN_2_M_ID = NEG_FAN_2_ID + 1;
	public static final int NEG_FAN_4_ID = NEG_FAN_2_M_ID + 1;
	public static final int NEG_RECT_1_2_ID = NEG_FAN_4_ID + 1;
	public static final int NEG_RECT_1_2_M_ID = NEG_RECT_1_2_ID + 1;
	public static final int NEG_RECT_1_3_ID = NEG_RECT_1_2_M_ID + 1;
	public static final int NEG_RECT_1_3_M_ID = NEG_RECT_1_3_ID + 1;
	public static final int NEG_RECT_1_4_ID = NEG_RECT_1_3_M_ID + 1;
	public static final int NEG_RECT_1_4_M_ID = NEG_RECT_1_4_ID + 1;
	public static final int NEG_RECT_1_5_ID = NEG_RECT_1_4_M_ID + 1;
	public static final int NEG_RECT_1_6_ID = NEG_RECT_1_5_ID + 1;
	public static final int NEG_RECT_2_1_ID = NEG_RECT_1_6_ID + 1;
	public static final int NEG_RECT_2_1_M_ID = NEG_RECT_2_1_ID + 1;
	public static final int NEG_RECT_3_1_ID = NEG_RECT_2_1_M_ID + 1;
	public static final int NEG_RECT_3_1_M_ID = NEG_RECT_3_1_ID + 1;
	public static final int NEG_RECT_4_1_ID = NEG_RECT_3_1_M_ID + 1;
	public static final int NEG_RECT_4_1_M_ID = NEG_RECT_4_1_ID + 1;
	public static final int NEG_RECT_5_1_ID = NEG_RECT_4_1_M_ID + 1;
	public static final int NEG_RECT_5_1_M_ID = NEG_RECT_5_1_ID + 1;
	public static final int NEG_SQUARE_ID = NEG_RECT_5_1_M_ID + 1;
	public static final int NEG_SQUARE_2_2_ID = NEG_SQUARE_ID + 1;
	public static final int NEG_SQUARE_2_2_M_ID = NEG_SQUARE_2_2_ID + 1;
	public static final int NEG_SQUARE_M_ID = NEG_SQUARE_2_2_M_ID + 1;
	public static final int NEG_SQUARE_ROTATED_ID = NEG_SQUARE_M_ID + 1;
	public static final int NEG_SQUARE_ROTATED_M_ID = NEG_SQUARE_ROTATED_ID + 1;
	/**
	 * NEXT_LEVEL_ID is 81 and ONEPIXEL_ID is 82, placed between the NEG_ and POS_ runs by
	 * alphabetical order.
	 */
	public static final int NEXT_LEVEL_ID = NEG_SQUARE_ROTATED_M_ID + 1;
	public static final int ONEPIXEL_ID = NEXT_LEVEL_ID + 1;
	public static final int POS_CANNON_BALL_ID = ONEPIXEL_ID + 1;
	public static final int POS_CIRCLE_ID = POS_CANNON_BALL_ID + 1;
	public static final int POS_CIRCLE_L_ID = POS_CIRCLE_ID + 1;
	public static final int POS_FAN_1_ID = POS_CIRCLE_L_ID + 1;
	public static final int POS_FAN_2_ID = POS_FAN_1_ID + 1;
	public static final int POS_FAN_4_ID = POS_FAN_2_ID + 1;
	public static final int POS_RECT_1_2_ID = POS_FAN_4_ID + 1;
	public static final int POS_RECT_1_2_M_ID = POS_RECT_1_2_ID + 1;
	public static final int POS_RECT_1_3_ID = POS_RECT_1_2_M_ID + 1;
	public static final int POS_RECT_1_3_M_ID = POS_RECT_1_3_ID + 1;
	public static final int POS_RECT_1_4_ID = POS_RECT_1_3_M_ID + 1;
	public static final int POS_RECT_1_4_M_ID = POS_RECT_1_4_ID + 1;
	public static final int POS_RECT_1_6_ID = POS_RECT_1_4_M_ID + 1;
	public static final int POS_RECT_2_1_ID = POS_RECT_1_6_ID + 1;
	public static final int POS_RECT_2_1_M_ID = POS_RECT_2_1_ID + 1;
	public static final int POS_RECT_3_1_ID = POS_RECT_2_1_M_ID + 1;
	public static final int POS_RECT_3_1_M_ID = POS_RECT_3_1_ID + 1;
	public static final int POS_RECT_4_1_ID = POS_RECT_3_1_M_ID + 1;
	public static final int POS_RECT_4_1_M_ID = POS_RECT_4_1_ID + 1;
	public static final int POS_RECT_5_1_ID = POS_RECT_4_1_M_ID + 1;
	public static final int POS_RECT_5_1_M_ID = POS_RECT_5_1_ID + 1;
	public static final int POS_RECT_6_1_ID = POS_RECT_5_1_M_ID + 1;
	public static final int POS_RECT_6_1_M_ID = POS_RECT_6_1_ID + 1;
	public static final int POS_SQUARE_ID = POS_RECT_6_1_M_ID + 1;
	public static final int POS_SQUARE_2_2_ID = POS_SQUARE_ID + 1;
	public static final int POS_SQUARE_2_2_M_ID = POS_SQUARE_2_2_ID + 1;
	public static final int POS_SQUARE_M_ID = POS_SQUARE_2_2_M_ID + 1;
	public static final int POS_TRIANGLE_ID = POS_SQUARE_M_ID + 1;
	public static final int POS_TRIANGLE_M_ID = POS_TRIANGLE_ID + 1;
	/**
	 * RESTART_ID and RESUME_ID are 112 and 113, far from MENU_ID at 51, because placement follows
	 * the alphabet and not screen grouping.
	 */
	public static final int RESTART_ID = POS_TRIANGLE_M_ID + 1;
	public static final int RESUME_ID = RESTART_ID + 1;
	/**
	 * TARGET_ID is 114 and TARGET_HINT_ID is 115.
	 */
	public static final int TARGET_ID = RESUME_ID + 1;
	public static final int TARGET_HINT_ID = TARGET_ID + 1;
	/**
	 * TELEANIM_0_ID to TELEANIM_3_ID are 116 to 119, the end of the chain, so frame n for n from 0
	 * to 3 is TELEANIM_0_ID + n.
	 */
	public static final int TELEANIM_0_ID = TARGET_HINT_ID + 1;
	public static final int TELEANIM_1_ID = TELEANIM_0_ID + 1;
	public static final int TELEANIM_2_ID = TELEANIM_1_ID + 1;
	public static final int TELEANIM_3_ID = TELEANIM_2_ID + 1;
}
