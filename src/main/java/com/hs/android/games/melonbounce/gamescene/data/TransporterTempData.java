package com.hs.android.games.melonbounce.gamescene.data;

import com.hs.android.games.melonbounce.gamescene.CannonBall;
import com.hs.android.games.melonbounce.gamescene.HSVector;

/**
 * Holds a cannon ball while it is being moved to another well, along with the velocity to give it
 * back afterwards.
 */
public class TransporterTempData {
	public CannonBall cannonBallInTransport;
	/**
	 * The target well number defaults to 0 until it is set.
	 */
	public int toWellNum;
	/**
	 * The velocity is created eagerly, so it is not null unless the setter is given null.
	 */
	public HSVector cannonOriginalVelocity = new HSVector();

	/**
	 * @return the cannonOriginalVelocity
	 */
	public HSVector getCannonOriginalVelocity() {
		return cannonOriginalVelocity;
	}

	/**
	 * @param cannonOriginalVelocity
	 *            the cannonOriginalVelocity to set
	 */
	public void setCannonOriginalVelocity(HSVector cannonOriginalVelocity) {
		this.cannonOriginalVelocity = cannonOriginalVelocity;
	}

	/**
	 * @return the toWellNum
	 */
	public int getToWellNum() {
		return toWellNum;
	}

	/**
	 * @param toWellNum
	 *            the toWellNum to set
	 */
	public void setToWellNum(int toWellNum) {
		this.toWellNum = toWellNum;
	}

	/**
	 * @return the cannonBallInTransport
	 */
	public CannonBall getCannonBallInTransport() {
		return cannonBallInTransport;
	}

	/**
	 * @param cannonBallInTransport
	 *            the cannonBallInTransport to set
	 */
	public void setCannonBallInTransport(CannonBall cannonBallInTransport) {
		this.cannonBallInTransport = cannonBallInTransport;
	}

}
