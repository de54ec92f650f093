package com.evvanix.battleforearth;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stores the sound option and the top five scores as plain text in private app files, with scores
 * written as "name,score;name,score...".
 */
public class ScoreFile {

	public class Score {
		public int score;
		public String pseudo;
		
		public Score() {
			score = 0;
			pseudo = "unamed";
		}
	}
	
	public ArrayList<Score> mScoreList;
	public Context mContext;
	public boolean mSound;
	
	public ScoreFile(Context context) {
		mScoreList = new ArrayList<Score>();
		mContext = context;
		
		mSound = false;
	}
	
	/**
	 * Si tout ce passe bien je dois charger et decoder les options
	 * sinon j'utilise les valeurs de base
	 */
	public void loadOptions() {
		String charData = "";
		
		try {
		final FileInputStream fis = mContext.openFileInput("afts_options");

		int eof = 0;
		while ((eof = fis.read()) != -1)
		{
			// Each byte becomes one char, so only single-byte characters survive a round trip.
			charData = charData + (char)eof;
		}
         
		fis.close();
		} catch (final FileNotFoundException e) {
		// If the file is missing, sound defaults to off.
		charData = "sound,off";
        }
        catch (final IOException e) { 
         /* */
        }
		
		if (!charData.equals(""))
		decodeOptions(charData);
	}
	
	/**decodage des options*/
	public void decodeOptions(String options) {
		int i;
		// Only the first entry is read. "sound,on" turns sound on; any other value turns it off.
		String[] Entries = options.split(";");
		mScoreList.clear();
		
		for (i = 0; i < 1; i++) {
			String[] val = Entries[i].split(",");
			
			if (val[0].equals("sound"))
				if (val[1].equals("on"))
					mSound = true;
				else
					mSound = false;
		}
	}
	
	/**enregistrement des options*/
	public void saveOptions() {
		String charData = "";
		
		charData = "sound" + ",";
		if (mSound)
			charData = charData + "on";
		else
			charData = charData + "off";
		
		try {
			FileOutputStream fos = mContext.openFileOutput("afts_options", Context.MODE_PRIVATE);
	        fos.write(charData.getBytes());
	        fos.close();
	        }
	        catch (final FileNotFoundException e) { /* ... */ } 
	        catch (final IOException e) { /* ... */ }
	}
	
	/**
	 * Si tout ce passe bien je dois charger et decoder les scores
	 * sinon j'utilise les valeurs de base
	 */
	public void load() {
		String charData = "";
		
		try {
		final FileInputStream fis = mContext.openFileInput("afts_scores");

        int eof = 0;
        while ((eof = fis.read()) != -1)
           charData = charData + (char)eof;
         
        fis.close();
        } catch (final FileNotFoundException e) {
        	
        // The first run writes five empty entries so that decode finds the five it requires.
        charData = "unamed,0;" +
        		   "unamed,0;" +
        		   "unamed,0;" +
        		   "unamed,0;" +
		           "unamed,0";
        }
        catch (final IOException e) { 
         /* */
        }
		
		if (!charData.equals(""))
		decode(charData);
	}
	
	/**
	 * decodage des scores
	 */
	public void decode(String scores) {
		int i;
		String[] Entries = scores.split(";");
		mScoreList.clear();
		
		// Needs at least five ';'-separated "name,score" entries; fewer throws, and a non-numeric
		// score throws NumberFormatException. save writes names without ',' and ';'.
		for (i = 0; i < 5; i++) {
			String[] val = Entries[i].split(",");
			Score s = new Score();
			
			if (val[0] != null)
				s.pseudo = val[0];
			
			if (val[1] != null)
				s.score = Integer.valueOf(val[1]);
			
			mScoreList.add(s);
		}
	}
	
	/**
	 * enregistrement des scores
	 */
	public void save() {
		String charData = "";
		Iterator<Score> itS = mScoreList.iterator();
		
		int i = 0;
		// Writes at most five entries, with ';' only between them.
		while (itS.hasNext() && i < 5)
		{
			Score s = itS.next();
			
			// ',' and ';' separate the fields, so they are left out of the name.
			charData = charData + s.pseudo.replaceAll("[,;]", "");
			charData = charData + ",";
			charData = charData + s.score;
			
			if (itS.hasNext())
				charData = charData + ";";
			i++;
		}
		
		try {
		FileOutputStream fos = mContext.openFileOutput("afts_scores", Context.MODE_PRIVATE);
        fos.write(charData.getBytes());
        fos.close();
        }
        catch (final FileNotFoundException e) { /* ... */ } 
        catch (final IOException e) { /* ... */ }
	}
	
	/**
	 * Si c'est possible d'etre dans le highscore alors je retourne vrai
	 */
	public boolean isScorable(int score) {
		
		Iterator<Score> itS = mScoreList.iterator();
		while (itS.hasNext()) {
			Score s = itS.next();

			// True only when the score strictly beats some entry; a tie does not qualify.
			if (s.score < score)
				return true;
		}
		
		return false;
	}
	
	/**
	 * Ajout du score/name dans le tableau au bonne emplacement et reorganisation
	 */
	public void addScore(String name, int score) {
		Score sA = new Score();
		
		/**
		 * Chargement de mon score
		 */
		sA.score = score;
		sA.pseudo = new String(name);
		
		// pos is the index of the first strictly lower score, so equal scores stay ahead. Example:
		// [500,300,100,0,0] with 300 gives pos 2.
		int pos = 0;
		Iterator<Score> itS = mScoreList.iterator();
		while (itS.hasNext()) {
			Score s = itS.next();
			
			if (s.score < score)
			{
				break;
			}
			pos++;
		}
		
		/**
		 * insertion a la bonne position
		 */
		mScoreList.add(pos, sA);
		// Keeps the list length fixed; a new score ranking last is dropped at once.
		mScoreList.remove(mScoreList.size() - 1);
		this.save();
	}
	
	public int getScore(int nb) {
		return mScoreList.get(nb).score;
	}
	
	public String getName(int nb) {
		return new String(mScoreList.get(nb).pseudo);
	}
}
