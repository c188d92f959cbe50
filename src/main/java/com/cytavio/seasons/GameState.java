/*
 * Phases of GameScreen: a touch moves Ready to Running, and pause and resume toggle Paused.
 */
package com.cytavio.seasons;

enum GameState {
    Ready,
    Running,
    Paused,
    GameOver
}
