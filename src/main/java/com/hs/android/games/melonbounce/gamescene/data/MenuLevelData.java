package com.hs.android.games.melonbounce.gamescene.data;

/**
 * Holds per-level menu state. Star rating and melons wasted start at zero, and the booleans start
 * false.
 */
public class MenuLevelData {

	private String levelXmlFile;
	private int designerScore;
	private float starRating = 0;
	/**
	 * The current score and the best score are separate fields, and nothing here keeps the best
	 * score up to date from the current one.
	 */
	private int levelCurrentScore;
	private int levelBestScore;
	private boolean unlocked;
	private boolean levelPlayed;
	private int melonWasted = 0;

	/**
	 * @return the levelCurrentScore
	 */
	public int getLevelCurrentScore() {
		return levelCurrentScore;
	}

	/**
	 * @param levelCurrentScore
	 *            the levelCurrentScore to set
	 */
	public void setLevelCurrentScore(int levelCurrentScore) {
		this.levelCurrentScore = levelCurrentScore;
	}

	/**
	 * @return the unlocked
	 */
	public boolean isUnlocked() {
		return unlocked;
	}

	/**
	 * @param unlocked
	 *            the unlocked to set
	 */
	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
	}

	/**
	 * @return the levelPlayed
	 */
	public boolean isLevelPlayed() {
		return levelPlayed;
	}

	/**
	 * @param levelPlayed
	 *            the levelPlayed to set
	 */
	public void setLevelPlayed(boolean levelPlayed) {
		this.levelPlayed = levelPlayed;
	}

	/**
	 * @return the levelXmlFile
	 */
	public String getLevelXmlFile() {
		return levelXmlFile;
	}

	/**
	 * @return the levelBestScore
	 */
	public int getLevelBestScore() {
		return levelBestScore;
	}

	/**
	 * @param levelBestScore
	 *            the levelBestScore to set
	 */
	public void setLevelBestScore(int levelBestScore) {
		// The value is stored as given, even if it is lower than an earlier best score.
		this.levelBestScore = levelBestScore;
	}

	/**
	 * @param levelXmlFile
	 *            the levelXmlFile to set
	 */
	public void setLevelXmlFile(String levelXmlFile) {
		// This names the level's XML file and stays null until it is set.
		this.levelXmlFile = levelXmlFile;
	}

	/**
	 * @return the designerScore
	 */
	public int getDesignerScore() {
		return designerScore;
	}

	/**
	 * @param designerScore
	 *            the designerScore to set
	 */
	public void setDesignerScore(int designerScore) {
		// The designer score is stored as given, with no range check.
		this.designerScore = designerScore;
	}

	/**
	 * @return the starRating
	 */
	public float getStarRating() {
		return starRating;
	}

	/**
	 * @param starRating
	 *            the starRating to set
	 */
	public void setStarRating(float starRating) {
		this.starRating = starRating;
	}

	public int getMelonWasted() {
		return melonWasted;
	}

	public void setMelonWasted(int melonWasted) {
		this.melonWasted = melonWasted;
	}

}
