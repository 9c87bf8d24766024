/*
 * Shows one group's levels as horizontally paged 3-by-4 grids of cells that are swiped a page at a
 * time, and starts a chosen unlocked level through a LoadingScene. The constructor reads the last
 * played level and picks its page. onLoadResources loads textures and fonts, then addLayerObjects
 * builds every page into one container entity and calls onLoadScene, which makes this scene
 * current, installs touch handling and unloads the previous scene. Each touch passes first through
 * checkPosition, which tracks horizontal drag and scrolls or cancels a selection, then through a
 * ClickDetector whose onClick loads whatever level the touched cell recorded in levelSelected.
 */
package com.hs.android.games.melonbounce;

import com.hs.android.games.melonbounce.gamescene.data.GroupData;
import com.hs.android.games.melonbounce.gamescene.data.MenuLevelData;
import com.hs.android.games.melonbounce.gamescene.data.UnlockUserData;
import com.hs.android.games.melonbounce.spritesheets.LevelSelection;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.ClickDetector;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

/**
 * Acts as its own scene touch listener and click listener, so swipe tracking and level clicks
 * share the fields below.
 */
public class LevelSelectionScene extends HSScene implements IOnSceneTouchListener, ClickDetector.IClickDetectorListener
{
	
    /**
     * Zero-based index of the last level played in this group; it picks the starting page and the
     * cell that gets the selected effect and the visible highlight.
     */
    private int lastPlayedLevelIndex;
    private BitmapFont lvlIndexFont;
    
    public TexturePack lvlSelectionTexture;
    
    /**
     * Container for every page's cells; scrolling moves only this entity, so the background, title
     * and bottom bar stay fixed.
     */
    private Entity entity; 
    
    BitmapTextureAtlas backGroundTextureAtlas;
    ITextureRegion bgTexReg;
    ITextureRegion btmTexReg;
   
    /**
     * Raw X of the touch-down and the latest horizontal offset from it; touchMovedX is reset to 0
     * after each release and after each loadLevel.
     */
    private float touchStartPosX;
    private float touchMovedX;
    private HSScene previousScene;
    
    /**
     * Entity X at the start of the current touch and the X it should settle at; page n sits at
     * -(n-1)*CAMERA_WIDTH, so both are 0 or negative.
     */
    int sceneCurrentPosX;
    int sceneFinalPosX;
	/**
	 * Set while building pages to (pages-1)*CAMERA_WIDTH, the farthest left the container may
	 * scroll.
	 */
	private float sceneMaxWidth;

    /**
     * Size of the most recently built level cell, used to place stars, labels and badges relative
     * to a cell.
     */
    private float bgSpriteWidth;
    private float bgSpriteHeight;
    
    private BitmapFont gNameFont,gMelonsWastedFont, gScoreFont;

    ITextureRegion backBtnTexReg; 
    ITextureRegion topTexReg;
    
     private GroupData gData;
    
     private ClickDetector clickDetector;
    
    int MAX_LEVELS_ON_PAGE = 12;
    
    /**
     * Index of the level cell under the latest touch, or -1 for none; swipes and drags beyond 10
     * pixels reset it to -1.
     */
    private int levelSelected = -1;

    protected GameActivity activity = GameActivity.activity;
    
    LevelSelectionScene(GroupData groupData, HSScene preScene)
    {
        gData = groupData;
        previousScene = preScene;
        lastPlayedLevelIndex = Utility.getLastLevelPlayed(gData.getGroupId());
        // The page holding the last played level becomes the starting page; e.g. index 13 gives
        // page 2 and sceneFinalPosX = -CAMERA_WIDTH.
        int lastPlayedLevelPageIndex = getPageNumberForLevelNumber(lastPlayedLevelIndex);
        sceneFinalPosX = -Constants.CAMERA_WIDTH * (lastPlayedLevelPageIndex -1);
        // These run in the constructor, before addLayerObjects builds any cell from gData.
        Utility.fillLevelsData(gData);
        Utility.getStarsForGroup(gData);
    }
    
