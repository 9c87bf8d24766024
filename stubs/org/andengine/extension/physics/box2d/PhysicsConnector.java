/*
 * Stand-in for AndEngine's physics-box2d PhysicsConnector: ties a shape to a body; on update it
 * puts the shape's top-left at the body's position (metres x 32, minus half the shape's size)
 * and/or its rotation at the body's angle in degrees, as the constructor flags say.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;

public class PhysicsConnector implements IUpdateHandler {
	private final IAreaShape mShape;
	private final Body mBody;
	private final boolean mUpdatePosition;
	private final boolean mUpdateRotation;
	private final float mShapeHalfWidth;
	private final float mShapeHalfHeight;

	public PhysicsConnector(final IAreaShape pShape, final Body pBody, final boolean pUpdatePosition, final boolean pUpdateRotation) {
		this.mShape = pShape;
		this.mBody = pBody;
		this.mUpdatePosition = pUpdatePosition;
		this.mUpdateRotation = pUpdateRotation;
		this.mShapeHalfWidth = pShape.getWidth() * 0.5f;
		this.mShapeHalfHeight = pShape.getHeight() * 0.5f;
	}

	public IAreaShape getShape() {
		return this.mShape;
	}

	public Body getBody() {
		return this.mBody;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mUpdatePosition) {
			final Vector2 position = this.mBody.getPosition();
			// Always the default ratio; AndEngine's can also take its own pixel-to-metre ratio in
			// the constructor.
			final float ratio = PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
			this.mShape.setPosition(position.x * ratio - this.mShapeHalfWidth, position.y * ratio - this.mShapeHalfHeight);
		}
		if (this.mUpdateRotation) {
			this.mShape.setRotation((float) Math.toDegrees(this.mBody.getAngle()));
		}
	}

	@Override
	public void reset() {
	}
}
