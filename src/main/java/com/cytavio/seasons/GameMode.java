/*
 * Selects whether player 2 is a second human or the MoveSolver CPU.
 */
package com.cytavio.seasons;

public enum GameMode {
	OnePlayer,
	TwoPlayers
}
