/* Stand-in for AndEngine's TexturePackTextureRegion: a TextureRegion that also knows its id and source image name in the pack. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.region.TextureRegion;

public class TexturePackTextureRegion extends TextureRegion {
	private final int mID;
	private final String mSource;

	public TexturePackTextureRegion(final ITexture pTexture, final int pX, final int pY, final int pWidth, final int pHeight, final int pID, final String pSource, final boolean pRotated) {
		super(pTexture, pX, pY, pWidth, pHeight, pRotated);
		this.mID = pID;
		this.mSource = pSource;
	}

	public int getId() {
		return this.mID;
	}

	public String getSource() {
		return this.mSource;
	}

	@Override
	public String toString() {
		return this.mSource;
	}
}
