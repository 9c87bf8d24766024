/* Stand-in for AndEngine GLES2's HorizontalAlign: how a Text aligns its lines. */
package org.andengine.util;

public enum HorizontalAlign {
	LEFT,
	CENTER,
	RIGHT;
}
