/* Stand-in for AndEngine GLES2's IParticleModifier: changes particles over their life (no particles are
 * made here). */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * No methods, unlike AndEngine's onUpdateParticle.
 */
public interface IParticleModifier<T extends IEntity> {
}
