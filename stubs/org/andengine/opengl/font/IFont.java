/* Stand-in for AndEngine GLES2's IFont: what Text needs of a font (its line height and the width of one line of text). */
package org.andengine.opengl.font;

public interface IFont {
	public void load();

	public void unload();

	public float getLineHeight();

	public float measureText(final CharSequence pText);
}
