package com.evvanix.battleforearth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.nggames.skywars.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Player ship: position, hitbox, frame animation, own shots, timed bonuses and death explosion.
 * Its position is mirrored into the game thread.
 */
public class GraphsPlayer {
	
	public final static int PLAYER_HEIGHT = 35;
	
	/**
	 * Top-left corner of both the sprite and the hitbox. initVar and UpdatePlayer also copy it
	 * into mGameThread.mXPlayer/mYPlayer.
	 */
	public int x, y;
	private int mWidth, mHeight;
	private int playerFrame;
	private long playerFrameTimer;
	private Bitmap[] mSpritePlayer;
	
	private GraphsEnemis mEnemis;
	
	/**Mon player a moi*/
	public boolean mDead, explosionPlayed;
	private GameView.GameThread mGameThread;	
	private ArrayList<SpriteAnimated> explosion;
	private Context mContext;
	
	/**Les bonus du player*/
	public boolean mBonusShield, mBonusSpeed, mBonusShootBoost, mBonusWeapon1;
	public long mBonusShieldTimer, mBonusSpeedTimer, mBonusShootBoostTimer, mBonusWeapon1Timer;
	
	/**Mes tir a moi*/
	private ArrayList<GraphsShoot> mShoots;
	private Bitmap mSpriteShoot, mSpriteShootWeapon0, mSpriteShootWeapon1;
	private int mCadenceShoot;
	private long mTimerShoot;
	
	/**
	 * A player shot with a fixed 32x16 box that moves 30 px to the right on each update.
	 */
	public class GraphsShoot {

		public Bitmap sprite;
		public int x, y;
		public int width, height;
		public int speed;
		public boolean ultimateShoot;
		
		/**
		 * @param ultimate true si on prendre un bonus weapon 1
		 */
		public GraphsShoot(Bitmap _s, int _x, int _y, boolean ultimate) {
			this.sprite = _s;
			this.width = 32;
			this.height = 16;
			
			// The given point is the shot's centre and is stored as its top-left corner. Example:
			// _x=90, _y=170 gives x=74, y=162.
			this.x = _x - width / 2;
			this.y = _y - height / 2;
			this.ultimateShoot = ultimate;
			this.speed = 30;
		}
		
		public void update() {
			this.x += this.speed;
		}
		
		public void draw(Canvas canvas) {
			canvas.drawBitmap(sprite, x, y, null);
		}
	}
	
	public Bitmap mShied;
	
	public Bitmap[] sExplosion;
	public Bitmap[] sImpact;

