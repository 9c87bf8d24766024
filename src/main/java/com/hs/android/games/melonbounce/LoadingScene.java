/*
 * Shows a loading screen between the previous scene and a GameScene for the given group.
 * onLoadResources loads the group's background into a camera-sized atlas, attaches it, then calls
 * onLoadScene. That makes this scene active, loads the heading font, unloads the previous scene,
 * and shows "loading ..." plus a random fun fact in the group's help-text colour. After a
 * two-second delay it builds the GameScene on the UI thread, passing this scene as its
 * predecessor. unloadScene releases the font and the atlas.
 */
package com.hs.android.games.melonbounce;

import com.hs.android.games.melonbounce.gamescene.data.GroupData;

import java.util.ArrayList;
import java.util.Random;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.AutoWrap;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.BitmapFont;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.HorizontalAlign;
import org.andengine.util.modifier.IModifier;

public class LoadingScene extends HSScene {

	BitmapFont loadingFont;
	private GameActivity activity = GameActivity.activity;
	HSScene previousScene;
	BitmapTextureAtlas bgTexAtlas;
	ITextureRegion bgTexRegion;
	GroupData gData;

	public LoadingScene(GroupData groupData, HSScene preScene) {
		previousScene = preScene;
		gData = groupData;
		// Back navigation is switched off at construction so it stays off through the loading
		// delay; nothing in this class switches it back on.
		GameActivity.backEnabled = false;
	}

	@Override
	protected void onLoadComplete() {
	}

	@Override
	protected void onLoadResources() {
		// The atlas is as large as the camera, so the background image placed at 0,0 fills the
		// screen.
		bgTexAtlas = new BitmapTextureAtlas(activity.getTextureManager(),
				Constants.CAMERA_WIDTH, Constants.CAMERA_HEIGHT,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTexAtlas.load();
		bgTexRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				bgTexAtlas, activity.getBaseContext(), gData.getBgImage(), 0,
				0);
		attachChild(new Sprite(0, 0, bgTexRegion, activity
				.getVertexBufferObjectManager()));
		// onLoadScene runs only from here, after the background sprite is attached.
		onLoadScene();
	}

	@Override
	protected void onLoadScene() {

		activity.getEngine().setScene(this);
		final String fontPath;
		if (GameActivity.isLargedevice)
			fontPath = "font/large/NathansNotations_Heading~iPad.fnt";
		else
			fontPath = "font/normal/NathansNotations_Heading.fnt";
		loadingFont = new BitmapFont(activity.getTextureManager(),
				activity.getAssets(), fontPath);
		loadingFont.load();

		// The previous scene is unloaded only after this scene has been made active, and the
		// reference is cleared so it cannot be unloaded twice from here.
		previousScene.unloadScene();
		previousScene = null;
		float[] gHelpTextColor = Utility.getRGB(gData.getHelpTextRgbCode());

		Text text = new Text(0, 0, loadingFont, "loading ...",
				activity.getVertexBufferObjectManager());
		text.setPosition(Constants.CAMERA_WIDTH / 2 - text.getWidth() / 2,
				Constants.CAMERA_HEIGHT / 2 - text.getHeight() / 2);
		this.attachChild(text);

		IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {

			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
			}

			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						new GameScene(gData, LoadingScene.this)
								.LoadResources(false);
					}
				});
			}
		};
		// When the 2-second delay finishes, the listener posts GameScene creation to the UI thread
		// rather than running it on the engine's update thread.
		registerEntityModifier(new DelayModifier(2, listener));
		ArrayList<FunFact> funFacts = Utility.loadFunFacts();
		// nextInt(size) gives an index in [0, size), so any loaded fact can be chosen; an empty
		// list makes nextInt throw IllegalArgumentException.
		FunFact fact = funFacts.get(new Random().nextInt(funFacts.size()));

		Text funFactsText = new Text(0, 0, loadingFont, fact.getText(),
				new TextOptions(AutoWrap.WORDS, Constants.CAMERA_WIDTH * 0.8f),
				activity.getVertexBufferObjectManager());
		// Centred horizontally, with its bottom edge half a text height above the screen bottom:
		// for a 480 camera height and a 40 text height, y = 480 - 60 = 420 and the bottom is at
		// 460.
		funFactsText.setPosition(Constants.CAMERA_WIDTH * 0.5f
				- (funFactsText.getWidth() * 0.5f), Constants.CAMERA_HEIGHT
				- (funFactsText.getHeight() * 1.5f));
		this.attachChild(funFactsText);
		funFactsText.setColor(gHelpTextColor[0], gHelpTextColor[1],
				gHelpTextColor[2]);
		funFactsText.setHorizontalAlign(HorizontalAlign.CENTER);
		// show the top ad
		GameActivity.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameActivity.activity.showTopAd();
			}
		});
	}

	@Override
	protected void unloadScene() {
		super.unloadScene();
		Utility.unloadBitmapFonts(loadingFont);
		ResourceMgr.removeBitmapTextureAtlas(bgTexAtlas);
	}
}
