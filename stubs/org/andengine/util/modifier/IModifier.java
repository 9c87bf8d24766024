/* Stand-in for AndEngine GLES2's IModifier: a change applied to an item over time. onUpdate returns the
 * seconds it used, so sequences and loops can pass the rest on. */
package org.andengine.util.modifier;

public interface IModifier<T> {
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public void reset();

	public boolean isFinished();

	public float getDuration();
}
