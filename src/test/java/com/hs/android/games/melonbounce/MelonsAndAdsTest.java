/*
 * Covers two things around finishing levels: spending the last melon, and when fullscreen ads
 * appear after a level. Levels are opened with LevelElementsTest.level and finished with a shot or
 * a drag, then untilCompletion. The three-minute ad interval is tested by moving
 * GameActivity.prevAdTime back 180000 ms rather than waiting. Ad counts are read from the
 * Chartboost interstitial counter and the activity's revmob object.
 */
package com.hs.android.games.melonbounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.chartboost.sdk.Chartboost;
import com.hs.android.games.melonbounce.gamescene.data.LevelData;

import net.robotmedia.billing.BillingController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Running out of melons in a level, and the fullscreen ads after a level. */
@RunWith(RobolectricTestRunner.class)
public class MelonsAndAdsTest {
	private Game game;

	@Before
	public void start() {
		game = new Game();
	}

	@Test
	public void theLastMelonSpentShowsTheNoMoreMelonsDialogAndReloadsTheLevel() {
		// 799 wasted on level 1 leaves one melon for level 2, and the spiked-wall shot from
		// LevelElementsTest spends it.
		Utility.setMelonsWastedForLevel(new LevelData(1, 0), 799);
		GameScene scene = LevelElementsTest.level(game, 2);
		assertTrue(game.texts().contains("MELONS: 1"));
		game.tap(340, 275);
		game.run(1);
		assertTrue(game.texts().contains("MELONS: 0"));
		// No dialog after one second; by 2.5 s the no-melons dialog shows over the same scene,
		// which now shows level 2 again with one melon and full time score.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		game.run(1.5f);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No more Melons left", shadowOf(dialog).getTitle().toString());
		assertEquals(scene, game.scene());
		assertTrue("the level again", game.texts().containsAll(java.util.List.of("MELONS: 1", "TIME SCORE: 400", "LEVEL: 2")));
	}

	private void playLevel() {
		// One shot at (300, 160) finishes level 1.
		game.tap(300, 160);
		untilCompletion();
	}

	private void untilCompletion() {
		// Steps 0.1 s at most 50 times, then fails unless the completion scene shows.
		for (int i = 0; i < 50 && !(game.scene() instanceof LevelCompletionScene); i++)
			game.run(0.1f);
		assertEquals(LevelCompletionScene.class, game.scene().getClass());
	}

	private void replayLevel() {
		// (182, 246) on the completion scene replays the level; 0.5 s lets it load.
		game.tap(182, 246);
		game.run(0.5f);
	}

	@Test
	public void atMostOneFullscreenAdEveryThreeMinutesAfterALevelAndNoneWhenAdsAreRemoved() {
		// The main menu's interstitial counts as 1; a completion within three minutes of it adds
		// none.
		LevelElementsTest.level(game, 1);
		int shown = Chartboost.sharedChartboost().getInterstitialsShown();
		assertEquals("the main menu's", 1, shown);
		playLevel();
		assertEquals("within three minutes of the last ad", shown, Chartboost.sharedChartboost().getInterstitialsShown());
		// Moving prevAdTime three minutes back lets the next completion show one more.
		game.activity().prevAdTime -= 180000;
		replayLevel();
		playLevel();
		assertEquals(shown + 1, Chartboost.sharedChartboost().getInterstitialsShown());
		// Straight after that ad, another completion adds none.
		replayLevel();
		playLevel();
		assertEquals(shown + 1, Chartboost.sharedChartboost().getInterstitialsShown());

		// With levels 1 to 13 open and 13 last played, (112, 248) goes to level selection on page
		// 2.
		for (int i = 0; i < 13; i++)
			Utility.unlockGroupLevel(1, i);
		Utility.setLastLevelPlayed(1, 12);
		game.tap(112, 248);
		game.run(1);
		game.activity().prevAdTime -= 180000;
		playLastLevel();
		// Completing the group's last level shows one revmob fullscreen; closing it leaves
		// prevAdTime less than a minute before now.
		assertEquals("the group's last level shows RevMob's", 1, game.activity().revmob.getFullscreensShown());
		assertTrue("its dismissal restarts the interval", System.currentTimeMillis() - game.activity().prevAdTime < 60000);

		// After the purchase, neither counter moves even though three minutes have passed.
		BillingController.recordPurchaseForTest(game.activity(), "com.hadronsolutions.melonbounce.500melons");
		game.activity().prevAdTime -= 180000;
		game.tap(112, 248);
		game.run(1);
		playLastLevel();
		assertEquals("ads removed", 1, game.activity().revmob.getFullscreensShown());
		assertEquals("ads removed", shown + 1, Chartboost.sharedChartboost().getInterstitialsShown());
	}

	/** From the level selection's second page, level 14 of Bouncing, the group's last. */
	private void playLastLevel() {
		// (184, 76) is the second tile of page 2, and the drag fires the finishing shot; the extra
		// 0.1 s runs after the scene change, before the counters are read.
		game.tap(184, 76);
		game.run(2.3f);
		game.drag(300, 200, 453, 260);
		untilCompletion();
		game.run(0.1f);
	}

	@Test
	public void adsWaitThreeWholeMinutes() {
		// The interval includes its bound: 179000 ms ago is too soon, and exactly 180000 is
		// enough.
		long now = System.currentTimeMillis();
		game.activity().prevAdTime = now - 179000;
		assertFalse(Utility.shouldDisplayAds());
		game.activity().prevAdTime = now - 180000;
		assertTrue(Utility.shouldDisplayAds());
	}
}
