/*
 * Chooses a move for player 2 on nine small 3x3 boards by scoring each allowed empty cell and
 * keeping the best. Rows 0-8 of board are the small boards, with cells 0 for empty and 1 or 2 for
 * taken. Column 9 holds a board state: a negative value closes the board, and the scorers read -1
 * and -2 as won by player 1 and player 2. chooseMove walks the candidates, and scoreMove blends
 * eight heuristics, each from 0 to 1, into a weighted average; several of them also read the cell
 * number as the index of a board to judge. No method writes board, and only the tie-breaking
 * random generator changes between calls.
 */
package com.cytavio.seasons;

import java.util.Random;

public class MoveSolver
{
	/**
	 * Weights in the order scoreMove applies them: lineWinScore 6, lineThreatScore 3,
	 * lineOpponentBlock 5, playerLineScore 4, opponentLineScore 2, blockingScore 3, positionScore
	 * 2, boardPriority 2.
	 */
	int[] weights = new int[] {  6, 3, 5, 4, 2, 3, 2, 2 };
	/**
	 * Sum of weights, 27 for the values above; scoreMove divides by it so its result stays between
	 * 0 and 1.
	 */
	int weightTotal;
	Difficulty difficulty;
	/**
	 * Breaks ties between equal scores in chooseMove.
	 */
	Random rng;
	
	public MoveSolver(Difficulty difficulty)
	{
		weightTotal = 0;
		// Summed from the array, so changing any weight needs no other edit.
		for(int i = 0; i < weights.length; i++) weightTotal += weights[i];
		this.difficulty = difficulty;
		rng = new Random();
	}
	
	/**
	 * Returns 0.0 when the opponent (1) can finish a line on boardIndex and two other boards in
	 * line with it are already marked -1, otherwise 0.5.
	 * cellIndex is passed on to canWinNext.
	 */
	private float lineOpponentBlock(int[][] board, int boardIndex, int cellIndex)
	{
		float score = 0.5f;
		if(canWinNext(board, 1, boardIndex, cellIndex) == 1)
		{
			// instant lose
			switch(boardIndex)
			{
				// Each case lists the lines of the 3x3 arrangement of boards that pass through
				// boardIndex: four for the centre, three per corner, two per edge. lineWinScore
				// and lineThreatScore use the same table.
				case 0:
					if(board[1][9] == -1 && board[2][9] == -1) { score = 0.0f; }
					if(board[3][9] == -1 && board[6][9] == -1) { score = 0.0f; }
					if(board[4][9] == -1 && board[8][9] == -1) { score = 0.0f; }
					break;
				case 1:
					if(board[0][9] == -1 && board[2][9] == -1) { score = 0.0f; }
					if(board[4][9] == -1 && board[7][9] == -1) { score = 0.0f; }
					break;
				case 2:
					if(board[0][9] == -1 && board[1][9] == -1) { score = 0.0f; }
					if(board[5][9] == -1 && board[8][9] == -1) { score = 0.0f; }
					if(board[4][9] == -1 && board[6][9] == -1) { score = 0.0f; }
					break;
				case 3:
					if(board[4][9] == -1 && board[5][9] == -1) { score = 0.0f; }
					if(board[0][9] == -1 && board[6][9] == -1) { score = 0.0f; }
					break;
				case 4:
					if(board[3][9] == -1 && board[5][9] == -1) { score = 0.0f; }
					if(board[1][9] == -1 && board[7][9] == -1) { score = 0.0f; }
					if(board[0][9] == -1 && board[8][9] == -1) { score = 0.0f; }
					if(board[2][9] == -1 && board[6][9] == -1) { score = 0.0f; }
					break;
				case 5:
					if(board[3][9] == -1 && board[4][9] == -1) { score = 0.0f; }
					if(board[2][9] == -1 && board[8][9] == -1) { score = 0.0f; }
					break;
				case 6:
					if(board[7][9] == -1 && board[8][9] == -1) { score = 0.0f; }
					if(board[0][9] == -1 && board[3][9] == -1) { score = 0.0f; }
					if(board[2][9] == -1 && board[4][9] == -1) { score = 0.0f; }
					break;
				case 7:
					if(board[6][9] == -1 && board[8][9] == -1) { score = 0.0f; }
					if(board[1][9] == -1 && board[4][9] == -1) { score = 0.0f; }
					break;
				case 8:
					if(board[6][9] == -1 && board[7][9] == -1) { score = 0.0f; }
					if(board[2][9] == -1 && board[5][9] == -1) { score = 0.0f; }
					if(board[0][9] == -1 && board[4][9] == -1) { score = 0.0f; }
					break;
			}
		}
		
		return score;
	}
	
