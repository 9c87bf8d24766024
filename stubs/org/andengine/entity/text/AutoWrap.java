/* Stand-in for AndEngine GLES2's AutoWrap: whether a Text wraps its lines (WORDS: at spaces). */
package org.andengine.entity.text;

/**
 * No LETTERS value, which AndEngine's also has.
 */
public enum AutoWrap {
	NONE,
	WORDS;
}
