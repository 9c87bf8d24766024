/*
 * Plays a short burst of particles where the player's cannon ball hits something and counts the
 * hit. The particle system and emitter are static and built lazily on the first strike, then
 * restarted at each new point. The constructor nulls them, so each new instance builds a fresh
 * system attached to its own scene's game layer. As a Runnable, run reads the current ball, plays
 * the burst, increments the bounce count and shows the help text once the count equals MAXBOUNCE.
 */
package com.hs.android.games.melonbounce.gamescene;

import com.hs.android.games.melonbounce.GameActivity;
import com.hs.android.games.melonbounce.GameScene;
import com.hs.android.games.melonbounce.Utility;

import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;

public class StrikeParticle implements Runnable {
	public static PointParticleEmitter strikeParticleEmitter;
	public static SpriteParticleSystem strikeParticleSystem;

	private GameScene gameScene;

	public StrikeParticle(GameScene pGameScene) {
		strikeParticleSystem = null;
		strikeParticleEmitter = null;

		gameScene = pGameScene;
	}

	public void playStrikeParticle(Sprite sprite) {
		float xPos = sprite.getX();
		float yPos = sprite.getY();

		// the particle system is created once and reused for every strike
		if ((strikeParticleSystem == null)) {
			TextureRegion strikeParticleTextureRegion = Utility
					.getTextureRegion(
							82,  GameActivity.activity.gameTexture);
			strikeParticleEmitter = new PointParticleEmitter(xPos, yPos);

			// Spawn rate 5 to 7 per second, with at most 5 particles at a time.
			strikeParticleSystem = new SpriteParticleSystem(
					strikeParticleEmitter, 5, 7, 5,
					strikeParticleTextureRegion,
					 GameActivity.activity.getVertexBufferObjectManager());

			// Random x velocity between 30 and -42 and y between -40 and 40, so particles scatter
			// on both sides.
			strikeParticleSystem
					.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
							30, -42, -40, 40));
			strikeParticleSystem
					.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
							0, 0));
			strikeParticleSystem
					.addParticleInitializer(new RotationParticleInitializer<Sprite>(
							0.0f, 360.0f));
			strikeParticleSystem
					.addParticleInitializer(new ColorParticleInitializer<Sprite>(
							1, 1, 1));

			// Over the first second each particle shrinks from scale 2 to 0, goes from white to
			// black and fades from opaque to clear.
			strikeParticleSystem
					.addParticleModifier(new ScaleParticleModifier<Sprite>(0,
							1.0f, 2.0f, 0));
			strikeParticleSystem
					.addParticleModifier(new ColorParticleModifier<Sprite>(0,
							1.0f, 1f, 0f, 1f, 0f, 1f, 0f));
			strikeParticleSystem
					.addParticleModifier(new AlphaParticleModifier<Sprite>(0,
							1.0f, 1, 0));
			// Built with spawning off, so nothing is shown until the enable call below.
			strikeParticleSystem.setParticlesSpawnEnabled(false);

			gameScene.getGameLayer().attachChild(strikeParticleSystem);

		}

		strikeParticleSystem.setParticlesSpawnEnabled(true);
		// Emitter sits 5 px right of and below the sprite's top-left corner; reset restarts the
		// system at that point.
		strikeParticleEmitter.setCenter(xPos + 5, yPos + 5);
		strikeParticleSystem.reset();
	}

	@Override
	public void run() {
		// Does nothing when no ball is in flight.
		if (gameScene.getPlayerCannon().getCannonBallObject() != null) {
			Sprite cannonBallSprite = gameScene.getPlayerCannon()
					.getCannonBallObject().getCannonBallSprite();

			playStrikeParticle(cannonBallSprite);
			GameScene.mBounceCount++;

			// Equality shows the help text only at the moment the count reaches MAXBOUNCE, not on
			// later hits.
			if (GameScene.mBounceCount == GameScene.MAXBOUNCE
					&& gameScene.getRunningHelpText() != null) {
				gameScene.getRunningHelpText().setVisible(true);
			}
		}

	}
}
