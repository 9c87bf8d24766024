/* Stand-in for AndEngine GLES2's SoundFactory: checks that the asset opens (IOException when missing) and makes a Sound for it. */
package org.andengine.audio.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class SoundFactory {
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(pAssetPath);
		in.close();
		final Sound sound = new Sound(pAssetPath);
		pSoundManager.add(sound);
		return sound;
	}
}
