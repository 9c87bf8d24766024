package com.hs.android.games.melonbounce;

import com.hs.android.games.melonbounce.gamescene.data.GroupData;
import com.hs.android.games.melonbounce.spritesheets.GroupSelection;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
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

/**
 * Group selection, reached from the main menu's Play item and from the last level of a group. Every
 * group of Utility.getGroupsDataList() has a tile in one horizontal row, with its name, its stars
 * and a lock while it is locked. The row opens with the last played group in the centre; a swipe
 * of more than 50 pixels brings the next group to the centre, and a tap on a group opens its level
 * selection when the group is unlocked.
 */
public class GroupSelectionScene extends HSScene implements IOnSceneTouchListener {

	/**
	 * Read once when the scene is built; every later call in this scene uses that activity.
	 */
	private GameActivity activity = GameActivity.activity;
	/**
	 * Unloaded and set to null in onLoadScene once this scene is current, so it is unloaded at
	 * most once.
	 */
	private HSScene previousScene;

	public TexturePack groupSelectionTexture;

	BitmapTextureAtlas bgTexAtlas;
	ITextureRegion bgTexReg;

	private BitmapFont gNameFont, gStarsFont;

	private ArrayList<GroupData> groupsDataList;

	/**
	 * Holds the group tiles; it is moved along x to scroll the row.
	 */
	private Entity groupRowEntity;

	/**
	 * Distance between two neighbouring tiles' slots: the widest tile plus a quarter, so the tiles
	 * next to the centred one show at the screen edges.
	 */
	private float slotWidth;

	/**
	 * Index of the centred tile. getGroupIndex and the swipe bounds keep it within the list; an
	 * empty list gives 0.
	 */
	private int currentGroupIndex;

	/**
	 * Index of the tile the touch went down on, or -1.
	 */
	private int groupSelected = -1;

	/**
	 * Set only by ACTION_DOWN, so an up with no down seen by this listener neither scrolls nor
	 * opens a group.
	 */
	private boolean touchStarted;
	/**
	 * Scene x of the down event. Only the up event is compared with it; moves in between are
	 * ignored.
	 */
	private float touchStartPosX;

	public GroupSelectionScene(HSScene preScene) {
		previousScene = preScene;
	}

	@Override
	protected void onLoadResources() {

		String gNameFontPath;
		String gStarsFontPath;
		String path;
		String xmlExtension;

		if (GameActivity.isLargedevice) {
			gNameFontPath = "font/large/NathansNotations_Heading~iPad.fnt";
			gStarsFontPath = "font/large/NathansNotations_yellow~iPad.fnt";
			path = "gfx/large/";
			xmlExtension = "~iPad.xml";
		} else {
			gNameFontPath = "font/normal/NathansNotations_Heading.fnt";
			gStarsFontPath = "font/normal/NathansNotations_yellow.fnt";
			path = "gfx/normal/";
			xmlExtension = ".xml";
		}

		// A parse failure is only logged, which leaves groupSelectionTexture null for the region
		// lookups below.
		try {
			// The loader reads the pack's image from path, the same size folder as the xml.
			groupSelectionTexture = new TexturePackLoader(activity.getTextureManager(), path)
					.loadFromAsset(activity.getAssets(), "GroupSelection" + xmlExtension);
			groupSelectionTexture.loadTexture();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}

		// The atlas is one screen in size, so the background image must fit within the camera.
		bgTexAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTexReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bgTexAtlas, activity.getBaseContext(), "common_empty_bg.jpg", 0, 0);
		bgTexAtlas.load();

		gNameFont = new BitmapFont(activity.getTextureManager(), activity.getAssets(), gNameFontPath);
		gStarsFont = new BitmapFont(activity.getTextureManager(), activity.getAssets(), gStarsFontPath);
		Utility.loadBitmapFonts(gNameFont, gStarsFont);

		// The scene is fully built before onLoadScene sets it on the engine.
		addLayerObjects();

		// Binding keeps move and up events going to the back button once it got the down event.
		setTouchAreaBindingOnActionDownEnabled(true);
		setTouchAreaBindingOnActionMoveEnabled(true);

