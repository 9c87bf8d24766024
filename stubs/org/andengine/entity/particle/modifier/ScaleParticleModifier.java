/* Stand-in for AndEngine GLES2's ScaleParticleModifier: scales particles between two times of their life; accepted by the particle system, which makes no particles. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class ScaleParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	/**
	 * Times and scales are dropped here.
	 */
	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromScale, final float pToScale) {
	}
}
