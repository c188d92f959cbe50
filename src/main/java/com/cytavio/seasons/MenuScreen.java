/*
 * Main menu screen whose render advances an intro timer, fading the logo in over the first second,
 * then from four to five seconds moving it to its resting height while the controls fade in. With
 * a nonzero mode, update ignores input until five seconds have passed. Taps toggle sound, cycle
 * the theme with a label that fades in and out over two seconds, or open a one-player or
 * two-player GameScreen. Settings are saved on pause.
 */
package com.cytavio.seasons;

import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;

import com.cytavio.framework.GameCanvas;
import com.cytavio.framework.GameContext;
import com.cytavio.framework.Screen;
import com.cytavio.framework.Sprite;
import com.cytavio.framework.TouchEvent;

import java.util.List;

public class MenuScreen extends Screen {
	GameContext host;
	int mode;//0 skips the intro animation

	public MenuScreen(GameContext gameContext, int m) {
		super(gameContext);
		host = gameContext;
		mode = m;

		// Field initializers run before this constructor body, so scaleLayout sees the fractional
		// values and converts each to pixels once; calling it again would scale already-scaled
		// values.
		scaleLayout();
	}
	private void scaleLayout()
	{
		GameCanvas canvas = host.getGraphics();

		// Vertical sizes are fractions of the canvas height and margin is a fraction of the width;
		// on a 1280-pixel-tall canvas buttonWidth 0.37 becomes about 473 pixels.
		float ratio = canvas.getHeight();
		float xRatio = canvas.getWidth();

		logoEndY *= ratio;
		buttonWidth *= ratio;
		buttonHeight *= ratio;
		buttonGap *= ratio;
		buttonTop *= ratio;

		margin *= xRatio;

		// Starting height for the logo slide: the top edge that centres the logo vertically.
		logoY = canvas.getHeight()/2 - GameAssets.logo.getHeight()/2;
	}
	int logoY;
	float logoEndY = .2956f;

	float buttonWidth = 0.37f;
	float buttonHeight = 0.09f;
	float buttonTop = 0.5068f;
	float buttonGap = 0.035f;
	float margin = 0.0347f;

	int textColor = Color.argb(255, 60, 145, 165);
	int labelColor = Color.WHITE;
	int textSize = 32;

	/**
	 * Used as flags: introDone becomes 1 once render's timer passes five seconds, and
	 * themeChanging is 1 while the theme label is showing.
	 */
	int introDone = 0;
	int themeChanging = 0;

	float introTimer = 0.0f;
	float themeTimer = 0.0f;

	@Override
	public void pause() {
		GameSettings.save(host.getFileStorage());
	}

