/*
 * Twist settings: duration, angle, easing rate and a boolean reverse flag.
 */
package com.hs.android.games.melonbounce.gamescene.data;

public class Twistdata {
	public float twistTime;
	public float twistAngle;
	public float easeInOutRate;
	public boolean reverseAction; 
}
