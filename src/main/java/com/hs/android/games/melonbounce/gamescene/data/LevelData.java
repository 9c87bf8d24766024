package com.hs.android.games.melonbounce.gamescene.data;

/**
 * Identifies one level by its group id and its index in that group. Utility builds the stored
 * score and melons-wasted keys from these two values.
 */
public class LevelData {

	private int groupId;
	private int levelId;

	/**
	 * Leaves both ids 0 until the setters are called.
	 */
	public LevelData() {
	}

	public LevelData(int groupId, int levelId) {
		this.groupId = groupId;
		this.levelId = levelId;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getLevelId() {
		return levelId;
	}

	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}
}
