/* Stand-in for AndEngine GLES2's Text: a shape holding a string in a font (BitmapFont). It measures itself
 * with the font: the lines are the text split at '\n' (and, with AutoWrap.WORDS and a wrap width above
 * 0, wrapped at spaces so a line fits the width where it can); the width is the widest line's and the
 * height is the number of lines times the font's line height. Changing the text or the wrapping measures
 * again and puts the rotation and scale centres back at the middle. Draws nothing; the maximum length
 * and draw type are accepted and not enforced. */
package org.andengine.entity.text;

import java.util.ArrayList;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.HorizontalAlign;

public class Text extends Shape {
	private final IFont mFont;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
		this(pX, pY, pFont, pText, pTextOptions, pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mTextOptions = pTextOptions;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		this.mText = (pText == null) ? "" : pText;
		this.measure();
	}

	public void setAutoWrap(final AutoWrap pAutoWrap) {
		this.mTextOptions.mAutoWrap = pAutoWrap;
		this.measure();
	}

	public void setAutoWrapWidth(final float pAutoWrapWidth) {
		this.mTextOptions.mAutoWrapWidth = pAutoWrapWidth;
		this.measure();
	}

	public void setHorizontalAlign(final HorizontalAlign pHorizontalAlign) {
		this.mTextOptions.mHorizontalAlign = pHorizontalAlign;
	}

	private void measure() {
		final ArrayList<String> lines = new ArrayList<String>();
		final boolean wrap = this.mTextOptions.mAutoWrap == AutoWrap.WORDS && this.mTextOptions.mAutoWrapWidth > 0;
		for(final String line : this.mText.toString().split("\n", -1)) {
			if(wrap) {
				this.wrapWords(line, this.mTextOptions.mAutoWrapWidth, lines);
			} else {
				lines.add(line);
			}
		}
		float width = 0;
		for(final String line : lines) {
			width = Math.max(width, this.mFont.measureText(line));
		}
		this.mWidth = width;
		this.mHeight = lines.size() * this.mFont.getLineHeight();
		this.resetCenters();
	}

	/* Adds words to the current line while it still fits; a word wider than the width gets a line of its own. */
	private void wrapWords(final String pLine, final float pWidth, final ArrayList<String> pLines) {
		String current = "";
		for(final String word : pLine.split(" ")) {
			if(word.length() == 0) {
				continue;
			}
			final String candidate = (current.length() == 0) ? word : current + " " + word;
			if(current.length() == 0 || this.mFont.measureText(candidate) <= pWidth) {
				current = candidate;
			} else {
				pLines.add(current);
				current = word;
			}
		}
		pLines.add(current);
	}
}
