/*
 * Builds the in-app purchase screen: it loads a texture pack, a background atlas and two bitmap
 * fonts sized for large or normal devices, then lays out sprites and touch buttons on a central
 * panel. onLoadResources loads the assets and then calls onLoadScene, which makes this scene the
 * engine's current scene and records the scene indices. The item and restore buttons share one
 * press pattern: they scale up on down, reset when the finger slides off, and act on release only
 * while still scaled. Item ids reach onItemClicked, which starts a store purchase or opens the
 * social page. goBack builds the main menu on the UI thread, and unloadScene frees fonts, atlas
 * and pack on the update thread.
 */
package com.hs.android.games.melonbounce;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.hs.android.games.melonbounce.spritesheets.PurchaseTexPack;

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

public class PurchaseScene extends HSScene
{
	/**
	 * Taken from the static GameActivity.activity at construction and used for textures, assets,
	 * vertex buffers, sounds and posting work to threads.
	 */
	GameActivity activity;
	HSScene previuosScene;
	/**
	 * purchaseBgSprite is the parent panel that addMenuItems attaches to, so it must exist before
	 * those calls; faceBookLikeSprite is only assigned when the like has not yet been recorded.
	 */
	Sprite purchaseBgSprite, faceBookLikeSprite;
	TexturePack purchaseTexPack;
	
	/**
	 * Camera-sized atlas holding the single background image at its origin.
	 */
	BitmapTextureAtlas bgTexAtlas;
	ITextureRegion bgTexReg;
	/**
	 * purchaseFont (green) draws item labels; hudFont (yellow) draws the footer notice.
	 */
	BitmapFont purchaseFont, hudFont;
	
	/**
	 * Only stores references; no textures or fonts load until onLoadResources runs.
	 */
	public PurchaseScene(HSScene preScene)
	{
		super();
		previuosScene = preScene;
		activity = GameActivity.activity;
	}
	
	@Override
	protected void onLoadResources()
	{
		String path,xml,greenFont,yellowFont;
		// Large devices read from the large folders and from files with the ~iPad suffix, so the
		// pack XML becomes "PurchaseTexPack~iPad.xml" under gfx/large/; otherwise it is
		// "PurchaseTexPack.xml" under gfx/normal/.
		if(GameActivity.isLargedevice)
		{
			path = "gfx/large/"; 
			xml = "~iPad.xml";
			greenFont = "font/large/NathansNotations_Green~iPad.fnt";
			yellowFont = "font/large/NathansNotations_yellow~iPad.fnt";
		}
		else
		{
			path = "gfx/normal/"; 
			xml = ".xml";
			greenFont = "font/normal/NathansNotations_Green.fnt";
			yellowFont = "font/normal/NathansNotations_yellow.fnt";
		}
		
		try
		{
			// The loader resolves the pack's image relative to path; a parse failure is only
			// logged and loading continues.
			purchaseTexPack = new TexturePackLoader(activity.getTextureManager(),path).loadFromAsset(activity.getAssets(), "PurchaseTexPack"+xml);
			purchaseTexPack.loadTexture();
		}
		catch (final TexturePackParseException e) 
		{
			Debug.e(e);
		}
		
		bgTexAtlas = new BitmapTextureAtlas(activity.getTextureManager(),Constants.CAMERA_WIDTH,Constants.CAMERA_HEIGHT,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bgTexReg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgTexAtlas,activity.getBaseContext(),"common_empty_bg.jpg",0,0);
		bgTexAtlas.load();
		
		purchaseFont = new BitmapFont(activity.getTextureManager(), activity.getAssets(), greenFont);
		purchaseFont.load();
		hudFont = new BitmapFont(activity.getTextureManager(), activity.getAssets(), yellowFont);
		hudFont.load();
		
		// Scene building runs directly after every texture and font is loaded, which is why
		// onLoadComplete has nothing to do.
		onLoadScene();
	}
	
	@Override
	protected void onLoadComplete()
	{
	}

