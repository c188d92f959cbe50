package com.cytavio.framework;

/**
 * A key event other than the back key: type 0 is key down, 1 key up.
 */
public class Sprite {
	/**
	 * Set from the key action: ACTION_DOWN gives 0, any other action 1.
	 */
	public int type;

	public Sprite(int type) {
		this.type = type;
	}
}
