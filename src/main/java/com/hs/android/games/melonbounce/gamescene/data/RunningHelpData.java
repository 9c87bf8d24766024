/*
 * Help text at a PointF position, with a blink setting and a bounce count.
 */
package com.hs.android.games.melonbounce.gamescene.data;

import android.graphics.PointF;

/**
 * Data for running help
 * 
 */
public class RunningHelpData extends PointF {

	public String blink;
	public int bouncecount;
	public String content;

}
