/* Stand-in for AndEngine GLES2's ScreenOrientation: the orientation named in EngineOptions (the manifest fixes the real one). */
package org.andengine.engine.options;

/**
 * AndEngine also has LANDSCAPE_SENSOR, PORTRAIT_FIXED and PORTRAIT_SENSOR.
 */
public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
