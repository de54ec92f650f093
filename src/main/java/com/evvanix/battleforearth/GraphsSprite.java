package com.evvanix.battleforearth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Turns the game's pictures into Bitmaps of their own size, from which the callers cut regions.
 */
public class GraphsSprite {

	/**
	 * For opaque whole-screen pictures: the alpha channel is dropped.
	 */
	public static Bitmap loadFastBitmap(Drawable drawable) {
		return loadBitmap(drawable, Bitmap.Config.RGB_565);
	}

	/**
	 * For pictures with transparent parts: the alpha channel is kept.
	 */
	public static Bitmap loadSemiBitmap(Drawable drawable) {
		return loadBitmap(drawable, Bitmap.Config.ARGB_8888);
	}

	private static Bitmap loadBitmap(Drawable drawable, Bitmap.Config config) {
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), config);
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		drawable.draw(new Canvas(bitmap));
		return bitmap;
	}
}
