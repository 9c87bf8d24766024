/* Stand-in for AndEngine GLES2's ITouchArea: something a Scene can send touches to (see
 * Scene.registerTouchArea). */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface ITouchArea {
	public boolean contains(final float pX, final float pY);

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);

	/** Called with the touch and its point in the area's local coordinates; true means handled. */
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
}