	/**
	 * Counts the true arguments; the line checks pass three cells at a time, and positionScore
	 * passes the five corner and centre cells.
	 */
	private int countTrue(boolean ...bs)
	{
		int tally = 0;
		for(boolean b: bs)
		{
			if(b == true) tally += 1;
		}
		return tally;
	}
	
	// returns true/false (1 or 0)
	private int completesLine(int[][] board, int playerIndex, int boardIndex,
			int childIndex)
	{
		// Each bracketed group is false only when every cell of that line is playerIndex's or is
		// childIndex. So the result is 1 when taking childIndex completes a line, and also when a
		// line is already full. E.g. cells 0 and 1 = 2 with childIndex 2: the top-row group is
		// false, the AND fails, and player 2 gets 1.
		return  ((board[boardIndex][0] != playerIndex && childIndex != 0) ||
					 (board[boardIndex][1] != playerIndex && childIndex != 1) ||
					 (board[boardIndex][2] != playerIndex && childIndex != 2)) &&
				  ((board[boardIndex][3] != playerIndex && childIndex != 3) ||
					 (board[boardIndex][4] != playerIndex && childIndex != 4) ||
					 (board[boardIndex][5] != playerIndex && childIndex != 5)) &&
				  ((board[boardIndex][6] != playerIndex && childIndex != 6) ||
					 (board[boardIndex][7] != playerIndex && childIndex != 7) ||
					 (board[boardIndex][8] != playerIndex && childIndex != 8)) &&
				  ((board[boardIndex][0] != playerIndex && childIndex != 0) ||
					 (board[boardIndex][3] != playerIndex && childIndex != 3) ||
					 (board[boardIndex][6] != playerIndex && childIndex != 6)) &&
				  ((board[boardIndex][1] != playerIndex && childIndex != 1) ||
					 (board[boardIndex][4] != playerIndex && childIndex != 4) ||
					 (board[boardIndex][7] != playerIndex && childIndex != 7)) &&
				  ((board[boardIndex][2] != playerIndex && childIndex != 2) ||
					 (board[boardIndex][5] != playerIndex && childIndex != 5) ||
					 (board[boardIndex][8] != playerIndex && childIndex != 8)) &&
				  ((board[boardIndex][0] != playerIndex && childIndex != 0) ||
					 (board[boardIndex][4] != playerIndex && childIndex != 4) ||
					 (board[boardIndex][8] != playerIndex && childIndex != 8)) &&
				  ((board[boardIndex][2] != playerIndex && childIndex != 2) ||
					 (board[boardIndex][4] != playerIndex && childIndex != 4) ||
					 (board[boardIndex][6] != playerIndex && childIndex != 6)) 
				  ? 0 : 1;
	}
	
	/**
	 * Cells next to ofSpot along a row, column or diagonal through it: three for a corner or an
	 * edge, all eight for the centre. An edge's diagonal neighbours are left out because no line
	 * joins them. Any other value gives an empty array.
	 */
	private int[] neighborsOf(int ofSpot)
	{
		int[] neighbors;
		switch(ofSpot)
		{
			case 0: neighbors = new int[] { 1, 3, 4 }; break;
			case 1: neighbors = new int[] { 0, 2, 4 }; break;
			case 2: neighbors = new int[] { 1, 4, 5 }; break;
			case 3: neighbors = new int[] { 0, 4, 6 }; break;
			case 4: neighbors = new int[] { 0, 1, 2, 3, 5, 6, 7, 8 }; break;
			case 5: neighbors = new int[] { 2, 4, 8 }; break;
			case 6: neighbors = new int[] { 3, 4, 7 }; break;
			case 7: neighbors = new int[] { 4, 6, 8 }; break;
			case 8: neighbors = new int[] { 4, 5, 7 }; break;
			default: neighbors = new int[] { }; break;
		}
		return neighbors;
	}
	
