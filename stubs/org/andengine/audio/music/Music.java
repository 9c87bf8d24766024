/* Stand-in for AndEngine GLES2's Music: keeps its play state, volume and looping; plays nothing. */
package org.andengine.audio.music;

import org.andengine.audio.BaseAudioEntity;

public class Music extends BaseAudioEntity {
	Music(final String pAssetPath) {
		super(pAssetPath);
	}
}
