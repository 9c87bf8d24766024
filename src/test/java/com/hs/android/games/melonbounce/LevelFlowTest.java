/*
 * Walks the screens a player sees, from Play on the main menu through group and level selection
 * and loading, into a level and on to the completion scene. Each test checks which scene is
 * current and what text and sprites it shows. Every test starts at the main menu with the stored
 * data reset, and some first seed scores or progress through Utility. Sprites are found by the
 * texture-pack source name of their region, and the helpers count, find or measure them in the
 * entity tree or the scene's touch areas.
 */
package com.hs.android.games.melonbounce;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.hs.android.games.melonbounce.gamescene.PlayerCannon;
import com.hs.android.games.melonbounce.gamescene.data.LevelData;

import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegion;
import org.andengine.input.touch.TouchEvent;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the main menu's Play to a finished level, as a player taps it. */
@RunWith(RobolectricTestRunner.class)
public class LevelFlowTest {
	private Game game;

	/**
	 * Resets stored data after the Game is built, as LevelRulesTest also does, then waits and taps
	 * through to the main menu the same way LevelElementsTest.level does.
	 */
	@Before
	public void toMainMenu() {
		game = new Game();
		Utility.resetGameData();
		game.run(1.2f);
		game.tap(410, 290);
		game.run(3);
	}

	@Test
	public void groupSelection() {
		// After a reset only Bouncing is open: 0 of 42 levels, 0 stars, and only the Breakable
		// card carries a lock.
		game.tap(242, 230);
		assertScene(GroupSelectionScene.class);
		assertTrue(game.texts().containsAll(asList("Bonus", "Bouncing", "0/42", "Breakable", "Teleporter", "STARS: 0")));
		assertFalse(has((IEntity) game.area("groupscene_bouncing.png"), "lock.png"));
		assertTrue(has((IEntity) game.area("groupscene_breakable.png"), "lock.png"));
		// Bouncing starts centred on x = 240.
		assertEquals(240, centreX(game.area("groupscene_bouncing.png")), 1);
		// Tapping the locked Breakable card neither opens it nor scrolls it into the middle.
		game.tap("groupscene_breakable.png");
		game.run(0.6f);
		assertScene(GroupSelectionScene.class);
		assertEquals(240, centreX(game.area("groupscene_bouncing.png")), 1);
		// A 100-point drag to the left does scroll Breakable to the centre.
		game.drag(300, 144, 200, 144);
		game.run(0.6f);
		assertEquals(240, centreX(game.area("groupscene_breakable.png")), 1);

		// (19, 314) is the back button on these screens; the Back key does the same from group
		// selection.
		game.tap(19, 314);
		assertScene(MainMenuScene.class);
		game.tap(242, 230);
		game.key(KeyEvent.KEYCODE_BACK);
		assertScene(MainMenuScene.class);
		game.tap(242, 230);
		game.tap("groupscene_bouncing.png");
		assertScene(LevelSelectionScene.class);
	}

	@Test
	public void levelSelection() {
		// Level 1 gets 5 melons wasted and best score 397, level 13 gets best score 1, and 13 is
		// last played, so selection opens on the page holding level 13.
		LevelData first = new LevelData(1, 0);
		Utility.setMelonsWastedForLevel(first, 5);
		Utility.setLevelBestScore(first, 397);
		Utility.setLevelBestScore(new LevelData(1, 12), 1);
		Utility.setLastLevelPlayed(1, 12);
		toLevels();
		assertScene(LevelSelectionScene.class);
		// Level 13, index 12, is the first tile of page 2, its left edge at x = 29 like level 1's
		// on page 1.
		assertEquals(29, Game.bounds(tile(12))[0], 1);
		// A best score of 1 earns one star, as getStars(1, 390) does in LevelRulesTest.
		assertEquals("one star earned", 1, count((IEntity) tile(12), "star.png"));
		// The selection highlight sits at the last-played tile's x.
		assertTrue(has(game.scene(), "selected_effect.png", Game.bounds(tile(12))[0]));
		// Dragging right by 100 goes back to page 1.
		game.drag(200, 150, 300, 150);
		game.run(0.6f);
		assertEquals(29, Game.bounds(tile(0))[0], 1);
		assertEquals(3, count((IEntity) tile(0), "star.png"));
		// Level 1 shows three stars and its details; level 2 is open because level 1 has a score,
		// while level 3 stays locked.
		assertTrue(game.texts().containsAll(asList("Score: 398", "1", "5", "2")));
		assertTrue(has((IEntity) tile(2), "lock_s.png"));
		assertFalse(has((IEntity) tile(1), "lock_s.png"));

		// (299, 76) is the third tile, locked level 3, so the scene stays.
		game.tap(299, 76);
		assertScene(LevelSelectionScene.class);
		game.tap(19, 314);
		assertScene(GroupSelectionScene.class);
		game.tap("groupscene_bouncing.png");
		game.key(KeyEvent.KEYCODE_BACK);
		assertScene(GroupSelectionScene.class);
		game.tap("groupscene_bouncing.png");
		// Selection reopens on page 2; dragging right returns to page 1, and (184, 76) opens level
		// 2, which is unlocked.
		game.drag(300, 150, 400, 150);
		game.run(0.6f);
		game.tap(184, 76);
		assertScene(LoadingScene.class);
	}

