/* Stand-in for AndEngine GLES2's GLState: the OpenGL state holder handed to draw hooks; nothing is drawn,
 * so its switches do nothing. */
package org.andengine.opengl.util;

public class GLState {
	/**
	 * Empty here; AndEngine calls glEnable(GL_DITHER).
	 */
	public void enableDither() {
	}
}
