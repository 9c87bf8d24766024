/* Stand-in for AndEngine GLES2's IEaseFunction: maps elapsed time to the share (0..1) of a modifier's change. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	public float getPercentage(final float pSecondsElapsed, final float pDuration);
}
