package com.cytavio.framework;

import java.util.List;

/**
 * Each event is handed out once: a get call leaves its pending list empty.
 */
public interface Input {
	/**
	 * The touch events that arrived since the previous call.
	 */
	List<TouchEvent> getTouchEvents();

	/**
	 * The key events that arrived since the previous call.
	 */
	List<Sprite> getSprites();

	/**
	 * Drops the events still pending; lists already returned keep theirs.
	 */
	void clearEvents();
}
