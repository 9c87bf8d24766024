/*
 * Static helper for game state: it parses group and level definitions from XML assets and combines
 * them with progress stored in shared preferences to work out unlocks, scores, stars and remaining
 * melons. It also wraps audio, texture-pack lookups, in-app purchases and full-screen ads. Group
 * data is parsed once by loadGroupsData and cached in groupsDataList. fillLevelsData and
 * getStarsForGroup then rerun on every getGroupsDataList call, so the cached objects reflect the
 * latest stored scores. The static activity field and the two SharedPreferences fields are not
 * assigned in this class and must be set before any method that reads them runs. Progress,
 * purchase and ad-removal flags all live in scorePreferences, while volumes live in
 * settingsPreferences.
 */
package com.hs.android.games.melonbounce;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.amazon.inapp.purchasing.PurchasingManager;
import com.chartboost.sdk.Chartboost;
import com.hs.android.games.melonbounce.gamescene.data.GroupData;
import com.hs.android.games.melonbounce.gamescene.data.LevelData;
import com.hs.android.games.melonbounce.gamescene.data.MenuLevelData;
import com.revmob.ads.RevMobAdsListener;
import com.revmob.ads.fullscreen.Fullscreen;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.model.Transaction;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.util.SAXUtils;
import org.andengine.util.debug.Debug;
import org.andengine.util.level.IEntityLoader;
import org.andengine.util.level.LevelLoader;
import org.xml.sax.Attributes;

/**
 * The utility class of the game.
 * 
 */
public class Utility {

	/**
	 * Shared by the XML loaders, purchase, dialog and ad methods for assets, UI-thread posting and
	 * the billing observer, so it must be set before any of them runs.
	 */
	public static GameActivity activity;
	public static String PURCHASED_MELONS_COUNT = "PurchsedMelonsCount";
	public static String REMOVE_ADDS = "Remove_Adds";
	public static String SKIP_LEVELS = "SkipLevelEnable";
	public static String FB_LIKED = "FaceBook_Liked";
	/**
	 * Holds whatever setNumOfMelonsToPurchase last stored; it is never persisted.
	 */
	private static int numOfMelons;
	/**
	 * Names the SharedPreferences file used by getSharedPreferencesForCurrentUser; the getter and
	 * setter call it the current user.
	 */
	private static String currentItem;
	static SharedPreferences.Editor prefrenceEditor;
	/**
	 * Lazily built cache of all groups; getTotalScore and getRemainingMelons read it directly, so
	 * getGroupsDataList must have run first.
	 */
	static ArrayList<GroupData> groupsDataList;
	protected static float musicVolume;
	/**
	 * Maps a purchase request id to the entitlement key it was started for, so a later purchase
	 * response can be matched to its item.
	 */
	public static Map<String, String> requestIds = new HashMap<String, String>();
	static SharedPreferences settingsPreferences;
	/**
	 * Holds every score, unlock, waste, play-time and purchase key; resetGameData clears all of
	 * them at once.
	 */
	static SharedPreferences scorePreferences;
	protected static float soundVolume;
	protected static String MUSIC_KEY = "music";
	protected static String SOUND_KEY = "sound";
	protected static String SCORE_KEY = "scores";
	/**
	 * Per-group unlock flag key, e.g. group 3 is stored as "group_3".
	 */
	protected static String GROUP_KEY = "group_";
	protected static String TIME_KEY = "totalplaytime";
	protected static String LAST_GROUP_KEY = "lastplayedgroup";
	protected static String LAST_LEVEL_KEY = "lastlevel";
	protected static String LAST_PLAY_DATE_KEY = "lastplaydate";
	protected static String DAY_PLAY_DURATION_KEY = "dayplayduration";
	/**
	 * Waste keys append the level key, e.g. group 2 level 4 becomes "foodwasted2_4".
	 */
	protected static String MELONS_WASTED_KEY = "foodwasted";
	protected static String TRY_COUNT_KEY = "trycount";
	protected static String UNLOCKED_ACH_COUNT_KEY = "unlocked_achievement";


	/**
	 * Parsing happens only on the first call, but the per-level and star data are recomputed from
	 * preferences on every call. fillLevelsData must run before getStarsForGroup, because the star
	 * pass checks the best score that fillLevelsData copies into each MenuLevelData.
	 */
	public static ArrayList<GroupData> getGroupsDataList() {
		if (groupsDataList == null) {
			groupsDataList = loadGroupsData();
		}

		for (GroupData groupData : Utility.groupsDataList) {
			fillLevelsData(groupData);
			getStarsForGroup(groupData);
		}

		return groupsDataList;
	}

