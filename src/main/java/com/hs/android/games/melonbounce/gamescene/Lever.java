/*
 * Builds a lever from a static base box and a dynamic handle box. A revolute joint definition
 * limits the handle to 0 to 40 degrees about the base's world centre. Switching works through
 * linear impulses on the joint's second body. rotateToTarget pushes along the lever angle plus 180
 * degrees and shows the "on" handle sprite; rotateToSource pushes the opposite way and hides it.
 * update, resetForce and applyForce read revoluteJoint, which the constructor does not create, so
 * it must be set from revoluteJointDef before they run.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.Utility;
import com.hs.android.games.melonbounce.gamescene.data.LeverData;
import com.hs.android.games.melonbounce.spritesheets.MelonBounce;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.math.MathUtils;

public class Lever {

	/**
	 * Neither category bit, 32 for the base or 64 for the handle, is in the shared mask 386, so
	 * base and handle fixtures do not collide with each other. The handle is 500 times as dense as
	 * the base.
	 */
	private final FixtureDef fixtureDefBase = PhysicsFactory.createFixtureDef(1.0f, 1.0f, 0.0f, false, (short) 32, (short) 386, (short) 0);
	private final FixtureDef fixtureDefHandle = PhysicsFactory.createFixtureDef(500.0f, 1.0f, 0.0f, false, (short) 64, (short) 386, (short) 0);

	/**
	 * Impulse magnitude on each axis; the constructor replaces these with the values projected
	 * onto the lever direction.
	 */
	float forceX = 500.0f;
	float forceY = 500.0f;

	LeverData leverData;

	public Sprite baseSprite;
	public CustomSprite handleOffSprite;
	public CustomSprite handleONSprite;

	public Body baseBody;
	public Body handleBody;

	public RevoluteJointDef revoluteJointDef;
	public RevoluteJoint revoluteJoint;

	/**
	 * Static counter shared by all levers; each constructor adds one first, so the first lever
	 * gets 1001.
	 */
	static int leverTag = 1000;
 
	public Lever(LeverData lData) {
		leverTag += 1;

		leverData = lData;
		PhysicsWorld physicsWorld = GameScene.gameScene.getPhysicsWorld();

		TextureRegion baseTextureRegion = Utility.getTextureRegion(MelonBounce.LEVERBASE_ID, GameActivity.activity.gameTexture);
		TextureRegion handleOffTextureRegion = Utility.getTextureRegion(MelonBounce.LEVERHANDLEOFF_ID, GameActivity.activity.gameTexture);
		TextureRegion handleOnTextureRegion = Utility.getTextureRegion(MelonBounce.LEVERHANDLEON_ID, GameActivity.activity.gameTexture);

		// Coordinate conversion
		PointF position = leverData.getLeverPosition();
		// Shifts the position left by half the base width and up by half its height. For example,
		// (200, 150) with a 40x20 base becomes (180, 140).
		position.x -= baseTextureRegion.getWidth() / 2;
		position.y -= baseTextureRegion.getHeight() * 0.5f;

		baseSprite = new Sprite(0, 0, baseTextureRegion, GameActivity.activity.getVertexBufferObjectManager());
		// A second copy of the base, attached after the handle so it draws over the handle.
		Sprite coverSprite = new Sprite(0, 0, baseTextureRegion, GameActivity.activity.getVertexBufferObjectManager());
		baseSprite.setRotation(leverData.getLeverAngle());
		baseSprite.setPosition(position.x, position.y);

		handleOffSprite = new CustomSprite(baseTextureRegion.getWidth() / 2 - handleOffTextureRegion.getWidth() * 0.35f, baseTextureRegion.getHeight() * 0.25f, 
				handleOffTextureRegion, this);
		handleONSprite = new CustomSprite(0, 0, handleOnTextureRegion, this);

		baseBody = PhysicsFactory.createBoxBody(physicsWorld, baseSprite, BodyDef.BodyType.StaticBody, fixtureDefBase);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.baseSprite, this.baseBody, true, true));

		handleOffSprite.setRotation(leverData.getLeverAngle() - 20);
		baseSprite.attachChild(handleOffSprite);
		// The "on" handle is a child of the "off" handle, so it follows its rotation and is
		// switched only by visibility.
		handleOffSprite.attachChild(handleONSprite);
		baseSprite.attachChild(coverSprite);

		handleBody = PhysicsFactory.createBoxBody(physicsWorld, handleOffSprite, BodyDef.BodyType.DynamicBody, fixtureDefHandle);
		// This connector updates neither position nor rotation; update sets the handle sprite's
		// rotation from the body instead.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this.handleOffSprite, this.handleBody, false, false));

		addUserData(handleBody, Constants.ObjectType.LEVER_HANDLE);
		addUserData(baseBody, Constants.ObjectType.LEVER_BASE);

		// For angle 0, cos 180 is -1 and sin 180 is 0, giving an impulse of (-500, 0). For angle
		// 90, the impulse is about (0, -500).
		forceX = (float) (forceX * Math.cos(MathUtils.degToRad(180 + leverData.getLeverAngle())));
		forceY = (float) (forceY * Math.sin(MathUtils.degToRad(180 + leverData.getLeverAngle())));

		handleONSprite.setVisible(false);

		revoluteJointDef = new RevoluteJointDef();
		// Box2D measures the joint limits relative to the bodies' angle at this moment, so the
		// handle can turn 0 to 40 degrees from its start.
		revoluteJointDef.initialize(baseBody, handleBody, baseBody.getWorldCenter());
		revoluteJointDef.enableLimit = true;
		revoluteJointDef.enableMotor = false;
		revoluteJointDef.lowerAngle = MathUtils.degToRad(0);
		revoluteJointDef.upperAngle = MathUtils.degToRad(40);

		handleOffSprite.setPosition(handleOffSprite.getX() - handleOffTextureRegion.getWidth() * 0.15f, handleOffSprite.getY());
		// Rotation centre y is set to 0, so the handle pivots about its top edge.
		handleOffSprite.setRotationCenterY(0);
	}

	// Add type of object in userData
	private void addUserData(Body body, Constants.ObjectType bodyType) {
		UserData userData = new UserData();
		userData.setObjectType(bodyType);
		// Both bodies keep this lever's tag, which getLeverTag reads back.
		setLeverTag(leverTag);
		userData.setTag(leverTag);
		userData.setSprite(baseSprite);
		body.setUserData(userData);
	}

	public int getLeverTag() {
		// Read from the base body's user data, which addUserData filled with this lever's tag.
		return ((UserData) baseBody.getUserData()).getTag();
	}

	public void setLeverTag(int tag) {
		Lever.leverTag = tag;
	}

	public void rotateToTarget() {
		// Cancels the current motion before pushing, so the new impulse is not added to leftover
		// velocity.
		resetForce();
		applyForce(forceX, forceY);
		handleONSprite.setVisible(true);
	}

	public void rotateToSource() {
		resetForce();
		applyForce(-forceX, -forceY);
		handleONSprite.setVisible(false);
	}

	public void update() {
		// The sprite's rotation is the body's angle in degrees minus the lever angle.
		handleOffSprite.setRotation(MathUtils.radToDeg(handleBody.getAngle()) - leverData.getLeverAngle());
		boolean atLowerLimit = (revoluteJoint.getJointAngle() <= revoluteJoint.getLowerLimit());
		boolean atUpperLimit = (revoluteJoint.getJointAngle() >= revoluteJoint.getUpperLimit());

		// At either limit, the handle's motion is opposed so it settles instead of pushing against
		// the limit.
		if (atLowerLimit || atUpperLimit) {
			resetForce();
		}

	}

	public void resetForce() {
		Body body2 = revoluteJoint.getBodyB();
		Vector2 forceVec = body2.getLinearVelocity();
		// Negates the returned velocity vector and applies it as an impulse, opposing the body's
		// current motion.
		forceVec.scl(-1);
		body2.applyLinearImpulse(forceVec, body2.getWorldCenter(), true);
	}

	public void applyForce(float x, float y) {
		Body body2 = revoluteJoint.getBodyB();
		Vector2 forceVec = new Vector2(x, y);
		// The impulse acts at the centre of mass, so it adds no torque from an offset, and it
		// wakes the body.
		body2.applyLinearImpulse(forceVec, body2.getWorldCenter(), true);

	}

	public void remove() {
		UserData userData = (UserData) baseBody.getUserData();
		// Only flags both bodies' user data for deletion; nothing is destroyed here.
		userData.setReadyForDeletion(true);
		userData = (UserData) handleBody.getUserData();
		userData.setReadyForDeletion(true);
	}

}
