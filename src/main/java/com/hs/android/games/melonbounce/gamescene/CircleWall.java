/*
 * Builds a round Box2D wall. It shifts the wall image so the given coordinates mark its center,
 * wraps it in a sprite, and then creates a circle body. The body's type and the way its physics
 * connector syncs the sprite depend on whether the wall moves, twists or rotates. Last, it tags
 * the body with user data holding a running number and a spiked or non-spiked type.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.gamescene.data.CircleWallData;
import com.hs.android.games.melonbounce.gamescene.data.WallData;

import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class CircleWall extends Wall {
	
	/**
	 * Static counter shared by every circle wall; each instance pre-increments it, so the first
	 * wall gets tag 101.
	 */
	public static int TAG_START = 100;
	private int tag;
	
	public CircleWall(CircleWallData wallData) {	
												
		super(wallData);		
		if(wallData.wallImageTextureRegion != null){
			// Turns the center x into the sprite's left edge, e.g. x 200 with a 64-wide image
			// gives 168; the result is written into both the passed data and this.wallData.
			this.wallData.x = wallData.x = wallData.x - wallData.wallImageTextureRegion.getWidth()/2F;
			this.wallData.y = wallData.y = convertYCordinateFromIPhoneToAndroid(wallData.y,false) - wallData.wallImageTextureRegion.getHeight()/2F;
			shape = new CustomSprite(this.wallData.x, this.wallData.y, wallData.wallImageTextureRegion,this);
			if(wallData.initialAngle !=0){
				shape.setRotation(wallData.initialAngle);
			}
		}
		
		initializeMoveData();
		
		PhysicsWorld physicsWorld = GameScene.gameScene.getPhysicsWorld();

		
		if(wallData.moveData!=null){
			// A moving wall gets a kinematic body, and its connector copies both position and
			// rotation from the body to the sprite.
			body = PhysicsFactory.createCircleBody(physicsWorld, shape, BodyDef.BodyType.KinematicBody, fixtureDef);
			physicsWorld.registerPhysicsConnector(new PhysicsConnector(shape, body, true, true));
		}
		else{
			body = PhysicsFactory.createCircleBody(physicsWorld, shape, BodyDef.BodyType.StaticBody, fixtureDef);					
			
			// A static wall with no twist data and no rotation angle needs no syncing at all; any
			// twist or rotation syncs the angle only.
			if(wallData.twistData==null && wallData.rotationAngle==0){
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(shape, body, false, false));	
			}
			else{				
				physicsWorld.registerPhysicsConnector(new PhysicsConnector(shape, body, false, true));
			}
		}
		addUserData(wallData);	
	}
	

	private void addUserData(WallData wallData) {
		tag = ++TAG_START;
		UserData userData = new UserData();
		userData.setTag(tag);
		
		// Spiked walls get the spiked type and all others the non-spiked type, so contact code can
		// tell them apart by the body's user data.
		if(wallData.spiked){
			userData.setObjectType(Constants.ObjectType.WALL_SPIKED);
		}
		else if(!wallData.spiked){
			userData.setObjectType(Constants.ObjectType.WALL_NON_SPIKED);
		}
		body.setUserData(userData);
	}
}
