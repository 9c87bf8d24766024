package com.hs.android.games.melonbounce;

import org.andengine.entity.scene.Scene;

/**
 * Base of the game's scenes. A scene is built by LoadResources, which runs onLoadResources and
 * then onLoadComplete. Most scenes end their onLoadResources by calling onLoadScene themselves,
 * which sets them on the engine and unloads the scene they replace; the first scene is instead
 * handed to the engine by GameActivity.onCreateScene, so it asks LoadResources to run its
 * onLoadScene.
 */
public abstract class HSScene extends Scene {

	/**
	 * Builds the scene on the calling thread.
	 * 
	 * @param pLoadScene
	 *            true runs onLoadScene right after onLoadResources, for a scene whose
	 *            onLoadResources does not call it itself (the first scene); false leaves it to
	 *            onLoadResources.
	 */
	public void LoadResources(boolean pLoadScene) {
		// The steps always run in this order, so onLoadComplete sees the scene already current,
		// whichever way onLoadScene was run.
		onLoadResources();
		if (pLoadScene) {
			onLoadScene();
		}
		onLoadComplete();
	}

	/**
	 * Loads the textures and fonts of the scene and builds its entities.
	 */
	protected abstract void onLoadResources();

	/**
	 * Makes the scene current: sets it on the engine, sets the scene indices used by the Back key
	 * and unloads the previous scene.
	 */
	protected abstract void onLoadScene();

	/**
	 * Called once the scene is built.
	 */
	protected abstract void onLoadComplete();

	/**
	 * Called by the next scene once it is current. The touch areas, the scene touch listener, the
	 * update handlers and the modifiers are cleared on the update thread, since this is often called
	 * from one of this scene's own touch or modifier callbacks. Subclasses call this first and then
	 * detach their children and release their own textures and fonts.
	 */
	protected void unloadScene() {
		GameActivity.activity.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// All four steps run together on the update thread, so no touch or update reaches
				// a half-cleared scene.
				setOnSceneTouchListener(null);
				clearTouchAreas();
				clearUpdateHandlers();
				clearEntityModifiers();
			}
		});
	}
}
