package com.hs.android.games.melonbounce;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.IAreaShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegion;
import org.andengine.input.touch.TouchEvent;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test support and the start's host part: GameActivity started as the device starts it, the main
 * looper advanced so the engine runs, and touches given to the scene on screen as a player's taps.
 */
public class Game {
	public final ActivityController<GameActivity> controller;

	public Game() {
		// Goes through the lifecycle in the order the device uses, so the engine starts with a
		// window that has focus.
		controller = Robolectric.buildActivity(GameActivity.class).create().start().resume().visible().windowFocusChanged(true);
		// Gives the engine a first slice of time to create the logo scene.
		run(0.1f);
	}

	public GameActivity activity() {
		return controller.get();
	}

	/** Advances the engine's time by the given seconds, in slices of 50 ms. */
	public void run(float seconds) {
		// Any remainder rounds up to a whole slice. For example, 0.12 seconds runs three slices of
		// 50 ms.
		for (int ms = 0; ms < seconds * 1000; ms += 50)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** The scene that takes touches: the engine's scene or its innermost child scene. */
	public Scene scene() {
		// Touch areas and texts are read from the innermost child scene, since that is the scene
		// that takes touches.
		Scene scene = activity().getEngine().getScene();
		while (scene != null && scene.hasChildScene())
			scene = scene.getChildScene();
		return scene;
	}

	public void touch(int action, float x, float y) {
		// Sent to the engine's own scene, which passes it on to any child scene, as a real touch
		// would be.
		activity().getEngine().getScene().onSceneTouchEvent(TouchEvent.obtain(x, y, action, 0, null));
	}

	public void tap(float x, float y) {
		touch(TouchEvent.ACTION_DOWN, x, y);
		// The engine runs between down and up, as it does during a real tap.
		run(0.05f);
		touch(TouchEvent.ACTION_UP, x, y);
		run(0.1f);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(TouchEvent.ACTION_DOWN, x1, y1);
		// Five moves, one every 50 ms, ending at x2, y2 before the up event.
		for (int i = 1; i <= 5; i++) {
			run(0.05f);
			touch(TouchEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		}
		touch(TouchEvent.ACTION_UP, x2, y2);
		run(0.1f);
	}

	public void key(int code) {
		activity().onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		run(0.1f);
	}

	/** Taps the middle of the scene's touch area whose region is named so. */
	public void tap(String region) {
		float[] bounds = bounds(area(region));
		tap((bounds[0] + bounds[2]) / 2, (bounds[1] + bounds[3]) / 2);
	}

	public ITouchArea area(String region) {
		for (ITouchArea area : scene().getTouchAreas())
			if (region.equals(name(area)))
				return area;
		// The message lists the scene, so a missing region shows which screen was on.
		throw new AssertionError("no touch area " + region + " in " + scene());
	}

	/** The visible texts of the scene on screen. */
	public List<String> texts() {
		List<String> texts = new ArrayList<String>();
		texts(scene(), texts);
		return texts;
	}

	private static void texts(IEntity entity, List<String> texts) {
		// Hidden entities and all their children are skipped.
		if (!entity.isVisible())
			return;
		if (entity instanceof Text)
			texts.add(((Text) entity).getText().toString());
		for (int i = 0; i < entity.getChildCount(); i++)
			texts(entity.getChildByIndex(i), texts);
	}

	public static String name(ITouchArea area) {
		// Texture-pack sprites are named by their source image. Any other touch area is named by
		// its class.
		if (area instanceof Sprite && ((Sprite) area).getTextureRegion() instanceof TexturePackTextureRegion)
			return ((TexturePackTextureRegion) ((Sprite) area).getTextureRegion()).getSource();
		return area.getClass().getSimpleName();
	}

	/** Scene bounds of a shape: left, top, right, bottom. */
	public static float[] bounds(ITouchArea area) {
		IAreaShape shape = (IAreaShape) area;
		// Only two corners are converted. The min and max keep left above right even when a scale
		// is negative.
		float[] a = ((IEntity) shape).convertLocalToSceneCoordinates(0, 0);
		float[] b = ((IEntity) shape).convertLocalToSceneCoordinates(shape.getWidth(), shape.getHeight());
		return new float[] { Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]) };
	}
}
