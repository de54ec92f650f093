/*
 * Draws the menu screen: a best-scores table, the options page with a sound image and a back
 * button, or the title image, chosen by flags on the game thread. A field of 50 white stars is
 * drawn over whichever screen is shown. UpdateMenu() only moves the stars and DrawMenu() only
 * paints, so the stars advance only when UpdateMenu() is called.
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
public class GraphsMenu
{
	// Variable de la classe
	private Context mContext;
	private GameView.GameThread mGameThread;
	
	private Paint mPaintScores;
	private Bitmap mMenuBackground;
	private Bitmap mOptSoundOff;
	private Bitmap mOptSoundOn;
	private Bitmap mOptBack;
	private Bitmap mTitle;
	
	/**
	 * Filled with NB_STARS instances in the constructor; DrawMenu and UpdateMenu loop over all of
	 * them.
	 */
	private Star mStars[];
	
	// ###############################
	public static final int NB_STARS = 50;
	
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
			speed = DATA.rnd.nextInt(4)+5;
			// Start positions are spread over the whole 480×320 area, so stars are visible from
			// the first frame.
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
				x = (DATA.rnd.nextInt(100)+470);
				// A star that goes past the left edge comes back at x 470 to 569 and keeps its
				// row. For example, at x 3 with speed 5 it moves to -2 and is placed again. After
				// this reset its speed is 1 to 4, slower than the 5 to 8 it started with.
				speed = DATA.rnd.nextInt(4)+1;
			}
		}
	}
	
	// #####################################################################################################
	public GraphsMenu(Context context, GameView.GameThread gameThread)
	{
		// Copie des variables
		mContext = context;
		mGameThread = gameThread;
	
		// Init
		mStars = new Star[NB_STARS];
		
		for(int i=0; i<NB_STARS; i++)
		{
			mStars[i] = new Star();
		}
		
		// Red, centred text: the x values 140 and 350 are the middles of the name and score
		// columns.
		mPaintScores = new Paint();
		mPaintScores.setColor(Color.RED);
		mPaintScores.setTextSize(26);
		mPaintScores.setAntiAlias(true);
		mPaintScores.setTextAlign(Align.CENTER);
		
		// Chargement des images
		mMenuBackground = GraphsSprite.loadFastBitmap(mContext.getResources().getDrawable(R.drawable.menuback));

		// Bouttons
		Bitmap ButtonSprite = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.optsound));
		
		// The sound sheet holds two 168×48 buttons stacked one above the other: "on" at y 2 and
		// "off" at y 52.
		mOptSoundOff = Bitmap.createBitmap(ButtonSprite,2,52,168,48);
		mOptSoundOn = Bitmap.createBitmap(ButtonSprite,2,2,168,48);
		
		mOptBack = GraphsSprite.loadSemiBitmap(mContext.getResources().getDrawable(R.drawable.back));
		
		// Title
		mTitle = GraphsSprite.loadFastBitmap(mContext.getResources().getDrawable(R.drawable.title));
	}
	
	// #####################################################################################################
	public void UpdateMenu()
	{
		// Déplace les étoiles
		for(int i=0; i<NB_STARS; i++)
			mStars[i].Update();	
	}
	
	// #####################################################################################################
	public void DrawMenu(Canvas canvas)
	{
		// Affiche les scores ??
		if(mGameThread.mMenuDrawBestScores)
		{
			// Fond du menu et meilleurs scores
			canvas.drawBitmap(mMenuBackground,0,0,null);
			// Five rows 30 px apart, from y 114 to y 234, for score entries 0 to 4.
			canvas.drawText(""+mGameThread.mScoreFile.getName(0),140, 114,mPaintScores); 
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
		else if(mGameThread.mMenuDrawOptions)
		{
			// Fond du menu et options
			canvas.drawBitmap(mMenuBackground,0,0,null);
			// The image shown follows the mSound flag stored in the score file, so the page always
			// shows the current sound setting.
			if(mGameThread.mScoreFile.mSound==true)
				canvas.drawBitmap(mOptSoundOn,10,30,null);
			else
				canvas.drawBitmap(mOptSoundOff,10,30,null);
			
			// The back button sits at (340, 260), near the bottom-right of the 480×320 area.
			canvas.drawBitmap(mOptBack,340,260,null);
		}
		else
		{
			// Title
			canvas.drawBitmap(mTitle,0,0,null);
		}
		

		// On dessine les étoiles
		for(int i=0; i<NB_STARS; i++)
			mStars[i].Draw(canvas);
	}
}