	private float boardPriority(int[][] board, int boardIndex)
	{
		// Called with the move's cell as the board index, so a move pointing at a closed board
		// (negative column 9) gets 0.1 and one pointing at an open board gets 0.5.
		return board[boardIndex][9] < 0 ? 0.1f : 0.5f;
	}
	
	private float scoreMove(int[][] board, int boardIndex, int moveIndex)
	{
		// moveIndex % 10 is the cell. lineOpponentBlock, boardPriority and the last check in
		// blockingScore treat that cell as a board index. lineOpponentBlock also gets the cell
		// only when that board is the one being played; otherwise it gets -1, so no line is
		// skipped. With each score at its lowest the average is 8.4/27, about 0.31, and with each
		// at its highest it is 22/27, about 0.81.
		return (
					0.0f +
					lineWinScore(board, boardIndex, moveIndex % 10) * weights[0] +
					lineThreatScore(board, boardIndex, moveIndex % 10) * weights[1] +
					lineOpponentBlock(board, moveIndex % 10, boardIndex == moveIndex % 10 ? moveIndex % 10 : -1) * weights[2] +
					playerLineScore(board, boardIndex, moveIndex % 10) * weights[3] +
					opponentLineScore(board, boardIndex, moveIndex % 10) * weights[4] +
					blockingScore(board, boardIndex, moveIndex % 10) * weights[5] +
					positionScore(board, boardIndex, moveIndex % 10) * weights[6] +
					boardPriority(board, moveIndex % 10) * weights[7]
						)
					/
					weightTotal;
	}
	
	/**
	 * Gives 1.0 only when the cell completes a line of 2's on boardIndex and the two other boards
	 * of some line through boardIndex both read -2. Otherwise it gives 0.5.
	 */
	private float lineWinScore(int[][] board, int boardIndex, int childIndex)
	{
		float score = 0.5f;
		if(completesLine(board, 2, boardIndex, childIndex) == 1)
		{
			// instant win
			switch(boardIndex)
			{
				case 0:
					if(board[1][9] == -2 && board[2][9] == -2) { score = 1.0f; }
					if(board[3][9] == -2 && board[6][9] == -2) { score = 1.0f; }
					if(board[4][9] == -2 && board[8][9] == -2) { score = 1.0f; }
					break;
				case 1:
					if(board[0][9] == -2 && board[2][9] == -2) { score = 1.0f; }
					if(board[4][9] == -2 && board[7][9] == -2) { score = 1.0f; }
					break;
				case 2:
					if(board[0][9] == -2 && board[1][9] == -2) { score = 1.0f; }
					if(board[5][9] == -2 && board[8][9] == -2) { score = 1.0f; }
					if(board[4][9] == -2 && board[6][9] == -2) { score = 1.0f; }
					break;
				case 3:
					if(board[4][9] == -2 && board[5][9] == -2) { score = 1.0f; }
					if(board[0][9] == -2 && board[6][9] == -2) { score = 1.0f; }
					break;
				case 4:
					if(board[3][9] == -2 && board[5][9] == -2) { score = 1.0f; }
					if(board[1][9] == -2 && board[7][9] == -2) { score = 1.0f; }
					if(board[0][9] == -2 && board[8][9] == -2) { score = 1.0f; }
					if(board[2][9] == -2 && board[6][9] == -2) { score = 1.0f; }
					break;
				case 5:
					if(board[3][9] == -2 && board[4][9] == -2) { score = 1.0f; }
					if(board[2][9] == -2 && board[8][9] == -2) { score = 1.0f; }
					break;
				case 6:
					if(board[7][9] == -2 && board[8][9] == -2) { score = 1.0f; }
					if(board[0][9] == -2 && board[3][9] == -2) { score = 1.0f; }
					if(board[2][9] == -2 && board[4][9] == -2) { score = 1.0f; }
					break;
				case 7:
					if(board[6][9] == -2 && board[8][9] == -2) { score = 1.0f; }
					if(board[1][9] == -2 && board[4][9] == -2) { score = 1.0f; }
					break;
				case 8:
					if(board[6][9] == -2 && board[7][9] == -2) { score = 1.0f; }
					if(board[2][9] == -2 && board[5][9] == -2) { score = 1.0f; }
					if(board[0][9] == -2 && board[4][9] == -2) { score = 1.0f; }
					break;
			}
		}
		
		return score;
	}
	
