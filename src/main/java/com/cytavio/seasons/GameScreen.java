/*
 * Plays a nine-board tic-tac-toe. Each mark's cell index sends the opponent to the small board
 * with that index, and three won boards in a line win the game. update reads touches, places marks
 * or picks boards, and in one-player mode lets MoveSolver move for player 2 after a delay;
 * placeMark then scores the move and switches turns. render clears the screen and calls
 * updateTimers, which advances the animStep counter and draws the current view, so animation and
 * drawing run in every state. The flags isIdle, isSelecting, isPickingBoard, isWinAnimating and
 * isEnding are shared by both paths and hold back input until each fade finishes.
 */
package com.cytavio.seasons;

import android.graphics.Color;
import android.graphics.Rect;

import com.cytavio.framework.GameCanvas;
import com.cytavio.framework.GameContext;
import com.cytavio.framework.Screen;
import com.cytavio.framework.TouchEvent;

import java.util.List;

public class GameScreen extends Screen {

    /**
     * Layout sizes are fractions of screen height until layout() multiplies them in place; the
     * horizontal sizes are also scaled by height, not width.
     */
    float panelY = 0.152f;
    float cellPadding = 0.00521f;
    float markerSize = 0.02605f;
    float gapSmall = 0.01146f;
    float gapLarge = 0.02188f;
    float selectorY = 0.4645f;
    float cellSize = 0.05625f;
    float cellSpacing = 0.04375f;
    /**
     * Seconds per animation step; updateTimers raises it to 0.1 once the win animation starts,
     * which slows every remaining step of this screen.
     */
    float stepDuration = 0.028f;
    /**
     * Steps in each half of a switch animation: steps 1 to 8 fade the old view out, 9 to 15 fade
     * the new one in, and reaching 16 ends it.
     */
    int cycleLength = 8;
    
    /**
     * Computed here from the still unscaled markerSize; layout() then scales it by height and
     * rounds up, so sixteen steps of 2*markerScale roughly span a won-board marker.
     */
    float markerScale = markerSize / cycleLength;
    float boardY = 0.3041f;
    float iconSize = 0.04342f;
    float iconHeight = 0.02172f;
    float iconGap = 0.015f;
    float winTextY = 0.6123f;
    float messageY = 0.541f;
    float labelY = 0.059f;
    /**
     * Seconds the CPU waits before choosing a move; a free board choice waits 0.8 of this and
     * placing a chosen mark waits 0.6 of it.
     */
    float cpuDelay = 1.7f;
	
	GameState state = GameState.Ready;
	GameMode mode = GameMode.TwoPlayers;
	
	/**
	 * Nine small boards of nine cells each. Cells hold 0 when empty, or 1 or 2 for a player's
	 * mark. Index 9 holds the board's status: 0 while open, -1 or -2 once won by that player, and
	 * -3 once full without a line.
	 */
	int board[][] = new int[9][10];
	/**
	 * placeMark switches this only when the game goes on, so after a winning move it still names
	 * the winner.
	 */
	int currentPlayer = 1;
	/**
	 * selectedCell is the small board in play (0 to 8, row-major); previousCell is the board shown
	 * during the fade-out half of a switch.
	 */
	int selectedCell = 4;
	int previousCell = 4;
	
	/**
	 * Set to 1 in updateTimers when play waits for a free choice of small board on the enlarged
	 * view; cleared once a board is picked.
	 */
	int isPickingBoard = 0;
	//-1 -> 非胜利；0 -> 平局；1 -> player1获胜；2 -> player2获胜。
	int winner = -1;
	/**
	 * isEnding becomes 1 after the win animation, and any touch then returns to the menu;
	 * isWinAnimating is 1 during the slowed win steps.
	 */
	int isEnding = 0;
	int isWinAnimating = 0;

	/**
	 * CPU's chosen move coded as board*10+cell, for example 47 for cell 7 of board 4; -1 while no
	 * move is chosen.
	 */
	int cpuMove = -1;
	/**
	 * cpuPending and endSoundPending are 0/1 flags that make the CPU move sound and the game end
	 * sound play once, even though the code around them runs every frame.
	 */
	int cpuPending = 0;
	int endSoundPending = 0;

	GameContext engine;
	MoveSolver cpuPlayer;
	/**
	 * Read at construction, so GameAssets.palettes must already be filled, as LoadScreen does, and
	 * a later theme change needs a new screen.
	 */
	int backColor = GameAssets.palettes[GameSettings.theme][0];
	int emptyColor = GameAssets.palettes[GameSettings.theme][1];
	int textColor = GameAssets.palettes[GameSettings.theme][2];
	/**
	 * Indexed by cell value: 0 is the neutral color for empty cells outside the active board, 1 is
	 * player 1 and 2 is player 2; palette[-status] colors a won board.
	 */
	int[] palette = new int[]{GameAssets.palettes[GameSettings.theme][3],GameAssets.palettes[GameSettings.theme][4],GameAssets.palettes[GameSettings.theme][5]};
	int textSize = 32;
	
