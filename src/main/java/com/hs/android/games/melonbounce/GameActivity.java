/*
 * Hosts the game on an AndEngine layout activity and owns the shared audio, texture packs and
 * physics shape libraries that scenes reach through the static activity reference. Engine options
 * pick a camera size from the screen-size class. Resources are loaded on the update thread and a
 * logo scene is shown, and after a one-second delay the main menu is built. Two static scene
 * indices, currentSceneIndex and backSceneIndex, form a small state machine read by the pause,
 * focus and key handlers. Play time is measured between resume and pause, and billing and
 * ad-network callbacks are also wired here.
 */
package com.hs.android.games.melonbounce;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.hs.android.games.melonbounce.Constants.LevelIndex;
import com.hs.android.games.melonbounce.gamescene.data.GroupData;
import com.revmob.RevMob;

import java.io.IOException;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction.PurchaseState;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.PhysicsEditorShapeLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.IGameInterface.OnPopulateSceneCallback;
import org.andengine.ui.activity.LayoutGameActivity;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

/**
 * Scenes reach the sounds, music and texture packs through the static activity field, so these
 * public fields must be filled by loadGameData before any scene plays or draws them.
 */
public class GameActivity extends LayoutGameActivity {
	private GroupData groupData;
	public Sound tank_firing_sound;
	public Sound ball_wall_collision_sound;
	public Sound wall_breaking_sound;
	public Sound ball_vanish_sound;
	public Sound button_click_sound;
	public Sound transporter_in_sound;
	public Sound transporter_out_sound;

	public Music fan_spin;
	public Music clock_music;

	public Sound ohh1_sound;
	public Sound ohh2_sound;

	public Sound characterCrying;
	public Sound characterEating;
	public Sound characterJumping;
	public Sound characterLaughing;
	public Sound characterTeasing;
	public Sound explosion_sound;
	public Sound lever_wall_moving_sound;
	public Sound light_sound;
	public Sound table_scroll_sound;
	public Sound group_completion_sound;
	
	public Sound fruitBounce_sound;
	public Sound system_tank_firing_sound;
	public Sound fruitHitting_tree_sound;
	public Sound fruit_springBoxes_sound;
	public Sound fan_rotation_sound;
	public Sound fruitCatch_sound;
	public Sound level_Selection_Sound;

	protected Music backgroungMusic;
	protected Music gameSceneBgMusic;

	public TexturePack gameTexture;
	public TexturePack jumpTexturePack;
	public TexturePack pokeTexturePack;
	public TexturePack pokeTexturePack2;
	public TexturePack eatingTexturePack;
	public TexturePack cryTexturePack;
	public TexturePack smileTexturePack;
	public TexturePack posCannonTexturePack;
	public TexturePack negCannonTexturePack;
	public TexturePack catchTexturePack;
	public TexturePack mainCharTexturePack;

	/**
	 * Assigned first thing in onCreateEngineOptions; setGroupData, loadGameData and the scene code
	 * all go through it rather than through this.
	 */
	public static GameActivity activity;
	public static boolean showRevMobAd;
	public static boolean showChartBoostAd;
	public static boolean isLargedevice;
	/**
	 * Paired with backSceneIndex, this names the visible scene; onKeyDown picks its action from
	 * the pair, and the pause and focus handlers pick which music to pause from it.
	 */
	static LevelIndex currentSceneIndex;
	static LevelIndex backSceneIndex;

	/**
	 * Key handling in onKeyDown is ignored while this is false; the back handler clears it before
	 * starting a scene transition so a second press cannot act mid-transition.
	 */
	public static boolean backEnabled;
	static Constants.DeviceType deviceType;
	public static boolean donePlayingAnims = false;
	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 320;
	private String QUIT_MESSAGE = "Are you sure you want to quit?";
	private String YES = "Yes";
	private String NO = "No";
	public PhysicsEditorShapeLibrary fanShapeLibrary;
	public PhysicsEditorShapeLibrary systemShapeLibrary;

	public ProgressDialog progressDialog;
	
	/**
	 * Timestamp in milliseconds of the last dismissal, close or click of an interstitial, set by
	 * the ad delegate.
	 */
	public long prevAdTime;
	public AbstractBillingObserver mBillingObserver;
	public RevMob revmob;
	/**
	 * Accumulated play time in seconds, seeded from stored settings in onCreateResources and grown
	 * on each pause; startTimePlay and stopTimePlay are millisecond wall-clock marks.
	 */
	public long totalTimePlay;
	public long startTimePlay;
	public long stopTimePlay;
	
