/*
 * Recycles CannonBall objects for one SystemCannon, which must be assigned to systemCannon before
 * the first obtain. A newly allocated ball takes the cannon's data, a third of its firePower, its
 * ball type and the tag stored in the cannon body's user data. On obtain, a task is queued on the
 * engine's update thread. At that point the task moves the body and sprite to the launch point,
 * attaches the sprite, reconnects it to the body and activates it. Recycling reverses this: the
 * body is parked off-screen, then the sprite is disconnected and detached, and the body is
 * deactivated.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.badlogic.gdx.math.Vector2;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.UserData;

import org.andengine.engine.Engine;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class SystemCannonPool extends GenericPool<CannonBall> {

	public SystemCannon systemCannon;
	private Engine pEngine;
	private PhysicsWorld pPhysicsWorld;

	public SystemCannonPool(Engine pEngine, PhysicsWorld pPhysicsWorld,
			TextureRegion cannonBallImg) {
		this.pEngine = pEngine;
		this.pPhysicsWorld = pPhysicsWorld;
	}

	@Override
	protected CannonBall onAllocatePoolItem() {
		// The cannon's user data must already exist, so balls can only be allocated after
		// SystemCannon.addUserData has run.
		UserData cannonUserData = (UserData) systemCannon.body
				.getUserData();
		int tankTagValue = cannonUserData.getTag();
		CannonBall cannonBall = new CannonBall(
				systemCannon.cannonBallInitialPoint,
				systemCannon.mSystemCannonData.cannonBallTextureRegion,
				systemCannon.getCannonSprite(),
				systemCannon.getTargetSprite(),
				systemCannon.mSystemCannonData.firePower/3,
				systemCannon.cannonBallType, tankTagValue);
		// Copied once at allocation; reused balls keep this value.
		cannonBall.maxBounceCount=systemCannon.mSystemCannonData.maxBounceCount;
		return cannonBall;
	}

	@Override
	protected void onHandleRecycleItem(final CannonBall cannonBall) {
		// Pixel coordinates are converted to meters for setTransform; with the default ratio of
		// 32, (-20, -20) becomes (-0.625, -0.625).
		Vector2 vect = new Vector2(-20, -20);
		cannonBall.getBody().setTransform(vect.scl(1 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), 0);

		final PhysicsConnector ballPhysicsConnector = this.pPhysicsWorld
				.getPhysicsConnectorManager().findPhysicsConnectorByShape(
						cannonBall.getCannonBallSprite());
		// Unregistering stops the connector from moving the sprite from the parked body;
		// onHandleObtainItem registers a new one.
		pPhysicsWorld.unregisterPhysicsConnector(ballPhysicsConnector);
		systemCannon.mSystemCannonData.layerToAddEntity
				.detachChild(cannonBall.getCannonBallSprite());
		cannonBall.getCannonBallSprite().reset();
		cannonBall.getBody().setActive(false);

	}

	@Override
	protected void onHandleObtainItem(final CannonBall cannonBall) {
		// Placement is deferred to the update thread, so it uses the launch point as it stands
		// when the task runs. The velocity set by fire() is applied before that.
		this.pEngine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {

				Vector2 vect = new Vector2(
						systemCannon.cannonBallInitialPoint.x,
						systemCannon.cannonBallInitialPoint.y);
				cannonBall.getBody().setTransform(vect.scl(1 / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), 0);

				cannonBall
						.getCannonBallSprite()
						.setPosition(
								systemCannon.cannonBallInitialPoint.x,
								systemCannon.cannonBallInitialPoint.y);

				cannonBall.getCannonBallSprite().reset();
				systemCannon.mSystemCannonData.layerToAddEntity
						.attachChild(cannonBall.getCannonBallSprite());
				GameScene.gameScene.getPhysicsWorld()
						.registerPhysicsConnector(
								new PhysicsConnector(cannonBall
										.getCannonBallSprite(), cannonBall
										.getBody(), true, true));
				// The body is activated only after it has been moved and reconnected, so it
				// doesn't collide from its parked position.
				cannonBall.getBody().setActive(true);
			}
		});

	}

}
