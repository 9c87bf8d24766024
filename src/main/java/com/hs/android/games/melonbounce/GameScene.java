/*
 * Runs one playable level of a melon-firing physics game as an AndEngine scene over a Box2D world
 * with zero gravity. onLoadResources loads textures and fonts, builds five layer entities, creates
 * the physics world and its contact listener, then calls addGameLayerObjects. That method resets
 * the per-level counters, registers the physics step, a deferred-deletion pass and a one-second
 * countdown, and hands the level's XML file to CustomLevelLoader together with this scene; the
 * public add* methods place cannons, walls, levers, transporters, help text and the target
 * character. Scene touches aim and fire the player cannon, and each shot lowers the melon count
 * shown on screen. destroyGameLayerObjects tears a level down so that addGameLayerObjects can
 * build the next level or the same one again.
 */
package com.hs.android.games.melonbounce;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.os.Handler;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.hs.android.games.melonbounce.gamescene.CircleWall;
import com.hs.android.games.melonbounce.gamescene.CustomContactListener;
import com.hs.android.games.melonbounce.gamescene.CustomLevelLoader;
import com.hs.android.games.melonbounce.gamescene.FanWall;
import com.hs.android.games.melonbounce.gamescene.FoodDestination;
import com.hs.android.games.melonbounce.gamescene.Lever;
import com.hs.android.games.melonbounce.gamescene.LightNodeData;
import com.hs.android.games.melonbounce.gamescene.MovingWallMgr;
import com.hs.android.games.melonbounce.gamescene.PlayerCannon;
import com.hs.android.games.melonbounce.gamescene.RectangleWall;
import com.hs.android.games.melonbounce.gamescene.SystemCannon;
import com.hs.android.games.melonbounce.gamescene.Target;
import com.hs.android.games.melonbounce.gamescene.TargetLine;
import com.hs.android.games.melonbounce.gamescene.Transporter;
import com.hs.android.games.melonbounce.gamescene.TriangleWall;
import com.hs.android.games.melonbounce.gamescene.Wall;
import com.hs.android.games.melonbounce.gamescene.data.CircleWallData;
import com.hs.android.games.melonbounce.gamescene.data.FanWallData;
import com.hs.android.games.melonbounce.gamescene.data.GroupData;
import com.hs.android.games.melonbounce.gamescene.data.LevelData;
import com.hs.android.games.melonbounce.gamescene.data.LeverData;
import com.hs.android.games.melonbounce.gamescene.data.MenuLevelData;
import com.hs.android.games.melonbounce.gamescene.data.PlayerCannonData;
import com.hs.android.games.melonbounce.gamescene.data.RectangleWallData;
import com.hs.android.games.melonbounce.gamescene.data.RunningHelpData;
import com.hs.android.games.melonbounce.gamescene.data.SingleLineHelpData;
import com.hs.android.games.melonbounce.gamescene.data.SpriteData;
import com.hs.android.games.melonbounce.gamescene.data.SystemCannonData;
import com.hs.android.games.melonbounce.gamescene.data.TextData;
import com.hs.android.games.melonbounce.gamescene.data.TriangleWallData;
import com.hs.android.games.melonbounce.spritesheets.MelonBounce;
import com.hs.android.games.melonbounce.spritesheets.NegCannon;
import com.hs.android.games.melonbounce.spritesheets.PosCannon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.FadeInModifier;
import org.andengine.entity.modifier.FadeOutModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.particle.SpriteParticleSystem;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.ColorParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ColorParticleModifier;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.DrawType;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.debug.Debug;
import org.andengine.util.modifier.IModifier;

public class GameScene extends HSScene implements IOnSceneTouchListener {

	// ===========================================================
	// Constants
	// ===========================================================
	private static final int LAYER_BACKGROUND = 0;
	/**
	 * Tag values for the layer entities. Draw order comes from the order onLoadResources attaches
	 * them (background, game, character, arrow control, HUD), so the character layer draws above
	 * the game layer even though its tag is lower.
	 */
	private static final int CHARACTER_ENTITY = 1;
	private static final int LAYER_GAME = 2;
	private static final int LAYER_ARROWCONTROL = 3;
	private static final int LAYER_HUD = 4;
	/**
	 * Seconds left on the level clock, shared statically. addGameLayerObjects sets it to 400 and
	 * the timer takes one off per tick; once it drops below 0 the score text and score stop
	 * changing.
	 */
	public static int time;
	/**
	 * Reset to 0 on every shot fired from onSceneTouchEvent and in hideRunningHelpText.
	 */
	public static int mBounceCount;
	/**
	 * Set from the level's running help data in addRunningHelp.
	 */
	public static int MAXBOUNCE;
	/**
	 * Points at the most recently constructed scene. hideRunningHelpText, playFoodExplosion and
	 * addSystemParticle read through it rather than through this.
	 */
	public static GameScene gameScene;
	/**
	 * When true, addGameLayerObjects starts the light sound and pauseGame pauses it;
	 * showLevelCompletion and unloadScene set it back to false.
	 */
	public static boolean light_sound_require = false;

	// ===========================================================
	// Fields
	// ===========================================================
	public IEntity gameLayer;
	private IEntity backgroundLayer;
	private IEntity characterEntity;
	/**
	 * Holder entity created per level on arrowControlLayer; destroyGameLayerObjects detaches it,
	 * so it must exist before any teardown.
	 */
	IEntity ribbonEntity;
	private IEntity helpTextEntity;
	/**
	 * Loaded in onLoadResources and released in unloadScene through ResourceMgr.
	 */
	TexturePack lvlSelImagesTexPack;
	public IEntity arrowControlLayer;
	private IEntity hudLayer;
	private Sprite mTargetHint;
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Set by addCharector; destroyGameLayerObjects calls remove() on it, so every level is
	 * expected to place a character.
	 */
	public TargetCharacter targetCharacter;
	private FoodDestination mFooodDestination;
	private TargetLine mTargetLine;
	private PlayerCannon playerCannon;
	/**
	 * Each transporter is stored under the tags of both of its wells, so a lookup from either end
	 * finds the same Transporter.
	 */
	public HashMap<Integer, Transporter> transporters;
	public ArrayList<SystemCannon> systemCannons;
	private Text wastedMelonsText;
	private Text changeableText;
	/**
	 * Melons the player may fire in this attempt. Scene touches are ignored once melonWastedNow
	 * reaches this value.
	 */
	public int availableMelons;
	public int melonWastedEarlier;
	/**
	 * Shots fired in the current attempt; reset to 0 each time a level is built.
	 */
	public int melonWastedNow;
	/**
	 * Lever managers keyed by lever tag, filled by addLeverWallWithData and emptied in
	 * destroyGameLayerObjects.
	 */
	public HashMap<Integer, MovingWallMgr> leverWalls;
	/**
	 * While true, scene touches and the pause button do nothing. addGameLayerObjects sets it back
	 * to false.
	 */
	public boolean targetAchieved;
	private Text runningHelpText;
	private int score;
	/**
	 * Rebuilt for each level in addGameLayerObjects; the touch handler uses it to show and clear
	 * the aim line.
	 */
	AimLine aimLine;
	/**
	 * Regions made from the group's background, bottom and border images, each at 0,0 of its own
	 * camera-sized atlas.
	 */
	ITextureRegion bgTexReg, bottomTexReg, targetLineTexReg;
	public BitmapFont helpTexFont;
	public BitmapFont hudLayerFont;
	public BitmapFont loadingFont;
	public GameActivity activity;
	/**
	 * Every wall of the current level, including lever-driven walls, so that
	 * destroyGameLayerObjects can flag their bodies for deletion.
	 */
	public List<Wall> wallList;
	/**
	 * Holds the group's images, colours, menu level list and the index of the level to load, which
	 * showNextLevel advances.
	 */
	public GroupData gData;
	/**
	 * Built on the first food explosion of a level and reused afterwards; addGameLayerObjects
	 * clears both fields.
	 */
	public PointParticleEmitter foodParticleEmitter;
	public SpriteParticleSystem foodParticleSystem;
	/**
	 * Both maps are keyed by a system tank body's UserData tag and are created with systemCannons
	 * in addSystemTank.
	 */
	private HashMap<Integer, PointParticleEmitter> systemCannonBallParticleEmitters;
	private HashMap<Integer, SpriteParticleSystem> systemCannonBallParticleSystems;
	LevelData levelData;
	/**
	 * Guards showLevelCompletion so it runs once per attempt.
	 */
	boolean levelCompleted;
	/**
	 * The scene shown before this one; onLoadScene unloads it and clears the reference.
	 */
	HSScene previousScene;
	MenuLevelData menuLevelData;
	/**
	 * Colour components at indices 0, 1 and 2 from Utility.getRGB, used for HUD text and help text
	 * respectively.
	 */
	float[] gHUDcolor;
	float[] gHelpTextColor;
    PauseScene pauseScene;
	/**
	 * Shared atlas for light node and cloud images. lightNodeTexAtlasY is the next free row:
	 * images are stacked downward from x 0, and destroyGameLayerObjects resets the row to 0 so the
	 * next level reuses the same space.
	 */
	private BitmapTextureAtlas lightNodeTexAtlas;
	private ITextureRegion lightNodeTextureRegion;
	private int lightNodeTexAtlasY;
	/**
	 * Atlases owned by this scene, released together in unloadScene.
	 */
	public ArrayList<BitmapTextureAtlas> textureAtlasList;
	/**
	 * Created by addText(String) with room for 50 characters; addGameLayerObjects overwrites it
	 * with setText after the level has loaded.
	 */
	private Text levelNumber;

