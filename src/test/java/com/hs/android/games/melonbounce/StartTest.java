/*
 * Checks start-up: a new Game first shows HSLogoScene and, after 1.2 s of game time, MainMenuScene
 * with its start prompt and the background music playing.
 */
package com.hs.android.games.melonbounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void logoThenMainMenuWithMusic() {
		Game game = new Game();
		assertEquals(HSLogoScene.class, game.scene().getClass());
		game.run(1.2f);
		assertEquals(MainMenuScene.class, game.scene().getClass());
		assertTrue(game.texts().contains("TAP BAMBAM TO START"));
		assertTrue(game.activity().backgroungMusic.isPlaying());
	}
}
