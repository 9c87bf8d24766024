/*
 * Shows the end-of-level screen and records the result of the level just played. The constructor
 * keeps the group data and the finished GameScene. onLoadResources loads the texture pack, atlases
 * and fonts, then builds the background, scoreboard, melons-wasted band and three buttons. It then
 * calls updateScores, which saves scores, draws stars and unlocks groups or bonus levels, and
 * finally calls onLoadScene, which makes this the engine scene and unloads the previous one. The
 * buttons lead to level selection, a restart, the next level or group selection, and unloadScene
 * frees the fonts, atlases and pack.
 */
package com.hs.android.games.melonbounce;

import com.hs.android.games.melonbounce.gamescene.data.GroupData;
import com.hs.android.games.melonbounce.gamescene.data.LevelData;
import com.hs.android.games.melonbounce.gamescene.data.MenuLevelData;
import com.hs.android.games.melonbounce.spritesheets.LevelCompletionSheet;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

public class LevelCompletionScene extends HSScene {

	/**
	 * Taken from the static activity when the object is built, so the activity must exist before
	 * this scene is constructed.
	 */
	private GameActivity activity = GameActivity.activity;
	private GroupData gData;
	/**
	 * Kept only until onLoadScene unloads it; gameScene keeps the same object typed as GameScene
	 * so melonWastedNow can still be read.
	 */
	HSScene previousScene;
	GameScene gameScene;
	/**
	 * Empty container, attached early in onLoadResources so the character animation added in
	 * onLoadScene is drawn above the background.
	 */
	IEntity eatingAnimEntity = new Entity();
	
	/**
	 * Holds every atlas created in onLoadResources so that unloadScene can release them together.
	 */
	public ArrayList<BitmapTextureAtlas> textTextureAtlasList = new ArrayList<BitmapTextureAtlas>();
	TexturePack lvlCompletionTexture;
	Sprite scoreBoardBg;
	Sprite currentScoreBg,bestScoreBg;
	
	private Text timeScoreText,bestScoreText;
	private Text levelResultText;
	
	BitmapFont scoreFont,resultFont,gUnlockfont;
	
	private Sprite notificationBgSprite;
	/**
	 * Layer for unlock notifications; updateScores clears it before new notifications are added.
	 */
	private IEntity occasionalMsgEntity;
	
	public LevelCompletionScene(HSScene preScene, GroupData groupData) {
		
		gData 		 = groupData;
		previousScene= preScene;
		// The cast means preScene must be a GameScene, otherwise construction throws
		// ClassCastException.
		gameScene 	 = (GameScene) preScene;
	}

	@Override
	protected void onLoadComplete() {
		
		
	}
	
