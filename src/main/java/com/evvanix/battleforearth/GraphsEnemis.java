/*
 * Runs the enemy side of the game screen: enemy waves, their shots, asteroids, bonuses and
 * explosions. The constructor cuts sprite sheets into frame arrays, and the game thread then calls
 * the Update* and Draw* methods on the shared lists. UpdateEnemis starts a new wave through
 * SpawnEnemy whenever the enemy list is empty and the thread's mControl flag is set; each wave
 * raises mCurrentLevel and adds one bonus. UpdateAsteroids spawns asteroids on a timer that
 * depends on the level. The inner classes read this object's sprites, animation counters, asteroid
 * list and game thread, so enemy shots can hit asteroids or the player.
 */
package com.evvanix.battleforearth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nggames.skywars.R;

import java.util.ArrayList;
import java.util.Iterator;

public class GraphsEnemis
{
    ////////////////////////////
    public enum Direction { descend , monte }
    /**
     * During approche an enemy moves left toward its positionFinale. During attaque it stays at
     * that x and moves up and down between y 20 and 270.
     */
    public enum Phase { approche , attaque }
    /**
     * The type decides the movement pattern in Enemis.Update and the starting lives. Only strong
     * starts with 3 lives; the others start with 1.
     */
    public enum Type { basic , speed , strong }
    // Objets Pour Afficher le Jeu
    private GameView.GameThread mGameThread;
    // Les Enemis Basic
    private ArrayList<Enemis> mEnemis;
    // Les bonus
    private ArrayList<Bonus> mBonusList;
    // Les Sprites
    private Bitmap[] mSpriteEnemis;
    /**
     * Each enemy frame array holds seven crops from one sheet, indexed by the shared enemiesFrame
     * counter (0 to 6). Each wave's ship types choose which array an enemy uses.
     */
    private Bitmap[] mSpriteEnemis2;
    private Bitmap[] mSpriteEnemis3;
    private Bitmap[] mSpriteEnemis4;
    private Bitmap[] mSpriteEnemis5;
    private Bitmap[] mSpriteEnemis6;
    private Bitmap[] mSpriteEnemis7;
    private Bitmap mSpriteShoot;
    private Bitmap mSpriteScore;
    /**
     * These are public so code outside this class can read the score and bonus images. The
     * 100/200/300 images are the score values shown after a score bonus is taken; mBonusScore1 to
     * 3 are the matching pickup icons.
     */
    public Bitmap mBonusScore100;
    public Bitmap mBonusScore200;
    public Bitmap mBonusScore300;
    public Bitmap mBonusScore1;
    public Bitmap mBonusScore2;
    public Bitmap mBonusScore3;
    public Bitmap mBonusPower;
    public Bitmap mBonusShield;
    public Bitmap mBonusShootP;
    public Bitmap mBonusShootW;
    // Bool pour gerer les morts d'un vague d'enemis
    private boolean mAllDied;
    // Asteroides
    private ArrayList<Asteroid> mAsteroidList;
    private Bitmap mAsteroidSprite;
    /**
     * Holds the time of the last asteroid spawn, or the moment control began if no asteroid has
     * spawned yet. The level-based respawn cadence is measured from this time.
     */
    private long mAsteroidTimer;
    /**
     * Set to true by initVar. UpdateAsteroids uses it to start mAsteroidTimer on the first update
     * that has control, so the first asteroid arrives one full cadence after play begins.
     */
    private boolean FirstRunning;
    /////////////////////////////
    public ArrayList<SpriteAnimated> Enemis_2;
    public ArrayList<SpriteAnimated> Enemies_1;
    public Bitmap[] sAsteroid;
    /**
     * This frame index and its timer live on the outer object rather than on each enemy, so all
     * enemies show the same frame.
     */
    private int enemiesFrame;
    private long enemiesFrameTimer;
    /**
     * Works like enemiesFrame, but cycles through the three sAsteroid frames (0 to 2).
     */
    private int asteroidFrame;
    private long asteroidFrameTimer;
    /////////////////////////////
    // Explosions
    public Bitmap[] sExplosion;
    /**
     * Holds the active explosion animations for dead enemies and asteroids. UpdateEnemis and
     * UpdateAsteroids add to it, and DrawEnemis plays each entry and removes it once it has
     * finished.
     */
    public ArrayList<SpriteAnimated> explosion;

