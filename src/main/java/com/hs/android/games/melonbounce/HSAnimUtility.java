package com.hs.android.games.melonbounce;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Builds animations from texture packs whose frames are stored as consecutive region ids.
 */
public class HSAnimUtility {

	/**
	 * Returns an animated sprite at 0, 0 whose frames are the pack's regions firstId to
	 * firstId + frameCount - 1, in that order. For example, 8 and 9 give the frames 8 to 16.
	 * 
	 * @param firstId
	 * @param frameCount
	 * @param texturePack
	 * @return animated sprite
	 */
	public static AnimatedSprite getAnimatedSprite(int firstId, int frameCount, TexturePack texturePack) {

		TexturePackTextureRegionLibrary texPackLib = texturePack.getTexturePackTextureRegionLibrary();

		// Slot i of the array holds frame i of the animation.
		ITextureRegion[] frames = new ITextureRegion[frameCount];
		for (int i = 0; i < frameCount; i++) {
			// Every id in the range must exist in the pack.
			frames[i] = texPackLib.get(firstId + i);
		}

		// All frames share the pack's single texture, which the tiled region is built on.
		TiledTextureRegion tiledTextureRegion = new TiledTextureRegion(texturePack.getTexture(), frames);

		return new AnimatedSprite(0, 0, tiledTextureRegion, GameActivity.activity.getVertexBufferObjectManager());
	}
}
