/* Stand-in for AndEngine GLES2's EaseExponentialInOut: exponential ease-in-out. */
package org.andengine.util.modifier.ease;

public class EaseExponentialInOut implements IEaseFunction {
	private static EaseExponentialInOut INSTANCE;

	private EaseExponentialInOut() {
	}

	public static EaseExponentialInOut getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new EaseExponentialInOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		if(t <= 0) {
			return 0;
		} else if(t >= 1) {
			return 1;
		} else if(t < 0.5f) {
			return 0.5f * (float) Math.pow(2, 10 * (2 * t - 1));
		} else {
			return 0.5f + 0.5f * (1 - (float) Math.pow(2, -10 * (2 * t - 1)));
		}
	}
}
