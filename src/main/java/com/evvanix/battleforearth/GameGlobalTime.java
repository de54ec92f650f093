package com.evvanix.battleforearth;

/**
 * The game thread's handle on the one clock, GameTime.
 */
public class GameGlobalTime {

	public long getTime() {
		return GameTime.getTime();
	}
}
