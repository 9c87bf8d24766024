/* Stand-in for AndEngine GLES2's MusicManager: the master volume and a plain list of the musics created for the engine. */
package org.andengine.audio.music;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
	private final ArrayList<Music> mMusics = new ArrayList<Music>();

	private float mMasterVolume = 1.0f;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		// Only stored; no music is told, unlike AndEngine, which notifies each of its entities.
		this.mMasterVolume = pMasterVolume;
	}

	public void add(final Music pMusic) {
		this.mMusics.add(pMusic);
	}

}
