/*
 * Deferred removal of one system cannon ball. run can play the scene's ball explosion at the
 * ball's sprite, passing the tag of the tank that fired it, and then returns the ball to the
 * system cannon's pool. It does nothing when the ball or that pool is null.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.GameScene;

public class DestroyableSystemCannonBall implements Runnable
{
	private CannonBall cannonBall;
	private boolean showPartciles;
	private int cannonBallFiringTankTag;
	private SystemCannon systemCannon;
	
	public DestroyableSystemCannonBall( CannonBall pCannonBall, boolean pShowPartciles, int firingTankTag, SystemCannon pSystemCannon ) {
		cannonBall = pCannonBall;
		showPartciles = pShowPartciles;
		cannonBallFiringTankTag = firingTankTag;
		systemCannon = pSystemCannon;
	}
	
	@Override
	public void run() {
		if( cannonBall != null && systemCannon.systemCannonPool != null ) {
			if( showPartciles ) {
				GameScene.gameScene.systemBallExplosion( cannonBall.getCannonBallSprite(), cannonBallFiringTankTag );
			}
			systemCannon.systemCannonPool.recyclePoolItem( cannonBall );
		}
	}
}
