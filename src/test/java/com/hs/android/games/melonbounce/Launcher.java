package com.hs.android.games.melonbounce;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.Button;

import com.chartboost.sdk.Chartboost;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs GameActivity on Robolectric as the device would, applies the steps given in
 * -Dplay and prints each scene shown with its texts and touch areas, each dialog and toast, and each
 * full-screen ad shown. Not
 * a test: surefire's default includes don't match its name; the README's start command runs it.
 * Steps, separated by ';': "wait S" (seconds), "tap X Y", "drag X1 Y1 X2 Y2", "back", "menu",
 * "dialog WORD" (presses the button of the dialog on screen that reads WORD, as "dialog yes"),
 * "sleep S" (S seconds of wall-clock time with the engine held; the ads' interval reads that clock).
 * -Dscreen=xlarge (or large) starts it on a large screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	private Game game;
	private Object lastScene, lastDialog, lastToast;
	private int chartboostAds, revMobAds;

	@Test
	public void play() {
		String screen = System.getProperty("screen", "");
		// The "+" adds the size qualifier to the default configuration instead of replacing it.
		if (!screen.isEmpty())
			RuntimeEnvironment.setQualifiers("+" + screen);
		game = new Game();
		print(true);
		// With no -Dplay, the launcher only waits two seconds.
		for (String step : System.getProperty("play", "wait 2").split(";")) {
			String[] w = step.trim().split("\\s+");
			// An empty step, such as one after a trailing ';', is skipped.
			if (w[0].isEmpty())
				continue;
			System.out.println("> " + step.trim());
			switch (w[0]) {
			case "wait":
				// Prints after each 50 ms slice, so a scene shown only briefly is still reported.
				for (float t = 0; t < Float.parseFloat(w[1]); t += 0.05f) {
					game.run(0.05f);
					print(false);
				}
				break;
			case "tap": game.tap(f(w[1]), f(w[2])); break;
			case "drag": game.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
			case "back": game.key(KeyEvent.KEYCODE_BACK); break;
			case "menu": game.key(KeyEvent.KEYCODE_MENU); break;
			// Takes the rest of the step, so a button label with spaces still matches.
			case "dialog": press(step.trim().substring(w[0].length()).trim()); break;
			// Holds the engine while wall-clock time passes, so only the ads' interval advances.
			case "sleep": sleep(f(w[1])); break;
			default: System.out.println("unknown step: " + step);
			}
			print(false);
		}
		print(true);
	}

	private void press(String word) {
		// Only the latest dialog is checked, and only while it is showing.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing())
			for (Button button : buttons((AlertDialog) dialog))
				if (button.getText().toString().equalsIgnoreCase(word)) {
					button.performClick();
					game.run(0.05f);
					return;
				}
		System.out.println("no dialog button: " + word);
	}

	private static List<Button> buttons(AlertDialog dialog) {
		List<Button> buttons = new ArrayList<Button>();
		for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
			Button button = dialog.getButton(which);
			// Buttons with no label are not offered.
			if (button != null && button.getText().length() > 0)
				buttons.add(button);
		}
		return buttons;
	}

	private static void sleep(float seconds) {
		try {
			Thread.sleep((long) (seconds * 1000));
		} catch (InterruptedException e) {
			// Restores the interrupt flag that the exception cleared.
			Thread.currentThread().interrupt();
		}
	}

	private static float f(String number) {
		return Float.parseFloat(number);
	}

	private void print(boolean always) {
		Scene scene = game.scene();
		// A scene is printed whenever a different one is on screen, and at the start and the end.
		if (always || scene != lastScene) {
			lastScene = scene;
			System.out.println("== scene " + (scene == null ? null : scene.getClass().getSimpleName()));
			for (String text : game.texts())
				System.out.println("  text \"" + text.replace('\n', ' ') + "\"");
			for (ITouchArea area : scene.getTouchAreas()) {
				float[] b = Game.bounds(area);
				System.out.println(String.format("  touch %s %.0f,%.0f-%.0f,%.0f", Game.name(area), b[0], b[1], b[2], b[3]));
			}
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Each dialog is printed once, when it is first seen showing.
		if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
			lastDialog = dialog;
			CharSequence title = shadowOf(dialog).getTitle();
			System.out.println("== dialog" + (title == null || title.length() == 0 ? "" : ": " + title));
			if (dialog instanceof AlertDialog) {
				System.out.println("  message \"" + shadowOf((AlertDialog) dialog).getMessage() + "\"");
				for (Button button : buttons((AlertDialog) dialog))
					System.out.println("  button " + button.getText());
			}
		}
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
			lastToast = ShadowToast.getLatestToast();
			System.out.println("== toast: " + ShadowToast.getTextOfLatestToast());
		}
		// The counters only grow, so each new full-screen ad is printed once.
		if (Chartboost.sharedChartboost().getInterstitialsShown() > chartboostAds) {
			chartboostAds = Chartboost.sharedChartboost().getInterstitialsShown();
			System.out.println("== ad: Chartboost interstitial, shown and closed");
		}
		if (game.activity().revmob != null && game.activity().revmob.getFullscreensShown() > revMobAds) {
			revMobAds = game.activity().revmob.getFullscreensShown();
			System.out.println("== ad: RevMob fullscreen, shown and closed");
		}
	}
}
