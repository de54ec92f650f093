/*
 * Draws the in-game overlay, chosen each frame from flags on the shared game thread. On game over
 * it shows the keyboard layout while a score is being entered, then either the best-scores table
 * or a centred game-over image. Otherwise it plays a countdown sprite, calls the thread's
 * lunchGame() on every frame once that sprite reports finished, and draws the level and score
 * labels plus a pause image when paused. The constructor loads and crops the bitmaps once;
 * initVar() builds a new countdown, so restart() replays it.
 */
package com.evvanix.battleforearth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.nggames.skywars.R;

//#######################################################################################################
public class GraphsHUD
{
	// Variable de la classe
	private Context mContext;
	/**
	 * Source of every flag and value DrawHUD reads (GameOver, EnterScore, ShowScores, mPause,
	 * level, score, score file), and the target of lunchGame().
	 */
	private GameView.GameThread mGameThread;
	
	// Variable des images
	private Bitmap mbtn_pause;
	private Bitmap mbtn_play;
	private Bitmap mHUDBitmapLevel;
	private Bitmap mHUDBitmapScore;
	private Bitmap mPause;
	private Bitmap mGameOverDisplay;
	private Bitmap mScoreView;
	/**
	 * Public, unlike the other images, so code outside this class can reach the same bitmap that
	 * is drawn full-screen during score entry.
	 */
	public Bitmap mKeyboardLayout;
	
	// Variable du compteur
	public static final int DEADZONE_FRONT = 35;
	public static final int DEADZONE_BOTTOM = 305;
	private Paint mPaintHUD;
	private Paint mPaintScores;
	/**
	 * Frames cut from the digits sheet in the constructor and handed to the countdown sprite.
	 */
	public Bitmap[] mChiffres;
	/**
	 * Replaced on every initVar() call; DrawHUD draws it until isFinish() is true.
	 */
	public SpriteAnimated mCompteur;
	private Paint mPaintBackground;
	
