/* Stand-in for AndEngine GLES2's ColorParticleInitializer: gives new particles a colour; accepted by the particle system, which makes no particles. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

public class ColorParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {
	/**
	 * The colour is dropped; AndEngine's applies it.
	 */
	public ColorParticleInitializer(final float pRed, final float pGreen, final float pBlue) {
	}
}
