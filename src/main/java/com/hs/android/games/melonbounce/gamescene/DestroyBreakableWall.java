/*
 * Removes a breakable wall from the game and plays a particle burst where it stood. run looks up
 * the wall sprite's physics connector, starts the explosion, unregisters the connector, destroys
 * its body and detaches the sprite from the game layer. The particle system and its emitter are
 * static, so all instances share them. The first explosion after a constructor call builds them
 * and attaches them to the game layer. Later explosions only move the emitter and restart the
 * system.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.UserData;
import com.hs.android.games.melonbounce.Utility;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.opengl.texture.region.TextureRegion;

public class DestroyBreakableWall implements Runnable {
	/**
	 * Null means the next playWallExplosion must build and attach a new system; the constructor
	 * sets it back to null.
	 */
	public static SpriteParticleSystem wallParticleSystem = null;
	public static PointParticleEmitter wallParticleEmitter = null;
	private UserData mUserData;
	private GameScene	gameScene;


	/**
	 * Constructing a new instance detaches and clears the shared particle system, so the next
	 * explosion builds and attaches a fresh one.
	 */
	public DestroyBreakableWall(UserData userData, GameScene gameScene) {
		if (wallParticleSystem != null)
			wallParticleSystem.detachSelf();
		wallParticleSystem = null;
		wallParticleEmitter = null;
		this.mUserData = userData;
		this.gameScene = gameScene;
	}

	public void playWallExplosion(IAreaShape shape) {
		// The emitter point is the shape's horizontal centre and 30% of its height below its top
		// edge. For example, a 40x60 wall at (100, 200) emits from (120, 218).
		float px = shape.getX() + 0.5f * shape.getWidth();
		float py = shape.getY() + 0.3f *shape.getHeight();
		if (wallParticleSystem == null) {
			TextureRegion textureRegion = Utility.getTextureRegion("brk_triangle_m.png", GameActivity.activity.gameTexture);
			wallParticleEmitter = new PointParticleEmitter(px, py);
			// Spawns 10 to 40 particles per second, with at most 20 alive at once.
			wallParticleSystem = new SpriteParticleSystem(wallParticleEmitter, 10.0f, 40.0f, 20, textureRegion, GameActivity.activity.getVertexBufferObjectManager());
			// Each particle gets a random velocity with x between 10 and 80 and y between -70 and
			// 40.
			wallParticleSystem.addParticleInitializer(new VelocityParticleInitializer<>(10.0f, 80.0f, 40.0f, -70.0f));
			wallParticleSystem.addParticleInitializer(new AccelerationParticleInitializer<>( 0));
			wallParticleSystem.addParticleInitializer(new ColorParticleInitializer<>(0.24f, .60f, .62f));

			// Over the first second of each particle's life, scale shrinks from 0.5 to 0, colour
			// fades from white to black and alpha fades from 1 to 0.
			wallParticleSystem.addParticleModifier(new ScaleParticleModifier<>(0, 1, 0.5f, 0.0f));
			wallParticleSystem.addParticleModifier(new ColorParticleModifier<>(0, 1,   1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.0f));
			wallParticleSystem.addParticleModifier(new AlphaParticleModifier<>(0, 1, 1.0f, 0.0f));
			gameScene.getGameLayer().attachChild(wallParticleSystem);
		}
		// Spawning is re-enabled and the system reset on every call, so a reused system replays
		// the burst at the new emitter point.
		wallParticleSystem.setParticlesSpawnEnabled(true);
		wallParticleEmitter.setCenter(px, py);
		wallParticleSystem.reset();
	}

	@Override
	public void run() {
		IAreaShape shape = mUserData.getSprite();
		// The connector is found while it is still registered, because the body to destroy is
		// reached through it.
		PhysicsConnector physicsConnector = gameScene.getPhysicsWorld().getPhysicsConnectorManager().findPhysicsConnectorByShape(shape);
		playWallExplosion(shape);
		gameScene.getPhysicsWorld().unregisterPhysicsConnector(physicsConnector);
		gameScene.getPhysicsWorld().destroyBody(physicsConnector.getBody());
		gameScene.getGameLayer().detachChild(shape);
	}
}
