/*
 * A point that also carries a light node's type, image name and texture region, all public fields.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import org.andengine.opengl.texture.region.TextureRegion;

public class LightNodeData extends PointF {
	public String lightNodeType;

	public String lightNodeImageName;
	public TextureRegion lightNodeImageTextureRegion;
}