	/**
	 * Fills the Data of all levels and groups.
	 * 
	 * @param groupData
	 */
	public static void fillLevelsData(GroupData groupData) {

		// Totals are rebuilt from zero on every pass, so repeated calls do not double-count.
		groupData.setScore(0);
		groupData.setMelonWasted(0);

		ArrayList<MenuLevelData> menuLevels = groupData.getMenuLevelArrayList();

		// Carries over to the next level, so a scored level unlocks the one right after it.
		boolean previousLevelHasScore = false;

		for (MenuLevelData menuLevelData : menuLevels) {

			LevelData levelData = new LevelData();
			levelData.setGroupId(groupData.getGroupId());
			// The level id is the level's position in the list, which matches the order the menu
			// XML listed the levels.
			levelData.setLevelId(menuLevels.indexOf(menuLevelData));
			boolean levelHasScore = levelHasScore(levelData);

			// A level counts as reached when it has a stored score, or when skipping is enabled
			// for any group except 0; group 0 always needs a real stored score.
			if ((levelHasScore || isSkipLevelEnabled()) && (groupData.getGroupId() != 0 || levelHasScore)) {

				menuLevelData.setLevelBestScore(getLevelBestScore(levelData));
				menuLevelData.setMelonWasted(getMelonsWastedForLevel(levelData));
				menuLevelData.setUnlocked(true);

				if (menuLevelData.getLevelBestScore() > 0) {
					menuLevelData.setLevelPlayed(true);
				}
				previousLevelHasScore = true;

			} else {

				// Example for group 2: levels 0 and 1 are scored and level 2 is not, so level 2 is
				// unlocked because level 1 scored; level 3 stays locked because level 2 set the
				// flag back to false.
				menuLevelData.setLevelPlayed(false);

				if (previousLevelHasScore && levelData.getGroupId() != 0) {
					menuLevelData.setUnlocked(true);
				} else {
					menuLevelData.setUnlocked(false);
				}

				previousLevelHasScore = false;
			}

			// The first level of an unlocked group is opened even when nothing in the group has a
			// score yet.
			if ((isGroupUnlocked(groupData.getGroupId()) && menuLevels.indexOf(menuLevelData) == 0)) {

				menuLevelData.setUnlocked(true);
			}

			int groupScore = groupData.getScore() + menuLevelData.getLevelBestScore();
			int melonWastedInGroup = groupData.getMelonWasted() + menuLevelData.getMelonWasted();

			groupData.setScore(groupScore);
			groupData.setMelonWasted(melonWastedInGroup);
		}

		groupData.setUnlocked(isGroupUnlocked(groupData.getGroupId()));
	}

	/**
	 * Group 1 is always unlocked, and every group except group 0 is unlocked
	 * when skipping levels is enabled. Otherwise the stored flag decides.
	 * 
	 * @param groupId
	 * @return
	 */
	public static boolean isGroupUnlocked(int groupId) {

		boolean result = false;

		// The stored flag is checked only for group 0 and, when skipping is off, for groups other
		// than 1.
		if (groupId != 0 && (groupId == 1 || isSkipLevelEnabled())) {
			result = true;

		} else {
			final String key = Utility.GROUP_KEY + Integer.toString(groupId);

			result = Utility.scorePreferences.getBoolean(key, false);
		}

		return result;
	}

	/**
	 * Only ever writes true; a group is locked again only when resetGameData clears
	 * scorePreferences.
	 */
	public static void unlockGroup(int groupId) {
		final String key = Utility.GROUP_KEY + Integer.toString(groupId);

		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putBoolean(key, true);
		editor.commit();
	}

	/**
	 * Plays the music at the stored music volume.
	 * 
	 * @param music
	 */
	public static void playMusic(Music music) {
		// The volume is read from preferences each time, so a changed setting applies on the next
		// play call without a restart.
		musicVolume = Utility.settingsPreferences.getFloat(Utility.MUSIC_KEY, 1.0f);
		music.setVolume(musicVolume);
		music.play();
	}

	public static float getMusicPreference() {
		musicVolume = Utility.settingsPreferences.getFloat(Utility.MUSIC_KEY, 1.0f);
		return musicVolume;
	}

	public static void setMusicPreference(float option) {
		// Clamps only the top of the range; values below 0 are stored unchanged.
		float volume = (option >= 1.0f) ? 1.0f : option;
		SharedPreferences.Editor editor = Utility.settingsPreferences.edit();
		editor.putFloat(Utility.MUSIC_KEY, volume);
		editor.commit();
	}

	/**
	 * Plays the sound at the stored sound volume.
	 * 
	 * @param sound
	 */
	public static void playSound(Sound sound) {
		soundVolume = Utility.settingsPreferences.getFloat(Utility.SOUND_KEY, 1.0f);
		sound.setVolume(soundVolume);
		sound.play();
	}

	public static void stopSound(Sound sound) {
		sound.stop();
	}

	public static float getSoundPreference() {
		soundVolume = Utility.settingsPreferences.getFloat(Utility.SOUND_KEY, 1.0f);
		return soundVolume;
	}

	public static void setSoundPreference(float option) {
		// Same clamping as the music setter: values of 1 or more become 1, and lower values are
		// stored unchanged.
		float volume = (option >= 1.0f) ? 1.0f : option;
		SharedPreferences.Editor editor = Utility.settingsPreferences.edit();
		editor.putFloat(Utility.SOUND_KEY, volume);
		editor.commit();
	}

	public static void pauseMusic(Music music) {
		music.pause();

	}

