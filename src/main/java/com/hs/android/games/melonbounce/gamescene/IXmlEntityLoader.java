package com.hs.android.games.melonbounce.gamescene;

import org.xml.sax.Attributes;

/**
 * An IXmlEntityLoader is an object used to load elements in an XML 
 */
public interface IXmlEntityLoader {
	
    /**
     * When this event occurs an XML element is loaded from a XMl document.
     * @param tag The xml node tag
     * @param attributes The xml node attributes. 
     */
    public void onStartEntity(String tag, Attributes attributes);
    
    /**
     * When this event occurs an XML element is completely loaded from a document.
     * @param tag The xml node tag that has been completely loaded.
     */
    public void onEndEntity(String tag);
}
