/*
 * Builds and runs a confirmation screen that asks whether to reset the player's progress.
 * onLoadResources loads the font, a full-screen background atlas and the "Settings" texture pack,
 * then builds the panel, the yes/no buttons and a back button. It ends by calling onLoadScene,
 * which makes this the engine's scene and unloads the scene that opened it. Yes calls
 * Utility.resetGameData when its 0.1 s delay starts; every exit goes through goBack, which builds
 * a SettingScene on the UI thread. unloadScene frees this scene's font and textures on the update
 * thread.
 */
package com.hs.android.games.melonbounce;

import com.hs.android.games.melonbounce.spritesheets.Settings;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class ResetScene extends HSScene {
	/**
	 * Set from GameActivity.activity in onLoadResources; the touch handlers, goBack and
	 * unloadScene all read it, so they depend on loading having run first.
	 */
	GameActivity activity;
	BitmapTextureAtlas bgTexAtlas;
	ITextureRegion bgTexReg;
	BitmapFont font;
	/**
	 * Remains null if parsing the pack throws, yet the sprite-building code below still reads from
	 * it.
	 */
	public TexturePack resetTexturePack;
	SettingScene settingScene;
	/**
	 * The scene shown before this one; onLoadScene unloads it once this scene is current, and it
	 * may be null.
	 */
	HSScene preScene;

	ResetScene(HSScene preScene) {
		this.preScene = preScene;
	}

	@Override
	protected void onLoadResources() {

		String fntfilePath;
		// Large devices load the "~iPad" variant of the font; the same flag selects the image
		// folder and descriptor suffix below.
		if (GameActivity.isLargedevice == true) {
			fntfilePath = "font/large/NathansNotations_Green_l~iPad.fnt";
		} else {
			fntfilePath = "font/normal/NathansNotations_Green_l.fnt";
		}
		activity = GameActivity.activity;
		font = new BitmapFont(activity.getTextureManager(),
				activity.getAssets(), fntfilePath);
		font.load();

		// The atlas is sized to the camera so the full-screen background placed at 0,0 fits on it.
		bgTexAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTexReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bgTexAtlas, activity.getBaseContext(),
				"common_empty_bg.jpg", 0, 0);
		bgTexAtlas.load();

		final Sprite bgImg = new Sprite(0, 0, bgTexReg, activity.getVertexBufferObjectManager());
		attachChild(bgImg);

		String imageFolderPath;
		String picExt;
		if (GameActivity.isLargedevice == true) {
			imageFolderPath = "gfx/large/";
			picExt = "~iPad.xml";
		} else {
			imageFolderPath = "gfx/normal/";
			picExt = ".xml";
		}

		TexturePackLoader texturePackLoader;
		// A parse failure is only logged, and loading continues.
		try {
			texturePackLoader = new TexturePackLoader(activity.getTextureManager(), imageFolderPath);
			resetTexturePack = texturePackLoader.loadFromAsset(activity.getAssets(), "Settings"+picExt);
			resetTexturePack.loadTexture();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}
		final Sprite resetBgSp = new Sprite(0, 0, Utility.getTextureRegion(Settings.SETTINGBACKGROUNDIMAGE_ID, resetTexturePack), activity.getVertexBufferObjectManager());
		// Centres the panel; for example, with a 480-wide camera and a 400-wide panel, x = 240 -
		// 200 = 40.
		resetBgSp.setPosition(Constants.CAMERA_WIDTH/2-(resetBgSp.getWidth()/2), Constants.CAMERA_HEIGHT/2-(resetBgSp.getHeight()/2));
		attachChild(resetBgSp);

		final Sprite bgBottomSp = new Sprite(0, 0, Utility.getTextureRegion(Settings.GAME_BG_BOTTOM_BORDER_ID, resetTexturePack), activity.getVertexBufferObjectManager());
		bgBottomSp.setPosition(0, (Constants.CAMERA_HEIGHT-bgBottomSp.getHeight()));
		attachChild(bgBottomSp);

		// Back arrow graphic; it is scaled by the touch area sprite it sits on
		final Sprite settingBkSp = new Sprite(0, 0, Utility.getTextureRegion(Settings.BACK_ID,	resetTexturePack), activity.getVertexBufferObjectManager());

		final Sprite bkBtnSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.BUTTON_BG_SMALL_ID, resetTexturePack),	activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Press shrinks the arrow, dragging off it restores it, and release always
				// restores it and navigates back. Unlike yes/no, release does not check whether
				// the press is still active.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					settingBkSp.setScale(0.9f);
				}
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE
						&& !settingBkSp.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					settingBkSp.setScale(1.0f);
				}
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					settingBkSp.setScale(1.0f);
					Utility.playSound(activity.button_click_sound);
					goBack();
				}
				return true;
			}
		};
		registerTouchArea(bkBtnSprite);
		// Coordinates are relative to the bottom border because the button is attached to it; x is
		// moved left by 20% of its width, so part of the button sits off the left edge.
		bkBtnSprite.setPosition(-(0.2f*bkBtnSprite.getWidth()), (bgBottomSp.getHeight()-(bkBtnSprite.getHeight()*0.6f)));
		settingBkSp.setPosition(bkBtnSprite.getWidth()-(settingBkSp.getWidth()*1.5f), bgBottomSp.getHeight()*0.2f);
		bgBottomSp.attachChild(bkBtnSprite);
		bkBtnSprite.attachChild(settingBkSp);

		final Sprite yesBtn = new Sprite(0, 0, Utility.getTextureRegion(Settings.YES_ID, resetTexturePack), activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Because touch-area binding is on, move and up events keep arriving after the
				// finger leaves the button. The 1.1 scale marks a press in progress.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setScale(1.1f);
				}
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE
						&& !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					this.setScale(1.0f);
				}
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && this.isScaled()) {
					this.setScale(1.0f);
					Utility.playSound(activity.button_click_sound);
					// The delay is registered on the button itself. Game data is reset when the
					// delay starts, and goBack runs 0.1 s later, when it finishes.
					registerEntityModifier(new DelayModifier(0.1f, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
							goBack();
						}

						@Override
						public void onModifierStarted(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
							Utility.resetGameData();
						}
					}));
				}
				return true;
			}
		};
		registerTouchArea(yesBtn);
		// One button width in from the panel's left edge, and with its top two button heights
		// above the panel's bottom.
		yesBtn.setPosition(yesBtn.getWidth(), (resetBgSp.getHeight()-(yesBtn.getHeight()*2)));
		resetBgSp.attachChild(yesBtn);

		final Sprite noBtn = new Sprite(0, 0, Utility.getTextureRegion(Settings.NO_ID, resetTexturePack), activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					this.setScale(1.1f);
				}
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE
						&& !this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					this.setScale(1.0f);
				}
				else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && this.isScaled()) {
					this.setScale(1.0f);
					Utility.playSound(activity.button_click_sound);
					registerEntityModifier(new DelayModifier(0.1f, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierFinished(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
							goBack();							
						}

						@Override
						public void onModifierStarted(IModifier<IEntity> pEntityModifier, IEntity pEntity) {
							
						}
					}));
				}
				return true;
			}
		};
		registerTouchArea(noBtn);
		// Mirrors the yes button: its left edge is two button widths in from the panel's right
		// edge.
		noBtn.setPosition((resetBgSp.getWidth()-(noBtn.getWidth()*2)), (resetBgSp.getHeight()-(noBtn.getHeight()*2)));
		resetBgSp.attachChild(noBtn);

		final Text resetQuestionText = new Text(0, 0, font, "Are you sure you\n\n  want to reset\n\n your progress? ", activity.getVertexBufferObjectManager());
		// Centred horizontally; subtracting 0.8 rather than 0.5 of the text height lifts it above
		// the panel's centre.
		resetQuestionText.setPosition((resetBgSp.getWidth()*0.5f)-(resetQuestionText.getWidth()*0.5f), (resetBgSp.getHeight()*0.5f)-(resetQuestionText.getHeight()*0.8f));
		resetBgSp.attachChild(resetQuestionText);

		// Switching scenes only after every child is attached means the scene is complete when it
		// is first shown.
		this.onLoadScene();
	}

	@Override
	protected void onLoadComplete() {}

	@Override
	protected void onLoadScene() {
		activity.getEngine().setScene(this);
		// Records that back navigation from this scene leads to settings.
		GameActivity.backSceneIndex = Constants.LevelIndex.kSettings;
		GameActivity.currentSceneIndex = Constants.LevelIndex.kReset;
		GameActivity.backEnabled = true;

		// Without these bindings, move and up events would stop reaching a button once the finger
		// left it, and the button's scale would not be restored.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);

		if(preScene!=null){
			preScene.unloadScene();
		}

		// Android views must be changed on the UI thread, so the ad call is posted there.
		GameActivity.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.activity.showBottomAd();
			}
		});	
	}

	/**
	 * The new SettingScene receives this scene as the one it came from.
	 */
	protected void goBack() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {				
				settingScene = new SettingScene(ResetScene.this);
				settingScene.LoadResources(false);
			}
		});
	}

	@Override
	protected void unloadScene(){
		// The detaching and GL resource release are posted to the update thread rather than run on
		// the calling thread.
		super.unloadScene();
		activity.runOnUpdateThread(new Runnable(){

			@Override
			public void run() {
				detachChildren();
				font.unload();
				bgTexAtlas.unload();
				ResourceMgr.removeTexPack(resetTexturePack);
			}
			
		});
	}
}
