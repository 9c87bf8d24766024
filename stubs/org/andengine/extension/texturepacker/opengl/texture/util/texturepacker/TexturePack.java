/* Stand-in for AndEngine's TexturePack: the pack's texture and region library; loadTexture() opens the pack's image asset (a missing or unreadable image throws an IllegalStateException). */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.IOException;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.ImageHeader;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class TexturePack {
	private final AssetManager mAssetManager;
	private final String mImageAssetPath;
	private final PackTexture mTexture;
	private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

	TexturePack(final AssetManager pAssetManager, final String pImageAssetPath, final TextureManager pTextureManager, final int pWidth, final int pHeight, final TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary) {
		this.mAssetManager = pAssetManager;
		this.mImageAssetPath = pImageAssetPath;
		this.mTexture = new PackTexture(pTextureManager, pWidth, pHeight);
		this.mTexturePackTextureRegionLibrary = pTexturePackTextureRegionLibrary;
	}

	public ITexture getTexture() {
		return this.mTexture;
	}

	public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
		return this.mTexturePackTextureRegionLibrary;
	}

	/** Reads the image's size from its header and marks the texture loaded. */
	public void loadTexture() {
		final int[] size;
		try {
			size = ImageHeader.readSize(this.mAssetManager, this.mImageAssetPath);
		} catch (final IOException e) {
			throw new IllegalStateException("Failed loading texture pack image asset '" + this.mImageAssetPath + "'", e);
		}
		// Only the image header is read in this stub and no pixels are decoded, unlike AndEngine,
		// whose pack texture loads the image's pixels.
		this.mTexture.setSize(size[0], size[1]);
		this.mTexture.load();
	}

	public void unloadTexture() {
		this.mTexture.unload();
	}

	private static class PackTexture extends Texture {
		PackTexture(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
			super(pTextureManager, pWidth, pHeight, TextureOptions.DEFAULT);
		}

		void setSize(final int pWidth, final int pHeight) {
			this.mWidth = pWidth;
			this.mHeight = pHeight;
		}
	}
}