	public IEntity getGameLayer() {
		return gameLayer;
	}

	public void setGameLayer(IEntity gameLayer) {
		this.gameLayer = gameLayer;
	}

	public IEntity getBackgroundLayer() {
		return backgroundLayer;
	}

	public void setBackgroundLayer(IEntity backgroundLayer) {
		this.backgroundLayer = backgroundLayer;
	}

	public IEntity getArrowControlLayer() {
		return arrowControlLayer;
	}

	public void setArrowControlLayer(IEntity arrowControlLayer) {
		this.arrowControlLayer = arrowControlLayer;
	}

	public IEntity getHudLayer() {
		return hudLayer;
	}

	public void setHudLayer(IEntity hudLayer) {
		this.hudLayer = hudLayer;
	}

	public void setCharacterEntity(IEntity charEntity) {
		characterEntity = charEntity;
	}
	
	/**
	 * Leaves every field at its default; the level setup code relies on the two-argument
	 * constructor having set activity, gData, levelData and the lists.
	 */
	public GameScene(){
		
	}
	
	// ===========================================================
	// Constructors
	// ===========================================================
	/*
	 * Create GameScene when user select a level to play.
	 */
	public GameScene(GroupData groupData, HSScene pScene) {
		// Only stores references and creates the empty collections; textures, fonts, layers and
		// the physics world come later, in onLoadResources.
		textureAtlasList = new ArrayList<BitmapTextureAtlas>();
		activity = GameActivity.activity;
		previousScene = pScene;
		wallList = new ArrayList<Wall>();
		gData = groupData;
		gameScene = this;

		// Carries just the group id here; addGameLayerObjects sets the level id for each level it
		// builds.
		levelData = new LevelData();
		levelData.setGroupId(gData.getGroupId());

		// With binding on, a touch area that got ACTION_DOWN keeps receiving move events even
		// after the finger leaves it, which keeps the cannon drag area working during a drag.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public void onLoadResources() {
		// Picks asset paths by device size, loads atlases and fonts, builds the layers and the
		// physics world, then builds the first level and shows the scene. The order matters:
		// addBackgroundLayerObjects and addGameLayerObjects read the regions, fonts, colours and
		// layers made earlier in this method.
		String straight = null, curved = null;
		String imagePath = null;
		String xmlType = null;

		if (GameActivity.isLargedevice) {

			straight = "font/large/NathansNotations_Red~iPad.fnt";
			curved = "font/large/NathansNotations_yellow~iPad.fnt";
			imagePath = "gfx/large/";
			xmlType = "~iPad.xml";
		} else {

			straight = "font/normal/NathansNotations_Red.fnt";
			curved = "font/normal/NathansNotations_yellow.fnt";
			imagePath = "gfx/normal/";
			xmlType = ".xml";
		}

		// A parse failure is only logged; lvlSelImagesTexPack then stays null and loadTexture is
		// skipped.
		try {

			lvlSelImagesTexPack = new TexturePackLoader(activity
					.getTextureManager(), imagePath).loadFromAsset(activity
					.getAssets(), "LevelSelection" + xmlType);
			lvlSelImagesTexPack.loadTexture();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}

		// Each of these atlases is the size of the camera. The first three each hold one region at
		// 0,0; lightNodeTexAtlas is filled later by addLightNode and addCloud.
		BitmapTextureAtlas bgTexAtlas = new BitmapTextureAtlas(GameActivity.activity
				.getEngine().getTextureManager(), Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas btmTexAtlas = new BitmapTextureAtlas(GameActivity.activity
				.getEngine().getTextureManager(), Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlas targetTexAtlas = new BitmapTextureAtlas(GameActivity.activity
				.getEngine().getTextureManager(), Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		lightNodeTexAtlas = new BitmapTextureAtlas(GameActivity.activity.getEngine()
				.getTextureManager(), Constants.CAMERA_WIDTH,
				Constants.CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		Utility.loadBitmapTextureAtlases(bgTexAtlas, btmTexAtlas,
				targetTexAtlas, lightNodeTexAtlas);

		// Kept in textureAtlasList so unloadScene can release all four at once.
		Utility.addAtlasesToList(textureAtlasList, bgTexAtlas, btmTexAtlas,
				targetTexAtlas, lightNodeTexAtlas);

		bgTexReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bgTexAtlas, activity.getBaseContext(), gData
				.getBgImage(), 0, 0);
		bottomTexReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				btmTexAtlas, activity.getBaseContext(), gData
				.getBottomImage(), 0, 0);
		targetLineTexReg = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(targetTexAtlas, activity.getBaseContext(), gData
						.getBorderImage(), 0, 0);

		// helpTexFont and loadingFont are both built from the straight font file, hudLayerFont
		// from the curved one.
		helpTexFont = new BitmapFont(activity.getTextureManager(), activity
				.getAssets(), straight);
		hudLayerFont = new BitmapFont(activity.getTextureManager(), activity
				.getAssets(), curved);
		loadingFont = new BitmapFont(activity.getTextureManager(), activity
				.getAssets(), straight);

		Utility.loadBitmapFonts(helpTexFont, hudLayerFont, loadingFont);

		// Converts the group's colour codes into RGB arrays used by every HUD and help Text this
		// scene creates.
		gHUDcolor = Utility.getRGB(gData.getRgbCode());
		gHelpTextColor = Utility.getRGB(gData.getHelpTextRgbCode());

		// Layers are attached in draw order, back to front; their children are replaced per level
		// while the layers themselves last for the whole scene.
		Entity backgrounEntity = new Entity();
		backgrounEntity.setTag(LAYER_BACKGROUND);
		this.attachChild(backgrounEntity);
		this.setBackgroundLayer(backgrounEntity);

		Entity gameLayerEntity = new Entity();
		gameLayerEntity.setTag(LAYER_GAME);
		this.attachChild(gameLayerEntity);
		this.setGameLayer(gameLayerEntity);

		Entity characterEntity = new Entity();
		characterEntity.setTag(CHARACTER_ENTITY);
		this.attachChild(characterEntity);
		this.setCharacterEntity(characterEntity);

		Entity arrowControlLayerEntity = new Entity();
		arrowControlLayerEntity.setTag(LAYER_ARROWCONTROL);
		this.attachChild(arrowControlLayerEntity);
		this.setArrowControlLayer(arrowControlLayerEntity);

		Entity hudLayerEntity = new Entity();
		hudLayerEntity.setTag(LAYER_HUD);
		this.attachChild(hudLayerEntity);
		this.setHudLayer(hudLayerEntity);

		// No gravity in the game world
		setPhysicsWorld(new PhysicsWorld(new Vector2(0.0f, 0.0f), true));

		// Creates the background sprite, the border sprite and helpTextEntity, which addText and
		// addSingleLineHelpText need during level loading.
		addBackgroundLayerObjects();
		setOnSceneTouchListenerBindingOnActionDownEnabled(true);
		// Set before addGameLayerObjects so that contacts between the first level's bodies already
		// reach CustomContactListener.
		getPhysicsWorld().setContactListener(
				new CustomContactListener(activity, this));
		addGameLayerObjects();
		// Shows the scene only after the first level has been built.
		this.onLoadScene();

	}

	@Override
	public void onLoadScene() {
		// Makes this the engine's active scene and routes scene touches to onSceneTouchEvent.
		activity.getEngine().setScene(this);
		setOnSceneTouchListener(this);

		// Records the scene indices that GameActivity uses for back navigation.
		GameActivity.backSceneIndex = Constants.LevelIndex.kLevelSelectionScene;
		GameActivity.currentSceneIndex = Constants.LevelIndex.kGameScene;
		GameActivity.backEnabled = true;

		// The previous scene is unloaded once and the reference dropped, so later calls do not
		// unload it again.
		if (previousScene != null) {
			previousScene.unloadScene();
			previousScene = null;
		}
	}

	/**
	 * Tears down the current level and builds the one after it. A next level must exist:
	 * addGameLayerObjects indexes the menu level list with the incremented value.
	 */
	public void showNextLevel() {

	    destroyGameLayerObjects();
	    this.characterEntity.detachChildren();
		int nextlevelToLoad = (gData.getLevelToLoad());
		nextlevelToLoad++;
		gData.setLevelToLoad(nextlevelToLoad);
		addGameLayerObjects();

		// Swaps from the menu music to the game music.
		Utility.pauseMusic(activity.backgroungMusic);
		Utility.playMusic(activity.gameSceneBgMusic);

	}

	/**
	 * Runs each frame from the update handler registered in addGameLayerObjects and destroys
	 * bodies whose UserData is marked ready for deletion, such as the walls flagged by
	 * destroyGameLayerObjects. Bodies with no UserData are left alone.
	 */
	private void removeObjectSetForDestruction() {
		if (mPhysicsWorld != null) {
			Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
			while (allMyBodies.hasNext()) {
				Body body = allMyBodies.next();
				UserData userData = (UserData) body.getUserData();
				if (userData != null && userData.isReadyForDeletion()) {
					Shape sprite = (Shape) userData.getSprite();
					PhysicsConnector pc = mPhysicsWorld
							.getPhysicsConnectorManager()
							.findPhysicsConnectorByShape(sprite);
					// With a connector, the connector is unregistered and the sprite detached
					// first, so the sprite stops following a body about to be destroyed; without
					// one the body is only deactivated before destruction.
					if (pc != null) {
						mPhysicsWorld.unregisterPhysicsConnector(pc);
						pc.getBody().setActive(false);
						sprite.detachSelf();
					} else {
						body.setActive(false);
					}
					mPhysicsWorld.destroyBody(body);
					System.gc();
				}
			}
		}
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * The start point is the cannon body's world centre converted from metres to pixels, shifted
	 * left by half the aim-line image width, at the cannon sprite's vertical centre; the end is
	 * the target sprite's centre. Example: a body centre at x = 2 m and a 64 px wide image give a
	 * start x of 2 × 32 − 32 = 32.
	 */
	public void drawAimline() {

		Sprite mCannon = getPlayerCannon().getCannonSprite();
		Sprite targetSprite = getPlayerCannon().getTargetSprite();

		// Body position is in meters; 32 pixels per meter
		Vector2 cannonGunPos = new Vector2((getPlayerCannon().getCannonBody()
				.getWorldCenter().x * PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT)
				- Utility.getTextureRegion(MelonBounce.AIMLINE_ID, GameActivity.activity.gameTexture)
						.getWidth()
				* 0.5f, mCannon.getY() + mCannon.getHeight() / 2.0f);
		Vector2 targetPos = new Vector2(targetSprite.getX()
				+ targetSprite.getWidth() / 2, targetSprite.getY()
				+ targetSprite.getHeight() / 2);

		Vector2 startPos = cannonGunPos;
		Vector2 endPos = targetPos;

		// Vector2.sub changes endPos in place and returns it; endPos is the same object as
		// targetPos, so after this line all three names hold the offset from start to target.
		Vector2 delta = endPos.sub(startPos);

		// showLine takes the start point and the offset, not the end point.
		aimLine.showLine(startPos, delta);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene,
			final TouchEvent pSceneTouchEvent) {

		// Returns false, leaving the event unhandled, when the target has been achieved, when
		// there is no physics world or when no melons remain; otherwise every action is consumed.
		boolean retVal = false;

		if (!targetAchieved) {
			if (getPhysicsWorld() != null
					&& availableMelons - melonWastedNow != 0) {
				switch (pSceneTouchEvent.getAction()) {
				case TouchEvent.ACTION_DOWN:

					// Touches with x no greater than the cannon sprite's width belong to the
					// cannon's drag area and do not move the target. Power is recalculated only
					// while no cannon ball exists.
					if (pSceneTouchEvent.getX() > getPlayerCannon()
							.getCannonSprite().getWidth()) {
						getPlayerCannon().setTarget(pSceneTouchEvent);
						if (getPlayerCannon().getCannonBallObject() == null) {
							getPlayerCannon().calculatePower();
						}
						drawAimline();
					}
					retVal = true;
					break;
				case TouchEvent.ACTION_MOVE:

					// Same rule as ACTION_DOWN: only x values beyond the cannon sprite's width
					// move the target.
					if (!(pSceneTouchEvent.getX() <= getPlayerCannon()
							.getCannonSprite().getWidth())) {

						if (pSceneTouchEvent.getX() > getPlayerCannon()
								.getCannonSprite().getWidth()) {
							getPlayerCannon().setTarget(pSceneTouchEvent);
							if (getPlayerCannon().getCannonBallObject() == null) {
								getPlayerCannon().calculatePower();
							}
							drawAimline();
						}

					}

					retVal = true;
					break;
				case TouchEvent.ACTION_UP:

					// The aim line is cleared at once, but firing runs on the update thread, where
					// the physics world is stepped. If the cannon is not ready for another shot,
					// lifting the finger destroys the ball in flight, hides the running help and
					// plays the vanish sound, and no melon is counted.
					aimLine.resetLine();
					activity.getEngine().runOnUpdateThread(new Runnable() {
						public void run() {
							if (pSceneTouchEvent.getX() > getPlayerCannon()
									.getCannonSprite().getWidth()) {
								if (getPlayerCannon().readyForNextFire
										&& getPlayerCannon() != null) {
									getPlayerCannon()
											.fire(
													Utility
															.getTextureRegion(
																	MelonBounce.FOOD_ID,
																	activity.gameTexture),
													gameLayer);
									// Every shot counts as a wasted melon; with 5 available and 2
									// fired the HUD shows MELONS: 3.
									melonWastedNow++;
									showMelonsWasted(melonWastedNow);
									// Each new shot starts its bounce count from zero.
									mBounceCount = 0;
								} else {
									hideRunningHelpText();
									getPlayerCannon().destroyCannonBall();
									Utility.playSound(activity.ball_vanish_sound);
								}
							}
						}
					});

					retVal = true;
					break;
				default:
					retVal = true;
					break;
				}
			}
		}

		return retVal;
	}

	/**
	 * Builds a new Text each call and detaches the previous one. It is placed just above the
	 * bottom edge, at a y of screen height minus 1.07 text heights, and shows availableMelons
	 * minus the given count.
	 */
	protected void showMelonsWasted(int melonsWasted) {

		if (wastedMelonsText != null)
			wastedMelonsText.detachSelf();
		int remaining = availableMelons - melonsWasted;

		wastedMelonsText = new Text(0, 0, hudLayerFont, "MELONS: " + remaining,
				activity.getVertexBufferObjectManager());
		wastedMelonsText.setColor(gHUDcolor[0], gHUDcolor[1], gHUDcolor[2]);
		wastedMelonsText.setPosition(Constants.CAMERA_HEIGHT * 0.36f,
				Constants.CAMERA_HEIGHT - wastedMelonsText.getHeight() * 1.07f);
		arrowControlLayer.attachChild(wastedMelonsText);
	}

	/**
	 * Waits 1.5 s using a throwaway entity's DelayModifier, then detaches that entity, posts the
	 * alert to the UI thread and rebuilds the current level; the level index in gData is left
	 * unchanged, so the same level loads again.
	 */
	public void melonsFinished() {

		final IEntity entity = new Entity();
		arrowControlLayer.attachChild(entity);

		final IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {
			public void onModifierStarted(
					IModifier<IEntity> pModifier, IEntity pItem) {

			}

			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
				entity.detachSelf();

				activity.runOnUiThread(new Runnable() {
					public void run() {
						showAlertDialog();
					}
				});

				destroyGameLayerObjects();
				addGameLayerObjects();

			}
		};

		entity.registerEntityModifier(new DelayModifier(1.5f, listener));

	}

	/**
	 * Must run on the UI thread, which is why melonsFinished posts it there; the OK button only
	 * closes the dialog.
	 */
	public void showAlertDialog() {
		new AlertDialog.Builder(activity)
				.setTitle("No more Melons left")
				.setMessage("Play previous levels to gain Melons")
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).show();
	}

	/**
	 * Also resets mBounceCount. Levels without running help leave the text null, and that case is
	 * skipped.
	 */
	public void hideRunningHelpText() {
		mBounceCount = 0;
		Text textEntity = gameScene.getRunningHelpText();
		if (textEntity != null) {
			if (textEntity.isVisible()) {
				textEntity.setVisible(false);
			}
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void addHudLayerObjects() {

		// Every item here goes on arrowControlLayer, which destroyGameLayerObjects clears, so they
		// are rebuilt for each level.
		Sprite bottomSprite = new Sprite(0, Constants.CAMERA_HEIGHT
				- bottomTexReg.getHeight(), bottomTexReg, activity
				.getVertexBufferObjectManager());
		arrowControlLayer.attachChild(bottomSprite);

		// Starts at 400, the same value addGameLayerObjects gives time.
		addChangeableText("TIME SCORE: 400");
		addText("Level: " + (gData.getLevelToLoad() + 1));
	}

	/**
	 * Builds the level at gData's current index. On a rebuild, destroyGameLayerObjects must run
	 * first so that the previous level's bodies, children and handlers are gone; the level index
	 * must lie within the menu level list.
	 */
	public void addGameLayerObjects() {

		characterEntity.detachChildren();

		menuLevelData = gData.getMenuLevelArrayList()
				.get(gData.getLevelToLoad());

		levelData.setLevelId(gData.getLevelToLoad());

		// Melons already wasted on this level are given back. Example: 10 remaining overall and 3
		// wasted here earlier give 13 to spend.
		availableMelons = 0;
		availableMelons = Utility.getRemainingMelons()
				+ Utility.getMelonsWastedForLevel(levelData);

		addHudLayerObjects();
		// Called with 0 so the HUD shows the full count before any shot is fired.
		showMelonsWasted(0);

		melonWastedNow = 0;

		// Cleared so that the first explosion and the first system tank of this level build fresh
		// particle systems; on a rebuild, the old ones went with the game layer's children.
		foodParticleSystem = null;
		foodParticleEmitter = null;

		systemCannonBallParticleSystems = null;
		systemCannonBallParticleEmitters = null;

		// Must be created before any teardown, since destroyGameLayerObjects detaches it
		// unconditionally.
		ribbonEntity = new Entity();
		arrowControlLayer.attachChild(ribbonEntity);

		addPauseText(Constants.CAMERA_WIDTH * 0.87f, Constants.CAMERA_HEIGHT
				* 0.9f, 17, "PAUSE");

		levelCompleted = false;
		targetAchieved = false;
		// Restarts the static counter on RectangleWall before this level's walls are created.
		RectangleWall.wallcount = 1;

		// Steps the physics world every frame. destroyGameLayerObjects clears all update handlers,
		// so this and the two handlers below are registered again for each level.
		this.registerUpdateHandler(getPhysicsWorld());

		// Exceptions from the deletion pass are printed and swallowed, so one failure does not
		// stop the handler from running on later frames.
		this.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(final float pSecondsElapsed) {
				try {
					removeObjectSetForDestruction();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			public void reset() {
			}
		});

		// Fires every second and repeats. The clock music plays when time is a positive multiple
		// of 100 (300, 200, 100), and the target hint shows on even seconds and hides on odd ones.
		// The first tick after load turns 400 into 399.
		TimerHandler timerHandler = new TimerHandler(1f, true,
				new ITimerCallback() {

					public void onTimePassed(TimerHandler pTimerHandler) {
						time -= pTimerHandler.getTimerSeconds();

						if (time >= 0) {
							if (time % 100 == 0 && time > 0) {
								Utility
										.playMusic(activity.clock_music);
							}

							addChangeableText("TIME SCORE: " + Integer.toString(time));
							// The score recorded by showLevelCompletion is the last value written
							// here.
							score = time;
						}

						if (mTargetHint != null) {
							if (time % 2 == 0) {
								mTargetHint.setVisible(true);
							} else {
								mTargetHint.setVisible(false);
							}
						}
					}

				});

		this.registerUpdateHandler(timerHandler);

		// Removes any child scene, such as an open pause scene.
		this.clearChildScene();
		// Set after the timer is registered; the first tick comes a second later, so nothing reads
		// the old value in between.
		time = 400;

		// The loader is given this scene and the level's XML file; levelNumber already exists
		// because addHudLayerObjects ran above.
		new CustomLevelLoader(this, menuLevelData.getLevelXmlFile());
		levelNumber.setText("LEVEL: " + (gData.getLevelToLoad() + 1));

		aimLine = new AimLine();

		Utility.pauseMusic(activity.backgroungMusic);
		Utility.playMusic(activity.gameSceneBgMusic);

		// The light sound is only started when the flag is set; islight_sound_playing lets
		// pauseGame and unloadScene know it needs pausing.
		if (light_sound_require) {
			activity.light_sound.play();
			activity.islight_sound_playing = true;
		}
		Utility.pauseMusic(activity.backgroungMusic);
		Utility.playMusic(activity.gameSceneBgMusic);

		// Saves the group and level index as the last level played.
		Utility.setLastLevelPlayed(gData.getGroupId(), gData
				.getLevelToLoad());

	}

	/**
	 * Looks up imageName plus ".png" in the game texture pack, so "wall1" fetches "wall1.png";
	 * returns null when imageName is null.
	 */
	public TextureRegion getTexturesForWall(
			TiledTextureRegion wallImageTexture,
			TextureRegion wallImageTextureRegion, String imageName, PointF point) {

		TextureRegion textureRegion = null;

		if (imageName != null) {
			textureRegion = Utility.getTextureRegion(
					(imageName + ".png"), activity.gameTexture);
		}

		return textureRegion;
	}

	// =======================================================
	// ================= SYSTEM TANK ==========================
	// ========================================

	private SystemCannonData getTextureForSystemTank(
			SystemCannonData systemCannonData) {

		// Fills the tank data in place with its cannon and ball textures, target texture, layer
		// and pack, and returns the same object. tankType is compared with POSITIVE and NEGATIVE
		// ignoring case; any other value leaves both cannon regions and the pack null. tankType
		// must not be null.
		TextureRegion cannonTextureRegion = null;
		TextureRegion cannonBallTextureRegion = null;
		TexturePack cannonTexPack = null;
		int cannonName = 0;

		if (systemCannonData.tankType.equalsIgnoreCase("POSITIVE")) {

			cannonTexPack = activity.posCannonTexturePack;

			cannonTextureRegion = Utility.getTextureRegion(PosCannon.POSTANK_00_ID, cannonTexPack);
			cannonBallTextureRegion = Utility.getTextureRegion(
					MelonBounce.POS_CANNON_BALL_ID, activity.gameTexture);
			cannonName = 0;
		} else if (systemCannonData.tankType.equalsIgnoreCase("NEGATIVE")) {

			cannonTexPack = activity.negCannonTexturePack;

			cannonTextureRegion = Utility.getTextureRegion(NegCannon.NEGTANK_00_ID, cannonTexPack);
			cannonBallTextureRegion = Utility.getTextureRegion(
					MelonBounce.NEG_CANNON_BALL_ID, activity.gameTexture);
			cannonName = 0;
		}

		systemCannonData.cannonTextureRegion = cannonTextureRegion;
		systemCannonData.cannonBallTextureRegion = cannonBallTextureRegion;
		systemCannonData.targetTextureRegion = Utility.getTextureRegion(MelonBounce.TARGET_ID,
				activity.gameTexture);
		systemCannonData.layerToAddEntity = this.gameLayer;
		systemCannonData.cannonTexPack = cannonTexPack;
		systemCannonData.cannonImageName = cannonName;

		return systemCannonData;
	}

	public void addPlayerWithInitialTarget(PlayerCannonData pPlayerCannonData) {

		// The cannon texture and fire smoke id are written into the level data before PlayerCannon
		// is built from it.
		pPlayerCannonData.cannonTextureRegion = Utility.getTextureRegion(MelonBounce.CANNON_ID,
				activity.gameTexture);
		pPlayerCannonData.fireSmokeName = MelonBounce.FIRE_EFFECT_0_ID;

		setPlayerCannon(new PlayerCannon(pPlayerCannonData));

		Shape cannonShape = getPlayerCannon().getCannonSprite();
		// Attached base, barrel, front, so the barrel draws between the two base images.
		arrowControlLayer.attachChild(getPlayerCannon().baseImage);
		arrowControlLayer.attachChild(cannonShape);
		arrowControlLayer.attachChild(getPlayerCannon().baseFrontImage);

		// The drag area is a child of the cannon sprite, so it moves with the cannon, and only
		// ACTION_MOVE drags it; touch binding set in the constructor keeps the drag going if the
		// finger slides off.
		Sprite cannonTouch = new Sprite(0, 0, Utility.getTextureRegion(
				MelonBounce.BUTTON_BG_SMALL_ID, activity.gameTexture), activity
				.getVertexBufferObjectManager()) {

			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
				    
					getPlayerCannon().moveCannonBody(pSceneTouchEvent);

				}

				return true;

			};

		};

		registerTouchArea(cannonTouch);
		cannonShape.attachChild(cannonTouch);

		// On large devices the drag area sits 72 px above the cannon sprite's origin.
		if (GameActivity.isLargedevice) {
			cannonTouch.setY(-72f);
		}

		if (getPlayerCannon() != null) {
			// The initial target comes from the level data's targetX and targetY.
			PointF targetPoint = new PointF();
			targetPoint.x = pPlayerCannonData.targetX;
			targetPoint.y = pPlayerCannonData.targetY;
			getPlayerCannon().setTargetObject(
					new Target(targetPoint, Utility.getTextureRegion(MelonBounce.TARGET_ID,
							activity.gameTexture)));
		}

		// The target sprite goes on arrowControlLayer, which destroyGameLayerObjects empties.
		arrowControlLayer.attachChild(getPlayerCannon().getTargetSprite());

	}

	/**
	 * The first tank of a level creates the tank list and both particle maps together. Each tank's
	 * particle system is stored under its body's UserData tag, which systemBallExplosion later
	 * uses to find it.
	 */
	public void addSystemTank(SystemCannonData systemTankData) {

		SystemCannonData systemCannonData = getTextureForSystemTank(systemTankData);

		if (systemCannons == null) {
			systemCannons = new ArrayList<SystemCannon>();
			systemCannonBallParticleSystems = new HashMap<Integer, SpriteParticleSystem>();
			systemCannonBallParticleEmitters = new HashMap<Integer, PointParticleEmitter>();
		}

		SystemCannon currentSystemCannon = new SystemCannon(systemCannonData);

		Shape systemShape = currentSystemCannon.getCannonSprite();
		this.gameLayer.attachChild(systemShape);

		systemCannons.add(currentSystemCannon);

		UserData userData = (UserData) currentSystemCannon.getCannonBody()
				.getUserData();

		addSystemParticle(userData.getTag(), systemCannonData.tankType);

	}

	/**
	 * Each wall adder keeps the wall in wallList so that destroyGameLayerObjects can flag its body
	 * for deletion, and shows its shape on the game layer.
	 */
	public void addFanWall(FanWallData fanWallData) {

		FanWall fanWall = new FanWall(fanWallData);
		IAreaShape shape = fanWall.getShape();
		wallList.add(fanWall);
		gameLayer.attachChild(shape);

	}

	public void addCircleWall(CircleWallData circleData) {

		CircleWall circleWall = new CircleWall(circleData);
		IAreaShape shape = circleWall.getShape();
		wallList.add(circleWall);
		gameLayer.attachChild(shape);
	}

	public void addTriangleWall(TriangleWallData triangleData) {

		TriangleWall traingleWall = new TriangleWall(triangleData);
		IAreaShape shape = traingleWall.getShape();
		wallList.add(traingleWall);
		gameLayer.attachChild(shape);
	}

	/**
	 * Both wells are registered under their own tags, so the map holds two entries per
	 * transporter.
	 */
	public void addTransporter(PointF wellOne, PointF wellTwo) {

		if (transporters == null) {
			transporters = new HashMap<Integer, Transporter>();
		}
		Transporter transporter = new Transporter(wellOne, wellTwo);

		transporters.put(transporter.wellOne.getTag(), transporter);
		transporters.put(transporter.wellTwo.getTag(), transporter);

	}

	public void addRectangleWall(RectangleWallData wallData) {

		RectangleWall rectangleWall = new RectangleWall(wallData);
		IAreaShape shape = rectangleWall.getShape();
		wallList.add(rectangleWall);
		gameLayer.attachChild(shape);

	}

	/**
	 * Turns the given centre into the sprite's top-left corner by subtracting half the hint image
	 * size, changing the passed data in place. Example: a 40 × 40 hint at centre (300, 200) is
	 * placed at (280, 180). The timer in addGameLayerObjects makes it blink.
	 */
	public void addTargetHint(SpriteData pSpriteData) {

		pSpriteData.x -= Utility.getTextureRegion(MelonBounce.TARGET_HINT_ID, activity.gameTexture)
				.getWidth() / 2;
		pSpriteData.y -= Utility.getTextureRegion(MelonBounce.TARGET_HINT_ID, activity.gameTexture)
				.getHeight() / 2;

		mTargetHint = new Sprite(pSpriteData.x, pSpriteData.y, Utility
				.getTextureRegion(MelonBounce.TARGET_HINT_ID, activity.gameTexture), activity
				.getVertexBufferObjectManager());

		gameLayer.attachChild(mTargetHint);
	}

	public void addText(TextData pTextData) {

		// Wraps by words at the given width, then centres the wrapped block on x, y. Help text
		// goes on helpTextEntity in the background layer, which destroyGameLayerObjects empties.
		Text text = new Text(0, 0, helpTexFont, pTextData.content,
				new TextOptions(HorizontalAlign.LEFT), activity
				.getVertexBufferObjectManager(), DrawType.STATIC);
		text.setAutoWrapWidth(pTextData.width);
		text.setAutoWrap(AutoWrap.WORDS);
		text.setPosition(pTextData.x - text.getWidth() / 2, pTextData.y - text.getHeight() / 2);
		text.setColor(gHelpTextColor[0],gHelpTextColor[1],gHelpTextColor[2]);
		this.helpTextEntity.attachChild(text);
	}

	public void addSingleLineHelpText(SingleLineHelpData pSingleLineHelpData) {

		// Unlike addText there is no wrapping; the single line is centred on x, y.
		Text text = new Text(0, 0, helpTexFont, pSingleLineHelpData.content,
				new TextOptions(HorizontalAlign.CENTER), activity
						.getVertexBufferObjectManager());

		text.setPosition(pSingleLineHelpData.x - text.getWidth() * 0.5f,
				pSingleLineHelpData.y - text.getHeight() * 0.5f);
		text.setColor(gHelpTextColor[0], gHelpTextColor[1], gHelpTextColor[2]);

		this.helpTextEntity.attachChild(text);

	}

	public void addCharector(PointF characterPosition) {

		// Places the character 13 px below the given point; on large devices yPosition is then set
		// to 51 px below it instead.
		targetCharacter = new TargetCharacter(activity, this,
				this.characterEntity, characterPosition.x,
				characterPosition.y + 13, 16, true, 0.7f);

		if (GameActivity.isLargedevice) {
			targetCharacter.yPosition = characterPosition.y + 51;
		}

		targetCharacter.playAllContinuoussAnim(100,
				targetCharacter.staticCharAnimSprite, false);

	}

	public void addTargetLine(PointF point) {

		// The border line gets its own body in the physics world; its sprite goes on the game
		// layer.
		mTargetLine = new TargetLine(point, targetLineTexReg,
				getPhysicsWorld());
		gameLayer.attachChild(mTargetLine.getSprite());
	}

	public void addFoodDestination(PointF point1, PointF point2) {

		// The destination gets its own body in the physics world and its shape goes on
		// arrowControlLayer.
		mFooodDestination = new FoodDestination(point1, point2,
				getPhysicsWorld());
		arrowControlLayer.attachChild(mFooodDestination.getShape());
	}

	public void addRunningHelp(RunningHelpData pRunningHelpData) {

		// Builds help text that blinks forever (0.25 s fade out, 0.25 s fade in) and starts
		// hidden; hideRunningHelpText hides it again.
		this.setRunningHelpText(new Text(pRunningHelpData.x,
				pRunningHelpData.y, helpTexFont, pRunningHelpData.content,
				new TextOptions(HorizontalAlign.CENTER), activity
						.getVertexBufferObjectManager(), DrawType.DYNAMIC));

		LoopEntityModifier blinkModifier = new LoopEntityModifier(
				new SequenceEntityModifier(new FadeOutModifier(0.25f),
						new FadeInModifier(0.25f)));
		this.getRunningHelpText().registerEntityModifier(blinkModifier);
		this.getRunningHelpText().setVisible(false);

		arrowControlLayer.attachChild(getRunningHelpText());

		// The level's bounce count is stored in the shared static MAXBOUNCE.
		MAXBOUNCE = pRunningHelpData.bouncecount;

	}

	private void addBackgroundLayerObjects() {

		// Called once from onLoadResources: the background and border sprites last for the whole
		// scene, while helpTextEntity is emptied per level.
		Sprite emptyBgSprite = new Sprite(0, 0, bgTexReg, activity
				.getVertexBufferObjectManager());
		backgroundLayer.attachChild(emptyBgSprite);
		
		Sprite targetLineSprite = new Sprite(0, 0, targetLineTexReg, activity.getVertexBufferObjectManager());
		
		// Right-aligns the border: x is the camera width minus the sprite width.
		targetLineSprite.setPosition(
				Constants.CAMERA_WIDTH - targetLineSprite.getWidth(), 0);
		backgroundLayer.attachChild(targetLineSprite);

		helpTextEntity = new Entity();
		backgroundLayer.attachChild(helpTextEntity);

	}

	/**
	 * Each image goes below the previous one on the shared atlas. The field keeps only the last
	 * region.
	 */
	public void addLightNode(LightNodeData lightNodeData) {

		// Stacked image heights must fit within the atlas height, CAMERA_HEIGHT. Example: two 64
		// px tall images land at rows 0 and 64 and leave the cursor at 128.
		lightNodeTextureRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(lightNodeTexAtlas, activity.getBaseContext(),
						(lightNodeData.lightNodeImageName + ".png"), 0, lightNodeTexAtlasY);
		lightNodeTexAtlasY += lightNodeTextureRegion.getHeight();

		// The level gives centres; subtracting half the region size turns them into top-left
		// corners. Each sprite then spins a full turn every 3 s, forever.
		lightNodeData.x -= lightNodeTextureRegion.getWidth() / 2.0f;
		lightNodeData.y -= lightNodeTextureRegion.getHeight() / 2.0f;

		Sprite lightNodeSprite = new Sprite(lightNodeData.x, lightNodeData.y,
				lightNodeTextureRegion, activity.getVertexBufferObjectManager());

		lightNodeSprite.registerEntityModifier(new LoopEntityModifier(
				new RotationModifier(3, 0, 360)));
		arrowControlLayer.attachChild(lightNodeSprite);
	}

	/**
	 * The cloud starts just off the left edge and moves past the right edge in 6 s, then loops. It
	 * takes the next free spot on the shared light node atlas.
	 */
	public void addCloud() {

		ITextureRegion cloudRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(lightNodeTexAtlas,
						activity.getBaseContext(), "cloud-0.png", 0, lightNodeTexAtlasY);
		lightNodeTexAtlasY += cloudRegion.getHeight();
		// Starts one cloud width left of x = 0, so it enters fully hidden; y is −20, or −40 on
		// large devices.
		Sprite cloudSprite = new Sprite(-cloudRegion.getWidth(), -20,
				cloudRegion, activity.getVertexBufferObjectManager());
		
		if(GameActivity.isLargedevice) {
			cloudSprite.setY(-40);
		}

		cloudSprite.registerEntityModifier(new LoopEntityModifier(
				new SequenceEntityModifier(new MoveXModifier(6,
						cloudSprite.getX(), Constants.CAMERA_WIDTH + 20),
						new DelayModifier(0.1f))));

		// Goes on hudLayer, the topmost layer, unlike the other level items.
		hudLayer.attachChild(cloudSprite);
	}

	/**
	 * Runs in this order: objects with their own remove logic first, then walls flagged for
	 * deferred deletion, then every body destroyed by removePhysicsObjects, then the layers
	 * emptied and handlers, touch areas and modifiers cleared. It needs a player cannon,
	 * ribbonEntity and targetCharacter from an earlier addGameLayerObjects.
	 */
	public void destroyGameLayerObjects() {

		if (transporters != null) {

			for (Transporter eachTransporter : transporters.values()) {

				eachTransporter.remove();
			}

			transporters.clear();
			transporters = null;
		}

		if (leverWalls != null) {

			for (Iterator<MovingWallMgr> i = leverWalls.values().iterator(); i
					.hasNext();) {

				MovingWallMgr movingWallMgr = i.next();
				// Only each lever is removed here; the lever's moving walls are in wallList and
				// get flagged below.
				movingWallMgr.lever.remove();
			}

			leverWalls.clear();
			leverWalls = null;
		}

		// The cannon object stays in playerCannon; only its pool reference is cleared.
		getPlayerCannon().remove();
		getPlayerCannon().destroy();
		getPlayerCannon().mPlayerCannonPool = null;

		if (systemCannons != null) {
			for (SystemCannon systemCannon : systemCannons) {
				systemCannon.remove();
			}
			// Setting the list to null makes the next addSystemTank recreate it along with both
			// particle maps.
			systemCannons = null;

		}

		if (wallList != null) {

			for (Iterator<Wall> i = wallList.iterator(); i.hasNext();) {
				Wall wall = i.next();
				// The flag is what removeObjectSetForDestruction looks for on each frame.
				UserData userData = (UserData) wall.getBody().getUserData();
				if (userData != null) {
					userData.setReadyForDeletion(true);
				}
			}

			wallList.clear();

		}

		removePhysicsObjects();

		ribbonEntity.detachSelf();
		helpTextEntity.detachChildren();
		characterEntity.detachChild(getPlayerCannon().getTargetSprite());
		gameLayer.detachChildren();
		arrowControlLayer.detachChildren();
		hudLayer.detachChildren();
		targetCharacter.remove();
		// Lets the next level reuse lightNodeTexAtlas from the top.
		lightNodeTexAtlasY = 0;

		// Removes the physics step, the deletion pass and the timer, along with the touch areas
		// for the cannon and pause button; addGameLayerObjects registers all of them again.
		clearUpdateHandlers();
		clearTouchAreas();
		clearEntityModifiers();

	}

	private void removePhysicsObjects() {

		// Destroys every body directly, then clears forces, all physics connectors and the world's
		// state, leaving an empty world that addGameLayerObjects refills.
		Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
		while (allMyBodies.hasNext()) {
			Body body = allMyBodies.next();
			mPhysicsWorld.destroyBody(body);
			body.getFixtureList().clear();
		}
		mPhysicsWorld.clearForces();
		mPhysicsWorld.clearPhysicsConnectors();
		mPhysicsWorld.reset();
	}

	public void addLeverWallWithData(LeverData leverData) {

		if (leverWalls == null) {
			leverWalls = new HashMap<Integer, MovingWallMgr>();
		}

		// The manager builds the lever and its moving walls from the level data.
		MovingWallMgr movingWallMgr = new MovingWallMgr(leverData);
		Lever lever = movingWallMgr.lever;

		Shape leverBaseShape = lever.baseSprite;
		gameLayer.attachChild(leverBaseShape);

		// Moving walls join wallList like any other wall, so teardown flags their bodies too.
		for (RectangleWall rectangleWall : movingWallMgr.movingWalls) {
			IAreaShape rectangleWallShape = rectangleWall.getShape();
			gameLayer.attachChild(rectangleWallShape);
			wallList.add(rectangleWall);
		}

		leverWalls.put(lever.getLeverTag(), movingWallMgr);
		// The joint is created last, from the definition the lever prepared, once the bodies it
		// connects are in the world; the lever keeps the resulting joint.
		lever.revoluteJoint = (RevoluteJoint) mPhysicsWorld
				.createJoint(lever.revoluteJointDef);

	}

	public void setPlayerCannon(PlayerCannon playerCannon) {
		this.playerCannon = playerCannon;
	}

	public PlayerCannon getPlayerCannon() {
		return playerCannon;
	}

	public void setPhysicsWorld(PhysicsWorld mPhysicsWorld) {
		this.mPhysicsWorld = mPhysicsWorld;
	}

	public PhysicsWorld getPhysicsWorld() {
		return mPhysicsWorld;
	}

	public void setRunningHelpText(Text runningHelpText) {
		this.runningHelpText = runningHelpText;
	}

	public Text getRunningHelpText() {
		return runningHelpText;
	}

	@Override
	protected void unloadScene() {

		// The light sound and the pause scene are stopped at once.
		super.unloadScene();

		if (activity.islight_sound_playing) {
			activity.light_sound.pause();
			activity.islight_sound_playing = false;
			light_sound_require = false;
		}
		
		if(pauseScene != null) {
		    pauseScene.unLoadScene();
		    pauseScene = null;
		}

		// Destroying the level and freeing the fonts, the level selection pack and the atlases is
		// deferred to the update thread, where the physics step and update handlers also run.
		activity.getEngine().runOnUpdateThread(new Runnable() {

			public void run() {
				destroyGameLayerObjects();

				detachChildren();

				Utility.unloadBitmapFonts(helpTexFont, hudLayerFont, loadingFont);
				ResourceMgr.removeTexPack(lvlSelImagesTexPack);

				ResourceMgr.removeBitmapTextureAtlasList(textureAtlasList);

			}
		});

	}

	/**
	 * Called every second by the timer: each call detaches the previous text and attaches a new
	 * one at 55% of the screen width, just above the bottom edge.
	 */
	private void addChangeableText(String textString) {

		if (changeableText != null) {
			changeableText.detachSelf();
		}

		changeableText = new Text(0, 0, hudLayerFont,textString,
		        activity.getVertexBufferObjectManager());
		changeableText.setColor(gHUDcolor[0], gHUDcolor[1], gHUDcolor[2]);
		changeableText.setPosition(Constants.CAMERA_WIDTH * 0.55f, Constants.CAMERA_HEIGHT - changeableText.getHeight() * 1.07f);
		arrowControlLayer.attachChild(changeableText);
	}

	private void addText(String textString) {

		// Room for 50 characters so that setText in addGameLayerObjects can replace the string
		// later.
		levelNumber = new Text(0, 0, hudLayerFont, textString, 50, activity
				.getVertexBufferObjectManager());
		levelNumber.setColor(gHUDcolor[0], gHUDcolor[1], gHUDcolor[2]);
		levelNumber.setPosition(Constants.CAMERA_WIDTH * 0.04f,
				Constants.CAMERA_HEIGHT - levelNumber.getHeight() * 1.07f);
		arrowControlLayer.attachChild(levelNumber);
	}

	private void addPauseText(float x, float y, int fontSize, String textString) {

		// A touch down opens the pause scene, but only while the target has not been achieved.
		Sprite sp = new Sprite(x, y, Utility.getTextureRegion(MelonBounce.BUTTON_BG_SMALL_ID,
				activity.gameTexture), activity
				.getVertexBufferObjectManager()) {

			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

					if(!targetAchieved) {
					    pauseGame();
					}

				}

				return true;
			};
		};
		registerTouchArea(sp);

