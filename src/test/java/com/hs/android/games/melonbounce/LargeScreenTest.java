/*
 * Plays one level on an xlarge screen: from the main menu through group and level selection into
 * the game, where a single drag must clear the level. The camera width of 1024 checks the
 * large-screen setup.
 */
package com.hs.android.games.melonbounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** On an xlarge screen the game reads its ~iPad assets for a 1024x768 camera: a level played to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class LargeScreenTest {
	@Test
	public void mainMenuToFinishedLevel() {
		Game game = new Game();
		game.run(1.5f);
		assertEquals(MainMenuScene.class, game.scene().getClass());
		assertEquals(1024, game.activity().getEngine().getCamera().getWidth(), 0);
		game.tap(MainMenuTest.BAMBAM);
		game.run(3);
		game.tap("playgame.png");
		game.tap("groupscene_bouncing.png");
		game.tap("levelscene_bouncing.png");
		game.run(2.5f);
		assertEquals(GameScene.class, game.scene().getClass());
		assertTrue(game.texts().contains("MELONS: 800"));
		// Game.drag sends this 300-pixel rightward drag at mid-height of the 768-pixel screen as
		// five moves, 50 ms apart.
		game.drag(300, 384, 600, 384);
		game.run(4);
		assertEquals(LevelCompletionScene.class, game.scene().getClass());
		assertTrue(game.texts().contains("LEVEL CLEARED"));
	}
}
