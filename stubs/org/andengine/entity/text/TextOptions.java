/* Stand-in for AndEngine GLES2's TextOptions: a Text's wrapping and alignment. */
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

/**
 * Holds no leading, which the engine's TextOptions also keeps for line spacing.
 */
public class TextOptions {
	AutoWrap mAutoWrap = AutoWrap.NONE;
	float mAutoWrapWidth;
	HorizontalAlign mHorizontalAlign = HorizontalAlign.LEFT;

	public TextOptions() {
	}

	public TextOptions(final HorizontalAlign pHorizontalAlign) {
		this.mHorizontalAlign = pHorizontalAlign;
	}

	public TextOptions(final AutoWrap pAutoWrap, final float pAutoWrapWidth) {
		this.mAutoWrap = pAutoWrap;
		this.mAutoWrapWidth = pAutoWrapWidth;
	}
}