	// #####################################################################################################
	public GraphsHUD(Context context, GameView.GameThread gameThread)
	{
		// Copie des variables
		mContext = context;
		mGameThread = gameThread;

		// Init des bitmap
		mGameOverDisplay = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.gameover));

		// Init l'HUD
		Bitmap HUDSprite = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.hud));
		// Both labels are cut side by side from one HUD sheet: level at x 2 (68 wide), score at x
		// 72 (76 wide), each 20 high.
		mHUDBitmapLevel = Bitmap.createBitmap(HUDSprite,2,2,68,20);
		mHUDBitmapScore = Bitmap.createBitmap(HUDSprite,72,2,76,20);
		
		// Chargement des images
		mPause = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.pause));
		mKeyboardLayout = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.keyboardlayout));
		mScoreView = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.scoresview));
										
		// Chargement de boutons
		mbtn_pause = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.btn_pause));
		mbtn_play = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.btn_play));
				
		// Init les variables
		mPaintHUD = new Paint();
		mPaintHUD.setColor(Color.BLACK);
		mPaintHUD.setTextSize(14);
		mPaintHUD.setAntiAlias(true);
		
		// Centre alignment makes the x values passed to drawText (140, 240, 350) the middles of
		// the text rather than its left edges.
		mPaintScores = new Paint();
		mPaintScores.setColor(Color.BLACK);
		mPaintScores.setTextSize(20);
		mPaintScores.setAntiAlias(true);
		mPaintScores.setTextAlign(Align.CENTER);
		
		// Chargement les images compteurs
		Bitmap spriteChiffres = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.chiffres));
		// Four frames: the first two cut from x 2 (152 wide), the last two from x 156 (138 wide),
		// all 44 high.
		mChiffres = new Bitmap[4];
				
		for(int i=0;i<4;i++)
		{
			if(i==0)
				mChiffres[i]=Bitmap.createBitmap(spriteChiffres,2,2,152,44);
			else if(i==1)
				mChiffres[i]=Bitmap.createBitmap(spriteChiffres,2,2,152,44);
			else if(i==2)
				mChiffres[i]=Bitmap.createBitmap(spriteChiffres,156,2,138,44);
			else if(i==3)
				mChiffres[i]=Bitmap.createBitmap(spriteChiffres,156,2,138,44);
		}		
		
		// Init des Variables
		initVar();
	}
	
	// #####################################################################################################
	private void initVar()
	{
		// Calcul la fondue du back
		mPaintBackground = new Paint();
		// initVar() builds a new semi-transparent black paint (alpha 100 of 255) on each call.
		mPaintBackground.setColor(Color.BLACK);
		mPaintBackground.setAlpha(100);
		mPaintBackground.setAntiAlias(false);
		
		// Le compte à rebours
		mCompteur = new SpriteAnimated(mChiffres,240,160,44,50,3,1);
	}
	
	// #####################################################################################################
	public void DrawHUD(Canvas canvas)
	{
		// On initialise les variables
		mPaintHUD.setStyle(Paint.Style.FILL);

		// GameOver ???
		if(mGameThread.GameOver)
		{
			// Enter Score ???
			if(mGameThread.EnterScore)
			{
				// Draw
				canvas.drawBitmap(mKeyboardLayout,0,0,null);
			}
			else
			{
				// Score enregistré ?? 
				if(mGameThread.ShowScores)
				{
					// Fond du view score
					canvas.drawBitmap(mScoreView,0,0,null);
					
					// Affiche le score du joueur
					canvas.drawText("Your score : " + mGameThread.mCurrentScore,240, 264,mPaintScores); 
										
					// Affiche les différents scores
					canvas.drawText(""+mGameThread.mScoreFile.getName(0),140, 114,mPaintScores); 
					// Table rows sit 30 px apart, from y 114 for entry 0 to y 234 for entry 4;
					// names are centred on x 140 and scores on x 350.
					canvas.drawText(""+mGameThread.mScoreFile.getName(1),140, 144,mPaintScores);
					canvas.drawText(""+mGameThread.mScoreFile.getName(2),140, 174,mPaintScores);
					canvas.drawText(""+mGameThread.mScoreFile.getName(3),140, 204,mPaintScores);
					canvas.drawText(""+mGameThread.mScoreFile.getName(4),140, 234,mPaintScores);

					canvas.drawText(""+mGameThread.mScoreFile.getScore(0),350, 114,mPaintScores); 
					canvas.drawText(""+mGameThread.mScoreFile.getScore(1),350, 144,mPaintScores);
					canvas.drawText(""+mGameThread.mScoreFile.getScore(2),350, 174,mPaintScores);
					canvas.drawText(""+mGameThread.mScoreFile.getScore(3),350, 204,mPaintScores);
					canvas.drawText(""+mGameThread.mScoreFile.getScore(4),350, 234,mPaintScores);
				}
				else
				{
					// Affiche le GameOver
					canvas.drawBitmap(mGameOverDisplay,240-(mGameOverDisplay.getWidth()/2),160-(mGameOverDisplay.getHeight()/2),null);
				}
			}
		}
		else
		{
			// Animation fini ??
			if(!mCompteur.isFinish())
			{
				// Draw le compteur Draw
				mCompteur.Draw(canvas);
			}
			else
			{
				// Lunch le vrai jeu
				mGameThread.lunchGame();
			}
		
			// HUD: Niveau et score
			canvas.drawBitmap(mHUDBitmapLevel,10,10,null);
			// The value starts at x 95, right of the level label drawn at x 10 with width 68
			// (ending at x 78).
			canvas.drawText(""+mGameThread.mCurrentLevel, 95, 25, mPaintHUD);

			canvas.drawBitmap(mHUDBitmapScore,120,10,null);
			// The score starts at x 205, right of its label drawn at x 120 with width 76 (ending
			// at x 196).
			canvas.drawText(""+mGameThread.mCurrentScore, 205, 25, mPaintHUD); 
		
			// Pause ??
			if(mGameThread.mPause)
				canvas.drawBitmap(mPause,240-45,160-5,null);
		}
	}
	
	// #####################################################################################################
	public void restart()
	{
		// RAZ des variables
		initVar();
	}
}
