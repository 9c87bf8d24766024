/*
 * Tests the purchase screen by driving a Game helper through taps and key presses. Each test
 * starts from a fresh main menu (MainMenuTest.menu()), registers a billing observer that records
 * every requested product id in asked, then taps invite.png to open the screen. Item rows are
 * found as touch areas named bgiap.png and tapped at their centres. Results are read back from
 * Utility's stored melons and unlock flags, from Robolectric's latest dialog and toast, and from
 * the activity's next started intent.
 */
package com.hs.android.games.melonbounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest.ResponseCode;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction.PurchaseState;

import org.andengine.entity.scene.ITouchArea;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The purchase screen, opened from the main menu's invite button, and the purchases it applies. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	/**
	 * A new Game is built for each test by openPurchases.
	 */
	private Game game;
	/** The products the billing stand-in was asked for. */
	private final List<String> asked = new ArrayList<String>();

	@Before
	public void openPurchases() {
		GameActivity.donePlayingAnims = true;
		game = MainMenuTest.menu();
		BillingController.registerObserver(new AbstractBillingObserver(game.activity()) {
			public void onBillingChecked(boolean supported) {}
			public void onPurchaseStateChanged(String itemId, PurchaseState state) {}
			public void onRequestPurchaseResponse(String itemId, ResponseCode response) {
				asked.add(itemId);
			}
		});
		game.tap("invite.png");
	}

	/** The item rows' bounds, top first: unlock levels, 500, 1000, 2000 melons, like. */
	private List<float[]> rows() {
		List<float[]> rows = new ArrayList<float[]>();
		for (ITouchArea area : game.scene().getTouchAreas())
			if ("bgiap.png".equals(Game.name(area)))
				rows.add(Game.bounds(area));
		// Bounds are left, top, right, bottom, so sorting on index 1 orders rows by top edge
		// whatever order the scene registered them in. Index 0 is then the unlock row.
		rows.sort((a, b) -> Float.compare(a[1], b[1]));
		return rows;
	}

	private void tapItem(int index) {
		float[] row = rows().get(index);
		// The centre of the row: bounds (10, 100, 210, 160) give a tap at (110, 130).
		game.tap((row[0] + row[2]) / 2, (row[1] + row[3]) / 2);
	}

	@Test
	public void itemsAskForTheirProductsUnpaidThenBack() {
		// Only the four paid rows are tapped here. Row 4 (like) opens a page and is tested on its
		// own.
		for (int i = 0; i < 4; i++)
			tapItem(i);
		assertEquals(Arrays.asList(Constants.NEXT_LEVEL_ENABLE_SKU, Constants.PURCHASE_MELON_SKU_500,
				Constants.PURCHASE_MELON_SKU_1000, Constants.PURCHASE_MELON_SKU_2000), asked);
		assertEquals(0, Utility.getPurchasedMelons());
		assertFalse(Utility.isSkipLevelEnabled());
		assertFalse(Utility.isAdsFreeVersion());
		game.tap("button_bg_small.png");
		assertEquals(MainMenuScene.class, game.scene().getClass());
	}

	@Test
	public void purchaseOfTheProductAskedIsGranted() {
		tapItem(1);
		// Only row 1 was tapped, so asked.get(0) is the 500-melon product. Recording it reports
		// PURCHASED to the observers, and the grant is read back straight away.
		BillingController.recordPurchaseForTest(game.activity(), asked.get(0));
		assertEquals(500, Utility.getPurchasedMelons());
		assertTrue(Utility.isAdsFreeVersion());
		tapItem(0);
		// asked now holds the melon product then the unlock product, so index 1 is the unlock.
		BillingController.recordPurchaseForTest(game.activity(), asked.get(1));
		assertTrue(Utility.isSkipLevelEnabled());
	}

	@Test
	public void restoreAsksOnceThenNothingToRestore() {
		game.tap("restorepurchase.png");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Restore purchases?", shadowOf(dialog).getMessage());
		// Confirming the restore is what makes the second tap skip the question.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		game.tap("restorepurchase.png");
		// No new dialog opened, and since no purchase was recorded there is nothing to restore.
		assertEquals(dialog, ShadowDialog.getLatestDialog());
		assertEquals("No purchased items available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void likeOpensPageAndRewardsOnce() {
		// The bounds are kept because after the reward the like row is gone. The second tap at the
		// same spot must then give no further melons.
		float[] like = rows().get(4);
		tapItem(4);
		Intent page = shadowOf(game.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(50, Utility.getPurchasedMelons());
		assertFalse(game.texts().contains(" X 50"));
		game.tap((like[0] + like[2]) / 2, (like[1] + like[3]) / 2);
		assertEquals(50, Utility.getPurchasedMelons());
		game.key(KeyEvent.KEYCODE_BACK);
		game.tap("invite.png");
		assertFalse(game.texts().contains(" X 50"));
		// Reopened from the menu, the screen shows only the four paid rows.
		assertEquals(4, rows().size());
	}
}