    /**
     * Maps a zero-based level index to a one-based page. For non-negative input the remainder test
     * always holds, so the result is levelNumber/12 + 1: index 11 gives page 1, index 12 gives
     * page 2, and index 0 gives 1 through the first branch.
     */
    public int getPageNumberForLevelNumber(int levelNumber)
    {
    	int pageNumber = levelNumber/MAX_LEVELS_ON_PAGE;
    	
    	if(levelNumber == 0)
    	{
    		pageNumber = 1;
    	}
    	else if(levelNumber%MAX_LEVELS_ON_PAGE >= 0)
    	{
    		pageNumber += 1;
    	}
    	
    	return pageNumber;
    }
    
    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
    {  
    	// Drag tracking runs before the click detector so a swipe can clear levelSelected before a
    	// click on release would load it.
    	checkPosition(pSceneTouchEvent);
    	clickDetector.onTouchEvent(pSceneTouchEvent);
        return true;
    }

	private void checkPosition(TouchEvent pSceneTouchEvent) 
	{
        switch(pSceneTouchEvent.getAction()) 
        {
            case TouchEvent.ACTION_DOWN:
                // Snapshots the settled position as the start point of any scroll animation this
                // touch triggers.
                touchStartPosX = pSceneTouchEvent.getMotionEvent().getX();
                sceneCurrentPosX = sceneFinalPosX;
                break;

            case TouchEvent.ACTION_MOVE:
                touchMovedX = pSceneTouchEvent.getMotionEvent().getX() - touchStartPosX;
                break;

            case TouchEvent.ACTION_UP:
            	
                // A leftward drag beyond 50 pixels moves to the next page unless the last page is
                // showing; e.g. with three pages and CAMERA_WIDTH 800, sceneMaxWidth is 1600, and
                // at X -1600 the test -1600 > -1600 fails.
                if (touchMovedX < -50.0f && sceneCurrentPosX > -sceneMaxWidth) 
                {
                    sceneFinalPosX -= Constants.CAMERA_WIDTH;
                    surfaceScrolled();
                    levelSelected = -1;
                } 
                else if ( touchMovedX > 50.0f && sceneFinalPosX < 0) 
                {
                    // A rightward drag beyond 50 pixels moves back one page unless the first page,
                    // at X 0, is already showing.
                    sceneFinalPosX +=  Constants.CAMERA_WIDTH;
                    surfaceScrolled();
                    levelSelected = -1;
                } 
                else if(touchMovedX > 10 || touchMovedX < -10)
                {
                	// A drag over 10 pixels that does not change page still cancels the selection,
                	// so sliding off a cell does not open it.
                	levelSelected = -1;
                }
                touchMovedX = 0.0f;
                break;

            default:
                break;
        }
	}
	
