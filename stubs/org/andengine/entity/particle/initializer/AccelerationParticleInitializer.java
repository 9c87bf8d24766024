/* Stand-in for AndEngine GLES2's AccelerationParticleInitializer: gives new particles an acceleration; accepted by the particle system, which makes no particles. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Neither constructor keeps its values; AndEngine's applies them.
 */
public class AccelerationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	public AccelerationParticleInitializer(final float pAccelerationY) {
	}

	public AccelerationParticleInitializer(final float pAccelerationX, final float pAccelerationY) {
	}
}
