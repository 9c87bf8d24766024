/*
 * Box2D collision filter bits: each CATEGORYBIT gives one body kind its own bit, and each MASKBITS
 * value ORs together the categories that kind may touch. Box2D lets two fixtures collide only when
 * each one's mask contains the other's category, so a pair must be listed on both sides.
 */
package com.hs.android.games.melonbounce;

public interface CollisionTypes
{  
	/* Global collision types*/
	public final short CATEGORYBIT_CANNON				= 	0b0000100000000000;
	public final short CATEGORYBIT_FOODESTINATION			= 	0b0000010000000000;
	public final short CATEGORYBIT_TRANSPORTER			= 	0b0000001000000000;
	public final short CATEGORYBIT_CANNONBALL_SYSTEM_NON_SPIKED			= 	0b0000000100000000;
	public final short CATEGORYBIT_CANNONBALL_SYSTEM_SPIKED			= 	0b0000000010000000;
	
	public final short CATEGORYBIT_LEVER_HANDLE         =   0b0000000001000000;
	public final short CATEGORYBIT_LEVER_BASE         =   0b0000000000100000;
	
	public final short CATEGORYBIT_TARGETLINE = 	0b0000000000010000;
	public final short CATEGORYBIT_CIRCLE = 	0b0000000000001000;
	public final short CATEGORYBIT_WALL 					= 	0b0000000000000100;
	public final short CATEGORYBIT_CANNONBALL_PLAYER 			= 	0b0000000000000010;
	
	public final short MASKBITS_CANNON = CATEGORYBIT_CANNONBALL_PLAYER;

	/**
	 * The cast is needed because OR on shorts yields an int; this set leaves out
	 * CATEGORYBIT_CIRCLE and the player ball's own bit.
	 */
	public final short MASKBITS_CANNONBALL_PLAYER = (short)(CATEGORYBIT_CANNON|CATEGORYBIT_FOODESTINATION|CATEGORYBIT_TRANSPORTER|CATEGORYBIT_CANNONBALL_SYSTEM_NON_SPIKED|CATEGORYBIT_CANNONBALL_SYSTEM_SPIKED|CATEGORYBIT_LEVER_HANDLE|CATEGORYBIT_LEVER_BASE|CATEGORYBIT_TARGETLINE|CATEGORYBIT_WALL);
	
	public final short MASKBIT_FOODESTINATION = CATEGORYBIT_CANNONBALL_PLAYER;
	
	public final short MASKBITS_WALL = (short)(CATEGORYBIT_CANNONBALL_SYSTEM_NON_SPIKED|CATEGORYBIT_CANNONBALL_SYSTEM_SPIKED|CATEGORYBIT_CANNONBALL_PLAYER);	
	/**
	 * System balls meet transporters, levers, the target line, walls and the player ball, but not
	 * cannons, the food destination or other system balls.
	 */
	public final short MASKBITS_CANNONBALL_SYSTEM_NON_SPIKED = (short)(CATEGORYBIT_TRANSPORTER|CATEGORYBIT_LEVER_HANDLE|CATEGORYBIT_LEVER_BASE|CATEGORYBIT_TARGETLINE|CATEGORYBIT_WALL|CATEGORYBIT_CANNONBALL_PLAYER);
	public final short MASKBITS_CANNONBALL_SYSTEM_SPIKED = MASKBITS_CANNONBALL_SYSTEM_NON_SPIKED;
	
	public final short MASKBITS_TARGET_LINE = MASKBITS_WALL;
	
	public final short MASKBITS_TRANSPORTER = MASKBITS_WALL;
	
	public final short MASKBITS_LEVER_HANDLE = MASKBITS_WALL;
	
	public final short MASKBITS_LEVER_BASE = MASKBITS_WALL;
}
