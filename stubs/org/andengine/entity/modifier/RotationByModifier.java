/* Stand-in for AndEngine GLES2's RotationByModifier: adds an angle to the entity's current rotation over
 * its duration (each update adds its share, so other rotation changes are kept). */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class RotationByModifier extends EntityModifier {
	private final float mAngle;

	public RotationByModifier(final float pDuration, final float pAngle) {
		super(pDuration, null, null);
		this.mAngle = pAngle;
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPreviousPercentage, final float pPercentage) {
		pEntity.setRotation(pEntity.getRotation() + this.mAngle * (pPercentage - pPreviousPercentage));
	}
}
