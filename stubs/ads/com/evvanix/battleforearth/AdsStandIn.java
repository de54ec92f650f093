package com.evvanix.battleforearth;

import android.util.Log;

/**
 * Stand-in for the ad network, which cannot be reached here: it shows no ad and logs each
 * request the game makes.
 */
public class AdsStandIn implements IAdsController {

	public static final String TAG = "AdsStandIn";

	public void hideAdsBanner() {
		Log.i(TAG, "hideAdsBanner");
	}

	public void showAdsBanner() {
		Log.i(TAG, "showAdsBanner");
	}

	public void showFullAds() {
		Log.i(TAG, "showFullAds");
	}
}
