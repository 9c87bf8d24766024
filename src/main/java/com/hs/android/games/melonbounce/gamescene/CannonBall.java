/*
 * Creates a dynamic circular physics body for a projectile in the game scene's physics world, with
 * its sprite centered on the given point. Collision filtering is chosen by object type. Each ball
 * takes a new tag from a static counter and stores it, with its type and parent tag, in the body's
 * UserData. remove only flags that UserData for deletion; destroying the body is left to whatever
 * reads the flag.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.UserData;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.TextureRegion;

public class CannonBall {

	/**
	 * Shared by every ball and pre-incremented per ball, so the first ball gets 101; it is never
	 * reset here.
	 */
	public static int TAG_START = 100;

	private int tag;
	private Sprite foodPacketSprite;
	private Body body;
	private final FixtureDef fixtureDef;
	private Constants.CannonState state;
	int maxBounceCount;
	int bounceCount;

	/**
	 * @return the state
	 */
	public Constants.CannonState getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(Constants.CannonState state) {
		this.state = state;
	}

	public CannonBall(PointF point, TextureRegion foodPacketTextureRegion,
			Sprite cannonSprite, Sprite targetSprite, float velocityMultiplier,
			Constants.ObjectType objectType, int parentTag) {
		
		// collision category and mask depend on the ball type
		switch (objectType) {
		// System balls use category 256 or 128 with mask 630, which includes 2 but neither 128 nor
		// 256; the player ball's mask 4084 includes 128, 256 and 2048 but not 2. So player and
		// system balls collide, while balls of the same side do not.
		case CANNONBALL_SYSTEM_NON_SPIKED:
			fixtureDef = PhysicsFactory.createFixtureDef(1, 1, 0, false,
					(short) 256, (short) 630, (short) 0);
			break;
		case CANNONBALL_SYSTEM_SPIKED:
			fixtureDef = PhysicsFactory.createFixtureDef(1, 1, 0, false,
					(short) 128, (short) 630, (short) 0);
			break;
		case CANNONBALL_PLAYER:

			fixtureDef = PhysicsFactory.createFixtureDef(1, 1, 0, false,
					(short) 2, (short) 4084, (short) 0);

			break;
		default:
			// Any other type keeps Box2D's default filtering, so it collides with every category.
			fixtureDef = PhysicsFactory.createFixtureDef(1, 1, 0);
			break;
		}
		
		foodPacketSprite = new Sprite(point.x
				- foodPacketTextureRegion.getWidth() / 2, point.y
				- foodPacketTextureRegion.getHeight() / 2,
				foodPacketTextureRegion,
				GameActivity.activity.getVertexBufferObjectManager());

		// Requires GameScene.gameScene to exist when a ball is built.
		PhysicsWorld physicsWorld = GameScene.gameScene.getPhysicsWorld();
		body = PhysicsFactory.createCircleBody(physicsWorld, foodPacketSprite,
				BodyDef.BodyType.DynamicBody, fixtureDef);

		// Bullet mode turns on Box2D's continuous collision checks, so fast balls do not pass
		// through thin bodies.
		body.setBullet(true);

		tag = ++TAG_START;

		UserData pUserData = new UserData();
		pUserData.setTag(tag);
		pUserData.setObjectType(objectType);
		pUserData.setParentTag(parentTag);
		body.setUserData(pUserData);
		// New balls start in kCannonState_InAction.
		setState(Constants.CannonState.kCannonState_InAction);
	}

	public Sprite getCannonBallSprite() {
		return foodPacketSprite;
	}

	public void setFoodPacketSprite(Sprite foodPacketSprite) {
		this.foodPacketSprite = foodPacketSprite;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public void setLinearVelocity(Vector2 velocity) {
		if (body != null) {
			body.setLinearVelocity(velocity);
		}
	}

	public void remove() {

		// Assumes the body still holds the UserData set in the constructor.
		UserData pUserData = (UserData) body.getUserData();
		pUserData.setReadyForDeletion(true);
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return this.tag;
	}
}
