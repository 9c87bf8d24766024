/* Stand-in for AndEngine GLES2's Scene: the root entity the engine updates and sends touches to.
 *
 * Child scene: setChildScene(child, modalDraw, modalUpdate, modalTouch). While a child scene is set, the
 * scene's own update (handlers, modifiers, children) stops if modalUpdate, and the child scene is
 * updated after it. Touches go to the child scene first (after the bindings below, so that a touch
 * begun on this scene ends here); if it does not handle one, a modalTouch child keeps it from this scene.
 *
 * Touches (onSceneTouchEvent, scene coordinates): when binding is on, a touch area (or the scene touch
 * listener) that handled ACTION_DOWN keeps getting that pointer's later events first, until ACTION_UP or
 * ACTION_CANCEL. Otherwise the registered touch areas are asked from the last registered to the first;
 * each area that contains the point gets onAreaTouched with the point in its local coordinates, and the
 * first one that returns true takes the touch. Areas are asked whether or not they are visible, as in the
 * real engine (the game relies on a hidden area over its character). If no area takes it, the scene
 * touch listener gets it. The background is not drawn. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private Scene mChildScene;
	private boolean mChildSceneModalUpdate;
	private boolean mChildSceneModalTouch;

	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mTouchAreaBindingOnActionMoveEnabled;
	private boolean mOnSceneTouchListenerBindingOnActionDownEnabled;
	private final HashMap<Integer, ITouchArea> mTouchAreaBindings = new HashMap<Integer, ITouchArea>();
	private final HashMap<Integer, IOnSceneTouchListener> mOnSceneTouchListenerBindings = new HashMap<Integer, IOnSceneTouchListener>();

	public Scene() {
	}

	// ===========================================================
	// Child scene
	// ===========================================================

	public void setChildScene(final Scene pChildScene) {
		this.setChildScene(pChildScene, true, true, true);
	}

	public void setChildScene(final Scene pChildScene, final boolean pModalDraw, final boolean pModalUpdate, final boolean pModalTouch) {
		// pModalDraw is not kept, since nothing is drawn; AndEngine's uses it to skip drawing this
		// scene under the child.
		this.mChildScene = pChildScene;
		this.mChildSceneModalUpdate = pModalUpdate;
		this.mChildSceneModalTouch = pModalTouch;
	}

	public Scene getChildScene() {
		return this.mChildScene;
	}

	public boolean hasChildScene() {
		return this.mChildScene != null;
	}

	public void clearChildScene() {
		this.mChildScene = null;
	}

	/** No background is drawn, so this changes nothing. */
	public void setBackgroundEnabled(final boolean pEnabled) {
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final Scene childScene = this.mChildScene;
		if(childScene == null || !this.mChildSceneModalUpdate) {
			super.onManagedUpdate(pSecondsElapsed);
		}
		if(childScene != null) {
			childScene.onUpdate(pSecondsElapsed);
		}
	}

	// ===========================================================
	// Touch
	// ===========================================================

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	public void clearTouchAreas() {
		this.mTouchAreas.clear();
	}

	public List<ITouchArea> getTouchAreas() {
		return this.mTouchAreas;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionDownEnabled = pEnabled;
		if(!pEnabled) {
			this.mTouchAreaBindings.clear();
		}
	}

	public void setTouchAreaBindingOnActionMoveEnabled(final boolean pEnabled) {
		this.mTouchAreaBindingOnActionMoveEnabled = pEnabled;
	}

	public void setOnSceneTouchListenerBindingOnActionDownEnabled(final boolean pEnabled) {
		this.mOnSceneTouchListenerBindingOnActionDownEnabled = pEnabled;
		if(!pEnabled) {
			this.mOnSceneTouchListenerBindings.clear();
		}
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final int pointerID = pSceneTouchEvent.getPointerID();
		final boolean ending = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.getAction() == TouchEvent.ACTION_CANCEL;
		if(!pSceneTouchEvent.isActionDown()) {
			final IOnSceneTouchListener boundListener = this.mOnSceneTouchListenerBindings.get(pointerID);
			if(boundListener != null) {
				if(ending) {
					this.mOnSceneTouchListenerBindings.remove(pointerID);
				}
				if(boundListener.onSceneTouchEvent(this, pSceneTouchEvent)) {
					return true;
				}
			}
			final ITouchArea boundTouchArea = this.mTouchAreaBindings.get(pointerID);
			if(boundTouchArea != null) {
				if(ending) {
					this.mTouchAreaBindings.remove(pointerID);
				}
				if(this.onAreaTouchEvent(pSceneTouchEvent, boundTouchArea)) {
					return true;
				}
			}
		}

		final Scene childScene = this.mChildScene;
		if(childScene != null) {
			if(childScene.onSceneTouchEvent(pSceneTouchEvent)) {
				return true;
			} else if(this.mChildSceneModalTouch) {
				return false;
			}
		}

		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ITouchArea[] touchAreas = this.mTouchAreas.toArray(new ITouchArea[0]);
		for(int i = touchAreas.length - 1; i >= 0; i--) {
			final ITouchArea touchArea = touchAreas[i];
			if(touchArea.contains(x, y) && this.onAreaTouchEvent(pSceneTouchEvent, touchArea)) {
				if((this.mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown())
						|| (this.mTouchAreaBindingOnActionMoveEnabled && pSceneTouchEvent.isActionMove())) {
					this.mTouchAreaBindings.put(pointerID, touchArea);
				}
				return true;
			}
		}

		final IOnSceneTouchListener listener = this.mOnSceneTouchListener;
		if(listener != null) {
			if(this.mOnSceneTouchListenerBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
				this.mOnSceneTouchListenerBindings.put(pointerID, listener);
			}
			return listener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	private boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea) {
		final float[] local = pTouchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pTouchArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
