package com.evvanix.battleforearth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Cette classe gere la surface de jeu
 * 
 */
class GameView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Cette classe gere le Thread de jeu
	 * 
	 */
	class GameThread extends Thread {
		public class LoadThread extends Thread {

			private GameThread mGameThread;

			public LoadThread(GameThread gameThread) {
				this.mGameThread = gameThread;
			}

			public void run() {
				mGameThread.doStart();
				// Set only after doStart returns, because the render loop and both input handlers
				// skip all work until this flag is true. Setting it earlier would let them reach
				// Graphs objects that are still null.
				mGameThread.mLoadedContent = true;
			}

		}

		/*
		 * Les differentes phases de jeu
		 */
		public static final int STATE_LOSE = 1;
		public static final int STATE_PAUSE = 2;
		public static final int STATE_READY = 3;
		public static final int STATE_RUNNING = 4;
		public static final int STATE_WIN = 5;

		public boolean GameOver;
		public boolean EnterScore;
		public boolean ShowScores;
		/**
		 * Permet le controle du vaisseau
		 */
		public boolean mControl;
		public boolean mPause;
		/**
		 * Indique si le contenu du jeu est charge
		 */
		public boolean mLoadedContent;
		/**
		 * Permet d'afficher le menu
		 */
		public boolean mMenuDraw;
		/**
		 * Permet d'afficher le classement du joueur
		 */
		public boolean mMenuDrawBestScores;
		/**
		 * Defini si le joueur peux piloter le vasisseau
		 */
		public boolean mPilote;
		/**
		 * Permet d'afficher les options du jeu
		 */
		public boolean mMenuDrawOptions;

		/**
		 * Indique le level en cours
		 */
		public int mCurrentLevel;
		/**
		 * Represente le score du joueur
		 */
		public int mCurrentScore;
		/**
		 * Position x du vaisseau
		 */
		public int mXPlayer;
		/**
		 * Position y du vaisseau
		 */
		public int mYPlayer;

		public GameGlobalTime mGameTime;
		public GameSounds mSounds;
		/**
		 * Objet representent le classement du joueur
		 */
		public ScoreFile mScoreFile;
		/**
		 * Objet du paint pour dessiner du texte
		 */
		public Paint mPaintText;
		/**
		 * Nom saisi par le joueur
		 */
		public String mPlayerName;

		private boolean mVibration;
		private boolean mSound;
		private GraphsEnemis mGraphsEnemis;
		private GraphsHUD mGraphsHUD;
		private GraphsMenu mGraphsMenu;
		private GraphsArea mGraphsArea;
		private GraphsPlayer mGraphsPlayer;

		/**
		 * Indique le mode courant du jeu
		 */
		private int mMode;

		/**
		 * Background du jeu
		 */
		private Bitmap background;
		/**
		 * Taille du Canvas
		 */
		private int mCanvasHeight;
		/**
		 * Taille du Canvas
		 */
		private int mCanvasWidth;
		/**
		 * Temps de la derniere mise a jour
		 */
		private long mLastTime;

		private SurfaceHolder mSurfaceHolder;

		/**
		 * handle des messages
		 */
		private Handler mHandler;

		/**
		 * Lance ou arrete le processus de jeu
		 */
		private boolean mRun = false;

		int _count = 0;

		/**
		 * Constructeur
		 * 
		 * @param surfaceHolder
		 * @param context
		 * @param handler
		 */
		public GameThread(SurfaceHolder surfaceHolder, Context context,
				Handler handler) {

			mSurfaceHolder = surfaceHolder;
			mHandler = handler;
			// GameThread declares no mContext of its own, so this assigns the enclosing view's
			// field; a thread rebuilt in surfaceCreated reads the context stored here.
			mContext = context;
			mPaintText = new Paint();
			mPaintText.setTextSize(18);
			mPaintText.setColor(0xFF000000);
			mPaintText.setAntiAlias(true);
			initVar();
		}

		private void initVar() {
			mCurrentLevel = 0;
			mCurrentScore = 0;

			mLoadedContent = false;
			mControl = false;
			mMenuDraw = true;
			GameOver = false;
			EnterScore = false;
			ShowScores = false;
			mPilote = false;
			mPause = false;
			mMenuDrawBestScores = false;
			mMenuDrawOptions = false;
			mPlayerName = "";
			// The banner is shown only if a controller was set before this thread was built.
			if (getAdsCotroller() != null) getAdsCotroller().showAdsBanner();

		}

		private void initObj() {
			mGameTime = new GameGlobalTime();
			mSounds = new GameSounds(mContext, true);
			mScoreFile = new ScoreFile(mContext);
			mGraphsEnemis = new GraphsEnemis(mContext, this);
			mGraphsMenu = new GraphsMenu(mContext, this);
			mGraphsArea = new GraphsArea(this, mContext);
			mGraphsPlayer = new GraphsPlayer(mContext, mGraphsEnemis, this);
			mGraphsHUD = new GraphsHUD(mContext, this);

			mScoreFile.loadOptions();
			mSounds.setSound(mScoreFile.mSound);

			// The start position is copied from the player graphics once, at load time.
			mXPlayer = mGraphsPlayer.x;
			mYPlayer = mGraphsPlayer.y;

		}

		/**
		 * Charge les ressources du jeu
		 */
		public void doStart() {
			// Objects are built under the holder lock, so setState, pause and unpause wait until
			// loading finishes.
			synchronized (mSurfaceHolder) {
				initObj();
			}
		}

		/**
		 * Indique si les sons doivent etre actives
		 * 
		 * @param sound
		 */
		public void setSound(boolean sound) {
			this.mSound = sound;
		}

		/**
		 * Indique si le vibreur doit etre active
		 * 
		 * @param vibration
		 */
		public void setVibration(boolean vibration) {
			this.mVibration = vibration;
		}

		/**
		 * Met le jeu en pause s'il est en cours
		 */
		public void pause() {
			synchronized (mSurfaceHolder) {
				// Pausing has an effect only during play with a living player, as with MENU. The
				// mode marks this pause, so unpause lifts it and leaves one made with MENU.
				if (mControl && !mGraphsPlayer.mDead && !mPause) {
					mPause = true;
					mPilote = false;
					setState(STATE_PAUSE);
				}
			}
		}

		public void win() {
			synchronized (mSurfaceHolder) {

			}
		}

		/**
		 * Thread principal
		 */
		@Override
		public void run() {

			/** Intervalle de mise a jour en millisecondes **/
			final int UPDATE = 30;
			Canvas canvas;
			long mTimerUpdate = System.currentTimeMillis();

			/** Lancement de la thread qui charge la ressources **/
			LoadThread loadT = new LoadThread(this);
			loadT.start();

			while (mRun) {

				canvas = null;
				try {
					canvas = mSurfaceHolder.lockCanvas(null);
					// Until loading ends, the canvas is still locked and posted each pass, but
					// nothing is drawn on it.
					if (mLoadedContent) if (canvas != null) {
						synchronized (mSurfaceHolder) {
							// Updates run at most once every UPDATE (30) ms, while drawing happens
							// on every pass. With the last update at 1000, the next one runs at
							// 1030 or later.
							if (System.currentTimeMillis() >= mTimerUpdate + UPDATE) {
								updateGame();
								mTimerUpdate = System.currentTimeMillis();
							}

							/** Clean du background **/
							canvas.drawColor(Color.BLACK);

							doDraw(canvas);
						}
					}
				} finally {
					// Runs even if an update or draw throws, so the surface is never left locked.
					if (canvas != null) mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}

		public void setRunning(boolean b) {
			mRun = b;
		}

		public void setState(int mode) {
			synchronized (mSurfaceHolder) {
				setState(mode, null);
			}
		}

		public int getStateT() {
			return mMode;
		}

		public void setState(int mode, CharSequence message) {
			synchronized (mSurfaceHolder) {
				mMode = mode;

			}
		}

		public void setSurfaceSize(int width, int height) {
			synchronized (mSurfaceHolder) {

			}
		}

		public void unpause() {
			// Delay the next update by 100ms
			synchronized (mSurfaceHolder) {
				// Puts mLastTime 100 ms in the future, so updateGame returns early until that
				// moment passes.
				mLastTime = System.currentTimeMillis() + 100;
				if (mMode == STATE_PAUSE) mPause = false;
			}
			setState(STATE_RUNNING);

		}

		private void doDraw(Canvas canvas) {
			synchronized (mSurfaceHolder) {

				/** Si on est dans le menu principal **/
				if (global._count == 0 && global._countOption == 0 && global._countScore == 0) {
					// The screen is chosen from the global counters: the menu when all three are
					// 0, then the score list, then options; any other value of _count means the
					// game screen.
					mGraphsMenu.DrawMenu(canvas);
				} else if (global._countScore == 1) { // Si on affiche les
					// meilleurs scores
					mScoreFile.load();
					mMenuDrawBestScores = true;
					mGraphsMenu.DrawMenu(canvas);
				} else if (global._countOption == 1) { // Si on affiche les
					// options
					mMenuDrawOptions = true;
					mGraphsMenu.DrawMenu(canvas);
				} else {
					try {
						mControl = true;
						// Draw order sets layering: area, enemies, player, asteroids, shots,
						// bonus, then HUD on top.
						mGraphsArea.DrawArea(canvas);

						mGraphsEnemis.DrawEnemis(canvas);
						mGraphsPlayer.DrawPlayer(canvas);
						mGraphsEnemis.DrawAsteroids(canvas);
						mGraphsPlayer.DrawShoots(canvas);
						mGraphsEnemis.DrawBonus(canvas);
						mGraphsHUD.DrawHUD(canvas);

						/** Permet d'afficher l'encodage du player */
						if (EnterScore) canvas.drawText(mPlayerName, 75, 50, mPaintText);
					} catch (Exception e) {
					}

				}
			}
		}

		/**
		 * Update game state if the actual time is not before mLastTime
		 */
		private void updateGame() {
			long now = System.currentTimeMillis();

			// Do nothing if mLastTime is in the future.
			// This allows the game-start to delay the start of the physics
			// by 100ms or whatever.
			if (mLastTime > now) return;

			// Only reached when mLastTime is not in the future, so the delay set by unpause is
			// cleared once it has elapsed.
			mLastTime = now;

			synchronized (mSurfaceHolder) {

				/** Si on est dans le menu principal **/
				if (global._count == 0 && global._countOption == 0 && global._countScore == 0) {
					mGraphsMenu.UpdateMenu();
				} else if (global._countScore == 1) {// Si on affiche les
					// meilleurs scores
					mMenuDrawBestScores = true;
					mGraphsMenu.UpdateMenu();
				} else if (global._countOption == 1) {
					mScoreFile.load();
					mMenuDrawOptions = true;
					mGraphsMenu.UpdateMenu();
				} else {
					try {
						if (!mPause) {
							mControl = true;
							mGraphsArea.UpdateArea();
							mGraphsPlayer.UpdateShoots();
							mGraphsEnemis.UpdateEnemis();
							mGraphsEnemis.UpdateBonus();
							mGraphsEnemis.UpdateAsteroids();
							mGraphsPlayer.UpdateBonusEffect();

						}
					} catch (Exception e) {
					}
					getStateT();

				}

			}

		}

		/**
		 * Tue le player
		 */
		public void killPlayer() {
			/** Suppression du joueur **/
			mGraphsPlayer.killPlayer();
			GameOver = true;

			/** On joue le explosion **/
			mSounds.playSound(3);
			// Clearing mControl stops the steering branch of onTouchEvent.
			mControl = false;

		}

		/**
		 * Lance le jeu
		 */
		public void lunchGame() {
			/** Le joueur peux jouer **/
			mControl = true;

		}

		/**
		 * Reconmmence une nouvelle partie
		 */
		public void Retry() {
			mCurrentLevel = 0;
			mCurrentScore = 0;
			EnterScore = false;
			// Every flag returns to its start value except mMenuDraw, which initVar sets and Retry
			// leaves alone.
			mControl = false;
			GameOver = false;
			mPause = false;
			ShowScores = false;
			mMenuDrawBestScores = false;
			mMenuDrawOptions = false;

			mPlayerName = "";

			/** On nettoie et on reinitialise **/
			mGraphsArea.restart();
			mGraphsPlayer.restart();
			mGraphsEnemis.restart();
			mGraphsHUD.restart();

			/** On joue le son **/
			mSounds.playSound(7);
		}

		public boolean playerShielded() {

			return mGraphsPlayer.isShielded();
		}

		public Bundle saveState(Bundle map) {
			synchronized (mSurfaceHolder) {

			}
			return map;
		}

		/**
		 * Handle touch events
		 */
		public void onTouchEvent(MotionEvent event) {

			// get touches coordinates
			float x = event.getX();
			float y = event.getY();
			try {
				/** On regarde dans quell phase on est **/
				if (global._count == 0) { /** Si on est dans le menu **/
					/** On gere les evenements MotionEvents **/
					// regarde le type d'evenement sur le play
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:

						/** On quitte la liste des meilleurs scores **/
						if (this.mMenuDrawBestScores) {
							this.mMenuDrawBestScores = false;
							// While the score list is shown, a tap anywhere closes it.
							global._countScore = 0;
							break;
						}

						/** Gestion des options **/
						if (this.mMenuDrawOptions) {
							/** Option Sons **/
							if (x > 10 && x < 160 && y > 30 && y < 60) {
								// The toggle changes only the in-memory option. It is written to
								// storage and applied to the sounds only when the Save area is
								// tapped.
								mScoreFile.mSound = !mScoreFile.mSound;
								mSounds.playSound(4);
							}

							/** Sauvegarde des options **/
							if (x > 340 && x < 460 && y > 260 && y < 310) {
								mScoreFile.saveOptions();
								mSounds.playSound(4);
								mSounds.setSound(mScoreFile.mSound);
								this.mMenuDrawOptions = false;
								global._countOption = 0;
							}

							break;
						}

						/** Le joueur selectionne le new game **/
						if (x > 18 && x < 105 && y > 255 && y < 290) {
							mSounds.playSound(7);
							mMenuDraw = false;
							// Setting _count to 1 switches drawing, updating and touch handling to
							// the game screen from the next frame.
							global._count = 1;

							if (getAdsCotroller() != null) getAdsCotroller().showFullAds();

							break;
						}
						/** Le joueur selectionne le High score **/
						if (x > 150 && x < 247 && y > 255 && y < 290) {
							mSounds.playSound(4);
							mScoreFile.load();
							this.mMenuDrawBestScores = true;
							global._count = 0;
							global._countScore = 1;
							if (getAdsCotroller() != null) getAdsCotroller().showFullAds();

							break;
						}
						/** Le joueur selectionne le option **/
						if (x > 299 && x < 399 && y > 255 && y < 290) {
							mSounds.playSound(4);
							this.mMenuDrawOptions = true;
							global._count = 0;
							global._countOption = 1;
							if (getAdsCotroller() != null) getAdsCotroller().showFullAds();
							break;
						}
						/** Le joueur selectionne le quit **/
						if (x > 445 && x < 513 && y > 255 && y < 290) {
							System.exit(0);

							break;
						}

					}
				} else if (mGraphsPlayer.mDead && !EnterScore && !ShowScores) { // Utilisateur
					// est mort
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						/** On regarde si la game entre en memoire **/
						mScoreFile.load();

						// The stored scores are reloaded first, so isScorable compares against the
						// current list. The player then enters a name or goes straight to the
						// list.
						if (mScoreFile.isScorable(mCurrentScore)) EnterScore = true;
						else ShowScores = true;

					}
				} else if (EnterScore) // L'utilisateur entre son nom
				{
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:

						// Letters are appended only while the name is under 25 characters, so a
						// name never exceeds 25. Backspace and validate still respond when the
						// name is full.
						if (mPlayerName.length() < 25) {
							// Hit boxes use strict bounds in raw pixels: rows at 95–145, 155–205
							// and 214–264, with keys about 40 px wide, so a touch exactly on an
							// edge matches no key.
							if (x > 3 && x < 43 && y > 95 && y < 145) {

								mPlayerName += "Q";
								mSounds.playSound(4);
							} else if (x > 53 && x < 93 && y > 95 && y < 145) {

								mPlayerName += "W";
								mSounds.playSound(4);
							} else if (x > 101 && x < 141 && y > 95 && y < 145) {

								mPlayerName += "E";
								mSounds.playSound(4);
							} else if (x > 149 && x < 189 && y > 95 && y < 145) {

								mPlayerName += "R";
								mSounds.playSound(4);
							} else if (x > 197 && x < 237 && y > 95 && y < 145) {

								mPlayerName += "T";
								mSounds.playSound(4);
							} else if (x > 246 && x < 286 && y > 95 && y < 145) {

								mPlayerName += "Y";
								mSounds.playSound(4);
							} else if (x > 295 && x < 335 && y > 95 && y < 145) {

								mPlayerName += "U";
								mSounds.playSound(4);
							} else if (x > 343 && x < 383 && y > 95 && y < 145) {

								mPlayerName += "I";
								mSounds.playSound(4);
							} else if (x > 392 && x < 432 && y > 95 && y < 145) {

								mPlayerName += "O";
								mSounds.playSound(4);
							} else if (x > 439 && x < 479 && y > 95 && y < 145) {

								mPlayerName += "P";
								mSounds.playSound(4);
							} else if (x > 26 && x < 66 && y > 155 && y < 205) {

								mPlayerName += "A";
								mSounds.playSound(4);
							} else if (x > 75 && x < 115 && y > 155 && y < 205) {

								mPlayerName += "S";
								mSounds.playSound(4);
							} else if (x > 123 && x < 163 && y > 155 && y < 205) {

								mPlayerName += "D";
								mSounds.playSound(4);
							} else if (x > 172 && x < 212 && y > 155 && y < 205) {

								mPlayerName += "F";
								mSounds.playSound(4);
							} else if (x > 221 && x < 261 && y > 155 && y < 205) {

								mPlayerName += "G";
								mSounds.playSound(4);
							} else if (x > 269 && x < 309 && y > 155 && y < 205) {

								mPlayerName += "H";
								mSounds.playSound(4);
							} else if (x > 320 && x < 359 && y > 155 && y < 205) {

								mPlayerName += "J";
								mSounds.playSound(4);
							} else if (x > 368 && x < 408 && y > 155 && y < 205) {

								mPlayerName += "K";
								mSounds.playSound(4);
							} else if (x > 415 && x < 455 && y > 155 && y < 205) {

								mPlayerName += "L";
								mSounds.playSound(4);
							} else if (x > 3 && x < 43 && y > 214 && y < 264) {

								mPlayerName += "Z";
								mSounds.playSound(4);
							} else if (x > 51 && x < 91 && y > 214 && y < 264) {

								mPlayerName += "X";
								mSounds.playSound(4);
							} else if (x > 101 && x < 141 && y > 214 && y < 264) {

								mPlayerName += "C";
								mSounds.playSound(4);
							} else if (x > 149 && x < 189 && y > 214 && y < 264) {

								mPlayerName += "V";
								mSounds.playSound(4);
							} else if (x > 197 && x < 237 && y > 214 && y < 264) {

								mPlayerName += "B";
								mSounds.playSound(4);
							} else if (x > 246 && x < 286 && y > 214 && y < 264) {

								mPlayerName += "N";
								mSounds.playSound(4);
							} else if (x > 295 && x < 335 && y > 214 && y < 264) {

								mPlayerName += "M";
								mSounds.playSound(4);
							}
						}
						// The backspace area lies above the letter rows. It removes one character
						// and does nothing on an empty name.
						if (x > 327 && x < 458 && y > 33 && y < 79) {

							if (mPlayerName.length() > 0) {
								mSounds.playSound(4);
								mPlayerName = mPlayerName.substring(0, mPlayerName.length() - 1);
							}
							break;
						}
						// The validate area is right of M (x>335), so it never overlaps a letter
						// key. It saves the score and shows the list.
						if (x > 349 && x < 468 && y > 224 && y < 268) {
							mSounds.playSound(4);
							mScoreFile.addScore(mPlayerName, mCurrentScore);
							EnterScore = false;
							ShowScores = true;
							break;
						}
						break;
					}

				} else if (ShowScores) {
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						/** On joue la musique select menu **/
						mSounds.playSound(4);
						if (getAdsCotroller() != null) getAdsCotroller().showFullAds();
						// Retry leaves global._count unchanged, so the next round starts directly
						// in play and not in the menu.
						Retry();
						break;
					}
				} else if (mControl && !mGraphsPlayer.mDead && !mPause && y > GraphsHUD.DEADZONE_FRONT && y < GraphsHUD.DEADZONE_BOTTOM) // Player
				// vivant
				{
					// Steering touches are accepted only while control is on, the player is alive,
					// the game is not paused and y lies between the HUD's dead zones (35 < y < 305).
					switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						// Steering starts only if the press falls on the ship, checked against
						// mXPlayer/mYPlayer.
						if (DATA.isCollided((int) x, (int) y, 60, 50, mXPlayer, mYPlayer, 60, 40))
							mPilote = true;

						break;

					case MotionEvent.ACTION_MOVE:
						// The finger position is offset before use: a touch at (100, 200) passes
						// (150, 184) to UpdatePlayer.
						if (mPilote) mGraphsPlayer.UpdatePlayer((int) x + 50, (int) y - 16);

						break;

					case MotionEvent.ACTION_UP:
						mPilote = false;

						break;

					default:
						break;
					}
				}

				try {
					// This sleep runs on whichever thread delivered the event, so each touch event
					// costs at least 32 ms there.
					Thread.sleep(32);
				} catch (InterruptedException e) {
				}

			} catch (Exception ex) {

			}
		}

		/**
		 * Handle Key events (Controls)
		 */
		public void onKeyEvent(int keyCode, KeyEvent msg) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				mMenuDraw = true;
				if (getAdsCotroller() != null) getAdsCotroller().showAdsBanner();
				break;
			case KeyEvent.KEYCODE_MENU:
				// Menu toggles pause only during play with a living player. It also drops mPilote,
				// so the ship stops following the finger.
				if (mControl && !mGraphsPlayer.mDead) {

					mPause = !mPause;
					mPilote = false;
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Static, so all views share one ads controller. Every use checks for null first.
	 */
	private static IAdsController adsCotroller;
	/**
	 * Contexte
	 */
	private Context mContext;
	private GameThread thread;
	private long mTimerTouch;
	private Control control;

	/**
	 * Constructeur
	 * 
	 * @param context
	 * @param attrs
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTimerTouch = System.currentTimeMillis();
		// register our interest in hearing about changes to our surface
		SurfaceHolder holder = getHolder();
		holder.setType(SurfaceHolder.SURFACE_TYPE_HARDWARE);
		holder.addCallback(this);

		// create thread only; it's started in surfaceCreated()
		thread = new GameThread(holder, context, new Handler() {
			@Override
			public void handleMessage(Message m) {

			}
		});
		control = new Control(thread);

		setFocusable(true); // make sure we get key events
		setFocusableInTouchMode(true);
	}

	public GameThread getThread() {
		return thread;
	}

	/**
	 * Standard override to get touch events.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean ret = true;

		if (thread == null) ret = false;
		else {
			// Touches are consumed but ignored until content is loaded. True is returned anyway,
			// so the view keeps receiving the gesture.
			if (thread.mLoadedContent) thread.onTouchEvent(event);

		}

		return ret;
	}

	/**
	 * Standard override to get key-press events.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = true;
		if (thread == null) ret = false;
		else {

			// Key presses are likewise ignored until loading ends and are always reported as
			// handled.
			if (thread.mLoadedContent) thread.onKeyEvent(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {

		// Losing window focus pauses a running game; getting it back resumes it.
		if (thread != null) {
			if (!hasWindowFocus) thread.pause();
			else if (thread.mPause) thread.unpause();
		}
	}

	/**
	 * Callback invoked when the surface dimensions change.
	 * 
	 * @param holder
	 * @param format
	 * @param width
	 * @param height
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		thread.setSurfaceSize(width, height);
	}

	/**
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public void surfaceCreated(SurfaceHolder holder) {

		// The thread is null only after surfaceDestroyed. A Thread cannot be started twice, so a
		// fresh one is built here.
		if (thread == null) {

			thread = new GameThread(holder, mContext, new Handler() {
				@Override
				public void handleMessage(Message m) {

				}
			});
			// Only a rebuilt thread is put in STATE_READY; the first one keeps the default mode 0.
			thread.setState(GameThread.STATE_READY);
		}
		thread.setRunning(true);
		setFocusable(true); // make sure we get key events
		thread.start();
	}

	/**
	 * Callback invoked when the Surface has been destroyed and must no longer
	 * be touched. WARNING: after this method returns, the Surface/Canvas must
	 * never be touched again!
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {

		if (thread != null) {
			boolean retry = true;
			// we have to tell thread to shut down & wait for it to finish, or
			// else
			// it might touch the Surface after we return and explode
			thread.setRunning(false);

			// The join is retried after each interrupt, so this method returns only once the game
			// loop has ended and no longer touches the surface.
			while (retry) {

				try {
					thread.join();
					retry = false;
				} catch (InterruptedException e) {

				}
			}
			// Cleared so the next surfaceCreated builds a new thread instead of restarting a
			// finished one.
			thread = null;
		}

	}

	/**
	 * Cette classe permet la gestion d'evenement MotionEvent en arriere plan
	 * (Thread)
	 * 
	 */
	class Control extends Thread {

		/**
		 * Bound to the first thread only, not to one rebuilt in surfaceCreated.
		 */
		private GameThread mGameThread;
		public MotionEvent event;

		public Control(GameThread gameThread) {
			this.mGameThread = gameThread;
		}

		public void run() {
			mGameThread.onTouchEvent(event);
		}
	}

	public static IAdsController getAdsCotroller() {
		return GameView.adsCotroller;
	}

	/**
	 * @param adsCotroller
	 */
	public void setAdsCotroller(IAdsController adsCotroller) {
		GameView.adsCotroller = adsCotroller;
	}
}
