/* Stand-in for AndEngine GLES2's IAreaShape: an entity with a width and height that can be touched (see
 * Shape). */
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IAreaShape extends IEntity, ITouchArea {
	public float getWidth();

	public float getHeight();

	public float getWidthScaled();

	public float getHeightScaled();

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination);
}
