/*
 * Builds the settings screen. It is a centered panel with music and sound volume sliders, a reset
 * button, a back button and four link buttons, all cut from one texture pack plus a camera-sized
 * background image. onLoadResources creates and lays out every sprite and registers the touch
 * areas, then calls onLoadScene, which makes this the engine's scene and unloads the previous one.
 * Slider drags write the volume straight to the activity's music or sound manager and to the
 * stored preference, which also sets the starting fill width and knob position. Leaving through
 * goBack or reset builds the next scene on the UI thread, passing this scene as its predecessor.
 */
package com.hs.android.games.melonbounce;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.hs.android.games.melonbounce.spritesheets.Settings;

import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.debug.Debug;

public class SettingScene extends HSScene{

	/**
	 * Scene that was showing before this one; onLoadScene unloads it once this scene has been set
	 * on the engine.
	 */
	HSScene preScene;
	
	/**
	 * Holds every region used here except the background; looked up by Settings ids through
	 * Utility.getTextureRegion and released in unloadScene.
	 */
	public TexturePack settingTexturePack;

	/**
	 * Camera-sized atlas for the background image alone, unloaded in unloadScene.
	 */
	BitmapTextureAtlas bgTexAtlas;

	ITextureRegion bgTexReg;
	
	public Sprite soundSliderSprite;
	public Sprite musicSliderSprite;
	public Sprite soundBarRedSprite;
	public Sprite musicBarRedSprite;
	Sprite settingBgSprite;

	private GameActivity activity;

	public SettingScene(HSScene preScene) {
		this.preScene = preScene;
		activity = GameActivity.activity;
	}

