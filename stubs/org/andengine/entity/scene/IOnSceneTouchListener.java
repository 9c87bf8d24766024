/* Stand-in for AndEngine GLES2's IOnSceneTouchListener: hears the touches no touch area of the scene took. */
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnSceneTouchListener {
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent);
}