	/**
	 * Gives 1.0 when the cell completes a line for either player on boardIndex while the two other
	 * boards of some line through boardIndex both read -1. Otherwise it gives 0.5.
	 */
	private float lineThreatScore(int[][] board, int boardIndex, int childIndex)
	{
		float score = 0.5f;
		if(completesLine(board, 1, boardIndex, childIndex) == 1 || completesLine(board, 2, boardIndex, childIndex) == 1)
		{
			switch(boardIndex)
			{
				case 0:
					if(board[1][9] == -1 && board[2][9] == -1) { score = 1.0f; }
					if(board[3][9] == -1 && board[6][9] == -1) { score = 1.0f; }
					if(board[4][9] == -1 && board[8][9] == -1) { score = 1.0f; }
					break;
				case 1:
					if(board[0][9] == -1 && board[2][9] == -1) { score = 1.0f; }
					if(board[4][9] == -1 && board[7][9] == -1) { score = 1.0f; }
					break;
				case 2:
					if(board[0][9] == -1 && board[1][9] == -1) { score = 1.0f; }
					if(board[5][9] == -1 && board[8][9] == -1) { score = 1.0f; }
					if(board[4][9] == -1 && board[6][9] == -1) { score = 1.0f; }
					break;
				case 3:
					if(board[4][9] == -1 && board[5][9] == -1) { score = 1.0f; }
					if(board[0][9] == -1 && board[6][9] == -1) { score = 1.0f; }
					break;
				case 4:
					if(board[3][9] == -1 && board[5][9] == -1) { score = 1.0f; }
					if(board[1][9] == -1 && board[7][9] == -1) { score = 1.0f; }
					if(board[0][9] == -1 && board[8][9] == -1) { score = 1.0f; }
					if(board[2][9] == -1 && board[6][9] == -1) { score = 1.0f; }
					break;
				case 5:
					if(board[3][9] == -1 && board[4][9] == -1) { score = 1.0f; }
					if(board[2][9] == -1 && board[8][9] == -1) { score = 1.0f; }
					break;
				case 6:
					if(board[7][9] == -1 && board[8][9] == -1) { score = 1.0f; }
					if(board[0][9] == -1 && board[3][9] == -1) { score = 1.0f; }
					if(board[2][9] == -1 && board[4][9] == -1) { score = 1.0f; }
					break;
				case 7:
					if(board[6][9] == -1 && board[8][9] == -1) { score = 1.0f; }
					if(board[1][9] == -1 && board[4][9] == -1) { score = 1.0f; }
					break;
				case 8:
					if(board[6][9] == -1 && board[7][9] == -1) { score = 1.0f; }
					if(board[2][9] == -1 && board[5][9] == -1) { score = 1.0f; }
					if(board[0][9] == -1 && board[4][9] == -1) { score = 1.0f; }
					break;
			}
		}
		
		return score;
	}
	
	/**
	 * 1.0 when the cell completes a line of 2's on boardIndex, whatever the other boards hold; 0.5
	 * otherwise.
	 */
	private float playerLineScore(int[][] board, int boardIndex, int childIndex)
	{
		return completesLine(board, 2, boardIndex, childIndex) == 1 ? 1.0f : 0.5f;
	}
	
	/**
	 * 1.0 when the cell would complete a line of 1's on boardIndex; 0.5 otherwise.
	 */
	private float opponentLineScore(int[][] board, int boardIndex, int childIndex)
	{
		return completesLine(board, 1, boardIndex, childIndex) == 1 ? 1.0f : 0.5f;
	}
	