	@SuppressWarnings("deprecation")
	public GraphsPlayer(Context c, GraphsEnemis enemis, GameView.GameThread gameThread)
	{
		/*
		 * On charge le vaisseau du player
		 */
		mEnemis = enemis;
		mGameThread = gameThread;
		this.mContext = c;
		
		initVar();
		
		Bitmap sprites = GraphsSprite.loadSemiBitmap(mContext.getResources()
						.getDrawable(R.drawable.spaceship));
		
		// Seven frames cut from a vertical strip. Their sizes differ slightly, and DrawPlayer
		// cycles indices 0 to 6, so the array length must stay 7.
		mSpritePlayer = new Bitmap[7];
		mSpritePlayer[0] = Bitmap.createBitmap(sprites, 2, 	2, 	73, 60);
		mSpritePlayer[1] = Bitmap.createBitmap(sprites, 2, 	64, 73, 58);
		mSpritePlayer[2] = Bitmap.createBitmap(sprites, 2, 	124, 79, 62);
		mSpritePlayer[3] = Bitmap.createBitmap(sprites, 2, 	188, 79, 60);
		mSpritePlayer[4] = Bitmap.createBitmap(sprites, 2, 	250, 75, 60);
		mSpritePlayer[5] = Bitmap.createBitmap(sprites, 2, 	312, 77, 60);
		mSpritePlayer[6] = Bitmap.createBitmap(sprites, 2, 	374, 73, 64);

		
		mSpriteShootWeapon0 = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.shoot02));
		mSpriteShootWeapon1 = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.shoot03));
		mSpriteShoot = mSpriteShootWeapon0;
		
		/*
		 * Bouclier
		 */
		mShied = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.shied));
	
		/*
		 * L'explostion etant la meme pour tout
		 * ils faut aussi la charger dans le player
 		 */
		Bitmap theExplosion = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.sprite_explode));
		
		// Each source frame is stored twice, and the last one four times, so each image lasts two
		// ticks. The length 16 must match the maxFrame of 16 passed to SpriteAnimated.
		sExplosion = new Bitmap[16];
		for (int i=0; i<16; i++) {
			if (i == 0)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 2, 	2, 		64, 43);
			else if (i == 1)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 2, 	2, 		64, 43);
			else if (i == 2)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 68, 2, 97, 88);
			else if (i == 3)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 68, 2, 97, 88);
			else if (i == 4)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 167, 2, 98, 99);
			else if (i == 5)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 167, 2, 98, 99);
			else if (i == 6)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 267, 2, 90, 80);
			else if (i == 7)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 267, 2, 90, 80);
			else if (i == 8)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 359, 2, 86, 70);
			else if (i == 9)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 359, 2, 86, 70);
			else if (i == 10)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 447, 2, 84, 70);
			else if (i == 11)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 447, 2, 84, 70);
			else if (i == 12)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 533, 2, 81, 71);
			else if (i == 13)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 533, 2, 81, 71);
			else if (i == 14)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 533, 2, 81, 71);
			else if (i == 15)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 533, 2, 81, 71);
			else if (i == 16)
				sExplosion[i] = Bitmap.createBitmap(theExplosion, 533, 2, 81, 71);
		}
		
		/*
		 * la petite explosion lors d'un impact avec une asteroide
		 */
		Bitmap impact = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.impact));
		// Five 30x30 frames side by side: frame i starts at x = i*30, so the impact image must be
		// at least 150 px wide.
		sImpact = new Bitmap[5];
		for (int i = 0; i < 5; i++) {
			sImpact[i] = Bitmap.createBitmap(impact, i * 30, 0, 30, 30);
		}
	}
	
	/**
	 * Initialisation des variables persistantes du player
	 */
	private void initVar() {
		this.mDead = false;
		this.explosionPlayed = false;
		
		/**
		 * dimension hitbox
		 */
		this.mWidth = 60;
		this.mHeight = 40;
		
		/**
		 * position du vaisseau par default
		 */
		this.x = 30;
		this.y = 150;
		
		/**
		 * Les frames pour l'animation du player
		 */
		this.playerFrame = 0;
		this.playerFrameTimer = System.currentTimeMillis();
		
		/**
		 * La position se retrouve aussi dans le thread
		 */
		mGameThread.mXPlayer = this.x;
		mGameThread.mYPlayer = this.y;
		
		/**
		 * cadence de tir
		 */
		this.mCadenceShoot = 400;
		
		/*
		 * Liste de mes tirs
		 */
		this.mShoots = new ArrayList<GraphsShoot>();
		
		/*
		 * On prepare la liste a rejouer les explosions
		 */
		this.explosion = new ArrayList<SpriteAnimated>();
		
		/**
		 * Timer pour les tirs du player
		 */
		this.mTimerShoot = System.currentTimeMillis();
	}
	
	/**
	 * Updater du player.
	 * Permet de suivre les mouvements du player sur la surface de jeu
	 */
	public void UpdatePlayer(int _x, int _y)
	{
		/*
		 * On affecte a notre player ces nouvelles coordonnee
		 */
		this.x = _x;
		this.y = _y;
		
		mGameThread.mXPlayer = this.x;
		mGameThread.mYPlayer = this.y;
		
		/*
		 * On check les collision avec les enemis
		 */
		Iterator<GraphsEnemis.Enemis> itEnemis = mEnemis.getEnemisList().iterator();
		while (itEnemis.hasNext()) {
			GraphsEnemis.Enemis e = itEnemis.next();

			if (e != null && !e.mDead)
			if (DATA.isCollided(this.x, this.y, this.mWidth, this.mHeight, 
				e.x, e.y, e.width, e.height)) {
				e.mDead = true;
				mGameThread.mSounds.playSound(1);
				// Touching an enemy always destroys it and gives 50 points, even when the player
				// dies; the shield only prevents the death.
				if (!mBonusShield)
					mGameThread.killPlayer();
				mGameThread.mCurrentScore += 50;
			}
		}
		
		/*
		 * On check si notre player a pris un bonus
		 */
		Iterator<GraphsEnemis.Bonus> itBonus = mEnemis.getBonusList().iterator();
		while (itBonus.hasNext()) {
			GraphsEnemis.Bonus e = itBonus.next();
			if (e != null) {
				// A bonus already hit skips collision but stays listed until its score display
				// ends (afficheScore false), then it is removed.
				if (!e.hited)
				if (DATA.isCollided(this.x, this.y, this.mWidth, this.mHeight, 
					e.xBonus, e.yBonus, 30, 30)) {
					e.hited = true;
					mGameThread.mSounds.playSound(2);
					
					// Types 0-2 only give points. Types 3-6 start a 5 s effect stamped with game
					// time; taking one again while active restarts its timer. Any other type is
					// still marked hit.
					switch (e.mBonusType) {
					case 0: mGameThread.mCurrentScore += 100; break;
					case 1: mGameThread.mCurrentScore += 200; break;
					case 2: mGameThread.mCurrentScore += 300; break;
					case 3:	
						mGameThread.mSounds.playSound(8);
						mBonusShield = true; mBonusShieldTimer = mGameThread.mGameTime.getTime(); break;
					case 4: mBonusSpeed = true; mCadenceShoot = 200; mBonusSpeedTimer = mGameThread.mGameTime.getTime(); break;
					case 5: mBonusShootBoost = true; mBonusShootBoostTimer = mGameThread.mGameTime.getTime(); break;
					case 6: mBonusWeapon1 = true; mBonusWeapon1Timer = mGameThread.mGameTime.getTime(); break;
					}

					/**Affichage du score sur le bonus qu'on vient de prendre*/
					e.afficheScore = true;
					e.timerAfficheScore = System.currentTimeMillis();
				}
				
				/**metttons en sommeil le bonus une fois accomplie son rendue*/
				if (e.hited && !e.afficheScore)
					itBonus.remove();
			}
			
		}

		/*
		 * On check les collision avec les asteroids
		 */
		Iterator<GraphsEnemis.Asteroid> itAsteroid = mEnemis.getAsteroids().iterator();
		while (itAsteroid.hasNext()) {
			GraphsEnemis.Asteroid a = itAsteroid.next();
			if (a != null)
			if (DATA.isCollided(this.x, this.y, this.mWidth, this.mHeight, 
				a.x, a.y, a.width, a.height))
				if (!mBonusShield) {
					mGameThread.mSounds.playSound(1);
					mGameThread.killPlayer();
				}
				else
					a.mDead = true;
		}

	}
	
	/**
	 * Gestion de la duree des bonus appliquer au player
	 */
	public void UpdateBonusEffect() {
		
		/**
		 * Chaque bonus se desactive apres 5 sec
		 */
		if (mBonusSpeed) {
			// Each effect ends 5000 ms of mGameTime after its pickup stamp.
			if (mGameThread.mGameTime.getTime() >= mBonusSpeedTimer + 5000) {
				mCadenceShoot = 400;
				mBonusSpeed = false;
			}
		}
		
		if (mBonusShield) {
			if (mGameThread.mGameTime.getTime() >= mBonusShieldTimer + 5000) {
				mBonusShield = false;
			}
		}
		
		if (mBonusShootBoost) {
			if (mGameThread.mGameTime.getTime() >= mBonusShootBoostTimer + 5000) {
				mBonusShootBoost = false;
			}
		}
		
		if (mBonusWeapon1) {
			if (mGameThread.mGameTime.getTime() >= mBonusWeapon1Timer + 5000) {
				mBonusWeapon1 = false;
			}
		}
	}
	
	/**
	 * Draw notre player si il n'est pas mort
	 */
	public void DrawPlayer(Canvas canvas)
	{
		if (!this.mDead) {
			
			// The animation runs on wall-clock time, one frame every 50 ms, so a full loop of 7
			// frames takes about 350 ms.
			if (System.currentTimeMillis() >= playerFrameTimer + 50) {
				playerFrame++;
				if (playerFrame > 6) playerFrame = 0;
				playerFrameTimer = System.currentTimeMillis();
			}
			
			canvas.drawBitmap(mSpritePlayer[playerFrame], x, y, null);
			
			/**bouclier autour du joueur*/
			if (this.mBonusShield)
				canvas.drawBitmap(this.mShied, x - 5, y - 5, null);
		}
		
		/**
		 * Les explosions du player
		 */
		Iterator<SpriteAnimated> itE = this.explosion.iterator();
		while (itE.hasNext())
		{
			SpriteAnimated ex = itE.next();
			
			if (ex.isFinish())
			{
				itE.remove();
			}
			else
				ex.Draw(canvas);
		}
	}
	
	/**
	 * Update mes tir si je vis
	 */
	public void UpdateShoots() {
		
		/**
		 * Je genere mes tir si je vis
		 */
		if (mGameThread.mControl)
		if (!mDead)
		if (System.currentTimeMillis() >= mTimerShoot + mCadenceShoot) {
			mTimerShoot = System.currentTimeMillis();
			this.CreateShoot();
		}
		
		/*
		 * On parcour les tir du player, 
		 * on check les impact/collision avec les enemis
		 */
		Iterator<GraphsShoot> it;
		// Any exception silently ends this pass for the frame. A normal shot is removed at its
		// first hit, and the pass goes on with the next shot.
		try {
		it = mShoots.iterator();
		shoots: while (it.hasNext()) {
			GraphsShoot gs = it.next();
			
			/**on avance le tir**/
			gs.update();
			
			// Shots are dropped once x reaches 530.
			if (gs.x >= 530) {
				it.remove();
				continue;
			}

			/*
			 * on check si mon tir a taper un enemis
			 */
			Iterator<GraphsEnemis.Enemis> itEnemis = mEnemis.getEnemisList().iterator();
			while (itEnemis.hasNext()) {
				GraphsEnemis.Enemis e = itEnemis.next();
				
				/*
				 * On check son impact :)
				 */
				if (e != null && !e.mDead)
				if (DATA.isCollided(gs.x, gs.y, gs.width, gs.height, 
					e.x, e.y, e.width, e.height)) {
					
					// Each hit costs one life. An ultimate shot is not removed, so it can pierce
					// several enemies.
					e.live--;
					
					// A kill starts the score display and adds 50 points. A hit that is not lethal
					// adds an explosion to the enemies' list.
					if (e.live < 1)
					{
						e.mDead = true;
						mGameThread.mSounds.playSound(1);
						
						/**score**/
						e.afficheScore = true;
						e.timerAfficheScore = System.currentTimeMillis();
						mGameThread.mCurrentScore += 50;
					}
					else
					mEnemis.explosion.add(new SpriteAnimated(
							sExplosion, e.x, e.y, 75, 95, 16, 50));
					if (!gs.ultimateShoot) {
						it.remove();
						continue shoots;
					}
				}
			}

			/*
			 * On check les collision avec les asteroids
			 */
			Iterator<GraphsEnemis.Asteroid> itAsteroid = mEnemis.getAsteroids().iterator();
			while (itAsteroid.hasNext()) {
				GraphsEnemis.Asteroid a = itAsteroid.next();
				if (a != null)
				if (DATA.isCollided(gs.x, gs.y, gs.width, gs.height, 
					a.x, a.y, a.width, a.height)) {
					
					// A normal shot stops on an asteroid with an impact animation and sound. An
					// ultimate shot destroys the asteroid and keeps going.
					if (!gs.ultimateShoot)
					{
						explosion.add(new SpriteAnimated(
								sImpact, gs.x, gs.y, 30, 30, 5, 50));
						mGameThread.mSounds.playSound(6);
						it.remove();
						break;
					}
					else
					a.mDead = true;
				}
			}
			
		}}
		catch (Exception e) {}
		
	}

	/**
	 * Permet de genere l'explosion du joueur quand il meurt
	 */
	public void killPlayer() {
		// The guard ensures repeated calls add only one explosion.
		if (!mDead)
		{
			this.mDead = true;
			this.explosionPlayed = true;
			this.explosion.add(new SpriteAnimated(sExplosion, x, y, 75, 95, 16, 50));
		}
	}
	
	/**
	 * Generation d'un tir
	 */
	public void CreateShoot() {
		
		// With weapon 1 active, sound 9 plays on every shot.
		if (mBonusWeapon1) {
			mSpriteShoot = mSpriteShootWeapon1;
			mGameThread.mSounds.playSound(9);
		}
		else
			mSpriteShoot = mSpriteShootWeapon0;
		
		/**
		 * Si le bonus shoot boost est activer au lieux de tirer 1 tir il en tire 3
		 */
		if (mBonusShootBoost) {
			// The boost adds two shots 15 px above and below the centre line, spawning at the
			// hitbox's right edge. Example: x=30, y=150 gives shots at x=90 and y=155/170/185.
			mShoots.add(new GraphsShoot(mSpriteShoot, mWidth + x, y + mHeight / 2 - 15, mBonusWeapon1));
			mShoots.add(new GraphsShoot(mSpriteShoot, mWidth + x, y + mHeight / 2 + 15, mBonusWeapon1));
		}
		
		GraphsShoot gs = new GraphsShoot(mSpriteShoot,
				mWidth + x, y + mHeight / 2, mBonusWeapon1);
		mShoots.add(gs);
	}
	
	/**
	 * get mes tir et je les affichent
	 */
	public void DrawShoots(Canvas canvas) {
		
		try {
		for (GraphsShoot gs : mShoots) {
			if (gs != null)
			gs.draw(canvas);
		}}
		catch (Exception e) {
			/* only not crashe */
		}
	}

	public boolean isShielded() {
		return mBonusShield;
	}

	public void restart() {
		this.initVar();
	}
}
