/*
 * Sets up a particle spray at a point and attaches it to the game layer, so building the object is
 * enough to show it. Particles start with a random velocity and a fixed tint. Over their first
 * second they shrink, darken and fade out.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class WallExplosion 
{
	public WallExplosion(TextureRegion textureRegion, float pX, float pY, GameScene scene)
	{
		// Particles spawn at 10 to 50 per second, with at most 10 alive at once.
		final SpriteParticleSystem systemEntity = new SpriteParticleSystem(
				new PointParticleEmitter(pX, pY),
				10, 50, 10,
				textureRegion,
				GameActivity.activity.getVertexBufferObjectManager());

		// Each particle gets a random x velocity between 10 and -60 and a random y velocity
		// between 10 and -84, in pixels per second.
		systemEntity.addParticleInitializer(new VelocityParticleInitializer<Sprite>(10, -60, 10, -84));
		systemEntity.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(0));
		systemEntity.addParticleInitializer(new RotationParticleInitializer<Sprite>(0));
		systemEntity.addParticleInitializer(new ColorParticleInitializer<Sprite>(0.24f, 0.6f, 0.62f));

		// Over the first second, scale goes from 0.5 to 0.
		systemEntity.addParticleModifier(new ScaleParticleModifier<Sprite>(0, 1, 0.5f, 0));
		// Over the same second, red, green and blue each go from 1 to 0.
		systemEntity.addParticleModifier(new ColorParticleModifier<Sprite>(0,1, 1,0, 1,0, 1,0));
		// Alpha falls from 1 to 0 over the first second, so particles are invisible once they
		// reach scale 0.
		systemEntity.addParticleModifier(new AlphaParticleModifier<Sprite>(0,1 ,1 ,0));
		scene.getGameLayer().attachChild(systemEntity);
	}
}