	/**
	 * Each of the eight line checks sets 0.1 when player 1 holds exactly two cells of the line,
	 * the third is empty and childIndex lies outside that line. Later checks keep an earlier 0.1,
	 * so one such line is enough. E.g. cells 3 and 4 = 1 with 5 empty: childIndex 0 gives 0.1,
	 * while childIndex 5 leaves the middle row at 0.5.
	 */
	private float blockingScore(int[][] board, int boardIndex, int childIndex)
	{
		// base 0.5f, going to 0.1f to apply the downrating
		float score = countTrue(
						board[boardIndex][0] == 1, board[boardIndex][1] == 1, board[boardIndex][2] == 1
					) == 2 && countTrue(
						board[boardIndex][0] == 0, board[boardIndex][1] == 0, board[boardIndex][2] == 0
					) == 1 && countTrue(
						childIndex == 0, childIndex == 1, childIndex == 2
					) == 0 ? 0.1f : 0.5f;
		score 	= countTrue(
						board[boardIndex][3] == 1, board[boardIndex][4] == 1, board[boardIndex][5] == 1
					) == 2 && countTrue(
						board[boardIndex][3] == 0, board[boardIndex][4] == 0, board[boardIndex][5] == 0
					) == 1 && countTrue(
						childIndex == 3, childIndex == 4, childIndex == 5
					) == 0 ? 0.1f : score;
		score 	= countTrue(
						board[boardIndex][6] == 1, board[boardIndex][7] == 1, board[boardIndex][8] == 1
					) == 2 && countTrue(
						board[boardIndex][6] == 0, board[boardIndex][7] == 0, board[boardIndex][8] == 0
					) == 1 && countTrue(
						childIndex == 6, childIndex == 7, childIndex == 8
					) == 0 ? 0.1f : score;
		score 	= countTrue(
						board[boardIndex][0] == 1, board[boardIndex][3] == 1, board[boardIndex][6] == 1
					) == 2 && countTrue(
						board[boardIndex][0] == 0, board[boardIndex][3] == 0, board[boardIndex][6] == 0
					) == 1 && countTrue(
						childIndex == 0, childIndex == 3, childIndex == 6
					) == 0 ? 0.1f : score;
		score 	= countTrue(
						board[boardIndex][1] == 1, board[boardIndex][4] == 1, board[boardIndex][7] == 1
					) == 2 && countTrue(
						board[boardIndex][1] == 0, board[boardIndex][4] == 0, board[boardIndex][7] == 0
					) == 1 && countTrue(
						childIndex == 1, childIndex == 4, childIndex == 7
					) == 0 ? 0.1f : score;
		score 	= countTrue(
						board[boardIndex][2] == 1, board[boardIndex][5] == 1, board[boardIndex][8] == 1
					) == 2 && countTrue(
						board[boardIndex][2] == 0, board[boardIndex][5] == 0, board[boardIndex][8] == 0
					) == 1 && countTrue(
						childIndex == 2, childIndex == 5, childIndex == 8
					) == 0 ? 0.1f : score;
		score 	= countTrue(
						board[boardIndex][0] == 1, board[boardIndex][4] == 1, board[boardIndex][8] == 1
					) == 2 && countTrue(
						board[boardIndex][0] == 0, board[boardIndex][4] == 0, board[boardIndex][8] == 0
					) == 1 && countTrue(
						childIndex == 0, childIndex == 4, childIndex == 8
					) == 0 ? 0.1f : score;
		score 	= countTrue(
						board[boardIndex][2] == 1, board[boardIndex][4] == 1, board[boardIndex][6] == 1
					) == 2 && countTrue(
						board[boardIndex][2] == 0, board[boardIndex][4] == 0, board[boardIndex][6] == 0
					) == 1 && countTrue(
						childIndex == 2, childIndex == 4, childIndex == 6
					) == 0 ? 0.1f : score;
		
		// Overrides with 0.0 when the board numbered by the cell is open and player 1 has two in a
		// line there with the third empty. If that board is the one being played, lines through
		// the cell just taken are ignored.
		return board[childIndex][9] >= 0 && canWinNext(board, 1, childIndex, boardIndex == childIndex ? childIndex : -1) == 1 ? 0.0f : score;
	}
	
