/* Stand-in for AndEngine GLES2's ITexture: a texture's size and whether it is loaded; no pixels, no OpenGL. */
package org.andengine.opengl.texture;

public interface ITexture {
	public int getWidth();

	public int getHeight();

	public void load();

	public void unload();

	public boolean isLoadedToHardware();
}
