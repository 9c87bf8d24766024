/*
 * Drives the first shipped levels of the Bouncing group through the real game under Robolectric.
 * It taps screen points and advances the engine by given seconds through the Game helper, then
 * reads the Box2D world and the scene's entities. level() is the shared way into a level, and the
 * other test classes use it too: it unlocks the earlier levels, taps through the main menu, group
 * selection and level selection, and returns the loaded GameScene. Each test calls open() to get a
 * new Game, and bodies(), flying(), sprite() and until() read that game's scene.
 */
package com.hs.android.games.melonbounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.hs.android.games.melonbounce.Constants.ObjectType;
import com.hs.android.games.melonbounce.gamescene.MovingWallMgr;
import com.hs.android.games.melonbounce.gamescene.Wall;

import java.util.Iterator;
import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level elements in play, one shipped level each, reached from the start as a player taps. */
@RunWith(RobolectricTestRunner.class)
public class LevelElementsTest {
	private Game game;
	private GameScene scene;

	/** Opens level n of the Bouncing group (its earlier levels played) from the main menu. */
	static GameScene level(Game game, int n) {
		// Unlocks level indices 0 to n - 2 of group 1 so that level n's tile is open; for n = 1
		// the loop runs zero times.
		for (int i = 0; i < n - 1; i++)
			Utility.unlockGroupLevel(1, i);
		// Each run lets the current scene finish its intro or transition before the next tap.
		game.run(2);
		game.tap(410, 290);
		game.run(3);
		game.tap(242, 230);
		game.run(1);
		game.tap(240, 144);
		game.run(2);
		// Tiles start at x = 69 and sit 115 apart, so level 1 is tapped at 69 and level 2 at 184
		// on whichever page level selection shows.
		game.tap(69 + 115 * (n - 1), 76);
		game.run(3);
		// The cast throws ClassCastException if the taps did not end in a level.
		return (GameScene) game.activity().getEngine().getScene();
	}

	/**
	 * Replaces both fields, so the helpers below always read the level this test opened.
	 */
	private void open(int n) {
		game = new Game();
		scene = level(game, n);
	}

	/** Active bodies of the given type in the level's world. */
	private int bodies(ObjectType type) {
		// Counts active bodies only, so a body that is switched off, like the blinking wall in its
		// faded phase, is left out.
		int count = 0;
		for (Iterator<Body> i = scene.getPhysicsWorld().getBodies(); i.hasNext();) {
			Body body = i.next();
			// Every body's user data is cast to UserData, so a body without any would throw
			// NullPointerException here.
			if (body.isActive() && ((UserData) body.getUserData()).getObjectType() == type)
				count++;
		}
		return count;
	}

	private boolean flying() {
		// The tests read null as "destroyed or not yet fired".
		return scene.getPlayerCannon().getCannonBallObject() != null;
	}

	@Test
	public void wallsBounceSpikeAndBreakAndRunningHelpAppearsAtItsBounceCount() {
		open(2);
		// The tap fires at once, so the melon is already flying before any engine time passes.
		game.tap(340, 275);
		assertTrue(flying());
		game.run(1);
		assertFalse("the spiked wall destroys the melon", flying());
		// One melon is spent out of the 800 the HUD starts with, leaving 799.
		assertTrue(game.texts().contains("MELONS: 799"));

		assertEquals(1, bodies(ObjectType.WALL_BREAKABLE));
		// The second shot goes up; 0.3 s later it has hit the plain wall once and its y velocity
		// has turned positive.
		game.tap(160, 60);
		game.run(0.3f);
		assertEquals(1, GameScene.mBounceCount);
		assertTrue("bounced off the plain wall", scene.getPlayerCannon().getCannonBallObject().getBody().getLinearVelocity().y > 0);
		// The help is still hidden at one bounce and shows once the breakable wall is gone, 1.5 s
		// later.
		assertFalse(scene.getRunningHelpText().isVisible());
		game.run(1.5f);
		assertEquals("the breakable wall broke", 0, bodies(ObjectType.WALL_BREAKABLE));
		assertTrue(scene.getRunningHelpText().isVisible());
		assertTrue(game.texts().contains("Bounce off the walls"));

		// A tap during flight destroys the melon instead of firing, hides the help and spends a
		// second melon.
		game.tap(300, 160);
		assertFalse("a tap destroys the flying melon", flying());
		assertFalse(scene.getRunningHelpText().isVisible());
		assertTrue(game.texts().contains("MELONS: 798"));
	}

