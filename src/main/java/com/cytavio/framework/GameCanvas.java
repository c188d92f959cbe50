package com.cytavio.framework;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Draws into the frame buffer; every coordinate and size is in frame buffer pixels.
 */
public interface GameCanvas {
	/**
	 * Loads an image from the assets; BaseCanvas throws a RuntimeException when it can't be
	 * opened.
	 */
	Bitmap newImage(String file);

	int getWidth();

	int getHeight();

	/**
	 * The box is half-open: x and y count as inside, x + width and y + height don't.
	 */
	boolean isInBounds(TouchEvent event, int x, int y, int width, int height);

	void drawRect(int x, int y, int width, int height, int color);

	/**
	 * Stretches the bitmap over the rectangle.
	 */
	void fillRect(int x, int y, int width, int height, Bitmap bitmap);

	void drawCircle(int cx, int cy, int radius, int color);

	/**
	 * An x or y of -1 centres the image on that axis.
	 */
	void drawImage(int x, int y, Bitmap bitmap, int alpha);

	/**
	 * y is the baseline; an x of -1 centres the text.
	 */
	void drawText(int x, int y, int textSize, String text, int color);

	Rect measureText(int textSize, String text);
}
