/* Stand-in for AndEngine GLES2's SAXUtils: typed reads of SAX attributes; the ...OrThrow forms throw IllegalArgumentException when the attribute is missing. */
package org.andengine.util;

import org.xml.sax.Attributes;

public final class SAXUtils {
	private SAXUtils() {
	}

	/** Finds the attribute by local name (namespace-aware parsers) or by qualified name (others). */
	public static String getAttribute(final Attributes pAttributes, final String pAttributeName, final String pDefaultValue) {
		String value = pAttributes.getValue("", pAttributeName);
		if (value == null) {
			// This fallback to the qualified name goes beyond AndEngine, which looks the attribute
			// up only under the empty namespace URI.
			value = pAttributes.getValue(pAttributeName);
		}
		return (value != null) ? value : pDefaultValue;
	}

	public static String getAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		final String value = SAXUtils.getAttribute(pAttributes, pAttributeName, null);
		if (value == null) {
			throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
		}
		return value;
	}

	public static int getIntAttribute(final Attributes pAttributes, final String pAttributeName, final int pDefaultValue) {
		final String value = SAXUtils.getAttribute(pAttributes, pAttributeName, null);
		return (value != null) ? Integer.parseInt(value) : pDefaultValue;
	}

	public static int getIntAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Integer.parseInt(SAXUtils.getAttributeOrThrow(pAttributes, pAttributeName));
	}

	public static float getFloatAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Float.parseFloat(SAXUtils.getAttributeOrThrow(pAttributes, pAttributeName));
	}

	public static boolean getBooleanAttribute(final Attributes pAttributes, final String pAttributeName, final boolean pDefaultValue) {
		final String value = SAXUtils.getAttribute(pAttributes, pAttributeName, null);
		return (value != null) ? Boolean.parseBoolean(value) : pDefaultValue;
	}

	public static boolean getBooleanAttributeOrThrow(final Attributes pAttributes, final String pAttributeName) {
		return Boolean.parseBoolean(SAXUtils.getAttributeOrThrow(pAttributes, pAttributeName));
	}
}