	@Test
	public void movingTwistingBlinkingWallsFansCloudAndLightNodeChangeOverTime() {
		open(3);
		// After the three boundaries: linear, rectangle, twisting and blinking walls, then two fans.
		Wall linear = scene.wallList.get(3), rectangle = scene.wallList.get(4), twist = scene.wallList.get(5), blink = scene.wallList.get(6), fan = scene.wallList.get(7);
		// The cloud is the 80-wide sprite on the HUD layer and the light node the 96-wide one on
		// the arrow control layer.
		IEntity cloud = sprite(scene.getHudLayer(), 80), light = sprite(scene.arrowControlLayer, 96);
		ITextureRegion cloudImage = ((Sprite) cloud).getTextureRegion(), lightImage = ((Sprite) light).getTextureRegion();
		// The two texture regions must not overlap vertically: one must start at or below the
		// other's bottom edge.
		assertTrue("the cloud and the light node each have their own spot on the atlas", cloudImage.getTextureY() >= lightImage.getTextureY() + lightImage.getHeight() || lightImage.getTextureY() >= cloudImage.getTextureY() + cloudImage.getHeight());
		// Seven samples in order: linear wall x, rectangle wall x and y, twisting wall rotation,
		// fan rotation, cloud x, light node rotation; each must change by more than 0.5 over 2.5
		// s.
		float[] before = { linear.getShape().getX(), rectangle.getShape().getX(), rectangle.getShape().getY(), twist.getShape().getRotation(), fan.getShape().getRotation(), cloud.getX(), light.getRotation() };
		boolean faded = false, shown = false;
		// 25 steps of 0.1 s catch both phases: faded means alpha under 1 with the body inactive,
		// shown means full alpha with it active.
		for (int i = 0; i < 25; i++) {
			game.run(0.1f);
			faded |= blink.getShape().getAlpha() < 1 && !blink.getBody().isActive();
			shown |= blink.getShape().getAlpha() == 1 && blink.getBody().isActive();
		}
		assertTrue("the blinking wall fades out of play and back", faded && shown);
		float[] after = { linear.getShape().getX(), rectangle.getShape().getX(), rectangle.getShape().getY(), twist.getShape().getRotation(), fan.getShape().getRotation(), cloud.getX(), light.getRotation() };
		for (int i = 0; i < before.length; i++)
			assertNotEquals("value " + i, before[i], after[i], 0.5f);
		// Shape x is the left edge, so the centre is x plus half the width; the body position is
		// in metres, and AndEngine's default 32 pixels per metre puts both in pixels, within 1.
		assertEquals("the moving wall's body follows it", linear.getShape().getX() + linear.getShape().getWidth() / 2, linear.getBody().getPosition().x * 32, 1);
		// Shape rotation is in degrees and body angle in radians, hence the conversion.
		assertEquals("the fan's body turns with it", Math.toRadians(fan.getShape().getRotation()), fan.getBody().getAngle(), 0.01);
	}

	/**
	 * Searches direct children only and returns the first Sprite of exactly this width; it fails
	 * if there is none.
	 */
	private static IEntity sprite(IEntity layer, float width) {
		for (int i = 0; i < layer.getChildCount(); i++)
			if (layer.getChildByIndex(i) instanceof Sprite && ((Sprite) layer.getChildByIndex(i)).getWidth() == width)
				return layer.getChildByIndex(i);
		throw new AssertionError("no sprite " + width + " wide");
	}

	/** Runs the engine until the condition holds; returns the seconds it took. */
	private float until(BooleanSupplier condition) {
		// Counts time in 0.05 s steps, so a result is accurate to one step, about 0.05 s.
		float seconds = 0;
		while (!condition.getAsBoolean()) {
			// The check comes before each step: a condition already true returns 0, and one still
			// false after 6 s fails.
			assertTrue("timed out", seconds < 6);
			game.run(0.05f);
			seconds += 0.05f;
		}
		return seconds;
	}

	@Test
	public void systemTanksFireLeverMovesItsWallTransporterCarriesTheMelon() {
		open(4);
		// The non-spiked and spiked system balls appear together, about 2.8 s in, within 0.5 s.
		float first = until(() -> bodies(ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) == 1);
		assertEquals("after the tanks' delay and interval", 2.8f, first, 0.5f);
		assertEquals(1, bodies(ObjectType.CANNONBALL_SYSTEM_SPIKED));
		// Adds the time until both balls leave to the wait for the next non-spiked ball: about 3 s
		// from shot to shot, within 0.1 s.
		float gone = until(() -> bodies(ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) + bodies(ObjectType.CANNONBALL_SYSTEM_SPIKED) == 0);
		assertEquals("the target line took both balls, then the tanks fired again at their interval", 3, gone + until(() -> bodies(ObjectType.CANNONBALL_SYSTEM_NON_SPIKED) == 1), 0.1f);

		// Takes the first lever in the map and the first wall it moves.
		MovingWallMgr lever = scene.leverWalls.values().iterator().next();
		IEntity leverWall = lever.movingWalls.get(0).getShape();
		double angle = Math.toDegrees(lever.lever.handleBody.getAngle());
		// This shot feeds the lever: the melon is gone, the handle has turned about 40 degrees
		// (within 5), and its wall stands at x = 380.
		game.tap(131, 206);
		game.run(1.5f);
		assertFalse("the lever takes the melon", flying());
		assertEquals("and turns", 40, Math.toDegrees(lever.lever.handleBody.getAngle()) - angle, 5);
		assertEquals("its wall moved", 380, leverWall.getX(), 0.5f);

		// The next shot goes through the transporter; 0.6 s later the melon sprite's y plus 8 is
		// 235, within 1.
		game.tap(300, 160);
		game.run(0.6f);
		assertEquals("out of the second well", 235, scene.getPlayerCannon().getCannonBallObject().getCannonBallSprite().getY() + 8, 1);
	}
}