	/**
	 * Edge cells (odd) get 0.7 if player 1 holds any corner or the centre, else 0.35. Corner and
	 * centre cells (even) get 0.7 if player 2 holds one of those, else 0.5, and 1.0 on an empty
	 * board. The neighbour count below can replace any of these.
	 */
	private float positionScore(int[][] board, int boardIndex, int childIndex)
	{
		float score = 0.5f;
		int childNeighborCount = 0;
		if(childIndex % 2 == 1)
		{
			score = countTrue(
						board[boardIndex][0] == 1, board[boardIndex][2] == 1,
						board[boardIndex][4] == 1, board[boardIndex][6] == 1,
						board[boardIndex][8] == 1
					) > 0 ? 0.7f : 0.35f;
		} 
		
		if(childIndex % 2 == 0 && countTrue(
				board[boardIndex][0] == 2, board[boardIndex][2] == 2, 
				board[boardIndex][4] == 2, board[boardIndex][6] == 2, 
				board[boardIndex][8] == 2) > 0
		)
		{
			score = 0.7f;
		}
		
		if(board[boardIndex][0] == 0 && board[boardIndex][1] == 0 && 
				board[boardIndex][2] == 0 && board[boardIndex][3] == 0 && 
				board[boardIndex][4] == 0 && board[boardIndex][5] == 0 && 
				board[boardIndex][6] == 0 && board[boardIndex][7] == 0 && 
				board[boardIndex][8] == 0 && childIndex % 2 == 0
		)
		{
			score = 1.0f;
		}
		
		// Occupied neighbours of childIndex set the final score; with none the score above stays.
		int[] neighbors = neighborsOf(childIndex);
		for(int i = 0; i < neighbors.length; i++)
			if(board[boardIndex][neighbors[i]] != 0) childNeighborCount += 1;
		
		// E.g. centre cell 4 with cells 0, 1 and 8 taken by anyone gives a count of 3 and a score
		// of 0.9, replacing the 1.0 or 0.7 from above.
		if(childNeighborCount == 1) score = 0.6f;
		else if(childNeighborCount == 2) score = 0.75f;
		else if(childNeighborCount > 2) score = 0.9f;
		
		return score;
	}
	
	/**
	 * Returns 1 when playerIndex holds two cells of a line on board childIndex with the third
	 * empty, excluding lines through cellIndex, the cell the move takes on that board (-1 when the
	 * move is on another board); 0 otherwise.
	 */
	private int canWinNext(int[][] board, int playerIndex, int childIndex, int cellIndex)
	{
		// Each bracket is false only for a line with exactly two playerIndex cells, one empty cell
		// and no cellIndex in it; one false bracket fails the AND and gives 1. E.g. cells 3 and 4
		// = 1 with 5 empty: cellIndex -1 gives 1, while cellIndex 5 skips that row.
		return  (countTrue(  board[childIndex][0] == playerIndex, 
																 board[childIndex][1] == playerIndex, 
																 board[childIndex][2] == playerIndex
											) 	!= 2 ||
					 countTrue(  board[childIndex][0] == 0, 
					 						 board[childIndex][1] == 0, 
					 						 board[childIndex][2] == 0
					 						) != 1 ||
					 countTrue( 	cellIndex == 0 , 
					 						cellIndex == 1, 
					 						cellIndex == 2)  != 0
					) &&
				  (countTrue(  board[childIndex][3] == playerIndex, 
																 board[childIndex][4] == playerIndex, 
																 board[childIndex][5] == playerIndex
											) 	!= 2 ||
					 countTrue(  board[childIndex][3] == 0, 
					 						 board[childIndex][4] == 0, 
					 						 board[childIndex][5] == 0
					 						) != 1 ||
					 countTrue( 	cellIndex == 3 , 
					 						cellIndex == 4, 
					 						cellIndex == 5)	!= 0
					) &&
					(countTrue(  board[childIndex][6] == playerIndex, 
																 board[childIndex][7] == playerIndex, 
																 board[childIndex][8] == playerIndex
											) 	!= 2 ||
					 countTrue(  board[childIndex][6] == 0, 
					 						 board[childIndex][7] == 0, 
					 						 board[childIndex][8] == 0
					 						) != 1 ||
					 countTrue( 	cellIndex == 6 , 
					 						cellIndex == 7, 
					 						cellIndex == 8)	!= 0
					) &&
					(countTrue(  board[childIndex][0] == playerIndex, 
																 board[childIndex][3] == playerIndex, 
																 board[childIndex][6] == playerIndex
											) 	!= 2 ||
					 countTrue(  board[childIndex][0] == 0, 
					 						 board[childIndex][3] == 0, 
					 						 board[childIndex][6] == 0
					 						) != 1 ||
					 countTrue( 	cellIndex == 0 , 
					 						cellIndex == 3, 
					 						cellIndex == 6)	!= 0
					) &&
					(countTrue(  board[childIndex][1] == playerIndex, 
																 board[childIndex][4] == playerIndex, 
																 board[childIndex][7] == playerIndex
											) 	!= 2 ||
					 countTrue(  board[childIndex][1] == 0, 
					 						 board[childIndex][4] == 0, 
					 						 board[childIndex][7] == 0
					 						) != 1 ||
					 countTrue( 	cellIndex == 1 , 
					 						cellIndex == 4, 
					 						cellIndex == 7)	!= 0
					) &&
					(countTrue(  board[childIndex][2] == playerIndex, 
																 board[childIndex][5] == playerIndex, 
																 board[childIndex][8] == playerIndex
											) 	!= 2 ||
					 countTrue(  board[childIndex][2] == 0, 
					 						 board[childIndex][5] == 0, 
					 						 board[childIndex][8] == 0
					 						) != 1 ||
					 countTrue( 	cellIndex == 2 , 
					 						cellIndex == 5, 
					 						cellIndex == 8)	!= 0
					) &&
					(countTrue(  board[childIndex][0] == playerIndex, 
																 board[childIndex][4] == playerIndex, 
																 board[childIndex][8] == playerIndex
											) 	!= 2 ||
					 countTrue(  board[childIndex][0] == 0, 
					 						 board[childIndex][4] == 0, 
					 						 board[childIndex][8] == 0
					 						) != 1 ||
					 countTrue( 	cellIndex == 0 , 
					 						cellIndex == 4, 
					 						cellIndex == 8)	!= 0
					) &&
					(countTrue(  board[childIndex][2] == playerIndex, 
																 board[childIndex][4] == playerIndex, 
																 board[childIndex][6] == playerIndex
											) 	!= 2 ||
					 countTrue(  board[childIndex][2] == 0, 
					 						 board[childIndex][4] == 0, 
					 						 board[childIndex][6] == 0
					 						) != 1 ||
					 countTrue( 	cellIndex == 2 , 
					 						cellIndex == 4, 
					 						cellIndex == 6)	!= 0
					)
				 ? 0 : 1;
	}
	
