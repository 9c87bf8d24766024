/*
 * Base class for level walls, holding the wall data, its display shape and its Box2D body. It
 * turns optional move, twist, blink and spin settings into looping modifiers on the shape. The
 * shape leads and the body follows: update copies the shape's position and rotation into the body,
 * and enables a blinking body only when it is fully opaque. Subclasses must set shape before
 * initializeMoveData and body before update. moveForward and moveBackward replace every modifier
 * with a single tween toward or away from the data position.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.Utility;
import com.hs.android.games.melonbounce.gamescene.data.MoveData;
import com.hs.android.games.melonbounce.gamescene.data.WallData;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.IModifier;
import org.andengine.util.modifier.ease.EaseExponentialInOut;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseSineIn;

public class Wall  {
	protected WallData wallData;
	protected IAreaShape shape;
	protected LoopEntityModifier moveModifier;
	protected LoopEntityModifier rotationModifier;
	protected LoopEntityModifier blinkModifier;
	protected Body body;
	/**
	 * Density 1, elasticity 1, friction 0, not a sensor. Category bits 4 and mask bits 386 decide
	 * which other fixtures this wall collides with.
	 */
	protected final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1.0f, 1.0f, 0.0f, false, (short) 4, (short) 386, (short) 0);

	
	public Wall(WallData data) {
		super();
		wallData = data;
	}
	
	public void initializeMoveData() {
		// Every effect below needs shape, so nothing is set up for a wall without a texture.
		if(wallData.wallImageTextureRegion!=null) {
		if(wallData.moveData != null) {// Move Data Entity initialization 
			// This changes the shared data in place, so a second call would flip the offset back.
			// Call it once per wall.
			wallData.moveData.moveFactorY = convertYCordinateFromIPhoneToAndroid(wallData.moveData.moveFactorY, true);
			
			float ts = wallData.moveData.movementTime;
			float tx = wallData.moveData.moveFactorX;
			float ty = wallData.moveData.moveFactorY;

			// The start point is captured once, so every loop runs between the same fixed
			// endpoints.
			final float sx = shape.getX();
			final float sy = shape.getY();
			MoveModifier mod1 = null;
			MoveModifier mod2 = null;
			
			if(wallData.moveData.moveType == Constants.WallMovementType.kWallMoveType_Linear) {
				// Out and back along one line. With sx 100 and tx 50, x goes 100 to 150 and back
				// to 100.
				mod1 = new MoveModifier(ts, sx, sx+tx, sy, sy + ty, EaseSineIn.getInstance());
				mod2 = new MoveModifier(ts, sx+tx, sx, sy+ty, sy, EaseSineIn.getInstance());
				
				moveModifier = new LoopEntityModifier(
						new SequenceEntityModifier(
								mod1,
								mod2 
								)
						);
				
				// The loop is registered only after moveDelay seconds, which offsets the start of
				// the motion.
				shape.registerEntityModifier((
						new DelayModifier(wallData.moveData.moveDelay,
						new IEntityModifier.IEntityModifierListener() {
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
								
							};
							
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
					shape.registerEntityModifier(moveModifier);
				};
				})
						));
				
			} else if(wallData.moveData.moveType == Constants.WallMovementType.kWallMoveType_Rectangle) {
				// A rectangle traced in the order mod2, mod1, mod3, mod4. With origin (0,0), tx 40
				// and ty 20, the path is (0,0), (40,0), (40,20), (0,20), back to (0,0).
				mod2 = new MoveModifier(ts,sx,sx+tx, sy, sy, EaseQuadIn.getInstance());
				mod1 = new MoveModifier(ts,sx+tx,sx+tx, sy, sy+ty, EaseQuadIn.getInstance());
				final MoveModifier mod3 = new MoveModifier(ts, sx+tx, sx, sy+ty, sy+ty, EaseQuadIn.getInstance());
				final MoveModifier mod4 = new MoveModifier(ts, sx, sx, sy+ty, sy, EaseQuadIn.getInstance());
				
				moveModifier =
						new LoopEntityModifier(
								new SequenceEntityModifier(
										mod2,
										mod1,
										mod3,
										mod4
										)
								);
				
				shape.registerEntityModifier((
						new DelayModifier(wallData.moveData.moveDelay,
						new IEntityModifier.IEntityModifierListener() {
							public void onModifierStarted(
									IModifier<IEntity> pModifier, IEntity pItem) {
								
							};
							
				public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
					shape.registerEntityModifier(moveModifier);
				};
				})
						));
				
			}			

			
		}
		if(wallData.twistData != null) { // Twist Data Entity initializations
			float ts = wallData.twistData.twistTime;

			float sa = 0;
			float fa = wallData.twistData.twistAngle;
			
			// The swing is relative to the initial angle. A twist of 30 on a wall at 45 swings
			// between 45 and 75 degrees.
			if(wallData.initialAngle != 0){
				sa = sa + wallData.initialAngle;
				fa = fa + wallData.initialAngle;
			}
			
			RotationModifier mod1 = null;
			RotationModifier mod2 = null;
			
			mod1 = new RotationModifier(ts, sa, fa, EaseExponentialInOut.getInstance());
			mod2 = new RotationModifier(ts,fa, sa, EaseExponentialInOut.getInstance());
			
			LoopEntityModifier twistMod = new LoopEntityModifier(
					new SequenceEntityModifier(
							mod1,
							mod2
							)
					);
			shape.registerEntityModifier(twistMod);
		}
		
		
		if(wallData.blinkData!=null) { // Blinking Effect
			
			// Zero-length steps make alpha jump, and each hold lasts half of blinkDuration. A
			// duration of 2 gives 1 second at 0.2 and 1 second at full opacity.
			blinkModifier = new LoopEntityModifier(
					new SequenceEntityModifier(
							new AlphaModifier(0,1,0.2f),
							new AlphaModifier(wallData.blinkData.blinkDuration/2,0.2f,0.2f),
							new AlphaModifier(0,0.2f,1),
							new AlphaModifier(wallData.blinkData.blinkDuration/2,1,1)
							));
			// Alpha blending is needed for the 0.2 alpha to show as translucent.
			shape.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
			shape.registerEntityModifier(blinkModifier);
		
		}
		
		if(wallData.rotationAngle != 0) {
			// A looped one-second step spins the shape by rotationAngle degrees every second
			// without end.
			rotationModifier = new LoopEntityModifier(new RotationByModifier(1, wallData.rotationAngle));
			shape.registerEntityModifier(rotationModifier);
		}
		}
	}

	public IAreaShape getShape() {
		return shape;
	}

	public void setShape(IAreaShape shape) {
		this.shape = shape;
	}

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}
	
	public void update() {
		if(wallData.moveData != null) {
			if(body != null) {
				Vector2 topLeft = new Vector2(shape.getX(),shape.getY());
				// Converts the shape's top-left pixel position to a body center in meters. For
				// example, x 100 and width 64 give (100+32)/32 = 4.125.
				body.setTransform(new Vector2((topLeft.x+shape.getWidth()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT,(topLeft.y+shape.getHeight()/2)/PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT), body.getAngle());
				
			}
		}
		if(wallData.blinkData != null) {
			if(body != null) {
				// An exact match with 1 is reached only in the opaque phase, so the body stops
				// colliding while the wall is faded.
				if(shape.getAlpha() == 1) {
					body.setActive(true);
				} else {
					body.setActive(false);
				}
			}
		}
		
		if(wallData.rotationAngle != 0) { // Wall has rotatory motion
			// Keeps the body's current center and copies only the shape's rotation, converted to
			// radians.
			body.setTransform(body.getWorldCenter(), MathUtils.degToRad(shape.getRotation()));
		}
		
		if(wallData.twistData != null) { // wall has twisting motion
			body.setTransform(body.getWorldCenter(), MathUtils.degToRad(shape.getRotation()));
		}
	}
	
	/**
	 * Inverts a y-coordinate from the iPhone world to the Android world. 
	 * @param y - y-coordinate (or relative y-offset) to convert
	 * @param forVect - true if the value is a relative offset, which is only negated
	 * @return the converted y value
	 */
	protected float convertYCordinateFromIPhoneToAndroid(float y, boolean forVect) {
		// An absolute coordinate is mirrored against the camera height. A relative offset is only
		// negated.
		if(!forVect) {
			return (GameActivity.CAMERA_HEIGHT - y);
		} else {
			return -y;
		}
	}
	
	/**
	 * Clears every modifier first, including the move, twist, blink and spin loops. It then tweens
	 * from the data position to that position plus the move offset. The offset is already negated
	 * if initializeMoveData ran.
	 */
	public void moveForward() {
		MoveData moving = wallData.moveData;
		shape.clearEntityModifiers();
		final float sx = wallData.x; // Original x-coordinate
		final float sy = wallData.y; // Original y-coordinate
		
		float ex = sx +moving.moveFactorX; // Final x-coordinate
		float ey = sy + moving.moveFactorY; // Final y-coordinate
		

		MoveModifier move = new MoveModifier(moving.movementTime, sx, ex,sy  , ey , new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				GameActivity.activity.lever_wall_moving_sound.pause();
				Utility.playSound(GameActivity.activity.lever_wall_moving_sound);
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				GameActivity.activity.lever_wall_moving_sound.pause();
			}
		});
		
		shape.registerEntityModifier(move);

	}
	
	/**
	 * Starts from wherever the shape is now, so a reversal partway through a forward move
	 * continues without a jump.
	 */
	public void moveBackward() {
		MoveData moving = wallData.moveData;
		shape.clearEntityModifiers();
		
		float sx = shape.getX();
		float sy = shape.getY();
		
		final float ex = this.wallData.x;
		final float ey = this.wallData.y;
		
		MoveModifier move = new MoveModifier(moving.movementTime, sx, ex, sy, ey, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				GameActivity.activity.lever_wall_moving_sound.pause();
				Utility.playSound(GameActivity.activity.lever_wall_moving_sound);
			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				GameActivity.activity.lever_wall_moving_sound.pause();
			}
		});

		shape.registerEntityModifier((move));

	}
}
