package com.cytavio.seasons;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cytavio.framework.Asset;
import com.cytavio.framework.Screen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * TenGame as a phone runs it: taps and keys given to its own view and window, frames run by its own
 * loop (the clock advanced, the view drawn). Positions are in the 720x1280 frame buffer.
 */
class Phone {
	final ActivityController<TenGame> controller;
	final TenGame game;
	final View view;
	final Bitmap shown;
	/** The sounds played since LoadScreen loaded them, by file name. */
	final List<String> played = new ArrayList<>();

	/** Starts TenGame as a new process would, with the settings' defaults, and runs LoadScreen. */
	Phone() {
		// GameSettings is static and outlives each activity, so its defaults are restored first.
		GameSettings.soundOn = true;
		GameSettings.theme = 0;
		controller = Robolectric.buildActivity(TenGame.class).setup();
		game = controller.get();
		// The FrameView, the only child of the content frame.
		view = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		// Matches the view's size, so the drawn frame is scaled as on a real screen.
		shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// This first frame runs LoadScreen, which fills GameAssets.
		frame();
		// Wraps each loaded sound so tests can see what played while it still plays.
		GameAssets.touchSound = heard("touch.ogg", GameAssets.touchSound);
		GameAssets.p1MoveSound = heard("p1move.ogg", GameAssets.p1MoveSound);
		GameAssets.p2MoveSound = heard("p2move.ogg", GameAssets.p2MoveSound);
		GameAssets.changeGridSound = heard("changegrid.ogg", GameAssets.changeGridSound);
		GameAssets.smallWinSound = heard("smallwin.ogg", GameAssets.smallWinSound);
		GameAssets.gameEndSound = heard("gameend.ogg", GameAssets.gameEndSound);
	}

	private Asset heard(String file, Asset sound) {
		return volume -> {
			played.add(file);
			sound.play(volume);
		};
	}

	Screen screen() {
		return game.getCurrentScreen();
	}

	/** One frame, some 1/30 s after the previous one: drawing the view moves the clock 15 ms. */
	void frame() {
		// The 18 ms here plus the 15 ms of the draw make a frame of about 33 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(18));
		view.draw(new Canvas(shown));
	}

	/** Frames for that many seconds of the app's clock. */
	void run(float seconds) {
		// The loop watches the clock, not a frame count, since each frame moves it about 33 ms.
		long end = SystemClock.uptimeMillis() + (long) (seconds * 1000);
		while (SystemClock.uptimeMillis() < end) frame();
	}

	/** A finger down and up at (x, y), then one frame. */
	void tap(int x, int y) {
		// Scales frame buffer positions to the view; FrameView scales them back.
		float viewX = x * view.getWidth() / 720f, viewY = y * view.getHeight() / 1280f;
		long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		// The finger comes up 50 ms later, which completes the tap.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, viewX, viewY, 0));
		frame();
	}

	/** After the menu's intro, opens a game with its button, leaves Ready and chooses board 4. */
	GameScreen openGame(int[] button) {
		run(6);
		tap(button[0], button[1]);
		tap(360, 100);
		run(0.5f);
		tapBoard(4);
		return (GameScreen) screen();
	}

	/** Taps cell j of the game's enlarged current board. */
	void tapCell(int j) {
		GameScreen s = (GameScreen) screen();
		// Cell j sits in column j % 3 and row j / 3; cell 5 is column 2, row 1.
		int step = (int) (2 * s.cellSize + s.cellSpacing);
		tap((int) s.boxStartX + j % 3 * step, (int) s.selectorY + j / 3 * step);
	}

	/** Taps board j of the game's enlarged overview, shown while a board must be chosen. */
	void tapBoard(int j) {
		GameScreen s = (GameScreen) screen();
		// The tap aims at the centre of board j, in column j % 3 and row j / 3.
		int step = (int) ((s.cellPadding * 6 + s.gapSmall * 2 + s.gapLarge) * s.scale);
		int centre = (int) ((s.cellPadding * 2 + s.gapSmall) * s.scale);
		tap((int) s.boardX + centre + j % 3 * step, (int) s.boardY + centre + j / 3 * step);
	}

	void key(int keyCode) {
		View window = game.getWindow().getDecorView();
		// Sent through the decor view so the activity's dispatchKeyEvent sees it, as a real key
		// would.
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	/** What the screen shows, frame buffer coordinates. */
	int pixel(int x, int y) {
		// Scales frame buffer coordinates to the shown bitmap.
		return shown.getPixel(x * shown.getWidth() / 720, y * shown.getHeight() / 1280);
	}

	/**
	 * Writes what the screen shows as a PNG; StartApp uses it.
	 */
	void save(String file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			shown.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
