package com.cytavio.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cytavio.framework.TouchEvent;

/**
 * Runs the frames: each draw updates and renders the current screen, shows the frame buffer scaled
 * to the view and asks for the next draw.
 */
public class FrameView extends View {
	BaseGame game;
	Bitmap frameBuffer;
	Rect dst = new Rect();
	long lastTime;

	public FrameView(BaseGame game, Bitmap frameBuffer) {
		super(game);
		this.game = game;
		this.frameBuffer = frameBuffer;
	}

	/**
	 * Restarts the frame clock, so time spent paused doesn't reach the first frame after it.
	 */
	void resume() {
		lastTime = SystemClock.uptimeMillis();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = SystemClock.uptimeMillis();
		// For example, 33 ms between draws gives a deltaTime of 0.033.
		float deltaTime = (now - lastTime) / 1000.0f;
		lastTime = now;

		// Looked up each time, since update may switch screens and render must draw the current
		// one.
		game.getCurrentScreen().update(deltaTime);
		game.getCurrentScreen().render(deltaTime);

		dst.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(frameBuffer, null, dst, null);
		// Asks for another draw, so frames keep running while the view is shown.
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int type;
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN: type = 0; break;
			case MotionEvent.ACTION_UP: type = 1; break;
			case MotionEvent.ACTION_MOVE: type = 2; break;
			// Other actions, such as a cancel or a second finger, are consumed but not queued.
			default: return true;
		}
		// For example, a touch at x 540 on a 1080 px wide view maps to x 360.
		int x = (int) (event.getX() * frameBuffer.getWidth() / getWidth());
		int y = (int) (event.getY() * frameBuffer.getHeight() / getHeight());
		game.input.addTouchEvent(new TouchEvent(type, x, y));
		return true;
	}
}
