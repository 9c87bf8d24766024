/* Stand-in for AndEngine GLES2's AlphaParticleModifier: fades particles between two times of their life; accepted by the particle system, which makes no particles. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class AlphaParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	/**
	 * Times and alphas are dropped here.
	 */
	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
	}
}
