/* Stand-in for AndEngine GLES2's DelayModifier: changes nothing; only takes time and calls its listener. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends EntityModifier {
	public DelayModifier(final float pDuration) {
		super(pDuration, null, null);
	}

	public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) {
		super(pDuration, pEntityModifierListener, null);
	}

	@Override
	protected void onSetValues(final IEntity pEntity, final float pPreviousPercentage, final float pPercentage) {
	}
}
