package com.evvanix.battleforearth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nggames.skywars.R;

//#######################################################################################################
public class GraphsArea
{
	// Variable de la classe
	private GameView.GameThread mGameThread;
	private Context mContext;
	
	// Variable du décors
	private Paint mPaintFondue;
	/**
	 * Eight slots, but only indices 0 to 6 are loaded. Progression stops at index 6 (see
	 * mCurrentBack), so slot 7 is never drawn.
	 */
	private Bitmap mBackground[];
	/**
	 * Scroll offset. It moves 1 px left per scenery step (one step per 200 units of mGameTime),
	 * and the image is drawn at mXBack-100.
	 */
	private int mXBack; 	
	/**
	 * The image only scrolls while this is below length-2, which is 6. At 6 the image holds at
	 * mXBack 0 and nothing raises mFondue again, so index 6 is the final scene.
	 */
	private int mCurrentBack;
	/**
	 * Alpha of the black overlay, 0 to 255 in steps of 5. It climbs once mXBack passes -400. It
	 * reaches 255 after 51 steps, at mXBack -451, which swaps in the next image before the -480
	 * limit is reached.
	 */
	private int mFondue;
	/**
	 * Set to 1 after a swap while the overlay fades back out. Cleared once mFondue drops to 0.
	 */
	private int mFondueEffet;
	private Star mStars[];
	/**
	 * Time of the last scenery step. initVar resets it, so a restart also restarts the 200-unit
	 * delay.
	 */
	private long mTimerLevel;
	
	// ###############################
	public static final int NB_STARS = 10;
	
	// #####################################################################################################
	public class Star
	{
		// Variable de la classe
		public int x;
		public int y;
		public int speed;
		public Paint p;
		
		// #########################################
		public Star()
		{
			// Init des variables
			speed = DATA.rnd.nextInt(10)+5;
			// Spread over a 480x320 area at creation, with a speed of 5 to 14 px per update.
			x = DATA.rnd.nextInt(480);
			y = DATA.rnd.nextInt(320);
			
			p = new Paint();
			p.setColor(Color.WHITE);
		}
		
		// #########################################
		public void Draw(Canvas canvas)
		{
			canvas.drawPoint(x, y, p);
		}
		
		// #########################################
		public void Update()
		{
			// Déplacement
			x-=speed;
			
			// Sort de l'écran
			if(x<0)
			{
				// On reset les coordonné
				x = (DATA.rnd.nextInt(100)+530);
				// Respawns 50 to 149 px past the right edge (x 530 to 629), so it only reappears
				// after a few updates.
				y = (DATA.rnd.nextInt(320));
				speed = DATA.rnd.nextInt(10)+5;
			}
		}
	}
	
	// #####################################################################################################
	public GraphsArea(GameView.GameThread gameThread, Context context)
	{
		// Copie les variables
		mGameThread = gameThread;
		mContext = context;
		
		// Init des variables
		initVar();
				
		// Chargement des fond
		mBackground = new Bitmap[8];
		
		// Init des objects de la classe
		mStars = new Star[NB_STARS];

		// Init des étoiles de la classe
		for(int i=0; i<NB_STARS; i++)
			mStars[i] = new Star();
		
		// On charge les différents background
		mBackground[0] = GraphsSprite.loadFastBitmap(mContext.getResources().getDrawable(R.drawable.level1background));
		mBackground[1] = GraphsSprite.loadFastBitmap(mContext.getResources().getDrawable(R.drawable.level2background));
		mBackground[2] = GraphsSprite.loadFastBitmap(mContext.getResources().getDrawable(R.drawable.level3background));
		mBackground[3] = GraphsSprite.loadFastBitmap(mContext.getResources().getDrawable(R.drawable.level4background));
		mBackground[4] = GraphsSprite.loadFastBitmap(mContext.getResources().getDrawable(R.drawable.level5background));
		mBackground[5] = GraphsSprite.loadFastBitmap(mContext.getResources().getDrawable(R.drawable.level6background));
		mBackground[6] = GraphsSprite.loadFastBitmap(mContext.getResources().getDrawable(R.drawable.level7background));
	}
	
	// #####################################################################################################
	private void initVar()
	{
		// Le décors
		mXBack = 0;
		// Restart goes back to the first scene with no overlay and no fade running.
		mCurrentBack = 0;
		mFondue = 0;
		mFondueEffet = 0;
		
		mPaintFondue = new Paint();
		mPaintFondue.setColor(Color.BLACK);
		mPaintFondue.setAlpha(mFondue);

		// Le timer de changement de décors
		mTimerLevel = mGameThread.mGameTime.getTime();
	}
	
	// #####################################################################################################
	public void UpdateArea()
	{
		// Déplace les étoiles
		for(int i=0; i<NB_STARS; i++)
			mStars[i].Update();
		
		// Action périodique des décors
		if(mGameThread.mGameTime.getTime()>=mTimerLevel+200)
		{
			// Décors pas fini ?
			if(mCurrentBack<(mBackground.length-1))
			{
				// Déplace le décors
				if(mCurrentBack<(mBackground.length-2))
				{
					// On deplace le décors vers la gauche
					mXBack--; 

					// Gere la fondue
					if(mXBack<-400 && mFondue<255)
						mFondue+=5;
				}
					
				// Changement d'image
				if(mXBack<-480 || mFondue>254)
				{
					// On reset le current
					mXBack = 0;

					// On passe à l'image suivante
					mCurrentBack++;
					
					// Fondue au travers le niveau
					mFondueEffet = 1;
				}

				// La Fondue fonctionne
				if(mFondueEffet==1 && mFondue>0)
					mFondue-=5;
				else if(mFondueEffet==1 && mFondue<1)
					mFondueEffet=0;
			}
	
			// Init du timer
			mTimerLevel = mGameThread.mGameTime.getTime();
			
			// Calcul la fondue du back
			mPaintFondue.setAlpha(mFondue);
		}
	}
	
	// #####################################################################################################
	public void DrawArea(Canvas canvas)
	{
		// Le décors
		canvas.drawBitmap(mBackground[mCurrentBack],mXBack-100,0,null);
		
		// La fondue noire
		canvas.drawPaint(mPaintFondue);
	
		// On dessine les étoiles
		for(int i=0; i<NB_STARS; i++)
			mStars[i].Draw(canvas);
	}	
	
	// #####################################################################################################
	public void restart()
	{
		// RAZ des variables
		initVar();
	}
}
