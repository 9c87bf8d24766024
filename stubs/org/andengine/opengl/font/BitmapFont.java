/* Stand-in for AndEngine GLES2's BitmapFont: reads an AngelCode BMFont text .fnt asset (line height, pages, chars with xadvance) and checks its page images; draws nothing. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.andengine.opengl.texture.ImageHeader;
import org.andengine.opengl.texture.Texture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapFont implements IFont {
	private static final Pattern PAIR = Pattern.compile("(\\w+)=(\"[^\"]*\"|\\S+)");

	private final String mAssetPath;
	private int mLineHeight = -1;
	private int mPageCount = -1;
	private final ArrayList<Texture> mPages = new ArrayList<Texture>();
	private final HashMap<Integer, Integer> mAdvances = new HashMap<Integer, Integer>();

	/** Fails with an IllegalStateException naming the asset when the .fnt or a page image is missing or malformed. */
	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
		this.mAssetPath = pAssetPath;
		final int slash = pAssetPath.lastIndexOf('/');
		final String directory = (slash >= 0) ? pAssetPath.substring(0, slash + 1) : "";
		try {
			final InputStream in = pAssetManager.open(pAssetPath);
			try {
				final BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					this.parseLine(line.trim(), pTextureManager, pAssetManager, directory);
				}
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			throw new IllegalStateException("Failed loading BitmapFont. AssetPath: " + pAssetPath + ": " + e.getMessage(), e);
		} catch (final RuntimeException e) {
			throw new IllegalStateException("Failed loading BitmapFont. AssetPath: " + pAssetPath + ": " + e.getMessage(), e);
		}
		if (this.mLineHeight < 0) {
			throw new IllegalStateException("BitmapFont " + pAssetPath + " has no 'common' line.");
		}
		if (this.mPages.size() != this.mPageCount) {
			throw new IllegalStateException("BitmapFont " + pAssetPath + " declares " + this.mPageCount + " pages but names " + this.mPages.size() + ".");
		}
	}

	private void parseLine(final String pLine, final TextureManager pTextureManager, final AssetManager pAssetManager, final String pDirectory) throws IOException {
		final int space = pLine.indexOf(' ');
		final String tag = (space < 0) ? pLine : pLine.substring(0, space);
		final HashMap<String, String> values = new HashMap<String, String>();
		final Matcher matcher = PAIR.matcher(pLine);
		while (matcher.find()) {
			String value = matcher.group(2);
			if (value.startsWith("\"")) {
				value = value.substring(1, value.length() - 1);
			}
			values.put(matcher.group(1), value);
		}
		if ("common".equals(tag)) {
			this.mLineHeight = BitmapFont.getInt(values, "lineHeight");
			this.mPageCount = BitmapFont.getInt(values, "pages");
		} else if ("page".equals(tag)) {
			final int id = BitmapFont.getInt(values, "id");
			if (id != this.mPages.size()) {
				throw new IllegalArgumentException("page id " + id + " out of order");
			}
			final String file = values.get("file");
			if (file == null) {
				throw new IllegalArgumentException("page " + id + " has no file");
			}
			final String pagePath = pDirectory + file;
			final int[] size;
			try {
				// Only the page image's header is read in this stub and no pixels are decoded,
				// unlike AndEngine, which loads each page as a bitmap texture.
				size = ImageHeader.readSize(pAssetManager, pagePath);
			} catch (final IOException e) {
				throw new IOException("Failed loading page image asset '" + pagePath + "'", e);
			}
			this.mPages.add(new Texture(pTextureManager, size[0], size[1], TextureOptions.DEFAULT));
		} else if ("char".equals(tag)) {
			this.mAdvances.put(BitmapFont.getInt(values, "id"), BitmapFont.getInt(values, "xadvance"));
		}
	}

	private static int getInt(final HashMap<String, String> pValues, final String pKey) {
		final String value = pValues.get(pKey);
		if (value == null) {
			throw new IllegalArgumentException("missing '" + pKey + "'");
		}
		return Integer.parseInt(value);
	}

	@Override
	public void load() {
		for (final Texture page : this.mPages) {
			page.load();
		}
	}

	@Override
	public void unload() {
		for (final Texture page : this.mPages) {
			page.unload();
		}
	}

	@Override
	public float getLineHeight() {
		return this.mLineHeight;
	}

	/** The sum of the xadvance of the characters (one line; characters the font lacks count 0). */
	@Override
	public float measureText(final CharSequence pText) {
		// Only xadvance is summed in this stub; kerning pairs and each character's offset and
		// width are never read, though AndEngine's font uses them when measuring.
		float width = 0;
		for (int i = 0; i < pText.length(); i++) {
			final Integer advance = this.mAdvances.get((int) pText.charAt(i));
			if (advance != null) {
				width += advance;
			}
		}
		return width;
	}

	@Override
	public String toString() {
		return "BitmapFont(" + this.mAssetPath + ")";
	}
}
