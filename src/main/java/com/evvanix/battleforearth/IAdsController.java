/*
 * Declares calls to hide or show a banner ad and show a full-screen ad.
 */
package com.evvanix.battleforearth;

public interface IAdsController {
	public void hideAdsBanner();
	public void showAdsBanner();
	public void showFullAds();
}