	@Override
	protected void onLoadScene()
	{
		activity.getEngine().setScene(this);
		// Marks this as the purchase scene and records the main menu as the scene to return to.
		GameActivity.currentSceneIndex = Constants.LevelIndex.kPurchaseScene;
		GameActivity.backSceneIndex = Constants.LevelIndex.kMainMenuScene;
		
		// With binding on, the area that received ACTION_DOWN keeps getting MOVE and UP events
		// after the finger leaves it, which the MOVE checks below rely on to reset the scale.
		this.setTouchAreaBindingOnActionDownEnabled(true);
		
		Sprite bgSprite = new Sprite(0, 0,bgTexReg,activity.getVertexBufferObjectManager());
		this.attachChild(bgSprite);
		
		Sprite bottomSprite = new Sprite(0, 0,Utility.getTextureRegion(PurchaseTexPack.GAME_BG_BOTTOM_BORDER_ID, purchaseTexPack),activity.getVertexBufferObjectManager());
		// Anchors the border to the bottom edge: y = CAMERA_HEIGHT minus the border's height.
		bottomSprite.setPosition(0, Constants.CAMERA_HEIGHT-bottomSprite.getHeight());
		this.attachChild(bottomSprite);
		
		final Sprite bkBtnSprite = new Sprite(0, 0,Utility.getTextureRegion(PurchaseTexPack.BACK_ID, purchaseTexPack),activity.getVertexBufferObjectManager());
		// This sprite is the touch target and button background; the back icon is its child and
		// shrinks to 0.9 while pressed. Unlike the item buttons, any ACTION_UP triggers goBack.
		Sprite bkBtnTouchSprite = new Sprite(0, 0,Utility.getTextureRegion(PurchaseTexPack.BUTTON_BG_SMALL_ID, purchaseTexPack),activity.getVertexBufferObjectManager())
		{	
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					bkBtnSprite.setScale(0.9f);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE && (!bkBtnSprite.contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())))
				{
					bkBtnSprite.setScale(1.0f);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					bkBtnSprite.setScale(1.0f);
					Utility.playSound(activity.button_click_sound);
					goBack();
				}
				return true;
			}
		};
		this.registerTouchArea(bkBtnTouchSprite);
		// Coordinates are relative to bottomSprite, its parent: with a 100-high border and an
		// 80-high button, y = 100 - 48 = 52.
		bkBtnTouchSprite.setPosition(0, bottomSprite.getHeight()-bkBtnTouchSprite.getHeight()*0.6f);
	    // Right-aligns the icon inside the button with a margin of 10% of the icon's width.
	    bkBtnSprite.setPosition(bkBtnTouchSprite.getWidth()-bkBtnSprite.getWidth()*1.1f, bottomSprite.getHeight()*0.2f);
		bottomSprite.attachChild(bkBtnTouchSprite);
		bkBtnTouchSprite.attachChild(bkBtnSprite);
		
		purchaseBgSprite = new Sprite(0, 0, Utility.getTextureRegion(PurchaseTexPack.PURCHASEBACKGROUND_ID, purchaseTexPack),activity.getVertexBufferObjectManager());
		// Centres the panel horizontally and places its centre at 40% of the camera height.
		purchaseBgSprite.setPosition(Constants.CAMERA_WIDTH/2-purchaseBgSprite.getWidth()/2, Constants.CAMERA_HEIGHT*0.4f-purchaseBgSprite.getHeight()/2);
		this.attachChild(purchaseBgSprite);
		
		Sprite purchaseSprite = new Sprite(0, 0, Utility.getTextureRegion(PurchaseTexPack.PURCHASETOUNLOCK_ID, purchaseTexPack),activity.getVertexBufferObjectManager());
		purchaseSprite.setPosition(purchaseBgSprite.getWidth()/2-purchaseSprite.getWidth()/2, purchaseSprite.getHeight()*0.6f);
		purchaseBgSprite.attachChild(purchaseSprite);
		
		Text text = new Text(0, 0, hudFont, "ANY PURCHASE WILL DISABLE ADS", activity.getVertexBufferObjectManager());
		// Centres the notice horizontally and leaves a margin of 20% of its height below it.
		text.setPosition(Constants.CAMERA_WIDTH /2 - text.getWidth()*0.5f, Constants.CAMERA_HEIGHT - text.getHeight()*1.2f);
		this.attachChild(text);
		
		Sprite unlockAllLevelsSprite = new Sprite(0, 0, Utility.getTextureRegion(PurchaseTexPack.BGIAP_ID, purchaseTexPack),activity.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					setScale(1.1f);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE && (!contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())))
				{
					setScale(1.0f);
				}
				// isScaled() is false once a slide-off MOVE has reset the scale to 1, so releasing
				// outside the button does nothing.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && isScaled())
				{
					setScale(1.0f);
					Utility.playSound(activity.button_click_sound);
					onItemClicked(1);
				}
				return true;
			}
		};
		registerTouchArea(unlockAllLevelsSprite);
		unlockAllLevelsSprite.setPosition(purchaseBgSprite.getWidth()*0.1f, purchaseBgSprite.getHeight()*0.15f);
		purchaseBgSprite.attachChild(unlockAllLevelsSprite);
		
		Text iteamText = new Text(0,0,purchaseFont, "UNLOCK LEVELS              0.99$",activity.getVertexBufferObjectManager());
		// On large devices the label starts further right, using 0.42 of its width instead of 0.5.
		if(GameActivity.isLargedevice)
		iteamText.setPosition(unlockAllLevelsSprite.getWidth()*0.5f-iteamText.getWidth()*0.42f, unlockAllLevelsSprite.getHeight()*0.5f-iteamText.getHeight()*0.5f);
		else
		iteamText.setPosition(unlockAllLevelsSprite.getWidth()*0.5f-iteamText.getWidth()*0.5f, unlockAllLevelsSprite.getHeight()*0.5f-iteamText.getHeight()*0.5f);
		unlockAllLevelsSprite.attachChild(iteamText);
		
		// The like button is built only if the like has not been recorded; otherwise
		// faceBookLikeSprite stays null.
		if(!Utility.isFBLiked())
		{
			faceBookLikeSprite = new Sprite(0, 0, Utility.getTextureRegion(PurchaseTexPack.BGIAP_ID, purchaseTexPack),activity.getVertexBufferObjectManager())
			{
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
				{
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
					{
						setScale(1.1f);
					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE && (!contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())))
					{
						setScale(1.0f);
					}
					if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && isScaled())
					{
						setScale(1.0f);
						Utility.playSound(activity.button_click_sound);
						onItemClicked(5);
					}
					return true;
				}
			};
			registerTouchArea(faceBookLikeSprite);
			// Sits at 80% of the panel height, below the three melon packs at 32%, 49% and 65%.
			faceBookLikeSprite.setPosition(purchaseBgSprite.getWidth()*0.1f, purchaseBgSprite.getHeight()*0.8f);
			purchaseBgSprite.attachChild(faceBookLikeSprite);
			
			Sprite melonSprite = new Sprite(0, 0, Utility.getTextureRegion(PurchaseTexPack.MELON_ID, purchaseTexPack),activity.getVertexBufferObjectManager());
			melonSprite.setPosition(0, faceBookLikeSprite.getHeight()*0.5f-melonSprite.getHeight()*0.8f);
			faceBookLikeSprite.attachChild(melonSprite);
			
			Text likeFacebookText = new Text(0, 0, purchaseFont, " X 50",activity.getVertexBufferObjectManager());
			// The label starts at the melon's right edge and is nudged slightly above vertical
			// centre (0.55 of its height).
			likeFacebookText.setPosition(melonSprite.getWidth(), faceBookLikeSprite.getHeight()*0.5f-likeFacebookText.getHeight()*0.55f);
			faceBookLikeSprite.attachChild(likeFacebookText);
			
			Sprite fbLogoSprite = new Sprite(0, 0, Utility.getTextureRegion(PurchaseTexPack.FBLIKE_ID, purchaseTexPack),activity.getVertexBufferObjectManager());
			if(GameActivity.isLargedevice)
			fbLogoSprite.setPosition(faceBookLikeSprite.getWidth()-fbLogoSprite.getWidth()*0.4f, faceBookLikeSprite.getHeight()*0.5f-fbLogoSprite.getHeight()*0.57f);
			else
			fbLogoSprite.setPosition(faceBookLikeSprite.getWidth()-fbLogoSprite.getWidth(), faceBookLikeSprite.getHeight()*0.5f-fbLogoSprite.getHeight()*0.65f);
			faceBookLikeSprite.attachChild(fbLogoSprite);
		}
		
		// Ids 2 to 4 map to the 500, 1000 and 2000 melon purchases in onItemClicked.
		addMenuItems(2, purchaseBgSprite.getWidth()*0.1f, purchaseBgSprite.getHeight()*0.32f, Utility.getTextureRegion(PurchaseTexPack.BGIAP_ID, purchaseTexPack), " X 500                        0.99$");
		
		addMenuItems(3, purchaseBgSprite.getWidth()*0.1f, purchaseBgSprite.getHeight()*0.49f, Utility.getTextureRegion(PurchaseTexPack.BGIAP_ID, purchaseTexPack), " X 1000                      1.99$");
		
		addMenuItems(4, purchaseBgSprite.getWidth()*0.1f, purchaseBgSprite.getHeight()*0.65f, Utility.getTextureRegion(PurchaseTexPack.BGIAP_ID, purchaseTexPack), " X 2000                     2.99$");
		
		Sprite restorePurchsesSprite = new Sprite(0, 0, Utility.getTextureRegion(PurchaseTexPack.RESTOREPURCHASE_ID, purchaseTexPack),activity.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					setScale(1.1f);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE && (!contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())))
				{
					setScale(1.0f);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && isScaled())
				{
					setScale(1.0f);
					Utility.playSound(activity.button_click_sound);
					// Restore goes straight to Utility instead of through onItemClicked.
					Utility.restorePurchase(activity);
				}
				return true;
			}
		};
		registerTouchArea(restorePurchsesSprite);
		// Attached to the scene rather than the panel, so the panel's own position is added; it is
		// centred under the panel with a gap of 5% of the panel's height.
		restorePurchsesSprite.setPosition(purchaseBgSprite.getX()+purchaseBgSprite.getWidth()*0.5f-restorePurchsesSprite.getWidth()*0.5f, purchaseBgSprite.getY()+purchaseBgSprite.getHeight()*1.05f);
		this.attachChild(restorePurchsesSprite);
		
	}
	
	
	public void goBack()
	{
		// Builds the main menu on the Android UI thread and passes this scene to it.
		activity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				new MainMenuScene(activity, PurchaseScene.this).LoadResources(false);
			}
		});
	}	
	
	/**
	 * Creates one purchase row inside purchaseBgSprite: a button with a melon icon and a label. id
	 * is final so the touch listener can capture it.
	 */
	private void addMenuItems(final int id, float x, float y, ITextureRegion textureRegion,String text)
	{
		Sprite sprite = new Sprite(0, 0, textureRegion,activity.getVertexBufferObjectManager())
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{
					setScale(1.1f);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE && (!contains(pSceneTouchEvent.getX(),pSceneTouchEvent.getY())))
				{
					setScale(1.0f);
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP && isScaled())
				{
					setScale(1.0f);
					Utility.playSound(activity.button_click_sound);
					onItemClicked(id);
				}
				return true;
			}
		};
		registerTouchArea(sprite);
		sprite.setPosition(x, y);
		// x and y are relative to the panel, not the scene.
		purchaseBgSprite.attachChild(sprite);
		
		Sprite melonSprite = new Sprite(0, 0, Utility.getTextureRegion(PurchaseTexPack.MELON_ID, purchaseTexPack),activity.getVertexBufferObjectManager());
		// Raises the melon above centre: y = half the row height minus 0.8 of the melon's height.
		melonSprite.setPosition(0, sprite.getHeight()*0.5f-melonSprite.getHeight()*0.8f);
		sprite.attachChild(melonSprite);		
		
		Text iteamText = new Text(0,0,purchaseFont, text ,activity.getVertexBufferObjectManager());
		// Places the label just right of the melon and centres it vertically in the row.
		iteamText.setPosition(melonSprite.getX()+melonSprite.getWidth(), sprite.getHeight()*0.5f-iteamText.getHeight()*0.5f);
		sprite.attachChild(iteamText);
	}
	
	@Override
	protected void unloadScene() 
	{
		// The base scene unloads first; detaching children and freeing textures are then posted to
		// the engine's update thread rather than run on the calling thread.
		super.unloadScene();
		activity.runOnUpdateThread(new Runnable()
		{
			public void run()
			{
				PurchaseScene.this.detachChildren();
				Utility.unloadBitmapFonts(purchaseFont,hudFont);
				bgTexAtlas.unload();
				ResourceMgr.removeTexPack(purchaseTexPack);
			}
		});
	}

	/**
	 * Handles ids 1 to 5, and any other id does nothing. Each store case records a purchase name
	 * with setCurrentPurchase before starting the purchase with its SKU.
	 */
	public void onItemClicked(int idNumber)
	{
		SharedPreferences settings = Utility.getSharedPreferencesForCurrentUser();
		switch (idNumber)
		{
			case 1: 
				    // The skip-level purchase starts only if skipping is not already enabled;
				    // otherwise the tap only plays the click sound.
				    if(!Utility.isSkipLevelEnabled())
			    	{
				    	Utility.setCurrentPurchase("NextLevelEnable");
			    		Utility.startPurchase(activity, Constants.NEXT_LEVEL_ENABLE_SKU);
			    	}
					break;
			case 2: 
					Utility.setCurrentPurchase("PurchseMelons_500");
					Utility.startPurchase(activity, Constants.PURCHASE_MELON_SKU_500);
					break;
			case 3: 
					Utility.setCurrentPurchase("PurchseMelons_1000");
					Utility.startPurchase(activity, Constants.PURCHASE_MELON_SKU_1000);
				    break;
			case 4: 
					Utility.setCurrentPurchase("PurchseMelons_2000");
					Utility.startPurchase(activity, Constants.PURCHASE_MELON_SKU_2000);
					break;
			case 5:
				 	settings.getBoolean("", false);
			    	// Opens the page in an external viewer, then awards 50 melons and records the
			    	// like straight away, without waiting for any result.
			    	Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.social-page.example/pages/sample-game"));
				    activity.startActivity(fbIntent);
				    Utility.addMelons(50);
				    
				    Utility.setFBLiked(true);
					
				    // Removes the like button from touch handling and from the panel so it cannot
				    // be used again in this scene; later visits skip it through isFBLiked.
				    this.unregisterTouchArea(faceBookLikeSprite);
				    faceBookLikeSprite.detachChildren();
				    faceBookLikeSprite.detachSelf();
				break;
		}
	}

}
