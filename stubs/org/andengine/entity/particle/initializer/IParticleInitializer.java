/* Stand-in for AndEngine GLES2's IParticleInitializer: sets up a new particle (no particles are made here). */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * No methods, unlike AndEngine's onInitializeParticle.
 */
public interface IParticleInitializer<T extends IEntity> {
}