    /**
     * The game thread is stored before initVar runs, and the inner classes later reach it through
     * this object. Every later sprite crop uses Bitmap.createBitmap(sheet, left, top, width,
     * height), which copies a rectangle out of the loaded sheet.
     */
    public GraphsEnemis(Context context, GameView.GameThread gt)
    {
        mGameThread = gt;

        // initVar creates the lists here, so the object can be used as soon as construction ends.
        // restart calls initVar again to clear everything without reloading the bitmaps.
        initVar();

        // Init des Enemis Basic semi-transparant
        Bitmap temp = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.monsters));
        /////////////////////////////////////////////
        Bitmap sprites = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.enemies2));
        // Seven frames are needed because Enemis.Draw wraps enemiesFrame after 6. A shorter array
        // would fail when the counter reaches a missing index.
        mSpriteEnemis = new Bitmap[7];

        mSpriteEnemis[0] = Bitmap.createBitmap(sprites,2,2,73,78); // sniper1
        mSpriteEnemis[1] = Bitmap.createBitmap(sprites,77,2,74,75); // sniper2
        mSpriteEnemis[2] = Bitmap.createBitmap(sprites,2,82,73,75); // sniper3
        mSpriteEnemis[3] = Bitmap.createBitmap(sprites,77,82,71,75); // sniper4
        mSpriteEnemis[4] = Bitmap.createBitmap(sprites,150,82,70,74); // sniper5
        mSpriteEnemis[5] = Bitmap.createBitmap(sprites,2,159,71,74); // sniper6
        mSpriteEnemis[6] = Bitmap.createBitmap(sprites,75,159,73,73); // sniper7
        /////////////////////////////////////////////
        // Init des Enemis
        sprites = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.enemies3));
        mSpriteEnemis2 = new Bitmap[7];

        mSpriteEnemis2[0] = Bitmap.createBitmap(sprites,2,2,77,56); // red 1
        mSpriteEnemis2[1] = Bitmap.createBitmap(sprites,81,2,76,56); // red 2
        mSpriteEnemis2[2] = Bitmap.createBitmap(sprites,159,2,77,56); // red 3
        mSpriteEnemis2[3] = Bitmap.createBitmap(sprites,238,2,75,56); // red 4
        mSpriteEnemis2[4] = Bitmap.createBitmap(sprites,315,2,76,56); // red 5
        mSpriteEnemis2[5] = Bitmap.createBitmap(sprites,393,2,76,56); // red 6
        mSpriteEnemis2[6] = Bitmap.createBitmap(sprites,471,2,76,56); // red 7
        /////////////////////////////////////////////
        // Init des Enemis
        sprites = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.enemies4));
        mSpriteEnemis3 = new Bitmap[7];

        mSpriteEnemis3[0] = Bitmap.createBitmap(sprites,2,2,76,59); // 1
        mSpriteEnemis3[1] = Bitmap.createBitmap(sprites,80,2,77,59); // 2
        mSpriteEnemis3[2] = Bitmap.createBitmap(sprites,159,2,75,61); // 3
        mSpriteEnemis3[3] = Bitmap.createBitmap(sprites,236,2,74,58); // 4
        mSpriteEnemis3[4] = Bitmap.createBitmap(sprites,312,2,77,59); // 5
        mSpriteEnemis3[5] = Bitmap.createBitmap(sprites,391,2,77,62); // 6
        mSpriteEnemis3[6] = Bitmap.createBitmap(sprites,2,66,74,57); // 7
        /////////////////////////////////////////////
        // Init des Enemis
        sprites = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.enemies5));
        mSpriteEnemis4 = new Bitmap[7];

        mSpriteEnemis4[0] = Bitmap.createBitmap(sprites,2,2,73,73); // 1
        mSpriteEnemis4[1] = Bitmap.createBitmap(sprites,77,2,72,73); // 2
        mSpriteEnemis4[2] = Bitmap.createBitmap(sprites,2,77,68,72); // 3
        mSpriteEnemis4[3] = Bitmap.createBitmap(sprites,72,77,69,71); // 4
        mSpriteEnemis4[4] = Bitmap.createBitmap(sprites,143,77,71,74); // 5
        mSpriteEnemis4[5] = Bitmap.createBitmap(sprites,2,153,72,75); // 6
        mSpriteEnemis4[6] = Bitmap.createBitmap(sprites,76,153,72,73); // 7
        /////////////////////////////////////////////
        // Init des Enemis
        sprites = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.enemies6));
        mSpriteEnemis5 = new Bitmap[7];

        mSpriteEnemis5[0] = Bitmap.createBitmap(sprites,2,2,77,52); // 1
        mSpriteEnemis5[1] = Bitmap.createBitmap(sprites,2,56,77,52); // 2
        mSpriteEnemis5[2] = Bitmap.createBitmap(sprites,2,110,79,52); // 3
        mSpriteEnemis5[3] = Bitmap.createBitmap(sprites,2,164,77,54); // 4
        mSpriteEnemis5[4] = Bitmap.createBitmap(sprites,2,220,77,54); // 5
        mSpriteEnemis5[5] = Bitmap.createBitmap(sprites,2,276,77,52); // 6
        mSpriteEnemis5[6] = Bitmap.createBitmap(sprites,2,330,77,54); // 7
        /////////////////////////////////////////////
        // Init des Enemis
        sprites = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.enemies7));
        mSpriteEnemis6 = new Bitmap[7];

        mSpriteEnemis6[0] = Bitmap.createBitmap(sprites,2,2,74,56); // 1
        mSpriteEnemis6[1] = Bitmap.createBitmap(sprites,78,2,76,42); // 2
        mSpriteEnemis6[2] = Bitmap.createBitmap(sprites,156,2,74,42); // 3
        mSpriteEnemis6[3] = Bitmap.createBitmap(sprites,2,60,76,42); // 4
        mSpriteEnemis6[4] = Bitmap.createBitmap(sprites,80,60,76,42); // 5
        mSpriteEnemis6[5] = Bitmap.createBitmap(sprites,158,60,76,42); // 6
        mSpriteEnemis6[6] = Bitmap.createBitmap(sprites,158,60,76,42); // 7

        /////////////////////////////////////////////
        // Init des Enemis
        sprites = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.enemies8));
        mSpriteEnemis7 = new Bitmap[7];

        mSpriteEnemis7[0] = Bitmap.createBitmap(sprites,2,2,66,60);
        mSpriteEnemis7[1] = Bitmap.createBitmap(sprites,70,2,70,56);
        mSpriteEnemis7[2] = Bitmap.createBitmap(sprites,142,2,70,46);
        mSpriteEnemis7[3] = Bitmap.createBitmap(sprites,2,64,70,46);
        mSpriteEnemis7[4] = Bitmap.createBitmap(sprites,74,64,70,46);
        mSpriteEnemis7[5] = Bitmap.createBitmap(sprites,146,64,70,56);
        mSpriteEnemis7[6] = Bitmap.createBitmap(sprites,146,64,70,56);
        //////////
        // Sprite shoot
        mSpriteShoot = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.shoot01));

        // Charge les Scores
        Bitmap sprites_score = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.score));
        // The score sheet is a single row of 80x30 cells. Cell 0 is the image each dead enemy
        // shows; cells 1 to 3 are the bonus score values.
        mSpriteScore = Bitmap.createBitmap(sprites_score,0,0,80,30);
        mBonusScore100 = Bitmap.createBitmap(sprites_score,80,0,80,30);
        mBonusScore200 = Bitmap.createBitmap(sprites_score,160,0,80,30);
        mBonusScore300 = Bitmap.createBitmap(sprites_score,240,0,80,30);
        // Sprite Bonus
        Bitmap sprites_bonus = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.bonus));
        // The bonus sheet is a row of 30x30 icons, each starting 30 pixels after the last. Icon n
        // starts at x = 30 * n: for example, the shield icon at n = 4 starts at x = 120.
        mBonusScore1 = Bitmap.createBitmap(sprites_bonus,0,0,30,30); // Bonus Score 100
        mBonusScore2 = Bitmap.createBitmap(sprites_bonus,30,0,30,30); // Bonus Score 200
        mBonusScore3 = Bitmap.createBitmap(sprites_bonus,60,0,30,30); // Bonus Score 300
        mBonusPower = Bitmap.createBitmap(sprites_bonus,90,0,30,30); // Bonus Power
        mBonusShield = Bitmap.createBitmap(sprites_bonus,120,0,30,30); // Bonus Shield
        mBonusShootP = Bitmap.createBitmap(sprites_bonus,150,0,30,30); // Bonus Shoot Power
        mBonusShootW = Bitmap.createBitmap(sprites_bonus,180,0,30,30); // Bonus Shoot
        // Asteroid Sprite
        mAsteroidSprite = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.asteroid));

        // EXPLOSION
        Bitmap sprites_explosion = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.sprite_explode));
        // Sixteen frames are passed to each SpriteAnimated explosion. Each crop is repeated so the
        // animation holds every image for more than one frame.
        sExplosion = new Bitmap[16];

        ////////////////////////////////////
        // Sprites dessines pour les asteroides
        Bitmap sprites_asteroid = GraphsSprite.loadSemiBitmap(context.getResources().getDrawable(R.drawable.enemies));
        // The asteroid animation uses these three crops, indexed by asteroidFrame. The
        // mAsteroidSprite loaded just above is the one each Asteroid receives in its constructor.
        sAsteroid = new Bitmap[3];

        sAsteroid[0] = Bitmap.createBitmap(sprites_asteroid,2,2,88,36);  // 0
        sAsteroid[1] = Bitmap.createBitmap(sprites_asteroid,2,40,88,38);  // 1
        sAsteroid[2] = Bitmap.createBitmap(sprites_asteroid,2,80,80,36);  // 2

        // The loop fills sExplosion by index. Pairs of indexes share one rectangle (0 and 1, 2 and
        // 3, and so on through 10 and 11), and indexes 12 to 15 all use the last rectangle.
        for( int i = 0 ; i < sExplosion.length ; i++ )
        {
            if( i == 0 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,2,2,64,43);  // 0
            }else if( i == 1 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,2,2,64,43);  // 1
            }else if( i == 2 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,68,2,97,88);  // 2
            }else if( i == 3 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,68,2,97,88);  // 3
            }else if( i == 4 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,167,2,98,99);  // 4
            }else if( i == 5 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,167,2,98,99);  // 5
            }else if( i == 6 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,267,2,90,80);  // 6
            }else if( i == 7 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,267,2,90,80);  // 7
            }else if( i == 8 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,359,2,86,70);  // 8
            }else if( i == 9 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,359,2,86,70);  // 9
            }else if( i == 10 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,447,2,84,70);  // 10
            }else if( i == 11 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,447,2,84,70);  // 11
            }else if( i == 12 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,533,2,81,71);  // 12
            }else if( i == 13 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,533,2,81,71);  // 13
            }else if( i == 14 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,533,2,81,71);  // 14
            }else if( i == 15 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,533,2,81,71);  // 15
            }else if( i == 16 ){
                sExplosion[i] =  Bitmap.createBitmap(sprites_explosion,533,2,81,71);  // 16
            }
        }

    }

    /**
     * Replaces the enemy, explosion, bonus and asteroid lists with new empty ones. This drops
     * every live object, including shots, which belong to their enemy. The bitmaps and the shared
     * frame counters are kept.
     */
    public void initVar()
    {
        mEnemis = new ArrayList<Enemis>();
        explosion = new ArrayList<SpriteAnimated>();
        mBonusList = new ArrayList<Bonus>();
        mAsteroidList = new ArrayList<Asteroid>();
        // VAR Gestion Vague Enemis
        mAllDied = false;
        // Re-arms the one-time start of the asteroid timer, so after a restart the timer starts
        // again when control resumes.
        FirstRunning = true;
    }

    /**
     * Adds one bonus to mBonusList, choosing uniformly among seven kinds with nextInt(7). Every
     * kind starts at x = 530 with a random y from 30 to 269, and its mBonusType equals the case
     * number.
     */
    public void spawnBonus()
    {
        switch(DATA.rnd.nextInt(7))
        {
            case 0:

                Bonus b = new Bonus(mBonusScore100);
                b.xBonus = 530;
                // nextInt(240) gives 0 to 239, so after adding 30 the bonus appears between y 30
                // and 269.
                b.yBonus = DATA.rnd.nextInt(240) + 30;
                b.mBonusType = 0;
                b.mBonus = mBonusScore1;
                mBonusList.add(b);

                break;

            case 1:

                b = new Bonus(mBonusScore200);
                b.xBonus = 530;
                b.yBonus = DATA.rnd.nextInt(240) + 30;
                b.mBonusType = 1;
                b.mBonus = mBonusScore2;
                mBonusList.add(b);

                break;

            case 2:

                b = new Bonus(mBonusScore300);
                b.xBonus = 530;
                b.yBonus = DATA.rnd.nextInt(240) + 30;
                b.mBonusType = 2;
                b.mBonus = mBonusScore3;
                mBonusList.add(b);

                break;

            case 3:

                // Kinds 3 to 6 receive mSpriteScore as their score image. Bonus.Draw and
                // Bonus.Update only show a score for types below 3, so this image is never drawn
                // for these kinds.
                b = new Bonus(mSpriteScore);
                b.xBonus = 530;
                b.yBonus = DATA.rnd.nextInt(240) + 30;
                b.mBonusType = 3;
                b.mBonus = mBonusPower;
                mBonusList.add(b);

                break;

            case 4:

                b = new Bonus(mSpriteScore);
                b.xBonus = 530;
                b.yBonus = DATA.rnd.nextInt(240) + 30;
                b.mBonusType = 4;
                b.mBonus = mBonusShield;
                mBonusList.add(b);

                break;

            case 5:

                b = new Bonus(mSpriteScore);
                b.xBonus = 530;
                b.yBonus = DATA.rnd.nextInt(240) + 30;
                b.mBonusType = 5;
                b.mBonus = mBonusShootP;
                mBonusList.add(b);

                break;

            case 6:

                b = new Bonus(mSpriteScore);
                b.xBonus = 530;
                b.yBonus = DATA.rnd.nextInt(240) + 30;
                b.mBonusType = 6;
                b.mBonus = mBonusShootW;
                mBonusList.add(b);

                break;
        }
    }

    /**
     * Creates one asteroid at the right edge with the level's speed and adds it to the shared
     * list. Enemy shots are checked against this same list for collisions.
     */
    public void SpawnAsteroid()
    {
        // Spawn un asteroid a une position aleatoire !
        Asteroid a = new Asteroid(mAsteroidSprite,DATA.getAsteroidSpeed(mGameThread.mCurrentLevel));
        mAsteroidList.add(a);

    }

    ////////////////////////////////
    // Fonction pour creer une vague d'enemis
    public void SpawnEnemy(Type t,int number)
    {
        // The level goes up before any enemy is built, so the type check, each enemy's speed and
        // its shot cadence all use the new level. The wave size argument was computed at the old
        // level by UpdateEnemis.
        mGameThread.mCurrentLevel++;
        // Each new wave brings exactly one bonus.
        spawnBonus();

        // Each pass adds several enemies at once: three for the basic level type and two for speed
        // or strong. For example, number = 2 on a basic level adds 6 enemies. If the level type
        // matches none of the three checks, the pass adds nothing.
        for(int i = 0 ; i < number; i++ )
        {
            //////////////////////////////////////
            if( DATA.getEnemyType(mGameThread.mCurrentLevel) == Type.basic )
            {
                // The sprite array and the Type given to each ship are chosen separately from the
                // level type. A basic-level wave therefore includes a speed-type ship, and a
                // speed-level wave includes a strong one.
                Enemis e1 = new Enemis(mSpriteEnemis6,mSpriteShoot,mSpriteScore,mGameThread,Type.speed);
                Enemis e2 = new Enemis(mSpriteEnemis7,mSpriteShoot,mSpriteScore,mGameThread,Type.basic);
                Enemis e = new Enemis(mSpriteEnemis,mSpriteShoot,mSpriteScore,mGameThread,Type.basic);
                mEnemis.add(e);
                mEnemis.add(e1);
                mEnemis.add(e2);
            }
            else if( DATA.getEnemyType(mGameThread.mCurrentLevel) == Type.speed )
            {
                Enemis e1 = new Enemis(mSpriteEnemis5,mSpriteShoot,mSpriteScore,mGameThread,Type.speed);
                Enemis e = new Enemis(mSpriteEnemis2,mSpriteShoot,mSpriteScore,mGameThread,Type.strong);
                mEnemis.add(e);
                mEnemis.add(e1);
            }
            else if( DATA.getEnemyType(mGameThread.mCurrentLevel) == Type.strong )
            {
                Enemis e1 = new Enemis(mSpriteEnemis3,mSpriteShoot,mSpriteScore,mGameThread,Type.strong);
                Enemis e = new Enemis(mSpriteEnemis4,mSpriteShoot,mSpriteScore,mGameThread,Type.strong);
                mEnemis.add(e);
                mEnemis.add(e1);

            }

        }

        // Clears the flag that UpdateEnemis set just before it called this method.
        mAllDied = false;
    }
    //////////////////////
    // CLASS ENEMIS
    public class Enemis
    {
        /**
         * A single enemy: it moves, fires shots into its own list, and fades a score image after
         * it dies. The owning GraphsEnemis updates, draws and removes it.
         */
        private ArrayList<GraphsShoot> mShoots;
        public Paint mPaint;
        public Bitmap mSpriteShoot;
        public Bitmap spriteScore;
        public GameView.GameThread gameThread;
        public Bitmap[] sprite;
        public int width;
        public int height;
        public int x;
        public int y;
        public int mVitesse;
        /**
         * This is the x where the approach ends. For speed enemies it is -50, off screen, where
         * Update marks them dead. For the others it is a random value from 200 to 439.
         */
        public int positionFinale;
        /**
         * Set by the constructor from the type. Nothing in this class lowers it.
         */
        public int live;
        public Type type;
        // Etat Enemis pour les jouer et l'ia
        public boolean explosion;
        public boolean mDead;
        public Direction mDir;
        public Phase mPhase;
        public boolean afficheScore;
        public long timerAfficheScore;
        public int scoreAlpha;
        public Paint scorePaint;
        /**
         * The cadence is read again from DATA after every shot, so a level change also changes the
         * firing rate of enemies that are already alive.
         */
        private int mCadenceShoot; // en ms ex: 3sec => (1000*3) = 3000
        private long mTimerShoot;

        /**
         * Every enemy starts just off the right edge at x = 530. Speed and shot cadence come from
         * the level held by the outer object's game thread. The shot timer starts now, so the
         * first shot comes one full cadence after spawning.
         */
        public Enemis( Bitmap [] _sprite, Bitmap spriteshoot, Bitmap s, GameView.GameThread gt,Type t)
        {
            gameThread = gt;
            sprite = _sprite;
            spriteScore = s;
            type = t;
            afficheScore = false;
            scoreAlpha = 255;
            scorePaint = new Paint();
            scorePaint.setAlpha(scoreAlpha);
            x = 530;
            // nextInt(250) + 20 places the enemy between y 20 and 269, inside the range its
            // up-and-down movement uses.
            y = DATA.rnd.nextInt(250) + 20;
            // The speed is the level's base speed plus a random 0 to 2. It is used only for
            // vertical movement; horizontal steps are fixed at 4 or 5 pixels.
            mVitesse = DATA.rnd.nextInt(3) + DATA.getSpeedEnemyByLevel(mGameThread.mCurrentLevel);
            if( type == Type.speed )
                positionFinale = -50;
            else
                positionFinale = DATA.rnd.nextInt(240) + 200;
            if( type == Type.strong )
                live = 3;
            else
                live = 1;
            mPaint = new Paint();
            mPaint.setColor(Color.WHITE);
            // These fixed sizes are used in CreateShoot to place shots in front of the ship. They
            // do not come from the actual sprite bitmap.
            width = 48;
            height = 32;
            mPhase = Phase.approche;
            mDir = Direction.descend;
            mDead = false;
            explosion = false;

            mCadenceShoot = DATA.getShootCadenceByLevel(mGameThread.mCurrentLevel);
            mTimerShoot = System.currentTimeMillis();

            mSpriteShoot = spriteshoot;
            mShoots = new ArrayList<GraphsShoot>();

        }
        /////////////////
        // Dessine l'enemis
        public void Draw(Canvas c)
        {
            if( !mDead )
            {
                // enemiesFrame and enemiesFrameTimer belong to GraphsEnemis, so every enemy
                // animates in lockstep. The counter advances at most once per 50 ms, whichever
                // enemy draws first.
                if( System.currentTimeMillis() >= enemiesFrameTimer + 50)
                {
                    enemiesFrame++;
                    if( enemiesFrame > 6 )
                        enemiesFrame = 0;
                    enemiesFrameTimer = System.currentTimeMillis();
                }
                // enemiesFrame is always between 0 and 6 here, so each sprite array must have at
                // least seven entries.
                c.drawBitmap(sprite[enemiesFrame],x,y,null);
            }
            else
            {
                // A dead enemy draws the score image 40 pixels left of where it died. The fading
                // alpha in scorePaint is applied whether or not afficheScore is still set.
                c.drawBitmap(spriteScore,x-40,y,scorePaint);
            }

            // Shots are drawn even after the enemy dies, so shots already in flight stay visible
            // until they leave the screen or hit something.
            DrawShoots(c);
        }

        /**
         * Moves a live enemy according to its type and phase. For a dead enemy it fades the score
         * image instead. In both cases it then updates the shots.
         */
        public void Update()
        {
            if( !mDead )
            {
                ////////////////////////////////
                // UPDATE MOVING
                if( type == Type.basic ||  type == Type.strong  )
                {
                    switch(mPhase)
                    {
                        // Worked example with positionFinale = 300: x falls 4 per update from 530
                        // and reaches 298 after 58 updates. On the next update the phase switches
                        // to attaque and x snaps back to 300.
                        case approche:
                            // Avance jusqua une position X
                            if( x > positionFinale )
                                x -= 4;
                            else
                            {
                                mPhase = Phase.attaque;
                                x = positionFinale;
                            }
                            break;

                        // The up-and-down movement can overshoot its limits by up to mVitesse - 1
                        // pixels before the direction flips. For example, with mVitesse = 4 and y
                        // = 268, y becomes 272 and the enemy then turns upward.
                        case attaque:
                            // Monte descent comme un balon Y
                            if( y < 270 && mDir == Direction.descend )
                            {
                                y += mVitesse;
                                if( y >= 270 )
                                    mDir = Direction.monte;
                            }
                            else if( y > 20 && mDir == Direction.monte )
                            {
                                y -= mVitesse;
                                if( y <= 20 )
                                    mDir = Direction.descend;
                            }
                            break;
                    }
                }
                else if( type == Type.speed )
                {
                    // Monte descent comme un balon Y
                    if( y < 270 && mDir == Direction.descend )
                    {
                        y += mVitesse;
                        if( y >= 270 )
                            mDir = Direction.monte;
                    }
                    else if( y > 20 && mDir == Direction.monte )
                    {
                        y -= mVitesse;
                        if( y <= 20 )
                            mDir = Direction.descend;
                    }

                    // Se positionne en X
                    if( x > positionFinale )
                        x -= 5;
                    else  {
                        x = positionFinale;
                        mDead = true;
                    }
                }
            }
            else if( mDead )
            {
                // Update Score
                if(mDead && System.currentTimeMillis() >= timerAfficheScore + 700 )
                    afficheScore = false;
                else
                {
                    // The alpha falls 20 per update, from 255 to 0 after 13 updates (255 - 260 is
                    // clamped to 0).
                    scoreAlpha-= 20;
                    if( scoreAlpha < 0 )
                        scoreAlpha = 0;
                    scorePaint.setAlpha(scoreAlpha);
                }
            }
            // Tir
            UpdateShoots();
        }

        /**
         * Fires a new shot only while the enemy is alive, then moves every shot and resolves its
         * hits. A shot is removed when it passes x = -20, touches the player, or touches an
         * asteroid.
         */
        public void UpdateShoots()
        {
            // Active le tir selon la cadence du niveau
            if( !mDead && System.currentTimeMillis() >= mTimerShoot + mCadenceShoot )
            {
                mTimerShoot = System.currentTimeMillis();
                mCadenceShoot = DATA.getShootCadenceByLevel(mGameThread.mCurrentLevel);
                CreateShoot();
            }
            // Update
            try
            {
                Iterator<GraphsShoot> it = mShoots.iterator();
                while(it.hasNext())
                {
                    GraphsShoot s = it.next();
                    s.update();
                    if (s.x <= -20 )
                    {
                        it.remove();
                        continue;
                    }
                    // The player is tested as a 48x32 box at the game thread's player position. A
                    // hit always removes the shot. The player is killed only when no shield is
                    // active; otherwise a different sound plays.
                    if( DATA.isCollided(s.x,s.y,s.width,s.height,mGameThread.mXPlayer,mGameThread.mYPlayer,48,32) )
                    {
                        it.remove();
                        if( mGameThread.playerShielded() == false )
                        {
                            mGameThread.mSounds.playSound(1);
                            mGameThread.killPlayer();
                        }
                        else
                        {
                            mGameThread.mSounds.playSound(6);
                        }
                        continue;
                    }

                    // verifie une collision avec une asteroid
                    Iterator<Asteroid> itAsteroid = mAsteroidList.iterator();
                    while(itAsteroid.hasNext())
                    {
                        Asteroid a = itAsteroid.next();
                        if( a != null && DATA.isCollided(s.x,s.y,s.width,s.height,a.x,a.y,a.width,a.height) )
                        {
                            mGameThread.mSounds.playSound(6);
                            it.remove();
                            break;
                        }
                    }
                }
            }catch(Exception ex){

            }
        }

        /**
         * Places the shot one enemy width to the left of x, at y - height/2. GraphsShoot then adds
         * its own height of 16, so for an enemy at (300, 100) the shot starts at (252, 100).
         */
        public void CreateShoot()
        {
            GraphsShoot s = new GraphsShoot(mSpriteShoot,x-width,y-height/2);
            mShoots.add(s);
            mGameThread.mSounds.playSound(5);
        }

        public void DrawShoots(Canvas c)
        {
            try
            {
                // Any exception raised here stops drawing the remaining shots for this frame and
                // is silently dropped.
                Iterator<GraphsShoot> it = mShoots.iterator();
                while(it.hasNext())
                {
                    GraphsShoot temp = it.next();
                    if( temp != null )
                    {
                        temp.draw(c);
                    }
                }
            }catch(Exception ex){

            }
        }

        /**
         * A horizontal projectile with a fixed 32x16 size that moves 5 pixels left per update. Its
         * owning enemy handles collisions and removal.
         */
        public class GraphsShoot
        {
            public int x;
            public int y;
            public int width;
            public int height;
            public int speed;
            public Bitmap sprite;

            public GraphsShoot(Bitmap _s, int _x, int _y)
            {
                sprite = _s;
                width = 32;
                height = 16;
                x = _x;
                // Adds the shot's own height to the y it was given. CreateShoot depends on this
                // offset when it subtracts half the enemy height.
                y = height + _y;
                speed = 5;

            }

            public void update()
            {
                x -= speed;
            }

            public void draw(Canvas canvas)
            {
                canvas.drawBitmap(sprite, x, y, null);
            }

        }
    }

    /**
     * A drifting obstacle that enters at x = 530 with a random y from 30 to 269 and moves left by
     * its speed on each update. Its 43x48 size is used for collision tests.
     */
    public class Asteroid
    {
        public int x;
        public int y;
        public int width;
        public int height;
        public Bitmap sprite;
        public boolean mDead;
        public int speed;
        // FOR EXPLOSION
        public boolean explosion;

        public Asteroid(Bitmap _s,int _speed)
        {
            sprite = _s;
            x = 530;
            y = DATA.rnd.nextInt(240) + 30;
            width = 43;
            height = 48;
            mDead = false;
            speed = _speed;
        }

        public void Update()
        {
            x -= speed;
        }

        /**
         * Draw uses the shared sAsteroid frames rather than the bitmap stored in sprite, and draws
         * nothing once mDead is set.
         */
        public void Draw(Canvas c)
        {
            if( !mDead )
            {
                // asteroidFrame and asteroidFrameTimer are shared by all asteroids, so they animate
                // together, advancing at most once per 50 ms.
                if( System.currentTimeMillis() >= asteroidFrameTimer + 50)
                {
                    asteroidFrame++;
                    if( asteroidFrame > 2 )
                        asteroidFrame = 0;
                    asteroidFrameTimer = System.currentTimeMillis();
                }
                c.drawBitmap(sAsteroid[asteroidFrame],x,y,null);
            }
        }
    }

    /**
     * A pickup that moves left until it is taken. For types 0 to 2, taking it shows a fading score
     * value. Code outside this class sets hited, afficheScore and timerAfficheScore.
     */
    public class Bonus
    {
        //Sprite Et couleur bonus
        public Bitmap mBonus;
        public Bitmap spriteScore;
        public int xBonus;
        public int yBonus;
        public int mBonusType;
        // Effet des bonus
        public boolean afficheScore;
        public boolean hited;
        public long mTimerBonus;
        // Score
        public long timerAfficheScore;
        public int scoreAlpha;
        public Paint scorePaint;

        public Bonus(Bitmap s)
        {
            spriteScore = s;
            afficheScore = false;
            hited = false;

            scoreAlpha = 255;
            scorePaint = new Paint();
            scorePaint.setAlpha(scoreAlpha);
        }

        /**
         * Once hited is set, the icon is no longer drawn. For types 3 and up nothing is drawn
         * after that, because the score branch needs type below 3.
         */
        public void Draw(Canvas c)
        {
            // Seuls les bonus de score (types 0 a 2) affichent un score
            if(afficheScore && mBonusType < 3 )
                c.drawBitmap(spriteScore,xBonus,yBonus,scorePaint);
            else if( !hited )
                c.drawBitmap(mBonus,xBonus,yBonus,null);
        }

        /**
         * When a score is showing, the bonus stays in place while the score fades (20 alpha per
         * update) and stops after 700 ms. Otherwise the bonus moves 10 pixels left per update,
         * even after it has been taken.
         */
        public void Update()
        {

            if( afficheScore && mBonusType < 3 )
            // Montree un Score
            {
                scoreAlpha-= 20;
                if( scoreAlpha < 0 )
                    scoreAlpha = 0;
                scorePaint.setAlpha(scoreAlpha);

                // Update Score
                if(System.currentTimeMillis() >= timerAfficheScore + 700 )
                    afficheScore = false;
            }
            else
            // Deplace le Bonus
                xBonus-=10;

        }
    }

    /**
     * Explosions are drawn first so enemies appear on top of them. Finished explosions are removed
     * during drawing, not during an update.
     */
    public void DrawEnemis(Canvas c)
    {
        try {
            // Draw Explosion
            Iterator<SpriteAnimated> itE = explosion.iterator();
            while(itE.hasNext()) {
                SpriteAnimated temp = itE.next();
                if( temp.isFinish() )
                    itE.remove();
                else
                    temp.Draw(c);
            }
            // Draw Enemis
            Iterator<Enemis> it = mEnemis.iterator();
            while (it.hasNext()) {
                Enemis e = it.next();
                if( e != null )
                    e.Draw(c);
            }

        }catch(Exception ex){

        }
    }

    /**
     * The returned value is whatever UpdateEnemis and SpawnEnemy last stored.
     */
    public boolean getAllDied()
    {
        return mAllDied;
    }

    /**
     * These getters return the live lists. Callers that add or remove entries change this object's
     * state directly.
     */
    public ArrayList<Enemis> getEnemisList()
    {
        return mEnemis;
    }

    public ArrayList<Bonus> getBonusList()
    {
        return mBonusList;
    }

    /**
     * The order of steps matters here. An empty list with control on starts a new wave. Each dead
     * enemy gets one explosion, guarded by its explosion flag, and is removed only when its shots
     * are gone and its score has finished.
     */
    public void UpdateEnemis()
    {
        try {
            Iterator<Enemis> it = mEnemis.iterator();

            if( !it.hasNext() && mGameThread.mControl == true )
            {
                mAllDied = true;
                SpawnEnemy(Type.basic,DATA.getNbEnemisByLevel(mGameThread.mCurrentLevel));
                // The old iterator was made before SpawnEnemy filled the list. Using it after that
                // change would throw ConcurrentModificationException, so a new iterator is created
                // over the new wave.
                it = mEnemis.iterator();
            }

            while (it.hasNext()) {
                Enemis e = it.next();
                if( e != null )
                {
                    if( e.mDead == true && e.explosion  == false )
                    {
                        e.explosion = true;
                        explosion.add(new SpriteAnimated(sExplosion, e.x, e.y, 75, 95, 16, 50));
                    }
                    if (e.mDead && e.mShoots.isEmpty() && e.afficheScore == false )
                        it.remove();
                    // Update still runs for an enemy removed in this pass, so its last frame of
                    // fading and shots is processed once more.
                    e.Update();
                }
            }
        } catch(Exception ex) {

        }
    }

    /**
     * Moves every bonus, then drops it once it is past x = -30. A bonus that is never taken leaves
     * the screen 57 updates after spawning at 530.
     */
    public void UpdateBonus()
    {
        try {
            Iterator<Bonus> it = mBonusList.iterator();
            while (it.hasNext()) {
                Bonus b = it.next();
                b.Update();

                if( b.xBonus < -30 )
                    it.remove();
            }

        }catch(Exception ex){

        }
    }

    public void DrawBonus(Canvas c)
    {
        Iterator<Bonus> it = mBonusList.iterator();
        while(it.hasNext())
        {
            Bonus b = it.next();
            b.Draw(c);
        }
    }

    /**
     * Spawning only happens while the game thread has control. The first spawn comes one full
     * cadence after control begins, and each spawn restarts the timer.
     */
    public void UpdateAsteroids()
    {
        if ( mGameThread.mControl == true && FirstRunning == true ) {
            mAsteroidTimer = System.currentTimeMillis();
            FirstRunning = false;
        }

        if ( mGameThread.mControl == true && System.currentTimeMillis() >= mAsteroidTimer + DATA.getAsteroidRespawnCadence(mGameThread.mCurrentLevel)) {
            SpawnAsteroid();
            mAsteroidTimer = System.currentTimeMillis();
        }

        try {
            Iterator<Asteroid> it = mAsteroidList.iterator();
            while (it.hasNext()) {
                Asteroid a = it.next();
                // A dead asteroid gets an explosion at its position and is removed in the same
                // pass, so it never moves or draws again. The others move left and are dropped
                // past x = -50.
                if( a.mDead && a.explosion == false )
                {
                    a.explosion = true;
                    explosion.add(new SpriteAnimated(sExplosion, a.x, a.y, 75, 95, 16, 50));
                    it.remove();
                }
                else
                {
                    a.Update();
                    if( a.x < -50 )
                        it.remove();
                }
            }

        }catch(Exception ex){

        }
    }

    public void DrawAsteroids(Canvas c)
    {
        Iterator<Asteroid> it = mAsteroidList.iterator();
        while(it.hasNext())
        {
            Asteroid a = it.next();
            a.Draw(c);
        }
    }


    /**
     * Clears all enemies, shots, bonuses, asteroids and explosions by rebuilding the lists. The
     * level is held by the game thread and is not reset here.
     */
    public void restart()
    {
        initVar();
    }

    public ArrayList<Asteroid> getAsteroids()
    {
        return mAsteroidList;
    }

}
