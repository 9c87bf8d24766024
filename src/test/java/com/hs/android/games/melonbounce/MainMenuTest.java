/*
 * Plays the main menu from a first launch: the intro, when the boards and buttons appear, the ads
 * at start, and the Back key's path through the menus to the quit dialog. The @Before method
 * clears the static GameActivity.donePlayingAnims, so every test starts with the flag false.
 * menu() gives a Game that has run 1.2 s, and has() looks for a touch area by region name.
 */
package com.hs.android.games.melonbounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.chartboost.sdk.Chartboost;

import net.robotmedia.billing.BillingController;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main menu's intro, its ads and the Back key, played from the start. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	/**
	 * The tests tap and find the menu button through this region name.
	 */
	static final String BAMBAM = "button_bg_small.png";

	@Before
	public void firstRun() {
		GameActivity.donePlayingAnims = false;
	}

	static Game menu() {
		Game game = new Game();
		game.run(1.2f);
		return game;
	}

	static boolean has(Game game, String region) {
		// Checks registered touch areas only, so a sprite that is drawn but not touchable does not
		// count.
		for (ITouchArea area : game.scene().getTouchAreas())
			if (region.equals(Game.name(area)))
				return true;
		return false;
	}

	@Test
	public void introThenBoardsAtOnceAndCharacterAnimates() {
		Game game = menu();
		IEntity fruit = null;
		// Searches the scene's direct children; if several match, the last one wins.
		for (int i = 0; i < game.scene().getChildCount(); i++) {
			IEntity child = game.scene().getChildByIndex(i);
			if (child instanceof Sprite && "fruit.png".equals(Game.name((Sprite) child)))
				fruit = child;
		}
		float y = fruit.getY();
		// A tap during the intro lifts the fruit, drops the start text and shows no play button
		// yet; a second later the button is there, and 2 s after that the fruit is back at its
		// starting y.
		game.tap(BAMBAM);
		assertTrue(fruit.getY() < y);
		assertFalse(game.texts().contains("TAP BAMBAM TO START"));
		assertFalse(has(game, "playgame.png"));
		game.run(1);
		game.area("playgame.png");
		game.run(2);
		assertEquals(y, fruit.getY(), 0.01f);
		// Settings, then Back, returns to the main menu with its buttons still touchable.
		game.tap("settings.png");
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(MainMenuScene.class, game.scene().getClass());
		game.area("playgame.png");
		game.area("settings.png");
		// The tapped button's parent is hidden right after the tap and visible again 2 s later.
		IEntity pose = ((IEntity) game.area(BAMBAM)).getParent();
		game.tap(BAMBAM);
		assertFalse(pose.isVisible());
		game.run(2);
		assertTrue(pose.isVisible());
	}

	@Test
	public void adsStartedAndInterstitialAskedUnlessAdsFree() {
		Game game = menu();
		// A normal start creates the revmob object and shows one interstitial.
		assertNotNull(game.activity().revmob);
		assertEquals(1, Chartboost.sharedChartboost().getInterstitialsShown());

		game = new Game();
		// The ads-free purchase is recorded before the 1.2 s start, and no interstitial is shown.
		BillingController.recordPurchaseForTest(game.activity(), Constants.PURCHASE_MELON_SKU_500);
		game.run(1.2f);
		assertEquals(MainMenuScene.class, game.scene().getClass());
		assertEquals(0, Chartboost.sharedChartboost().getInterstitialsShown());
	}

	@Test
	public void backKeyGoesBackThenAsksToQuit() {
		// Back leads from Reset to Settings and from Settings to the main menu; Purchase, opened
		// by invite, and group selection also return to it.
		Game game = menu();
		game.tap(BAMBAM);
		game.run(2);
		game.tap("settings.png");
		game.tap("resetbutton.png");
		assertEquals(ResetScene.class, game.scene().getClass());
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(SettingScene.class, game.scene().getClass());
		game.key(KeyEvent.KEYCODE_BACK);
		game.tap("invite.png");
		assertEquals(PurchaseScene.class, game.scene().getClass());
		game.key(KeyEvent.KEYCODE_BACK);
		game.tap("playgame.png");
		assertEquals(GroupSelectionScene.class, game.scene().getClass());
		game.key(KeyEvent.KEYCODE_BACK);
		assertEquals(MainMenuScene.class, game.scene().getClass());

		// On the main menu Back asks to quit; the negative button closes the dialog and the
		// activity is not finishing.
		game.key(KeyEvent.KEYCODE_BACK);
		AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(quit.isShowing());
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		game.run(0.1f);
		assertFalse(quit.isShowing());
		assertFalse(game.activity().isFinishing());
		assertEquals(MainMenuScene.class, game.scene().getClass());
	}
}
