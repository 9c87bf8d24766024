/* Stand-in for AndEngine GLES2's IResolutionPolicy: a marker; nothing is measured or drawn. */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
