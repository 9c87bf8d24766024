/* Stand-in for AndEngine GLES2's MathUtils: the math helpers the game calls. */
package org.andengine.util.math;

public final class MathUtils {
	private MathUtils() {
	}

	public static float degToRad(final float pDegree) {
		return (float) (pDegree * Math.PI / 180.0);
	}

	public static float radToDeg(final float pRad) {
		return (float) (pRad * 180.0 / Math.PI);
	}

	public static float distance(final float pX1, final float pY1, final float pX2, final float pY2) {
		final float dX = pX2 - pX1;
		final float dY = pY2 - pY1;
		return (float) Math.sqrt(dX * dX + dY * dY);
	}

	/** Writes the running sums of pValues, each multiplied by pFactor, into pTargetValues. */
	public static void arraySumInto(final long[] pValues, final long[] pTargetValues, final long pFactor) {
		long sum = 0;
		for(int i = 0; i < pValues.length; i++) {
			sum += pValues[i] * pFactor;
			pTargetValues[i] = sum;
		}
	}
}
