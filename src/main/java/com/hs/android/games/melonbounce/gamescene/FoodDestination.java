/*
 * An invisible static Box2D box that marks the food's destination. The constructor builds a hidden
 * rectangle from two points, makes a static box body from it and tags the body as a food
 * destination with tag 2. The setters replace the shape or body without rebuilding the other.
 */
package com.hs.android.games.melonbounce.gamescene;

import android.graphics.PointF;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.hs.android.games.melonbounce.Constants;
import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.UserData;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;

public class FoodDestination {
	private IAreaShape shape;
	private Body body;
	/**
	 * Density 1, elasticity 1, friction 0, not a sensor, category bits 1024, mask bits 2 and group
	 * 0.
	 */
	private final FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1.0f, 1.0f, 0.0f, false, (short)1024, (short)2, (short)0);

	public FoodDestination(   PointF p1, PointF p2, PhysicsWorld physicsWorld) {
		// The rectangle is 20 wide and p1.y - p2.y tall, placed 5 left of and 60 above p1. For
		// example, p1 (100, 300) and p2 (100, 200) give x 95, y 240 and size 20x100.
		shape = new Rectangle( p1.x - 5, p1.y - 60, 20,p1.y - p2.y, GameActivity.activity.getVertexBufferObjectManager());
		shape.setVisible(false);
		body= PhysicsFactory.createBoxBody(physicsWorld,shape, BodyDef.BodyType.StaticBody, fixtureDef);
		addUserData();
	}
	private void addUserData(){
		UserData userData = new UserData();
		userData.setTag(2);
		userData.setObjectType( Constants.ObjectType.FOOD_DESTINATION );
		body.setUserData(userData);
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

	
}
