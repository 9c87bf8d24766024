/*
 * Controls a cannon's physics body. It turns the body toward the target sprite, moves it
 * vertically with touches, keeps its sprite within the camera height, shows smoke when firing, and
 * plays a short recoil. The body and sprite must be set before any positioning or aiming method
 * runs. pushBackOnFire records the ball's velocity and the current y. updatePositionOnManage,
 * called once per update, then steps the recoil until it snaps back to (preX, preY). Coordinates
 * are converted between pixels and meters with PIXEL_TO_METER_RATIO_DEFAULT.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.HSAnimUtility;
import com.hs.android.games.melonbounce.gamescene.data.CannonData;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.math.MathUtils;

public class Cannon {

	protected CannonSprite cannonSprite;
	protected Body body;
	/**
	 * Density 1, elasticity 1, friction 0, not a sensor, category 2048, mask 2; among CannonBall's
	 * filters only the player ball (category 2) lists 2048 in its mask, so only player balls
	 * collide with the cannon.
	 */
	protected final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1,
			1, 0, false, (short) 2048, (short) 2, (short) 0);
	protected Target targetObject;
	protected CannonBall cannonBallObject;
	protected CustomAnimatedSprite powerCannonSprite;
	protected PointF cannonBallInitialPoint;

	private Boolean isPushedBack = false;
	private Boolean isPushedForward = false;
	/**
	 * preX is captured when the body is set and preY at each push-back; both are in meters.
	 */
	private float preX;
	private float preY;
	private Vector2 velocityVector;
	int count;
	int totalFrame = 3;

	protected AnimatedSprite fireAnimSprite;

	public Cannon(CannonData pCannonData) {

		// Mutates the passed CannonData, turning its center point into a top-left corner; a
		// 64-px-wide texture shifts x left by 32.
		pCannonData.x -= pCannonData.cannonTextureRegion.getWidth() / 2;
		pCannonData.y -= pCannonData.cannonTextureRegion.getHeight() / 2;

		// The smoke goes at x equal to the cannon texture width, vertically centered on half its
		// height.
		float fireXPosition = pCannonData.cannonTextureRegion.getWidth();
		float fireYPosition = pCannonData.cannonTextureRegion.getHeight() / 2;

		fireAnimSprite = HSAnimUtility.getAnimatedSprite(
				pCannonData.fireSmokeName, totalFrame,
				GameActivity.activity.gameTexture);

		fireAnimSprite.setPosition(fireXPosition,
				fireYPosition - fireAnimSprite.getHeight() / 2);

		fireAnimSprite.setVisible(false);
	}

	public void setCannonBallVelocity(Vector2 velocityVector) {
		this.getCannonBallObject().setLinearVelocity(velocityVector);
	}

	public CannonSprite getCannonSprite() {
		return cannonSprite;
	}

	public void setCannonSprite(CannonSprite cannonSprite) {
		this.cannonSprite = cannonSprite;
	}

	public Body getCannonBody() {
		return body;
	}

	protected void setCannonBody(Body body) {
		this.body = body;
		preX = body.getPosition().x;
	}

	protected Target getTargetObject() {
		return targetObject;
	}

	public void setTargetObject(Target targetObject) {
		this.targetObject = targetObject;
	}

	public CannonBall getCannonBallObject() {
		return cannonBallObject;
	}

	public Sprite getTargetSprite() {
		return this.targetObject != null ? this.targetObject.getTargetSprite()
				: null;
	}

	protected CustomAnimatedSprite getPartialCannonSprite() {
		return powerCannonSprite;
	}

	protected void setPartialCannonSprite(
			CustomAnimatedSprite partialCannonSprite) {
		this.powerCannonSprite = partialCannonSprite;
	}

	// sets parameters to calculate cannon ball initial point
	protected boolean setCannonBallInitialPoint() {
		PointF cannonSpriteCenterPoint = new PointF();
		this.cannonBallInitialPoint = new PointF();
		cannonSpriteCenterPoint.x = this.getCannonBody().getWorldCenter().x
				* PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		cannonSpriteCenterPoint.y = this.getCannonBody().getWorldCenter().y
				* PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		this.cannonBallInitialPoint.x = (float) (cannonSpriteCenterPoint.x + ((this
				.getCannonSprite().getWidth() / 2) + 10) * Math
				.cos(MathUtils.degToRad(this.getCannonSprite().getRotation())));
		this.cannonBallInitialPoint.y = (float) (cannonSpriteCenterPoint.y + ((this
				.getCannonSprite().getWidth() / 2) + 20) * Math
				.sin(MathUtils.degToRad(this.getCannonSprite().getRotation())));

		return true;
	}

	protected void showFireSmoke() {

		// Runs once at 150 ms per frame, visible only between its start and finish callbacks.
		fireAnimSprite.animate(150, false, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {

				fireAnimSprite.setVisible(true);
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

				fireAnimSprite.setVisible(false);
			}
		});
	}

	// sets rotation to cannon body
	protected void setRotation() {
		// Requires targetObject to be set; atan2 gives the angle in radians, which is what
		// setTransform takes.
		PointF cannonCenterPoint = new PointF(
				this.getCannonBody().getWorldCenter().x
						* PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
				this.getCannonBody().getWorldCenter().y
						* PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT);
		PointF targetCenterPoint = new PointF(
				targetObject.getTargetSprite().getX()
						+ targetObject.getTargetSprite().getWidth() / 2,
				targetObject.getTargetSprite().getY()
						+ targetObject.getTargetSprite().getHeight() / 2);

		final float bodyToTargetAngle = (float) Math.atan2(targetCenterPoint.y
				- cannonCenterPoint.y, targetCenterPoint.x
				- cannonCenterPoint.x);

		this.body.setTransform(this.body.getPosition(), bodyToTargetAngle);
	}

	public void moveCannonBody(TouchEvent sceneTouchEvent) {

		// Accepts only touches more than half the cannon width from the top and bottom edges; with
		// width 80 that is 40 < y < CAMERA_HEIGHT - 40.
		if (sceneTouchEvent.getY() > (cannonSprite.getWidth() / 2)
				&& sceneTouchEvent.getY() < Constants.CAMERA_HEIGHT
						- (cannonSprite.getWidth() / 2)) {

			// Keeps x at sprite x plus a quarter of its width, puts y at the touch y minus 0.4 of
			// the sprite height, converts to meters, then re-aims.
			this.body.setTransform(
					new Vector2(
							(cannonSprite.getX() + cannonSprite
									.getWidth() * .25f)
									/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,
							(sceneTouchEvent.getY() - cannonSprite
									.getHeight() * .4f)
									/ PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT),
					this.body.getAngle());
			setRotation();
		}
	}

	public void updatePosition() {

		// Updating angle of cannon
		this.setRotation();
		// Stops the body and moves only the sprite: near the top it is set to half its height,
		// past CAMERA_HEIGHT minus its width it is pinned there.
		if (cannonSprite.getY() < cannonSprite.getWidth() / 2) {

			this.body.setLinearVelocity(new Vector2(0, 0));
			cannonSprite.setPosition(cannonSprite.getX(),
					cannonSprite.getHeight() / 2);
		} else if ((cannonSprite.getY() > Constants.CAMERA_HEIGHT
				- cannonSprite.getWidth())) {

			this.body.setLinearVelocity(new Vector2(0, 0));
			cannonSprite.setPosition(cannonSprite.getX(),
					Constants.CAMERA_HEIGHT - cannonSprite.getWidth());
		}
	}

	/**
	 * Recoil state machine, run once per update: moves back at -0.1 of the ball's velocity while
	 * count runs down, then forward at 0.1 of it for 5 steps, then stops and snaps to (preX, preY).
	 * The backward step scales a copy, so velocityVector still holds the ball's velocity.
	 */
	public void updatePositionOnManage() {

		// pushBackOnFire(CannonBall) starts at count 2, so this backward branch never runs for it:
		// two idle steps reach 0, then the forward phase counts 1 to 5 before stopping.
		if (isPushedBack && count == 5) {
			this.body.setLinearVelocity(velocityVector.cpy().scl(-.1f));
			count--;
		} else if (isPushedBack && count > 0) {

			count--;
		} else if (isPushedBack && count == 0) {
			// scl changes velocityVector itself, so the stored vector becomes 0.1 of the ball's
			// velocity.
			this.body.setLinearVelocity(velocityVector.scl(.1f));
			isPushedBack = false;
			isPushedForward = true;
			count++;
		} else if (isPushedForward && count < 5) {
			count++;
		} else if (isPushedForward && count == 5) {

			isPushedForward = false;
			isPushedBack = false;
			// Zeroes velocityVector in place before applying it, then snaps the body back to the
			// recorded position.
			this.body.setLinearVelocity(velocityVector.scl(0));
			this.body.setTransform(new Vector2(preX, preY), this.body.getAngle());
		}
	}

	protected void pushBackOnFire() {

		// Requires cannonBallObject to be set; it reads the ball's velocity at the moment of
		// firing.
		velocityVector = this.cannonBallObject.getBody().getLinearVelocity();
		preY = this.body.getPosition().y;
		isPushedBack = true;
		count = 5;
	}

	protected void pushBackOnFire(CannonBall cannonBallObj) {

		velocityVector = cannonBallObj.getBody().getLinearVelocity();
		preY = this.body.getPosition().y;
		isPushedBack = true;
		count = 2;
	}
}
