/*
 * Loads the game's images and sounds into GameAssets on its first update, builds the four color
 * themes and loads saved settings from file storage. It then switches to MenuScreen, so all of
 * this happens in one update call. GameScreen reads the palettes and sounds later, so this screen
 * must run before any game starts.
 */
package com.cytavio.seasons;

import android.graphics.Color;

import com.cytavio.framework.GameCanvas;
import com.cytavio.framework.GameContext;
import com.cytavio.framework.Screen;

public class LoadScreen extends Screen {

    public LoadScreen(GameContext engine) {
        super(engine);
    }

    @Override
    public void update(float deltaTime) {
        GameCanvas g = game.getGraphics();
        
        GameAssets.background = g.newImage("background.png");
        GameAssets.logo = g.newImage("logo.png");
        GameAssets.soundIcon = g.newImage("sound.png");
        GameAssets.muteIcon = g.newImage("mute.png");
        GameAssets.brushIcon = g.newImage("brush.png");
        
        // GameScreen plays these sound handles whenever GameSettings.soundOn is set.
        GameAssets.touchSound = game.getAudio().newSound("touch.ogg");
        GameAssets.p1MoveSound = game.getAudio().newSound("p1move.ogg");
        GameAssets.p2MoveSound = game.getAudio().newSound("p2move.ogg");
        GameAssets.changeGridSound = game.getAudio().newSound("changegrid.ogg");
        GameAssets.smallWinSound = game.getAudio().newSound("smallwin.ogg");
        GameAssets.gameEndSound = game.getAudio().newSound("gameend.ogg");

		// Each theme row holds six colors, which GameScreen reads as column 0 background, 1 empty
		// cells, 2 text, 3 neutral marks, 4 player 1 and 5 player 2; GameSettings.theme selects
		// the row.
		GameAssets.themeCount = 4;
		GameAssets.palettes = new int[GameAssets.themeCount][6];
		GameAssets.palettes[0][0] = Color.argb(255, 25, 76, 104);
		GameAssets.palettes[0][1] = Color.argb(255, 255, 255, 255);
		GameAssets.palettes[0][2] = Color.argb(255, 255, 255, 255);
		GameAssets.palettes[0][3] = Color.argb(255, 55, 106, 134);
		GameAssets.palettes[0][4] = Color.argb(255, 221, 183, 44);
		GameAssets.palettes[0][5] = Color.argb(255, 195, 37, 37);
		GameAssets.palettes[1][0] = Color.argb(255, 105, 105, 88);
		GameAssets.palettes[1][1] = Color.argb(255, 255, 255, 255);
		GameAssets.palettes[1][2] = Color.argb(255, 255, 255, 255);
		GameAssets.palettes[1][3] = Color.argb(255, 135, 135, 118);
		GameAssets.palettes[1][4] = Color.argb(255, 245, 143, 151);
		GameAssets.palettes[1][5] = Color.argb(255, 20, 184, 150);
		GameAssets.palettes[2][0] = Color.argb(255, 213, 213, 213);
		GameAssets.palettes[2][1] = Color.argb(255, 255, 255, 255);
		GameAssets.palettes[2][2] = Color.argb(255, 120, 120, 120);
		GameAssets.palettes[2][3] = Color.argb(255, 183, 183, 183);
		GameAssets.palettes[2][4] = Color.argb(255, 65, 122, 226);
		GameAssets.palettes[2][5] = Color.argb(255, 238, 91, 126);
		GameAssets.palettes[3][0] = Color.argb(255, 34, 129, 96);
		GameAssets.palettes[3][1] = Color.argb(255, 223, 223, 223);
		GameAssets.palettes[3][2] = Color.argb(255, 223, 223, 223);
		GameAssets.palettes[3][3] = Color.argb(255, 64, 159, 116);
		GameAssets.palettes[3][4] = Color.argb(255, 113, 20, 62);
		GameAssets.palettes[3][5] = Color.argb(255, 255, 128, 64);
		
        // Settings load from file storage before MenuScreen opens with argument 1; GameScreen
        // opens it with 0.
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
