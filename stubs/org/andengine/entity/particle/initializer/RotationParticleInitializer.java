/* Stand-in for AndEngine GLES2's RotationParticleInitializer: gives new particles a random rotation in a range; accepted by the particle system, which makes no particles. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Neither constructor keeps its range; AndEngine's applies it.
 */
public class RotationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	public RotationParticleInitializer(final float pRotation) {
	}

	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
	}
}
