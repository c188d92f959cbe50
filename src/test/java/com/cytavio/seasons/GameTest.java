/*
 * Plays whole games through Phone: taps reach GameScreen as a player's would, and the asserts read
 * its public fields. board[b][c] holds the owner of cell c on small board b. board[b][9] holds
 * that board's status: 0 while it is open, and negative once it is won or drawn. selectedCell
 * names the board to play next, and isPickingBoard is 1 while the player must choose a board.
 */
package com.cytavio.seasons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	@Test
	public void twoPlayersPlayAWholeGameToItsEndAndBackToTheMenu() {
		Phone phone = new Phone();
		phone.run(6);
		phone.tap(MenuTest.TWO[0], MenuTest.TWO[1]);
		GameScreen game = (GameScreen) phone.screen();
		phone.tap(360, 100);
		assertEquals(GameState.Running, game.state);
		phone.run(0.5f);
		// Player 1 takes boards 4, 8 and 0; twice a player is sent to a closed board and chooses.
		int[][] moves = {{4, 2}, {2, 0}, {0, 6}, {6, 0}, {0, 8}, {8, 4}, {4, 6}, {6, 8}, {8, 7},
				{7, 8}, {8, 6}, {6, 4}, {4, 4}, {3, 8}, {8, 8}, {3, 4}, {0, 7}};
		// player alternates between 1 and 2 through 3 - player. target is the last cell played,
		// which names the board the next player is sent to; it is -1 before the first move.
		int player = 1, target = -1;
		for (int[] move : moves) {
			// A board is chosen only on the first move or when the target board is closed. For
			// example, the first move {4, 2} has target -1, so it starts by tapping board 4.
			assertEquals(target == -1 || game.board[target][9] < 0, game.isPickingBoard == 1);
			if (game.isPickingBoard == 1) phone.tapBoard(move[0]);
			assertEquals(move[0], game.selectedCell);
			phone.tapCell(move[1]);
			assertEquals(player, game.board[move[0]][move[1]]);
			phone.run(0.8f);
			player = 3 - player;
			target = move[1];
		}
		// Boards 4 and 8 are closed as -1, and together with board 0 they form the diagonal 0, 4,
		// 8 that makes player 1 the winner.
		assertEquals(-1, game.board[4][9]);
		assertEquals(-1, game.board[8][9]);
		assertEquals(1, game.winner);
		// Three seconds of frames bring the game to its ending: the small-board win sound plays
		// along the way and the game-end sound last. The two BaseGame log lines come from
		// notifyGameEvent, once at the start of the game and once at its end.
		phone.run(3);
		assertEquals(1, game.isEnding);
		assertTrue(phone.played.contains("smallwin.ogg"));
		assertEquals("gameend.ogg", phone.played.get(phone.played.size() - 1));
		assertEquals(2, ShadowLog.getLogsForTag("BaseGame").size());

		// A back key pressed during the ending, with a frame to read it, leaves GameScreen
		// current. The tap at (360, 100) then returns to a MenuScreen in mode 0.
		phone.key(KeyEvent.KEYCODE_BACK);
		phone.frame();
		assertEquals(game, phone.screen());
		phone.tap(360, 100);
		assertEquals(0, ((MenuScreen) phone.screen()).mode);
		phone.tap(MenuTest.SINGLE[0], MenuTest.SINGLE[1]); // no intro this time
		assertTrue(phone.screen() instanceof GameScreen);
	}

	@Test
	public void cpuAnswersOnItsBoardAfterItsDelayAndIgnoresTaps() {
		Phone phone = new Phone();
		GameScreen game = phone.openGame(MenuTest.SINGLE);
		// Player 1 plays cell 0 of board 4, which sends the CPU to board 0.
		phone.tapCell(0);
		phone.run(0.8f);
		assertEquals(2, game.currentPlayer);
		assertEquals(0, game.selectedCell);
		// A tap during the CPU's turn must be ignored: cell 3 of board 0 stays empty both now and
		// after the CPU has moved.
		phone.tapCell(3);
		assertEquals(0, game.board[0][3]);
		// Up to 150 frames, about five seconds at roughly 1/30 s each, wait for the CPU's single
		// mark on board 0.
		for (int frames = 0; frames < 150 && count(game.board[0], 2) == 0; frames++) phone.frame();
		assertEquals(1, count(game.board[0], 2));
		assertEquals(2, game.currentPlayer); // shown, not committed yet
		phone.run(1.2f);
		assertEquals(1, game.currentPlayer);
		assertEquals(1, count(game.board[0], 2));
		assertEquals(0, game.board[0][3]);
	}

	@Test
	public void cpuSentToAClosedBoardChoosesAnOpenOne() {
		Phone phone = new Phone();
		GameScreen game = phone.openGame(MenuTest.SINGLE);
		// Closing board 0 beforehand sends the CPU to a closed board. previousCell then names the
		// board it chose, which must be open and must hold its one mark.
		game.board[0][9] = -3;
		phone.tapCell(0);
		phone.run(5);
		assertEquals(1, game.currentPlayer);
		int chosen = game.previousCell;
		assertTrue(chosen != 0 && game.board[chosen][9] == 0);
		assertEquals(1, count(game.board[chosen], 2));
	}

	@Test
	public void pausingTheActivityPausesTheGameUntilItResumes() {
		Phone phone = new Phone();
		GameScreen game = phone.openGame(MenuTest.TWO);
		// The pause reaches the screen through BaseGame.onPause. While the game is paused, the tap
		// on cell 0 of board 4 leaves that cell empty.
		phone.controller.pause();
		assertEquals(GameState.Paused, game.state);
		phone.tapCell(0);
		assertEquals(0, game.board[4][0]);
		phone.controller.resume();
		assertEquals(GameState.Running, game.state);
		phone.tapCell(0);
		assertEquals(1, game.board[4][0]);
	}

	@Test
	public void smallBoardsAreWonOrDrawnAndAMoveToAClosedOneChoosesAnother() {
		Phone phone = new Phone();
		GameScreen game = phone.openGame(MenuTest.TWO);
		// Board 4 needs a 1 at cell 2 to finish its top row. Board 2 has only cell 8 left, and
		// filling it makes no line. Cell 0 of board 6 is filled in advance for the ignored tap
		// later on.
		game.board[4] = new int[] {1, 1, 0, 2, 2, 0, 0, 0, 0, 0};
		game.board[2] = new int[] {1, 2, 1, 1, 2, 2, 2, 1, 0, 0};
		game.board[6][0] = 1;
		phone.tapCell(2);
		assertEquals(-1, game.board[4][9]);
		assertEquals(2, game.selectedCell);
		phone.run(0.8f);
		// Player 2 fills the last cell of board 2 without making a line, so that board closes as
		// -3 and player 1 is sent to board 8.
		phone.tapCell(8);
		assertEquals(-3, game.board[2][9]);
		assertEquals(8, game.selectedCell);
		phone.run(0.8f);
		phone.tapCell(4); // sends player 2 to board 4, won
		phone.run(0.8f);
		assertEquals(1, game.isPickingBoard);
		// Taps on the closed boards 4 and 2 are ignored, and picking goes on until the open board
		// 6 is chosen.
		phone.tapBoard(4);
		phone.tapBoard(2);
		assertEquals(1, game.isPickingBoard);
		phone.tapBoard(6);
		assertEquals(6, game.selectedCell);

		phone.tapCell(0); // filled
		phone.tap(360, 1200); // outside the cells
		// The tap on the filled cell and the tap outside the cells leave board 6 with only its
		// preset mark, and the turn stays with player 2.
		assertEquals(1, game.board[6][0]);
		assertEquals(2, game.currentPlayer);
		assertEquals(1, count(game.board[6], 1) + count(game.board[6], 2));
	}

	@Test
	public void threeBoardsInARowWinTheGameAndAllClosedWithoutDrawIt() {
		Phone phone = new Phone();
		GameScreen game = phone.openGame(MenuTest.TWO);
		// With boards 0 and 8 already won by player 1, finishing the top row of board 4 completes
		// the diagonal and wins the game at once. That move plays the move sound but no
		// small-board win sound.
		game.board[0][9] = -1;
		game.board[8][9] = -1;
		game.board[4] = new int[] {1, 1, 0, 2, 2, 0, 0, 0, 0, 0};
		phone.tapCell(2);
		assertEquals(1, game.winner);
		assertTrue(phone.played.contains("p1move.ogg") && !phone.played.contains("smallwin.ogg"));

		phone = new Phone();
		game = phone.openGame(MenuTest.TWO);
		// The -1 and -2 values are laid out so that no row, column or diagonal repeats a value.
		// Filling board 4 without a line makes it -3, so the game ends with winner 0.
		int[] closed = {-1, -2, -1, -2, 0, -1, -2, -1, -2};
		for (int i = 0; i < 9; i++) game.board[i][9] = closed[i];
		game.board[4] = new int[] {1, 2, 1, 1, 2, 2, 2, 1, 0, 0};
		phone.tapCell(8);
		assertEquals(-3, game.board[4][9]);
		assertEquals(0, game.winner);
		phone.run(3);
		assertEquals(1, game.isEnding);
	}

	/**
	 * Counts the cells of one small board, indices 0 to 8, that the player owns; index 9, the
	 * status, is skipped.
	 */
	private static int count(int[] board, int player) {
		int n = 0;
		for (int i = 0; i < 9; i++) if (board[i] == player) n++;
		return n;
	}
}
