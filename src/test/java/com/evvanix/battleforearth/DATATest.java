/*
 * Checks the level rules of DATA: the first wave has enemies, no rule gets easier from one level
 * to the next, and every rule stays within its bound at a very high level. It also checks that
 * levels 1 to 3 bring up every enemy type, and that boxes which only touch do not collide.
 */
package com.evvanix.battleforearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.EnumSet;
import java.util.Set;
import java.util.function.IntUnaryOperator;

public class DATATest {

	@Test
	public void firstWaveIsNotEmpty() {
		// Level 0 gives min(1 + 0 / 2, 4) = 1 group.
		assertTrue(DATA.getNbEnemisByLevel(0) > 0);
	}

	@Test
	public void noRuleEasesAsLevelsPass() {
		IntUnaryOperator[] harder = { DATA::getNbEnemisByLevel, DATA::getSpeedEnemyByLevel, DATA::getAsteroidSpeed };
		IntUnaryOperator[] shorter = { DATA::getShootCadenceByLevel, DATA::getAsteroidRespawnCadence };
		// Going to level 100 passes every cap, so flat stretches must not drop back. Enemy speed,
		// for one, reaches 2 + 12 / 3 = 6 at level 12.
		for (int level = 0; level < 100; level++) {
			for (IntUnaryOperator rule : harder)
				assertTrue(rule.applyAsInt(level + 1) >= rule.applyAsInt(level));
			for (IntUnaryOperator rule : shorter)
				assertTrue(rule.applyAsInt(level + 1) <= rule.applyAsInt(level));
		}
		// Level 10 gives min(1 + 5, 4) = 4 groups against 1, and a cadence of 3000 - 2000 = 1000
		// ms against 3000.
		assertTrue(DATA.getNbEnemisByLevel(10) > DATA.getNbEnemisByLevel(0));
		assertTrue(DATA.getShootCadenceByLevel(10) < DATA.getShootCadenceByLevel(0));
	}

	@Test
	public void boundsHoldAtAHighLevel() {
		int level = 100000;
		// 4 groups of at most 3 enemies is 12. 100000 * 200 still fits in an int, so the cadences
		// reach their floors without overflow.
		assertTrue(DATA.getNbEnemisByLevel(level) * 3 <= 12);
		assertTrue(DATA.getSpeedEnemyByLevel(level) <= 6);
		assertTrue(DATA.getShootCadenceByLevel(level) >= 1000);
		assertTrue(DATA.getAsteroidSpeed(level) <= 10);
		assertTrue(DATA.getAsteroidRespawnCadence(level) >= 2000);
	}

	@Test
	public void everyWaveTypeComesUp() {
		Set<GraphsEnemis.Type> seen = EnumSet.noneOf(GraphsEnemis.Type.class);
		for (int level = 1; level <= 3; level++)
			seen.add(DATA.getEnemyType(level));
		assertEquals(EnumSet.allOf(GraphsEnemis.Type.class), seen);
	}

	@Test
	public void boxesCollideOnlyWhenTheyOverlap() {
		assertTrue(DATA.isCollided(0, 0, 10, 10, 5, 5, 10, 10));
		assertTrue(DATA.isCollided(5, 5, 10, 10, 0, 0, 10, 10));
		assertTrue(DATA.isCollided(0, 0, 50, 50, 10, 10, 5, 5));
		// Edges that meet, 0 + 10 = 10, fail the strict < test, so no collision.
		assertFalse(DATA.isCollided(0, 0, 10, 10, 10, 0, 10, 10));
		assertFalse(DATA.isCollided(0, 0, 10, 10, 0, 20, 10, 10));
		assertFalse(DATA.isCollided(30, 0, 10, 10, 0, 0, 10, 10));
	}
}
