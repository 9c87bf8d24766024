/*
 * Builds and runs the main menu. onLoadResources loads fonts, the MainMenu texture pack and a
 * background, attaches the title art, invite button and borders, then calls onLoadScene. The
 * static GameActivity.donePlayingAnims flag picks one of two paths. When it is true, the play and
 * settings boards appear at once. Otherwise a blinking prompt and a speech bubble wait until
 * startMainMenuAnimations runs the board animations and bounces the fruit. The first fade-in of a
 * menu item sets the flag, so later visits skip the intro. Tapping a board opens group selection
 * or settings, and unloadScene frees fonts, textures and the character.
 */
package com.hs.android.games.melonbounce;

import static android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA;
import static android.opengl.GLES20.GL_SRC_ALPHA;

import android.widget.Toast;

import com.hs.android.games.melonbounce.spritesheets.MainMenu;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleAtModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.AnimatedSprite;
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
import org.andengine.opengl.util.GLState;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class MainMenuScene extends HSScene {

	/*
	 * GLOBAL VARIABLES
	 * ---------------------------------------------------------------------------
	 * --------
	 */

	GameActivity activity;
	HSScene previuosScene;

	/**
	 * Holds the animated character; recreated on each onLoadScene.
	 */
	private IEntity characterEntity;
	/**
	 * boardEntity collects the menu boards so unloadScene can detach them together;
	 * beforeTouchEntity holds the intro prompt and bubble so startMainMenuAnimations can remove
	 * them in one call.
	 */
	private Entity boardEntity, beforeTouchEntity;
	BitmapTextureAtlas bgTexAtlas;
	ITextureRegion bgTexReg;

	BitmapFont iAmBamBamFont, font;

	private Sprite fruitSprite;

	public TexturePack mainMenuTexture;

	private TargetCharacter targetCharacter;

	/**
	 * Passed to the Chartboost display check in onLoadScene.
	 */
	public boolean isAdsEnabled;

	/*
	 * GLOBAL METHODS FOR HANDLING OBJECTS
	 * ---------------------------------------
	 * ------------------------
	 */

	public MainMenuScene(GameActivity pGameActivity, HSScene pScene) {
		activity = pGameActivity;
		previuosScene = pScene;
		boardEntity = new Entity();
		beforeTouchEntity = new Entity();
	}

	@Override
	protected void onLoadComplete() {
	}

	@Override
	protected void onLoadResources() {
		String yellowFont, pinkFont;

		if (GameActivity.isLargedevice) {
			yellowFont = "font/large/NathansNotations_yellow~iPad.fnt";
			pinkFont = "font/large/NathansNotations~iPad.fnt";
		} else {
			yellowFont = "font/normal/NathansNotations_yellow.fnt";
			pinkFont = "font/normal/NathansNotations.fnt";
		}

		String MainMenuTexturePath, texSuffix;

		if (GameActivity.isLargedevice) {
			MainMenuTexturePath = "gfx/large/";
			texSuffix = "~iPad.xml";
		} else {
			MainMenuTexturePath = "gfx/normal/";
			texSuffix = ".xml";
		}

		// If the pack fails to parse, the error is only logged and mainMenuTexture stays null, so
		// every texture lookup below depends on this load succeeding.
		try {
			mainMenuTexture = new TexturePackLoader(
					activity.getTextureManager(), MainMenuTexturePath)
					.loadFromAsset(activity.getAssets(), "MainMenu"
							+ texSuffix);
			mainMenuTexture.loadTexture();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}

		bgTexAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTexReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bgTexAtlas, activity.getBaseContext(), "common_empty_bg.jpg",
				0, 0);
		bgTexAtlas.load();
		font = new BitmapFont(activity.getTextureManager(),
				activity.getAssets(), yellowFont);
		iAmBamBamFont = new BitmapFont(activity.getTextureManager(),
				activity.getAssets(), pinkFont);

		Utility.loadBitmapFonts(font, iAmBamBamFont);

		Utility.playMusic(GameActivity.activity.backgroungMusic);
		// Dithering is enabled after the base preDraw for the background only.
		final Sprite bgSprite = new Sprite(0, 0, bgTexReg,
				activity.getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};

		attachChild(bgSprite);

		Sprite fruitTextSprite = new Sprite(0, 0, Utility.getTextureRegion(MainMenu.FRUIT_TEXT_ID,
				mainMenuTexture), activity.getVertexBufferObjectManager());
		fruitTextSprite.setPosition(Constants.CAMERA_WIDTH * 0.062f,
				Constants.CAMERA_HEIGHT * 0.046f);
		attachChild(fruitTextSprite);

		Sprite bounceSprite = new Sprite(0, 0, Utility.getTextureRegion(MainMenu.BOUNCE_TEXT_ID,
				mainMenuTexture), activity.getVertexBufferObjectManager());
		// The bounce title sits just below the fruit title, offset by 95% of its own height.
		bounceSprite.setPosition(Constants.CAMERA_WIDTH * 0.208f,
				fruitTextSprite.getY() + (bounceSprite.getHeight() * 0.95f));
		attachChild(bounceSprite);

		fruitSprite = new Sprite(0, 0, Utility.getTextureRegion(MainMenu.FRUIT_ID,
				mainMenuTexture), activity.getVertexBufferObjectManager());

		if (GameActivity.isLargedevice)
			fruitSprite.setPosition(
					Constants.CAMERA_WIDTH * 0.32f,
					bounceSprite.getY() + (bounceSprite.getHeight() * 0.3f));
		else
			fruitSprite.setPosition(
					Constants.CAMERA_WIDTH * 0.302f,
					bounceSprite.getY() + (bounceSprite.getHeight() * 0.28f));

		attachChild(fruitSprite);

		Sprite gameBgSide = new Sprite(0, 0, Utility.getTextureRegion(MainMenu.GAME_BG_SIDE_BORDER_ID,
				mainMenuTexture), activity.getVertexBufferObjectManager());
		gameBgSide.setPosition(Constants.CAMERA_WIDTH - gameBgSide.getWidth(),
				0f);
		attachChild(gameBgSide);

		Sprite inviteSprite = new Sprite(0, 0, Utility.getTextureRegion(MainMenu.INVITE_ID,
				mainMenuTexture), activity.getVertexBufferObjectManager()) {
			// Press feedback: ACTION_DOWN shrinks the sprite to 0.9, and dragging off it restores
			// full scale. ACTION_UP acts only while it is still shrunk, so a press released
			// outside does nothing. Touch-area binding in onLoadScene keeps sending move and up
			// events here after the finger leaves the sprite.
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setScale(0.9f);
				}

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

					if (!contains(pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY()))
						setScale(1f);
				}

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& isScaled()) {
					setScale(1f);
					Utility.playSound(activity.button_click_sound);
					// Opens the purchase scene with this menu as its predecessor.
					new PurchaseScene(MainMenuScene.this)
							.LoadResources(false);

				}
				return true;
			}
		};
		registerTouchArea(inviteSprite);
		inviteSprite.setPosition(
				Constants.CAMERA_WIDTH - (inviteSprite.getWidth() * 2f),
				(inviteSprite.getHeight() * 0.75f));
		attachChild(inviteSprite);

		Sprite bottomSprite = new Sprite(0, 0, Utility.getTextureRegion(MainMenu.GAME_BG_BOTTOM_BORDER_ID,
				mainMenuTexture), activity.getVertexBufferObjectManager());
		bottomSprite.setPosition(0, Constants.CAMERA_HEIGHT
				- bottomSprite.getHeight());

		attachChild(bottomSprite);
		// boardEntity and beforeTouchEntity are attached last so the boards and intro prompt draw
		// above the borders.
		attachChild(boardEntity);
		attachChild(beforeTouchEntity);
		this.onLoadScene();
	}

	@Override
	protected void onLoadScene() {

		activity.getEngine().setScene(this);

		// Marks the main menu as the current scene with no back target while leaving back
		// navigation enabled.
		GameActivity.currentSceneIndex = Constants.LevelIndex.kMainMenuScene;
		GameActivity.backSceneIndex = Constants.LevelIndex.kNone;
		GameActivity.backEnabled = true;
		// The ad check is skipped entirely in the ad-free version.
		if (!Utility.isAdsFreeVersion())
			Utility.shouldDisplayChartboostAd(isAdsEnabled);
		if (GameActivity.donePlayingAnims)
			addMenuItems();
		else {
			final Text tapHereText = new Text(0, 0, font,
					"TAP BAMBAM TO START", activity.getVertexBufferObjectManager());
			final Text iamBamBamText = new Text(0, 0, iAmBamBamFont,
					"HI... I AM\nBAMBAM", activity.getVertexBufferObjectManager());
			final Sprite iamTextBgSprite = new Sprite(0, 0,
					Utility.getTextureRegion(MainMenu.BUBBLE_ANIM_3_ID, mainMenuTexture),
					activity.getVertexBufferObjectManager());

			IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier,
						IEntity pItem) {
					tapHereText.setVisible(true);
				}

				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier,
						IEntity pItem) {
					tapHereText.setVisible(false);
				}
			};

			// Each loop is two half-second delays; the listener shows the text when the second
			// delay starts and hides it when it ends. After the first loop the prompt is hidden
			// for 0.5 s, then visible for 0.5 s.
			tapHereText.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(new DelayModifier(0.5f),
							new DelayModifier(0.5f, listener))));

			tapHereText.setPosition(
					Constants.CAMERA_WIDTH / 2 - tapHereText.getWidth() / 2,
					Constants.CAMERA_HEIGHT - tapHereText.getHeight() * 1.2f);

			// The greeting text is a child of the bubble, so these coordinates are relative to it:
			// centred horizontally, 15% of the bubble's height from its top.
			iamBamBamText.setPosition(
					iamTextBgSprite.getWidth() * 0.5f
							- (iamBamBamText.getWidth() * 0.5f),
					iamTextBgSprite.getHeight() * 0.15f);
			if (GameActivity.isLargedevice)
				iamTextBgSprite.setPosition(Constants.CAMERA_WIDTH
						- iamTextBgSprite.getWidth(), Constants.CAMERA_HEIGHT
						- (iamTextBgSprite.getHeight() * 2.3f));
			else
				iamTextBgSprite.setPosition(Constants.CAMERA_WIDTH
						- (iamTextBgSprite.getWidth() * 1.1f),
						Constants.CAMERA_HEIGHT
								- (iamTextBgSprite.getHeight() * 2.4f));

			// The bubble starts invisible at scale 0; the modifier below waits 1.5 s and then
			// grows it to full size over 0.5 s. It grows from a point half a bubble height below
			// its scale centre, so it seems to rise from below.
			iamTextBgSprite.setScale(0);

			beforeTouchEntity.attachChild(tapHereText);
			beforeTouchEntity.attachChild(iamTextBgSprite);
			iamTextBgSprite.attachChild(iamBamBamText);

			iamTextBgSprite.registerEntityModifier(new SequenceEntityModifier(
					new DelayModifier(1.5f), new ScaleAtModifier(0.5f, 0, 1f,
							iamTextBgSprite.getScaleCenterX(), iamTextBgSprite
									.getScaleCenterY()
									+ (iamTextBgSprite.getHeight() * 0.5f))));

		}

		// set up the animated character
		characterEntity = new Entity();
		attachChild(characterEntity);
		characterEntity.detachChildren();

		// The character is placed at 84.5% of the camera width and 92.8% of its height, inside
		// characterEntity.
		targetCharacter = new TargetCharacter(activity, this, characterEntity,
				(Constants.CAMERA_WIDTH * 0.845f),
				(Constants.CAMERA_HEIGHT * 0.928f), 16, true, 1);
		targetCharacter.playAllContinuoussAnim(100,
				targetCharacter.staticCharAnimSprite, false);

		// Binding on down and move routes the rest of a gesture to the area that got ACTION_DOWN.
		// The press-feedback handlers rely on this to see a finger slide off.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);

		// The previous scene is unloaded only after this scene is active and built; it is null
		// when there is none.
		if (previuosScene != null)
			previuosScene.unloadScene();
		// show the bottom ad
		GameActivity.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.activity.showBottomAd();
			}
		});
	}

	@Override
	protected void unloadScene() {
		super.unloadScene();
		Utility.shouldDisplayChartboostAd(false);
		// Font unloading, detaching and atlas unloading are queued on the update thread so they do
		// not run while the engine is mid-frame; the texture pack is removed immediately.
		GameActivity.activity.getEngine().runOnUpdateThread(new Runnable() {
			public void run() {
				Utility.unloadBitmapFonts(font, iAmBamBamFont);
				detachChildren();
				targetCharacter.remove();
				boardEntity.detachChildren();
				bgTexAtlas.unload();
			}
		});
		ResourceMgr.removeTexPack(mainMenuTexture);
	}

	/**
	 * Adds one menu board at x,y. When the intro has already played, the static final board and
	 * its button are attached at once. Otherwise the board's frame animation plays once from
	 * MAIN_BUTTON_0_ID, and the button is added only in onAnimationFinished. The animated sprite
	 * stays under boardEntity, and the static board is attached on top of it.
	 */
	private void addMenuBoard(final float x, final float y,
			final String cSpriteName, final int id) {
		final Sprite boardLastSprite;
		boardLastSprite = new Sprite(x, y, Utility.getTextureRegion(MainMenu.MAIN_BUTTON_8_ID,
				mainMenuTexture), activity.getVertexBufferObjectManager());
		if (GameActivity.donePlayingAnims)
			addMenuClickableItems(id, boardLastSprite, cSpriteName);
		else {
			AnimatedSprite animatedSprite = HSAnimUtility.getAnimatedSprite(MainMenu.MAIN_BUTTON_0_ID,
					Constants.kMenuItemsFrameCount, mainMenuTexture);

			animatedSprite.setPosition(x, y);

			// 100 ms per frame with a loop count of 0, so the frames play through once and then
			// the finish callback fires.
			animatedSprite.animate(
					100,
					0,
					new AnimatedSprite.IAnimationListener() {

						@Override
						public void onAnimationStarted(
								AnimatedSprite pAnimatedSprite,
								int pInitialLoopCount) {
						}

						@Override
						public void onAnimationFrameChanged(
								AnimatedSprite pAnimatedSprite,
								int pOldFrameIndex, int pNewFrameIndex) {
						}

						@Override
						public void onAnimationLoopFinished(
								AnimatedSprite pAnimatedSprite,
								int pRemainingLoopCount, int pInitialLoopCount) {
						}

						@Override
						public void onAnimationFinished(
								AnimatedSprite pAnimatedSprite) {
							addMenuClickableItems(id, boardLastSprite,
									cSpriteName);
						}
					});
			boardEntity.attachChild(animatedSprite);
		}
	}

	/**
	 * Maps a menu id to its action. 1 opens group selection and 2 opens settings, each built on
	 * the UI thread with this menu as predecessor. 3 shows a no-connection toast; any other id
	 * does nothing.
	 */
	private void showNextScene(int id) {

		switch (id) {
		case 1:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new GroupSelectionScene(MainMenuScene.this)
							.LoadResources(false);
				}
			});
			break;
		case 2:
			// Touch areas are cleared before settings loads, so the menu stops reacting while the
			// new scene is being built.
			clearTouchAreas();
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					new SettingScene(MainMenuScene.this).LoadResources(false);
				}
			});
			break;
		case 3:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "Internet Connection Not Found",
							Toast.LENGTH_SHORT).show();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * adds the play and settings menu boards
	 **/
	private void addMenuItems() {

		addMenuBoard(Constants.CAMERA_WIDTH * 0.369f,
				Constants.CAMERA_HEIGHT * 0.625f, "playgame.png", 1);
		addMenuBoard(Constants.CAMERA_WIDTH * 0.058f,
				Constants.CAMERA_HEIGHT * 0.625f, "settings.png", 2);
	}

	/**
	 * Attaches the board and a tappable button sprite named sName as its child, with the same
	 * press feedback as the invite button; a completed tap calls showNextScene(id). Id 3 also gets
	 * an extra icon in the board's top-right area. On the first run both fade in over 1.5 s.
	 */
	private void addMenuClickableItems(final int id, Sprite boardLastSprite,
			final String sName) {
		boardEntity.attachChild(boardLastSprite);
		final Sprite clickableMenuItemSprite = new Sprite(0, 0,
				Utility.getTextureRegion(sName, mainMenuTexture),
				activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setScale(0.9f);
				}

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

					if (!contains(pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY()))
						setScale(1f);
				}

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& isScaled()) {
					setScale(1f);
					Utility.playSound(activity.button_click_sound);
					showNextScene(id);
				}

				return true;
			}
		};
		registerTouchArea(clickableMenuItemSprite);

		// Button coordinates are relative to the board: centred horizontally, with the button's
		// bottom at the board's middle. For a 200x100 board and an 80x30 button that is x = 60, y
		// = 20.
		if (id != 3)

			clickableMenuItemSprite.setPosition(
					boardLastSprite.getWidth() / 2f
							- clickableMenuItemSprite.getWidth() / 2f,
					boardLastSprite.getHeight() / 2f
							- clickableMenuItemSprite.getHeight());
		else {
			// For id 3 the button sits half a button height higher to make room for the icon.
			clickableMenuItemSprite.setPosition(
					boardLastSprite.getWidth() / 2f
							- clickableMenuItemSprite.getWidth() / 2f,
					boardLastSprite.getHeight() / 2f
							- clickableMenuItemSprite.getHeight() * 1.5f);
			Sprite feintSprite = new Sprite(
					boardLastSprite.getWidth() * 0.8f,
					boardLastSprite.getHeight() * 0.05f,
					Utility.getTextureRegion(MainMenu.OPENFEINT_ID, mainMenuTexture),
					activity.getVertexBufferObjectManager());
			boardLastSprite.attachChild(feintSprite);
			if (!GameActivity.donePlayingAnims) {
				feintSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
				feintSprite.setAlpha(0f);
				feintSprite.registerEntityModifier(new AlphaModifier(1.5f, 0f, 1f));
			}
		}
		boardLastSprite.attachChild(clickableMenuItemSprite);
		// donePlayingAnims becomes true as soon as any button fade starts, so a later menu load
		// takes the instant path.
		IEntityModifier.IEntityModifierListener entityModifierListener = new IEntityModifier.IEntityModifierListener() {
			

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				GameActivity.donePlayingAnims =true;
			}

			

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {

			}
		};
		if (!GameActivity.donePlayingAnims) {
			clickableMenuItemSprite.setBlendFunction(GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA);
			clickableMenuItemSprite.setAlpha(0f);
			clickableMenuItemSprite.registerEntityModifier(new AlphaModifier(1.5f, 0f,
					1f, entityModifierListener));	
		}
		
	}

	/**
	 * Runs the intro only once, while donePlayingAnims is false. It starts the board animations,
	 * plays the bounce sound and bounces the fruit sprite. On large devices the fruit goes y,
	 * y-40, y+30, y-40, y, each step 0.5 s for 2 s in total; on others the offsets are 20 and 15.
	 * The prompt and bubble are removed on the update thread.
	 */
	public void startMainMenuAnimations() {
		if (!GameActivity.donePlayingAnims) {
			addMenuItems();
			Utility.playSound(activity.fruitBounce_sound);
			float y = fruitSprite.getY();
			if (GameActivity.isLargedevice)
				fruitSprite.registerEntityModifier(new SequenceEntityModifier(
						new MoveYModifier(0.5f, y, y - 40), new MoveYModifier(
								0.5f, y - 40, y + 30), new MoveYModifier(0.5f,
								y + 30, y - 40), new MoveYModifier(0.5f,
								y - 40, y)));
			else
				fruitSprite.registerEntityModifier(new SequenceEntityModifier(
						new MoveYModifier(0.5f, y, y - 20), new MoveYModifier(
								0.5f, y - 20, y + 15), new MoveYModifier(0.5f,
								y + 15, y - 20), new MoveYModifier(0.5f,
								y - 20, y)));

			GameActivity.activity.getEngine().runOnUpdateThread(
					new Runnable() {
						@Override
						public void run() {
							beforeTouchEntity.detachChildren();
						}
					});

		}
	}
}
