/*
 * Checks the Utility rules behind the menus without tapping: which levels and groups are unlocked,
 * stars from a score against a designer score, twelve levels per selection page, the melon count,
 * and how a level's best result is kept. Each test builds a Game and then resets the stored data.
 * Helpers read groups from getGroupsDataList and call fillLevelsData again after scores change.
 */
package com.hs.android.games.melonbounce;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hs.android.games.melonbounce.gamescene.data.GroupData;
import com.hs.android.games.melonbounce.gamescene.data.LevelData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that group and level selection and level completion rest on. */
@RunWith(RobolectricTestRunner.class)
public class LevelRulesTest {

	@Before
	public void start() {
		new Game();
		Utility.resetGameData();
	}

	@Test
	public void levelsOpenOneAfterAPlayedOne() {
		// After a reset Bouncing opens only its first level.
		GroupData bouncing = group(1);
		assertEquals(asList(true, false, false), unlocked(bouncing, 3));
		// With scores on indices 0 and 2, indices 0 to 3 are unlocked and 4 is not; the group
		// score sums the best scores, 300 + 200 = 500.
		Utility.setLevelBestScore(new LevelData(1, 0), 300);
		Utility.setLevelBestScore(new LevelData(1, 2), 200);
		Utility.fillLevelsData(bouncing);
		assertEquals(asList(true, true, true, true, false), unlocked(bouncing, 5));
		assertEquals(500, bouncing.getScore());

		GroupData bonus = group(0);
		// Bonus starts fully locked; after unlocking the group and its level 1, indices 0 and 1
		// are open.
		assertEquals(asList(false, false, false), unlocked(bonus, 3));
		Utility.unlockGroup(0);
		Utility.unlockGroupLevel(0, 1);
		Utility.fillLevelsData(bonus);
		assertEquals(asList(true, true, false), unlocked(bonus, 3));

		// The skip-levels flag opens every Bouncing level but leaves Bonus unchanged.
		skipLevels();
		Utility.fillLevelsData(bouncing);
		assertEquals(asList(true, true, true, true, true), unlocked(bouncing, 5));
		Utility.fillLevelsData(bonus);
		assertEquals(asList(true, true, false), unlocked(bonus, 3));
	}

	@Test
	public void groupsUnlock() {
		// Group 1 is open from the start; skip-levels opens group 3 but not group 0.
		assertTrue(Utility.isGroupUnlocked(1));
		assertFalse(Utility.isGroupUnlocked(2));
		Utility.unlockGroup(2);
		assertTrue(Utility.isGroupUnlocked(2));
		skipLevels();
		assertTrue(Utility.isGroupUnlocked(3));
		assertFalse(Utility.isGroupUnlocked(0));
	}

	@Test
	public void starsAgainstTheDesignerScore() {
		// Against 390: 371 gives three stars, 352 to 370 two, 1 to 351 one, and 0 none.
		assertEquals(3, Utility.getStars(371, 390));
		assertEquals(2, Utility.getStars(370, 390));
		assertEquals(2, Utility.getStars(352, 390));
		assertEquals(1, Utility.getStars(351, 390));
		assertEquals(1, Utility.getStars(1, 390));
		assertEquals(0, Utility.getStars(0, 390));
	}

	@Test
	public void twelveLevelsAPage() {
		// Page = index / 12 + 1 fits every case: index 11 gives 1, 12 gives 2, 24 gives 3.
		LevelSelectionScene levels = new LevelSelectionScene(group(1), null);
		assertEquals(1, levels.getPageNumberForLevelNumber(0));
		assertEquals(1, levels.getPageNumberForLevelNumber(11));
		assertEquals(2, levels.getPageNumberForLevelNumber(12));
		assertEquals(2, levels.getPageNumberForLevelNumber(23));
		assertEquals(3, levels.getPageNumberForLevelNumber(24));
	}

	@Test
	public void melonsLeft() {
		// 800 minus 5 and 3 melons wasted leaves 792; adding 500 gives 1292.
		Utility.setMelonsWastedForLevel(new LevelData(1, 0), 5);
		Utility.setLevelBestScore(new LevelData(1, 0), 300);
		Utility.setMelonsWastedForLevel(new LevelData(2, 1), 3);
		Utility.setLevelBestScore(new LevelData(2, 1), 100);
		Utility.getGroupsDataList();
		assertEquals(792, Utility.getRemainingMelons());
		Utility.addMelons(500);
		assertEquals(1292, Utility.getRemainingMelons());
	}

	@Test
	public void bestScoreAndMelonsWastedKeepTheBest() {
		// A lower score with more waste leaves both stored values; a higher score replaces the
		// score and the waste together.
		LevelData level = new LevelData(1, 3);
		assertFalse(Utility.levelHasScore(level));
		complete(level, 350, 4);
		complete(level, 300, 6);
		assertEquals(350, Utility.getLevelBestScore(level));
		assertEquals(4, Utility.getMelonsWastedForLevel(level));
		complete(level, 380, 2);
		assertEquals(380, Utility.getLevelBestScore(level));
		assertEquals(2, Utility.getMelonsWastedForLevel(level));
	}

	/** Stores a finished level as LevelCompletionScene does: melons wasted first, then the score. */
	private static void complete(LevelData level, int score, int wasted) {
		Utility.setMelonsWastedForLevel(level, wasted);
		Utility.setLevelBestScore(level, score);
	}

	private static void skipLevels() {
		// commit writes synchronously, so the flag is stored before the next Utility call.
		Utility.scorePreferences.edit().putBoolean(Utility.SKIP_LEVELS, true).commit();
	}

	private static GroupData group(int id) {
		// Throws AssertionError when no group has this id.
		for (GroupData group : Utility.getGroupsDataList())
			if (group.getGroupId() == id)
				return group;
		throw new AssertionError("no group " + id);
	}

	private static List<Boolean> unlocked(GroupData group, int levels) {
		// Throws IndexOutOfBoundsException if the group holds fewer levels than asked.
		List<Boolean> unlocked = new ArrayList<Boolean>();
		for (int i = 0; i < levels; i++)
			unlocked.add(group.getMenuLevelArrayList().get(i).isUnlocked());
		return unlocked;
	}
}
