/*
 * Implements GameCanvas over a single frame buffer bitmap. Every draw paints into that bitmap
 * through the Canvas made in the constructor, and FrameView later scales the bitmap onto the view.
 * Images are decoded from the assets, and a missing one becomes a RuntimeException. A single Paint
 * is shared by the drawing methods, so colour, alpha and text size carry over between calls; each
 * method sets what it uses before it draws.
 */
package com.cytavio.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.cytavio.framework.GameCanvas;
import com.cytavio.framework.TouchEvent;

import java.io.IOException;
import java.io.InputStream;

public class BaseCanvas implements GameCanvas {
	AssetManager assets;
	Bitmap frameBuffer;
	Canvas canvas;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Reused by fillRect so that no Rect is allocated per draw.
	 */
	Rect dst = new Rect();

	public BaseCanvas(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.frameBuffer = frameBuffer;
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public Bitmap newImage(String file) {
		try (InputStream in = assets.open(file)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load image '" + file + "'", e);
		}
	}

	@Override
	public int getWidth() {
		return frameBuffer.getWidth();
	}

	@Override
	public int getHeight() {
		return frameBuffer.getHeight();
	}

	@Override
	public boolean isInBounds(TouchEvent event, int x, int y, int width, int height) {
		// Bounds are half-open: with x 100 and width 50, touches at x 100 through 149 count and a
		// touch at 150 does not.
		return event.x >= x && event.x < x + width && event.y >= y && event.y < y + height;
	}

	@Override
	public void drawRect(int x, int y, int width, int height, int color) {
		paint.setColor(color);
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	@Override
	public void fillRect(int x, int y, int width, int height, Bitmap bitmap) {
		dst.set(x, y, x + width, y + height);
		canvas.drawBitmap(bitmap, null, dst, null);
	}

	@Override
	public void drawCircle(int cx, int cy, int radius, int color) {
		paint.setColor(color);
		canvas.drawCircle(cx, cy, radius, paint);
	}

	@Override
	public void drawImage(int x, int y, Bitmap bitmap, int alpha) {
		// Centring example: a 200-pixel-wide bitmap on the 720-pixel buffer lands at (720 - 200) /
		// 2 = 260.
		if (x == -1) x = (getWidth() - bitmap.getWidth()) / 2;
		if (y == -1) y = (getHeight() - bitmap.getHeight()) / 2;
		paint.setAlpha(alpha);
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	@Override
	public void drawText(int x, int y, int textSize, String text, int color) {
		paint.setColor(color);
		paint.setTextSize(textSize);
		// The text size is set first because measureText uses the current size. The cast applies
		// before the halving: 720 - 301.5 = 418.5 becomes 418, so x is 209.
		if (x == -1) x = (int) (getWidth() - paint.measureText(text)) / 2;
		canvas.drawText(text, x, y, paint);
	}

	@Override
	public Rect measureText(int textSize, String text) {
		// A new Rect is made on each call, so the caller may keep it. Its bounds are measured from
		// the text origin on the baseline.
		Rect bounds = new Rect();
		paint.setTextSize(textSize);
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds;
	}
}
