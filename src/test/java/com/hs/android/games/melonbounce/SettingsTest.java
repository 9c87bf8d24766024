package com.hs.android.games.melonbounce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.scene.ITouchArea;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings and reset, opened from the main menu's Settings board. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Game game;

	@Before
	public void openSettings() {
		GameActivity.donePlayingAnims = true;
		game = MainMenuTest.menu();
		game.tap("settings.png");
	}

	/** The music and sound knobs, in that order. */
	private float[][] knobs() {
		// The list keeps the scene's touch-area order, which the tests take as music first, then
		// sound.
		List<float[]> knobs = new ArrayList<float[]>();
		for (ITouchArea area : game.scene().getTouchAreas())
			if ("slider.png".equals(Game.name(area)))
				knobs.add(Game.bounds(area));
		return knobs.toArray(new float[0][]);
	}

	private void drag(float[] knob, float x) {
		// The drag is horizontal: it starts at the knob's centre and keeps the same y to the end.
		float y = (knob[1] + knob[3]) / 2;
		game.drag((knob[0] + knob[2]) / 2, y, x, y);
	}

	@Test
	public void slidersStoreVolumesReadBackAndPlayed() {
		float[][] knobs = knobs();
		drag(knobs[0], 270);
		drag(knobs[1], 250);
		float music = Utility.getMusicPreference();
		// Dragging to x 270 gives about 0.34, and dragging to 250 gives 0. A knob's stored x is
		// also checked within 1 while the screen is still open.
		assertEquals(0.34f, music, 0.01f);
		assertEquals(0f, Utility.getSoundPreference(), 0f);
		assertEquals(252, knobs()[0][0], 1);

		game.tap("button_bg_small.png");
		assertEquals(MainMenuScene.class, game.scene().getClass());
		assertEquals(music, game.activity().backgroungMusic.getVolume(), 0f);
		assertEquals(0f, game.activity().button_click_sound.getVolume(), 0f);
		game.tap("settings.png");
		// Between volumes 1 and 0 a knob moves 75 units left of where it started. Music at 0.34
		// sits 75 × 0.66 ≈ 49.5 to the left, and sound at 0 sits the full 75 to the left.
		assertEquals(knobs[0][0] - 75 * (1 - music), knobs()[0][0], 0.5f);
		assertEquals(knobs[1][0] - 75, knobs()[1][0], 0.5f);
	}

	@Test
	public void volumeClampsAtOne() {
		Utility.setMusicPreference(1.5f);
		Utility.setSoundPreference(1.2f);
		assertEquals(1f, Utility.getMusicPreference(), 0f);
		assertEquals(1f, Utility.getSoundPreference(), 0f);
	}

	@Test
	public void linksOpenPagesAndMoreAppsNeedsNetwork() {
		String[] links = { "fb.png", "facebook.com", "twitter.png", "twitter.com", "youtube.png", "youtube.com" };
		for (int i = 0; i < links.length; i += 2) {
			game.tap(links[i]);
			Intent intent = shadowOf(game.activity()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(links[i + 1], intent.getData().getHost().replace("www.", ""));
		}
		game.tap("more.png");
		assertEquals(1, Chartboost.sharedChartboost().getMoreAppsShown());
		ConnectivityManager network = (ConnectivityManager) game.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		game.tap("more.png");
		// With no active network the more-apps count stays at 1 and a toast is shown instead.
		assertEquals(1, Chartboost.sharedChartboost().getMoreAppsShown());
		assertEquals("Internet Connection Not Found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void resetYesWipesProgressNoKeepsIt() {
		Utility.setLastGroupPlayed(3);
		game.tap("resetbutton.png");
		game.tap("no.png");
		// Advancing 0.2 s of game time lets the move back to SettingScene finish before the
		// checks.
		game.run(0.2f);
		assertEquals(SettingScene.class, game.scene().getClass());
		assertEquals(3, Utility.getLastGroupPlayed());
		game.tap("resetbutton.png");
		assertEquals(ResetScene.class, game.scene().getClass());
		game.tap("yes.png");
		game.run(0.2f);
		assertEquals(SettingScene.class, game.scene().getClass());
		// Yes sets the last group played back to 1, and no leaves 3.
		assertEquals(1, Utility.getLastGroupPlayed());
	}
}
