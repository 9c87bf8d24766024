/* Stand-in for AndEngine GLES2's BitmapTextureAtlasTextureRegionFactory: places an image asset on an atlas, its size read from the image header. */
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.andengine.opengl.texture.ImageHeader;
import org.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			BitmapTextureAtlasTextureRegionFactory.sAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTextureX, final int pTextureY) {
		final String assetPath = BitmapTextureAtlasTextureRegionFactory.sAssetBasePath + pAssetPath;
		final int[] size;
		try {
			// Only PNG and JPEG headers are read here, and any read failure throws. AndEngine
			// reads the bounds with BitmapFactory and only logs a failed read.
			size = ImageHeader.readSize(pContext.getAssets(), assetPath);
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading image asset '" + assetPath + "'", e);
		}
		pBitmapTextureAtlas.addTextureAtlasSource(assetPath, pTextureX, pTextureY, size[0], size[1]);
		return new TextureRegion(pBitmapTextureAtlas, pTextureX, pTextureY, size[0], size[1]);
	}
}
