/*
 * Builds a static physics box the size of a sprite and tags it TARGET_LINE so contact handling can
 * recognise it. The fixture is solid, not a sensor, with density 1, elasticity 1, friction 0 and
 * fixed collision category and mask bits. The connector leaves the sprite's position and rotation
 * alone.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.UserData;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITextureRegion;

public class TargetLine {
	private Sprite sprite;
	private Body body;

	/**
	 * The arguments are density, elasticity, friction, sensor flag, category bits, mask bits and
	 * group index.
	 */
	private final FixtureDef fixtureDef = PhysicsFactory
			.createFixtureDef(1, 1, 0, false,
					(short) 16,
					(short) 386,
					(short) 0);

	public TargetLine(PointF startPoint,
			ITextureRegion targetLineTextureRegion,
			PhysicsWorld physicsWorld) {
		sprite = new Sprite(startPoint.x, startPoint.y,
				targetLineTextureRegion, GameActivity.activity.getVertexBufferObjectManager());

		// The box takes its size and position from the sprite, so the sprite must be built first.
		body = PhysicsFactory.createBoxBody(physicsWorld, sprite,
				BodyDef.BodyType.StaticBody, fixtureDef);

		// The sprite never moves, so its per-frame updates are skipped.
		sprite.setIgnoreUpdate(true);

		physicsWorld.registerPhysicsConnector(new PhysicsConnector(sprite,
				body, false, false));
		addUserData();
	}

	private void addUserData() {
		final UserData userData = new UserData();
		// Every target line gets the same tag 1, so contact code can tell them apart only by
		// object type.
		userData.setTag(1);
		userData.setObjectType(Constants.ObjectType.TARGET_LINE);
		body.setUserData(userData);
	}

	public Sprite getSprite() {
		return sprite;
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}
}
