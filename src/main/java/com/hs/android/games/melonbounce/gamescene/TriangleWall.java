/*
 * Builds a static triangular wall. It first places a sprite from the level data, flipping its y
 * coordinate. It then starts any motion modifiers from the base class and creates a right-triangle
 * polygon body sized to the sprite. The body carries user data that tags the wall as breakable or
 * non-spiked.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.gamescene.data.TriangleWallData;

import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.math.MathUtils;

public class TriangleWall extends Wall {
	public TriangleWall(TriangleWallData data) {
		super(data);
		if(data.wallImageTextureRegion!=null) {
			// The flip is absolute, not a relative offset. With a camera height of 480, a level y
			// of 100 becomes 380.
			data.y = convertYCordinateFromIPhoneToAndroid(data.y,false);
			
			// Lifting by the texture height turns the flipped bottom edge into the sprite's top
			// edge. In the example, a 40-pixel texture moves 380 to 340.
			data.y = data.y - data.wallImageTextureRegion.getHeight();
			// wallData is the same object as data, so the adjusted y is already in place here.
			shape = new CustomSprite(wallData.x,wallData.y, data.wallImageTextureRegion,this);
			if(data.initialAngle != 0){
				shape.setRotation(data.initialAngle);
			}
		}
	
		// Has to run after shape exists, because it reads the shape's position and registers
		// modifiers on it.
		initializeMoveData();
		
		PhysicsWorld physicsWorld = GameScene.gameScene.getPhysicsWorld();
		body = createTriangleBody(physicsWorld, shape, BodyDef.BodyType.StaticBody, fixtureDef);
		// With both update flags off, the body does not drive the sprite. Wall.update pushes the
		// sprite's pose into the body instead.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(shape,body,false,false));
		// The sprite rotation is in degrees, while the body angle needs radians.
		body.setTransform(body.getPosition(), MathUtils.degToRad(data.initialAngle));
		addUserData(data);
	}	
	private void addUserData(TriangleWallData data){
		UserData userData = new UserData();
		userData.setSprite(shape);
		if(data.breakable){
			userData.setObjectType(Constants.ObjectType.WALL_BREAKABLE);
		} else {
			userData.setObjectType(Constants.ObjectType.WALL_NON_SPIKED);
		}
		body.setUserData(userData);
	}
	
	/**
	 * Vertices are half extents in meters. A 64x32 sprite at 32 pixels per meter gives (-1,-0.5),
	 * (1,0.5), (-1,0.5), with the right angle at the (-x,+y) corner.
	 */
	private static Body createTriangleBody(final PhysicsWorld pPhysicsWorld, final IAreaShape pShape,final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {    
		float x = (pShape.getWidthScaled() * 0.5f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float y = (pShape.getHeightScaled() * 0.5f) / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		float negativeY = -y;
		float negativeX = -x;
		float positiveY = y;
		float positiveX = x;

		final Vector2[] vertices = {new Vector2(negativeX, negativeY),  new Vector2(positiveX, positiveY),new Vector2(negativeX, positiveY)};
		
		pShape.setPosition(pShape.getX() - (pShape.getWidth() / 2), pShape.getY() + (pShape.getHeight() / 2));
		return PhysicsFactory.createPolygonBody(pPhysicsWorld, pShape, vertices, pBodyType, pFixtureDef);
	}
}
