/* Stand-in for AndEngine GLES2's ClickDetector: fed touches, it reports a click to its listener when a
 * pointer goes up at most 200 ms (event time) after it went down. */
package org.andengine.input.touch.detector;

import org.andengine.input.touch.TouchEvent;

public class ClickDetector {
	/**
	 * Fixed at 200 ms in this stub, whereas AndEngine's detector lets a constructor argument or
	 * setter change this limit.
	 */
	private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS = 200;

	private final IClickDetectorListener mClickDetectorListener;
	private boolean mEnabled = true;
	private int mPointerID = -1;
	private long mDownTimeMilliseconds = Long.MIN_VALUE;

	public ClickDetector(final IClickDetectorListener pClickDetectorListener) {
		this.mClickDetectorListener = pClickDetectorListener;
	}

	public void setEnabled(final boolean pEnabled) {
		this.mEnabled = pEnabled;
	}

	public boolean onTouchEvent(final TouchEvent pSceneTouchEvent) {
		if(!this.mEnabled) {
			return false;
		}
		switch(pSceneTouchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				this.mPointerID = pSceneTouchEvent.getPointerID();
				this.mDownTimeMilliseconds = pSceneTouchEvent.getMotionEvent().getEventTime();
				return true;
			case TouchEvent.ACTION_UP:
			case TouchEvent.ACTION_CANCEL:
				if(this.mPointerID != pSceneTouchEvent.getPointerID() || this.mDownTimeMilliseconds == Long.MIN_VALUE) {
					return false;
				}
				final long clickTime = pSceneTouchEvent.getMotionEvent().getEventTime() - this.mDownTimeMilliseconds;
				this.mPointerID = -1;
				this.mDownTimeMilliseconds = Long.MIN_VALUE;
				if(clickTime <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS) {
					this.mClickDetectorListener.onClick(this, pSceneTouchEvent.getPointerID(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	public static interface IClickDetectorListener {
		public void onClick(final ClickDetector pClickDetector, final int pPointerID, final float pSceneX, final float pSceneY);
	}
}
