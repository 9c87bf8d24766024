/* Stand-in for AndEngine GLES2's BaseGameActivity: an Activity that creates the Engine and runs the game's lifecycle callbacks on the main thread; the engine ticks while the activity is resumed. */
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	protected Engine mEngine;
	protected RenderSurfaceView mRenderSurfaceView;

	private boolean mGameCreated;
	private boolean mGamePaused = true;

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = new Engine(this.onCreateEngineOptions());
		this.onSetContentView();
		// Game setup runs at once on the main thread during onCreate here. AndEngine starts it
		// from the render thread once the GL surface exists.
		this.onCreateGame();
	}

	/** Resources, then scene (shown by the engine), then populate, each started by the previous step's callback. Exceptions propagate. */
	private void onCreateGame() {
		final OnPopulateSceneCallback onPopulateSceneCallback = new OnPopulateSceneCallback() {
			@Override
			public void onPopulateSceneFinished() {
				BaseGameActivity.this.mGameCreated = true;
			}
		};

		final OnCreateSceneCallback onCreateSceneCallback = new OnCreateSceneCallback() {
			@Override
			public void onCreateSceneFinished(final Scene pScene) {
				BaseGameActivity.this.mEngine.setScene(pScene);
				try {
					BaseGameActivity.this.onPopulateScene(pScene, onPopulateSceneCallback);
				} catch (final RuntimeException e) {
					throw e;
				} catch (final Exception e) {
					throw new RuntimeException(BaseGameActivity.this.getClass().getSimpleName() + ".onPopulateScene failed", e);
				}
			}
		};

		final OnCreateResourcesCallback onCreateResourcesCallback = new OnCreateResourcesCallback() {
			@Override
			public void onCreateResourcesFinished() {
				try {
					BaseGameActivity.this.onCreateScene(onCreateSceneCallback);
				} catch (final RuntimeException e) {
					throw e;
				} catch (final Exception e) {
					throw new RuntimeException(BaseGameActivity.this.getClass().getSimpleName() + ".onCreateScene failed", e);
				}
			}
		};

		// AndEngine catches a failure of these lifecycle steps and only logs it through Debug,
		// while this stub throws it to the caller.
		try {
			this.onCreateResources(onCreateResourcesCallback);
		} catch (final RuntimeException e) {
			throw e;
		} catch (final Exception e) {
			throw new RuntimeException(this.getClass().getSimpleName() + ".onCreateResources failed", e);
		}
	}

	/** Without a layout the engine's view is the whole content. */
	protected void onSetContentView() {
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.setContentView(this.mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.mGameCreated && this.mGamePaused) {
			this.mGamePaused = false;
			this.mEngine.start();
			this.onResumeGame();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (!this.mGamePaused) {
			this.mGamePaused = true;
			this.onPauseGame();
			this.mEngine.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the engine is stopped here. AndEngine also calls onDestroyResources and
		// onGameDestroyed.
		this.mEngine.stop();
	}

	@Override
	public void onResumeGame() {
	}

	@Override
	public void onPauseGame() {
	}

	public Engine getEngine() {
		return this.mEngine;
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	public SoundManager getSoundManager() {
		return this.mEngine.getSoundManager();
	}

	public MusicManager getMusicManager() {
		return this.mEngine.getMusicManager();
	}

	public void runOnUpdateThread(final Runnable pRunnable) {
		this.mEngine.runOnUpdateThread(pRunnable);
	}
}
