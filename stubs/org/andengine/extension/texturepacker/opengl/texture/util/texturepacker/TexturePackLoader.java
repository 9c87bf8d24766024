/* Stand-in for AndEngine's TexturePackLoader: parses TexturePacker's XML for AndEngine (<texture file=...> holding <textureregion id src x y width height [rotated]/>) from assets with SAX. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.util.SAXUtils;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TexturePackLoader {
	private final TextureManager mTextureManager;
	private final String mAssetBasePath;

	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		this.mTextureManager = pTextureManager;
		this.mAssetBasePath = pAssetBasePath;
	}

	/** Reads basePath + file; the image named by the texture element is opened later, by TexturePack.loadTexture(). */
	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
		final String assetPath = this.mAssetBasePath + pAssetPath;
		InputStream in = null;
		try {
			in = pAssetManager.open(assetPath);
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			final Parser parser = new Parser(pAssetManager, assetPath);
			factory.newSAXParser().parse(new InputSource(new BufferedInputStream(in)), parser);
			if (parser.mTexturePack == null) {
				throw new TexturePackParseException("No <texture> element in texture pack asset: " + assetPath);
			}
			return parser.mTexturePack;
		} catch (final IOException e) {
			throw new TexturePackParseException("Could not load texture pack asset: " + assetPath, e);
		} catch (final SAXException e) {
			throw new TexturePackParseException("Could not parse texture pack asset: " + assetPath, e);
		} catch (final ParserConfigurationException e) {
			throw new TexturePackParseException("Could not parse texture pack asset: " + assetPath, e);
		} catch (final IllegalArgumentException e) {
			/* SAXUtils: a missing or malformed attribute. */
			throw new TexturePackParseException("Bad texture pack asset " + assetPath + ": " + e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (final IOException e) {
					/* Nothing to do. */
				}
			}
		}
	}

	private class Parser extends DefaultHandler {
		private final AssetManager mAssetManager;
		private final String mXmlAssetPath;
		TexturePack mTexturePack;

		Parser(final AssetManager pAssetManager, final String pXmlAssetPath) {
			this.mAssetManager = pAssetManager;
			this.mXmlAssetPath = pXmlAssetPath;
		}

		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
			final String name = (pLocalName == null || pLocalName.length() == 0) ? pQualifiedName : pLocalName;
			if ("texture".equals(name)) {
				final String file = SAXUtils.getAttributeOrThrow(pAttributes, "file");
				// Only file, width and height are read in this stub; AndEngine's parser also reads
				// the texture's filter, wrap and pixel format attributes.
				final int width = SAXUtils.getIntAttribute(pAttributes, "width", 0);
				final int height = SAXUtils.getIntAttribute(pAttributes, "height", 0);
				final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary(this.mXmlAssetPath);
				this.mTexturePack = new TexturePack(this.mAssetManager, TexturePackLoader.this.mAssetBasePath + file, TexturePackLoader.this.mTextureManager, width, height, library);
			} else if ("textureregion".equals(name)) {
				if (this.mTexturePack == null) {
					throw new SAXException("<textureregion> outside <texture>");
				}
				final int id = SAXUtils.getIntAttributeOrThrow(pAttributes, "id");
				final String source = SAXUtils.getAttributeOrThrow(pAttributes, "src");
				final int x = SAXUtils.getIntAttributeOrThrow(pAttributes, "x");
				final int y = SAXUtils.getIntAttributeOrThrow(pAttributes, "y");
				final int width = SAXUtils.getIntAttributeOrThrow(pAttributes, "width");
				final int height = SAXUtils.getIntAttributeOrThrow(pAttributes, "height");
				// This stub ignores the trim attributes, which AndEngine's texture pack regions
				// keep.
				final boolean rotated = SAXUtils.getBooleanAttribute(pAttributes, "rotated", false);
				this.mTexturePack.getTexturePackTextureRegionLibrary().put(new TexturePackTextureRegion(this.mTexturePack.getTexture(), x, y, width, height, id, source, rotated));
			} else {
				throw new SAXException("Unexpected tag: '" + name + "'");
			}
		}
	}
}