	/**
	 * Loads the complete group structure.
	 * 
	 * @return
	 */
	private static ArrayList<GroupData> loadGroupsData() {

		// Asset paths given to loadLevelFromAsset below resolve under "level/".
		final LevelLoader levelLoader = new LevelLoader();
		levelLoader.setAssetBasePath("level/");

		final ArrayList<GroupData> gDataList = new ArrayList<GroupData>();

		// The root element creates nothing; it is registered only so the loader accepts it.
		levelLoader.registerEntityLoader("groups", new IEntityLoader() {

			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {
				return null;
			}
		});

		levelLoader.registerEntityLoader("group", new IEntityLoader() {
			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {

				GroupData groupData = new GroupData();

				// Every attribute is required; the OrThrow helpers throw when one is missing,
				// which stops parsing of the file.
				groupData.setName(SAXUtils.getAttributeOrThrow(pAttributes, "name"));
				groupData.setGroupId(SAXUtils.getIntAttributeOrThrow(pAttributes, "id"));
				groupData.setMenuXml(SAXUtils.getAttributeOrThrow(pAttributes, "xmlfile"));
				groupData.setLeaderboardId(SAXUtils.getAttributeOrThrow(pAttributes, "leaderboardId"));
				groupData.setStarsRequiredToUnlock(SAXUtils.getIntAttributeOrThrow(pAttributes, "starsrequiredtounlock"));
				groupData.setLevelSceneImage(SAXUtils.getAttributeOrThrow(pAttributes, "levelsceneimage"));
				groupData.setLevelCompletionImage(SAXUtils.getAttributeOrThrow(pAttributes, "levelcompletionimage"));
				groupData.setGroupSceneImage(SAXUtils.getAttributeOrThrow(pAttributes, "groupsceneimage"));
				groupData.setBgImage(SAXUtils.getAttributeOrThrow(pAttributes, "bgimage"));
				groupData.setBottomImage(SAXUtils.getAttributeOrThrow(pAttributes, "bottomimage"));
				groupData.setBorderImage(SAXUtils.getAttributeOrThrow(pAttributes, "borderimage"));
				groupData.setRgbCode(SAXUtils.getAttributeOrThrow(pAttributes, "rgbcode"));
				groupData.setHelpTextRgbCode(SAXUtils.getAttributeOrThrow(pAttributes, "helptextrgbCode"));
				groupData.setMelonwastedBg(SAXUtils.getAttributeOrThrow(pAttributes, "melonwastedBg"));

				// Reads this group's menu file right away, inside the parse callback, so the level
				// count is known before the totals below are set.
				loadGroupMenuData(groupData);
				groupData.setTotalLevels(groupData.getMenuLevelArrayList().size());
				// Each level can earn up to three stars, so a group of 12 levels gets a maximum of
				// 36.
				groupData.setMaxStars(groupData.getMenuLevelArrayList().size() * 3);
				gDataList.add(groupData);

				return null;
			}
		});

		try {
			levelLoader.loadLevelFromAsset(activity.getBaseContext().getAssets(), "groupdata.xml");

		} catch (IOException e) {
			// On a read failure the error is only logged, and the method returns whatever groups
			// were parsed, possibly none.
			Debug.e(e);
		}

		return gDataList;

	}

	/**
	 * Loads the menu levels of a group.
	 * 
	 * @param groupData
	 */
	private static void loadGroupMenuData(final GroupData groupData) {
		final LevelLoader levelLoader = new LevelLoader();
		String path, groupToLoad;

		// Large devices read "level/large/<menu>~iPad.xml" and other devices read
		// "level/normal/<menu>.xml".
		if (GameActivity.isLargedevice) {
			path = "level/large/";
			groupToLoad = groupData.getMenuXml() + "~iPad.xml";
		} else {
			path = "level/normal/";
			groupToLoad = groupData.getMenuXml() + ".xml";
		}

		levelLoader.setAssetBasePath(path);

		levelLoader.registerEntityLoader("levelsmenu", new IEntityLoader() {

			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {

				return null;
			}
		});

		levelLoader.registerEntityLoader("level", new IEntityLoader() {

			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {

				MenuLevelData menuLevelData = new MenuLevelData();
				menuLevelData.setDesignerScore(SAXUtils.getIntAttributeOrThrow(pAttributes, "designerscore"));
				menuLevelData.setLevelXmlFile(SAXUtils.getAttributeOrThrow(pAttributes, "xmlfile"));
				// Levels are appended in document order, which fixes the level ids that
				// fillLevelsData and the score keys use.
				groupData.getMenuLevelArrayList().add(menuLevelData);

				return null;
			}
		});

		try {
			levelLoader.loadLevelFromAsset(activity.getBaseContext().getAssets(), groupToLoad);
		} catch (IOException e) {
			Debug.e(e);
		}

	}

	public static ArrayList<FunFact> loadFunFacts() {

		final LevelLoader funfactsLoader = new LevelLoader();
		funfactsLoader.setAssetBasePath("level/");

		final ArrayList<FunFact> funfactList = new ArrayList<FunFact>();

		funfactsLoader.registerEntityLoader("funfacts", new IEntityLoader() {

			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {

				return null;
			}
		});

		funfactsLoader.registerEntityLoader("funfact", new IEntityLoader() {

			@Override
			public IEntity onLoadEntity(final String pEntityName, final Attributes pAttributes) {

				FunFact funfact = new FunFact();
				funfact.setText(SAXUtils.getAttributeOrThrow(pAttributes, "text"));
				funfactList.add(funfact);

				return null;
			}
		});

		try {
			// This reads assets through GameActivity.activity rather than the Utility.activity
			// field that the other loaders use.
			funfactsLoader.loadLevelFromAsset(GameActivity.activity.getAssets(), "funfacts.xml");
		} catch (IOException e) {

			Debug.e(e);
		}

		return funfactList;

	}

