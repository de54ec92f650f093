package com.evvanix.battleforearth;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the game as a player would: mvn -B test -Dtest=Play -Dplay="tap 60 270;wait 4000;shot play"
 * Steps, separated by ';': tap X Y, drag X1 Y1 X2 Y2, key MENU|BACK, wait MS, shot NAME.
 * Without -Dplay it takes a shot of the title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = ScreenStandIn.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		String steps = System.getProperty("play", "");
		if (steps.isBlank())
			steps = "shot title";
		Host host = new Host();
		try {
			host.waitLoaded();
			for (String step : steps.split(";")) {
				String[] w = step.trim().split("\\s+");
				if (w[0].equals("tap") && w.length == 3)
					host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				else if (w[0].equals("drag") && w.length == 5)
					host.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4]));
				else if (w[0].equals("key") && w.length == 2 && (w[1].equals("MENU") || w[1].equals("BACK")))
					host.key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1]));
				else if (w[0].equals("wait") && w.length == 2)
					Thread.sleep(Long.parseLong(w[1]));
				else if (w[0].equals("shot") && w.length == 2)
					System.out.println("shot: " + host.shot(w[1]));
				else
					throw new IllegalArgumentException("unknown step: " + step);
			}
		} finally {
			host.detach();
		}
	}
}
