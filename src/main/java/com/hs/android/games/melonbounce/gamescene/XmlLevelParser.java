package com.hs.android.games.melonbounce.gamescene;

import java.util.HashMap;

import org.andengine.util.level.constants.LevelConstants;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses a level file, handing each element to the entity loader registered for its tag.
 * 
 */
public class XmlLevelParser extends DefaultHandler implements LevelConstants {

	// ===========================================================
	// Fields
	// ===========================================================

	private final HashMap<String, IXmlEntityLoader> mEntityLoaders;

	// ===========================================================
	// Constructors
	// ===========================================================

	public XmlLevelParser(final HashMap<String, IXmlEntityLoader> pEntityLoaders) {
		// The map is kept, not copied, so later changes to it affect parsing.
		this.mEntityLoaders = pEntityLoaders;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	/**
	 * On start of each element in the level file, unmarshal the appropriate model object.
	 */
	@Override
	public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
		// Lookup uses the local name, so qualified names and namespaces are ignored.
		final IXmlEntityLoader entityLoader = this.mEntityLoaders.get(pLocalName);
		if(entityLoader == null) {
			// Any tag without a registered loader stops the whole parse.
			throw new IllegalArgumentException("Unexpected tag: '" + pLocalName + "'.");
		}

		entityLoader.onStartEntity(pLocalName, pAttributes);
	}

	/**
	 * Once all the children are parsed, do final post operation.
	 */
	@Override
	public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) throws SAXException {
		final IXmlEntityLoader entityLoader = this.mEntityLoaders.get(pLocalName);
		if(entityLoader == null) {
			// End tags are checked the same way so every start has a matching end callback on the
			// same loader.
			throw new IllegalArgumentException("Unexpected tag: '" + pLocalName + "'.");
		}

		entityLoader.onEndEntity(pLocalName);
	}

}
