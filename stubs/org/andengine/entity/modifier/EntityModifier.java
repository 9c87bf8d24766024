/* Stand-in for AndEngine GLES2's EntityModifier: the base of the timed modifiers. It starts on its first
 * update (initial values, then the listener's onModifierStarted), hands its subclass the eased share of
 * the duration done, and finishes when the duration is used up (then onModifierFinished). A duration of
 * 0 or less starts and finishes in one update. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class EntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEntityModifierListener mEntityModifierListener;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private float mPercentage;
	private boolean mStarted;
	private boolean mFinished;

	protected EntityModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		this.mDuration = pDuration;
		this.mEntityModifierListener = pEntityModifierListener;
		this.mEaseFunction = (pEaseFunction != null) ? pEaseFunction : EaseLinear.getInstance();
	}

	/** Called once when the modifier starts on pEntity. */
	protected void onSetInitialValues(final IEntity pEntity) {
	}

	/** Called on each update with the eased share done before this update and after it. */
	protected abstract void onSetValues(final IEntity pEntity, final float pPreviousPercentage, final float pPercentage);

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if(this.mFinished) {
			return 0;
		}
		if(!this.mStarted) {
			this.mStarted = true;
			this.onSetInitialValues(pEntity);
			if(this.mEntityModifierListener != null) {
				this.mEntityModifierListener.onModifierStarted(this, pEntity);
			}
		}
		final float secondsUsed = Math.max(0, Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed));
		this.mSecondsElapsed += secondsUsed;

		final float percentage;
		if(this.mDuration <= 0 || this.mSecondsElapsed >= this.mDuration) {
			percentage = 1;
		} else {
			percentage = this.mEaseFunction.getPercentage(this.mSecondsElapsed, this.mDuration);
		}
		final float previousPercentage = this.mPercentage;
		this.mPercentage = percentage;
		this.onSetValues(pEntity, previousPercentage, percentage);

		if(this.mSecondsElapsed >= this.mDuration) {
			this.mFinished = true;
			if(this.mEntityModifierListener != null) {
				this.mEntityModifierListener.onModifierFinished(this, pEntity);
			}
		}
		return secondsUsed;
	}

	@Override
	public void reset() {
		this.mSecondsElapsed = 0;
		this.mPercentage = 0;
		this.mStarted = false;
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
