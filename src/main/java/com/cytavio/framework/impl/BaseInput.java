/*
 * Queues the events pushed by BaseGame and FrameView. Each getter hands over its whole queue and
 * starts a fresh one, so an event is returned once only and the next call sees only newer events.
 */
package com.cytavio.framework.impl;

import com.cytavio.framework.Input;
import com.cytavio.framework.Sprite;
import com.cytavio.framework.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects touch and key events as they arrive and hands each one out once.
 */
public class BaseInput implements Input {
	List<TouchEvent> touchEvents = new ArrayList<>();
	List<Sprite> sprites = new ArrayList<>();

	void addTouchEvent(TouchEvent event) {
		touchEvents.add(event);
	}

	void addSprite(Sprite sprite) {
		sprites.add(sprite);
	}

	@Override
	public List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		// The list is swapped rather than copied, so the caller keeps the returned list while new
		// events go into the fresh one.
		touchEvents = new ArrayList<>();
		return events;
	}

	@Override
	public List<Sprite> getSprites() {
		List<Sprite> events = sprites;
		sprites = new ArrayList<>();
		return events;
	}

	@Override
	public void clearEvents() {
		touchEvents.clear();
		sprites.clear();
	}
}
