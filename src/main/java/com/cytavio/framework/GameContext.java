package com.cytavio.framework;

import android.content.Context;

/**
 * What a screen reaches of the running game: drawing, sound, storage, input and the screen switch.
 */
public interface GameContext {
	GameCanvas getGraphics();

	Audio getAudio();

	FileStorage getFileStorage();

	Input getInput();

	/**
	 * BaseGame pauses and disposes the old screen, then resumes the new one and updates it once.
	 */
	void setScreen(Screen screen);

	Context getContext();

	/**
	 * Called when a game starts and once when it ends.
	 */
	void notifyGameEvent();
}