	/**
	 * Check if the level has score or not. When score of level is unlimited
	 * i.e; 9999, It means level doesn't have score.
	 * 
	 * @param levelData
	 * @return
	 */
	public static boolean levelHasScore(LevelData levelData) {

		boolean levelHasScore;
		String levelKey = levelData.getGroupId() + "_" + levelData.getLevelId();
		// 9999 is the default returned only when the key is absent, so any level with a stored
		// key, even a score of 0, counts as having a score.
		int levelScore = Utility.scorePreferences.getInt(levelKey, 9999);
		if (levelScore == 9999) {
			levelHasScore = false;
		} else {
			levelHasScore = true;
		}
		return levelHasScore;
	}

	/**
	 * Retrieves the Best Scores of the level from preferences.
	 * 
	 * @param levelData
	 * @return
	 */
	public static int getLevelBestScore(LevelData levelData) {
		// Level keys have the form "<groupId>_<levelId>", for example "2_4".
		String levelKey = levelData.getGroupId() + "_" + levelData.getLevelId();
		return Utility.scorePreferences.getInt(levelKey, 0);
	}

	/**
	 * Set the Best score of level in preferences.
	 * 
	 * @param levelData
	 * @param currentScore
	 */
	public static void setLevelBestScore(LevelData levelData, int currentScore) {
		String levelKey = levelData.getGroupId() + "_" + levelData.getLevelId();
		int lastScore = Utility.scorePreferences.getInt(levelKey, 0);

		// Keeps the highest score: with 120 stored, a new 90 is ignored and a new 150 replaces it.
		if (currentScore > lastScore) {

			SharedPreferences.Editor editor = Utility.scorePreferences.edit();
			editor.putInt(levelKey, currentScore);
			editor.commit();
		}
		else if(lastScore == 0){
			SharedPreferences.Editor editor = Utility.scorePreferences.edit();
			editor.putInt(levelKey, lastScore);
			editor.commit();
		}
	}

	/**
	 * Get Melons wasted for the level.
	 * 
	 * @param levelData
	 * @return
	 */
	public static int getMelonsWastedForLevel(LevelData levelData) {

		String levelKey = Utility.MELONS_WASTED_KEY + levelData.getGroupId() + "_" + levelData.getLevelId();
		return Utility.scorePreferences.getInt(levelKey, 0);
	}

	/**
	 * Store or set the melons wasted for level
	 * 
	 * @param levelData
	 * @param wastedNow
	 */
	public static void setMelonsWastedForLevel(LevelData levelData, int wastedNow) {

		int wastedEarlier = getMelonsWastedForLevel(levelData);
		int melonWastedForThisLevel;

		// Once the level has a positive best score, the lower waste is kept. Example: 5 stored and
		// 8 now keeps 5, while 3 now stores 3. Without a positive best score, the new value always
		// overwrites.
		if (wastedEarlier < wastedNow && getLevelBestScore(levelData) > 0) {
			melonWastedForThisLevel = wastedEarlier;
		} else {
			melonWastedForThisLevel = wastedNow;
		}

		String levelKey = Utility.MELONS_WASTED_KEY + levelData.getGroupId() + "_" + levelData.getLevelId();
		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putInt(levelKey, melonWastedForThisLevel);
		editor.commit();
	}

