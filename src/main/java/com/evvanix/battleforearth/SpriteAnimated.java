package com.evvanix.battleforearth;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Plays its frames once at the given rate, drawn offset around x, y.
 */
public class SpriteAnimated {

	private int x, y;
	private int height, weight;
	private int fps; //frame par seconde
	private Bitmap[] sprite;
	private boolean finished;
	private int mFrame;
	private int cFrame;
	private long mTime;
	private long cTime;
	
	public SpriteAnimated(Bitmap[] sprite, int x, int y, int height, 
		int weight, int maxFrame, int fps) {
		
		this.sprite = sprite;
		this.x = x;
		this.y = y;
		this.height = height;
		this.weight = weight;
		this.mFrame = maxFrame;
		this.cFrame = 0;
		this.fps = fps;
		// Frame duration in ms: 50 fps gives 20 ms. An fps of 0 throws ArithmeticException.
		this.mTime = 1000 / this.fps;
		this.cTime = 0;
		this.finished = false;
	}

	public void Draw(Canvas canvas) {
		
		// cTime starts at 0, so the first Draw only starts the clock and shows frame 0. Once
		// cFrame reaches mFrame nothing is drawn; sprite needs at least mFrame entries.
		if (cTime == 0)
			cTime = GameTime.getTime();
		if (GameTime.getTime() > cTime + mTime) {
			if (cFrame < mFrame)
			cFrame++;
			
			if (cFrame == mFrame)
				finished = true;
			cTime = GameTime.getTime();
		}
		
		if (!finished)
		canvas.drawBitmap(sprite[cFrame], 
				x - weight / 2 + 8, 
				y - height / 2 + 12, 
				null);
	}
	
	public boolean isFinish() {
		return finished;
	}
}
