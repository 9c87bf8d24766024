/* Stand-in for AndEngine GLES2's LevelLoader: parses an XML asset with SAX and hands each element to the IEntityLoader registered for its name; an unregistered element throws IllegalArgumentException. */
package org.andengine.util.level;

import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.andengine.entity.IEntity;
import org.andengine.util.level.constants.LevelConstants;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class LevelLoader implements LevelConstants {
	private String mAssetBasePath = "";
	private final HashMap<String, IEntityLoader> mEntityLoaders = new HashMap<String, IEntityLoader>();

	public void setAssetBasePath(final String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {
			this.mAssetBasePath = pAssetBasePath;
		} else {
			throw new IllegalArgumentException("pAssetBasePath must end with '/' or be lenght zero.");
		}
	}

	public void registerEntityLoader(final String pEntityName, final IEntityLoader pEntityLoader) {
		this.mEntityLoaders.put(pEntityName, pEntityLoader);
	}

	/** Parses basePath + path; a missing asset or malformed XML throws IOException. */
	public void loadLevelFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws IOException {
		final String assetPath = this.mAssetBasePath + pAssetPath;
		final InputStream in = pAssetManager.open(assetPath);
		try {
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(new InputSource(new BufferedInputStream(in)), new LevelParser());
		} catch (final SAXException e) {
			throw new IOException("Could not parse level asset: " + assetPath, e);
		} catch (final ParserConfigurationException e) {
			throw new IOException("Could not parse level asset: " + assetPath, e);
		} finally {
			in.close();
		}
	}

	private class LevelParser extends DefaultHandler {
		private final ArrayList<IEntity> mParentEntityStack = new ArrayList<IEntity>();

		@Override
		public void startElement(final String pUri, final String pLocalName, final String pQualifiedName, final Attributes pAttributes) throws SAXException {
			final String entityName = (pLocalName == null || pLocalName.length() == 0) ? pQualifiedName : pLocalName;
			final IEntityLoader entityLoader = LevelLoader.this.mEntityLoaders.get(entityName);
			if (entityLoader == null) {
				throw new IllegalArgumentException("Unexpected tag: '" + entityName + "'.");
			}
			final IEntity entity = entityLoader.onLoadEntity(entityName, pAttributes);
			final IEntity parent = this.mParentEntityStack.isEmpty() ? null : this.mParentEntityStack.get(this.mParentEntityStack.size() - 1);
			if (parent != null && entity != null) {
				parent.attachChild(entity);
			}
			this.mParentEntityStack.add(entity);
		}

		@Override
		public void endElement(final String pUri, final String pLocalName, final String pQualifiedName) throws SAXException {
			this.mParentEntityStack.remove(this.mParentEntityStack.size() - 1);
		}
	}
}