	/**
	 * assertScene runs 0.2 s before each check, so the scene is read 0.2, 1.6 and 2.8 s after the
	 * tap: still loading at 1.6 s, in the level at 2.8 s.
	 */
	@Test
	public void loading() {
		toLevels();
		game.tap(69, 76);
		assertScene(LoadingScene.class);
		List<String> texts = game.texts();
		assertEquals("loading ...", texts.get(0));
		assertTrue(Utility.loadFunFacts().stream().anyMatch(fact -> fact.getText().equals(texts.get(1))));
		game.run(1.2f);
		assertScene(LoadingScene.class);
		game.run(1);
		assertScene(GameScene.class);
	}

	@Test
	public void playLevel() {
		toLevels();
		game.tap(69, 76);
		game.run(2.3f);
		// At 2.3 s the HUD shows 800 melons, time score 400 and level 1; one second later the time
		// score reads 399.
		assertTrue(game.texts().containsAll(asList("MELONS: 800", "TIME SCORE: 400", "LEVEL: 1")));
		game.run(1);
		assertTrue(game.texts().contains("TIME SCORE: 399"));
		GameScene scene = (GameScene) game.scene();
		PlayerCannon cannon = scene.getPlayerCannon();
		// Dragging the cannon up moves its sprite to (25, 93), within 1; the second drag brings it
		// back down before aiming.
		game.drag(57, 177, 57, 120);
		assertEquals(25, cannon.getCannonSprite().getX(), 1);
		assertEquals(93, cannon.getCannonSprite().getY(), 1);
		game.drag(57, 120, 57, 172);

		// While the touch is held, more than ten ribbon dots are visible after 0.1 s; releasing
		// fires and spends a melon.
		game.touch(TouchEvent.ACTION_DOWN, 100, 300);
		game.run(0.1f);
		int dots = 0;
		for (int i = 0; i < scene.ribbonEntity.getChildCount(); i++)
			dots += scene.ribbonEntity.getChildByIndex(i).isVisible() ? 1 : 0;
		assertTrue(dots > 10);
		game.touch(TouchEvent.ACTION_UP, 100, 300);
		game.run(0.2f);
		assertTrue(game.texts().contains("MELONS: 799"));
		Body melon = cannon.getCannonBallObject().getBody();
		// The melon's y velocity is positive just after the shot and negative 0.5 s later.
		assertTrue(melon.getLinearVelocity().y > 0);
		game.run(0.5f);
		assertTrue(melon.getLinearVelocity().y < 0);
		// A tap during flight destroys the melon, so the cannon holds none.
		game.tap(300, 100);
		assertNull(cannon.getCannonBallObject());

		// This drag shot reaches the target: 1.5 s later the catch animation is attached, and
		// completion follows.
		game.drag(300, 200, 440, 240);
		game.run(1.5f);
		assertTrue(scene.targetCharacter.catchAnimSprite.getParent() != null);
		untilCompletion();
	}

