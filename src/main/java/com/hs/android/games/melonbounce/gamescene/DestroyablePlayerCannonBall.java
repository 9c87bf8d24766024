/*
 * When the player cannon still holds a ball, plays the food explosion and destroys that ball;
 * otherwise does nothing.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.GameScene;

public class DestroyablePlayerCannonBall implements Runnable {

	@Override
	public void run() {
		GameScene gameScene = GameScene.gameScene;
		if(gameScene.getPlayerCannon().getCannonBallObject()!= null) {
			gameScene.playFoodExplosion();
			gameScene.getPlayerCannon().destroyCannonBall();
		}
		
	}
}