	/**
	 * Returns board*10 + cell, e.g. board 3 cell 7 gives 37, or -1 when no empty cell is found;
	 * anyBoard picks the mode.
	 */
	public int chooseMove(int[][] board, int boardIndex, int anyBoard) // returns [board]*10 + [move]
	{
		// Stays -1 only when no empty cell is scanned. Every scoreMove result is at least 8.4/27,
		// above the starting bestScore of 0, so the first candidate is always taken.
		int move = -1;
		float bestScore = 0.0f;
		
		// anyBoard 1 scans every board whose column 9 is not negative; any other value scans only
		// boardIndex, without checking its column 9.
		if(anyBoard == 1)
		{
			for(int i = 0; i < 9; i++) // every board
			{
				if(board[i][9] < 0) continue;
				for(int j = 0; j < 9; j++) // every spot
				{
					// Only empty cells are scored; j stops at 8, so column 9 is never taken for a
					// cell.
					if(board[i][j] != 0) continue;
					
					float score = scoreMove(board, i, i * 10 + j);
					// An equal score replaces the pick when nextInt(100) is 51 to 99, 49 times in
					// 100. With three equal cells, the last one scanned wins 49% of the time and
					// the first 26%.
					if(score > bestScore || 
						(score == bestScore && rng.nextInt(100) > 50))
					{
						bestScore = score;
						move = i * 10 + j;
					}
				}
			}
		}
		else
		{
			for(int i = 0; i < 9; i++) // every spot
			{
				if(board[boardIndex][i] != 0) continue;
				
				// Same encoding as above, boardIndex*10 + i, from which scoreMove takes the cell
				// with % 10.
				float score = scoreMove(board, boardIndex, boardIndex * 10 + i);
				if(score > bestScore || 
					(score == bestScore && rng.nextInt(100) > 50))
				{
					bestScore = score;
					move = boardIndex * 10 + i;
				}
			}
		}
		
		return move;
	}
}
