/*
 * Checks pausing inside a level: the pause button, the Back and Menu keys, and the pause scene's
 * Resume, Restart, Menu and Next buttons. It also covers pauses caused by the activity pausing or
 * losing window focus. assertPaused runs 1.1 s and compares the static GameScene.time before and
 * after, so a paused level must show PauseScene and keep its time. A billing observer records what
 * Next asks to buy, and the last test checks how the day's play duration adds up by date.
 */
package com.hs.android.games.melonbounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction.PurchaseState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause scene in a level, its buttons and keys, and the game's own pause of the activity. */
@RunWith(RobolectricTestRunner.class)
public class PauseTest {
	private Game game;
	private GameScene scene;

	@Before
	public void start() {
		game = new Game();
	}

	private void open(int level) {
		scene = LevelElementsTest.level(game, level);
	}

	private void assertPaused(boolean paused) {
		// 1.1 s is long enough for a running level's time to change, since the time score drops
		// one per second.
		int time = GameScene.time;
		game.run(1.1f);
		assertEquals(paused, game.scene() instanceof PauseScene);
		assertEquals("the level's time " + (paused ? "stops" : "runs"), paused, time == GameScene.time);
	}

	@Test
	public void pauseButtonBackAndMenuKeysPauseTheLevelUntilResumed() {
		open(1);
		// (440, 312) is the pause button; Back and Menu each switch between paused and running.
		game.tap(440, 312);
		assertPaused(true);
		game.tap("resume.png");
		assertPaused(false);
		game.key(KeyEvent.KEYCODE_BACK);
		assertPaused(true);
		game.key(KeyEvent.KEYCODE_BACK);
		assertPaused(false);
		game.key(KeyEvent.KEYCODE_MENU);
		assertPaused(true);
		game.key(KeyEvent.KEYCODE_MENU);
		assertPaused(false);
	}

	@Test
	public void restartReloadsTheLevelAndMenuGoesToLevelSelection() {
		open(1);
		// Restarting after 2 s of play builds a new GameScene, with time score back at 400.
		game.run(2);
		game.tap(440, 312);
		game.run(0.5f);
		game.tap("restart.png");
		game.run(0.5f);
		assertNotSame(scene, game.scene());
		assertTrue(game.texts().containsAll(List.of("LEVEL: 1", "TIME SCORE: 400")));
		game.tap(440, 312);
		game.run(0.5f);
		game.tap("menu.png");
		game.run(0.5f);
		assertEquals(LevelSelectionScene.class, game.scene().getClass());
	}

	private void next() {
		// Opens the pause scene and taps Next, giving each scene 0.5 s to respond.
		game.tap(440, 312);
		game.run(0.5f);
		game.tap("next_level.png");
		game.run(0.5f);
	}

	@Test
	public void nextAsksForTheUnlockWhileTheNextLevelIsLockedThenPlaysIt() {
		// Records every purchase requested, so the size check below confirms that the second Next
		// asked for nothing.
		final List<String> asked = new ArrayList<String>();
		BillingController.registerObserver(new AbstractBillingObserver(game.activity()) {
			public void onBillingChecked(boolean supported) {
			}

			public void onPurchaseStateChanged(String itemId, PurchaseState state) {
			}

			public void onRequestPurchaseResponse(String itemId, ResponseCode response) {
				asked.add(itemId);
			}
		});
		open(1);
		next();
		// Level 2 is locked because level 1 has no score, so Next requests the unlock purchase and
		// stays on level 1.
		assertEquals(List.of("com.hadronsolutions.melonbounce.unlocklevels"), asked);
		assertTrue("no level opens unpaid", game.texts().contains("LEVEL: 1"));
		BillingController.recordPurchaseForTest(game.activity(), asked.get(0));
		next();
		assertTrue("level skipping bought", game.texts().contains("LEVEL: 2"));
		assertEquals(1, asked.size());
	}

	@Test
	public void theGroupsLastLevelHasNoNext() {
		// With levels 1 to 13 open and 13 last played, level selection opens on its second page.
		for (int i = 0; i < 13; i++)
			Utility.unlockGroupLevel(1, i);
		Utility.setLastLevelPlayed(1, 12);
		// Level selection opens on its second page, where the second tile is level 14.
		open(2);
		game.tap(440, 312);
		game.run(0.5f);
		// A tap where Next stands on other levels leaves the pause scene and stays on level 14.
		game.tap(400, 40);
		assertPaused(false);
		assertTrue("where Next stands on other levels", game.texts().contains("LEVEL: 14"));
	}

	@Test
	public void nextInTheBonusGroupGoesToLevelSelection() {
		// With Bonus last played, level() opens its first level, and Next there returns to level
		// selection titled Bonus.
		Utility.unlockGroup(0);
		Utility.setLastGroupPlayed(0);
		open(1);
		next();
		assertEquals(LevelSelectionScene.class, game.scene().getClass());
		assertTrue(game.texts().contains("Bonus"));
	}

	@Test
	public void activityPauseOrLostFocusPausesTheLevelAndMusicAndStoresThePlayTime() {
		open(1);
		assertTrue(game.activity().gameSceneBgMusic.isPlaying());
		// Moving startTimePlay back a minute makes the pause store at least 60 s of total and
		// daily play.
		game.activity().startTimePlay -= 60000;
		game.controller.pause();
		assertTrue(scene.getChildScene() instanceof PauseScene);
		assertFalse(game.activity().gameSceneBgMusic.isPlaying());
		assertTrue(Utility.getTotalTimePlay() >= 60 && Utility.getDayPlayDuration() >= 60);
		// Resuming with focus restarts the level's music, not the menu music, but the level stays
		// paused.
		game.controller.resume().windowFocusChanged(true);
		game.run(0.1f);
		assertTrue("the level's music again", game.activity().gameSceneBgMusic.isPlaying());
		assertFalse(game.activity().backgroungMusic.isPlaying());
		assertPaused(true);

		game.tap("resume.png");
		// After Resume, losing window focus pauses the level again and stops its music.
		game.controller.windowFocusChanged(false);
		assertPaused(true);
		assertFalse(game.activity().gameSceneBgMusic.isPlaying());
	}

	@Test
	public void dayPlayDurationAddsUpOnTheSameDateOnly() {
		// The duration adds up while the stored date is today's: 7 + 5 = 12; once an older date is
		// stored, the next call starts over at 10.
		Utility.setDayPlayDuration(7);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), Utility.getLastPlayDate());
		Utility.setDayPlayDuration(5);
		assertEquals(12, Utility.getDayPlayDuration());
		Utility.setLastPlayDate("2011-11-08");
		Utility.setDayPlayDuration(10);
		assertEquals("a new day starts the count again", 10, Utility.getDayPlayDuration());
	}
}
