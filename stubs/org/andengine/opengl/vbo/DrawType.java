/* Stand-in for AndEngine GLES2's DrawType: the vertex buffer usage hint (no buffers exist here). */
package org.andengine.opengl.vbo;

public enum DrawType {
	STATIC,
	DYNAMIC;
}
