/*
 * Pools the player's cannon balls so shots reuse bodies and sprites. A new ball is built from the
 * owning cannon's current start point, texture, sprites and power, attached to the arrow control
 * layer and tied to its body by a connector. Recycling parks the body off-screen, turns it off and
 * hides the sprite; obtaining moves it to the cannon's start point and turns it back on.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.badlogic.gdx.math.Vector2;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameScene;

import org.andengine.engine.Engine;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.adt.pool.GenericPool;

public class PlayerCannonPool extends GenericPool<CannonBall> {

	/**
	 * Must be set before the first obtain, as allocation and placement both read it.
	 */
	public PlayerCannon playerCannon;

	public PlayerCannonPool(Engine pEngine, PhysicsWorld pPhysicsWorld) {
	}

	@Override
	protected CannonBall onAllocatePoolItem() {
		CannonBall baseObject;
		baseObject = new CannonBall(playerCannon.cannonBallInitialPoint,
				playerCannon.cannonBallTextureRegion,
				playerCannon.getCannonSprite(), playerCannon.getTargetSprite(),
				playerCannon.power, Constants.ObjectType.CANNONBALL_PLAYER, 1);
		GameScene.gameScene.arrowControlLayer.attachChild(baseObject
				.getCannonBallSprite());

		PhysicsWorld world = GameScene.gameScene.getPhysicsWorld();

		world.registerPhysicsConnector(new PhysicsConnector(baseObject

		.getCannonBallSprite(), baseObject.getBody(), true, true));
		return baseObject;
		
	}

	@Override
	protected void onHandleRecycleItem(CannonBall baseObject) {
		// (-200, -200) px becomes (-6.25, -6.25) m, which keeps the parked, inactive body away
		// from the play area.
		Vector2 vect = new Vector2(-200,-200);
		// pixels to meters (1/32)
		baseObject.getBody().setTransform(
				vect.scl(0.03125f), 0);
		// Resets the sprite before it is hidden, so it comes back without its old state.
		baseObject.getCannonBallSprite().reset();

		baseObject.getBody().setActive(false);
		baseObject.getCannonBallSprite().setVisible(false);
		baseObject.getCannonBallSprite().setAlpha(0);

	}

	@Override
	protected void onHandleObtainItem(CannonBall baseObject) {

		// The body is moved in metres and the sprite in pixels, so both begin at the same start
		// point before the ball is shot.
		Vector2 vect = new Vector2(playerCannon.cannonBallInitialPoint.x,playerCannon.cannonBallInitialPoint.y);
		// pixels to meters (1/32)
		baseObject.getBody().setTransform(
				vect.scl(0.03125f), 0);
		baseObject.getCannonBallSprite().setPosition(playerCannon.cannonBallInitialPoint.x,playerCannon.cannonBallInitialPoint.y);

		baseObject.getBody().setActive(true);
		baseObject.getCannonBallSprite().setVisible(true);
		baseObject.getCannonBallSprite().setAlpha(1f);
		
	}
}
