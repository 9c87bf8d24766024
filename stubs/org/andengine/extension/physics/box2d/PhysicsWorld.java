/*
 * Stand-in for AndEngine's physics-box2d PhysicsWorld: wraps a real libGDX Box2D World. As an
 * update handler it steps the world by the elapsed time, then lets its PhysicsConnectors copy
 * each body's position and angle to its shape.
 */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import org.andengine.engine.handler.IUpdateHandler;

public class PhysicsWorld implements IUpdateHandler {
	public static final int VELOCITY_ITERATIONS_DEFAULT = 8;
	public static final int POSITION_ITERATIONS_DEFAULT = 8;

	private final World mWorld;
	private final int mVelocityIterations;
	private final int mPositionIterations;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
	/* Bodies created through this world and not yet destroyed: destroying one twice would free
	 * native memory twice, so it fails in Java instead. */
	private final Set<Body> mLiveBodies = new HashSet<Body>();

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep) {
		this(pGravity, pAllowSleep, VELOCITY_ITERATIONS_DEFAULT, POSITION_ITERATIONS_DEFAULT);
	}

	public PhysicsWorld(final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		this.mWorld = new World(pGravity, pAllowSleep);
		this.mVelocityIterations = pVelocityIterations;
		this.mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		this.mWorld.step(pSecondsElapsed, this.mVelocityIterations, this.mPositionIterations);
		this.mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() {
		return this.mPhysicsConnectorManager;
	}

	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.add(pPhysicsConnector);
	}

	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) {
		this.mPhysicsConnectorManager.remove(pPhysicsConnector);
	}

	public void clearPhysicsConnectors() {
		this.mPhysicsConnectorManager.clear();
	}

	public Body createBody(final BodyDef pDef) {
		this.checkNotStepping("createBody");
		final Body body = this.mWorld.createBody(pDef);
		this.mLiveBodies.add(body);
		return body;
	}

	public void destroyBody(final Body pBody) {
		this.checkNotStepping("destroyBody");
		// This live-body check belongs only to this stub; AndEngine's PhysicsWorld passes any body
		// straight to World.destroyBody.
		if (!this.mLiveBodies.remove(pBody)) {
			throw new IllegalStateException("Body is not in this PhysicsWorld (already destroyed?)");
		}
		this.mWorld.destroyBody(pBody);
	}

	public Joint createJoint(final JointDef pDef) {
		this.checkNotStepping("createJoint");
		return this.mWorld.createJoint(pDef);
	}

	public void destroyJoint(final Joint pJoint) {
		this.checkNotStepping("destroyJoint");
		this.mWorld.destroyJoint(pJoint);
	}

	public void setContactListener(final ContactListener pListener) {
		this.mWorld.setContactListener(pListener);
	}

	/* A snapshot of the world's bodies, so bodies can be destroyed while iterating. */
	public Iterator<Body> getBodies() {
		// AndEngine's PhysicsWorld returns the World's own body iterator rather than a copy.
		final Array<Body> bodies = new Array<Body>();
		this.mWorld.getBodies(bodies);
		final ArrayList<Body> list = new ArrayList<Body>(bodies.size);
		for (final Body body : bodies) {
			list.add(body);
		}
		return list.iterator();
	}

	public Vector2 getGravity() {
		return this.mWorld.getGravity();
	}

	public void clearForces() {
		this.mWorld.clearForces();
	}

	private void checkNotStepping(final String pWhat) {
		// AndEngine's PhysicsWorld makes no such check before calling into the World.
		if (this.mWorld.isLocked()) {
			throw new IllegalStateException(pWhat + " called during a physics step");
		}
	}
}
