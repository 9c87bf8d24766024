/* Stand-in for AndEngine GLES2's MusicFactory: checks that the asset opens (IOException when missing) and makes a Music for it. */
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class MusicFactory {
	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		final InputStream in = pContext.getAssets().open(pAssetPath);
		in.close();
		final Music music = new Music(pAssetPath);
		pMusicManager.add(music);
		return music;
	}
}
