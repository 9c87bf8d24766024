/*
 * Ties one lever to the rectangle walls built from the lever's data. Each moveWall call alternates
 * direction. The first moves every wall forward and rotates the lever to target. The next moves
 * every wall backward and rotates the lever to source, and so on.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.gamescene.data.LeverData;
import com.hs.android.games.melonbounce.gamescene.data.RectangleWallData;

import java.util.ArrayList;

public class MovingWallMgr {

	public  ArrayList<RectangleWall> movingWalls;

	public Lever lever;
	boolean willMoveToTarget;
	LeverData leverData;
	public MovingWallMgr(LeverData lData) {

		lever = new Lever(lData);
		movingWalls = new ArrayList<RectangleWall>();
		
		for (RectangleWallData rectangleWallData : lData.getLeverWallsData()) {
			RectangleWall wall = new RectangleWall(rectangleWallData);
			movingWalls.add(wall);
		}
		willMoveToTarget = true;
	}

	public void moveWall() {

		if(willMoveToTarget)
		{
			for (RectangleWall wall : movingWalls) {
				wall.moveForward();
			}
			lever.rotateToTarget();
			willMoveToTarget = false;
		}
		else
		{
			for (RectangleWall wall : movingWalls) {
				wall.moveBackward();
			}
			lever.rotateToSource();
			willMoveToTarget = true;
		}
		


	}
}