	Chartboost chartBoost;
	public GroupData getGroupData() {
		return groupData;
	}

	public void setGroupData(GroupData groupData) {
		// Writes through the static activity rather than this, so it stores on whichever instance
		// onCreateEngineOptions registered last.
		GameActivity.activity.groupData = groupData;
	}

	Camera mCamera;

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.flip_render;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Must run before anything else here, because later lines and the scenes read the static
		// reference.
		activity = this;
		
		// Each branch masks out the size class; an undefined class matches none, so isLargedevice
		// keeps its previous value, false by default. For example XLARGE and LARGE both set it
		// true, which switches the camera fields to 1024 by 768 and the asset folder to the large
		// set.
		if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
	        isLargedevice = true;
	    } else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
	        isLargedevice = true;
	    } else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
	        isLargedevice = false;
	    } else if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
	        isLargedevice = false;
	    }
		
		if (isLargedevice) {
			CAMERA_WIDTH = 1024;
			CAMERA_HEIGHT = 768;
		}

		// The camera spans the dimensions held in Constants from the origin, and
		// FillResolutionPolicy stretches that view over the whole render surface.
		GameActivity.activity.mCamera = new Camera(0, 0, Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT);

		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new FillResolutionPolicy(), mCamera);

		engineOptions.getAudioOptions().setNeedsSound(true);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		
		// Ad SDKs are started on the UI thread.
		GameActivity.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadAdNetworks();
			}
		});
		
		return engineOptions;
	}

	@Override
	public void onCreateResources(IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback) throws Exception {	

		// Both preference files must be open before Utility reads the stored total play time on
		// the next line.
		Utility.scorePreferences = getSharedPreferences("score",Activity.MODE_PRIVATE);
		Utility.settingsPreferences = getSharedPreferences("settings",Activity.MODE_PRIVATE);
		totalTimePlay = Utility.getTotalTimePlay();
		
		// Starting at the logo index makes the pause and focus handlers leave audio alone while
		// loadGameData may still be running on the update thread.
		currentSceneIndex = LevelIndex.kLogoScene;
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {				
				loadGameData();
			}
		});
		// Reports completion immediately; loading continues asynchronously on the update thread,
		// so resources may not be ready until later.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		// The logo scene is kept in a field because onPopulateScene later hands it to the main
		// menu scene.
		hsLogoScene = new HSLogoScene();
		hsLogoScene.LoadResources(true);
		pOnCreateSceneCallback.onCreateSceneFinished(hsLogoScene);
	}
	
	/**
	 * Empties both banner containers in the layout.
	 */
	public void removeAd() {
		LinearLayout adsBottom = (LinearLayout) findViewById(R.id.bottom);
		adsBottom.removeAllViews();
		
		LinearLayout adsTop = (LinearLayout) findViewById(R.id.top);
		adsTop.removeAllViews();
	}
	
	private void attachAd(LinearLayout ad){
		
	}
	
	/**
	 * Clears both containers first, then hands only the top one to attachAd.
	 */
	public void showTopAd() {
		removeAd();
		LinearLayout adsTop = (LinearLayout) findViewById(R.id.top);
		attachAd(adsTop);
	}
	
	/**
	 * Same as showTopAd but targets the bottom container.
	 */
	public void showBottomAd() {
		removeAd();
		LinearLayout adsBottom = (LinearLayout) findViewById(R.id.bottom);
		attachAd(adsBottom);
	}

	public void loadGameData() {
		// All audio loads in one try block, so an IOException on any file logs it and leaves every
		// later sound or music field null, while the physics and texture loading below still runs.
		try {
			gameSceneBgMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "mfx/GameSceneBackgroundMusic.mp3");
			// Game-scene music plays at half volume and loops; the menu music loops at the default
			// volume.
			gameSceneBgMusic.setVolume(0.5f);
			gameSceneBgMusic.setLooping(true);

			backgroungMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "mfx/BackgroundMusic.mp3");
			backgroungMusic.setLooping(true);
			tank_firing_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/TankFiring.mp3");
			characterCrying = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/CharacterCrying.mp3");
			characterEating = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/CharacterEating.mp3");
			characterJumping = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/CharacterJumping.mp3");
			characterLaughing = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/CharacterLaughing.mp3");
			characterTeasing = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/CharacterTeasing.mp3");
			ball_wall_collision_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/BallWallCollision.mp3");
			wall_breaking_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/WallBreaking.mp3");
			ball_vanish_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/BallVanish.mp3");
			button_click_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/ClickButton.mp3");
			transporter_in_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/TeleIn.mp3");
			transporter_out_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/TeleOut.mp3");
			ohh1_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/Ohh.mp3");
			ohh2_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/Ohh1.mp3");
			fan_spin = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "mfx/FanSpin.mp3");
			clock_music = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "mfx/Clock.mp3");
			// The clock track plays once per start, while the light sound loops until paused.
			clock_music.setLooping(false);
			explosion_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/Explosion.mp3");
			lever_wall_moving_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), GameActivity.activity, "mfx/LeverWallMoving.mp3");
			light_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), GameActivity.activity, "mfx/LightHouse.mp3");
			light_sound.setLooping(true);
			table_scroll_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/TableScroll.mp3");
			group_completion_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/GroupCompletion.mp3");
			fruitBounce_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/FruitBounce.mp3");
			system_tank_firing_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/SystemTankFire.mp3");
			fruitHitting_tree_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/FruitHittingTreeSound.mp3");
			fruit_springBoxes_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/FruitHittingSpringBoxes.mp3");
			fan_rotation_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/FanRotationSound.mp3");
			fruitCatch_sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/FruitCatch.mp3");
			level_Selection_Sound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "mfx/LevelSelection.mp3");
		} catch (final IOException e) {
			Debug.e("Error", e);
		}

		String path = null;
		String extension = null;
		// Large devices read from the large folder with a suffixed XML name; others read the
		// normal folder with plain XML names. Both the shape libraries and the texture packs use
		// this choice.
		if (isLargedevice) {
			path = "gfx/large/";
			extension = "~iPad.xml";
		} else {
			path = "gfx/normal/";
			extension = ".xml";
		}
		fanShapeLibrary = new PhysicsEditorShapeLibrary();
		// Category and mask bits are set before open so the fixtures the library creates carry the
		// wall collision filter; the cannon library gets the cannon filter below.
		fanShapeLibrary.setCategoryBits(CollisionTypes.CATEGORYBIT_WALL);
		fanShapeLibrary.setMaskBits(CollisionTypes.MASKBITS_WALL);
		fanShapeLibrary.open(this, path + "fanWall.xml");

		systemShapeLibrary = new PhysicsEditorShapeLibrary();
		systemShapeLibrary.setCategoryBits(CollisionTypes.CATEGORYBIT_CANNON);
		systemShapeLibrary.setMaskBits(CollisionTypes.MASKBITS_CANNON);
		systemShapeLibrary.open(this, path + "Sys_Cannon.xml");

		try {
			// Each pack is parsed first and then uploaded with loadTexture; a parse failure logs
			// and skips every pack not yet loaded, and execution continues with billing setup.
			gameTexture = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "MelonBounce" + extension);
			negCannonTexturePack  = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "NegCannon" + extension);
			posCannonTexturePack  = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "PosCannon" + extension);
			catchTexturePack  = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "CatchAnim" + extension);
			mainCharTexturePack  = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "Static" + extension);
			jumpTexturePack  = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "JumpAnim" + extension);
			pokeTexturePack  = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "PokeAnim1" + extension);
			pokeTexturePack2  = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "Poke" + extension);
			smileTexturePack  = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "Smile" + extension);
			eatingTexturePack  = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "LvlCompAnim" + extension);
			cryTexturePack  = new TexturePackLoader(getTextureManager(), path).loadFromAsset(getAssets(), "CryAnim" + extension);
			negCannonTexturePack.loadTexture();
			posCannonTexturePack.loadTexture();
			catchTexturePack.loadTexture();
			mainCharTexturePack.loadTexture();
			jumpTexturePack.loadTexture();
			pokeTexturePack.loadTexture();
			pokeTexturePack2.loadTexture();
			smileTexturePack.loadTexture();
			eatingTexturePack.loadTexture();
			cryTexturePack.loadTexture();
			gameTexture.loadTexture();

		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}

		loadIAP();
		// Later texture regions built through the bitmap atlas factory resolve relative to the
		// same size-specific folder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(path);
		Utility.activity = GameActivity.activity;
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		// Session length is whole seconds by integer division, e.g. a start of 1000 ms and a stop
		// of 62500 ms gives 61 s, which is added to the total and stored. It relies on
		// onResumeGame having set startTimePlay.
		stopTimePlay=System.currentTimeMillis();
		long currentPlayTime = (stopTimePlay-startTimePlay)/1000;
		totalTimePlay += currentPlayTime;
		Utility.setTotalTimePlay(totalTimePlay);
		Utility.setDayPlayDuration(currentPlayTime);
		
		// The logo scene is skipped because its audio may not be loaded yet.
		if (currentSceneIndex != LevelIndex.kLogoScene) {
			// The light sound is tracked by a flag that the back handler sets when it restarts the
			// sound.
			if(islight_sound_playing)
			light_sound.pause();
			if(clock_music.isPlaying())
			clock_music.pause();
			if (currentSceneIndex == LevelIndex.kGameScene) {
				// In the game scene a new pause overlay is attached as a child scene so play stays
				// halted when the user returns.
				GameScene gameScene = (GameScene) this.getEngine().getScene();
				PauseScene pauseScene = new PauseScene(this, gameScene.gData);
				gameScene.setChildScene(pauseScene, false, true, true);				
				Utility.pauseMusic(gameSceneBgMusic);
			} else {
				// Other scenes pause the game music only if it is playing and always pause the
				// menu music.
				if(gameSceneBgMusic.isPlaying())
				{
					Utility.pauseMusic(gameSceneBgMusic);
				}
				Utility.pauseMusic(backgroungMusic);
			}
		}
	}

	@Override
	public synchronized void onWindowFocusChanged(boolean pHasWindowFocus) {
		super.onWindowFocusChanged(pHasWindowFocus);

		if (!pHasWindowFocus) {
			if (currentSceneIndex != LevelIndex.kLogoScene) {
				if(islight_sound_playing)
				light_sound.pause();
				if(clock_music.isPlaying())
				clock_music.pause();
				if (currentSceneIndex == LevelIndex.kGameScene) {
					GameScene gameScene = (GameScene) this.getEngine().getScene();
					PauseScene pauseScene = new PauseScene(this, gameScene.gData);
					gameScene.setChildScene(pauseScene, false, true, true);
					Utility.pauseMusic(gameSceneBgMusic);
					Utility.pauseMusic(backgroungMusic);

				} else if (currentSceneIndex == LevelIndex.kLevelCompletionScene) {
					Utility.pauseMusic(gameSceneBgMusic);
					Utility.stopSound(activity.characterEating);
				} else {
					if(gameSceneBgMusic.isPlaying())
					{
						Utility.pauseMusic(gameSceneBgMusic);
					}
					Utility.pauseMusic(backgroungMusic);
				}
			}
		} else {
			// On regaining focus, music resumes through a Handler on the calling thread's looper,
			// so it starts after the current focus callback finishes. Pause, level-completion and
			// game scenes resume the game music; other non-logo scenes resume the menu music.
			Handler h = new Handler();
			Runnable r = new Runnable() {
				public void run() {
					if (currentSceneIndex != LevelIndex.kLogoScene) {
						if(currentSceneIndex == LevelIndex.kPauseScene || currentSceneIndex == LevelIndex.kLevelCompletionScene || currentSceneIndex == LevelIndex.kGameScene)
							resumeMusic(gameSceneBgMusic);
						else
							resumeMusic(backgroungMusic);
					}
				}
			};
			h.post(r);
		}
	}

	/**
	 * Does nothing for null music or music already playing, so repeated focus gains do not restart
	 * a track.
	 */
	private void resumeMusic(Music music) {
		if (music != null && !music.isPlaying()) {
			Utility.playMusic(music);
		}
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// Marks the session start that the next onPauseGame measures from.
		startTimePlay=System.currentTimeMillis();
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean result = false;
		// The back key is handled only when backEnabled is set. Each branch matches a
		// current/previous scene pair, casts the engine's scene to the matching class and asks it
		// to go back. Any unmatched pair, such as the main menu with backSceneIndex at its initial
		// quit value, opens the quit dialog.
		if (pKeyCode == KeyEvent.KEYCODE_BACK && backEnabled) {
			if (currentSceneIndex == LevelIndex.kReset && backSceneIndex == LevelIndex.kSettings) {
				ResetScene resetScene = (ResetScene) this.getEngine().getScene();
				resetScene.goBack();
			} else if (currentSceneIndex == LevelIndex.kSettings && backSceneIndex == LevelIndex.kMainMenuScene) {
				SettingScene settingScene = (SettingScene) this.getEngine().getScene();
				settingScene.goBack();
				// After leaving settings, purchase or group selection for the main menu, the back
				// target becomes quit, so the next back press falls through to the quit dialog.
				backSceneIndex = LevelIndex.kQuit;
			} else if (currentSceneIndex == LevelIndex.kPurchaseScene && backSceneIndex == LevelIndex.kMainMenuScene) {
				PurchaseScene purchaseScene = (PurchaseScene) this.getEngine().getScene();
				purchaseScene.goBack();
				backSceneIndex = LevelIndex.kQuit;
			} else if (currentSceneIndex == LevelIndex.kGroupSelectionScene && backSceneIndex == LevelIndex.kMainMenuScene) {
				GroupSelectionScene groupSelectionScene = (GroupSelectionScene) this.getEngine().getScene();
				groupSelectionScene.goBack();
				backSceneIndex = LevelIndex.kQuit;
			} else if (backSceneIndex == LevelIndex.kGroupSelectionScene) {
				backEnabled = false;
				LevelSelectionScene levelSelectionScene = (LevelSelectionScene) this.getEngine().getScene();
				levelSelectionScene.goBack();
			} else if (currentSceneIndex == LevelIndex.kGameScene && backSceneIndex == LevelIndex.kLevelSelectionScene) {
				// Pausing from the game records the pause scene as current and the game as its
				// back target, which the pause branch below reverses.
				backEnabled = false;
				GameScene gameScene = (GameScene) this.getEngine().getScene();
				gameScene.pauseGame();
				currentSceneIndex = LevelIndex.kPauseScene;
				backSceneIndex = LevelIndex.kGameScene;
			} else if (currentSceneIndex == LevelIndex.kLevelCompletionScene && backSceneIndex == LevelIndex.kLevelSelectionScene) {
				final LevelCompletionScene levelCompletionScene = (LevelCompletionScene) this.getEngine().getScene();
				// The level-selection screen is built on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						levelCompletionScene.showLevelSelectionScreen();
					}
				});

			} else if (currentSceneIndex == LevelIndex.kPauseScene && backSceneIndex == LevelIndex.kGameScene) {
				// close the pause menu and return to the game scene
				GameScene.gameScene.clearChildScene();
				// Restores the in-game pair and restarts the looping light sound if the level
				// needs it, setting the flag that pause handlers check.
				backSceneIndex = LevelIndex.kLevelSelectionScene;
				currentSceneIndex = LevelIndex.kGameScene;
				if(GameScene.light_sound_require)
				{
					light_sound.play();
					islight_sound_playing = true;
				}
			}

			else {
				showQuitDialog();
			}
			// Every back press that reaches here is consumed. The menu key branch below returns
			// false even when it acts.
			result = true;
		} else if (pKeyCode == KeyEvent.KEYCODE_MENU && backEnabled) {
			// The menu key toggles between the game and the pause overlay using the same index
			// pairs as the back key, but it does not touch backEnabled or the light sound.
			if (backSceneIndex == LevelIndex.kLevelSelectionScene && currentSceneIndex == LevelIndex.kGameScene) {
				GameScene gameScene = (GameScene) this.getEngine().getScene();
				gameScene.pauseGame();
			} else if (backSceneIndex == LevelIndex.kGameScene && currentSceneIndex == LevelIndex.kPauseScene) {
				GameScene.gameScene.clearChildScene();
				backSceneIndex = LevelIndex.kLevelSelectionScene;
				currentSceneIndex = LevelIndex.kGameScene;
			}
		}
		return result;
	}

	private void showQuitDialog() {
		// The dialog cannot be cancelled by touching outside it. Yes ends the process with
		// System.exit, and No only closes the dialog.
		AlertDialog.Builder exitbuilder = new AlertDialog.Builder(this);
		exitbuilder.setTitle("Melon Bounce").setMessage(QUIT_MESSAGE).setCancelable(false).setPositiveButton(YES, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent activityStarted = new Intent(GameActivity.this, GameActivity.class);
				activityStarted.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				System.exit(0);
			}
		}).setNegativeButton(NO, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		exitbuilder.create().show();
	}

	private HSLogoScene hsLogoScene;
	/**
	 * True once the back handler restarts the light sound; pause and focus handlers read it before
	 * pausing that sound.
	 */
	boolean islight_sound_playing=false;

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		// After one second on the logo scene, the listener builds the main menu on the UI thread,
		// passing the logo scene and enabling ads before loading its resources.
		IEntityModifierListener listener = new IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MainMenuScene mainMenuScene = new MainMenuScene(GameActivity.activity, hsLogoScene);
						mainMenuScene.isAdsEnabled = true;
						mainMenuScene.LoadResources(false);
					}
				});

			}
		};

		pScene.registerEntityModifier(new DelayModifier(1.0f, listener));

		// Setting the back target to quit here means a back press on the first scenes opens the
		// quit dialog.
		backSceneIndex = LevelIndex.kQuit;
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	/**
	 * Turns billing debug output off, then registers an observer whose callbacks forward to the
	 * public methods below, and then asks whether billing is supported. The answer arrives later
	 * through onBillingChecked.
	 */
	private void loadIAP() {
		BillingController.setDebug(false);
		mBillingObserver = new AbstractBillingObserver(this) {
			@Override
			public void onBillingChecked(boolean supported) {
				GameActivity.this.onBillingChecked(supported);
			}

			@Override
			public void onPurchaseStateChanged(String itemId, PurchaseState state) {
				GameActivity.this.onPurchaseStateChanged(itemId, state);
			}

			@Override
			public void onRequestPurchaseResponse(String itemId, ResponseCode response) {
				GameActivity.this.onRequestPurchaseResponse(itemId, response);
			}
		};

		BillingController.registerObserver(mBillingObserver);
		BillingController.checkBillingSupported(this);
	}

	public void onBillingChecked(boolean supported) {
	}

	public void onPurchaseStateChanged(String itemId, PurchaseState state) {
		// Any purchase state change refreshes the owned-items record in Utility, whatever the item
		// or state.
		Utility.updateOwnedItems();
	}

	public void onRequestPurchaseResponse(String itemId, ResponseCode response) {
	}

	/**
	 * Interstitials are requested and displayed only while the static showChartBoostAd flag is
	 * true; more-apps pages are always allowed.
	 */
	private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
		
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			return showChartBoostAd;
		}

		@Override
		public void didCacheInterstitial(String location) {}

		@Override
		public void didFailToLoadInterstitial(String location) {}

		@Override
		public void didDismissInterstitial(String location) {
			// Re-caches the dismissed location so the next interstitial there is ready, and
			// records the time like the close and click callbacks.
			chartBoost.cacheInterstitial(location);
			prevAdTime = System.currentTimeMillis();
		}

		@Override
		public void didCloseInterstitial(String location) {
			prevAdTime = System.currentTimeMillis();
		}

		@Override
		public void didClickInterstitial(String location) {
			prevAdTime = System.currentTimeMillis();
		}

		@Override
		public void didShowInterstitial(String location) {}

		@Override
		public boolean shouldDisplayLoadingViewForMoreApps() {return true;}

		@Override
		public boolean shouldRequestMoreApps() {return true;}

		@Override
		public boolean shouldDisplayMoreApps() {return true;}

		@Override
		public void didFailToLoadMoreApps() {}

		@Override
		public void didCacheMoreApps() {}

		@Override
		public void didDismissMoreApps() {}

		@Override
		public void didCloseMoreApps() {}

		@Override
		public void didClickMoreApps() {}

		@Override
		public void didShowMoreApps() {}

		@Override
		public boolean shouldRequestInterstitialsInFirstSession() {return true;}

		@Override
		public boolean shouldRequestInterstitial(String location) {
			return showChartBoostAd;
		}
	};
	
	/**
	 * Runs on the UI thread from onCreateEngineOptions. RevMob starts first, then the Chartboost
	 * session opens with the delegate above and pre-caches an interstitial and a more-apps page.
	 */
	private void loadAdNetworks() {
		chartBoost = Chartboost.sharedChartboost();
		
		revmob = RevMob.start(this, "YOUR_REVMOB_APP_ID");
		
		chartBoost.onCreate(this, "YOUR_CHARTBOOST_APP_ID","YOUR_CHARTBOOST_APP_SIGNATURE", chartBoostDelegate);
		chartBoost.startSession();
		
		chartBoost.cacheInterstitial();
		chartBoost.cacheMoreApps();
	}	
}
