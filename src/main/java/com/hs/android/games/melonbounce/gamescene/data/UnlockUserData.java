package com.hs.android.games.melonbounce.gamescene.data;

/**
 * User data of a level tile on the level selection screen: the level's index in its group and
 * whether it was unlocked when the tile was built.
 */
public class UnlockUserData {

	public final int levelNumber;
	/**
	 * Final: a level unlocked later does not change a tile that is already built.
	 */
	public final boolean unlocked;

	public UnlockUserData(int levelNumber, boolean unlocked) {
		this.levelNumber = levelNumber;
		this.unlocked = unlocked;
	}
}