	@Override
	public void update(float deltaTime) {
		GameCanvas g = host.getGraphics();
		List<TouchEvent> touchEvents = host.getInput().getTouchEvents();
		List<Sprite> sprites = host.getInput().getSprites();

		if(mode != 0 && introDone != 1)
			return;

		int len = touchEvents.size();
		for(int i = 0; i < len; i++) {
			TouchEvent event = touchEvents.get(i);

			//back button pressed
			if(event.type == 10) {
				Log.e("ACCX", "back button pressed.");
			}

			if(event.type == 1) {
				if(g.isInBounds(event, 0, g.getHeight() - 90, 90, 90)) {
					GameSettings.soundOn = !GameSettings.soundOn;
					if(GameSettings.soundOn)
						GameAssets.touchSound.play(1.0f);
				}
				// Ignored while a theme label is still on screen; the index wraps, so with four
				// themes a tap on theme 3 gives theme 0.
				if(g.isInBounds(event, g.getWidth() - 90, g.getHeight() - 90, 90, 90) && themeChanging == 0) {
					GameSettings.theme++;
					GameSettings.theme %= GameAssets.themeCount;

					switch(GameSettings.theme) {
						case 0: themeLabel = host.getContext().getResources().getString(R.string.summer);break;
						case 1: themeLabel = host.getContext().getResources().getString(R.string.autumn);break;
						case 2: themeLabel = host.getContext().getResources().getString(R.string.winter);break;
						case 3: themeLabel = host.getContext().getResources().getString(R.string.spring);break;
					}

					themeLabel = host.getContext().getResources().getString(R.string.change_theme_prefix) + themeLabel + host.getContext().getResources().getString(R.string.change_theme_suffix);
					themeChanging = 1;
					if(GameSettings.soundOn)
						GameAssets.touchSound.play(1.0f);
				}
				// Hit rectangles match the two outlines drawn in render, stacked buttonGap apart;
				// returning right after setScreen stops this screen from handling the rest of the
				// events.
				if(g.isInBounds(event, g.getWidth() / 2 - (int)(buttonWidth / 2), (int)buttonTop ,(int)buttonWidth, (int)buttonHeight)) {
					if(GameSettings.soundOn)
						GameAssets.touchSound.play(1.0f);
					host.setScreen(new GameScreen(host, GameMode.OnePlayer, Difficulty.Easy));
					return;
				}
				if(g.isInBounds(event, g.getWidth() / 2 - (int)(buttonWidth / 2), (int)(buttonTop + buttonHeight + buttonGap), (int)buttonWidth, (int)buttonHeight)) {
					if(GameSettings.soundOn)
						GameAssets.touchSound.play(1.0f);
					host.setScreen(new GameScreen(host, GameMode.TwoPlayers, null));
					return;
				}
			}
		}

		len = sprites.size();
		for(int i = 0; i < len; i++) {
			Sprite sprite = sprites.get(i);
			if(sprite.type == 1) {

			}
		}
	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	int alpha;
	int titleY;
	String themeLabel = "";

	@Override
	public void render(float deltaTime) {
		GameCanvas g = host.getGraphics();
		//绘制背景
		g.fillRect(0, 0, g.getWidth(), g.getHeight(), GameAssets.background);

		// The timer stops growing after five seconds, which also freezes the intro in its final
		// state.
		if(introTimer > 5.0f) {
			introDone = 1;
		}
		else {
			introTimer += deltaTime;
		}

		if(themeChanging == 1) {
			if(themeTimer > 2.0f) {
				themeChanging = 0;
				themeTimer = 0.0f;
			}
			else {
				themeTimer += deltaTime;
			}

		}

		if(introTimer > 1.0f || mode == 0) {
			alpha = 0xff;
		}
		else {
			// The logo fades in over the first second; at 0.5 s alpha is 127.
			alpha = (int)(introTimer * 255.0f);
		}

		if(introTimer > 5.0f || mode == 0) {
			titleY = (int)logoEndY;
		}
		else {
			if(introTimer < 4.0f) {
				titleY = -1;
			}
			else {
				// Linear move from logoY to logoEndY during the fifth second; at 4.5 s the logo is
				// halfway between them.
				titleY = (int)(logoY - (logoY - logoEndY) * (introTimer - 4.0f));
			}
		}

		g.drawImage(-1, titleY, GameAssets.logo, alpha);

		if(introTimer > 5.0f || mode == 0) {
			alpha = 0xff;
		}
		else {
			if(introTimer < 4.0f) {
				alpha = 0x00;
			}
			else {
				// Controls stay invisible until four seconds, then fade in; at 4.5 s alpha is 127.
				alpha = (int) ((introTimer - 4.0f) * 255);
			}
		}

		//绘制静音按钮
		if(GameSettings.soundOn)
			g.drawImage((int)margin, g.getHeight() - 40 - (int)margin, GameAssets.soundIcon, alpha);
		else
			g.drawImage((int)margin, g.getHeight() - 40 - (int)margin, GameAssets.muteIcon, alpha);
		//绘制风格切换按钮
		if(themeChanging == 0)
			g.drawImage(g.getWidth() - 40 - (int)margin, g.getHeight() - 40 - (int)margin, GameAssets.brushIcon, alpha);
		//绘制菜单按钮
		textColor = Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
		// textColor's alpha is rebuilt from its RGB each frame, so the outlines follow the
		// controls' fade.
		g.drawRect((int)(g.getWidth() * 0.5) - (int)(buttonWidth / 2.0f), (int)buttonTop, (int)buttonWidth, (int)buttonHeight, textColor);
		g.drawRect((int)(g.getWidth() * 0.5) - (int)(buttonWidth / 2.0f), (int)(buttonTop + buttonHeight + buttonGap), (int)buttonWidth, (int)buttonHeight, textColor);

		Rect r = g.measureText(textSize, host.getContext().getResources().getString(R.string.single_player));
		labelColor = Color.argb(alpha, Color.red(labelColor), Color.green(labelColor), Color.blue(labelColor));
		g.drawText(-1, (int)buttonTop + (int)(buttonHeight / 2.0f) + r.height() / 2, textSize, host.getContext().getResources().getString(R.string.single_player), labelColor);
		g.drawText(-1, (int)(buttonTop + buttonHeight + buttonGap) + (int)(buttonHeight / 2.0f) + r.height() / 2, textSize, host.getContext().getResources().getString(R.string.two_players), labelColor);

		if(themeChanging == 1) {
			// Label alpha ramps up over the first half second, holds until 1.5 s, then ramps down;
			// at 1.75 s it is 255 - 127 = 128.
			if(themeTimer >= 0.5 && themeTimer <= 1.5) {
				alpha = 0xff;
			}
			else if(themeTimer < 0.5) {
				alpha = (int)(themeTimer * 2.0f * 255.0f);
			}
			else {
				alpha = 0xff - (int)((themeTimer - 1.5) * 2.0 * 255.0);
			}
			// themeTimer can pass 2.0 by one frame's delta before the reset, which would make the
			// ramp-down negative.
			if(alpha < 0) alpha = 0;
			labelColor = Color.argb(alpha, Color.red(labelColor), Color.green(labelColor), Color.blue(labelColor));
			g.drawText(-1, g.getHeight() - (40 - textSize)/2 - (int)margin, textSize, themeLabel, labelColor);

		}

	}

	int active = 1;

}
