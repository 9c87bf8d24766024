/* Stand-in for AndEngine's TexturePackTextureRegionLibrary: a pack's regions by id and by source name; an unknown key gives null (logged), as the real one returns null. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TexturePackTextureRegionLibrary {
	private final String mName;
	private final LinkedHashMap<Integer, TexturePackTextureRegion> mIDMapping = new LinkedHashMap<Integer, TexturePackTextureRegion>();
	private final HashMap<String, TexturePackTextureRegion> mSourceMapping = new HashMap<String, TexturePackTextureRegion>();

	public TexturePackTextureRegionLibrary(final String pName) {
		this.mName = pName;
	}

	void put(final TexturePackTextureRegion pTexturePackTextureRegion) {
		this.mIDMapping.put(pTexturePackTextureRegion.getId(), pTexturePackTextureRegion);
		this.mSourceMapping.put(pTexturePackTextureRegion.getSource(), pTexturePackTextureRegion);
	}

	public TexturePackTextureRegion get(final int pID) {
		final TexturePackTextureRegion region = this.mIDMapping.get(pID);
		if (region == null) {
			// The warning comes only from this stub; AndEngine's library returns null without
			// logging.
			Log.w("AndEngine", "Texture pack '" + this.mName + "' has no region with id " + pID);
		}
		return region;
	}

	public TexturePackTextureRegion get(final String pSource) {
		final TexturePackTextureRegion region = this.mSourceMapping.get(pSource);
		if (region == null) {
			Log.w("AndEngine", "Texture pack '" + this.mName + "' has no region with src '" + pSource + "'");
		}
		return region;
	}

	public int size() {
		return this.mIDMapping.size();
	}
}