	float elapsed = 0;
	float cpuTimer = 0;

	//用于游戏开始和根据当前棋盘选择格子的“变色”
	int isIdle;
	int isSelecting;
	int animStep;
    /**
     * Screen x of the first cell center of the top overview and of the bottom close-up grid, both
     * centered by layout().
     */
    float boardMarginX;
    float boxStartX;
    float alphaStep;
    /**
     * First cell center of the enlarged board view, and the factor it is magnified by relative to
     * the overview.
     */
    float boardX;
    float scale;

    public GameScreen(GameContext engine, GameMode mode, Difficulty difficulty) {
        super(engine);
   
        this.engine = engine;
        this.mode = mode;
   
        
        // Only one-player mode gets a MoveSolver; every CPU branch also checks mode, so cpuPlayer
        // is never used in two-player mode.
        if (this.mode == GameMode.OnePlayer) cpuPlayer = new MoveSolver(difficulty);
        
        // Sets every cell and every status to 0, so all small boards start open and empty.
        for (int i = 0; i < 9; i++) {
            for (int j = 0; j < 10; j++) {
                board[i][j] = 0;
            }
        }
       
        // Must run before any drawing, and only once, because it rescales the size fields in
        // place.
        layout();
        // Starting at step 9 with isSelecting 1 skips the fade-out half: the enlarged board fades
        // in, and at step 16 updateTimers sets isIdle and isPickingBoard, so the first player may
        // pick any board.
        isIdle = 0;
		isSelecting = 1;
		animStep = cycleLength + 1;
		elapsed = 0;

        engine.notifyGameEvent();
    }

    /**
     * Tests the eight lines (three rows, three columns, two diagonals) of cells 0 to 8 in
     * row-major order; a line needs three equal nonzero values, and it is tested before fullness,
     * so a full board with a line returns 1.
     */
    private int checkBoard(int index) {
        int result = 0; //0 -> 没有3子连线；1 -> 有3子连线；2 -> 没有3子连线且格子已满（平局）。
        if ((board[index][0] != 0 && board[index][0] == board[index][1] && board[index][1] == board[index][2]) ||
                (board[index][3] != 0 && board[index][3] == board[index][4] && board[index][4] == board[index][5]) ||
                (board[index][6] != 0 && board[index][6] == board[index][7] && board[index][7] == board[index][8]) ||
                (board[index][0] != 0 && board[index][0] == board[index][3] && board[index][3] == board[index][6]) ||
                (board[index][1] != 0 && board[index][1] == board[index][4] && board[index][4] == board[index][7]) ||
                (board[index][2] != 0 && board[index][2] == board[index][5] && board[index][5] == board[index][8]) ||
                (board[index][0] != 0 && board[index][0] == board[index][4] && board[index][4] == board[index][8]) ||
                (board[index][2] != 0 && board[index][2] == board[index][4] && board[index][4] == board[index][6])) {
            result = 1;
        }
		else if ((board[index][0] != 0) && (board[index][1] != 0) && (board[index][2] != 0) && (board[index][3] != 0) && (board[index][4] != 0) &&
                (board[index][5] != 0) && (board[index][6] != 0) && (board[index][7] != 0) && (board[index][8] != 0)) {
            result = 2;
        }

        return result;
    }
	
