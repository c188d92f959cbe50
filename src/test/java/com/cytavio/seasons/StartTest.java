/*
 * Checks that starting the app loads every image, every sound and the four palettes during Phone's
 * first frame and leaves MenuScreen current. After six seconds of intro, it samples the menu's
 * pixels against the expected colours.
 */
package com.cytavio.seasons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void startLoadsEverythingAndShowsTheMenuAfterItsIntro() {
		Phone phone = new Phone();
		assertTrue(phone.screen() instanceof MenuScreen);
		for (Object asset : new Object[] {GameAssets.background, GameAssets.logo, GameAssets.soundIcon,
				GameAssets.muteIcon, GameAssets.brushIcon, GameAssets.p1MoveSound, GameAssets.p2MoveSound,
				GameAssets.changeGridSound, GameAssets.smallWinSound, GameAssets.gameEndSound, GameAssets.touchSound})
			assertNotNull(asset);
		assertEquals(4, GameAssets.palettes.length);

		phone.run(6);
		assertEquals(Color.rgb(28, 36, 52), phone.pixel(20, 20)); // background
		assertEquals(Color.rgb(232, 172, 58), phone.pixel(360, 460)); // logo, slid up to 0.2956 of the height
		assertEquals(Color.rgb(60, 145, 165), phone.pixel(150, 660)); // Single player
		assertEquals(Color.rgb(60, 145, 165), phone.pixel(150, 820)); // Two players
		// More than 100 white pixels in a button's band show that its label was drawn.
		assertTrue(whitePixels(phone, 648, 763) > 100); // its label
		assertTrue(whitePixels(phone, 808, 923) > 100);
		assertEquals(Color.rgb(46, 160, 72), phone.pixel(27, 1219)); // sound on
		assertEquals(Color.rgb(120, 84, 190), phone.pixel(659, 1219)); // theme
	}

	/**
	 * Counts exactly white pixels in rows top to bottom - 1 and columns 124 to 596, in frame
	 * buffer coordinates that Phone.pixel maps onto the view.
	 */
	private int whitePixels(Phone phone, int top, int bottom) {
		int count = 0;
		for (int y = top; y < bottom; y++)
			for (int x = 124; x < 597; x++)
				if (phone.pixel(x, y) == Color.WHITE) count++;
		return count;
	}
}
