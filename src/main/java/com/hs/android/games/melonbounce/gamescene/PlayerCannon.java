/*
 * Runs the cannon the player aims by touch: the touch point places a target sprite, the distance
 * from cannon to target sets the shot power, and the direction to the target sets the ball's
 * velocity. The constructor builds the cannon sprite, two base sprites that follow it, a kinematic
 * Box2D body and a pool of cannon balls that points back to this cannon. The readyForNextFire flag
 * keeps one ball in flight: fire clears it and destroyCannonBall sets it again, recycles the ball
 * and may end the round.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.Utility;
import com.hs.android.games.melonbounce.gamescene.data.PlayerCannonData;
import com.hs.android.games.melonbounce.spritesheets.MelonBounce;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.math.MathUtils;

/*
 * Player cannon is the cannon that is controllable by the user. The target
 * position sets the cannon angle and the firing power.
 */
public class PlayerCannon extends Cannon {
	/**
	 * Gate shared by fire and destroyCannonBall; it is false while a ball is out, so further fire
	 * calls do nothing.
	 */
	public boolean readyForNextFire = true;
	public PlayerCannonPool mPlayerCannonPool;
	public TextureRegion cannonBallTextureRegion;
	/**
	 * Launch speed set by setPower, from 5 to 13, or 10 to 26 on large devices; the pool reads it
	 * when it builds a new ball.
	 */
	float power;
	long touchStartTime;
	GameActivity activity = GameActivity.activity;
	/**
	 * Distance in pixels at which power reaches its maximum; set in the constructor to camera
	 * width minus cannon width.
	 */
	float maxDistanceForPower;
	public Sprite baseImage;
	public Sprite baseFrontImage;

