package com.hs.android.games.melonbounce;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;

/**
 * First screen: the studio logo centred on the screen while GameActivity loads the game's data.
 * GameActivity.onPopulateScene replaces it with the main menu after one second, and the main menu
 * unloads it.
 */
public class HSLogoScene extends HSScene {

	/**
	 * Read once when the scene is built.
	 */
	private GameActivity activity = GameActivity.activity;

	BitmapTextureAtlas logoTexAtlas;
	ITextureRegion logoTexReg;

	@Override
	protected void onLoadResources() {

		String path;
		if (GameActivity.isLargedevice) {
			path = "gfx/large/";
		} else {
			path = "gfx/normal/";
		}
		// This scene is built before GameActivity.loadGameData runs on the update thread, so the
		// size-specific folder that it sets is set here first, to the same value.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(path);

		// The atlas is one screen in size, so the logo image must fit within the camera.
		logoTexAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		logoTexReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				logoTexAtlas, activity.getBaseContext(), "hslogo.png", 0, 0);
		logoTexAtlas.load();

		final Sprite logoSprite = new Sprite(0, 0, logoTexReg,
				activity.getVertexBufferObjectManager());
		// Centres the logo. For example, a logo 300 pixels wide on a camera 800 wide sits at x
		// 250.
		logoSprite.setPosition(Constants.CAMERA_WIDTH / 2 - logoSprite.getWidth() / 2,
				Constants.CAMERA_HEIGHT / 2 - logoSprite.getHeight() / 2);
		attachChild(logoSprite);
	}

	@Override
	protected void onLoadScene() {
		// The engine gets this scene from onCreateSceneFinished, so it is not set here. Back on the
		// logo offers the quit dialog.
		GameActivity.currentSceneIndex = Constants.LevelIndex.kLogoScene;
		// The menu comes later, so no backSceneIndex is set here.
		GameActivity.backEnabled = true;
	}

	@Override
	protected void onLoadComplete() {
	}

	@Override
	protected void unloadScene() {
		// Touch areas and handlers are cleared before the logo sprite is detached.
		super.unloadScene();
		activity.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChildren();
				// Runs on the update thread, so the atlas is not freed while a frame may still
				// draw it.
				ResourceMgr.removeBitmapTextureAtlas(logoTexAtlas);
			}
		});
	}
}
