/*
 * Mutable record for one group of levels: its images and colour codes, its unlock rule, its star
 * and score totals, and the MenuLevelData entries for its levels. The accessors only store and
 * return values, with no validation or derived computation. The fields are package-private, so
 * code in the same package can also read and write them directly. starRating, starsAchieved and
 * melonWasted start at zero explicitly; the other numbers default to zero and the strings to null
 * until they are set.
 */
package com.hs.android.games.melonbounce.gamescene.data;

import java.util.ArrayList;

public class GroupData {

	String name;
	String menuXml;
	boolean unlocked;
	/**
	 * Float, unlike the integer starsAchieved and maxStars, so it can hold a fractional rating.
	 */
	float starRating = 0;
	int groupId;
	int totalLevels;
	int starsAchieved = 0;
	/**
	 * Nothing here compares this to starsAchieved; unlocked is stored separately, so any code that
	 * changes stars must keep the two consistent itself.
	 */
	int starsRequiredToUnlock;
	String leaderboardId;
	String bgImage;
	String groupSceneImage;
	String levelSceneImage;
	String levelCompletionImage;
	String bottomImage;
	String rgbCode;
	int maxStars;
	int melonWasted = 0;
	String melonwastedBg;
	String helpTextRgbCode;
	String borderImage;
	/**
	 * Stored as given, with no bound against totalLevels or the size of menuLevelArrayList, so
	 * range-check it before using it as an index.
	 */
	int levelToLoad;
	int bonusLevelUnlocked;
	int score;
	/**
	 * Starts as an empty list owned by this object. getMenuLevelArrayList returns this same list,
	 * so a caller's additions change the group. setMenuLevelArrayList replaces it outright, and
	 * can leave it null.
	 */
	ArrayList<MenuLevelData> menuLevelArrayList = new ArrayList<MenuLevelData>();

	public int getLevelToLoad() {
		return levelToLoad;
	}

	public void setLevelToLoad(int levelToLoad) {
		this.levelToLoad = levelToLoad;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMenuXml() {
		return menuXml;
	}

	public void setMenuXml(String menuXml) {
		this.menuXml = menuXml;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
	public float getStarRating() {
		return starRating;
	}

	public void setStarRating(float starRating) {
		this.starRating = starRating;
	}

	public boolean isUnlocked() {
		return unlocked;
	}

	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	public int getStarsAchieved() {
		return starsAchieved;
	}

	public void setStarsAchieved(int starsAchieved) {
		this.starsAchieved = starsAchieved;
	}

	public int getTotalLevels() {
		return totalLevels;
	}

	public void setTotalLevels(int totalLevels) {
		this.totalLevels = totalLevels;
	}

	public int getStarsRequiredToUnlock() {
		return starsRequiredToUnlock;
	}

	public void setStarsRequiredToUnlock(int starsRequiredToUnlock) {
		this.starsRequiredToUnlock = starsRequiredToUnlock;
	}

	public String getLeaderboardId() {
		return leaderboardId;
	}

	public void setLeaderboardId(String leaderboardId) {
		this.leaderboardId = leaderboardId;
	}

	public ArrayList<MenuLevelData> getMenuLevelArrayList() {
		return menuLevelArrayList;
	}

	public void setMenuLevelArrayList(ArrayList<MenuLevelData> menuLevelArrayList) {
		this.menuLevelArrayList = menuLevelArrayList;
	}

	public int getMaxStars() {
		return maxStars;
	}

	public void setMaxStars(int maxStars) {
		this.maxStars = maxStars;
	}

	public int getMelonWasted() {
		return melonWasted;
	}

	/**
	 * The parameter is named foodWasted but is stored in melonWasted.
	 */
	public void setMelonWasted(int foodWasted) {
		this.melonWasted = foodWasted;
	}
	public String getGroupSceneImage() {
		return groupSceneImage;
	}

	public void setGroupSceneImage(String groupSceneImage) {
		this.groupSceneImage = groupSceneImage;
	}
	public String getLevelSceneImage() {
		return levelSceneImage;
	}

	public void setLevelSceneImage(String levelSceneImage) {
		this.levelSceneImage = levelSceneImage;
	}
	public String getLevelCompletionImage() {
		return levelCompletionImage;
	}

	public void setLevelCompletionImage(String levelCompletionImage) {
		this.levelCompletionImage = levelCompletionImage;
	}
	public String getBgImage() {
		return bgImage;
	}

	public void setBgImage(String bgImage) {
		this.bgImage = bgImage;
	}
	public String getBottomImage() {
		return bottomImage;
	}

	public void setBottomImage(String bottomImage) {
		this.bottomImage = bottomImage;
	}
	public String getBorderImage() {
		return borderImage;
	}

	public void setBorderImage(String borderImage) {
		this.borderImage = borderImage;
	}
	public String getRgbCode() {
		return rgbCode;
	}

	public void setRgbCode(String rgbCode) {
		this.rgbCode = rgbCode;
	}
	public String getHelpTextRgbCode() {
		return helpTextRgbCode;
	}

	public void setHelpTextRgbCode(String helpTextRgbCode) {
		this.helpTextRgbCode = helpTextRgbCode;
	}
	public String getMelonwastedBg() {
		return melonwastedBg;
	}

	public void setMelonwastedBg(String melonwastedBg) {
		this.melonwastedBg = melonwastedBg;
	}

	public int getBonusLevelUnlocked() {
		return bonusLevelUnlocked;
	}

	public void setBonusLevelUnlocked(int bonusLevelUnlocked) {
		this.bonusLevelUnlocked = bonusLevelUnlocked;
	}

}
