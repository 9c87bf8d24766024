/* Stand-in for AndEngine GLES2's PointParticleEmitter: the point particles would come from; the particle
 * system makes no particles, so the point is not kept. */
package org.andengine.entity.particle.emitter;

public class PointParticleEmitter {
	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
	}
}
