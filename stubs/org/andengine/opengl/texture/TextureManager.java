/* Stand-in for AndEngine GLES2's TextureManager: remembers which textures are loaded; uploads nothing. */
package org.andengine.opengl.texture;

import java.util.LinkedHashSet;

public class TextureManager {
	private final LinkedHashSet<ITexture> mLoadedTextures = new LinkedHashSet<ITexture>();

	public boolean loadTexture(final ITexture pTexture) {
		return this.mLoadedTextures.add(pTexture);
	}

	public boolean unloadTexture(final ITexture pTexture) {
		return this.mLoadedTextures.remove(pTexture);
	}

	public boolean isTextureLoaded(final ITexture pTexture) {
		return this.mLoadedTextures.contains(pTexture);
	}

}
