/*
 * Builds a wall from level data as a Box2D box with a sprite or an invisible rectangle. The y
 * value is converted with convertYCordinateFromIPhoneToAndroid and then reduced by the wall's
 * height, and is written into both the field and the argument. Walls with move data get kinematic
 * bodies; the others are static. UserData marks the first three walls, counted by the static
 * wallcount, as boundaries, and gives each wall a tag that counts up from the static TAG_START.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.gamescene.data.RectangleWallData;
import com.hs.android.games.melonbounce.gamescene.data.WallData;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class RectangleWall extends Wall {

	private int tag;
	public static int wallcount = 1;
	public static int TAG_START = 100;

	public RectangleWall(RectangleWallData wallData) {
		super(wallData);
		PhysicsWorld physicsWorld = GameScene.gameScene.getPhysicsWorld();
		// Textured walls use the texture height and may have a starting rotation; walls without a
		// texture use their data height and are hidden, so they act only as colliders.
		if (wallData.wallImageTextureRegion != null) {
			this.wallData.y = wallData.y = convertYCordinateFromIPhoneToAndroid(
					wallData.y, false)
					- wallData.wallImageTextureRegion.getHeight();
			shape = new CustomSprite(this.wallData.x, this.wallData.y,
					wallData.wallImageTextureRegion, this);
			if (wallData.initialAngle != 0) {
				shape.setRotation(wallData.initialAngle);
			}
		} else {
			this.wallData.y = wallData.y = convertYCordinateFromIPhoneToAndroid(
					wallData.y, false)
					- wallData.height;

			shape = new Rectangle(wallData.x, wallData.y, wallData.width,
					wallData.height, (GameActivity.activity
							.getVertexBufferObjectManager()));
			shape.setVisible(false);
		}

		// Runs before the body is built, as moveData selects the body type below.
		initializeMoveData();

		if (wallData.moveData != null) {
			body = PhysicsFactory.createBoxBody(physicsWorld, shape,
					BodyDef.BodyType.KinematicBody, fixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(shape,
					body, true, true));

		} else {
			body = PhysicsFactory.createBoxBody(physicsWorld, shape,
					BodyDef.BodyType.StaticBody, fixtureDef);
			// A static wall with no twist and no rotation angle has a connector that updates
			// neither position nor rotation; otherwise rotation only is updated.
			if (wallData.twistData == null && wallData.rotationAngle == 0)
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						shape, body, false, false));
			else
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(
						shape, body, false, true));
		}

		addUserData(wallData);
	}

	private void addUserData(WallData wallData) {
		// Pre-increment, so the first tag is 101.
		tag = ++TAG_START;
		UserData ud = new UserData();
		ud.setSprite(shape);
		ud.setTag(tag);
		// Spiked and breakable types count only once wallcount is above 3; the first three walls
		// built are boundaries whatever their flags, and wallcount stops at 4.
		if (wallData.spiked && wallcount > 3) {
			ud.setObjectType(Constants.ObjectType.WALL_SPIKED);
		} else if (wallData.breakable && wallcount > 3) {
			ud.setObjectType(Constants.ObjectType.WALL_BREAKABLE);
		} else if (wallcount > 3) {
			ud.setObjectType(Constants.ObjectType.WALL_NON_SPIKED);
		} else if (wallcount <= 3) {
			ud.setObjectType(Constants.ObjectType.BOUNDRY_WALL);
			wallcount++;
		}
		body.setUserData(ud);
	}
	
}
