package com.cytavio.seasons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts TenGame, runs its frames for -Dseconds of game time (8 unless given) and saves what the
 * screen shows to -Dscreen (target/screen.png). -Dtaps="x,y x,y ..." taps those frame buffer
 * positions afterwards, each followed by -Dpause seconds (2 unless given).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Phone phone = new Phone();
		phone.run(Float.parseFloat(System.getProperty("seconds", "8")));
		// With no taps given, the split yields one empty string, skipped below.
		for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
			if (tap.isEmpty()) continue;
			// Each tap is x,y in frame buffer pixels.
			String[] xy = tap.split(",");
			phone.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			phone.run(Float.parseFloat(System.getProperty("pause", "2")));
		}
		String file = System.getProperty("screen", "target/screen.png");
		phone.save(file);
		System.out.println("TenGame shows " + phone.screen().getClass().getSimpleName() + ", saved to " + file);
	}
}
