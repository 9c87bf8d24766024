/*
 * Wall movement settings: a start delay (zero by default), the movement type, X and Y factors,
 * duration, a reverse-action string and an easing rate.
 */
package com.hs.android.games.melonbounce.gamescene.data;

import com.hs.android.games.melonbounce.Constants;

public class MoveData {
	public float moveDelay = 0;
	public Constants.WallMovementType moveType;
	public float moveFactorX;
	public float moveFactorY;
	public float movementTime;
	public String  reverseAction;
	public int easeInOutRate;
	
}
