/*
 * Supplies an empty onEndEntity so subclasses need not override it.
 */
package com.hs.android.games.melonbounce.gamescene;

public abstract class BaseXmlEntityLoader implements IXmlEntityLoader {

	@Override
	public void onEndEntity(String pEntityName) {
	}
}
