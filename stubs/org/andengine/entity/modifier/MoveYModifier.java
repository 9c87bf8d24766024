/* Stand-in for AndEngine GLES2's MoveYModifier: moves the entity's y from one value to another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends EntityModifier {
	private final float mFromY;
	private final float mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		this(pDuration, pFromY, pToY, null);
	}

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) {
		super(pDuration, null, pEaseFunction);
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetInitialValues(final IEntity pEntity) {
		pEntity.setY(this.mFromY);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPreviousPercentage, final float pPercentage) {
		pEntity.setY(this.mFromY + (this.mToY - this.mFromY) * pPercentage);
	}
}
