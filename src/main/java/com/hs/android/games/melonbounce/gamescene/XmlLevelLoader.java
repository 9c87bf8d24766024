package com.hs.android.games.melonbounce.gamescene;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.util.debug.Debug;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads a level file from the assets with SAX and hands each element to the IXmlEntityLoader
 * registered for its tag, through XmlLevelParser.
 * 
 */
public class XmlLevelLoader {

	// ===========================================================
	// Fields
	// ===========================================================

	private String mAssetBasePath = "";

	/**
	 * Keyed by the element's local name. There is one loader per tag.
	 */
	private final HashMap<String, IXmlEntityLoader> mEntityLoaders = new HashMap<String, IXmlEntityLoader>();

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	/**
	 * @param pAssetBasePath
	 *            the folder that asset paths are read from, ending with '/' (e.g. "level/normal/"),
	 *            or "" for the assets root.
	 */
	public void setAssetBasePath(final String pAssetBasePath) {
		// The empty string is accepted and reads from the assets root.
		if(pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			this.mAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be empty.");
		}
	}

	/**
	 * A second loader for the same tag replaces the first.
	 */
	public void registerEntityLoader(final String pEntityName, final IXmlEntityLoader pEntityLoader) {
		this.mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * Parses the asset at the base path plus pAssetPath. A missing asset throws IOException; a
	 * file that is not well-formed XML is only logged, and the loaders keep whatever was handed to
	 * them before the error. A tag without a loader stops the parse with IllegalArgumentException.
	 */
	public void loadLevelFromAsset(final Context pContext, final String pAssetPath) throws IOException {
		// The stream is opened outside the try block, so a missing asset throws before there is
		// anything to close.
		final InputStream in = pContext.getAssets().open(this.mAssetBasePath + pAssetPath);
		try {
			// A new factory, parser and handler are made on each call, so nothing is shared
			// between two loads.
			final SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace processing makes every parser report the tag as the local name, which
			// XmlLevelParser looks loaders up by.
			spf.setNamespaceAware(true);
			final SAXParser sp = spf.newSAXParser();

			final XMLReader xr = sp.getXMLReader();
			// The parser reads from the same map, so loaders registered before this call are the
			// ones used.
			xr.setContentHandler(new XmlLevelParser(this.mEntityLoaders));

			xr.parse(new InputSource(new BufferedInputStream(in)));
		} catch (final SAXException e) {
			Debug.e(e);
		} catch (final ParserConfigurationException e) {
			Debug.e(e);
		} finally {
			// Also closes the stream when a loader's IllegalArgumentException or an IOException
			// ends the parse.
			in.close();
		}
	}
}
