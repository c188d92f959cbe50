/*
 * Checks the menu through Phone: the intro that blocks taps, the sound and theme buttons, the
 * settings saved to and read from a file, the two game buttons, and key handling. Positions are in
 * 720x1280 frame buffer pixels, and colours are sampled from what the view shows.
 */
package com.cytavio.seasons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.KeyEvent;

import com.cytavio.framework.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {
	/**
	 * Button centres in frame buffer pixels, also used by GameTest.
	 */
	static final int[] SOUND = {45, 1235}, THEME = {675, 1235}, SINGLE = {360, 700}, TWO = {360, 860};

	@Test
	public void introIgnoresTapsUntilItHasRun() {
		Phone phone = new Phone();
		// Phone's constructor has already run one frame. At 4.5 s the intro still ignores the tap,
		// and one more second lets the next tap turn sound off.
		phone.run(4.5f);
		phone.tap(SOUND[0], SOUND[1]);
		assertTrue(GameSettings.soundOn);
		phone.run(1);
		phone.tap(SOUND[0], SOUND[1]);
		assertFalse(GameSettings.soundOn);
	}

	@Test
	public void soundButtonTurnsEverySoundOffAndOn() {
		Phone phone = new Phone();
		phone.run(6);
		phone.tap(SOUND[0], SOUND[1]);
		assertFalse(GameSettings.soundOn);
		assertEquals(Color.rgb(190, 48, 48), phone.pixel(27, 1219)); // mute.png
		phone.tap(SOUND[0], SOUND[1]);
		assertTrue(GameSettings.soundOn);
		// The two toggles together play touch.ogg once.
		assertEquals(List.of("touch.ogg"), phone.played);
		assertEquals(Color.rgb(46, 160, 72), phone.pixel(27, 1219)); // sound.png

		// Sound is turned off again before the game starts, so the move on board 4 plays nothing.
		phone.tap(SOUND[0], SOUND[1]);
		phone.played.clear();
		GameScreen game = phone.openGame(TWO);
		phone.tapCell(0);
		assertEquals(1, game.board[4][0]);
		assertEquals(List.of(), phone.played);
	}

	@Test
	public void themeButtonMovesRoundTheThemesAndTheGameUsesIt() {
		Phone phone = new Phone();
		phone.run(6);
		MenuScreen menu = (MenuScreen) phone.screen();
		phone.tap(THEME[0], THEME[1]);
		assertEquals(1, GameSettings.theme);
		assertEquals("Theme: Autumn colours", menu.themeLabel);
		assertEquals(List.of("touch.ogg"), phone.played);
		phone.tap(THEME[0], THEME[1]); // while the label shows
		phone.run(3); // the tap is not handed out again
		assertEquals(1, GameSettings.theme);
		// Each tap comes 2.2 s after the previous one so the label has cleared. Four taps starting
		// from theme 1 show the four names in turn and come back to theme 1.
		for (String name : new String[] {"Winter", "Spring", "Summer", "Autumn"}) {
			phone.tap(THEME[0], THEME[1]);
			assertEquals("Theme: " + name + " colours", menu.themeLabel);
			phone.run(2.2f);
		}
		assertEquals(1, GameSettings.theme);

		phone.tap(TWO[0], TWO[1]);
		// The game's corner pixel follows the chosen theme, theme 1 here.
		assertEquals(Color.rgb(105, 105, 88), phone.pixel(5, 5));
	}

	@Test
	public void settingsAreSavedWhenTheMenuPausesAndReadOnTheNextStart() throws Exception {
		// The file is in the app's files directory, where BaseFileStorage reads and writes.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".t3ten");
		Phone phone = new Phone();
		phone.run(6);
		phone.tap(SOUND[0], SOUND[1]);
		phone.tap(THEME[0], THEME[1]);
		// Pausing the menu writes the sound flag and the theme, one per line.
		phone.controller.pause();
		assertEquals("false\n1", Files.readString(file.toPath()));

		// A new Phone resets both settings to their defaults before starting, so the values seen
		// here were read from the file.
		phone = new Phone();
		assertFalse(GameSettings.soundOn);
		assertEquals(1, GameSettings.theme);
		phone.run(6);
		phone.tap(THEME[0], THEME[1]);
		// Leaving the menu for a game also saves, because setScreen pauses the menu first: the
		// theme has moved from 1 to 2.
		phone.tap(TWO[0], TWO[1]);
		assertEquals("false\n2", Files.readString(file.toPath()));
	}

	@Test
	public void settingsFileMissingOrWithNoNumberForTheTheme() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".t3ten");
		// Each test starts with no file, so the defaults are kept.
		assertFalse(file.exists());
		new Phone();
		assertTrue(GameSettings.soundOn);
		assertEquals(0, GameSettings.theme);

		// A theme line that isn't a number leaves the theme at 0, while the sound line is still
		// read as false.
		Files.writeString(file.toPath(), "false\nwinter");
		new Phone();
		assertFalse(GameSettings.soundOn);
		assertEquals(0, GameSettings.theme);
	}

	@Test
	public void gameButtonsOpenTheirGames() {
		Phone phone = new Phone();
		phone.run(6);
		phone.tap(SINGLE[0], SINGLE[1]);
		GameScreen game = (GameScreen) phone.screen();
		assertEquals(GameMode.OnePlayer, game.mode);
		assertEquals(Difficulty.Easy, game.cpuPlayer.difficulty);

		phone = new Phone();
		phone.run(6);
		phone.tap(TWO[0], TWO[1]);
		game = (GameScreen) phone.screen();
		assertEquals(GameMode.TwoPlayers, game.mode);
		assertNull(game.cpuPlayer);
	}

	@Test
	public void backKeyReachesTheMenuAndOtherKeysTheSprites() {
		Phone phone = new Phone();
		phone.run(6);
		// Back becomes a touch event of type 10, which the menu reads on the next frame, and the
		// activity must not finish.
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.frame();
		assertEquals("back button pressed.", ShadowLog.getLogsForTag("ACCX").get(0).msg);
		assertFalse(phone.game.isFinishing());

		// The down and up of key A become two sprites, of types 0 and then 1, handed out together
		// in one list.
		phone.key(KeyEvent.KEYCODE_A);
		List<Sprite> sprites = phone.game.getInput().getSprites();
		assertEquals(2, sprites.size());
		assertEquals(0, sprites.get(0).type);
		assertEquals(1, sprites.get(1).type);
	}
}