		// The button goes on the game layer and the label on arrowControlLayer; both are then
		// moved to the bottom edge at the given x, replacing the y passed in.
		gameLayer.attachChild(sp);

		Text pauseText = new Text(0, 0, hudLayerFont, textString, activity
				.getVertexBufferObjectManager());
		pauseText.setColor(gHUDcolor[0], gHUDcolor[1], gHUDcolor[2]);
		arrowControlLayer.attachChild(pauseText);
		sp.setPosition(x, Constants.CAMERA_HEIGHT - pauseText.getHeight());
		pauseText.setPosition(x, Constants.CAMERA_HEIGHT - pauseText.getHeight() * 1.07f);
	}

	public void pauseGame() {

		Utility.playSound(activity.button_click_sound);

		// A new pause scene is built on every pause.
		pauseScene = new PauseScene(activity, gData);

		if (activity.clock_music.isPlaying()) {

			activity.clock_music.pause();
		}
		// Non-modal drawing keeps the level visible underneath, while modal update and touch stop
		// its physics, timer and touches until the child scene is cleared.
		this.setChildScene(pauseScene, false, true, true);

		// Only the light sound is paused here; the flag itself stays set, so addGameLayerObjects
		// starts the sound again on the next build.
		if (light_sound_require) {
			activity.light_sound.pause();
			activity.islight_sound_playing = false;
		}

	}

	public void showLevelCompletion() {
	    
		// Repeated calls during the same attempt do nothing; addGameLayerObjects resets
		// levelCompleted.
		if (levelCompleted == false) {
		    
			levelCompleted = true;

			MenuLevelData data = gData.getMenuLevelArrayList()
					.get(gData.getLevelToLoad());
			
			// Stores the last timer value as the level's current score.
			data.setLevelCurrentScore(score);

			LevelCompletionScene levelCompletionScene = new LevelCompletionScene(
					this, gData);
			levelCompletionScene.LoadResources(false);

			
			if (light_sound_require) {
			
				activity.light_sound.pause();
				activity.islight_sound_playing = false;
				light_sound_require = false;
			}
		}

	}

	public void playFoodExplosion() {

		GameScene currentGameScene = GameScene.gameScene;

		// Needs a cannon ball in flight: the burst starts at the centre of its sprite.
		Sprite cannonBallSprite = currentGameScene.getPlayerCannon()
				.getCannonBallObject().getCannonBallSprite();
		float xPos = cannonBallSprite.getX() + cannonBallSprite.getWidth() / 2;
		float yPos = cannonBallSprite.getY()
				+ cannonBallSprite.getHeight() / 2;

		// Built once per level and afterwards only re-centred and reset. Over its first second
		// each particle shrinks from 1.3 to 0.5 scale, darkens from white to black and fades to
		// transparent.
		if (foodParticleSystem == null) {

			TextureRegion particleTexRegion = Utility.getTextureRegion(MelonBounce.FRUITPIECE_ID,
					currentGameScene.activity.gameTexture);

			foodParticleEmitter = new PointParticleEmitter(xPos, yPos);

			foodParticleSystem = new SpriteParticleSystem(foodParticleEmitter,
					8, 10, 8, particleTexRegion, GameActivity.activity
							.getVertexBufferObjectManager());

			foodParticleSystem
					.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
							50, -62, -50, 50));
			foodParticleSystem
					.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
							0, 0));
			foodParticleSystem
					.addParticleInitializer(new RotationParticleInitializer<Sprite>(
							0.0f, 360.0f));
			foodParticleSystem
					.addParticleInitializer(new ColorParticleInitializer<Sprite>(
							1, 1, 1));

			foodParticleSystem
					.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 1f,
							1.3f, 0.5f));

			foodParticleSystem
					.addParticleModifier(new ColorParticleModifier<Sprite>(0, 1f,
							1, 0, 1, 0, 1, 0));
			foodParticleSystem.addParticleModifier(new AlphaParticleModifier<Sprite>(
					0, 1f, 1, 0));

			currentGameScene.getGameLayer().attachChild(
					foodParticleSystem);

		}

		// Re-enabling spawn, moving the emitter and resetting lets one system serve every
		// explosion of the level.
		foodParticleSystem.setParticlesSpawnEnabled(true);
		foodParticleEmitter.setCenter(xPos, yPos);
		foodParticleSystem.reset();

	}

	/**
	 * Resets the particle system stored for the tag given to setData. The UI-thread Handler hands
	 * it on to the update thread.
	 */
	public class SystemBallParSysRunnable implements Runnable {

		/**
		 * Set by setData before the runnable is posted.
		 */
		private int tag;

		public void setData(int tag) {
			this.tag = tag;
		}

		public void run() {
			systemCannonBallParticleSystems.get(tag).reset();
		}

	}

	/**
	 * The tag must be one registered by addSystemParticle, otherwise the map lookups return null.
	 * The reset is posted 100 ms later through a Handler created on the UI thread, and runs on the
	 * update thread.
	 */
	public void systemBallExplosion(Sprite sprite, int tag) {

		final float xPos = sprite.getX();
		final float yPos = sprite.getY();

		systemCannonBallParticleSystems.get(tag).setParticlesSpawnEnabled(true);
		systemCannonBallParticleEmitters.get(tag).setCenter(xPos, yPos);

		// A new runnable per explosion carries its own tag, so explosions of different tanks that
		// overlap do not overwrite each other's tag.
		final SystemBallParSysRunnable runnable = new SystemBallParSysRunnable();
		runnable.setData(tag);

		GameActivity.activity.runOnUiThread(new Runnable() {
			public void run() {
				// A Handler attaches to the looper of the thread that creates it, which is why it
				// is built inside runOnUiThread.
				Handler systemCannonBallHandler = new Handler();
				systemCannonBallHandler.postDelayed(new Runnable() {
					public void run() {
						GameActivity.activity.getEngine().runOnUpdateThread(runnable);
					}
				}, 100);
			}
		});

	}

	/**
	 * Any tankType other than POSITIVE, ignoring case, uses the negative ball image. Unlike the
	 * food system it starts with spawning off, holds at most 5 particles and shrinks from 0.5 to 0
	 * over a second. The two maps must already exist; addSystemTank creates them before calling
	 * this.
	 */
	private void addSystemParticle(int tag, String tankType) {
		String imageName = null;

		if (tankType.equalsIgnoreCase("POSITIVE"))
			imageName = "pos_cannon_ball.png";
		else
			imageName = "neg_cannon_ball.png";

		TextureRegion particleTexRegion = Utility.getTextureRegion(imageName,
				gameScene.activity.gameTexture);

		PointParticleEmitter systemBallParticleEmitter = new PointParticleEmitter(0, 0);

		SpriteParticleSystem systemBallParticleSystem = new SpriteParticleSystem(
				systemBallParticleEmitter, 8, 10, 5, particleTexRegion,
				GameActivity.activity.getVertexBufferObjectManager());

		systemBallParticleSystem
				.addParticleInitializer(new VelocityParticleInitializer<Sprite>(
						30, -42, -40, 40));
		systemBallParticleSystem
				.addParticleInitializer(new AccelerationParticleInitializer<Sprite>(
						0, 0));
		systemBallParticleSystem
				.addParticleInitializer(new RotationParticleInitializer<Sprite>(
						0.0f, 360.0f));
		systemBallParticleSystem
				.addParticleInitializer(new ColorParticleInitializer<Sprite>(1,
						1, 1));

		systemBallParticleSystem
				.addParticleModifier(new ScaleParticleModifier<Sprite>(0f, 1f,
						0.5f, 0.0f));
		systemBallParticleSystem
				.addParticleModifier(new ColorParticleModifier<Sprite>(0, 1f, 1,
						0, 1, 0, 1, 0));
		systemBallParticleSystem
				.addParticleModifier(new AlphaParticleModifier<Sprite>(0, 1f, 1,
						0));

		systemBallParticleSystem.setParticlesSpawnEnabled(false);

		gameScene.getGameLayer().attachChild(systemBallParticleSystem);

		// Stored under the tank body's tag so systemBallExplosion can find this system and its
		// emitter.
		this.systemCannonBallParticleSystems.put(tag,
				systemBallParticleSystem);
		this.systemCannonBallParticleEmitters.put(tag,
				systemBallParticleEmitter);

	}

}
