/* Stand-in for AndEngine GLES2's VelocityParticleInitializer: gives new particles a random velocity in a range; accepted by the particle system, which makes no particles. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	/**
	 * The velocity range is dropped; AndEngine's applies it.
	 */
	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
	}
}
