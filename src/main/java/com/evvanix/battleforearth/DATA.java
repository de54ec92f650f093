package com.evvanix.battleforearth;

import java.util.Random;

/**
 * Shared random source, the box collision test and the level rules. Each rule is a function of
 * the level number that grows harder with it, up to a bound that keeps the 480x320 screen playable.
 */
public class DATA {

	public static final Random rnd = new Random();

	// Les regles des niveaux
	private static final int ENEMY_GROUPS_MIN = 1, ENEMY_GROUPS_MAX = 4, LEVELS_PER_GROUP = 2;
	private static final int ENEMY_SPEED_MIN = 2, ENEMY_SPEED_MAX = 6, LEVELS_PER_SPEED = 3;
	private static final int SHOOT_CADENCE_MAX = 3000, SHOOT_CADENCE_MIN = 1000, SHOOT_CADENCE_STEP = 200;
	private static final int ASTEROID_SPEED_MIN = 4, ASTEROID_SPEED_MAX = 10, LEVELS_PER_ASTEROID_SPEED = 2;
	private static final int ASTEROID_CADENCE_MAX = 6000, ASTEROID_CADENCE_MIN = 2000, ASTEROID_CADENCE_STEP = 300;

	/**
	 * Whether two boxes, each given by its top-left corner, width and height, overlap.
	 */
	public static boolean isCollided(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
		return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
	}

	/**
	 * Sprite mix of the wave: basic, speed and strong in turn, starting with basic at level 1.
	 */
	public static GraphsEnemis.Type getEnemyType(int level) {
		GraphsEnemis.Type[] types = GraphsEnemis.Type.values();
		return types[Math.max(level - 1, 0) % types.length];
	}

	/**
	 * Groups of 2 or 3 enemies in a wave; level 0 already gives one.
	 */
	public static int getNbEnemisByLevel(int level) {
		return Math.min(ENEMY_GROUPS_MIN + level / LEVELS_PER_GROUP, ENEMY_GROUPS_MAX);
	}

	/** Base speed of an enemy in px per update. */
	public static int getSpeedEnemyByLevel(int level) {
		return Math.min(ENEMY_SPEED_MIN + level / LEVELS_PER_SPEED, ENEMY_SPEED_MAX);
	}

	/** Time between two shots of an enemy, in ms. */
	public static int getShootCadenceByLevel(int level) {
		return Math.max(SHOOT_CADENCE_MAX - level * SHOOT_CADENCE_STEP, SHOOT_CADENCE_MIN);
	}

	/** Speed of an asteroid in px per update. */
	public static int getAsteroidSpeed(int level) {
		return Math.min(ASTEROID_SPEED_MIN + level / LEVELS_PER_ASTEROID_SPEED, ASTEROID_SPEED_MAX);
	}

	/** Time between two asteroids, in ms. */
	public static int getAsteroidRespawnCadence(int level) {
		return Math.max(ASTEROID_CADENCE_MAX - level * ASTEROID_CADENCE_STEP, ASTEROID_CADENCE_MIN);
	}
}
