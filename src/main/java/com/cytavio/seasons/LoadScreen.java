package com.cytavio.seasons;

import android.graphics.Color;

import com.cytavio.framework.GameCanvas;
import com.cytavio.framework.GameContext;
import com.cytavio.framework.Screen;

/**
 * Loads every image, sound and theme palette on its first update, then switches straight to the
 * menu.
 */
public class LoadScreen extends Screen {

    public LoadScreen(GameContext engine) {
        super(engine);
    }

    @Override
    public void update(float deltaTime) {
        GameCanvas g = game.getGraphics();
        
        GameAssets.background = g.newImage("background.png");
        GameAssets.cursor = g.newImage("logo.png");
        GameAssets.selected = g.newImage("sound.png");
        GameAssets.highlight = g.newImage("mute.png");
        GameAssets.hint = g.newImage("brush.png");
        
        GameAssets.playerSprite = game.getAudio().newSound("touch.ogg");
        GameAssets.opponentSprite = game.getAudio().newSound("p1move.ogg");
        GameAssets.gridSprite = game.getAudio().newSound("p2move.ogg");
        GameAssets.menuSprite = game.getAudio().newSound("changegrid.ogg");
        GameAssets.buttonSprite = game.getAudio().newSound("smallwin.ogg");
        GameAssets.iconSprite = game.getAudio().newSound("gameend.ogg");

		GameAssets.turn = 4;
		// Four themes of six colours: background, empty cell, text, inactive mark, player 1,
		// player 2; GameScreen reads them by GameSettings.theme.
		GameAssets.board = new int[GameAssets.turn][6];
		GameAssets.board[0][0] = Color.argb(255, 25, 76, 104);
		GameAssets.board[0][1] = Color.argb(255, 255, 255, 255);
		GameAssets.board[0][2] = Color.argb(255, 255, 255, 255);
		GameAssets.board[0][3] = Color.argb(255, 55, 106, 134);
		GameAssets.board[0][4] = Color.argb(255, 221, 183, 44);
		GameAssets.board[0][5] = Color.argb(255, 195, 37, 37);
		GameAssets.board[1][0] = Color.argb(255, 105, 105, 88);
		GameAssets.board[1][1] = Color.argb(255, 255, 255, 255);
		GameAssets.board[1][2] = Color.argb(255, 255, 255, 255);
		GameAssets.board[1][3] = Color.argb(255, 135, 135, 118);
		GameAssets.board[1][4] = Color.argb(255, 245, 143, 151);
		GameAssets.board[1][5] = Color.argb(255, 20, 184, 150);
		GameAssets.board[2][0] = Color.argb(255, 213, 213, 213);
		GameAssets.board[2][1] = Color.argb(255, 255, 255, 255);
		GameAssets.board[2][2] = Color.argb(255, 120, 120, 120);
		GameAssets.board[2][3] = Color.argb(255, 183, 183, 183);
		GameAssets.board[2][4] = Color.argb(255, 65, 122, 226);
		GameAssets.board[2][5] = Color.argb(255, 238, 91, 126);
		GameAssets.board[3][0] = Color.argb(255, 34, 129, 96);
		GameAssets.board[3][1] = Color.argb(255, 223, 223, 223);
		GameAssets.board[3][2] = Color.argb(255, 223, 223, 223);
		GameAssets.board[3][3] = Color.argb(255, 64, 159, 116);
		GameAssets.board[3][4] = Color.argb(255, 113, 20, 62);
		GameAssets.board[3][5] = Color.argb(255, 255, 128, 64);
		
        // Settings load after the palettes so the chosen theme index has a table to refer to.
        GameSettings.load(game.getFileStorage());
        game.setScreen(new MenuScreen(game, 1));
    }

    @Override
    public void dispose() {
        
    }

    @Override
    public void render(float deltaTime) {
        
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
