/* Stand-in for AndEngine GLES2's Sound: keeps its play state, volume and looping; plays nothing. */
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	Sound(final String pAssetPath) {
		super(pAssetPath);
	}
}
