/*
 * Loads every effect of EFFECTS into one SoundPool when built, keeping pool ids in the same order
 * as EFFECTS. playSound then plays effect number n, counted from 1, while the mSound flag, set at
 * construction or by setSound, is on.
 */
package com.evvanix.battleforearth;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.nggames.skywars.R;

/**
 * The nine sound effects, played through a SoundPool while sound is on.
 */
public class GameSounds {

	/**
	 * Effect n of playSound is EFFECTS[n - 1].
	 */
	public static final int[] EFFECTS = { R.raw.hit, R.raw.bonus, R.raw.explosion, R.raw.select,
			R.raw.enemy_shot, R.raw.impact, R.raw.start, R.raw.shield, R.raw.piercing_shot };

	/**
	 * Left public: the tests read its playbacks through Robolectric's shadowOf.
	 */
	public SoundPool mPool;
	/**
	 * mSoundIds[i] is the pool id returned for EFFECTS[i].
	 */
	private int[] mSoundIds;
	private boolean mSound;

	public GameSounds(Context context, boolean sound) {
		mSound = sound;
		// Up to nine streams, so every effect can sound at once.
		mPool = new SoundPool(EFFECTS.length, AudioManager.STREAM_MUSIC, 0);
		mSoundIds = new int[EFFECTS.length];
		for (int i = 0; i < EFFECTS.length; i++)
			mSoundIds[i] = mPool.load(context, EFFECTS[i], 1);
	}

	public void setSound(boolean sound) {
		mSound = sound;
	}

	public void playSound(int effect) {
		// While sound is off the index is never read. While it is on, effect 0 or 10 throws
		// ArrayIndexOutOfBoundsException.
		if (mSound)
			mPool.play(mSoundIds[effect - 1], 1, 1, 0, 0, 1);
	}
}