		// Called here, so this scene is built with LoadResources(false).
		onLoadScene();
	}

	private void addLayerObjects() {

		Sprite bgSprite = new Sprite(0, 0, bgTexReg, activity.getVertexBufferObjectManager());
		attachChild(bgSprite);

		// The row is attached before the bottom strip, so the strip draws over it.
		groupRowEntity = new Entity();
		attachChild(groupRowEntity);

		groupsDataList = Utility.getGroupsDataList();

		// All slots share one width so getRowPosX can centre any tile by its index alone. For
		// example, tiles 200 and 240 pixels wide give a slot of 300. An empty list gives a slot of
		// 0.
		float maxTileWidth = 0;
		for (GroupData groupData : groupsDataList) {
			maxTileWidth = Math.max(maxTileWidth,
					Utility.getTextureRegion(groupData.getGroupSceneImage(), groupSelectionTexture).getWidth());
		}
		slotWidth = maxTileWidth * 1.25f;

		for (int i = 0; i < groupsDataList.size(); i++) {
			addGroupTile(i, groupsDataList.get(i));
		}

		// Must follow the tile loop, because getRowPosX needs slotWidth.
		currentGroupIndex = getGroupIndex(Utility.getLastGroupPlayed());
		groupRowEntity.setPosition(getRowPosX(currentGroupIndex), 0);

		Sprite bottomSprite = new Sprite(0, 0,
				Utility.getTextureRegion(GroupSelection.GAME_BG_BOTTOM_BORDER_ID, groupSelectionTexture),
				activity.getVertexBufferObjectManager());
		bottomSprite.setPosition(0, Constants.CAMERA_HEIGHT - bottomSprite.getHeight());
		attachChild(bottomSprite);

		final Sprite bkBtnSprite = new Sprite(0, 0,
				Utility.getTextureRegion(GroupSelection.BACK_ID, groupSelectionTexture),
				activity.getVertexBufferObjectManager());

		// This larger sprite is the touch target for the back button, and the visible button is
		// attached to it as a child. Scaling gives press feedback, and moving off the button
		// restores its size.
		Sprite bkBtnTouchSprite = new Sprite(0, 0,
				Utility.getTextureRegion(GroupSelection.BUTTON_BG_SMALL_ID, groupSelectionTexture),
				activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Returning true below consumes every touch on the button, so the scene listener
				// never counts it as a swipe or a tap.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					bkBtnSprite.setScale(0.9f);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE
						&& !bkBtnSprite.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					bkBtnSprite.setScale(1.0f);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					bkBtnSprite.setScale(1.0f);
					Utility.playSound(activity.button_click_sound);
					goBack();
				}
				return true;
			}
		};
		registerTouchArea(bkBtnTouchSprite);
		// Offsets are relative to bottomSprite, which this sprite is attached to.
		bkBtnTouchSprite.setPosition(-bkBtnTouchSprite.getWidth() * 0.2f,
				bottomSprite.getHeight() - bkBtnTouchSprite.getHeight() * 0.6f);
		// Offsets are relative to bkBtnTouchSprite, the parent of this sprite.
		bkBtnSprite.setPosition(bkBtnTouchSprite.getWidth() - bkBtnSprite.getWidth() * 1.5f,
				bottomSprite.getHeight() * 0.2f);
		bottomSprite.attachChild(bkBtnTouchSprite);
		bkBtnTouchSprite.attachChild(bkBtnSprite);

		// Stars of the ordinary groups, the total that unlocks groups and bonus levels.
		final Text totalStarsText = new Text(0, 0, gStarsFont, "STARS: " + Utility.getTotalStars(),
				activity.getVertexBufferObjectManager());
		// Right-aligned, with a margin of a tenth of the text's width.
		totalStarsText.setPosition(bottomSprite.getWidth() - totalStarsText.getWidth() * 1.1f,
				(bottomSprite.getHeight() * 0.5f) - totalStarsText.getHeight() * 0.12f);
		bottomSprite.attachChild(totalStarsText);
	}

	/**
	 * Adds the tile of one group at its slot in the row, with the group's name above it, its
	 * stars below it and a lock over it while the group is locked.
	 */
	private void addGroupTile(final int groupIndex, GroupData groupData) {

		final Sprite groupSprite = new Sprite(0, 0,
				Utility.getTextureRegion(groupData.getGroupSceneImage(), groupSelectionTexture),
				activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only records which tile the touch went down on. Returning false leaves the event
				// to the scene listener, which tells a swipe from a tap.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GroupSelectionScene.this.groupSelected = groupIndex;
				}
				return false;
			}
		};
		final float tileWidth = groupSprite.getWidth();
		final float tileHeight = groupSprite.getHeight();
		// Centres the tile within its slot. For example, with a slot of 300 and a tile of 240,
		// index 2 sits at x 630. The tile is centred vertically at 45% of the screen height.
		groupSprite.setPosition(groupIndex * slotWidth + (slotWidth - tileWidth) * 0.5f,
				Constants.CAMERA_HEIGHT * 0.45f - tileHeight * 0.5f);
		// The hit test uses the tile's scene position, so tiles stay tappable while the row moves.
		registerTouchArea(groupSprite);
		groupRowEntity.attachChild(groupSprite);

		final Text gNameText = new Text(0, 0, gNameFont, groupData.getName(),
				activity.getVertexBufferObjectManager());
		// Centred above the tile, with a gap of 5% of the text's height.
		gNameText.setPosition(tileWidth * 0.5f - gNameText.getWidth() * 0.5f, -gNameText.getHeight() * 1.05f);
		groupSprite.attachChild(gNameText);

		final Sprite scoreTileSprite = Utility.getSpriteFromTexPack(GroupSelection.SCORE_TILE_ID, groupSelectionTexture);
		scoreTileSprite.setPosition(tileWidth * 0.5f - scoreTileSprite.getWidth() * 0.5f,
				tileHeight + scoreTileSprite.getHeight() * 0.1f);
		groupSprite.attachChild(scoreTileSprite);

		final Sprite starSprite = Utility.getSpriteFromTexPack(GroupSelection.STAR_ID, groupSelectionTexture);
		starSprite.setPosition(scoreTileSprite.getWidth() * 0.1f,
				scoreTileSprite.getHeight() * 0.5f - starSprite.getHeight() * 0.5f);
		scoreTileSprite.attachChild(starSprite);

		final Text gStarsText = new Text(0, 0, gStarsFont,
				groupData.getStarsAchieved() + "/" + groupData.getMaxStars(),
				activity.getVertexBufferObjectManager());
		gStarsText.setPosition(starSprite.getX() + starSprite.getWidth() * 1.3f,
				scoreTileSprite.getHeight() * 0.5f - gStarsText.getHeight() * 0.5f);
		scoreTileSprite.attachChild(gStarsText);

		// The lock reflects the unlock state when the tile is built; it is not updated while the
		// scene is shown.
		if (!Utility.isGroupUnlocked(groupData.getGroupId())) {
			final Sprite lockSprite = Utility.getSpriteFromTexPack(GroupSelection.LOCK_ID, groupSelectionTexture);
			lockSprite.setPosition(tileWidth * 0.5f - lockSprite.getWidth() * 0.5f,
					tileHeight * 0.5f - lockSprite.getHeight() * 0.5f);
			groupSprite.attachChild(lockSprite);
		}
	}

	/**
	 * Returns the row index of the group with this id. An id with no group (the group after the
	 * last one, once the last group is finished) gives the nearest end of the row.
	 */
	private int getGroupIndex(int groupId) {
		for (int i = 0; i < groupsDataList.size(); i++) {
			if (groupsDataList.get(i).getGroupId() == groupId) {
				return i;
			}
		}
		// For example, with 4 groups an unmatched id of 9 gives 3, and a negative id gives 0.
		return Math.max(0, Math.min(groupId, groupsDataList.size() - 1));
	}

	/**
	 * The row's x at which the tile of this index is in the centre of the screen.
	 */
	private float getRowPosX(int groupIndex) {
		// For example, with a camera 800 wide, a slot of 300 and index 2, this gives -350. Slot 2
		// then starts at 250 on screen, and its centre is at 400.
		return Constants.CAMERA_WIDTH * 0.5f - slotWidth * 0.5f - groupIndex * slotWidth;
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			touchStarted = true;
			touchStartPosX = pSceneTouchEvent.getX();
			break;

		case TouchEvent.ACTION_UP:
			if (touchStarted) {
				float touchMovedX = pSceneTouchEvent.getX() - touchStartPosX;

				// A drag to the left shows the next group, a drag to the right the previous one;
				// a touch that moved no more than 10 pixels is a tap on the tile it went down on.
				if (touchMovedX < -50.0f && currentGroupIndex < groupsDataList.size() - 1) {
					scrollToGroup(currentGroupIndex + 1);
				} else if (touchMovedX > 50.0f && currentGroupIndex > 0) {
					scrollToGroup(currentGroupIndex - 1);
				} else if (touchMovedX <= 10.0f && touchMovedX >= -10.0f && groupSelected != -1) {
					onGroupClicked(groupSelected);
				}
			}
			// Reset after every up, so each tap needs a fresh down on a tile.
			touchStarted = false;
			groupSelected = -1;
			break;

		case TouchEvent.ACTION_CANCEL:
			touchStarted = false;
			groupSelected = -1;
			break;

		default:
			break;
		}
		// Always true: the scene consumes every touch event.
		return true;
	}

	/**
	 * A tap on a tile opens the group's level selection when the group is unlocked, and does nothing
	 * when it is locked.
	 */
	private void onGroupClicked(int groupIndex) {

		// groupIndex comes from groupSelected, which is only set to the index of an existing tile.
		final GroupData groupData = groupsDataList.get(groupIndex);

		if (Utility.isGroupUnlocked(groupData.getGroupId())) {
			Utility.playSound(activity.button_click_sound);
			// Saved so that the row opens on this group next time.
			Utility.setLastGroupPlayed(groupData.getGroupId());
			activity.setGroupData(groupData);

			// This scene is passed as the one the level selection replaces.
			new LevelSelectionScene(groupData, GroupSelectionScene.this).LoadResources(false);
		}
	}

	private void scrollToGroup(int groupIndex) {
		Utility.playSound(activity.table_scroll_sound);
		// Updated before the animation ends, so a second swipe during the scroll goes on from the
		// target group.
		currentGroupIndex = groupIndex;
		// Starts from where the row is now, so a scroll still running is replaced smoothly.
		groupRowEntity.clearEntityModifiers();
		// The scroll takes half a second.
		groupRowEntity.registerEntityModifier(new MoveXModifier(0.5f, groupRowEntity.getX(), getRowPosX(groupIndex)));
	}

	protected void goBack() {
		// The main menu is built on the UI thread and unloads this scene once it is shown.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// This scene is handed over as the one the main menu replaces.
				new MainMenuScene(activity, GroupSelectionScene.this).LoadResources(false);
			}
		});
	}

	@Override
	protected void onLoadScene() {

		// This scene becomes current before the previous one is unloaded.
		activity.getEngine().setScene(this);
		GameActivity.currentSceneIndex = Constants.LevelIndex.kGroupSelectionScene;
		// The Back key from this scene leads to the main menu.
		GameActivity.backSceneIndex = Constants.LevelIndex.kMainMenuScene;
		GameActivity.backEnabled = true;

		// Swipes and taps are only taken once the scene is current.
		setOnSceneTouchListener(this);

		// Coming from the last level of a group, the game music is switched back to the menu
		// music.
		if (activity.gameSceneBgMusic != null && activity.gameSceneBgMusic.isPlaying()) {
			Utility.pauseMusic(activity.gameSceneBgMusic);
			Utility.playMusic(activity.backgroungMusic);
		}

		// The previous scene is unloaded only after this one is on the engine, so a frame always
		// has a scene to draw.
		if (previousScene != null) {
			previousScene.unloadScene();
			previousScene = null;
		}

		GameActivity.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.activity.showBottomAd();
			}
		});
	}

	@Override
	protected void onLoadComplete() {
	}

	@Override
	protected void unloadScene() {
		// Clears the touch areas and the listener before the children they refer to are detached.
		super.unloadScene();
		// Children, fonts and textures are released on the update thread, so nothing is freed
		// while a frame may still use it.
		activity.getEngine().runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				detachChildren();
				bgTexAtlas.unload();
				Utility.unloadBitmapFonts(gNameFont, gStarsFont);
				ResourceMgr.removeTexPack(groupSelectionTexture);
			}
		});
	}
}
