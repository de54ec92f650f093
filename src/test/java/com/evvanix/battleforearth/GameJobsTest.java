/*
 * Drives the whole game through GameActivity, with screen frames from ScreenStandIn and ad
 * requests logged by AdsStandIn, and checks each job: title, new game, steering, shots, waves,
 * bonuses, pause, game over, score entry, menus, sound, back, quit and leaving. Each test builds a
 * Host, waits for loading, then taps, drags or keys, and reads the game thread's fields, often
 * private ones through reflection. Reads and changes to the game's state happen under the lock on
 * host.screen, so they never cross a frame being posted. The statics in global and GameView are
 * reset before each test, and the view is detached after it.
 */
package com.evvanix.battleforearth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.nggames.skywars.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Each job of the game, run through GameActivity on the screen stand-in as a player runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = ScreenStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameJobsTest {

	/**
	 * Expected RGB colours at fixed screen points. assertColor compares only the low 24 bits.
	 */
	private static final int TITLE_BUTTON = 0xA0C8FF, HUD_LEVEL = 0xE0E0E0, PAUSE = 0xFFE040,
			GAME_OVER = 0xD03030, KEYBOARD = 0xD0D0D0, SCORES_VIEW = 0xF0E6B4, MENU_BACK = 0x141432,
			SOUND_ON = 0x80E080, SOUND_OFF = 0xF09090;

	private Host host;
	private GameView.GameThread game;

	/**
	 * The counters in global and the ads controller in GameView are static and outlive a test.
	 * Without this reset, checks such as _count == 1 would depend on the tests that ran before.
	 */
	@Before
	public void resetStatics() {
		global._count = 0;
		global._countOption = 0;
		global._countScore = 0;
		global._countpause = 0;
		ReflectionHelpers.setStaticField(GameView.class, "adsCotroller", null);
	}

	/**
	 * Detaching stops and joins the game thread, so it cannot draw into the next test. The test
	 * that detaches re-adds the view, so the parent is checked first.
	 */
	@After
	public void detach() {
		if (host != null && host.view.getParent() != null)
			host.detach();
	}

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Writes to the app's private files, where the game reads afts_options and afts_scores at
	 * start.
	 */
	private static void writeFile(String name, String content) throws Exception {
		try (FileOutputStream out = context().openFileOutput(name, Context.MODE_PRIVATE)) {
			out.write(content.getBytes());
		}
	}

	private static String readFile(String name) throws Exception {
		try (FileInputStream in = context().openFileInput(name)) {
			return new String(in.readAllBytes());
		}
	}

	private void start() {
		host = new Host();
		host.waitLoaded();
		game = host.thread();
	}

	private void startWithSound() throws Exception {
		// Sound is off when no options file exists. Without this, every played() check would see
		// nothing.
		writeFile("afts_options", "sound,on");
		start();
	}

	private boolean played(int rawId) {
		// The shadow pool records playbacks by raw resource id, so effects are checked by their
		// R.raw name.
		return shadowOf(game.mSounds.mPool).wasResourcePlayed(rawId);
	}

	private int plays(int rawId) {
		return shadowOf(game.mSounds.mPool).getResourcePlaybacks(rawId).size();
	}

	private List<String> adsRequests() {
		List<String> requests = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdsStandIn.TAG))
			requests.add(item.msg);
		return requests;
	}

	private void assertColor(int rgb, int x, int y) {
		int pixel = host.screen.getFrame().getPixel(x, y);
		// Shifts 0, 8 and 16 give blue, green and red, each allowed within 8 of the expected
		// value. Alpha is not checked.
		for (int shift = 0; shift <= 16; shift += 8)
			assertEquals("colour at " + x + "," + y + ": " + Integer.toHexString(pixel),
					(rgb >> shift) & 0xFF, (pixel >> shift) & 0xFF, 8);
	}

	private GraphsEnemis enemis() {
		// Private fields of the game thread, read by reflection.
		return ReflectionHelpers.getField(game, "mGraphsEnemis");
	}

	private GraphsPlayer player() {
		return ReflectionHelpers.getField(game, "mGraphsPlayer");
	}

	private int scrollOffset() {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(game, "mGraphsArea"), "mXBack");
	}

	/** Taps New Game and waits for the first wave. */
	private void newGame() {
		// (60,270) is the New Game button. optionsToggleSoundAndSaveOnBack taps the same point.
		host.tap(60, 270);
		host.waitFor("first wave", () -> !enemis().getEnemisList().isEmpty());
	}

	/**
	 * Presses on the ship, then, with the given arrangement made at the spot the ship is steered
	 * to (100,149) and the game held still meanwhile, moves the finger there. Returns the ship's
	 * explosions just after the move.
	 */
	private List<SpriteAnimated> steerInto(Runnable arrange) {
		List<SpriteAnimated> explosions;
		host.touch(MotionEvent.ACTION_DOWN, 50, 165);
		// The game thread posts each frame through the synchronized unlockCanvasAndPost, so it
		// waits here. The arrangement, the move and the copy of the explosions all fall between
		// two frames.
		synchronized (host.screen) {
			arrange.run();
			// The finger moves 0 px, yet the ship sits at the finger plus (50,-16), as
			// shipFollowsTheFinger shows: 50 + 50 = 100 and 165 - 16 = 149.
			host.touch(MotionEvent.ACTION_MOVE, 50, 165);
			// Copied under the lock, since the game thread changes the list once it runs again.
			explosions = new ArrayList<>(ReflectionHelpers.<List<SpriteAnimated>>getField(player(), "explosion"));
		}
		host.touch(MotionEvent.ACTION_UP, 50, 165);
		return explosions;
	}

	/** Flies the ship into an enemy of the wave, for game over; returns the ship's explosions. */
	private List<SpriteAnimated> die() {
		List<SpriteAnimated> explosions = steerInto(() -> {
			GraphsEnemis.Enemis e = enemis().getEnemisList().get(0);
			// The enemy is placed where the ship lands at (100,149).
			e.x = 110;
			e.y = 155;
		});
		// Game over is already set by the move itself, before any new frame.
		assertTrue(game.GameOver);
		// Lets the game over screen be drawn before the test reads pixels.
		host.waitFrames(3);
		return explosions;
	}

	@Test
	public void startShowsTitleAndReadsOptions() throws Exception {
		startWithSound();
		assertTrue(game.mScoreFile.mSound);
		// Two points on the title buttons, one near each end of the row.
		assertColor(TITLE_BUTTON, 20, 257);
		assertColor(TITLE_BUTTON, 478, 288);
	}

	@Test
	public void newGameStartsPlayWithCountdownAndScrolling() throws Exception {
		startWithSound();
		newGame();
		// One game started since resetStatics.
		assertEquals(1, global._count);
		assertTrue(played(R.raw.start));
		// The full-screen ad is asked for when play starts, and AdsStandIn logs the request.
		assertTrue(adsRequests().contains("showFullAds"));
		SpriteAnimated countdown = ((GraphsHUD) ReflectionHelpers.getField(game, "mGraphsHUD")).mCompteur;
		// The countdown is still running at the first wave. mControl is checked only once it ends.
		assertFalse(countdown.isFinish());
		host.waitFor("countdown", countdown::isFinish);
		assertTrue(game.mControl);
		// mXBack at -3 or below means the background has moved at least 3 px.
		host.waitFor("scrolling", () -> scrollOffset() <= -3);
		assertColor(HUD_LEVEL, 12, 12);
	}

	@Test
	public void shipFollowsTheFinger() {
		start();
		newGame();
		// The drag from (50,165) to (150,200) leaves the ship at (200,184), that is, (150 + 50,
		// 200 - 16).
		host.drag(50, 165, 150, 200);
		assertEquals(200, game.mXPlayer);
		assertEquals(184, game.mYPlayer);
		assertEquals(200, player().x);
	}

	@Test
	public void shotsKillAStrongEnemyWithThreeHits() {
		start();
		newGame();
		GraphsEnemis.Enemis e;
		// The wave is cut to one enemy under the lock. Attack phase, speed 0 and y 155 keep it
		// still in the path of the ship's shots.
		synchronized (host.screen) {
			List<GraphsEnemis.Enemis> wave = enemis().getEnemisList();
			e = wave.get(0);
			wave.clear();
			wave.add(e);
			e.type = GraphsEnemis.Type.strong;
			e.live = 3;
			e.mPhase = GraphsEnemis.Phase.attaque;
			e.mVitesse = 0;
			e.x = 250;
			e.y = 155;
		}
		GraphsEnemis.Enemis target = e;
		// Three lives: one hit leaves 2 and the enemy alive, and the third kills it for 50 points.
		host.waitFor("first hit", () -> target.live == 2);
		assertFalse(target.mDead);
		host.waitFor("kill", () -> target.mDead);
		assertEquals(0, target.live);
		assertEquals(50, game.mCurrentScore);
		assertTrue(target.afficheScore);
		host.waitFor("explosion", () -> target.explosion);
	}

	@Test
	public void clearedWaveRaisesLevelAndFollowsTheRules() {
		start();
		newGame();
		assertEquals(1, game.mCurrentLevel);
		// Counted before, since each cleared wave adds one bonus.
		int bonuses = enemis().getBonusList().size();
		synchronized (host.screen) {
			// An empty list is what the game takes as a cleared wave.
			enemis().getEnemisList().clear();
		}
		host.waitFor("second wave", () -> game.mCurrentLevel == 2 && !enemis().getEnemisList().isEmpty());
		List<GraphsEnemis.Enemis> wave = new ArrayList<>(enemis().getEnemisList());
		assertEquals(DATA.getEnemyType(2), GraphsEnemis.Type.speed);
		// getNbEnemisByLevel(1) = min(1 + 1 / 2, 4) = 1, so 2 enemies are expected.
		assertEquals(2 * DATA.getNbEnemisByLevel(1), wave.size());
		assertEquals(bonuses + 1, enemis().getBonusList().size());
		for (GraphsEnemis.Enemis e : wave) {
			// At level 2 the base is 2 + 2 / 3 = 2, so each speed lies in 2..4.
			assertTrue(e.mVitesse >= DATA.getSpeedEnemyByLevel(2) && e.mVitesse <= DATA.getSpeedEnemyByLevel(2) + 2);
			// 3000 - 2 * 200 = 2600 ms.
			assertEquals(DATA.getShootCadenceByLevel(2), (int) ReflectionHelpers.getField(e, "mCadenceShoot"));
		}
		int x = wave.get(0).x;
		// Enemies come in from the right, so x falls.
		host.waitFor("approach", () -> wave.get(0).x < x);
		host.waitFor("asteroid", () -> !enemis().getAsteroids().isEmpty());
		// Level 2 gives 4 + 2 / 2 = 5 px per update.
		assertEquals(DATA.getAsteroidSpeed(2), enemis().getAsteroids().get(0).speed);
	}

	@Test
	public void bonusesGivePointsAndFiveSecondsOfShield() throws Exception {
		startWithSound();
		newGame();
		GraphsEnemis enemis = enemis();
		steerInto(() -> {
			// Two bonuses at (110,160), both taken in the one move that brings the ship to
			// (100,149).
			for (int type : new int[] { 0, 3 }) {
				GraphsEnemis.Bonus b = enemis.new Bonus(enemis.mBonusScore100);
				b.mBonusType = type;
				b.mBonus = enemis.mBonusScore1;
				b.xBonus = 110;
				b.yBonus = 160;
				enemis.getBonusList().add(b);
			}
		});
		// Read after the pickup, so the measured time is a little short. 4900 leaves 100 ms below
		// five seconds for that.
		long taken = System.currentTimeMillis();
		assertEquals(100, game.mCurrentScore);
		assertTrue(game.playerShielded());
		assertTrue(played(R.raw.bonus));
		assertTrue(played(R.raw.shield));
		host.waitFor("shield end", () -> !game.playerShielded());
		assertTrue(System.currentTimeMillis() - taken >= 4900);
	}

	@Test
	public void menuKeyAndLostFocusPauseAndResume() {
		start();
		newGame();
		// MENU toggles the pause. While paused, frames still post, but the scroll and the list of
		// shots must not change.
		host.key(KeyEvent.KEYCODE_MENU);
		assertTrue(game.mPause);
		assertColor(PAUSE, 198, 158);
		int shots = ReflectionHelpers.<List<?>>getField(player(), "mShoots").size();
		int back = scrollOffset();
		// 30 frames at 16 ms each, about half a second.
		host.waitFrames(30);
		assertEquals(back, scrollOffset());
		assertEquals(shots, ReflectionHelpers.<List<?>>getField(player(), "mShoots").size());
		host.key(KeyEvent.KEYCODE_MENU);
		assertFalse(game.mPause);
		// Losing focus pauses, and regaining it resumes.
		host.controller.windowFocusChanged(false);
		assertTrue(game.mPause);
		back = scrollOffset();
		host.waitFrames(30);
		assertEquals(back, scrollOffset());
		host.controller.windowFocusChanged(true);
		assertFalse(game.mPause);
		// Here the pause comes from MENU, so getting focus back must not resume the game.
		host.key(KeyEvent.KEYCODE_MENU);
		host.controller.windowFocusChanged(false);
		host.controller.windowFocusChanged(true);
		assertTrue(game.mPause);
	}

	@Test
	public void hitByAnEnemyEndsTheGame() throws Exception {
		startWithSound();
		newGame();
		List<SpriteAnimated> explosions = die();
		// The ship gets exactly one explosion, and the ship is marked dead once it ends.
		assertEquals(1, explosions.size());
		host.waitFor("explosion", explosions.get(0)::isFinish);
		assertTrue(player().mDead);
		assertTrue(played(R.raw.explosion));
		assertColor(GAME_OVER, 125, 135);
	}

	@Test
	public void newHighScoreIsTypedAndSaved() throws Exception {
		start();
		newGame();
		die();
		// The tap in the middle leaves the game over screen.
		host.tap(240, 160);
		assertTrue(game.EnterScore);
		assertColor(KEYBOARD, 5, 5);
		// A, B, backspace and C: "AB" becomes "A", then "AC".
		host.tap(46, 180); // A
		host.tap(217, 239); // B
		host.tap(390, 56); // backspace
		host.tap(121, 239); // C
		assertEquals("AC", game.mPlayerName);
		host.tap(400, 246); // validate
		assertTrue(game.ShowScores);
		// The new score comes first, then four of the five default entries. The list stays at
		// five.
		assertEquals("AC," + game.mCurrentScore + ";unamed,0;unamed,0;unamed,0;unamed,0", readFile("afts_scores"));
		assertColor(SCORES_VIEW, 5, 5);
	}

	@Test
	public void lowScoreShowsListThenRetry() throws Exception {
		// The lowest entry is 1000, above this short game's score, so the game goes straight to
		// the list.
		writeFile("afts_scores", "a,5000;b,4000;c,3000;d,2000;e,1000");
		startWithSound();
		newGame();
		die();
		host.tap(240, 160);
		assertFalse(game.EnterScore);
		assertTrue(game.ShowScores);
		assertColor(SCORES_VIEW, 5, 5);
		// A second tap starts again. _count stays at the 1 from New Game, but start plays and a
		// second full ad is asked for.
		host.tap(240, 160);
		assertFalse(game.GameOver);
		assertFalse(player().mDead);
		assertEquals(0, game.mCurrentScore);
		assertEquals(1, global._count);
		assertTrue(played(R.raw.start));
		assertEquals(2, adsRequests().stream().filter("showFullAds"::equals).count());
	}

	@Test
	public void highScoresFromTitleAndBack() throws Exception {
		writeFile("afts_scores", "a,500;b,400;c,300;d,200;e,100");
		startWithSound();
		// (200,270) is the High Scores button.
		host.tap(200, 270);
		assertTrue(game.mMenuDrawBestScores);
		// The select effect is checked after a few frames; it plays exactly once.
		host.waitFrames(5);
		assertEquals(1, plays(R.raw.select));
		assertEquals("a", game.mScoreFile.getName(0));
		assertEquals(100, game.mScoreFile.getScore(4));
		assertTrue(adsRequests().contains("showFullAds"));
		assertColor(MENU_BACK, 5, 5);
		// (10,10) goes back to the title and resets _countScore.
		host.tap(10, 10);
		assertFalse(game.mMenuDrawBestScores);
		assertEquals(0, global._countScore);
		assertColor(TITLE_BUTTON, 20, 257);
	}

	@Test
	public void optionsToggleSoundAndSaveOnBack() throws Exception {
		start();
		// (350,270) opens options with sound off, so no select effect plays. (85,45) turns sound
		// on, and (400,285) goes back and saves "sound,on".
		host.tap(350, 270);
		assertTrue(game.mMenuDrawOptions);
		assertColor(SOUND_OFF, 15, 35);
		host.tap(85, 45);
		assertTrue(game.mScoreFile.mSound);
		assertColor(SOUND_ON, 15, 35);
		host.tap(400, 285);
		assertEquals(0, global._countOption);
		assertEquals("sound,on", readFile("afts_options"));
		assertFalse(played(R.raw.select));
		host.tap(350, 270);
		// On the second entry sound is on, so select plays once.
		host.waitFrames(5);
		assertEquals(1, plays(R.raw.select));
		host.tap(400, 285);
		host.tap(60, 270);
		assertTrue(played(R.raw.start));
	}

	@Test
	public void soundsPlayOnlyWhileOn() {
		// Each effect number n from 1 to 9 plays EFFECTS[n - 1].
		GameSounds sounds = new GameSounds(context(), true);
		for (int n = 1; n <= 9; n++) {
			sounds.playSound(n);
			assertTrue("effect " + n, shadowOf(sounds.mPool).wasResourcePlayed(GameSounds.EFFECTS[n - 1]));
		}
		// A second instance has its own pool, so its shadow holds no plays from the first.
		GameSounds silent = new GameSounds(context(), true);
		silent.setSound(false);
		for (int n = 1; n <= 9; n++) {
			silent.playSound(n);
			assertFalse("effect " + n, shadowOf(silent.mPool).wasResourcePlayed(GameSounds.EFFECTS[n - 1]));
		}
	}

	@Test
	public void backKeyAsksForTheBanner() {
		start();
		assertTrue(GameView.getAdsCotroller() instanceof AdsStandIn);
		assertFalse(adsRequests().contains("showAdsBanner"));
		// BACK asks only for the banner and leaves the activity running.
		host.key(KeyEvent.KEYCODE_BACK);
		assertEquals(List.of("showAdsBanner"), adsRequests());
		assertFalse(host.controller.get().isFinishing());
	}

	@Test
	public void quitEndsTheProcess() {
		start();
		List<Integer> exits = new ArrayList<>();
		SecurityManager previous = System.getSecurityManager();
		// checkExit records the status and throws, so System.exit cannot stop the test JVM.
		// checkPermission allows every other action during the tap.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
		try {
			host.tap(460, 270);
		} finally {
			// Restored even when the tap throws, so later tests run under the earlier manager.
			System.setSecurityManager(previous);
		}
		assertEquals(List.of(0), exits);
	}

	@Test
	public void leavingStopsTheThreadAndComingBackRebuildsIt() {
		start();
		GameView.GameThread first = game;
		ViewGroup parent = (ViewGroup) host.view.getParent();
		// Removing the view destroys the surface, stops the thread and drops it. Re-adding it
		// builds a new thread that loads again and asks for the banner.
		host.detach();
		assertFalse(first.isAlive());
		assertEquals(null, host.thread());
		parent.addView(host.view);
		assertNotNull(host.thread());
		assertTrue(host.thread() != first);
		host.waitLoaded();
		assertTrue(adsRequests().contains("showAdsBanner"));
		assertColor(TITLE_BUTTON, 20, 257);
	}

	@Test
	public void tapOutsideEveryButtonChangesNothing() {
		start();
		// Both points are off every button, so no menu opens and no counter moves.
		host.tap(130, 270);
		host.tap(270, 200);
		assertEquals(0, global._count + global._countOption + global._countScore);
		assertFalse(game.mMenuDrawBestScores || game.mMenuDrawOptions);
		assertColor(TITLE_BUTTON, 20, 257);
	}

	@Test
	public void nameStopsAtTwentyFiveLettersButKeepsBackspace() {
		start();
		newGame();
		die();
		host.tap(240, 160);
		// Set directly to 25 letters. The tap on A is refused, yet backspace still removes one.
		game.mPlayerName = "ABCDEFGHIJKLMNOPQRSTUVWXY";
		host.tap(46, 180);
		assertEquals(25, game.mPlayerName.length());
		host.tap(390, 56);
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWX", game.mPlayerName);
	}
}
