/*
 * Steps a tiled sprite through a range of tiles over time, either looping forever or for a set
 * count, and with counted loops optionally reversing direction at each loop end. Every animate
 * overload funnels into the six-argument version, which checks the range, stores cumulative frame
 * end times and starts the clock. onManagedUpdate then advances that clock each engine frame and
 * picks the tile via calculateCurrentFrameIndex. It also counts the loops and notifies the
 * listener once they run out.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.GameActivity;

import java.util.Arrays;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.math.MathUtils;
import org.andengine.util.time.TimeConstants;

public class CustomAnimatedSprite extends TiledSprite implements TimeConstants {
	// ===========================================================
	// Constants
	// ===========================================================

	private final static int LOOP_CONTINUOUS = -1;

	// ===========================================================
	// Fields
	// ===========================================================
	protected boolean isAnimationReverseable;

	/**
	 * Number of tiles in the current range; the frame-end array may be longer from an earlier
	 * call, so loops use this rather than its length.
	 */
	private int mFrameCount;
	/**
	 * Total loop length and time into the current loop, both in nanoseconds.
	 */
	private long mAnimationDuration;
	private long mAnimationProgress;
	/**
	 * Loop count as requested, where -1 means forever; it is kept so that continuous play can
	 * still be told from counted play after mLoopCount has been decremented.
	 */
	private int mInitialLoopCount;
	private int mLoopCount;

	private long[] mFrameEndsInNanoseconds;
	private boolean mAnimationRunning;
	private IAnimationListener mAnimationListener;
	private int mFirstTileIndex;
	private int mLastTileIndex;
	/**
	 * 1 when tiles are walked upward from mFirstTileIndex, -1 when walked downward.
	 */
	private int mAnimationDirection;

	// ===========================================================
	// Constructors
	// ===========================================================

	public CustomAnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion,GameActivity.activity.getVertexBufferObjectManager());
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if(this.mAnimationRunning) {
			// Seconds become nanoseconds to match the stored frame end times.
			final long nanoSecondsElapsed = (long) (pSecondsElapsed * NANOSECONDS_PER_SECOND);
			this.mAnimationProgress += nanoSecondsElapsed;

			if(this.mAnimationProgress > this.mAnimationDuration) {
				// Wraps the clock back into the loop; the counter drops by one for each update in
				// which a wrap happens.
				this.mAnimationProgress %= this.mAnimationDuration;

				if(this.mInitialLoopCount != LOOP_CONTINUOUS) {
					this.mLoopCount--;
					
					// The flag is this sprite's own, set by its latest animate call.
					if(isAnimationReverseable){
						// Flipping the direction and swapping the ends plays the range back the
						// other way, e.g. tiles 0..2 then show 2, 1, 0. Frame timing is not
						// reversed, so the nth frame keeps the nth duration. Continuous loops
						// never reach this branch.
						this.mAnimationDirection *= -1;
						final int temp = this.mFirstTileIndex;
						this.mFirstTileIndex = this.mLastTileIndex;
						this.mLastTileIndex = temp;
					}
				}
			}

			// A count of 0 plays once: the first wrap drops it to -1 and play ends here, so a
			// count of n gives n+1 passes. The listener fires once, and the last tile set stays
			// shown.
			if(this.mInitialLoopCount != LOOP_CONTINUOUS && this.mLoopCount < 0) {
				this.mAnimationRunning = false;

				if(this.mAnimationListener != null) {
					this.mAnimationListener.onAnimationEnd(this);
				}
			} else {
				final int currentFrameIndex = this.calculateCurrentFrameIndex();
				// The frame index carries the direction's sign, so with direction -1 this walks
				// down from the first tile.
				setCurrentTileIndex(this.mFirstTileIndex + currentFrameIndex);
			}
		}
	}



	// ===========================================================
	// Methods
	// ===========================================================

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	public void stopAnimation(final int pTileIndex) {
		this.mAnimationRunning = false;
		// Stops and shows the given tile without calling the listener.
		setCurrentTileIndex(pTileIndex);
	}

	/**
	 * Returns the first frame whose cumulative end lies past the current progress, e.g. ends of
	 * 100, 200 and 300 ms at 150 ms give frame 1. Progress equal to the total falls through to the
	 * last frame.
	 */
	private int calculateCurrentFrameIndex() {
		final long animationProgress = this.mAnimationProgress;
		final long[] frameEnds = this.mFrameEndsInNanoseconds;
		final int frameCount = this.mFrameCount;
		for(int frameIndex = 0; frameIndex < frameCount; frameIndex++) {
			if(frameEnds[frameIndex] > animationProgress) {
				return this.mAnimationDirection * frameIndex;
			}
		}
		return this.mAnimationDirection * (frameCount - 1);
	}



	public CustomAnimatedSprite animate(final long pFrameDurationEach) {
		return this.animate(pFrameDurationEach, true);
	}

	public CustomAnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop) {
		// true maps to LOOP_CONTINUOUS, and false to 0, which plays once.
		return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public CustomAnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount) {
		return this.animate(pFrameDurationEach, pLoopCount, null);
	}


	public CustomAnimatedSprite animate(final long pFrameDurationEach, final boolean pLoop, final IAnimationListener pAnimationListener) {
		return this.animate(pFrameDurationEach, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public CustomAnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount, final IAnimationListener pAnimationListener) {
		// Gives one equal duration per tile, so the array length matches the full tile range that
		// is checked later.
		final long[] frameDurations = new long[this.getTiledTextureRegion().getTileCount()];
		Arrays.fill(frameDurations, pFrameDurationEach);
		return this.animate(frameDurations, pLoopCount, pAnimationListener);
	}



	public CustomAnimatedSprite animate(final long[] pFrameDurations) {
		return this.animate(pFrameDurations, true);
	}

	public CustomAnimatedSprite animate(final long[] pFrameDurations, final boolean pLoop) {
		return this.animate(pFrameDurations, pLoop ? LOOP_CONTINUOUS : 0, null);
	}

	public CustomAnimatedSprite animate(final long[] pFrameDurations, final int pLoopCount) {
		return this.animate(pFrameDurations, pLoopCount, null);
	}

	public CustomAnimatedSprite animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
		return this.animate(pFrameDurations, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	public CustomAnimatedSprite animate(final long[] pFrameDurations, final int pLoopCount, final IAnimationListener pAnimationListener) {
		// Plays every tile from 0 upward and keeps the sprite's current reverse setting.
		return this.animate(pFrameDurations, 0, this.getTiledTextureRegion().getTileCount() - 1, pLoopCount, pAnimationListener,isAnimationReverseable);
	}

	public CustomAnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final boolean pLoop) {
		return this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoop ? LOOP_CONTINUOUS : 0, null,isAnimationReverseable);
	}

	public CustomAnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		return this.animate(pFrameDurations, pFirstTileIndex, pLastTileIndex, pLoopCount, null,isAnimationReverseable);
	}

	public CustomAnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount, final IAnimationListener pAnimationListener,boolean isAnimationReverseable) {
		// A one-tile range has nothing to step through, so the full-range overloads need a region
		// of at least two tiles.
		if(pLastTileIndex == pFirstTileIndex) {
			throw new IllegalArgumentException("An animation needs at least two tiles to animate between.");
		}
		// Inclusive count in either direction, e.g. tiles 4 down to 1 give 4 frames.
		final int frameCount = Math.abs(pLastTileIndex - pFirstTileIndex) + 1;



		if(pFrameDurations.length != frameCount) {
			throw new IllegalArgumentException("pFrameDurations must have the same length as pFirstTileIndex to pLastTileIndex.");
		}

		this.mFrameCount = frameCount;

		this.mAnimationDirection = pLastTileIndex > pFirstTileIndex ? 1 : -1;

		this.mAnimationListener = pAnimationListener;

		this.mInitialLoopCount = pLoopCount;
		this.mLoopCount = pLoopCount;
		this.mFirstTileIndex = pFirstTileIndex;
		this.mLastTileIndex = pLastTileIndex;
	
		// Each sprite keeps its own reversing setting.
		this.isAnimationReverseable = isAnimationReverseable;

		if(this.mFrameEndsInNanoseconds == null || this.mFrameCount > this.mFrameEndsInNanoseconds.length) {
			this.mFrameEndsInNanoseconds = new long[this.mFrameCount];
		}
		final long[] frameEndsInNanoseconds = this.mFrameEndsInNanoseconds;
		// Turns the per-frame millisecond durations into running nanosecond totals, so the last
		// entry is the whole loop length.
		MathUtils.arraySumInto(pFrameDurations, frameEndsInNanoseconds, NANOSECONDS_PER_MILLISECOND);											
		this.mAnimationDuration = frameEndsInNanoseconds[this.mFrameCount - 1];

		// Each animate call restarts from the first tile of its range.
		this.mAnimationProgress = 0;
		this.mAnimationRunning = true;

		return this;
	}


	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	public static interface IAnimationListener {
		public void onAnimationEnd(CustomAnimatedSprite pAnimatedSprite);
	}
}
