/* Stand-in for AndEngine GLES2's ColorParticleModifier: changes particles' colour between two times of their life; accepted by the particle system, which makes no particles. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

public class ColorParticleModifier<T extends IEntity> implements IParticleModifier<T> {
	/**
	 * Times and colours are dropped here.
	 */
	public ColorParticleModifier(final float pFromTime, final float pToTime, final float pFromRed, final float pToRed, final float pFromGreen, final float pToGreen, final float pFromBlue, final float pToBlue) {
	}
}
