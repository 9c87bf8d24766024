/* Stand-in for AndEngine GLES2's SoundManager: the master volume and a plain list of the sounds created for the engine. */
package org.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

public class SoundManager {
	private final ArrayList<Sound> mSounds = new ArrayList<Sound>();

	private float mMasterVolume = 1.0f;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	public void setMasterVolume(final float pMasterVolume) {
		// Only stored; no sound is told, unlike AndEngine, which notifies each of its entities.
		this.mMasterVolume = pMasterVolume;
	}

	public void add(final Sound pSound) {
		this.mSounds.add(pSound);
	}

}