	@Override
	protected void onLoadResources()
	{
		String gNameFontPath;
	    String lvlIndexFontPath;
	    String gScoreFontPath;
	    String gMelonsWastedFontPath;
		
		// Large devices use the ~iPad font and texture variants; all others use the normal set.
		if(GameActivity.isLargedevice)
		{
			gNameFontPath = "font/large/NathansNotations_Heading~iPad.fnt";
        	lvlIndexFontPath = "font/large/NathansNotations_Heading_Red~iPad.fnt";
			gScoreFontPath = "font/large/NathansNotations_yellow~iPad.fnt";
			gMelonsWastedFontPath = "font/large/NathansNotations_new~iPad.fnt";
		}
		else
		{
			gNameFontPath = "font/normal/NathansNotations_Heading.fnt";
        	lvlIndexFontPath = "font/normal/NathansNotations_Heading_Red.fnt";
			gScoreFontPath = "font/normal/NathansNotations_yellow.fnt";
        	gMelonsWastedFontPath = "font/normal/NathansNotations_new.fnt";
		}
		
		String path;
		String xmlExtension;
        if(GameActivity.isLargedevice)
        {
        	path = "gfx/large/";
        	xmlExtension = "~iPad.xml";
        }
        else
        {
        	path = "gfx/normal/";
        	xmlExtension = ".xml";
        }		

        // The atlas is CAMERA_WIDTH wide and 1.2 screen heights tall: the background takes the top
        // CAMERA_HEIGHT and the bottom image is packed below it at y = CAMERA_HEIGHT, leaving 0.2
        // of a screen height for it.
        backGroundTextureAtlas = new BitmapTextureAtlas(activity.getTextureManager(),Constants.CAMERA_WIDTH, (int)(Constants.CAMERA_HEIGHT*1.2f), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        bgTexReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backGroundTextureAtlas, activity.getBaseContext(), gData.getBgImage(), 0, 0);
        btmTexReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(backGroundTextureAtlas, activity.getBaseContext(), gData.getBottomImage(), 0, Constants.CAMERA_HEIGHT);
        backGroundTextureAtlas.load();
        
		try 
		{
			// A parse failure is only logged and loading continues with the fonts and layout.
			lvlSelectionTexture = new TexturePackLoader(activity.getTextureManager(), path).loadFromAsset(activity.getAssets(), "LevelSelection"+xmlExtension);
			lvlSelectionTexture.loadTexture();
		} 
		catch (TexturePackParseException e) 
		{
            Debug.e(e);
		}
		
		gNameFont = new BitmapFont(activity.getTextureManager(),activity.getAssets(), gNameFontPath);
		lvlIndexFont = new BitmapFont(activity.getTextureManager(),activity.getAssets(), lvlIndexFontPath);
		gScoreFont = new BitmapFont(activity.getTextureManager(),activity.getAssets(), gScoreFontPath);
		gMelonsWastedFont = new BitmapFont(activity.getTextureManager(),activity.getAssets(), gMelonsWastedFontPath);
		
		// Fonts are loaded here, before any Text below is built from them.
		Utility.loadBitmapFonts(gNameFont,lvlIndexFont,gScoreFont,gMelonsWastedFont);
		
		// Builds the scene graph; it ends by calling onLoadScene, so the scene is current before
		// this method returns.
		addLayerObjects();
		
        // With binding on, the area that received the touch-down keeps receiving that touch's
        // later events, which is why the back button tests containment on move.
        setTouchAreaBindingOnActionDownEnabled(true);
        setTouchAreaBindingOnActionMoveEnabled(true);
	}
	
