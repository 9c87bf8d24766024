/*
 * A food sprite that falls straight down at a constant speed until it reaches a fixed height, then
 * leads to level completion. A PhysicsHandler moves it down at 300 or 100 pixels per second,
 * depending on device size. Each frame, onManagedUpdate stops it once y reaches 668 or 270. On
 * first arrival it registers a 1.2 second delay. The delay's start hides the ball and plays the
 * target character's catch animation. Its end posts level completion and removal of the target
 * character to the UI thread.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.TargetCharacter;
import com.hs.android.games.melonbounce.Utility;
import com.hs.android.games.melonbounce.spritesheets.MelonBounce;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.modifier.IModifier;

public class FakeCannonBall extends Sprite {
	PhysicsHandler physicsHandler;

	private boolean reachedDestination = false;

	public FakeCannonBall(float pX, float pY) {
		super(pX, pY, Utility.getTextureRegion(MelonBounce.FOOD_ID, GameActivity.activity.gameTexture), GameActivity.activity.getVertexBufferObjectManager());
		physicsHandler = new PhysicsHandler(this);
		if(GameActivity.isLargedevice)
			physicsHandler.setVelocity(0, 300.0f);
		else
			physicsHandler.setVelocity(0, 100.0f);
		registerUpdateHandler(physicsHandler);

	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		int stopHeight = 270;
		
		if(GameActivity.isLargedevice)
			stopHeight = 668;
		
		if(this.getY() >= stopHeight)
		{
			physicsHandler.setVelocity(0, 0);
			// The stop check repeats every frame after arrival, so this flag keeps the delay
			// modifier from being registered more than once.
			if(!reachedDestination)
			{
				reachedDestination = true;
				IEntityModifier.IEntityModifierListener animAction = new IEntityModifier.IEntityModifierListener() {
					@Override
					public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						FakeCannonBall.this.setVisible(false);
						TargetCharacter targetCharacter = GameScene.gameScene.targetCharacter;
						targetCharacter.playAllCharAnim(targetCharacter.catchAnimSprite, true);
					}

					@Override
					public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						// The level-completion and removal calls are posted to the UI thread
						// rather than made directly from the modifier callback.
						GameActivity.activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								GameScene.gameScene.showLevelCompletion();
								GameScene.gameScene.targetCharacter.remove();
							}
						});
						
					}
				};
				float completionDelay = 1.2f;
				
				DelayModifier m = new DelayModifier(completionDelay, animAction);
				registerEntityModifier(m);

			}
			
		}

	}

}
