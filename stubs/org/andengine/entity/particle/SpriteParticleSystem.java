/* Stand-in for AndEngine GLES2's SpriteParticleSystem: a plain entity that accepts its emitter, texture
 * region, initializers, modifiers and spawn switch. The particles are only looks, so none are made and
 * nothing is drawn. */
package org.andengine.entity.particle;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteParticleSystem extends Entity {
	/**
	 * Arguments ignored; AndEngine's spawns up to pParticlesMaximum particles.
	 */
	public SpriteParticleSystem(final PointParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
	}

	public void addParticleInitializer(final IParticleInitializer<Sprite> pParticleInitializer) {
	}

	public void addParticleModifier(final IParticleModifier<Sprite> pParticleModifier) {
	}

	public void setParticlesSpawnEnabled(final boolean pParticlesSpawnEnabled) {
	}
}
