/* Stand-in for AndEngine GLES2's TiledTextureRegion: an ordered set of tile regions with a current tile; size and position are the current tile's. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

public class TiledTextureRegion implements ITextureRegion {
	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;
	private int mCurrentTileIndex;

	public TiledTextureRegion(final ITexture pTexture, final ITextureRegion... pTextureRegions) {
		if (pTextureRegions.length == 0) {
			throw new IllegalArgumentException("A TiledTextureRegion needs at least one tile.");
		}
		for (int i = 0; i < pTextureRegions.length; i++) {
			if (pTextureRegions[i] == null) {
				throw new IllegalArgumentException("Tile " + i + " of the TiledTextureRegion is null.");
			}
		}
		this.mTexture = pTexture;
		this.mTextureRegions = pTextureRegions;
	}

	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	/**
	 * An index outside 0 to tile count minus one throws here. AndEngine stores any index, and a
	 * bad one fails only when a tile is later read.
	 */
	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		if (pCurrentTileIndex < 0 || pCurrentTileIndex >= this.mTextureRegions.length) {
			throw new IndexOutOfBoundsException("Tile " + pCurrentTileIndex + " of " + this.mTextureRegions.length);
		}
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	@Override
	public float getWidth() {
		return this.mTextureRegions[this.mCurrentTileIndex].getWidth();
	}

	@Override
	public float getHeight() {
		return this.mTextureRegions[this.mCurrentTileIndex].getHeight();
	}

	@Override
	public float getTextureX() {
		return this.mTextureRegions[this.mCurrentTileIndex].getTextureX();
	}

	@Override
	public float getTextureY() {
		return this.mTextureRegions[this.mCurrentTileIndex].getTextureY();
	}

	@Override
	public ITexture getTexture() {
		return this.mTexture;
	}
}
