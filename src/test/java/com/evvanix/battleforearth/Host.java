package com.evvanix.battleforearth;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

/**
 * GameActivity started in Robolectric on the screen stand-in, with a player's touches and keys.
 */
public class Host {

	public final ActivityController<GameActivity> controller;
	public final GameView view;
	public final ScreenStandIn.Screen screen;

	public Host() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		view = (GameView) content.getChildAt(0);
		screen = ((ScreenStandIn) Shadow.extract(view)).screen;
	}

	public GameView.GameThread thread() {
		return view.getThread();
	}

	/**
	 * Waits, at most 20 s, until the condition holds, read between two passes of the game thread.
	 */
	public void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!holds(condition)) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			SystemClock.sleep(20);
		}
	}

	private boolean holds(BooleanSupplier condition) {
		synchronized (screen) {
			return condition.getAsBoolean();
		}
	}

	/** Waits until the content is loaded and a few frames are drawn after it. */
	public void waitLoaded() {
		waitFor("loading", () -> thread() != null && thread().mLoadedContent);
		waitFrames(3);
	}

	public void waitFrames(int count) {
		int target = screen.getFrames() + count;
		waitFor(count + " frames", () -> screen.getFrames() >= target);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		waitFrames(2);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 5; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		touch(MotionEvent.ACTION_UP, x2, y2);
		waitFrames(2);
	}

	public void key(int keyCode) {
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		waitFrames(2);
	}

	/** Writes the last finished frame to target/screens/NAME.png. */
	public File shot(String name) throws Exception {
		File file = new File("target/screens", name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screen.getFrame().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** Detaches the view: the surface is destroyed and the game thread stopped and joined. */
	public void detach() {
		((ViewGroup) view.getParent()).removeView(view);
	}
}
