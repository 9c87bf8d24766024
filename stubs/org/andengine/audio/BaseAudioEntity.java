/* Stand-in for AndEngine GLES2's BaseAudioEntity: the play state, volume and looping shared by Music and Sound; plays nothing. */
package org.andengine.audio;

public abstract class BaseAudioEntity {
	private final String mAssetPath;
	private boolean mPlaying;
	private boolean mLooping;
	private float mVolume = 1.0f;

	protected BaseAudioEntity(final String pAssetPath) {
		this.mAssetPath = pAssetPath;
	}

	/** The asset the entity was created from. */

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	public void resume() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public float getVolume() {
		return this.mVolume;
	}
}
