/* Stand-in for AndEngine GLES2's TouchEvent: one touch in scene coordinates, with its action (the
 * android MotionEvent action values) and pointer id. When made without a MotionEvent (as the launcher
 * and tests do), getMotionEvent() makes a matching one at the point, timed when it is first asked for. */
package org.andengine.input.touch;

import android.os.SystemClock;
import android.view.MotionEvent;

public class TouchEvent {
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;
	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_OUTSIDE = MotionEvent.ACTION_OUTSIDE;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;

	private final float mX;
	private final float mY;
	private final int mAction;
	private final int mPointerID;
	private MotionEvent mMotionEvent;

	private TouchEvent(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		this.mX = pX;
		this.mY = pY;
		this.mAction = pAction;
		this.mPointerID = pPointerID;
		this.mMotionEvent = pMotionEvent;
	}

	public static TouchEvent obtain(final float pX, final float pY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		// This stub always makes a new instance, while AndEngine's obtain() takes one from a pool
		// that recycle() gives it back to.
		return new TouchEvent(pX, pY, pAction, pPointerID, pMotionEvent);
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public int getAction() {
		return this.mAction;
	}

	public int getPointerID() {
		return this.mPointerID;
	}

	public boolean isActionDown() {
		return this.mAction == ACTION_DOWN;
	}

	public boolean isActionUp() {
		return this.mAction == ACTION_UP;
	}

	public boolean isActionMove() {
		return this.mAction == ACTION_MOVE;
	}

	public MotionEvent getMotionEvent() {
		if(this.mMotionEvent == null) {
			final long time = SystemClock.uptimeMillis();
			this.mMotionEvent = MotionEvent.obtain(time, time, this.mAction, this.mX, this.mY, 0);
		}
		return this.mMotionEvent;
	}
}
