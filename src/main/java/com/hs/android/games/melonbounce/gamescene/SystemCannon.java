/*
 * Builds an automatic cannon that fires pooled cannon balls at a fixed interval along a configured
 * angle. It uses two sprites: a hidden SystemCannonSprite that carries the physics body, the fire
 * animation and the timers, and a visible AnimatedSprite that plays a 20-frame shot animation. The
 * constructor sets up the body before its user data, and that user data before the first shot.
 * fire() sets the launch point, then takes a ball from SystemCannonPool, which reads that point
 * and the cannon's tag. It then aims the ball at the target sprite, which setTarget places on a
 * circle around the cannon. remove() releases every tracked ball and flags the body for deletion.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;
import android.util.FloatMath;
import android.util.SparseArray;

import com.badlogic.gdx.math.Vector2;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.HSAnimUtility;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.Utility;
import com.hs.android.games.melonbounce.gamescene.data.SystemCannonData;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;

public class SystemCannon extends Cannon {
	/**
	 * Shared by every instance and incremented once per constructor, so the first cannon gets tag
	 * 3, the next 4, and so on.
	 */
	static int tagValue = 2;

	/**
	 * Live balls keyed by their sprite tag; a ball whose tag is already present replaces the
	 * earlier entry.
	 */
	SparseArray<CannonBall> systemCannonBalls = new SparseArray<CannonBall>();
	SystemCannonPool systemCannonPool;

	AnimatedSprite systemCannonSprite;
	private int totalFrames = 20;
	SystemCannonData mSystemCannonData;

	public Constants.ObjectType cannonBallType;

	public SystemCannon(SystemCannonData pSystemCannonData) {
		super(pSystemCannonData);

		tagValue++;
		mSystemCannonData = pSystemCannonData;
		// If tankType matches neither value, cannonBallType stays null and the pool passes null to
		// each CannonBall.
		if (mSystemCannonData.tankType.equalsIgnoreCase("NEGATIVE"))
			cannonBallType = Constants.ObjectType.CANNONBALL_SYSTEM_SPIKED;
		else if (mSystemCannonData.tankType.equalsIgnoreCase("POSITIVE"))
			cannonBallType = Constants.ObjectType.CANNONBALL_SYSTEM_NON_SPIKED;

		setCannonSprite(new SystemCannonSprite(mSystemCannonData.x,
				mSystemCannonData.y, mSystemCannonData.cannonTextureRegion,
				this));

		// The visible cannon is this separate animated sprite, rotated to fireAngle, while the
		// physics sprite below is hidden.
		systemCannonSprite = HSAnimUtility.getAnimatedSprite(
				mSystemCannonData.cannonImageName, totalFrames,
				mSystemCannonData.cannonTexPack);
		systemCannonSprite.setPosition(mSystemCannonData.x, mSystemCannonData.y);
		systemCannonSprite.setRotation(mSystemCannonData.fireAngle);
		GameScene.gameScene.gameLayer.attachChild(systemCannonSprite);

		getCannonSprite().setVisible(false);
		cannonSprite.attachChild(fireAnimSprite);

		PhysicsWorld physicsWorld = GameScene.gameScene.getPhysicsWorld();
		setCannonBody(GameActivity.activity.systemShapeLibrary.createBody(
				"posTank_00", cannonSprite, physicsWorld));

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(
				cannonSprite, body, true, true));

		// Keeps the hidden sprite updating, because the delay modifier and the firing timer are
		// registered on it.
		getCannonSprite().setIgnoreUpdate(false);

		systemCannonPool = new SystemCannonPool(GameActivity.activity.getEngine(),
				GameScene.gameScene.getPhysicsWorld(),
				mSystemCannonData.cannonBallTextureRegion);
		// The pool reads back through this reference when it allocates and places balls, so it
		// must be set before the first fire().
		systemCannonPool.systemCannon = this;

		PointF targetPoint = new PointF();
		// The starting point only matters for Target's constructor; setTarget below moves the
		// target sprite again.
		targetPoint.x = cannonSprite.getX() + cannonSprite.getWidth() * 2;
		targetPoint.y = cannonSprite.getY() + cannonSprite.getHeight() / 2;
		if (mSystemCannonData.targetTextureRegion != null) {
			setTargetObject(new Target(targetPoint,
					mSystemCannonData.targetTextureRegion));
		} 
		
		setTarget(mSystemCannonData.fireAngle);
		

		// With a delay, the repeating timer starts only when the DelayModifier finishes. The first
		// shot then comes after initialDelay + fireInterval seconds, otherwise after fireInterval.
		if (mSystemCannonData.initialDelay > 0) {
			IEntityModifier.IEntityModifierListener fireAfterInitialDelay = new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(
						IModifier<IEntity> pModifier, IEntity pItem) {

				}

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					regularFire();
				}
			};

			getCannonSprite().registerEntityModifier(
					new DelayModifier(mSystemCannonData.initialDelay,
							fireAfterInitialDelay));
		} else {
			regularFire();
		}

		// Runs after the firing setup, but before any shot can happen, since every shot waits for
		// a later timer tick; the pool needs the tag stored here when it allocates a ball.
		addUserData();
	}

	private void regularFire() {

		// Repeating timer, so fire() runs every fireInterval seconds for as long as the sprite is
		// updated.
		getCannonSprite().registerUpdateHandler(
				new TimerHandler(mSystemCannonData.fireInterval, true,
						new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								fire();
							}
						}));
	}

	private void addUserData() {
		UserData userData = new UserData();
		userData.setObjectType(Constants.ObjectType.SYSTEM_CANNON);

		userData.setTag(tagValue);
		body.setUserData(userData);
	}

	public boolean fire() {

		// Must run before obtainPoolItem, because the pool reads cannonBallInitialPoint both when
		// allocating and in its update-thread placement.
		super.setCannonBallInitialPoint();
		CannonBall cannonBall = systemCannonPool.obtainPoolItem();
		// Balls are reused from the pool, so the bounce count carried over from the last flight is
		// cleared.
		cannonBall.bounceCount = 0;
		cannonBall.getBody().setLinearVelocity(cannonBallVelocity());
		systemCannonBalls.put(cannonBall.getTag(), cannonBall);
		showFireSmoke();
		if (mSystemCannonData.soundToPlay)
			Utility.playSound(GameActivity.activity.system_tank_firing_sound);
		pushBackOnFire(cannonBall);

		// Plays the visible sprite's frames once at 75 ms each, without looping.
		systemCannonSprite.animate(75, false);
		// Always reports success.
		return true;
	}

	/**
	 * Places the target sprite's center at distance width/2 + 100 from the cannon center along the
	 * given angle in degrees. For example, a width of 60 and an angle of 0 put it 130 pixels to
	 * the right of center.
	 */
	public void setTarget(float angleToRotate) {
		PointF targetPoint = new PointF();
		PointF cannonSpriteCenterPoint = new PointF();
		cannonSpriteCenterPoint.x = getCannonSprite().getX() + getCannonSprite().getWidth() / 2;
		cannonSpriteCenterPoint.y = getCannonSprite().getY()
				+ getCannonSprite().getHeight() / 2;
		targetPoint.x = cannonSpriteCenterPoint.x
				+(getCannonSprite().getWidth() / 2+100) * FloatMath.cos(MathUtils.degToRad(angleToRotate));
		targetPoint.y = cannonSpriteCenterPoint.y 
				+ (getCannonSprite().getWidth() / 2+100) * FloatMath.sin(MathUtils.degToRad(angleToRotate));
		
		// Subtracting half the target size turns the computed center into the sprite's top-left
		// position.
		targetObject.getTargetSprite().setPosition(
				targetPoint.x - targetObject.getTargetSprite().getWidth() / 2,
                targetPoint.y - targetObject.getTargetSprite().getHeight() / 2);
		setRotation();		
	}

	public Vector2 cannonBallVelocity() {
		// Constant speed of 4, or 6 on large devices, whatever the distance to the target.
		int initVel = 4;
		if (GameActivity.isLargedevice)
			initVel=6;
		PointF p1 = new PointF(getCannonSprite().getX() + getCannonSprite().getWidth() / 2,
				getCannonSprite().getY() + getCannonSprite().getHeight() / 2);
		PointF p2 = new PointF(getTargetSprite().getX() + getTargetSprite().getWidth() / 2, getTargetSprite()
				.getY() + getTargetSprite().getHeight() / 2);
		// The direction runs from the cannon center to the target center. With the target straight
		// to the right, the angle is 0 and the velocity is (4, 0), or (6, 0) on large devices.
		float angleInRadian = (float) Math.atan2(p2.y - p1.y, p2.x - p1.x);

		float velocityX = initVel * FloatMath.cos(angleInRadian);
		float velocityY = initVel * FloatMath.sin(angleInRadian);
		return new Vector2(velocityX, velocityY);
	}

	/**
	 * Walks the balls from the last index down, so removing one shifts none still to visit.
	 */
	public void remove() {
		for (int i = systemCannonBalls.size() - 1; i >= 0; i--) {
			int key = systemCannonBalls.keyAt(i);
			CannonBall cannonBall = systemCannonBalls.valueAt(i);

			// The ball removes itself first, then its entry is dropped from the map.
			cannonBall.remove();
			systemCannonBalls.remove(key);
		}
		// After this point there is no pool to obtain balls from.
		systemCannonPool = null;

		((UserData) body.getUserData()).setReadyForDeletion(true);
	}
}
