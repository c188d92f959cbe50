/*
 * Builds the game's services in onCreate and hands them to screens through GameContext. The
 * current screen is the one piece of shared state: FrameView reads it on every frame and setScreen
 * swaps it. Activity pause and resume reach the current screen, and key events are fed into
 * BaseInput. Subclasses supply only the start screen, and notifyGameEvent only writes an info log
 * under the tag BaseGame.
 */
package com.cytavio.framework.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cytavio.framework.Audio;
import com.cytavio.framework.FileStorage;
import com.cytavio.framework.GameCanvas;
import com.cytavio.framework.GameContext;
import com.cytavio.framework.Input;
import com.cytavio.framework.Screen;
import com.cytavio.framework.Sprite;
import com.cytavio.framework.TouchEvent;

/**
 * The game's activity: a 720x1280 portrait frame buffer, drawn scaled onto a full-screen view that
 * runs the frames.
 */
public abstract class BaseGame extends Activity implements GameContext {
	FrameView frameView;
	GameCanvas graphics;
	Audio audio;
	BaseInput input;
	FileStorage fileStorage;
	Screen screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// A fixed 720x1280 buffer, so screens draw in the same coordinates on every device and
		// FrameView scales the result.
		Bitmap frameBuffer = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		graphics = new BaseCanvas(getAssets(), frameBuffer);
		audio = new BaseAudio(this);
		fileStorage = new BaseFileStorage(this);
		input = new BaseInput();
		frameView = new FrameView(this, frameBuffer);
		// The start screen is created after every service exists, so a constructor that reaches
		// them finds them set.
		screen = getStartScreen();
		setContentView(frameView);
	}

	public abstract Screen getStartScreen();

	public Screen getCurrentScreen() {
		return screen;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The screen resumes before the frame clock restarts, so the first frame's delta leaves
		// out the paused time.
		screen.resume();
		frameView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		screen.pause();
	}

	/**
	 * The back key reaches the screen as a touch event of type 10 and is consumed; other keys reach
	 * the input's sprites and go on to the system.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP)
				input.addTouchEvent(new TouchEvent(10, 0, 0));
			return true;
		}
		input.addSprite(new Sprite(event.getAction() == KeyEvent.ACTION_DOWN ? 0 : 1));
		return super.dispatchKeyEvent(event);
	}

	@Override
	public GameCanvas getGraphics() {
		return graphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public FileStorage getFileStorage() {
		return fileStorage;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public Context getContext() {
		return this;
	}

	/**
	 * The old screen is paused and then disposed before the new one resumes. The new screen
	 * becomes current and gets one update with delta 0 before the next frame draws it.
	 */
	@Override
	public void setScreen(Screen screen) {
		this.screen.pause();
		this.screen.dispose();
		screen.resume();
		this.screen = screen;
		screen.update(0);
	}

	@Override
	public void notifyGameEvent() {
		Log.i("BaseGame", "game event");
	}
}
