/* Stand-in for AndEngine's TexturePackParseException: a TexturePacker XML asset could not be read or parsed. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public TexturePackParseException(final String pMessage) {
		super(pMessage);
	}

	public TexturePackParseException(final String pMessage, final Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
}
