/* Stand-in for AndEngine GLES2's LoopEntityModifier: repeats its modifier for ever (the only form the
 * game uses), restarting it with the time left over. A modifier that takes no time runs once per update. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class LoopEntityModifier implements IEntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		this.mModifier = pEntityModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float secondsLeft = pSecondsElapsed;
		while(true) {
			secondsLeft -= this.mModifier.onUpdate(secondsLeft, pEntity);
			if(!this.mModifier.isFinished()) {
				break;
			}
			this.mModifier.reset();
			if(secondsLeft <= 0 || this.mModifier.getDuration() <= 0) {
				break;
			}
		}
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		this.mModifier.reset();
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public float getDuration() {
		return -1;
	}
}