	@Override
	protected void onLoadResources() {
		
		String resPath="gfx/normal/";
		String resFile=".xml";
		
		// Large devices read a separate asset folder and pack file, so every region size and
		// derived position below changes with the device class.
		if(GameActivity.isLargedevice) {
				resPath="gfx/large/";
				resFile="~iPad.xml";
		}

		try {
			settingTexturePack = new TexturePackLoader(activity.getTextureManager(), resPath).loadFromAsset(activity.getAssets(), "Settings"+resFile);
			settingTexturePack.loadTexture();
		} catch (final TexturePackParseException e) {
			Debug.e(e);
		}

		bgTexAtlas = new BitmapTextureAtlas(activity.getTextureManager(), Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		
		bgTexReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTexAtlas, activity.getBaseContext(), "common_empty_bg.jpg", 0, 0);
		bgTexAtlas.load();
		
		final Sprite bgSprite = new Sprite(0, 0, bgTexReg, activity.getVertexBufferObjectManager());
		attachChild(bgSprite);
		
		final Sprite bottomSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.GAME_BG_BOTTOM_BORDER_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		// Pins the border to the screen's bottom edge: camera height minus the border's own
		// height.
		bottomSprite.setPosition(0, Constants.CAMERA_HEIGHT-bottomSprite.getHeight());
		attachChild(bottomSprite);

		final Sprite bkBtnSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.BACK_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		final Sprite bkBtnTouchSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.BUTTON_BG_SMALL_ID, settingTexturePack), activity.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {

				// The press feedback shrinks the back icon, not the larger touch sprite that
				// receives the events.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					bkBtnSprite.setScale(0.9f);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
					if (!bkBtnSprite.contains(pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY())) {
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
		// Coordinates are local to bottomSprite. The touch sprite is shifted left by 20% of its
		// width and lifted so 60% of its height sits above the border's top edge.
		bkBtnTouchSprite.setPosition(-bkBtnTouchSprite.getWidth()*0.2f, bottomSprite.getHeight() -  bkBtnTouchSprite.getHeight()*0.6f);
		// Local to the touch sprite. With a touch width of 100 and an icon width of 40, the icon
		// starts at 100 - 60 = 40.
		bkBtnSprite.setPosition(bkBtnTouchSprite.getWidth() - bkBtnSprite.getWidth()*1.5f, bottomSprite.getHeight()*0.2f);
		bottomSprite.attachChild(bkBtnTouchSprite);
		bkBtnTouchSprite.attachChild(bkBtnSprite);
		
		settingBgSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.SETTINGBACKGROUNDIMAGE_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		// Centers the panel on the camera. Every panel child below uses coordinates relative to
		// this sprite.
		settingBgSprite.setPosition(Constants.CAMERA_WIDTH/2 -  settingBgSprite.getWidth()/2, Constants.CAMERA_HEIGHT/2 -  settingBgSprite.getHeight()/2);
		attachChild(settingBgSprite);
		
		Sprite resetSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.RESETBUTTON_ID, settingTexturePack), activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setScale(1.1f);
				}
				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if(!this.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
					{
						setScale(1.0f);
					}
				}
				
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// isScaled is true only while the 1.1 press scale survives, so a release after
					// dragging off the button does nothing.
					if (this.isScaled()) {
						this.setScale(1.0f);
						Utility.playSound(activity.button_click_sound);
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								// Passes this scene as the reset screen's predecessor.
								new ResetScene(SettingScene.this).LoadResources(false);
							}
						});
					}
				}
				
				return true;
			}
		};

		// Full width of the red fill frame. It is the divisor for both volumes and the multiplier
		// for both stored preferences.
		final float sliderFullWidth = Utility.getTextureRegion(Settings.SELECTEDSLIDER_ID, settingTexturePack).getWidth();
		// Horizontal band, in scene coordinates, where drags are accepted. If CAMERA_WIDTH were
		// 800, only touches with 408 < x < 532.8 move a knob; the same bounds serve both sliders.
		final float sliderStartX = Constants.CAMERA_WIDTH*0.510f;
		final float sliderEndX = Constants.CAMERA_WIDTH*0.666f;
		
		registerTouchArea(resetSprite);
		// Centers the reset button horizontally and places its top three button heights above the
		// panel's bottom.
		resetSprite.setPosition(settingBgSprite.getWidth()/2 - resetSprite.getWidth()/2, settingBgSprite.getHeight() - resetSprite.getHeight()*3);
		settingBgSprite.attachChild(resetSprite);
		
		Sprite settingTextSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.SETTINGS_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		// The title sits 1.2 of its own heights down on large devices and 0.2 otherwise.
		if(GameActivity.isLargedevice)
		{
			settingTextSprite.setPosition(settingBgSprite.getWidth()/2 - settingTextSprite.getWidth()/2, settingTextSprite.getHeight()*1.2f);
		}
		else
		{
			settingTextSprite.setPosition(settingBgSprite.getWidth()/2 - settingTextSprite.getWidth()/2, settingTextSprite.getHeight()*0.2f);
		}
		settingBgSprite.attachChild(settingTextSprite);
		
		Sprite musicSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.MUSIC_LABEL_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		// Width/2*0.15 puts each row label at 7.5% of the panel width. The music row sits at 22%
		// of the panel height and the sound row at 40%.
		musicSprite.setPosition(settingBgSprite.getWidth()/2*0.15f, settingBgSprite.getHeight()*0.220f);
		settingBgSprite.attachChild(musicSprite);
		
		Sprite mIconSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.MUSIC_ICON_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		// Each row is chained left to right, each item offset from the previous item's x by a
		// multiple of that item's width. The icons sit slightly higher than the rest of the row.
		mIconSprite.setPosition(musicSprite.getX()+musicSprite.getWidth()*1.05f, settingBgSprite.getHeight()*0.2f);
		settingBgSprite.attachChild(mIconSprite);
		
		Sprite mOffSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.OFF_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		mOffSprite.setPosition(mIconSprite.getX()+mIconSprite.getWidth()*1.05f, settingBgSprite.getHeight()*0.220f);
		settingBgSprite.attachChild(mOffSprite);
		
		final Sprite mSliderbarSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.SLIDERBAR_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		mSliderbarSprite.setPosition(mOffSprite.getX()+mOffSprite.getWidth()*1.3f, settingBgSprite.getHeight()*0.220f);
		settingBgSprite.attachChild(mSliderbarSprite);

		musicBarRedSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.SELECTEDSLIDER_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		// Starting fill from the stored music level. A preference of 0.5 with a frame width of 200
		// gives a fill 100 wide, growing right from the bar's left edge because the fill is the
		// bar's child at (0,0).
		musicBarRedSprite.setWidth(Utility.getMusicPreference()*sliderFullWidth);
		mSliderbarSprite.attachChild(musicBarRedSprite);
		
		musicSliderSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.SLIDER_ID, settingTexturePack), activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					// Only MOVE is handled, and only inside the band, so the fill and volume keep
					// their last accepted value when the finger leaves it.
					if((pSceneTouchEvent.getX() > sliderStartX ) && pSceneTouchEvent.getX() <  sliderEndX)
					{
						// Converts the scene x into a fill width measured from the bar's left edge
						// in scene space, less one knob width.
						float slideX = pSceneTouchEvent.getX() - (settingBgSprite.getX() + mSliderbarSprite.getX() + musicSliderSprite.getWidth());
						// The knob is a child of the scene, not of the panel, so its y adds the
						// panel and bar offsets and then centers it on the bar.
						musicSliderSprite.setPosition(pSceneTouchEvent.getX() - musicSliderSprite.getWidth()*1.5f, settingBgSprite.getY()+ mSliderbarSprite.getY() + (mSliderbarSprite.getHeight()*0.5f-musicSliderSprite.getHeight()*0.5f));
						musicBarRedSprite.setWidth(slideX);
						// The volume is the fill width divided by the full red fill frame width, so
						// a fill half as wide as that frame gives 0.5; anything under 0.1 is
						// snapped to 0 so that near the left end the music is fully silenced.
						float setMusicValue = slideX / sliderFullWidth;
						if(setMusicValue < 0.1f)
							setMusicValue = 0.0f;
						activity.getMusicManager().setMasterVolume(setMusicValue);
						Utility.setMusicPreference(setMusicValue);

					}
				}
				
				return true;
			}
		};
		registerTouchArea(musicSliderSprite);
		// Centers the knob on the end of the starting fill. Preference 0.5, frame 200 and knob 40
		// give 100 - 20 = 80 past the bar's left edge.
		float slideInitialX = Utility.getMusicPreference()*sliderFullWidth - musicSliderSprite.getWidth()*0.5f;
		musicSliderSprite.setPosition(settingBgSprite.getX() + mSliderbarSprite.getX() + slideInitialX, settingBgSprite.getY()+ mSliderbarSprite.getY() + (mSliderbarSprite.getHeight()*0.5f-musicSliderSprite.getHeight()*0.5f));
		// With binding on DOWN and MOVE, MOVE events keep going to the knob pressed on DOWN even
		// after the finger slides off it, which is what lets a drag follow the finger.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		this.setTouchAreaBindingOnActionMoveEnabled(true);
		// Attached to the scene after the panel, so the knob draws over the panel and its bar.
		attachChild(musicSliderSprite);
		
		Sprite mOnSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.ON_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		// The ON label starts 1.12 bar widths after the bar's x, leaving a small gap past the
		// bar's right end.
		mOnSprite.setPosition(mSliderbarSprite.getX()+mSliderbarSprite.getWidth()*1.12f, settingBgSprite.getHeight()*0.220f);
		settingBgSprite.attachChild(mOnSprite);
		
		Sprite sLableSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.SOUND_LABEL_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		sLableSprite.setPosition(settingBgSprite.getWidth()/2*0.15f, settingBgSprite.getHeight()*0.4f);
		settingBgSprite.attachChild(sLableSprite);
		
		Sprite sIconSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.SOUND_ICON_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		sIconSprite.setPosition(sLableSprite.getX()+sLableSprite.getWidth()*1.05f, settingBgSprite.getHeight()*0.38f);
		settingBgSprite.attachChild(sIconSprite);
		
		Sprite sOffSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.OFF_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		sOffSprite.setPosition(sIconSprite.getX()+sIconSprite.getWidth()*1.05f, settingBgSprite.getHeight()*0.4f);
		settingBgSprite.attachChild(sOffSprite);
		
		final Sprite sSliderbarSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.SLIDERBAR_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		sSliderbarSprite.setPosition(sOffSprite.getX()+sOffSprite.getWidth()*1.3f, settingBgSprite.getHeight()*0.4f);
		settingBgSprite.attachChild(sSliderbarSprite);
		
		soundBarRedSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.SELECTEDSLIDER_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		// Same starting fill as the music row, using the sound preference.
		soundBarRedSprite.setWidth(Utility.getSoundPreference()*sliderFullWidth);
		sSliderbarSprite.attachChild(soundBarRedSprite);

		soundSliderSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.SLIDER_ID, settingTexturePack), activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX,
					final float pTouchAreaLocalY) {
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if((pSceneTouchEvent.getX() > sliderStartX)&& pSceneTouchEvent.getX() < sliderEndX)
					{
						// Same mapping as the music knob, measured from the sound bar.
						float slideX = pSceneTouchEvent.getX() - (settingBgSprite.getX() + sSliderbarSprite.getX() + musicSliderSprite.getWidth());
						soundSliderSprite.setPosition(pSceneTouchEvent.getX() - soundSliderSprite.getWidth()*1.5f, settingBgSprite.getY()+ sSliderbarSprite.getY() + (sSliderbarSprite.getHeight()*0.5f-soundSliderSprite.getHeight()*0.5f));
						soundBarRedSprite.setWidth(slideX);
						float setSoundValue = slideX / sliderFullWidth;
						if(setSoundValue < 0.1f)
							setSoundValue = 0.0f;
						// The level below 0.1 is snapped to 0 here too before it is applied and
						// stored.
						activity.getSoundManager().setMasterVolume(setSoundValue);
						Utility.setSoundPreference(setSoundValue);

					}
				}
				
				return true;
			}
		};
		registerTouchArea(soundSliderSprite);
		// Centers the sound knob on the end of its starting fill, the same way as the music knob.
		float soundSlideInitialX = Utility.getSoundPreference()*sliderFullWidth - soundSliderSprite.getWidth()*0.5f;
		soundSliderSprite.setPosition(settingBgSprite.getX() + sSliderbarSprite.getX() +soundSlideInitialX, settingBgSprite.getY()+ sSliderbarSprite.getY() + (sSliderbarSprite.getHeight()*0.5f-soundSliderSprite.getHeight()*0.5f));
		attachChild(soundSliderSprite);
		
		Sprite sOnSprite = new Sprite(0, 0, Utility.getTextureRegion(Settings.ON_ID, settingTexturePack), activity.getVertexBufferObjectManager());
		sOnSprite.setPosition(sSliderbarSprite.getX()+sSliderbarSprite.getWidth()*1.12f, settingBgSprite.getHeight()*0.4f);
		settingBgSprite.attachChild(sOnSprite);
		
		// The four link buttons share one row 1.6 icon heights above the panel's bottom. Their x
		// values are 0.5, 1.67, 2.84 and 4.0 of each icon's width, about 1.17 widths apart when
		// the icons are equal. The first argument is the case number that onItemClicked switches
		// on.
		addMenuItems(1,(Utility.getTextureRegion(Settings.FB_ID, settingTexturePack).getWidth()*0.5f),  settingBgSprite.getHeight()-Utility.getTextureRegion(Settings.FB_ID, settingTexturePack).getHeight()*1.6f, Utility.getTextureRegion(Settings.FB_ID, settingTexturePack));
		addMenuItems(2,(Utility.getTextureRegion(Settings.TWITTER_ID, settingTexturePack).getWidth()*1.67f),  settingBgSprite.getHeight()-Utility.getTextureRegion(Settings.TWITTER_ID, settingTexturePack).getHeight()*1.6f, Utility.getTextureRegion(Settings.TWITTER_ID, settingTexturePack));
		addMenuItems(3,(Utility.getTextureRegion(Settings.YOUTUBE_ID, settingTexturePack).getWidth()*2.84f),  settingBgSprite.getHeight()-Utility.getTextureRegion(Settings.YOUTUBE_ID, settingTexturePack).getHeight()*1.6f, Utility.getTextureRegion(Settings.YOUTUBE_ID, settingTexturePack));
		addMenuItems(4,(Utility.getTextureRegion(Settings.MORE_ID, settingTexturePack).getWidth()*4.0f),  settingBgSprite.getHeight()-Utility.getTextureRegion(Settings.MORE_ID, settingTexturePack).getHeight()*1.6f, Utility.getTextureRegion(Settings.MORE_ID, settingTexturePack));
		
		GameActivity.backSceneIndex = Constants.LevelIndex.kMainMenuScene;
		GameActivity.currentSceneIndex = Constants.LevelIndex.kSettings;
		
		// showBottomAd touches Android views, so it is posted to the UI thread rather than run on
		// the engine thread.
		GameActivity.activity.runOnUiThread(new Runnable() {
			
			public void run() {
				GameActivity.activity.showBottomAd();
			}
		});
		
		// Must run last so the scene is shown only after all children and touch areas exist.
		onLoadScene();
		
	}
	
	/**
	 * Builds the main menu on the UI thread, passing this scene as the menu's previous scene.
	 */
	protected void goBack() {

		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				new MainMenuScene(activity, SettingScene.this).LoadResources(false);
			}
		});
	}

	@Override
	protected void onLoadComplete() {

	}
	
	

	/**
	 * Creates one press-scaled link button at panel-local (x, y). A release still at the 1.1 press
	 * scale plays the click and calls onItemClicked with id.
	 */
	private void addMenuItems(final int id,  float x, float y, ITextureRegion textureRegion) {
		
		Sprite itemSprite = new Sprite(0, 0, textureRegion, activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					setScale(1.1f);
				}

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					if (!this.contains(pSceneTouchEvent.getX(),
							pSceneTouchEvent.getY())) {
						setScale(1.0f);
					}
				}

				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (this.isScaled()) {
						setScale(1.0f);
						Utility.playSound(activity.button_click_sound);
						onItemClicked(id);
					}
				}

				return true;
			}
		};

		registerTouchArea(itemSprite);
		itemSprite.setPosition(x, y);
		settingBgSprite.attachChild(itemSprite);
	}
	
	/**
	 * Ids 1 to 3 open a fixed web address with an ACTION_VIEW intent. Id 4 checks the network on
	 * the UI thread and then shows either the activity's more-apps view or a short toast. Any
	 * other id is ignored.
	 */
	public void onItemClicked(int idNumber) {

		switch (idNumber) {

		case 1: {
			Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/pages/Example-Page/100000000000000"));
			activity.startActivity(fbIntent);
			break;
		}
		case 2: {

			Intent twitterIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://twitter.com/example_studio"));
			activity.startActivity(twitterIntent);
			break;
		}
		case 3: {
			Intent youTubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=EXAMPLEVID0"));
			activity.startActivity(youTubeIntent);
			break;
		}
		case 4: {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (Utility.isNetworkReachable(activity
							.getBaseContext())) {
						activity.chartBoost.showMoreApps();
					} else {
						Toast.makeText(activity,
								"Internet Connection Not Found", Toast.LENGTH_SHORT)
								.show();
					}
				}
			});

			break;
		}

		default:
			break;
		}
	}

	@Override
	protected void onLoadScene() {

		// The new scene is set before the previous one is unloaded, so the engine is never left
		// without a scene.
		GameActivity.activity.getEngine().setScene(this);
		
		GameActivity.backSceneIndex = Constants.LevelIndex.kMainMenuScene;
		GameActivity.currentSceneIndex = Constants.LevelIndex.kSettings;
		// Re-enables back handling and records kMainMenuScene as where back leads from kSettings.
		GameActivity.backEnabled = true;
		
		if(preScene != null)
		{
			preScene.unloadScene();
		}

	}

	@Override
	protected void unloadScene() {
		// The base class runs first; the detach and texture release that follow are queued, not
		// done immediately.
		super.unloadScene();
		
		// Queued to the engine's update thread so children are detached and textures freed between
		// frames rather than while the scene graph is being updated or drawn.
		activity.runOnUpdateThread(new Runnable() {
			
			@Override
			public void run() {
				detachChildren();
				
				bgTexAtlas.unload();
				
				ResourceMgr.removeTexPack(settingTexturePack);

			}
		});

	}
}