	@Override
	protected void onLoadResources() 
	{
		String scoreFontPath,resultFontPath,gUnlockFontPath,imagePath,idString;
		
		// Large devices get the "~iPad" font variants, and everything else gets the normal set.
		if(GameActivity.isLargedevice)
		{
			scoreFontPath	= "font/large/NathansNotations_White~iPad.fnt";
			resultFontPath	= "font/large/NathansNotations_Heading~iPad.fnt";
			gUnlockFontPath = "font/large/NathansNotations_yellow~iPad.fnt";
		}
		else
		{
			scoreFontPath	= "font/normal/NathansNotations_White.fnt";
			resultFontPath	= "font/normal/NathansNotations_Heading.fnt";
			gUnlockFontPath = "font/normal/NathansNotations_yellow.fnt";
		}
		
		// The same flag picks the image folder and the suffix of the sheet's XML descriptor.
		if(GameActivity.isLargedevice)
		{
			imagePath="gfx/large/";
			idString="~iPad.xml";
		}
		else
		{
			imagePath="gfx/normal/";
			idString=".xml";
		}
		
		// A parse failure is only logged, and loading goes on with lvlCompletionTexture unset.
		try 
		{
			lvlCompletionTexture = new TexturePackLoader(activity.getTextureManager(), imagePath).loadFromAsset(activity.getAssets(), "LevelCompletionSheet"+idString);
			lvlCompletionTexture.loadTexture();
		} 
		catch(TexturePackParseException e) 
		{
			Debug.e(e);
		}
		
		// Full-screen atlases hold the background and scoreboard, and third-height atlases hold
		// the bottom strip and notification band.
		BitmapTextureAtlas bgTexAtlas 			= new BitmapTextureAtlas(GameActivity.activity.getEngine().getTextureManager(), Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btmTexAtlas 			= new BitmapTextureAtlas(GameActivity.activity.getEngine().getTextureManager(), Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT/3, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas scoreBgTexAtlas 		= new BitmapTextureAtlas(activity.getTextureManager(), Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas notifBgTexAtlas 		= new BitmapTextureAtlas(activity.getTextureManager(), Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT/3, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		// Loads all four atlases and lists them in textTextureAtlasList for release in
		// unloadScene.
		Utility.loadBitmapTextureAtlases(bgTexAtlas,btmTexAtlas,scoreBgTexAtlas,notifBgTexAtlas);
		Utility.addAtlasesToList(textTextureAtlasList, bgTexAtlas,btmTexAtlas,scoreBgTexAtlas,notifBgTexAtlas);
		
		ITextureRegion bgTexReg = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(bgTexAtlas, activity.getBaseContext(), gData.getBgImage(), 0, 0);
		
		ITextureRegion bottomTexReg = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(btmTexAtlas, activity.getBaseContext(), gData.getBottomImage(), 0, 0);
		
		ITextureRegion notifBgTexReg = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(notifBgTexAtlas, activity, "notificationbg.png", 0, 0);
		
		ITextureRegion scoreboardTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(scoreBgTexAtlas, activity, gData.getLevelCompletionImage(), 0, 0);
		
		Sprite bgSprite = new Sprite(0, 0, bgTexReg, activity.getVertexBufferObjectManager());
		Sprite btmSprite = new Sprite(0, 0, bottomTexReg, activity.getVertexBufferObjectManager());
		
		attachChild(bgSprite);
		// Pins the strip's bottom edge to the screen bottom: with a 480-high camera and a 120-high
		// image, y = 360.
		btmSprite.setPosition(0, Constants.CAMERA_HEIGHT-btmSprite.getHeight());
		bgSprite.attachChild(btmSprite);
		
		// Attached later, after the scoreboard and replay text but before the buttons, so
		// notifications draw over the former and under the buttons.
		occasionalMsgEntity = new Entity();
		
		/////////////// Character animation ///////////////////////////////////////
		attachChild(eatingAnimEntity);
		// Binding keeps later move and up events going to the button that got the down event, so a
		// button can reset its scale when the finger slides off it.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);
		
		// Loading fonts
		scoreFont	= new BitmapFont(activity.getTextureManager(), activity.getAssets(),scoreFontPath);
		resultFont	= new BitmapFont(activity.getTextureManager(), activity.getAssets(),resultFontPath);
		gUnlockfont	= new BitmapFont(activity.getTextureManager(), activity.getAssets(),gUnlockFontPath);
		Utility.loadBitmapFonts(scoreFont,resultFont,gUnlockfont);
		
		scoreBoardBg = new Sprite(0, 0, scoreboardTextureRegion, activity.getVertexBufferObjectManager());
		// Places the scoreboard's top-left corner at 10% of the camera width and 8% of its height.
		scoreBoardBg.setPosition(Constants.CAMERA_WIDTH*0.1f, Constants.CAMERA_HEIGHT*0.08f);
		attachChild(scoreBoardBg);
		
		currentScoreBg = new Sprite(0, 0, Utility.getTextureRegion("scoreBackgroundImage.png", lvlCompletionTexture), activity.getVertexBufferObjectManager());
		// Both score panels sit at a quarter of the board height. With a 600-wide board and
		// 200-wide panels, SCORE is at x = 72 and BEST at 600 - 286 = 314.
		currentScoreBg.setPosition(scoreBoardBg.getWidth()*0.12f,  scoreBoardBg.getHeight()*0.25f);
		scoreBoardBg.attachChild(currentScoreBg); // adding to background
		
		bestScoreBg = new Sprite(0, 0, Utility.getTextureRegion("scoreBackgroundImage.png", lvlCompletionTexture), activity.getVertexBufferObjectManager());
		bestScoreBg.setPosition(scoreBoardBg.getWidth()- bestScoreBg.getWidth()*1.43f, scoreBoardBg.getHeight()*0.25f);
		scoreBoardBg.attachChild(bestScoreBg); // adding to background
		
		// Adding a empty band to show MELONS WASTED IN LEVEL..
		Sprite melonsScoreBg = new Sprite(0, 0, Utility.getTextureRegion("horizontal_tile.png", lvlCompletionTexture), activity.getVertexBufferObjectManager());
		// Centres the band horizontally and puts it below the BEST panel with a gap of a fifth of
		// the band's height.
		melonsScoreBg.setPosition(scoreBoardBg.getWidth()*0.5f - melonsScoreBg.getWidth()*0.5f,bestScoreBg.getY()+bestScoreBg.getHeight()+melonsScoreBg.getHeight()*0.2f);
		scoreBoardBg.attachChild(melonsScoreBg);
		
		Sprite melonsSprite = new Sprite(0, 0, Utility.getTextureRegion("melonAtLvlComp.png", lvlCompletionTexture), activity.getVertexBufferObjectManager());
		melonsSprite.setPosition(melonsSprite.getWidth()*0.15f, melonsScoreBg.getHeight()*0.5f - melonsSprite.getHeight()*0.5f);
		melonsScoreBg.attachChild(melonsSprite);
		
		// Shows melonWastedNow minus one, the same value updateScores saves for the level.
		Text melonsWastedText = new Text(0, 0, gUnlockfont, "MELONS WASTED : " + (gameScene.melonWastedNow-1), activity.getVertexBufferObjectManager());
		melonsWastedText.setPosition(melonsSprite.getWidth()*1.3f, melonsScoreBg.getHeight()*0.5f - melonsWastedText.getHeight()*0.2f);
		melonsScoreBg.attachChild(melonsWastedText);
		
		Text rePlayText = new Text(0, 0, gUnlockfont, "YOU CAN REPLAY A LEVEL TO GAIN MELONS", activity.getVertexBufferObjectManager());
		rePlayText.setPosition(Constants.CAMERA_WIDTH*0.5f - rePlayText.getWidth()*0.5f, Constants.CAMERA_HEIGHT - rePlayText.getHeight()*1.1f);
		attachChild(rePlayText);
		
		attachChild(occasionalMsgEntity); // Adding for some occasional messages
		
		// Add score text
		addText(currentScoreBg.getX()+currentScoreBg.getWidth()*0.5f, currentScoreBg.getY()+currentScoreBg.getHeight()*0.1f, scoreFont, "SCORE");
		addText(bestScoreBg.getX()+bestScoreBg.getWidth()*0.5f, bestScoreBg.getY()+bestScoreBg.getHeight()*0.1f, scoreFont, "BEST");
		
		// Starts empty with room for 50 characters; updateScores fills in the score later.
		timeScoreText = new Text(0, 0, scoreFont, "" , 50, activity.getVertexBufferObjectManager());
		timeScoreText.setPosition(currentScoreBg.getX()+currentScoreBg.getWidth()*0.24f, currentScoreBg.getY()+currentScoreBg.getHeight()*0.4f);
		scoreBoardBg.attachChild(timeScoreText);

		bestScoreText = new Text(0, 0, scoreFont, "" , 50, activity.getVertexBufferObjectManager());
		bestScoreText.setPosition(bestScoreBg.getX()+bestScoreBg.getWidth()*0.24f, bestScoreBg.getY()+bestScoreBg.getHeight()*0.4f);
		scoreBoardBg.attachChild(bestScoreText);

		// The ids 1, 2 and 3 passed here are the cases handled in onItemClicked.
		addMenuSprite(Constants.CAMERA_WIDTH*0.166f, Constants.CAMERA_HEIGHT*0.675f,1,"levelMenu.png");
		addMenuSprite(Constants.CAMERA_WIDTH*0.312f, Constants.CAMERA_HEIGHT*0.67f,2,"levelRestart.png");
		addMenuSprite(Constants.CAMERA_WIDTH*0.456f, Constants.CAMERA_HEIGHT*0.67f,3,"levelNext_level.png");
		
		// Save notificationBg for later use
		notificationBgSprite = new Sprite(0, 0, notifBgTexReg, activity.getVertexBufferObjectManager());
		
		// Must run after the panels, texts and fonts above exist, because it sets the texts and
		// attaches star sprites to the panels.
		updateScores();
		
		// onLoadScene is called directly here, so building the scene and showing it happen in one
		// pass.
		onLoadScene();
	}
	
	@Override
	protected void onLoadScene() 
	{	
		activity.getEngine().setScene(this);
		
		// Back from this screen leads to level selection.
		GameActivity.backSceneIndex=Constants.LevelIndex.kLevelSelectionScene; // as on clicking home we want to go to level selection this
		GameActivity.currentSceneIndex = Constants.LevelIndex.kLevelCompletionScene;
		GameActivity.backEnabled = true; 
		
		// Add animation here
		TargetCharacter targetCharacter = new TargetCharacter(activity, this, //
															eatingAnimEntity,//
															1.3f*Constants.CAMERA_WIDTH,//
															0.928f*Constants.CAMERA_HEIGHT,
															10,
															false, 1.0f);
		targetCharacter.playAllContinuoussAnim(200, targetCharacter.eatingAnimSprite, false);
		// Slides the character in over 0.8 seconds, from the right screen edge until its centre
		// sits at 83% of the screen width.
		targetCharacter.eatingAnimSprite.registerEntityModifier(new MoveXModifier(0.8f, Constants.CAMERA_WIDTH, (Constants.CAMERA_WIDTH*0.83f-targetCharacter.eatingAnimSprite.getWidth()*0.5f)  ));

		// Runs only after this scene has been set on the engine. Clearing the reference stops a
		// second call from unloading the game scene again.
		if(previousScene!=null)
		{
			previousScene.unloadScene();
			previousScene = null;
		}
		
		if(Utility.shouldDisplayAds() && !Utility.isAdsFreeVersion())
		{
			// levelToLoad is a 0-based index, so with 5 levels the last has index 4 and 4 + 1 == 5
			// selects the RevMob flag; any other level selects Chartboost.
			if(gData.getTotalLevels() ==  gData.getLevelToLoad() + 1) // to get the real level num, not the list item num
				Utility.shouldDisplayRevMobAd(true);
			else
				Utility.shouldDisplayChartboostAd(true);
		}
	}

	/////////////////////////////////////////////////////////////////
	//// Adding score and other text.
	public void addText(float x,float y,BitmapFont scoreFont, String textString) 
	{
		Text text = new Text(0, 0, scoreFont, textString, activity.getVertexBufferObjectManager());
		// Subtracts half the text width so the label is centred on x.
		text.setPosition(x -text.getWidth()*0.5f, y);
		scoreBoardBg.attachChild(text);
	}
	////////////////////////////////////////////////////
	
	public void onItemClicked(int idNumber)
	{
		// Both ad flags are cleared before any navigation, whichever button was pressed.
		Utility.shouldDisplayRevMobAd(false);
		Utility.shouldDisplayChartboostAd(false);
		
		switch(idNumber)
		{
			case 1:
				showLevelSelectionScreen();
				break;
			case 2:
				// Adding 0 keeps the current index, so the same level is rebuilt.
				loadLevel(0);
				break;
			case 3:
				// Group id 0 is the bonus group, and "next" from it goes back to level selection.
				if(gData.getGroupId()==0)
					showLevelSelectionScreen();
				else	
				{
					// With 6 levels, finishing index 5 means 6 - 1 == 5. Group selection opens and
					// the following group is recorded as last played.
					if(gData.getTotalLevels()-1 == gData.getLevelToLoad()) // i.e. 5==5 then show groups as its TOTAL completed
					{
						GroupSelectionScene groupSelectionScene = new GroupSelectionScene(this);
						Utility.setLastGroupPlayed(gData.getGroupId()+1);
						groupSelectionScene.LoadResources(false); 
					}
					else
						loadLevel(1); // means next level
				}
				break;
		}	
	}
	
	public void loadLevel(int levelToAdd)
	{
		// Changes the index in the shared gData, so the new GameScene and any later screen using
		// this gData see the new level.
		gData.setLevelToLoad(gData.getLevelToLoad() + levelToAdd);
		
		GameScene levelScene = new GameScene(gData,this);
		levelScene.LoadResources(false);
	}
	
	public void showLevelSelectionScreen()
	{
		LevelSelectionScene levelSelectionScene = new LevelSelectionScene(gData,this);
		levelSelectionScene.LoadResources(false);
	}
	
	public void addMenuSprite(float xPosition,float yPosition, int idNumber, String imageName)
	{
		// The visible button image; its scale also acts as the "pressed" flag that the touch
		// handler reads.
		final Sprite sprite = new Sprite(0, 0, Utility.getTextureRegion(imageName,lvlCompletionTexture), activity.getVertexBufferObjectManager());
		
		// The outer sprite, the small button background, is the registered touch area. The
		// visible button image is its child and is only scaled.
		Sprite item = new Sprite(0, 0, Utility.getTextureRegion(LevelCompletionSheet.BUTTON_BG_SMALL_ID,lvlCompletionTexture), activity.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Down enlarges the image to 1.1 to show the press.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					sprite.setScale(1.1f);

				// shrink back when the touch moves outside the button
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
				{
					// Compares scene coordinates against the image, so moving off the image counts
					// as cancelling even while the touch stays bound to the background.
					if (!sprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
					{
						sprite.setScale(1.0f);
					}
				}

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					// A tap only counts if the image is still enlarged; releasing after sliding
					// off does nothing.
					if (sprite.isScaled()) 
					{
						sprite.setScale(1.0f);
						Utility.playSound(activity.button_click_sound);
						
						// Navigation is posted to the Android UI thread rather than run inside the
						// touch callback.
						activity.runOnUiThread(new Runnable() 
						{
							@Override
							public void run() 
							{
								onItemClicked(idNumber);
							}
						});
					}
				}
				// Every action is reported as handled, including ones that change nothing.
				return true;
			}

		};
		
		// The background sprite is the touch target, and it receives events over its own bounds.
		registerTouchArea(item);
		item.attachChild(sprite);
		item.setPosition(xPosition,yPosition);
		attachChild(item);
	}
	
	/////// Update score and record result //////
	public void updateScores()
	{
		// Removes stars from an earlier call so rerunning this does not stack them; the score
		// texts are children of scoreBoardBg and survive.
		currentScoreBg.detachChildren(); // remove text or other child previous
		bestScoreBg.detachChildren(); // remove 3 stars previous
		occasionalMsgEntity.detachChildren();
		
		// The group id and level index form the key for the saved best score and melons wasted.
		LevelData levelData = new LevelData();
		levelData.setGroupId(gData.getGroupId());
		levelData.setLevelId(gData.getLevelToLoad());
		
		MenuLevelData menuLevelData  = gData.getMenuLevelArrayList().get(gData.getLevelToLoad());
		int currentScoreStars				= Utility.getStars(menuLevelData.getLevelCurrentScore(),menuLevelData.getDesignerScore());
		
		// Set result string here
		levelResultText = new Text(0, 0, resultFont, "", 150, activity.getVertexBufferObjectManager()); 
		
		// "LEVEL IMPROVED" needs an earlier best above 0 that the current score beats: best 120
		// and current 150 improves, while a first clear with best 0 shows "LEVEL CLEARED". The
		// check must come before setLevelBestScore below.
		if(Utility.getLevelBestScore(levelData)<menuLevelData.getLevelCurrentScore() && Utility.getLevelBestScore(levelData)>0)
			levelResultText.setText("LEVEL IMPROVED");
		else
			levelResultText.setText("LEVEL CLEARED");
		
		levelResultText.setPosition(scoreBoardBg.getWidth()*0.5f-levelResultText.getWidth()*0.5f, scoreBoardBg.getHeight()*0.14f);
		scoreBoardBg.attachChild(levelResultText); // adding to background
		
		// Save the melon wasted
		Utility.setMelonsWastedForLevel(levelData, gameScene.melonWastedNow-1);
		
		Utility.setLevelBestScore(levelData,menuLevelData.getLevelCurrentScore());
		timeScoreText.setText(""+menuLevelData.getLevelCurrentScore());
		addStarRatingImages(currentScoreBg,currentScoreStars);
		
		// The best text and stars come from the stored value read back after saving, not from the
		// current score.
		bestScoreText.setText(""+Utility.getLevelBestScore(levelData));
		
		menuLevelData.setLevelBestScore(Utility.getLevelBestScore(levelData));
		int bestScoreStars = Utility.getStars(menuLevelData.getLevelBestScore(),menuLevelData.getDesignerScore());
		addStarRatingImages(bestScoreBg, bestScoreStars);
		
		//// update star rating and times rating /////////////////////
		
		int totalStarsAchievedInGame = Utility.getTotalStars();
		
		// Check for group unlocked
		ArrayList<GroupData> groupDataArrayList = Utility.getGroupsDataList();
		// indexOf uses equals; if gData is not in the list it returns -1 and the loop below checks
		// every group.
		int currentGroupIndex = groupDataArrayList.indexOf(gData);

		// Unlock next group
		for(int i=currentGroupIndex+1;i<groupDataArrayList.size();i++)
		{
			GroupData nextGroupData = groupDataArrayList.get(i);
			// Each later group still locked whose star requirement is met by the total is
			// unlocked, and a notification is shown for each.
			if(totalStarsAchievedInGame >= nextGroupData.getStarsRequiredToUnlock() && !nextGroupData.isUnlocked())
			{
				Utility.unlockGroup(nextGroupData.getGroupId());
				showNotification(nextGroupData.getName());
			}
		}
		
		// Unlock a bonus level once 18 stars per bonus level have been collected
		int unlockedLevel = Utility.unlockBonusGroupLevels(gData);
		// unlockedLevel is a 0-based index into the bonus group, and the number shown to the
		// player is one higher.
		int actualLevelNum = unlockedLevel+1;
		
		// The bonus levels belong to list entry 0, the group with id 0 in onItemClicked.
		GroupData bonusGroupData = Utility.getGroupsDataList().get(0);
		MenuLevelData bonusLevelData = bonusGroupData.getMenuLevelArrayList().get(unlockedLevel);
		
		// The threshold grows 18 stars per level: index 2 is shown as Bonus 3 and needs 54 stars.
		// The bonus group itself is unlocked first if needed.
		if(!bonusLevelData.isUnlocked() && totalStarsAchievedInGame >= actualLevelNum*18 )
		{
			if(!Utility.isGroupUnlocked(0))
				Utility.unlockGroup(0);
			Utility.unlockGroupLevel(0, unlockedLevel);
			showNotification("Bonus "+actualLevelNum); // as on 0-5 we want to show 1-6
		}	
		
		
		// Lowers the stored try count by one each time scores are updated.
		Utility.setTryCount(Utility.getTryCount()-1);
		// Resets the flag on the static GameScene reference.
		GameScene.gameScene.targetAchieved=false;
		
		GameActivity.backSceneIndex=Constants.LevelIndex.kLevelSelectionScene; // as on clicking home we want to go to level selection this
		GameActivity.currentSceneIndex = Constants.LevelIndex.kLevelCompletionScene;
	}
	
	private void showNotification(String unlockedContent)
	{
		// Detaches the band from any earlier notification so it can be attached again at the start
		// position.
		if(notificationBgSprite!=null)
			notificationBgSprite.detachSelf();
		
		Text nextGroupUnlocked = new Text(0, 0, gUnlockfont,unlockedContent+" Unlocked", activity.getVertexBufferObjectManager());
		// Starts the band centred horizontally and two band heights below the bottom of the
		// screen.
		notificationBgSprite.setPosition( (Constants.CAMERA_WIDTH*0.5f-notificationBgSprite.getWidth()*0.5f),(Constants.CAMERA_HEIGHT+notificationBgSprite.getHeight()*2f));
		occasionalMsgEntity.attachChild(notificationBgSprite);
		
		nextGroupUnlocked.setPosition(notificationBgSprite.getWidth()*0.5f - nextGroupUnlocked.getWidth()*0.5f, notificationBgSprite.getHeight()*0.5f-nextGroupUnlocked.getHeight()*0.35f);
		notificationBgSprite.attachChild(nextGroupUnlocked);
		
		// Waits 1 s, rises over 1 s until its bottom edge meets the screen bottom, stays 3 s, then
		// sinks over 1 s to three heights below; about 6 s in all.
		notificationBgSprite.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(1.0f),
				new MoveYModifier(1.0f, (Constants.CAMERA_HEIGHT+notificationBgSprite.getHeight()*2f), (Constants.CAMERA_HEIGHT-notificationBgSprite.getHeight()) ),
				new SequenceEntityModifier( 
						new DelayModifier(3.0f),
						new MoveYModifier(1.0f, (Constants.CAMERA_HEIGHT-notificationBgSprite.getHeight()), (Constants.CAMERA_HEIGHT+notificationBgSprite.getHeight()*3f) ) )
				)); // 1 sec delay before appearing
	}
	
	/**
	 * A rating of 3, 2 or 1 gives that many full stars followed by empty ones; any other value,
	 * including 0, gives three empty stars.
	 */
	private void addStarRatingImages(Sprite starEntity,float starRating)
	{
		Sprite starOne,starTwo,starThree;
		
		if(starRating==3)
		{
			starOne  	= new Sprite(0, 0, Utility.getTextureRegion("star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
			starTwo  	= new Sprite(0, 0, Utility.getTextureRegion("star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
			starThree 	= new Sprite(0, 0, Utility.getTextureRegion("star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
		}	
		else if(starRating==2)
		{
			starOne  	= new Sprite(0, 0, Utility.getTextureRegion("star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
			starTwo  	= new Sprite(0, 0, Utility.getTextureRegion("star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
			starThree  	= new Sprite(0, 0, Utility.getTextureRegion("empty_star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
		}	
		else if(starRating==1)
		{
			starOne  	= new Sprite(0, 0, Utility.getTextureRegion("star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
			starTwo  	= new Sprite(0, 0, Utility.getTextureRegion("empty_star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
			starThree  	= new Sprite(0, 0, Utility.getTextureRegion("empty_star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
		}else{
			starOne  	= new Sprite(0, 0, Utility.getTextureRegion("empty_star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
			starTwo  	= new Sprite(0, 0, Utility.getTextureRegion("empty_star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
			starThree  	= new Sprite(0, 0, Utility.getTextureRegion("empty_star.png",lvlCompletionTexture), activity.getVertexBufferObjectManager());
		}
			
		float bgSpriteWidth = starEntity.getWidth();
		float bgSpriteHeight = starEntity.getHeight();
		
		// Stars sit at 15%, 40% and 65% of the panel width, at 70% of its height: on a 200-wide
		// panel that is x = 30, 80 and 130.
		starOne.setPosition(0.15f*bgSpriteWidth, bgSpriteHeight*0.7f);
		
		starTwo.setPosition(0.4f*bgSpriteWidth, bgSpriteHeight*0.7f);
		starThree.setPosition(0.65f*bgSpriteWidth, bgSpriteHeight*0.7f);
		
		starEntity.attachChild(starOne);
		starEntity.attachChild(starTwo);
		starEntity.attachChild(starThree);
		
	}	
	
	@Override
	public void unloadScene()
	{
		// Ad flags are cleared and the eating sound stopped straight away.
		super.unloadScene();
		
		Utility.shouldDisplayChartboostAd(false);
		Utility.shouldDisplayRevMobAd(false);
		
		Utility.stopSound(activity.characterEating); // IN CASE ITS PLAYING
		
		// Detaching children and freeing fonts and atlases are posted to the engine's update
		// thread, but the texture pack is removed at once on the calling thread.
		activity.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChildren();
				Utility.unloadBitmapFonts(gUnlockfont,resultFont,scoreFont);
				ResourceMgr.removeBitmapTextureAtlasList(textTextureAtlasList);
			}
		});
		
		ResourceMgr.removeTexPack(lvlCompletionTexture);
	}
}
