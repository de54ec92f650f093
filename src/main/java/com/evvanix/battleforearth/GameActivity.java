package com.evvanix.battleforearth;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the game's view, hands it the ads controller and gives it the key focus.
 */
public class GameActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameView view = new GameView(this, null);
		view.setAdsCotroller(new AdsStandIn());
		setContentView(view);
		// The game's keys (MENU, BACK) go to the focused view; in touch mode nothing else gives it focus.
		view.requestFocus();
	}
}