	public PlayerCannon(final PlayerCannonData pPlayerCannonData) {
		super(pPlayerCannonData);

		setCannonSprite(new PlayerCannonSprite(pPlayerCannonData.x,
				pPlayerCannonData.y, pPlayerCannonData.cannonTextureRegion,
				this) {
			// Shifts every placement right by a quarter of the scaled width, which also moves the
			// physics-driven position the connector applies.
			@Override
			public void setPosition(float pX, float pY) {

				super.setPosition(pX + getWidthScaled() * 0.25f, pY);

			}
		});

		// Moves the pivot a quarter of the width left of its default point, so the barrel turns
		// about a point off its centre.
		getCannonSprite().setRotationCenterX(
				getCannonSprite().getRotationCenterX()
						- getCannonSprite().getWidth() * 0.25f);

		baseImage = new Sprite(0, 0, Utility.getTextureRegion(MelonBounce.BASE_ID,
				GameActivity.activity.gameTexture),
				GameActivity.activity.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);

				// Re-centres the base vertically on the cannon and 10% of its own width to the
				// left, every frame, so it follows the moving cannon.
				baseImage.setPosition(
						getCannonSprite().getX() - baseImage.getWidth() * .1f,
						getCannonSprite().getY()
								+ getCannonSprite().getHeight() / 2
								- baseImage.getHeight() / 2);
			}
		};
		// Placed once now as well, so the base is in place before its first update.
		baseImage.setPosition(
				getCannonSprite().getX() - baseImage.getWidth() * .1f,
				getCannonSprite().getY() + getCannonSprite().getHeight() / 2
						- baseImage.getHeight() / 2);

		baseFrontImage = new Sprite(0, 0, Utility.getTextureRegion(MelonBounce.BASE_FRONT_ID,
				GameActivity.activity.gameTexture),
				GameActivity.activity.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);

				baseFrontImage
						.setPosition(
								getCannonSprite().getX()
										- baseFrontImage.getWidth() * .1f,
								getCannonSprite().getY()
										+ getCannonSprite().getHeight() / 2
										- baseFrontImage.getHeight() / 2);

			}
		};
		baseFrontImage
				.setPosition(
						getCannonSprite().getX() - baseFrontImage.getWidth()
								* .1f,
						getCannonSprite().getY()
								+ getCannonSprite().getHeight() / 2
								- baseFrontImage.getHeight() / 2);

		// As a child, the firing animation moves and turns with the cannon sprite.
		cannonSprite.attachChild(fireAnimSprite);

		PhysicsWorld physicsWorld = GameScene.gameScene.getPhysicsWorld();

		// The kinematic body is moved by code, not by gravity or hits; the connector below copies
		// its position and angle back to the sprite.
		setCannonBody((PhysicsFactory.createBoxBody(
				physicsWorld,
				cannonSprite,
				BodyDef.BodyType.KinematicBody,
				fixtureDef)));

		getCannonSprite().setIgnoreUpdate(false);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(cannonSprite,
				body, true, true));
		addUserData();

		// The pool needs the back-reference before its first allocation, because it builds balls
		// from this cannon's fields.
		mPlayerCannonPool = new PlayerCannonPool(GameActivity.activity
				.getEngine(), GameScene.gameScene.getPhysicsWorld());
		mPlayerCannonPool.playerCannon = this;

		maxDistanceForPower = Constants.CAMERA_WIDTH
				- getCannonSprite().getWidth();

	}

	private void addUserData() {
		UserData userData = new UserData();
		userData.setObjectType(Constants.ObjectType.PLAYER_CANNON);
		body.setUserData(userData);
	}

	public void setTarget(TouchEvent pSceneTouchEvent) {
		if (targetObject != null) {
			targetObject.setPosition(pSceneTouchEvent.getX()
					- targetObject.getTargetSprite().getWidth() / 2,
					pSceneTouchEvent.getY()
							- targetObject.getTargetSprite().getHeight() / 2);
			setRotation();
		}
	}

	public void calculatePower() {

		// X comes from the body's centre in metres times the pixel ratio; y from the sprite's
		// vertical centre.
		PointF cannonPoint = new PointF(
				getCannonBody().getWorldCenter().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT, getCannonSprite()
						.getY() + getCannonSprite().getHeight() / 2);
		PointF targetPoint = new PointF(getTargetSprite().getX()
				+ getTargetSprite().getWidth() / 2, getTargetSprite().getY()
				+ getTargetSprite().getHeight() / 2);
		float dist = MathUtils.distance(cannonPoint.x, cannonPoint.y,
				targetPoint.x, targetPoint.y);
		// Clamped to 1 so targets beyond maxDistanceForPower add no power; for example 350 px over
		// a 700 px maximum gives 0.5.
		float powerFactor = dist / maxDistanceForPower;
		if (powerFactor > 1)
			powerFactor = 1;

		setPower(powerFactor);
	}

	public void setPower(float powerFactor) {
		// Cast to int drops the fraction: factor 0.5 gives 9, 0.3 gives 7 (7.4), 1 gives 13,
		// doubled to 26 on large devices.
		power = (int) (5 + (8 * powerFactor));
		if (GameActivity.isLargedevice) {
			power *= 2;

		}
	}

	/**
	 * The texture and the initial point must be set before obtainPoolItem, since the pool reads
	 * both when it creates or places a ball.
	 */
	public void fire(TextureRegion cannonBallTextureRegion, IEntity subLayer) {
		this.cannonBallTextureRegion = cannonBallTextureRegion;
		if (readyForNextFire) {
			readyForNextFire = false;

			setCannonBallInitialPoint();

			Utility.playSound(activity.tank_firing_sound);

			cannonBallObject = mPlayerCannonPool.obtainPoolItem();

			cannonBallObject.getBody().setLinearVelocity(cannonBallVelocity());
			showFireSmoke();
			pushBackOnFire();
			// Clears any scaling of the cannon sprite after the shot.
			getCannonSprite().setScale(1.0f);

		}
	}

	public void destroyCannonBall() {
		if (!readyForNextFire) {
			readyForNextFire = true;
			mPlayerCannonPool.recyclePoolItem(cannonBallObject);

			cannonBallObject = null;
			// Ends the round once no melons are left and the target was not reached; the check
			// runs only when a ball was really recycled.
			if (GameScene.gameScene.availableMelons
					- GameScene.gameScene.melonWastedNow == 0
					&& !GameScene.gameScene.targetAchieved) {
				GameScene.gameScene.melonsFinished();
			}
		}
	}

	public void destroy() {
		if (cannonBallObject != null) {
			cannonBallObject.remove();
		}
	}

	/*
	 * Calculates the velocity of cannon ball by using the direction towards
	 * the target and the current power
	 */
	public Vector2 cannonBallVelocity() {

		// Unlike calculatePower, the start point is the sprite centre. The velocity's length
		// always equals power; a target straight to the right gives (power, 0).
		PointF cannonPoint = new PointF(getCannonSprite().getX()
				+ getCannonSprite().getWidth() / 2, getCannonSprite().getY()
				+ getCannonSprite().getHeight() / 2);
		PointF targetPoint = new PointF(getTargetSprite().getX()
				+ getTargetSprite().getWidth() / 2, getTargetSprite().getY()
				+ getTargetSprite().getHeight() / 2);
		float angle = (float) Math.atan2(targetPoint.y - cannonPoint.y,
				targetPoint.x - cannonPoint.x);
		float vx = (float) Math.cos(angle) * power;
		float vy = (float) Math.sin(angle) * power;

		return new Vector2(vx, vy);
	}

	/**
	 * Only flags the body's UserData for deletion; the body itself is not destroyed here.
	 */
	public void remove() {
		((UserData) body.getUserData()).setReadyForDeletion(true);
	}

}
