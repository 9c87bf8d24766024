/* Stand-in for AndEngine GLES2's Texture: a sized texture that load()/unload() register with its TextureManager; no pixels, no OpenGL. */
package org.andengine.opengl.texture;

public class Texture implements ITexture {
	private final TextureManager mTextureManager;
	private final TextureOptions mTextureOptions;
	protected int mWidth;
	protected int mHeight;

	public Texture(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mTextureManager = pTextureManager;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	@Override
	public int getWidth() {
		return this.mWidth;
	}

	@Override
	public int getHeight() {
		return this.mHeight;
	}

	@Override
	public void load() {
		this.mTextureManager.loadTexture(this);
	}

	@Override
	public void unload() {
		this.mTextureManager.unloadTexture(this);
	}

	@Override
	public boolean isLoadedToHardware() {
		// True as soon as load() has registered the texture here, whereas AndEngine reports true
		// only after the GL thread has uploaded it.
		return this.mTextureManager.isTextureLoaded(this);
	}
}
