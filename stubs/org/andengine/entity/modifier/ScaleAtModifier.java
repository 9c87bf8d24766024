/* Stand-in for AndEngine GLES2's ScaleAtModifier: a ScaleModifier that first moves the entity's scale
 * centre to the given local point. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleAtModifier extends ScaleModifier {
	private final float mScaleCenterX;
	private final float mScaleCenterY;

	public ScaleAtModifier(final float pDuration, final float pFromScale, final float pToScale, final float pScaleCenterX, final float pScaleCenterY) {
		super(pDuration, pFromScale, pToScale);
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	protected void onSetInitialValues(final IEntity pEntity) {
		pEntity.setScaleCenter(this.mScaleCenterX, this.mScaleCenterY);
		super.onSetInitialValues(pEntity);
	}
}
