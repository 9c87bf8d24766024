/*
 * Builds the in-game pause overlay as a child scene of the shared GameScene. A panel slides into
 * place carrying up to four base sprites, each holding a button for resume, restart, level menu or
 * next level. The constructor lays everything out, drops the fourth slot on the group's last
 * level, and records pause as the current scene in GameActivity's indices. A button acts only when
 * a press starts on it and is released without sliding off. A release elsewhere is handled like
 * resume. Every exit path calls unLoadScene, which empties the scene on the engine's update
 * thread.
 */
package com.hs.android.games.melonbounce;

import com.hs.android.games.melonbounce.gamescene.data.GroupData;
import com.hs.android.games.melonbounce.gamescene.data.LevelData;
import com.hs.android.games.melonbounce.gamescene.data.MenuLevelData;
import com.hs.android.games.melonbounce.spritesheets.LevelSelection;
import com.hs.android.games.melonbounce.spritesheets.MelonBounce;

import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBackIn;

public class PauseScene extends Scene implements IOnSceneTouchListener {

	private GameActivity activity;
	private GroupData gData;

	public PauseScene(final GameActivity pActivity, final GroupData gData) {
		this.activity = pActivity;
		
		this.gData = gData;

		// With no background drawn, the paused game beneath stays visible around the panel.
		this.setBackgroundEnabled(false);

		GameActivity.backEnabled = true;

		// Binding keeps move and up events going to the button that received the down. This lets a
		// button reset its scale when the finger slides off and then ignore the release.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);

		// The panel and bases come from GameScene.gameScene's texture pack, so that shared scene
		// must already be loaded when a pause is built.
		Sprite pauseText = Utility.getSpriteFromTexPack(LevelSelection.INSTRUCTIONS_BG_ID, GameScene.gameScene.lvlSelImagesTexPack);
		
		if(GameActivity.isLargedevice)
			pauseText.setPosition(11,996);
		else
			pauseText.setPosition(5, 415);

		this.attachChild(pauseText);
		// Half the panel height is its vertical centre line. Each base is placed at that value
		// minus half its own height, so every base sits centred in the panel.
		final float pauseTextdistance = pauseText.getHeight() / 2;

		final Sprite pauseBaseSprite1 = Utility.getSpriteFromTexPack(gData
				.getLevelSceneImage(), GameScene.gameScene.lvlSelImagesTexPack);
		final Sprite pauseBaseSprite2 = Utility.getSpriteFromTexPack(gData
				.getLevelSceneImage(), GameScene.gameScene.lvlSelImagesTexPack);
		final Sprite pauseBaseSprite3 = Utility.getSpriteFromTexPack(gData
				.getLevelSceneImage(), GameScene.gameScene.lvlSelImagesTexPack);
		final Sprite pauseBaseSprite4 = Utility.getSpriteFromTexPack(gData
				.getLevelSceneImage(), GameScene.gameScene.lvlSelImagesTexPack);

		// Bases go 1.2 widths apart starting at 0.9, all measured from the first base's width
		// since the four use the same image. A 100-wide base gives x = 90, 210, 330, 450.
		pauseBaseSprite1.setPosition(pauseBaseSprite1.getWidth() * 0.9f,
				pauseTextdistance - pauseBaseSprite1.getHeight() / 2);

		pauseBaseSprite2.setPosition(pauseBaseSprite1.getWidth() * 2.1f,
				pauseTextdistance - pauseBaseSprite2.getHeight() / 2);

		pauseBaseSprite3.setPosition(pauseBaseSprite1.getWidth() * 3.3f,
				pauseTextdistance - pauseBaseSprite3.getHeight() / 2);

		pauseBaseSprite4.setPosition(pauseBaseSprite1.getWidth() * 4.5f,
				pauseTextdistance - pauseBaseSprite4.getHeight() / 2);

		pauseText.attachChild(pauseBaseSprite1);
		pauseText.attachChild(pauseBaseSprite2);
		pauseText.attachChild(pauseBaseSprite3);
		pauseText.attachChild(pauseBaseSprite4);

		// Every button follows the same pattern: down enlarges it to 1.1, and a move outside
		// shrinks it back to 1.0. Up acts only while it is still enlarged, since isScaled() is
		// false at 1.0. Returning true consumes each event, so button touches never reach
		// onSceneTouchEvent.
		Sprite resumeButton = new Sprite(0, 0,
				Utility.getTextureRegion(MelonBounce.RESUME_ID, GameActivity.activity.gameTexture),
				activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setScale(1.1f);

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent
							.getY())) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& isScaled()) {
					setScale(1.0f);

					// unLoadScene only queues the teardown, so the rest of this handler still runs
					// against an intact scene.
					unLoadScene();

					// Resume sets the same index pair as onSceneTouchEvent: the game as current
					// and level selection as the back target.
					GameActivity.backSceneIndex = Constants.LevelIndex.kLevelSelectionScene;
					GameActivity.currentSceneIndex = Constants.LevelIndex.kGameScene;
					
					Utility.playSound(activity.button_click_sound);

					GameScene.gameScene.clearChildScene();

					if (GameScene.light_sound_require) {
						activity.light_sound.play();
						activity.islight_sound_playing = true;
					}

				}

				return true;
			}
		};

		Sprite restartButton = new Sprite(0, 0,
				Utility.getTextureRegion(MelonBounce.RESTART_ID, GameActivity.activity.gameTexture),
				activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setScale(1.1f);

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent
							.getY())) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& isScaled()) {

					setScale(1.0f);
					
					Utility.playSound(activity.button_click_sound);

					// Both light sound flags are cleared before the rebuild, so the sound is
					// treated as neither playing nor needed when the new GameScene starts.
					activity.islight_sound_playing = false;
					GameScene.light_sound_require = false;
					unLoadScene();

					GameScene.gameScene.clearChildScene();

					GameScene levelScene = new GameScene(gData,GameScene.gameScene);
					levelScene.LoadResources(false);
				}
				return true;
			}
		};

		Sprite menuButton = new Sprite(0, 0,
				Utility.getTextureRegion(MelonBounce.MENU_ID, GameActivity.activity.gameTexture),
				activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setScale(1.1f);

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent
							.getY())) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& isScaled()) {

					setScale(1.0f);
					unLoadScene();

					activity.islight_sound_playing = false;
					GameScene.light_sound_require = false;
					
					Utility.playSound(activity.button_click_sound);

					// Building the level selection scene is posted to the Android UI thread, so it
					// runs after this touch handler returns.
					activity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							LevelSelectionScene levelSelectionScene = new LevelSelectionScene(gData,GameScene.gameScene);
							levelSelectionScene.LoadResources(false);
						}
					});

				}
				return true;
			}
		};

		Sprite nextButton = new Sprite(0, 0,
				Utility.getTextureRegion(MelonBounce.NEXT_LEVEL_ID, GameActivity.activity.gameTexture),
				activity.getVertexBufferObjectManager()) {

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

					setScale(1.1f);

				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent
							.getY())) {
						setScale(1.0f);
					}
				} else if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& isScaled()) {

					activity.islight_sound_playing = false;
					GameScene.light_sound_require = false;

					setScale(1.0f);
					unLoadScene();
					GameScene.gameScene.clearChildScene();
					// For group 0 there is no next-level flow, and the button just opens level
					// selection.
					if (gData.getGroupId() == 0) {
						LevelSelectionScene levelSelectionScene = new LevelSelectionScene(gData,
								GameScene.gameScene);
						levelSelectionScene.LoadResources(false);
					} else {

						// This reads the entry after the current level. The constructor
						// unregisters this button on the last level, so the lookup is reached only
						// when the level was below getTotalLevels() - 1 at construction. If that
						// level is locked and skipping is off, a purchase starts instead, after
						// the pause scene has been torn down.
						if (!((MenuLevelData) gData.getMenuLevelArrayList()
								.get(gData.getLevelToLoad() + 1)).isUnlocked()
								&& !Utility.isSkipLevelEnabled()) {
							Utility.setCurrentPurchase("NextLevelEnable");

							Utility.startPurchase(
									activity,
									"com.hadronsolutions.melonbounce.unlocklevels");
						} else {
							
							// The level data uses whatever getLevelToLoad() returns after
							// showNextLevel(). A best score of 0 is written only when that level
							// has none, so an existing score is kept.
							GameScene.gameScene.showNextLevel();
							
							Utility.playSound(activity.button_click_sound);
							LevelData levelData = new LevelData();
							levelData.setGroupId(gData.getGroupId());
							levelData.setLevelId(gData.getLevelToLoad());
							
							if(!Utility.levelHasScore(levelData))
								Utility.setLevelBestScore(levelData, 0);
						}

					}

				}
				return true;
			}
		};

		// Each button is centred in its base's local coordinates and registered on this scene,
		// because the scene, not the parent sprite, tests touch areas.
		resumeButton.setPosition(pauseBaseSprite1.getWidth() / 2
				- resumeButton.getWidth() / 2, pauseBaseSprite1.getHeight() / 2
				- resumeButton.getHeight() / 2);
		this.registerTouchArea(resumeButton);
		pauseBaseSprite1.attachChild(resumeButton);

		restartButton.setPosition(pauseBaseSprite2.getWidth() / 2
				- restartButton.getWidth() / 2, pauseBaseSprite2.getHeight() / 2
				- restartButton.getHeight() / 2);
		this.registerTouchArea(restartButton);
		pauseBaseSprite2.attachChild(restartButton);

		menuButton.setPosition(pauseBaseSprite3.getWidth() / 2
				- ((menuButton.getHeight() / 2) + 3), pauseBaseSprite3.getHeight()
				/ 2 - menuButton.getHeight() / 2);
		this.registerTouchArea(menuButton);
		pauseBaseSprite3.attachChild(menuButton);

		nextButton.setPosition(pauseBaseSprite4.getWidth() / 2
				- nextButton.getWidth() / 2, pauseBaseSprite4.getHeight() / 2
				- nextButton.getHeight() / 2);
		this.registerTouchArea(nextButton);
		pauseBaseSprite4.attachChild(nextButton);

		int nextLevelIndex = gData.getLevelToLoad();

		// Padlock over the next button while the next level is still locked
		if (gData.getLevelToLoad() < gData.getTotalLevels() - 1
				&& !((MenuLevelData) gData.getMenuLevelArrayList()
						.get(nextLevelIndex + 1)).isUnlocked()
				&& !Utility.isSkipLevelEnabled()
				&& gData.getGroupId() != 0) {
			Sprite padlock = new Sprite(0, 0,
					Utility.getTextureRegion(20, GameScene.gameScene.lvlSelImagesTexPack),
					activity.getVertexBufferObjectManager());
			
			// The padlock is centred horizontally with its top at minus a quarter of its height,
			// so a quarter of it rises above the base's top edge.
			padlock.setPosition(pauseBaseSprite4.getWidth() / 2
					- padlock.getWidth() / 2,
					-padlock.getHeight() * 0.25f);
			
			pauseBaseSprite4.attachChild(padlock);
		}

		this.setOnSceneTouchListener(this);

		if(GameActivity.isLargedevice) {
			// The panel slides on the y axis for 0.4 seconds, ending at CAMERA_HEIGHT minus its
			// own height, which puts its bottom edge at y = CAMERA_HEIGHT.
			pauseText.registerEntityModifier(new MoveYModifier(0.4f, 1104,(Constants.CAMERA_HEIGHT-pauseText.getHeight()),EaseBackIn.getInstance()));
		} else {
			pauseText.registerEntityModifier(new MoveYModifier(0.4f, 460,(Constants.CAMERA_HEIGHT-pauseText.getHeight()),EaseBackIn.getInstance()));
		}
		
		// On the last level there is no next level, so the fourth base and its button are removed.
		// The other three are respread 1.4 widths apart, starting at 1.2: x = 120, 260, 400 for a
		// base 100 wide.
		if(gData.getLevelToLoad() >= gData.getTotalLevels() - 1) {
			pauseBaseSprite4.detachSelf();
			// Detaching only stops drawing. The touch area list is separate, so the hidden button
			// must also be unregistered to stop it reacting.
			this.unregisterTouchArea(nextButton);
			
			pauseBaseSprite1.setPosition(pauseBaseSprite1.getWidth() * 1.2f,
					pauseTextdistance - pauseBaseSprite1.getHeight() / 2);

			pauseBaseSprite2.setPosition(pauseBaseSprite1.getWidth() * 2.6f,
					pauseTextdistance - pauseBaseSprite2.getHeight() / 2);

			pauseBaseSprite3.setPosition(pauseBaseSprite1.getWidth() * 4.0f,
					pauseTextdistance - pauseBaseSprite3.getHeight() / 2);
		}
		
		GameActivity.currentSceneIndex = Constants.LevelIndex.kPauseScene;
		GameActivity.backSceneIndex = Constants.LevelIndex.kGameScene;

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {

			GameScene.gameScene.clearChildScene();
			unLoadScene();
			
			if (GameScene.light_sound_require) {
				activity.light_sound.play();
				activity.islight_sound_playing = true;
			}

			GameActivity.backSceneIndex = Constants.LevelIndex.kLevelSelectionScene;
			GameActivity.currentSceneIndex = Constants.LevelIndex.kGameScene;

		}
		return true;
	}

	public void unLoadScene() {
		// Clearing touch areas, modifiers and children is queued on the update thread rather than
		// done inline, so the touch areas are not altered while the current touch is still being
		// dispatched through them.
		activity.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				PauseScene.this.clearTouchAreas();
				PauseScene.this.clearEntityModifiers();
				PauseScene.this.detachChildren();
			}
		});
	}
	
}
