/* Stand-in for AndEngine GLES2's ITextureRegion: a rectangle of a texture, with its size. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public interface ITextureRegion {
	public float getWidth();

	public float getHeight();

	public float getTextureX();

	public float getTextureY();

	public ITexture getTexture();
}
