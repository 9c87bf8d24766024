/* Stand-in for AndEngine GLES2's FillResolutionPolicy: a marker; nothing is measured or drawn. */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
