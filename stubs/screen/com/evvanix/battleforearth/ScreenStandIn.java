package com.evvanix.battleforearth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the device's screen under Robolectric, whose SurfaceView has no canvas. The
 * surface is created (480x320) when the view is attached and destroyed when it is detached;
 * lockCanvas draws on a bitmap, and each posted frame is kept whole for the tests to read.
 */
@Implements(SurfaceView.class)
public class ScreenStandIn extends ShadowSurfaceView {

	public static final int WIDTH = 480, HEIGHT = 320;
	/** About one device refresh between two frames. */
	private static final long FRAME_MS = 16;

	public final Screen screen = new Screen();

	@Implementation
	protected SurfaceHolder getHolder() {
		return screen;
	}

	@Implementation
	protected void onAttachedToWindow() {
		for (SurfaceHolder.Callback callback : screen.getCallbacks()) {
			callback.surfaceCreated(screen);
			callback.surfaceChanged(screen, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		for (SurfaceHolder.Callback callback : screen.getCallbacks())
			callback.surfaceDestroyed(screen);
	}

	public static class Screen extends FakeSurfaceHolder {

		private final Bitmap buffer = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		private Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		private int frames;

		@Override
		public Canvas lockCanvas() {
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			return new Canvas(buffer);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			frame = buffer.copy(Bitmap.Config.ARGB_8888, false);
			frames++;
		}

		/** The last finished frame. */
		public synchronized Bitmap getFrame() {
			return frame;
		}

		/** How many frames have been posted. */
		public synchronized int getFrames() {
			return frames;
		}
	}
}