	public void addLayerObjects()
	{
		Sprite bgSprite = new Sprite(0,0,bgTexReg, activity.getVertexBufferObjectManager());
        attachChild(bgSprite);
        
        Sprite bottomSprite = new Sprite(0,0, btmTexReg, activity.getVertexBufferObjectManager());
        // Anchors the bottom bar to the bottom edge of the screen.
        bottomSprite.setPosition(0, Constants.CAMERA_HEIGHT - bottomSprite.getHeight());
        attachChild(bottomSprite);

        final Sprite bkBtnSprite =new Sprite(0,0,Utility.getTextureRegion(LevelSelection.BACK_ID, lvlSelectionTexture), activity.getVertexBufferObjectManager());
        
        // This larger sprite is the back button's touch target and carries the icon as a child:
        // the icon shrinks to 0.9 on press and returns to 1.0 when a move leaves it.
        Sprite bkBtnTouchSprite = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.BUTTON_BG_SMALL_ID, lvlSelectionTexture), activity.getVertexBufferObjectManager()) 
        {
        	@Override
        	public boolean onAreaTouched (final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
        	{
        		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
        		{
        			bkBtnSprite.setScale(0.9f);
        		}
        		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE && !bkBtnSprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
        		{
        			bkBtnSprite.setScale(1.0f);
        		}
        		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
        		{
        			// Release always plays the click and goes back, even after a move off the icon
        			// undid the press scale.
        			bkBtnSprite.setScale(1.0f);
        			Utility.playSound(activity.button_click_sound);
        			LevelSelectionScene.this.goBack();
        		}
        		return true;
        	}
        };
        
        registerTouchArea(bkBtnTouchSprite);
        // Positions are relative to the parent: the touch sprite hangs 20% of its width past the
        // bar's left edge with 40% of its height below the bar, off screen.
        bkBtnTouchSprite.setPosition(-bkBtnTouchSprite.getWidth()*0.2f,bottomSprite.getHeight() - bkBtnTouchSprite.getHeight()*0.6f);
        bkBtnSprite.setPosition(bkBtnTouchSprite.getWidth() - bkBtnSprite.getWidth()*1.5f, bottomSprite.getHeight()*0.2f);
        bottomSprite.attachChild(bkBtnTouchSprite);
        bkBtnTouchSprite.attachChild(bkBtnSprite);

        final Text gNameText = new Text(0, 0, gNameFont, gData.getName(), activity.getVertexBufferObjectManager());
        // Centred horizontally, 3.1% of the screen height from the top.
        gNameText.setPosition((Constants.CAMERA_WIDTH * 0.5f) - gNameText.getWidth() * 0.5f,Constants.CAMERA_HEIGHT * 0.031f);
        this.attachChild(gNameText);
        
        final Text gScoreText = new Text(0, 0, gScoreFont, "Score: " + gData.getScore(), activity.getVertexBufferObjectManager());
        
        // Right-aligned inside the bar with a gap of 10% of the text's own width.
        gScoreText.setPosition(bottomSprite.getWidth() - gScoreText.getWidth()*1.1f, (bottomSprite.getHeight() * 0.5f) - gScoreText.getHeight()*0.12f);
        
        bottomSprite.attachChild(gScoreText);

        final int totalLevels = gData.getMenuLevelArrayList().size();
        
        entity = new Entity(0,0);
        attachChild(entity);
        
        int MAX_ROWS = 3;
        int MAX_COLS = 4;

        /* One page (layer) per MAX_LEVELS_ON_PAGE levels */
        int numberofLayers;
        // Ceiling division: 25 levels give 2 + 1 = 3 pages, while 24 give exactly 2.
        if(totalLevels % MAX_LEVELS_ON_PAGE == 0)
        {
        	numberofLayers =  totalLevels/MAX_LEVELS_ON_PAGE;
        }
        else
        {
        	numberofLayers =  totalLevels/MAX_LEVELS_ON_PAGE + 1;
        }

        for ( int layerIndex = 1 ; layerIndex <= numberofLayers; layerIndex++ )
        {
        	 // Overwritten on each pass, so after the loop it holds the last page's offset.
        	 sceneMaxWidth =  (layerIndex - 1) * Constants.CAMERA_WIDTH ; 
        	 
        	 for(int i = 0; i < MAX_ROWS; i++)
        	 {
        		 for(int j = 0; j < MAX_COLS; j++)
        		 {
        			 	// Columns start 6.2% in and step 23.9% of the width, rows start 14% down
        			 	// and step 25% of the height, and page n is shifted right by n-1 screen
        			 	// widths.
        			 	final int x =(int) (Constants.CAMERA_WIDTH * 0.062f + (Constants.CAMERA_WIDTH * j* 0.239f) + (layerIndex - 1) * Constants.CAMERA_WIDTH);
        			 	final int y =(int) (Constants.CAMERA_HEIGHT * 0.14f + Constants.CAMERA_HEIGHT * i* 0.25f);
        			 	
        			 	// E.g. page 2, row 1, column 2 gives 1*4 + 2 + 12 = 18, labelled as level
        			 	// 19.
        			 	final int levelNumber = i*MAX_COLS + j + (layerIndex -1) * MAX_LEVELS_ON_PAGE ;
        			 	
        			 	if(levelNumber >= totalLevels)
        			 	{
        			 		// Leaves only the column loop; later rows give larger indices and
        			 		// break at once, so a partial last page stops cleanly.
        			 		break;
        			 	}
        			 	
        			 	MenuLevelData menuLevelData = gData.getMenuLevelArrayList().get(levelNumber);
        			 	
                        // Records its own index on any touch event and returns false, leaving the
                        // touch unconsumed so it still reaches onSceneTouchEvent and the click
                        // detector.
                        final Sprite levelIndexBgSprite = new Sprite(x, y, Utility.getTextureRegion(gData.getLevelSceneImage(), lvlSelectionTexture),activity.getVertexBufferObjectManager())
        				 	{
        					 @Override
                             public boolean onAreaTouched (final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
        					 {
        						 LevelSelectionScene.this.levelSelected = levelNumber;
        						 return false;	                                 
        					 }	                         
        				};
        					
        				// Pairs the level index with its unlocked state on the cell.
        				levelIndexBgSprite.setUserData(new UnlockUserData(levelNumber,menuLevelData.isUnlocked()));
                         registerTouchArea(levelIndexBgSprite);
                         entity.attachChild(levelIndexBgSprite);
                         
                         // Hidden highlight tagged with the level index; onLoadScene and loadLevel
                         // find it with getChildByTag to show or hide it.
                         final Sprite bgSelectionSprite = new Sprite(x, y, Utility.getTextureRegion(LevelSelection.BUTTON_BG_SMALL_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
                         
                        if(lastPlayedLevelIndex == levelNumber)
        				{
                        	// The selected effect marks the last played level's cell for as long
                        	// as this scene is shown.
                        	final Sprite lastLevelSprite = Utility.getSpriteFromTexPack(LevelSelection.SELECTED_EFFECT_ID, lvlSelectionTexture); 
                        	lastLevelSprite.setPosition(levelIndexBgSprite);
                        	entity.attachChild(lastLevelSprite);

        				}  
                        
                        bgSelectionSprite.setVisible(false);
                        bgSelectionSprite.setTag(levelNumber);
                        entity.attachChild(bgSelectionSprite);
                        
                        entity.getChildByTag(levelNumber).setVisible(false);
                        
                        // Must be set before addStarRatingImages and the label placement below,
                        // which read these fields.
                        bgSpriteWidth = levelIndexBgSprite.getWidth();
                        bgSpriteHeight =  levelIndexBgSprite.getHeight();
                        
                        if(menuLevelData.isUnlocked())
                        {
                                addStarRatingImages(menuLevelData.getStarRating(),levelIndexBgSprite);
    				 		 	// The label is one-based, so index 0 shows "1".
    				 		 	final Text levelNumText = new Text(0, 0, lvlIndexFont, "" + (levelNumber+1), activity.getVertexBufferObjectManager());
    				 		 	levelNumText.setPosition(bgSpriteWidth/2 - (levelNumText.getWidth()/2) , bgSpriteHeight/2 - (levelNumText.getHeight() * 0.65f));
    				 		 	levelIndexBgSprite.attachChild(levelNumText);
                                
                                if(menuLevelData.isLevelPlayed())
                                {
	                                // The played-level badge is attached to the container, not the
	                                // cell, so it uses the cell's page coordinates x and y.
	                                final Sprite melonsWastedBgSprite =Utility.getSpriteFromTexPack(gData.getMelonwastedBg(), lvlSelectionTexture);
	                                melonsWastedBgSprite.setPosition(x,y);
	                                entity.attachChild(melonsWastedBgSprite);
	                                
	                                final  Sprite melonsWastedSprite = Utility.getSpriteFromTexPack(LevelSelection.MELONDESTROYED_ID, lvlSelectionTexture);
	                                melonsWastedSprite.setPosition(x + (bgSpriteWidth * 0.1f), y + (bgSpriteHeight * 0.07f));
	                                melonsWastedSprite.setRotation(45);
	                                entity.attachChild(melonsWastedSprite);
	                                
	                                final Text melonsWastedText = new Text(0, 0, gMelonsWastedFont, "" + menuLevelData.getMelonWasted(), activity.getVertexBufferObjectManager());
	                                melonsWastedText.setPosition(x + bgSpriteWidth*0.8f - (melonsWastedText.getWidth() * 0.5f) , y + (melonsWastedText.getHeight() * 0.2f) );
	                                entity.attachChild(melonsWastedText);
                                
                                }
                        }
                        else
                        {
                                // Locked cells show a lock instead of stars and a number.
                                Sprite lockSprite = new Sprite(0,0, Utility.getTextureRegion(LevelSelection.LOCK_S_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
                                lockSprite.setPosition(bgSpriteWidth/2 - (lockSprite.getWidth()/2) , bgSpriteHeight/2 - (lockSprite.getHeight() * 0.6f));
                            levelIndexBgSprite.attachChild(lockSprite);
                        }
        			 }
        	 }
        }
        
        // Starts on the page of the last played level computed in the constructor.
        entity.setPosition(sceneFinalPosX, 0);
        
        onLoadScene();
	}
	
    protected void goBack() 
    {
        // Construction of the group selection scene runs on the Android UI thread, and it receives
        // this scene as its previous scene.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                GroupSelectionScene gSelectionScene;
                gSelectionScene = new GroupSelectionScene(LevelSelectionScene.this);
                gSelectionScene.LoadResources(false);
            }
        });
    }

	@Override
	protected void onLoadScene() 
	{
		activity.getEngine().setScene(this);
        // Records this scene as current and group selection as the back target.
        GameActivity.currentSceneIndex = Constants.LevelIndex.kLevelSelectionScene;
        GameActivity.backSceneIndex = Constants.LevelIndex.kGroupSelectionScene;
        GameActivity.backEnabled = true;



        setOnSceneTouchListener(this);
        
        // The listener and the detector are set together, so no touch reaches onSceneTouchEvent
        // before the detector exists.
        clickDetector = new ClickDetector(this);
        
        clickDetector.setEnabled(true);
        
        // Shows the highlight of the last played level's cell.
        entity.getChildByTag(lastPlayedLevelIndex).setVisible(true);
		
        //Switch from the game music back to the menu music
        if(activity.gameSceneBgMusic.isPlaying())
        {
        	Utility.pauseMusic(activity.gameSceneBgMusic);
        	Utility.playMusic(activity.backgroungMusic);
        }
        
        // The previous scene is unloaded only once this one is current, and the reference is
        // cleared so this scene no longer holds it.
        previousScene.unloadScene();
        previousScene.clearChildScene();
        previousScene = null;
        
        GameActivity.activity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
            	GameActivity.activity.showBottomAd();
            }
    	});        
	}

	/**
	 * Stars are attached to the cell, so their positions at 15%, 40% and 65% of the cell width and
	 * 62% of its height are cell-relative.
	 */
	private void addStarRatingImages(float starRating, Sprite levelIndexBgSprite) 
	{
		Sprite starOne;
		Sprite starTwo;
		Sprite starThree;
		
		// Ratings are compared exactly. 3 uses STAR_ID for all three stars, 2 uses it for the
		// first two and 1 for the first. Any other value, including fractions, uses EMPTY_STAR_ID for
		// all three.
		if(starRating == 3)
		{
			starOne  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
			starTwo  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
			starThree  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
		}
		else if(starRating == 2)
		{
			starOne  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
			starTwo  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
			starThree  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.EMPTY_STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
		}
		else if(starRating == 1)
		{
			starOne  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
			starTwo  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.EMPTY_STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
			starThree  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.EMPTY_STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());				
		}	
		else
		{
			starOne  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.EMPTY_STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
			starTwo  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.EMPTY_STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());
			starThree  = new Sprite(0,0,Utility.getTextureRegion(LevelSelection.EMPTY_STAR_ID, lvlSelectionTexture),activity.getVertexBufferObjectManager());	
		}
		
		starOne.setPosition(bgSpriteWidth * 0.15f, bgSpriteHeight * 0.62f);
		starTwo.setPosition(bgSpriteWidth * 0.4f, bgSpriteHeight * 0.62f);
		starThree.setPosition(bgSpriteWidth * 0.65f, bgSpriteHeight * 0.62f);
		
		levelIndexBgSprite.attachChild(starOne);
		levelIndexBgSprite.attachChild(starTwo);
		levelIndexBgSprite.attachChild(starThree);
	}

	@Override
	protected void onLoadComplete() 
	{
	}
	
	@Override
	protected void unloadScene() 
	{
		super.unloadScene();
		// Detaching and unloading are queued for the update thread, while the texture pack removal
		// below runs at once on the calling thread, ahead of the queued work.
		activity.getEngine().runOnUpdateThread( new Runnable()
		{
			@Override
			public void run() 
			{
				detachChildren();
				backGroundTextureAtlas.unload();
				
				Utility.unloadBitmapFonts(gNameFont,lvlIndexFont, gScoreFont,gMelonsWastedFont);
			}
		});
		
		ResourceMgr.removeTexPack(lvlSelectionTexture);
	}
	
	private void loadLevel(int levelNumber)
	{
		// -1 means no cell is selected, e.g. after a swipe or a cancelled drag.
		if(levelNumber == -1)
		{
			return;
		}
		
		// The index comes from a cell's touch handler, so it lies within the level list.
		MenuLevelData menuLevelData = gData.getMenuLevelArrayList().get(levelNumber);
		
		// Moves the highlight from the last played level to the chosen one, if that one opens.
		if(levelNumber != lastPlayedLevelIndex && menuLevelData.isUnlocked())
		{
			entity.getChildByTag(lastPlayedLevelIndex).setVisible(false);
			entity.getChildByTag(levelNumber).setVisible(true);
		}
		
	    // A locked level keeps the last played level's highlight; the try count, loading and
	    // last-played record change only for unlocked levels.
	    if(menuLevelData.isUnlocked())
	    {
			// The try count rises by one for each unlocked level opened from this screen.
			int tryCount = Utility.getTryCount();
			tryCount += 1;
			Utility.setTryCount(tryCount);
			Utility.playSound(activity.level_Selection_Sound);
			
			// The chosen index travels to LoadingScene through the group data.
			gData.setLevelToLoad(levelNumber);
	        
	        final LoadingScene loadingScene = new LoadingScene(gData, LevelSelectionScene.this);
	        loadingScene.LoadResources(false);
			// The next visit to this screen opens on this level's page.
			Utility.setLastLevelPlayed(gData.getGroupId(),levelNumber);
	    }
	    
	    // Runs for each valid index, so the chosen cell's highlight ends hidden even just after
	    // being shown above.
	    entity.getChildByTag(levelNumber).setVisible(false);
		touchMovedX = 0.0f;	
	}

	@Override
	public void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY) 
	{
		// Fires for any click the detector recognises, including ones outside every cell, and
		// passes whatever levelSelected last held.
		loadLevel(levelSelected);
	}

	private void surfaceScrolled()
	{
        Utility.playSound(activity.table_scroll_sound);
        // Animates only X over 0.5 seconds, from the position at touch-down to the new page
        // position; Y stays 0.
        entity.registerEntityModifier(new MoveModifier(0.5f, sceneCurrentPosX, sceneFinalPosX, 0.0f, 0.0f));
	}
}
