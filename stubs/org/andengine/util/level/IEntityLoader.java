/* Stand-in for AndEngine GLES2's IEntityLoader: called by LevelLoader for each XML element of the name it is registered for. */
package org.andengine.util.level;

import org.andengine.entity.IEntity;
import org.xml.sax.Attributes;

public interface IEntityLoader {
	/** Returns the entity made for the element, or null; a returned entity is attached to the entity of the enclosing element. */
	public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes);
}