    /*
    * layer 1: 上方的小棋盘
    * layer 2: 放大的棋盘和“选择格子”的提示
    */
    private void drawBoardLayer(int layer, GameCanvas g) {
    	int alphaVal = 255;
    	int colorVal;
        int x, y;
        float ratio = scale;
		float offsetX = boardX;
		float offsetY = boardY;
		
		if (layer == 1) {
			offsetX = boardMarginX;
			offsetY = panelY;
			ratio = 1;
		}
        
        float cellWidth = cellPadding * ratio;
        float markerWidth = markerSize * ratio;
        float smallGap = gapSmall * ratio;
        float largeGap = gapLarge * ratio;

        // The hint shows while the enlarged view fades in or waits for a pick. During a pick its
        // alpha stays 255; otherwise it is (animStep%8)*alphaStep, e.g. step 12 gives 4*31=124.
        if (layer == 2 && ((isSelecting == 1 && animStep > cycleLength) || isPickingBoard == 1)) {
        	alphaVal = (isPickingBoard == 1) ? 255 : (int)((animStep%cycleLength) * alphaStep);
        	colorVal = Color.argb(alphaVal, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        	// On player 2's turn in one-player mode the hint uses the CPU wording.
        	String hint = currentPlayer == 2 && mode == GameMode.OnePlayer ? engine.getContext().getResources().getString(R.string.cpu_choose_grid) : engine.getContext().getResources().getString(R.string.choose_grid);
        	g.drawText(-1, (int)offsetY - (int)(textSize * 2.6), textSize, hint, colorVal);
        }
        
    	// x and y start at the center of cell 0 of board 0 and move one board at a time at the end
    	// of each pass.
    	x = (int)offsetX;
    	y = (int)offsetY;
        for (int i = 0; i < 9; i++) {
        	// A won board (-1 or -2) is drawn as one marker in the owner's color; a drawn board
        	// (-3) keeps showing its cells.
        	if (board[i][9] < 0 && board[i][9] != -3) {
        		alphaVal = 255;
        		// Fades only while a board choice is animating and not yet picking, and never
        		// during the win steps or the end; steps up to 8 fade out from 255 (step 1 gives
        		// 224), later steps fade in.
        		if (!((isWinAnimating == 1) && (animStep <= (cycleLength * 4 - 1))) && !(isEnding == 1) && (isSelecting == 1 && isPickingBoard == 0)) {
        			alphaVal = (animStep <= cycleLength) ? 255 - (int)(animStep * alphaStep) : (int)((animStep%cycleLength) * alphaStep);
        		}
        		colorVal = palette[-(board[i][9])];
        		colorVal = Color.argb(alphaVal, Color.red(colorVal), Color.green(colorVal), Color.blue(colorVal));
    			// The circle is centered on the middle cell, one cell stride
    			// (2*cellWidth+smallGap) right of and below cell 0; the square starts at cell 0's
    			// top-left corner with side 2*markerWidth.
    			if (board[i][9] == -2) g.drawCircle((int)(cellWidth*2 + smallGap) + x, (int)(cellWidth*2 + smallGap) + y, (int)markerWidth, colorVal);
    			else g.drawRect(x - (int)cellWidth, y - (int)cellWidth, (int)(markerWidth*2), (int)(markerWidth*2), colorVal);
        	}
        	else {
	            for (int j = 0; j < 9; j++) {
	            	alphaVal = 255;
	            	if (!((isWinAnimating == 1) && (animStep <= (cycleLength * 4 - 1))) && !(isEnding == 1) && (isSelecting == 1 && isPickingBoard == 0)) {
	            		alphaVal = (animStep <= cycleLength) ? 255 - (int)(animStep * alphaStep) : (int)((animStep%cycleLength) * alphaStep);
	            	}
	                // The active board, or every board while the enlarged view fades in, shows
	                // empty cells in emptyColor; during the fade-out after a board change, its
	                // empties use the neutral palette[0].
	                if ((i == selectedCell) || (isSelecting == 1 && animStep > cycleLength)) {
	                    if (board[i][j] != 0) colorVal = palette[Math.abs(board[i][j])];
	                    else {
	                        if (animStep <= cycleLength && previousCell != selectedCell) colorVal = palette[0];
	                        else colorVal = emptyColor;
	                    }
	
	                    colorVal = Color.argb(alphaVal, Color.red(colorVal), Color.green(colorVal), Color.blue(colorVal));
	
	                    // Empty cells preview player 2's circle on its turn, on the active board
	                    // or on every board while picking; otherwise empty cells and player 1
	                    // marks are squares.
	                    if ((currentPlayer == 2 && board[i][j] == 0 && (selectedCell == i || isPickingBoard == 1)) ||
	                        board[i][j] == 2) {
	                        // Cell j sits at column j%3 and row j/3; circles use radius cellWidth
	                        // around the center, and squares start cellWidth up and left with side
	                        // 2*cellWidth.
	                        g.drawCircle(x + (j%3) * (int)(cellWidth*2 + smallGap),
	                                          y + (j/3) * (int)(cellWidth*2 + smallGap), (int)cellWidth, colorVal);
	                    }
	                    else {
	                        g.drawRect(x - (int)cellWidth + (j%3) * (int)(cellWidth*2 + smallGap),
	                                          y - (int)cellWidth + (j/3) * (int)(cellWidth*2 + smallGap), (int)(cellWidth*2), (int)(cellWidth*2), colorVal);
	                    }
	                }
	                else {
	                    // Boards not in play draw their empty cells in the neutral palette[0].
	                    colorVal = palette[Math.abs(board[i][j])];
	
	                    colorVal = Color.argb(alphaVal, Color.red(colorVal), Color.green(colorVal), Color.blue(colorVal));
	
	                    if ((currentPlayer == 2 && board[i][j] == 0 && isPickingBoard == 1) || board[i][j] == 2) {
	                        g.drawCircle(x + (j%3) * (int)(cellWidth*2 + smallGap),
	                                          y + (j/3) * (int)(cellWidth*2 + smallGap), (int)cellWidth, colorVal);
	                    }
	                    else {
	                        g.drawRect(x - (int)cellWidth + (j%3) * (int)(cellWidth*2 + smallGap),
	                                          y - (int)cellWidth + (j/3) * (int)(cellWidth*2 + smallGap), (int)(cellWidth*2), (int)(cellWidth*2), colorVal);
	                    }
	                }
	            }
	    	}
	
	        //大棋盘中当前格子的切换动画
			if (winner == -1 && i == selectedCell && isIdle == 0 && isSelecting == 0 && board[i][9] != -1 && board[i][9] != -2) {
				// For example, with markerScale 7, step 3 draws a 42 px square; step 11 shifts it
				// by 42 px and draws a side of 2*7*5=70 px.
				if (animStep <= cycleLength) g.drawRect((int)offsetX - (int)cellWidth + (selectedCell%3) * (int)(2*cellWidth*3 + 2*smallGap + largeGap),
												(int)offsetY - (int)cellWidth + (selectedCell/3) * (int)(2*cellWidth*3 + 2*smallGap + largeGap),
												(int)(markerScale * 2 * animStep), (int)(markerScale * 2 * animStep), backColor);
				else g.drawRect((int)offsetX - (int)cellWidth + (selectedCell%3) * (int)(2*cellWidth*3 + 2*smallGap + largeGap) +
												(int)(markerScale * 2 * (animStep%cycleLength)),
												(int)offsetY - (int)cellWidth + (selectedCell/3) * (int)(2*cellWidth*3 + 2*smallGap + largeGap) +
												(int)(markerScale * 2 * (animStep%cycleLength)),
												(int)(markerScale * 2 *(cycleLength - (animStep%cycleLength))),
												(int)(markerScale * 2 *(cycleLength - (animStep%cycleLength))), backColor);
				
			}
			// After boards 2, 5 and 8, x returns to the left column and y drops one board stride
			// (three cells, two small gaps and one large gap); otherwise x moves right one stride.
			x = (((i + 1)%3) == 0) ? (int)offsetX : (int)(cellWidth*2*3 + 2*smallGap + largeGap) + x;
			y = (((i + 1)%3) == 0) ? (int)(y + (cellWidth*2*3 + 2*smallGap + largeGap)) : y;
		}
    }
    
    private void drawPlayerLabels(GameCanvas g) {
    	int centerX = (int)(g.getWidth() * 0.5);
    	// The player to move gets its own color for label and icon; the other player uses the
    	// neutral palette[0].
    	int p1Icon = currentPlayer == 1 ? palette[1] : palette[0];
    	int p2Icon = currentPlayer == 2 ? palette[2] : palette[0];
    	// The width of the P2 string places the P1 text left of its icon; both icons are centered
    	// vertically on the text height.
    	Rect box = g.measureText(textSize,  engine.getContext().getResources().getString(R.string.P2));

        g.drawText(centerX - (int)(iconSize + iconGap*2) - box.width(), (int)labelY, textSize, engine.getContext().getResources().getString(R.string.P1), p1Icon);
        g.drawText(centerX + (int)(iconSize + iconGap*2), (int)labelY, textSize, (mode == GameMode.TwoPlayers ? engine.getContext().getResources().getString(R.string.P2) : engine.getContext().getResources().getString(R.string.CPU)), p2Icon);
        g.drawRect(centerX - (int)(iconSize + iconGap), (int)labelY - (box.height()/2) - (int)(iconHeight/2), (int)iconSize, (int)iconHeight, p1Icon);
        g.drawRect(centerX + (int)(iconGap), (int)labelY - (box.height()/2) - (int)(iconHeight/2), (int)iconSize, (int)iconHeight, p2Icon);
    }
    
    /**
     * Draws a close-up of one small board below the overview at cellSize scale; updateRunning
     * hit-tests the same cell squares.
     */
    private void drawBoard(GameCanvas g) {
    	int x = (int)boxStartX;
    	int y = (int)selectorY;
    	int alphaVal;
    	int colorVal;
    	
        for (int i = 0; i < 9; i++) {
        	// While animating, the fade-out (steps 1 to 8) shows previousCell and the fade-in
        	// shows selectedCell; before a free choice the fade-in is hidden with alpha 0.
        	if (isIdle == 0) {
        		alphaVal = (animStep <= cycleLength) ? 255 - (int)(animStep * alphaStep) : (int)((animStep%cycleLength) * alphaStep);
        		int k = animStep <= cycleLength ? previousCell : selectedCell;
        		if (isSelecting == 1 && animStep > cycleLength) alphaVal = 0;
        		
        		if (board[k][i] != 0) colorVal = palette[Math.abs(board[k][i])];
        		else colorVal = emptyColor;
        		colorVal = Color.argb(alphaVal, Color.red(colorVal), Color.green(colorVal), Color.blue(colorVal));
        		
        		// Empty cells preview the shape of whoever moved on the board shown. currentPlayer
        		// has already switched, so player 1 to move means circles in the fade-out, and
        		// player 2 to move means circles in the fade-in. A player 1 win is excluded
        		// because placeMark does not switch currentPlayer after a winning move.
        		if ((!(winner == 1) && ((currentPlayer == 1 && board[k][i] == 0 && animStep <= cycleLength) || (currentPlayer == 2 && board[k][i] == 0 && animStep > cycleLength))) ||
                    board[k][i] == 2) {
                    g.drawCircle(x + (i%3) * (int)(cellSize*2 + cellSpacing),
                                      y + (i/3) * (int)(cellSize*2 + cellSpacing), (int)cellSize, colorVal);
                }
                else {
                    g.drawRect(x - (int)cellSize + (i%3) * (int)(cellSize*2 + cellSpacing),
                                      y - (int)cellSize + (i/3) * (int)(cellSize*2 + cellSpacing), (int)(cellSize*2), (int)(cellSize*2), colorVal);
                }
        	}
        	else {
        		// When idle, the active board is drawn opaque (palette colors are built with alpha
        		// 255), and empty cells preview the mover's shape.
        		if (board[selectedCell][i] != 0) colorVal = palette[Math.abs(board[selectedCell][i])];
        		else colorVal = emptyColor;

        		if ((currentPlayer == 2 && board[selectedCell][i] == 0) || board[selectedCell][i] == 2) {
	                g.drawCircle(x + (i%3) * (int)(cellSize*2 + cellSpacing),
	                                  y + (i/3) * (int)(cellSize*2 + cellSpacing), (int)cellSize, colorVal);
	            }
	            else {
	                g.drawRect(x - (int)cellSize + (i%3) * (int)(cellSize*2 + cellSpacing),
	                                  y - (int)cellSize + (i/3) * (int)(cellSize*2 + cellSpacing), (int)(cellSize*2), (int)(cellSize*2), colorVal);
	            }
        	}
        }
    }
    
    private void drawWinner(GameCanvas g) {

        Rect box = g.measureText(textSize, engine.getContext().getResources().getString(R.string.winner));

        // The marker at winTextY is a square for player 1, a circle for player 2, and both side by
        // side for a draw (winner 0).
        if (winner == 1) {
            g.drawRect((int)g.getWidth() / 2 - (int)markerSize, (int)winTextY - (box.height() / 2) - (int)markerSize, (int)(markerSize * 2),
                    (int)(markerSize * 2), palette[1]);
        }
        else if (winner == 2) {
            g.drawCircle((int)g.getWidth() / 2, (int)winTextY - (box.height() / 2), (int)markerSize, palette[2]);
        }
        else {
            g.drawRect((int)g.getWidth() / 2 - (int)(markerSize*3), (int)winTextY - (box.height() / 2) - (int)markerSize, (int)(markerSize * 2),
                    (int)(markerSize * 2), palette[1]);
            g.drawCircle((int)g.getWidth() / 2 + (int)(markerSize*2), (int)winTextY - (box.height() / 2), (int)markerSize, palette[2]);
        }
        
        // In one-player mode a player 2 win names the CPU instead of a player number.
        String winnerNum = winner == 2 && mode == GameMode.OnePlayer ? engine.getContext().getResources().getString(R.string.pCPU) : engine.getContext().getResources().getString(R.string.player) + " " + winner;
        String message = winner == 0 ? engine.getContext().getResources().getString(R.string.draw) : engine.getContext().getResources().getString(R.string.winner) + " " + winnerNum;
        g.drawText(-1, (int)messageY, textSize, message + engine.getContext().getResources().getString(R.string.message_end), textColor);
    }

    /**
     * Applies checkBoard's eight lines to the statuses at index 9. Only won statuses (-1 or -2)
     * count, so a drawn board (-3) blocks a line. Nine decided boards without a line make a game
     * draw and return 2.
     */
    private int checkGameResult() {
        int result = 0; //0 -> 没有3子连线；1 -> 有玩家获胜；2 -> 平局。
        if ((board[0][9] < 0 && board[0][9] != -3 && (board[0][9] == board[1][9] && board[1][9] == board[2][9])) ||
                (board[3][9] < 0 && board[3][9] != -3 && (board[3][9] == board[4][9] && board[4][9] == board[5][9])) ||
                (board[6][9] < 0 && board[6][9] != -3 && (board[6][9] == board[7][9] && board[7][9] == board[8][9])) ||
                (board[0][9] < 0 && board[0][9] != -3 && (board[0][9] == board[3][9] && board[3][9] == board[6][9])) ||
                (board[1][9] < 0 && board[1][9] != -3 && (board[1][9] == board[4][9] && board[4][9] == board[7][9])) ||
                (board[2][9] < 0 && board[2][9] != -3 && (board[2][9] == board[5][9] && board[5][9] == board[8][9])) ||
                (board[0][9] < 0 && board[0][9] != -3 && (board[0][9] == board[4][9] && board[4][9] == board[8][9])) ||
                (board[2][9] < 0 && board[2][9] != -3 && (board[2][9] == board[4][9] && board[4][9] == board[6][9]))) {
            result = 1;
        }
		else if ((board[0][9] < 0) && (board[1][9] < 0) && (board[2][9] < 0) && (board[3][9] < 0) && (board[4][9] < 0) &&
                (board[5][9] < 0) && (board[6][9] < 0) && (board[7][9] < 0) && (board[8][9] < 0)) {
            result = 2;
        }

        return result;
    }
    
    /**
     * Called after the mover's mark is stored at board[selectedCell][idx]. It restarts the switch
     * animation at step 1, scores selectedCell and sends the opponent to board idx.
     */
    private void placeMark(int idx) {
    	isIdle = 0;
    	elapsed = 0;
		animStep = 1;
        int state = checkBoard(selectedCell); //1：当前小格子有3子连线；2：当前小格子平局
        int outcome = -1; //0：检查了没有3子连线；1：检查了有玩家获胜；2：检查了平局

        // The small-win sound plays only when the game continues, leaving the end sound for the
        // final move.
        if (state == 1) {
            board[selectedCell][9] = (-(currentPlayer));
            outcome = checkGameResult();
            if (outcome == 0 && GameSettings.soundOn)
            	GameAssets.smallWinSound.play(1.0f);
        } else if (state == 2) {
            board[selectedCell][9] = (-3);
            outcome = checkGameResult();
        }
        
        // Recorded before selectedCell changes, so drawing can fade out the board just played.
        previousCell = selectedCell;
        if (outcome == 1) {
            winner = currentPlayer;
        } else if (outcome == 2) {
        	winner = 0;
        } else {
            // Sends the opponent to board idx while it is still open, e.g. a mark in cell 7 leads
            // to board 7. If that board is won or drawn, including the board just closed when idx
            // equals selectedCell, isSelecting opens a free choice.
            if (board[idx][9] >= 0) selectedCell = idx;
            else isSelecting = 1;
            	
            currentPlayer = currentPlayer == 1 ? 2 : 1;
        }
    }

    /**
     * Touches count only while idle or ending; update clears the events each call, so taps during
     * an animation are lost.
     */
    private void updateRunning(List touchEvents, float deltaTime) {

        int len = 0;
        GameCanvas g = engine.getGraphics();
		len = touchEvents.size();
		if (isIdle == 1 || isEnding == 1) {
	        for (int i = 0; i < len; i++) {
	            TouchEvent event = (TouchEvent) touchEvents.get(i);
	
	            if (event.type != 1) continue;
	            
	            // Once ending, the first qualifying touch leaves for the menu.
	            if (isEnding == 1) {
					engine.setScreen(new MenuScreen(engine, 0));
					return;
				}
	            
	            // Each j is tested both as a cell of the close-up, to place a mark, and as a board
	            // of the enlarged view, to pick a board.
	            for (int j = 0; j < 9; j++) {
	            	//判断下子
	                if ((board[selectedCell][j] == 0) && isSelecting == 0 && (currentPlayer == 1 || mode == GameMode.TwoPlayers) && g.isInBounds(event, (int)boxStartX - (int)cellSize + j%3 * (int)(2*cellSize + cellSpacing),
	                                     (int)selectorY - (int)cellSize + j/3 * (int)(2*cellSize + cellSpacing), (int)(2*cellSize), (int)(2*cellSize))) {
	                    if (GameSettings.soundOn) {
							if (currentPlayer == 1) GameAssets.p1MoveSound.play(1.0f);
							else GameAssets.p2MoveSound.play(1.0f);
						}

	                    board[selectedCell][j] = currentPlayer;
	                    placeMark(j);
	                }

	                //选择下一个格子
	                int targetSize = (int)(cellPadding * scale * 3 * 2 + gapSmall * scale * 2);
	                int targetX = (int)boardX - (int)(cellPadding * scale) + j%3 * (int)((cellPadding * 3 * 2 + gapSmall * 2 + gapLarge) * scale);
	                int targetY = (int)boardY - (int)(cellPadding * scale) + j/3 * (int)((cellPadding * 3 * 2 + gapSmall * 2 + gapLarge) * scale);
	                
	                // Only open boards (status >= 0) can be picked; isIdle stays 1, so the player
	                // places in the new board without another animation.
	                if (isPickingBoard == 1 && (currentPlayer == 1 || mode == GameMode.TwoPlayers) && board[j][9] >= 0 && g.isInBounds(event, targetX, targetY, targetSize, targetSize)) {
	                	isSelecting = 0;
	                	if (GameSettings.soundOn)
	                		GameAssets.changeGridSound.play(1.0f);
	                    previousCell = selectedCell;
	                    selectedCell = j;
	                    isPickingBoard = 0;
	                }
	            }
	        }
		}
        
        // Runs only while idle; a chosen move is carried out over several frames, with cpuTimer
        // timing each stage.
        if (currentPlayer == 2 && mode == GameMode.OnePlayer && isIdle == 1) {
			if (cpuMove == -1) {
				cpuTimer += deltaTime;
				// With a free choice the CPU waits 0.8 × 1.7 = 1.36 s instead of 1.7 s.
				if (cpuTimer >= cpuDelay || (isSelecting == 1 && cpuTimer >= (cpuDelay * 0.8f))) {
					cpuTimer = 0;
					cpuPending = 1;
					// chooseMove receives the board, the forced board and the free-choice flag;
					// its result is read as board cpuMove/10 and cell cpuMove%10.
					cpuMove = cpuPlayer.chooseMove(board, selectedCell, isSelecting);
				}
			}
			else {
				cpuTimer += deltaTime;
				// On a free choice, the first frame switches selectedCell to the chosen board and
				// clears isSelecting. isPickingBoard is cleared only after a further cpuDelay, so
				// the pick stays visible meanwhile.
				if (isPickingBoard == 1) {
					if (isSelecting == 1) {
						cpuTimer = 0;
						isSelecting = 0;
						if (GameSettings.soundOn)
	                		GameAssets.changeGridSound.play(1.0f);
	                    previousCell = selectedCell;
	                    selectedCell = cpuMove/10;
					}
					else {
						if (cpuTimer >= cpuDelay) {
							cpuTimer = 0;
							isPickingBoard = 0;
						}
					}
				}
				else {
					// The mark is written every frame until placeMark runs, with its sound played
					// once through cpuPending; placeMark waits 0.6 × 1.7 = 1.02 s so the mark
					// shows first.
					board[cpuMove/10][cpuMove%10] = 2;

					if (cpuPending == 1) {
						if (GameSettings.soundOn)
							GameAssets.p2MoveSound.play(1.0f);
						cpuPending = 0;
					}

					if (cpuTimer >= (cpuDelay * 0.6f)) {
						// placeMark scores selectedCell, not cpuMove/10, so this relies on the
						// CPU's board matching the current selectedCell.
						placeMark(cpuMove%10);
						cpuTimer = 0;
						cpuMove = -1;
					}
				}
			}
		}
    }
	
	//游戏开始前的某些变换动画等，可以加在这里，目前没有这个阶段
    private void drawReady() {
    	GameCanvas g = engine.getGraphics(); 
    }

	//游戏开始前
    private void startOnInput(List touchEvents) {
        if (touchEvents.size() > 0) {
        	state = GameState.Running;
        }
    }
    
    /**
     * Called from render in every state, so it both advances the animation and draws the frame,
     * even while Ready or Paused.
     */
    private void updateTimers(float deltaTime) {
    	GameCanvas g = engine.getGraphics();

	    // Steps stop while idle, while waiting for a board pick, and after the end. At most one
	    // step is taken per frame, with the remainder carried in elapsed.
	    if (isIdle == 0 && !(isPickingBoard == 1) && isEnding == 0) {
            elapsed += deltaTime;
            if (elapsed > stepDuration) {
                elapsed -= stepDuration;
                animStep++;
            }
            // Step 16 ends a switch: play waits for input, and with a free choice isPickingBoard
            // opens the board pick.
            if (animStep > cycleLength * 2 - 1 && winner == -1) isIdle = 1;
            if (animStep > cycleLength * 2 - 1 && isSelecting == 1 && winner == -1) isPickingBoard = 1;
        	
        	// A finished game instead runs on to step 32 before setting isEnding.
        	if (animStep > cycleLength * 4 - 1 && !(winner == -1)) {
        		isWinAnimating = 0;
				isEnding = 1;
			}
            // From step 9 of the final move the win animation starts once, slowing steps to 0.1 s
            // and queuing the end sound. Steps 9 to 32 then take at least 2.3 s.
            if (animStep > cycleLength && winner != -1 && isWinAnimating == 0 && isEnding == 0) {
                isWinAnimating = 1;
				endSoundPending = 1;
                stepDuration = 0.1f;
            }

        }

	    if (isEnding == 0) {
	    	if (!(isWinAnimating == 1)) drawPlayerLabels(g);

            // The overview and close-up are hidden once animStep is past 8 while a winner is set
            // or a board choice is open; otherwise both are drawn.
            if (!(winner == -1 && isSelecting == 0) && animStep > cycleLength) ;
            else {
                drawBoardLayer(1, g);
				drawBoard(g);
			}

            // The enlarged board appears in the board-choice phases and stays during the pick.
            if (isSelecting == 1 && (animStep > cycleLength || isPickingBoard == 1)) drawBoardLayer(2, g);
        }

        // The end sound and engine notification happen once; the overview and winner line are then
        // drawn every frame.
        if ((isEnding == 1) || (isWinAnimating == 1)) {
			if (endSoundPending == 1) {
				if (GameSettings.soundOn)
					GameAssets.gameEndSound.play(1.0f);
				engine.notifyGameEvent();
				endSoundPending = 0;
			}
            
            drawBoardLayer(1, g);
            drawWinner(g);
        }
    }
    
    /**
     * Multiplies each layout field by screen height in place, then derives the enlarged view's
     * scale and the centered start positions from screen width.
     */
    private void layout() {
        GameCanvas g = engine.getGraphics();
        float scaleFactor = g.getHeight();
        float screenWidth = g.getWidth();

		cellPadding = cellPadding * scaleFactor;
		markerSize = markerSize * scaleFactor;
		gapSmall = gapSmall * scaleFactor;
		gapLarge = gapLarge * scaleFactor;
		boardY = boardY * scaleFactor;
		cellSize = cellSize * scaleFactor;
		cellSpacing = cellSpacing * scaleFactor;
		panelY = panelY * scaleFactor;
		selectorY = selectorY * scaleFactor;
		iconSize = iconSize * scaleFactor;
		iconHeight = iconHeight * scaleFactor;
		iconGap = iconGap * scaleFactor;
		winTextY = winTextY * scaleFactor;
		messageY = messageY * scaleFactor;
		labelY = labelY * scaleFactor;

    	//放大的棋盘占屏幕宽度的70%
    	scale = 0.7f * screenWidth / (2 * cellPadding * 9 + 6 * gapSmall + 2 * gapLarge);
    	// 15% of width plus half a scaled cell reaches the first cell center, centering the
    	// enlarged view.
    	boardX = 0.15f * screenWidth + cellPadding * scale;
    	// The overview is centered at ratio 1; boxStartX centers the close-up's three cells and
    	// two spacings.
    	boardMarginX = (screenWidth - (2 * cellPadding * 9 + 6 * gapSmall + 2 * gapLarge))/2 + cellPadding;
    	boxStartX = (screenWidth - (6 * cellSize + 2 * cellSpacing))/2 + cellSize;
    	// For example, at height 1920: 0.02605/8 × 1920 ≈ 6.25, rounded up to 7.
    	markerScale = (float)(Math.ceil(markerScale * scaleFactor));
    	// 255/8 is integer division giving 31, so alpha moves by 31 per step: the fade-out runs
    	// from 224 at step 1 down to 7 at step 8.
    	alphaStep = (float)(Math.floor(255/cycleLength));
    }

    @Override
    public void update(float deltaTime) {
        // Events are fetched and then cleared, so touches that a state ignores are lost.
        List touchEvents = engine.getInput().getTouchEvents();
        engine.getInput().clearEvents();
        
        // The checks run in sequence, so a switch from Ready to Running handles the same events in
        // this call.
        if (state == GameState.Ready) startOnInput(touchEvents);
        if (state == GameState.Running) updateRunning(touchEvents, deltaTime);
        if (state == GameState.Paused) handlePaused(touchEvents);
        if (state == GameState.GameOver) handleGameOver(touchEvents);
    }
    
    private void handlePaused(List touchEvents) {

    }

	private void handleGameOver(List touchEvents) {

    }

    private void drawRunning() {
        GameCanvas g = engine.getGraphics();
    }

    private void drawPaused() {
        GameCanvas g = engine.getGraphics();

    }

    private void drawGameOver() {
        GameCanvas g = engine.getGraphics();
    }

    @Override
    public void render(float deltaTime) {
		
        GameCanvas g = engine.getGraphics();
        // Clears the frame to backColor; updateTimers then draws the frame.
        g.drawRect(0, 0, g.getWidth(), g.getHeight(), backColor);
        
        updateTimers(deltaTime);
        
        if(state == GameState.Ready) drawReady();
        if(state == GameState.Running) drawRunning();
        if(state == GameState.Paused) drawPaused();
        if(state == GameState.GameOver) drawGameOver();
    }

    @Override
    public void pause() {
        // Only Running becomes Paused, and resume returns only Paused to Running; while paused,
        // update skips updateRunning but render keeps animating.
        if(state == GameState.Running) state = GameState.Paused;
    }

    @Override
    public void resume() {
        if(state == GameState.Paused) state = GameState.Running;
    }

    @Override
    public void dispose() {

    }
}
