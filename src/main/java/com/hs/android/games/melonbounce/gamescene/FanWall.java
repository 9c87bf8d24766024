/*
 * Builds a fan-shaped kinematic wall from its data. It places a sprite at the converted
 * coordinates, has the fan shape library build a Box2D body from that sprite, and registers
 * connectors between the two. The constructor rewrites the data's y in place and moves the sprite
 * before the body is built, so the body takes the shifted position. Each instance takes the next
 * value of the static tag counter and stores it, with the spiked flag, in the body's user data.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.gamescene.data.FanWallData;

import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.math.MathUtils;

public class FanWall extends Wall
{
	/**
	 * Shared by all fan walls and incremented before use, so the first fan wall gets tag 101.
	 */
	public static int TAG_START = 100;
	private int tag;

	
	public FanWall( FanWallData fanWallData ) {
		super( fanWallData );
		if( wallData.wallImageTextureRegion != null ) {
			// y is converted by the inherited helper and then reduced by the texture height.
			wallData.y = convertYCordinateFromIPhoneToAndroid( wallData.y, false ) - wallData.wallImageTextureRegion.getHeight();
			shape = new CustomSprite( wallData.x, wallData.y, wallData.wallImageTextureRegion, this );
			if ( wallData.initialAngle != 0 ) {
				shape.setRotation(wallData.initialAngle);
			}
		}
		PhysicsWorld physicsWorld = GameScene.gameScene.getPhysicsWorld();
		// For example, texture height 40, data height 20 and width 10 give y + 20 - 10 + 10 - 1,
		// that is y + 19.
		fanWallData.y = fanWallData.y + fanWallData.wallImageTextureRegion.getHeight()/2 - fanWallData.height/2 + fanWallData.width - 1;
		// Only the x of this point is used: the sprite moves to data x minus half its width, and
		// down by half the texture height.
		PointF pointLeft = new PointF( fanWallData.x - shape.getWidth()/2, fanWallData.y );
		shape.setPosition( pointLeft.x, shape.getY() + fanWallData.wallImageTextureRegion.getHeight()/2 );
		
		BodyDef boxBodyDef = new BodyDef();
		boxBodyDef.type = BodyDef.BodyType.KinematicBody;
		float[] sceneCenterCoordinates = shape.getSceneCenterCoordinates();
		boxBodyDef.position.x = sceneCenterCoordinates[0] / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		boxBodyDef.position.y = sceneCenterCoordinates[1] / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		// This body is replaced by the library-built body on the next line, so it is destroyed
		// first.
		body = physicsWorld.createBody(boxBodyDef);
		physicsWorld.destroyBody(body);

		body = GameActivity.activity.fanShapeLibrary.createBody( fanWallData.wallImageName, shape, physicsWorld);
		// Forced to kinematic so the body moves only by set velocity or transform, not by gravity
		// or collisions.
		body.setType( BodyDef.BodyType.KinematicBody );
		addUserData( fanWallData );
		if ( wallData.moveData != null ) {
			// PhysicsConnector flags are (update position, update rotation); with move data, a
			// connector that updates both is registered.
			physicsWorld.registerPhysicsConnector( new PhysicsConnector( shape, body, true, true ) );
		}
		
		// A nonzero rotation angle gets a connector that updates only rotation; otherwise the
		// connector updates neither.
		if ( wallData.rotationAngle != 0  ) {
			physicsWorld.registerPhysicsConnector( new PhysicsConnector( shape, body, false, true ) );
		} else {
			physicsWorld.registerPhysicsConnector( new PhysicsConnector( shape, body, false, false ) );
		}	
		if ( wallData.initialAngle != 0 ) {
			// initialAngle is in degrees and is converted to radians; the body keeps its current
			// position.
			body.setTransform( body.getPosition().x, body.getPosition().y, MathUtils.degToRad(  wallData.initialAngle) );
		}
		initializeMoveData();
	}

	
	private void addUserData( FanWallData fanWallData) {
		// Pre-increment, so the counter and this wall's tag end up equal.
		tag = ++TAG_START;
		UserData userData = new UserData();
		userData.setSprite( shape );
		userData.setTag( tag );
		if( fanWallData.spiked )
			userData.setObjectType( Constants.ObjectType.WALL_SPIKED);
		else
			userData.setObjectType( Constants.ObjectType.WALL_NON_SPIKED);			
		body.setUserData( userData );		
	}

}
