/* Stand-in for AndEngine GLES2's MoveXModifier: moves the entity's x from one value to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class MoveXModifier extends EntityModifier {
	private final float mFromX;
	private final float mToX;

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) {
		super(pDuration, null, null);
		this.mFromX = pFromX;
		this.mToX = pToX;
	}

	@Override
	protected void onSetInitialValues(final IEntity pEntity) {
		pEntity.setX(this.mFromX);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPreviousPercentage, final float pPercentage) {
		pEntity.setX(this.mFromX + (this.mToX - this.mFromX) * pPercentage);
	}
}
