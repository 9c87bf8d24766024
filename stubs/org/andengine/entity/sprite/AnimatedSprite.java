/* Stand-in for AndEngine GLES2's AnimatedSprite: a TiledSprite that steps through all its tiles, each
 * shown for the given milliseconds, as its updates run. A loop count of 0 plays the tiles once, n plays
 * them n + 1 times, and looping plays them for ever. The listener hears the start (on the first update),
 * each frame change, each finished loop and the end (the last tile stays shown). */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.time.TimeConstants;

/**
 * Only evenly timed animations over all tiles exist here; the engine's overloads with per-frame
 * durations or a chosen list of frames, and stopAnimation with a tile index, are absent.
 */
public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private boolean mAnimationStartedFired;
	private long mFrameDurationInNanoseconds;
	private long mAnimationProgressInNanoseconds;
	private int mFrameCount;
	private int mCurrentFrameIndex;
	private int mInitialLoopCount;
	private int mRemainingLoopCount;
	private IAnimationListener mAnimationListener;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		this.animate(pFrameDurationEach, pLoop, null);
	}

	public void animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public void animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurationInNanoseconds = Math.max(1, pFrameDurationEach * TimeConstants.NANOSECONDS_PER_MILLISECOND);
		this.mFrameCount = this.getTileCount();
		this.mInitialLoopCount = pLoopCount;
		this.mRemainingLoopCount = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mAnimationProgressInNanoseconds = 0;
		this.mCurrentFrameIndex = 0;
		this.setCurrentTileIndex(0);
		this.mAnimationStartedFired = false;
		this.mAnimationRunning = this.mFrameCount > 0;
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if(!this.mAnimationRunning) {
			return;
		}
		final IAnimationListener listener = this.mAnimationListener;
		if(!this.mAnimationStartedFired) {
			this.mAnimationStartedFired = true;
			if(listener != null) {
				listener.onAnimationStarted(this, this.mInitialLoopCount);
			}
		}
		this.mAnimationProgressInNanoseconds += (long) (pSecondsElapsed * TimeConstants.NANOSECONDS_PER_SECOND);
		final long animationDuration = this.mFrameDurationInNanoseconds * this.mFrameCount;
		while(this.mAnimationProgressInNanoseconds >= animationDuration) {
			this.mAnimationProgressInNanoseconds -= animationDuration;
			if(this.mInitialLoopCount != LOOP_CONTINUOUS) {
				this.mRemainingLoopCount--;
				if(this.mRemainingLoopCount < 0) {
					this.mAnimationRunning = false;
					this.showFrame(this.mFrameCount - 1);
					if(listener != null) {
						listener.onAnimationFinished(this);
					}
					return;
				}
			}
			if(listener != null) {
				listener.onAnimationLoopFinished(this, this.mRemainingLoopCount, this.mInitialLoopCount);
			}
		}
		this.showFrame((int) (this.mAnimationProgressInNanoseconds / this.mFrameDurationInNanoseconds));
	}

	private void showFrame(final int pFrameIndex) {
		if(pFrameIndex != this.mCurrentFrameIndex) {
			final int oldFrameIndex = this.mCurrentFrameIndex;
			this.mCurrentFrameIndex = pFrameIndex;
			this.setCurrentTileIndex(pFrameIndex);
			if(this.mAnimationListener != null) {
				this.mAnimationListener.onAnimationFrameChanged(this, oldFrameIndex, pFrameIndex);
			}
		}
	}

	public static interface IAnimationListener {
		public void onAnimationStarted(final AnimatedSprite pAnimatedSprite, final int pInitialLoopCount);

		public void onAnimationFrameChanged(final AnimatedSprite pAnimatedSprite, final int pOldFrameIndex, final int pNewFrameIndex);

		public void onAnimationLoopFinished(final AnimatedSprite pAnimatedSprite, final int pRemainingLoopCount, final int pInitialLoopCount);

		public void onAnimationFinished(final AnimatedSprite pAnimatedSprite);
	}
}
