package com.evvanix.battleforearth;

/**
 * The game's clock, in milliseconds.
 */
public class GameTime {

	public static long getTime() {
		return System.currentTimeMillis();
	}
}
