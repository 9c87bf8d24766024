/* Stand-in for AndEngine GLES2's VertexBufferObjectManager: passed to shapes; there are no vertex buffers. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
	public VertexBufferObjectManager() {
	}
}
