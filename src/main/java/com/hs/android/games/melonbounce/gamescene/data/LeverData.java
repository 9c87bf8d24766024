package com.hs.android.games.melonbounce.gamescene.data;

import android.graphics.PointF;

import java.util.ArrayList;

/**
 * Lever data
 * 
 */
public class LeverData {

	/**
	 * Angle and movement time default to 0 until they are set.
	 */
	float leverAngle, movementTime;
	/**
	 * This list is public and may be null until it is set, because no list is created here.
	 */
	public ArrayList<RectangleWallData> leverWallsData;
	PointF leverPosition;

	public PointF getLeverPosition() {
		return leverPosition;
	}

	/**
	 * Keeps the given PointF by reference, and since PointF is mutable, a later change by the
	 * caller moves the lever.
	 */
	public void setLeverPosition(PointF leverPosition) {
		this.leverPosition = leverPosition;
	}

	/**
	 * @return the leverAngle
	 */
	public float getLeverAngle() {
		return leverAngle;
	}

	/**
	 * @param leverAngle
	 *            the leverAngle to set
	 */
	public void setLeverAngle(float leverAngle) {
		this.leverAngle = leverAngle;
	}

	
	
	/**
	 * @return the movementTime
	 */
	public float getMovementTime() {
		return movementTime;
	}

	/**
	 * @param movementTime
	 *            the movementTime to set
	 */
	public void setMovementTime(float movementTime) {
		this.movementTime = movementTime;
	}

	/**
	 * @return the leverWallsData
	 */
	public ArrayList<RectangleWallData> getLeverWallsData() {
		return leverWallsData;
	}

	/**
	 * @param leverWallsData
	 *            the leverWallsData to set
	 */
	public void setLeverWallsData(ArrayList<RectangleWallData> leverWallsData) {
		this.leverWallsData = leverWallsData;
	}

}
