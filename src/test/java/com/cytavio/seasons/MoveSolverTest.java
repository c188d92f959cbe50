/*
 * Tests MoveSolver.chooseMove. It takes the boards, the board the player is sent to, and a flag: 0
 * stays on that board and 1 may choose any open board. It returns board * 10 + cell, or -1 when no
 * move exists.
 */
package com.cytavio.seasons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Random;

public class MoveSolverTest {
	MoveSolver solver = new MoveSolver(Difficulty.Easy);

	@Test
	public void choosesOnlyEmptyCellsOfOpenBoards() {
		Random random = new Random(7);
		// 200 random positions from a fixed seed. The target board is forced open with at least
		// one empty cell, so a move always exists.
		for (int round = 0; round < 200; round++) {
			int[][] board = new int[9][10];
			for (int i = 0; i < 9; i++) {
				for (int j = 0; j < 9; j++) board[i][j] = random.nextInt(3);
				board[i][9] = random.nextInt(3) == 0 ? -1 - random.nextInt(3) : 0;
			}
			int open = random.nextInt(9);
			board[open][9] = 0;
			board[open][random.nextInt(9)] = 0;

			int move = solver.chooseMove(board, open, 0);
			assertEquals(open, move / 10);
			assertEquals(0, board[open][move % 10]);
			move = solver.chooseMove(board, open, 1);
			assertEquals(0, board[move / 10][9]);
			assertEquals(0, board[move / 10][move % 10]);
		}
	}

	@Test
	public void givesMinusOneWhenNoEmptyCellIsLeft() {
		int[][] board = new int[9][10];
		for (int i = 0; i < 9; i++) {
			for (int j = 0; j < 9; j++) board[i][j] = 1 + (i + j) % 2;
			board[i][9] = i == 4 ? 0 : -3;
		}
		assertEquals(-1, solver.chooseMove(board, 4, 0));
		assertEquals(-1, solver.chooseMove(board, 4, 1));
		board[2][5] = 0; // empty, but on a closed board
		assertEquals(-1, solver.chooseMove(board, 4, 1));
		board[4][5] = 0;
		// 45 is cell 5 of board 4.
		assertEquals(45, solver.chooseMove(board, 4, 0));
		assertEquals(45, solver.chooseMove(board, 4, 1));
	}

	@Test
	public void doesNotSendTheOpponentToABoardItWinsNext() {
		int[][] board = new int[9][10];
		board[4][1] = 1; // with 7, a line through cell 4 of board 4
		board[4][7] = 1;
		// A result of 4 would be cell 4 of board 0. That move sends the next player to board 4,
		// where cell 4 completes the column 1, 4, 7, so all fifty calls must avoid it.
		for (int round = 0; round < 50; round++) assertTrue(solver.chooseMove(board, 0, 0) != 4);
	}
}
