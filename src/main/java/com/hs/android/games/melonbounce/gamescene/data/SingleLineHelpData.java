/*
 * One help string anchored at PointF's x and y.
 */
package com.hs.android.games.melonbounce.gamescene.data;

import android.graphics.PointF;

public class SingleLineHelpData extends PointF {
	public String content;

}
