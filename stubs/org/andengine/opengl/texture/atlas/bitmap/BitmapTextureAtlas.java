/* Stand-in for AndEngine GLES2's BitmapTextureAtlas: a sized texture that remembers which image assets were placed on it; no pixels, no OpenGL. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas extends Texture {
	private final ArrayList<String> mTextureAtlasSources = new ArrayList<String>();

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		super(pTextureManager, pWidth, pHeight, pTextureOptions);
	}

	/** Places an image of the given size at x, y; like the real atlas, it must lie inside the atlas. */
	void addTextureAtlasSource(final String pAssetPath, final int pX, final int pY, final int pWidth, final int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > this.getWidth() || pY + pHeight > this.getHeight()) {
			throw new IllegalArgumentException("Image asset '" + pAssetPath + "' (" + pWidth + "x" + pHeight + " at " + pX + "," + pY + ") does not fit the " + this.getWidth() + "x" + this.getHeight() + " BitmapTextureAtlas.");
		}
		this.mTextureAtlasSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}
}
