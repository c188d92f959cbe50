/*
 * A game screen: FrameView calls update then render on every frame, and BaseGame drives pause,
 * resume and dispose.
 */
package com.cytavio.framework;

public abstract class Screen {
	protected final GameContext game;

	public Screen(GameContext game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void render(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
