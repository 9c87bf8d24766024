/* Stand-in for AndEngine GLES2's IUpdateHandler: something run once per engine or entity update. */
package org.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
