/*
 * Holds four static int counters that start at zero and can be reached from anywhere in the
 * program.
 */
package com.evvanix.battleforearth;

public class global {

	public static int _count;
	public static int _countOption;
	public static int _countScore;
	public static int _countpause;
}