	@Test
	public void levelCompletion() {
		// Levels 8 to 12 get scores and 13 is last played, so (69, 76) opens level 13.
		for (int level = 7; level <= 11; level++)
			Utility.setLevelBestScore(new LevelData(1, level), 400);
		Utility.setLastLevelPlayed(1, 12);
		toLevels();
		game.tap(69, 76);
		game.run(2.3f);
		// The first tap fires and the second destroys that melon, so one melon is wasted before
		// the drag finishes the level.
		game.tap(300, 100);
		game.tap(300, 100);
		game.drag(300, 200, 440, 240);
		untilCompletion();
		List<String> texts = game.texts();
		assertTrue(texts.containsAll(asList("LEVEL CLEARED", "MELONS WASTED : 1", "Breakable Unlocked", "Teleporter Unlocked", "Bonus 1 Unlocked")));
		LevelData level13 = new LevelData(1, 12);
		// The fourth text on the completion scene is level 13's stored best score.
		assertEquals(texts.get(3), "" + Utility.getLevelBestScore(level13));
		assertEquals(1, Utility.getMelonsWastedForLevel(level13));
		assertEquals(6, count(game.scene(), "star.png"));
		assertTrue(Utility.isGroupUnlocked(2) && Utility.isGroupUnlocked(3) && Utility.isGroupUnlocked(0));
		assertTrue(Utility.levelHasScore(new LevelData(0, 0)));

		// (182, 246) replays level 13; clearing it without waste changes its stored melons wasted
		// from 1 to 0.
		game.tap(182, 246);
		assertTrue(game.texts().contains("LEVEL: 13"));
		game.drag(300, 100, 453, 100);
		untilCompletion();
		assertEquals(0, Utility.getMelonsWastedForLevel(level13));
		// (251, 246) goes on to level 14; after it, (112, 248) returns to level selection, where
		// (184, 76) is level 14's tile on page 2.
		game.tap(251, 246);
		assertTrue(game.texts().contains("LEVEL: 14"));
		game.drag(300, 200, 453, 260);
		untilCompletion();
		game.tap(112, 248);
		assertScene(LevelSelectionScene.class);
		game.tap(184, 76);
		game.run(2.3f);
		game.drag(300, 200, 453, 260);
		untilCompletion();
		// On the group's last level the same button leads to group selection, with Breakable last
		// played and centred.
		game.tap(251, 246);
		assertScene(GroupSelectionScene.class);
		assertEquals(2, Utility.getLastGroupPlayed());
		assertEquals(240, centreX(game.area("groupscene_breakable.png")), 1);
	}

	private void toLevels() {
		game.tap(242, 230);
		game.tap("groupscene_bouncing.png");
	}

	/**
	 * Steps 0.1 s at most 50 times, 5 s of game time, then fails unless the completion scene is
	 * showing.
	 */
	private void untilCompletion() {
		for (int i = 0; i < 50 && !(game.scene() instanceof LevelCompletionScene); i++)
			game.run(0.1f);
		assertScene(LevelCompletionScene.class);
	}

	private void assertScene(Class<?> type) {
		// Every scene check also advances the game 0.2 s, and the tests' timings include this.
		game.run(0.2f);
		assertEquals(type, game.scene().getClass());
	}

	/** The level selection's tile of this level index (after the back button). */
	private ITouchArea tile(int level) {
		// Touch area 0 is the back button, so level index i is area i + 1.
		return game.scene().getTouchAreas().get(level + 1);
	}

	/**
	 * Averages bounds[0] and bounds[2], the area's left and right x.
	 */
	private static float centreX(ITouchArea area) {
		float[] bounds = Game.bounds(area);
		return (bounds[0] + bounds[2]) / 2;
	}

	private static boolean has(IEntity entity, String region) {
		return count(entity, region) > 0;
	}

	/** Whether a visible sprite of this region has its scene x at x. */
	private static boolean has(IEntity entity, String region, float x) {
		// Matches a visible sprite of this region whose local origin maps within 1 of scene x,
		// then searches children depth-first.
		if (region.equals(name(entity)) && entity.isVisible() && Math.abs(entity.convertLocalToSceneCoordinates(0, 0)[0] - x) < 1)
			return true;
		for (int i = 0; i < entity.getChildCount(); i++)
			if (has(entity.getChildByIndex(i), region, x))
				return true;
		return false;
	}

	/** How many sprites of this region the entity and its children hold. */
	private static int count(IEntity entity, String region) {
		// Counts the entity itself and all its descendants, visible or not.
		int n = region.equals(name(entity)) ? 1 : 0;
		for (int i = 0; i < entity.getChildCount(); i++)
			n += count(entity.getChildByIndex(i), region);
		return n;
	}

	private static String name(IEntity entity) {
		// Only sprites with a texture-packer region have a name; anything else gives null, which
		// no region name equals.
		if (entity instanceof Sprite && ((Sprite) entity).getTextureRegion() instanceof TexturePackTextureRegion)
			return ((TexturePackTextureRegion) ((Sprite) entity).getTextureRegion()).getSource();
		return null;
	}
}
