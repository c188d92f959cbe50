package com.cytavio.framework;

/**
 * type 0 is a finger down, 1 a finger up (a finished tap), 2 a drag and 10 the back key.
 */
public class TouchEvent {
	public int type;
	/**
	 * These are in frame buffer pixels, scaled from the view; the back key carries 0, 0.
	 */
	public int x, y;

	public TouchEvent(int type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}
}
