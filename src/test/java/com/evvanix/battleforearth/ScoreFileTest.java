/*
 * Checks ScoreFile against the app's private files. The tests cover five default entries when no
 * file exists, a score qualifying only above an entry, insertion before the first lower score
 * while the list stays at five, the "name,score;..." text and its reload, and the sound option
 * round trip.
 */
package com.evvanix.battleforearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class ScoreFileTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private ScoreFile scores(String stored) {
		// The list is filled from text by decode, with no file read.
		ScoreFile file = new ScoreFile(context);
		file.decode(stored);
		return file;
	}

	private String names(ScoreFile file) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < file.mScoreList.size(); i++)
			names.append(file.getName(i));
		return names.toString();
	}

	@Test
	public void fiveDefaultsWhenNoFileExists() {
		ScoreFile file = new ScoreFile(context);
		file.load();
		assertEquals(5, file.mScoreList.size());
		for (int i = 0; i < 5; i++) {
			assertEquals("unamed", file.getName(i));
			assertEquals(0, file.getScore(i));
		}
	}

	@Test
	public void onlyAScoreAboveAnEntryQualifies() {
		ScoreFile file = scores("a,500;b,400;c,300;d,200;e,100");
		// 100 only ties the lowest entry, so it does not qualify; 101 does.
		assertFalse(file.isScorable(100));
		assertTrue(file.isScorable(101));
	}

	@Test
	public void newScoreGoesBeforeTheFirstLowerOneAndTheListStaysFive() {
		ScoreFile file = scores("a,500;b,300;c,100;d,0;e,0");
		// 300 ties b, so N goes after b and before c, and e drops off. L with 0 is above no entry,
		// so nothing changes.
		file.addScore("N", 300);
		assertEquals("abNcd", names(file));
		file.addScore("L", 0);
		assertEquals("abNcd", names(file));
	}

	@Test
	public void scoresAreSavedAsNameCommaScoreSeparatedBySemicolons() throws Exception {
		ScoreFile file = scores("a,500;b,300;c,100;d,0;e,0");
		file.addScore("N", 200);
		try (FileInputStream in = context.openFileInput("afts_scores")) {
			assertEquals("a,500;b,300;N,200;c,100;d,0", new String(in.readAllBytes()));
		}
		ScoreFile reloaded = new ScoreFile(context);
		reloaded.load();
		assertEquals("abNcd", names(reloaded));
		assertEquals(200, reloaded.getScore(2));
		// The comma and semicolon are removed from the name, which reloads as "XYZ". d drops off,
		// leaving "abNc" after it.
		reloaded.addScore("X,Y;Z", 600);
		reloaded.load();
		assertEquals("XYZ", reloaded.getName(0));
		assertEquals(600, reloaded.getScore(0));
		assertEquals("abNc", names(reloaded).substring(3));
	}

	@Test
	public void soundIsOffWithoutOptionsAndRoundTrips() {
		ScoreFile file = new ScoreFile(context);
		// Set true first, so the test shows that loadOptions turns sound off when no file exists.
		file.mSound = true;
		file.loadOptions();
		assertFalse(file.mSound);
		for (boolean sound : new boolean[] { true, false }) {
			file.mSound = sound;
			file.saveOptions();
			ScoreFile reloaded = new ScoreFile(context);
			reloaded.loadOptions();
			assertEquals(sound, reloaded.mSound);
		}
	}
}
