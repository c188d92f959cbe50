/*
 * Gives the framework a LoadScreen bound to this game as the start screen.
 */
package com.cytavio.seasons;

import com.cytavio.framework.Screen;
import com.cytavio.framework.impl.BaseGame;

public class TenGame extends BaseGame
{
	@Override
	public Screen getStartScreen()
	{
		return new LoadScreen(this);
	}
}
