/*
 * Builds the on-screen character as a set of animated sprites anchored to one point, with an
 * optional invisible touch area that plays a random reaction. The constructor attaches
 * staticEntity to the given parent entity and creates all eight animation sprites up front,
 * placing each so its bottom center sits on (x, y). A press that starts and ends on the touch area
 * triggers callMenuScene and randomAnim, unless the game scene reports its target achieved.
 * playAllCharAnim hides staticEntity while a one-shot animation runs and shows it again
 * afterwards. The shared isPlayingAnim flag lets only one such animation run at a time.
 */
package com.hs.android.games.melonbounce;

import com.hs.android.games.melonbounce.spritesheets.CatchAnim;
import com.hs.android.games.melonbounce.spritesheets.CryAnim;
import com.hs.android.games.melonbounce.spritesheets.JumpAnim;
import com.hs.android.games.melonbounce.spritesheets.LvlCompAnim;
import com.hs.android.games.melonbounce.spritesheets.MelonBounce;
import com.hs.android.games.melonbounce.spritesheets.Poke;
import com.hs.android.games.melonbounce.spritesheets.PokeAnim1;
import com.hs.android.games.melonbounce.spritesheets.Smile;
import com.hs.android.games.melonbounce.spritesheets.Static;

import java.util.Random;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class TargetCharacter {

	/**
	 * Holds the touch sprite and any looping animation; it is hidden while a one-shot animation
	 * plays on characterEntity.
	 */
	public Entity staticEntity = new Entity();
	public Scene scene;
	public float imageSize;
	GameActivity activity;
	IEntity characterEntity;

	public AnimatedSprite staticCharAnimSprite;
	public AnimatedSprite jumpAnimSprite;
	public AnimatedSprite pokeAnimSprite;
	public AnimatedSprite drowsyAnimSprite;
	public AnimatedSprite smileAnimSprite;
	public AnimatedSprite catchAnimSprite;
	public AnimatedSprite cryAnimSprite;
	public AnimatedSprite eatingAnimSprite;

	float xPosition;
	float yPosition;
	/**
	 * Starts at 0, so the first randomAnim call can never pick the jump animation (case 0).
	 */
	private int lastAnim;
	private int nextAnim;
	/**
	 * Set on ACTION_DOWN on the touch sprite, so a release only triggers a reaction when the press
	 * began here.
	 */
	boolean touchBeganOnMe;
	boolean isPlayingAnim;
	/**
	 * Makes callMenuScene start the main menu animations at most once per instance.
	 */
	boolean isItemsLoaded;

	public TargetCharacter(GameActivity pActivity, Scene pScene,
			IEntity pCharacterEntity, float x, float y, int selectedMainChar,
			boolean isTouchEnabled, float pImageSize) {

		scene = pScene;
		imageSize = pImageSize;
		activity = pActivity;
		characterEntity = pCharacterEntity;

		characterEntity.attachChild(staticEntity);
		xPosition = x;
		yPosition = y;

		if (isTouchEnabled) {
			Sprite touchSprite = new Sprite(x, y, Utility.getTextureRegion(
					MelonBounce.BUTTON_BG_SMALL_ID,
					GameActivity.activity.gameTexture),
					activity.getVertexBufferObjectManager()) {

				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
						final float pTouchAreaLocalX,
						final float pTouchAreaLocalY) {

					boolean handled = false;

					switch (pSceneTouchEvent.getAction()) {
					case TouchEvent.ACTION_DOWN:
						touchBeganOnMe = true;
						handled = true;

						break;

					// Moves are claimed only while a press that began here is active; otherwise
					// false is returned so other handlers can take the event.
					case TouchEvent.ACTION_MOVE:
						if (touchBeganOnMe) {

							handled = true;
						}

						break;

					case TouchEvent.ACTION_UP:

						boolean targetAchieved = false;
						// With no game scene, targetAchieved stays false and every qualifying tap
						// triggers a reaction.
						if (GameScene.gameScene != null)
							targetAchieved = GameScene.gameScene.targetAchieved;
						if (touchBeganOnMe && !targetAchieved) {
							callMenuScene();

							randomAnim();
						}
						// Cleared on every release, including releases of presses that began
						// elsewhere.
						touchBeganOnMe = false;
						handled = true;

						break;
					}

					return handled;
				}
			};
			pScene.registerTouchArea(touchSprite);

			// invisible sprite used only as the touch area
			touchSprite.setVisible(false);

			// Makes (x, y) the bottom center of the unscaled sprite; a 40x30 sprite created at
			// (100, 200) moves to (80, 170).
			touchSprite.setPosition(
					touchSprite.getX() - touchSprite.getWidth() / 2,
					touchSprite.getY() - touchSprite.getHeight());

			touchSprite.setScale(imageSize);

			staticEntity.attachChild(touchSprite);
		}

		// Every animation sprite is built once here; playback later attaches and detaches these
		// same instances.
		staticCharAnimSprite = HSAnimUtility.getAnimatedSprite(Static.STATIC_00_ID,
				Constants.kCharBasicFrameCount, activity.mainCharTexturePack);

		jumpAnimSprite = HSAnimUtility.getAnimatedSprite(JumpAnim.JUMP_0_ID,
				Constants.kCharJumpFrameCount, activity.jumpTexturePack);

		pokeAnimSprite = HSAnimUtility.getAnimatedSprite(PokeAnim1.POKEANIM_00_ID,
				Constants.kCharPokeAnim1FrameCount, activity.pokeTexturePack);

		drowsyAnimSprite = HSAnimUtility.getAnimatedSprite(Poke.DROWSY_00_ID,
				Constants.kCharPokeAnim2FrameCount,
				activity.pokeTexturePack2);

		smileAnimSprite = HSAnimUtility.getAnimatedSprite(Smile.SMILE_00_ID,
				Constants.kCharSmileFrameCount, activity.smileTexturePack);

		catchAnimSprite = HSAnimUtility.getAnimatedSprite(CatchAnim.CATCH_0_ID,
				Constants.kCharCatchFrameCount, activity.catchTexturePack);

		cryAnimSprite = HSAnimUtility.getAnimatedSprite(CryAnim.CRY_0_ID,
				Constants.kSadFrameCount, activity.cryTexturePack);

		eatingAnimSprite = HSAnimUtility.getAnimatedSprite(LvlCompAnim.LVLCOMPANIM_00_ID,
				Constants.kCharEatingFrameCount, activity.eatingTexturePack);

		// The catch sprite is placed here rather than through setPosition because it gets an extra
		// 8 px to the right.
		if(GameActivity.isLargedevice)
			catchAnimSprite
					.setPosition(xPosition - catchAnimSprite.getWidth() / 2
							+ 8, yPosition - catchAnimSprite.getHeight()
							+ 15);
		else
			catchAnimSprite
					.setPosition(xPosition - catchAnimSprite.getWidth() / 2
							+ 8, yPosition - catchAnimSprite.getHeight());
		
		setPosition(staticCharAnimSprite);
		setPosition(jumpAnimSprite);
		setPosition(pokeAnimSprite);
		setPosition(drowsyAnimSprite);
		setPosition(smileAnimSprite);
		setPosition(cryAnimSprite);
		setPosition(eatingAnimSprite);
	}

	/**
	 * Acts only when the owning scene is a MainMenuScene.
	 */
	void callMenuScene() {

		if (scene instanceof MainMenuScene && !isItemsLoaded) {

			isItemsLoaded = true;

			final MainMenuScene mainMenuScene = (MainMenuScene) scene;
			mainMenuScene.startMainMenuAnimations();
		}
	}

	/**
	 * Anchors the sprite's bottom center on (xPosition, yPosition), 15 px lower on large devices;
	 * a 60x80 sprite at anchor (100, 200) goes to (70, 120), or (70, 135) on a large device.
	 */
	private void setPosition(AnimatedSprite animSprite) {

		if(GameActivity.isLargedevice)
			animSprite.setPosition(xPosition - animSprite.getWidth() / 2,
					yPosition - animSprite.getHeight() + 15);
		else
			animSprite.setPosition(xPosition - animSprite.getWidth() / 2,
					yPosition - animSprite.getHeight());
	}

	public void randomAnim() {

		// Returning here keeps lastAnim unchanged when nothing will actually play.
		if (isPlayingAnim)
			return;

		// pick an animation different from the previous one
		do {

			// Draws 0 to 3 until the value differs from lastAnim, so the same reaction never plays
			// twice in a row.
			nextAnim = new Random()
					.nextInt(4);
		} while (lastAnim == nextAnim);

		lastAnim = nextAnim;

		switch (nextAnim) {
		case 0:
			playAllCharAnim(jumpAnimSprite, false);
			Utility.playSound(activity.characterJumping);
			break;

		case 1:
			playAllCharAnim(pokeAnimSprite, false);
			Utility.playSound(activity.characterTeasing);
			break;

		case 2:
			// The drowsy reaction has no sound.
			playAllCharAnim(drowsyAnimSprite, false);
			break;

		case 3:
			playAllCharAnim(smileAnimSprite, false);
			Utility.playSound(activity.characterLaughing);
			break;
		}
	}

	public void playAllCharAnim(final AnimatedSprite animatedSprite,
			final boolean stayOnLastIndex) {

		if (isPlayingAnim)
			return;

		// Set before animate so that further taps, or nested calls, return early until
		// onAnimationFinished clears it.
		isPlayingAnim = true;
		animatedSprite.setScale(imageSize);
		animatedSprite.animate(100, 0, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
				staticEntity.setVisible(false);
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {
			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

				// With stayOnLastIndex the sprite stays attached on its last frame and
				// staticEntity stays hidden; isPlayingAnim is still cleared.
				if (stayOnLastIndex)
					;
				else {
					animatedSprite.detachSelf();
					staticEntity.setVisible(true);
				}
				isPlayingAnim = false;
			}
		});

		// Attached to characterEntity rather than staticEntity, so hiding staticEntity does not
		// hide this sprite.
		characterEntity.attachChild(animatedSprite);
	}

	public void playAllContinuoussAnim(long pFrameDuration,
			final AnimatedSprite animatedSprite, final boolean stayOnLastIndex) {

		animatedSprite.setScale(imageSize);
		// Loops forever and never touches isPlayingAnim; because it sits on staticEntity, it
		// disappears whenever a one-shot animation runs.
		animatedSprite.animate(pFrameDuration, true, new AnimatedSprite.IAnimationListener() {

			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
					int pInitialLoopCount) {
			}

			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
					int pRemainingLoopCount, int pInitialLoopCount) {

			}

			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
					int pOldFrameIndex, int pNewFrameIndex) {

				// On the level completion scene the eating sound plays each time the frame leaves
				// index 1, which is once per loop.
				if (GameActivity.currentSceneIndex == Constants.LevelIndex.kLevelCompletionScene) {
					if (pOldFrameIndex == 1) {
						Utility.playSound(activity.characterEating);
					}
				}
			}

			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {

			}
		});

		staticEntity.attachChild(animatedSprite);
	}

	public void remove() {

		// Clears every touch area of the scene, not only this character's, and detaching
		// characterEntity's children also removes staticEntity itself.
		scene.clearTouchAreas();
		staticEntity.detachChildren();
		characterEntity.detachChildren();
	}
}