	/**
	 * Reset entire game data as set defaults at start.
	 */
	public static void resetGameData() {

		// The cache is dropped so the next getGroupsDataList call parses the XML again.
		if (groupsDataList != null) {
			groupsDataList.clear();
			groupsDataList = null;
		}

		// This also removes the skip-level, ad-removal, purchased-melon and liked flags, because
		// they share scorePreferences; volume settings live in the other file and survive.
		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Set last played Group.
	 * 
	 * @param groupRowMenuItemPosition
	 */
	public static void setLastGroupPlayed(int groupRowMenuItemPosition) {
		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putInt(Utility.LAST_GROUP_KEY, groupRowMenuItemPosition);
		editor.commit();
	}

	/**
	 * Returns the position of the last played group.
	 * 
	 * @return
	 */
	public static int getLastGroupPlayed() {
		// Defaults to group 1 when nothing has been stored.
		return Utility.scorePreferences.getInt(Utility.LAST_GROUP_KEY, 1);
	}

	/**
	 * Set the last played level.
	 * 
	 * @param levelPosition
	 */
	public static void setLastLevelPlayed(int groupPosition, int levelPosition) {
		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		// Stored per group, e.g. group 2 uses "lastlevel2".
		editor.putInt(Utility.LAST_LEVEL_KEY + groupPosition, levelPosition);
		editor.commit();

	}

	/**
	 * Returns the position of the last played level.
	 * 
	 * @return
	 */
	public static int getLastLevelPlayed(int groupPosition) {
		return Utility.scorePreferences.getInt(Utility.LAST_LEVEL_KEY + groupPosition, 0);
	}

	/**
	 * Sets the total time played.
	 */
	public static void setTotalTimePlay(long time) {
		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putLong(Utility.TIME_KEY, time);
		editor.commit();
	}

	/**
	 * Returns total time played
	 */
	public static long getTotalTimePlay() {

		return Utility.scorePreferences.getLong(Utility.TIME_KEY, 0);

	}

	/**
	 * Stars are counted only for levels that have a stored score. The group rating is their
	 * average: levels rated 3, 2 and 1 give 6 stars and a rating of 2.0. With no scored levels,
	 * the rating keeps its previous value.
	 */
	public static int getStarsForGroup(GroupData groupData) {

		int starsForGroup = 0;
		int levelsPlayed = 0;
		ArrayList<MenuLevelData> menuLevelDataList = groupData.getMenuLevelArrayList();

		for (MenuLevelData menuLevelData : menuLevelDataList) {

			LevelData levelData = new LevelData(groupData.getGroupId(), menuLevelDataList.indexOf(menuLevelData));

			boolean levelPlayed = Utility.levelHasScore(levelData);

			if (levelPlayed) {
				levelsPlayed++;
				int lBestScore = Utility.getLevelBestScore(levelData);
				int levelDesignerScore = menuLevelData.getDesignerScore();
				menuLevelData.setStarRating(getStars(lBestScore, levelDesignerScore));

				// Relies on fillLevelsData having already copied the best score into the menu
				// data.
				if (menuLevelData.getLevelBestScore() > 0) {
					menuLevelData.setLevelPlayed(true);
				}

				starsForGroup += menuLevelData.getStarRating();
			}
		}

		groupData.setStarsAchieved(starsForGroup);

		if (levelsPlayed != 0) {
			groupData.setStarRating((float) starsForGroup / levelsPlayed);
		}

		return groupData.getStarsAchieved();

	}

	/**
	 * Calls getGroupsDataList, so it re-reads every group's progress from preferences; group 0 is
	 * excluded from the total.
	 */
	public static int getTotalStars() {

		int totalStars = 0;
		for (GroupData groupData : Utility.getGroupsDataList()) {
			if (groupData.getGroupId() != 0) {
				totalStars += groupData.getStarsAchieved();
			}
		}

		return totalStars;
	}

	/**
	 * Rates a level score against the designer score: above 95% gives three
	 * stars, above 90% two, any positive score one.
	 * 
	 * @param levelScore
	 * @param designerScore
	 * @return
	 */
	public static int getStars(int levelScore, int designerScore) {

		int stars = 0;

		// Integer arithmetic truncates the threshold before comparing, and the score must be
		// strictly greater. A designer score of 0 gives 0 stars for a score of 0, and 3 stars for
		// any positive score whenever the percentages are not negative.
		if (levelScore > (designerScore * Constants.kThreeStarPercentage) / 100) {
			stars = 3;
		} else if (levelScore > (designerScore * Constants.kTwoStarPercentage) / 100) {
			stars = 2;
		} else if (levelScore > 0) {
			stars = 1;
		}

		return stars;
	}

	/**
	 * Converts y-cordinate from iPhone to Android.
	 * 
	 * @param y-cordinate
	 * @return converted y-cordinate.
	 */
	public static float convertYCordinateFromIPhoneToAndroid(float y) {
		// Flips the origin from bottom to top: y = 100 becomes CAMERA_HEIGHT - 100.
		return Constants.CAMERA_HEIGHT - y;
	}

	/**
	 * Check Network Availability.
	 * 
	 * @param myContext
	 * @return
	 */
	public static boolean isNetworkReachable(Context myContext) {
		ConnectivityManager conMan = (ConnectivityManager) myContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which is why that check
		// comes first.
		NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}

	/**
	 * Sums cached group scores only; it throws if groupsDataList has not been built yet.
	 */
	static public int getTotalScore() {

		int totalScore = 0;
		for (GroupData groupData : groupsDataList) {
			totalScore += groupData.getScore();
		}

		return totalScore;

	}

	/**
	 * Returns whether the game was already played today; otherwise stores
	 * today as the last play date.
	 * 
	 * @return
	 */
	public static boolean playingAgain() {

		boolean playingAgain = false;
		Calendar currentDate = Calendar.getInstance();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateNow = formatter.format(currentDate.getTime());

		if (dateNow.equalsIgnoreCase(Utility.getLastPlayDate())) {
			playingAgain = true;
		} else {

			playingAgain = false;
			Utility.setLastPlayDate(dateNow);
		}

		return playingAgain;
	}

	public static void setLastPlayDate(String lastPlayed) {
		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putString(Utility.LAST_PLAY_DATE_KEY, lastPlayed);
		editor.commit();
	}

	public static String getLastPlayDate() {
		return Utility.scorePreferences.getString(Utility.LAST_PLAY_DATE_KEY, "2011-11-08");
	}

	public static long getDayPlayDuration() {

		return Utility.scorePreferences.getLong(Utility.DAY_PLAY_DURATION_KEY, 0);

	}

	public static void setDayPlayDuration(long duration) {

		long totalDayDuration;

		// playingAgain may store today's date as a side effect. Example: 120 stored today plus 30
		// gives 150, while the first call on a new day stores just 30.
		if (playingAgain()) {
			totalDayDuration = duration + getDayPlayDuration();
		} else {
			totalDayDuration = duration;
		}

		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putLong(Utility.DAY_PLAY_DURATION_KEY, totalDayDuration);
		editor.commit();

	}

	public static void setTryCount(int tryCount) {

		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putInt(Utility.TRY_COUNT_KEY, tryCount);
		editor.commit();
	}

	public static int getTryCount() {

		return Utility.scorePreferences.getInt(Utility.TRY_COUNT_KEY, 0);

	}
	
	public static void setUnlockedAchvCount(int unlockedCount) {

		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putInt(Utility.UNLOCKED_ACH_COUNT_KEY, unlockedCount);
		editor.commit();
	}

	public static int getUnlockedAchvCount() {

		return Utility.scorePreferences.getInt(Utility.UNLOCKED_ACH_COUNT_KEY, 0);

	}
	
	public static void addAtlasesToList(ArrayList<BitmapTextureAtlas> atlasList,
	                                    BitmapTextureAtlas... textAtlases) {

		// Appends in argument order; an empty varargs call leaves the list unchanged.
		for (BitmapTextureAtlas textAtlas : textAtlases) {
			atlasList.add(textAtlas);
		}
	}

	public static void loadBitmapTextureAtlases(BitmapTextureAtlas... textAtlases) {
		for (BitmapTextureAtlas textAtlas : textAtlases) {
			textAtlas.load();
		}
	}

	public static void loadBitmapFonts(BitmapFont... fonts) {
		for (BitmapFont bitmapFonts : fonts) {
			bitmapFonts.load();
		}
	}
	
	public static void unloadBitmapFonts(BitmapFont... fonts) {
		for (BitmapFont bitmapFonts : fonts) {
			bitmapFonts.unload();
		}
	}

	public static void addSpritesToList(ArrayList<Sprite> spriteList, Sprite... sprites) {
		for (Sprite sprite : sprites) {
			spriteList.add(sprite);
		}
	}

	/**
	 * Parses the hex digits after the first character (e.g. "#RRGGBB") into
	 * red, green and blue components in the range 0..1.
	 * 
	 * @param rgb
	 * @return
	 */
	public static float[] getRGB(String rgb) {
		float[] ret = new float[3];
		for (int i = 0; i < 3; i++) {
			// Reads characters 1 through 6, so the string must be at least 7 characters long.
			// Example: "#FF8000" gives 255/255 = 1.0, 128/255 ≈ 0.502 and 0.
			ret[i] = hexToFloat(rgb.charAt(i * 2 + 1), rgb.charAt(i * 2 + 2)) / 255f;
		}
		return ret;
	}

	/**
	 * Converts two uppercase hex digits into their value.
	 * 
	 * @param hi
	 * @param lo
	 * @return
	 */
	public static float hexToFloat(char hi, char lo) {
		// Digits map through '0' and letters through 'A' + 10: 'F' gives 15 and '8' gives 8, so
		// "F8" is 15 * 16 + 8 = 248.
		float hiValue = (hi < 'A') ? hi - '0' : hi - 'A' + 10;
		float loValue = (lo < 'A') ? lo - '0' : lo - 'A' + 10;
		return 16 * hiValue + loValue;
	}

	public static TextureRegion getTextureRegion(String stringname, TexturePack texPack) {
		// Looks the region up by the name recorded in the texture pack; the overload below looks
		// it up by numeric id.
		TexturePackTextureRegionLibrary texPackLib = texPack.getTexturePackTextureRegionLibrary();
		return texPackLib.get(stringname);
	}

	public static TextureRegion getTextureRegion(int texId, TexturePack texPack) {
		TexturePackTextureRegionLibrary texPackLib = texPack.getTexturePackTextureRegionLibrary();
		return texPackLib.get(texId);
	}

	/**
	 * Returns a sprite at position 0, 0 for the texture region with the given
	 * id in the texture pack.
	 * 
	 * @param textRegId
	 * @param imageTexturePack
	 * @return sprite
	 */
	public static Sprite getSpriteFromTexPack(int textRegId, TexturePack imageTexturePack) {

		TexturePackTextureRegionLibrary imageTexPackRegLib = imageTexturePack
		                                                                     .getTexturePackTextureRegionLibrary();

		// Uses the game activity's vertex buffer manager, so the sprite belongs to that engine
		// instance.
		Sprite sprite = new Sprite(0, 0, imageTexPackRegLib.get(textRegId), GameActivity.activity.getVertexBufferObjectManager());
		return sprite;
	}

	/**
	 * Returns a sprite at position 0, 0 for the texture region with the given
	 * name in the texture pack.
	 * 
	 * @param textReg
	 * @param imageTexturePack
	 * @return sprite
	 */
	public static Sprite getSpriteFromTexPack(String textReg, TexturePack imageTexturePack) {

		TexturePackTextureRegionLibrary imageTexPackRegLib = imageTexturePack
		                                                                     .getTexturePackTextureRegionLibrary();

		Sprite sprite = new Sprite(0, 0, imageTexPackRegLib.get(textReg), GameActivity.activity.getVertexBufferObjectManager());
		return sprite;
	}

	/**
	 * Returns the melons left: the 800 free melons plus the purchased ones,
	 * minus all melons wasted.
	 * 
	 * @return
	 */
	public static int getRemainingMelons() {

		int totalMelonsWasted = 0;

		// Reads the cached per-group waste, so getGroupsDataList must have refreshed it first.
		// Example: 500 purchased, 800 free and 300 wasted leaves 1000.
		for (GroupData groupData : groupsDataList) {
			totalMelonsWasted += groupData.getMelonWasted();
		}

		int totalRemainingMelons = getPurchasedMelons() + 800 - totalMelonsWasted;

		return totalRemainingMelons;

	}

	/**
	 * Every 18 stars unlock one more level of the bonus group.
	 * 
	 * @param groupData
	 * @return
	 */
	public static int unlockBonusGroupLevels(GroupData groupData) {

		// getTotalStars refreshes every group, and the bonus list is then taken from the group at
		// index 0.
		int starsAchieved = Utility.getTotalStars();
		ArrayList<MenuLevelData> levelslist = Utility.getGroupsDataList().get(0).getMenuLevelArrayList();

		for (int i = 0; i < levelslist.size(); i++) {

			MenuLevelData nextLevel = levelslist.get(i);

			// Each still-locked bonus level i qualifies at (i + 1) * 18 stars. Every qualifying
			// level writes the same value, stars / 18 - 1: with 40 stars, levels 0 and 1 qualify
			// and both write 1. If none qualify, the previously stored value is returned.
			if (!nextLevel.isUnlocked() && starsAchieved >= (i + 1) * 18) {

				int levelNum = (starsAchieved / 18) - 1;
				groupData.setBonusLevelUnlocked(levelNum);
			}
		}

		return groupData.getBonusLevelUnlocked();
	}

	/**
	 * 
	 * @param groupId
	 * @param levelId
	 */
	public static void unlockGroupLevel(int groupId, int levelId) {

		LevelData levelData = new LevelData(groupId, levelId);
		// Writing a 0 score creates the level key, so fillLevelsData treats the level as scored
		// and unlocks it and the level after it.
		if (!levelHasScore(levelData)) {
			setLevelBestScore(levelData, 0);
		}
	}


	public static void showPurchaseIteamDialog(final String SKU, final String key) {

		// The purchase request starts on the UI thread. The returned request id is recorded
		// against the entitlement key, so the response can be tied to that item.
		activity.runOnUiThread(new Runnable() {
			public void run() {

				SharedPreferences settings = getSharedPreferencesForCurrentUser();

				// An item whose entitlement flag is already true in the current user's preferences
				// starts no new request.
				boolean entitled = settings.getBoolean(key, false);
				if (!entitled) {
					String requestId = PurchasingManager.initiatePurchaseRequest(SKU);
					storeRequestId(requestId, key);
				}
			}
		});
	}

	public static void startPurchase(Context context, String mSku) {
		BillingController.requestPurchase(context, mSku, true);
	}

	public static String getCurrentUser() {
		return currentItem;
	}

	public static void setCurrentUser(String currentUser) {
		currentItem = currentUser;
	}

	public static void storeRequestId(String requestId, String itemId) {
		requestIds.put(requestId, itemId);
	}

	public static SharedPreferences getSharedPreferencesForCurrentUser() {

		// Uses mode 0, the private mode, with currentItem as the file name, so setCurrentUser must
		// have run first.
		SharedPreferences settings = activity.getSharedPreferences(currentItem, 0);
		return settings;
	}

	/**
	 * Applies the entitlements stored for the current user.
	 */
	public static void update() {
		SharedPreferences settings = getSharedPreferencesForCurrentUser();

		// Every entitlement checked here turns ad removal on, and only "NextLevelEnable" also
		// enables level skipping; flags are only ever set to true here.
		if (settings.getBoolean("RemoveAdds", false)) {
			setRemoveAdsEnable(true);
		}

		if (settings.getBoolean("PurchseMelons_500", false)) {

			setRemoveAdsEnable(true);
		}

		if (settings.getBoolean("PurchseMelons_1000", false)) {

			setRemoveAdsEnable(true);
		}

		if (settings.getBoolean("PurchseMelons_2000", false)) {

			setRemoveAdsEnable(true);
		}

		if (settings.getBoolean("NextLevelEnable", false)) {

			setSkipLevelEnable(true);
			setRemoveAdsEnable(true);
		}

	}

	private static void setSkipLevelEnable(boolean isEnabled) {
		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putBoolean(Utility.SKIP_LEVELS, isEnabled);
		editor.commit();
	}

	public static boolean isSkipLevelEnabled() {

		return Utility.scorePreferences.getBoolean(Utility.SKIP_LEVELS, false);
	}

	private static void setRemoveAdsEnable(boolean isEnabled) {
		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putBoolean(Utility.REMOVE_ADDS, isEnabled);
		editor.commit();
	}

	public static boolean isAdsFreeVersion() {

		return Utility.scorePreferences.getBoolean(Utility.REMOVE_ADDS, false);
	}

	public static int getNumOfMelonsToPurchase() {
		return numOfMelons;
	}

	public static int setNumOfMelonsToPurchase(int melons) {
		return numOfMelons = melons;
	}

	/**
	 * Read-modify-write on the stored total: 500 stored plus 1000 becomes 1500.
	 */
	public static void addMelons(int melons) {

		int totalPurchasedMelons = getPurchasedMelons() + melons;
		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putInt(Utility.PURCHASED_MELONS_COUNT, totalPurchasedMelons);
		editor.commit();

	}

	public static int getPurchasedMelons() {
		return Utility.scorePreferences.getInt(Utility.PURCHASED_MELONS_COUNT, 0);
	}

	public static void setFBLiked(boolean fbLiked) {

		SharedPreferences.Editor editor = Utility.scorePreferences.edit();
		editor.putBoolean(Utility.FB_LIKED, fbLiked);
		editor.commit();
	}

	public static boolean isFBLiked() {

		return Utility.scorePreferences.getBoolean(Utility.FB_LIKED, false);
	}

	/**
	 * Set by the restore dialog's Yes button so that the next transaction pass shows one
	 * confirmation toast.
	 */
	static boolean restorePurchaseToastEnabled;

	/**
	 * Applies all purchased transactions known to the billing controller.
	 */
	public static void updateOwnedItems() {

		List<Transaction> transactions = BillingController.getTransactions(Utility.activity);
		for (Transaction t : transactions) {
			// Ad removal is granted for any purchased transaction, and then the product id selects
			// melons to add or level skipping.
			if (t.purchaseState == Transaction.PurchaseState.PURCHASED) {

				if (!isAdsFreeVersion()) {
					setRemoveAdsEnable(true);

				}

				if (t.productId.equalsIgnoreCase("com.hadronsolutions.melonbounce.500melons")) {

					addMelons(500);

				} else if (t.productId.equalsIgnoreCase("com.hadronsolutions.melonbounce.1000melons")) {

					addMelons(1000);

				} else if (t.productId.equalsIgnoreCase("com.hadronsolutions.play.melonbounce.2000melons")) {

					addMelons(2000);

				} else if (t.productId.equalsIgnoreCase("com.hadronsolutions.melonbounce.unlocklevels")) {

					setSkipLevelEnable(true);
				}

			}

			// Cleared before posting, so at most one toast appears per restore. It is checked
			// inside the loop, so no toast appears when there are no transactions.
			if (restorePurchaseToastEnabled) {
				restorePurchaseToastEnabled = false;
				Utility.activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(Utility.activity, "Purchases Successfully Restored", Toast.LENGTH_SHORT).show();

					}
				});
			}
		}

	}

	public static void restorePurchase(Context context) {

		// When the billing observer reports that transactions have not yet been restored, the user
		// is asked to confirm; otherwise a toast says there is nothing to restore.
		if (!activity.mBillingObserver.isTransactionsRestored()) {
			Utility.activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showAlertDialog();

				}
			});

		} else {

			Utility.activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(Utility.activity, "No purchased items available", Toast.LENGTH_SHORT).show();

				}
			});
		}

	}

	public static void showAlertDialog() {
		new AlertDialog.Builder(Utility.activity)
		                                         .setMessage("Restore purchases?")
		                                         .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			                                         public void onClick(DialogInterface dialog, int whichButton) {
				                                         // The flag is set before restoreTransactions is
				                                         // called, so the pass over restored transactions can
				                                         // show its toast.
				                                         restorePurchaseToastEnabled = true;

				                                         BillingController.setDebug(false);
				                                         BillingController.restoreTransactions(Utility.activity);

			                                         }
		                                         })
		                                         .setNegativeButton("No", new DialogInterface.OnClickListener() {
			                                         public void onClick(DialogInterface dialog, int whichButton) {
				                                         dialog.cancel();
			                                         }
		                                         }).show();
	}

	protected static String currentPurchase;

	public static String getCurrentPurchase() {
		return currentPurchase;
	}

	public static void setCurrentPurchase(String currentPurchase) {
		Utility.currentPurchase = currentPurchase;
	}

	/**
	 * 
	 * @param cbEnabled
	 */
	public static void shouldDisplayChartboostAd(boolean cbEnabled) {

		// The static flag is updated even when it is false, so other code reading it sees the
		// latest choice.
		GameActivity.showChartBoostAd = cbEnabled;

		if (cbEnabled) {
			Chartboost chartBoost = Chartboost.sharedChartboost();
			// Shows the current interstitial and then caches the next one, so a later call has an
			// ad ready.
			chartBoost.showInterstitial();
			chartBoost.cacheInterstitial();
		}

	}
	
	/**
	 * 
	 * @param revMobEnabled
	 */
	public static void shouldDisplayRevMobAd(boolean revMobEnabled) {

		GameActivity.showRevMobAd = revMobEnabled;

		if (GameActivity.showRevMobAd) {

			final Fullscreen fs = activity.revmob.createFullscreen(activity);
			RevMobAdsListener revmobListener = new RevMobAdsListener() {

				@Override
				public void onRevMobAdReceived() {

					// Checked again when the ad arrives, so an ad received after the flag was
					// turned off is not shown.
					if (GameActivity.showRevMobAd) {
						fs.show();
					}
				}

				@Override
				public void onRevMobAdNotReceived(final String message) {

				}

				@Override
				public void onRevMobAdDismiss() {
					// Dismissing or clicking restarts the ad cooldown that shouldDisplayAds
					// measures.
					Utility.activity.prevAdTime = System.currentTimeMillis();
				}

				@Override
				public void onRevMobAdClicked() {
					Utility.activity.prevAdTime = System.currentTimeMillis();
				}
			};

			fs.setRevMobListener(revmobListener);
		}

	}
	
	/**
	 * Ads are shown at most once every 3 minutes.
	 * 
	 * @return
	 */
	public static boolean shouldDisplayAds() {

		boolean adEnabled = false;

		long currentTime = System.currentTimeMillis();
		long totalElapsedTime = (currentTime - activity.prevAdTime);

		// Integer division truncates: 179,999 ms gives 2 minutes and returns false, while 180,000
		// ms gives 3 and returns true.
		long minutes = ((totalElapsedTime / 1000) / 60);

		if(minutes >= 3){
			
			adEnabled = true;
		}
		
		return adEnabled;

	}
}
