/* Stand-in for AndEngine GLES2's SequenceEntityModifier: runs its modifiers one after another, passing
 * the time left over by one to the next within the same update. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * Takes only the modifiers: the engine's constructors that also take modifier listeners are absent
 * here, so no sequence callbacks can be set.
 */
public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifier[] mModifiers;
	private final float mDuration;
	private int mCurrentIndex;
	private boolean mFinished;

	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		if(pEntityModifiers.length == 0) {
			throw new IllegalArgumentException("pEntityModifiers must not be empty!");
		}
		this.mModifiers = pEntityModifiers;
		float duration = 0;
		for(final IEntityModifier modifier : pEntityModifiers) {
			duration += modifier.getDuration();
		}
		this.mDuration = duration;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float secondsLeft = pSecondsElapsed;
		while(!this.mFinished) {
			final IEntityModifier current = this.mModifiers[this.mCurrentIndex];
			secondsLeft -= current.onUpdate(secondsLeft, pEntity);
			if(!current.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
			if(this.mCurrentIndex >= this.mModifiers.length) {
				this.mFinished = true;
			}
		}
		return pSecondsElapsed - secondsLeft;
	}

	@Override
	public void reset() {
		for(final IEntityModifier modifier : this.mModifiers) {
			modifier.reset();
		}
		this.mCurrentIndex = 0;
		this.mFinished = false;
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public float getDuration() {
		return this.mDuration;
	}
}
