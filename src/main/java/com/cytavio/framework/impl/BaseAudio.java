/*
 * Loads sounds from the app's assets into one SoundPool of at most eight streams, and sends the
 * volume keys to music volume. Each Asset returned plays its sound id at the same volume on both
 * channels, at priority 0, with no loop and at normal rate. An asset that can't be opened becomes
 * a RuntimeException.
 */
package com.cytavio.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.cytavio.framework.Asset;
import com.cytavio.framework.Audio;

import java.io.IOException;

/**
 * Sounds from the assets, played through one SoundPool.
 */
public class BaseAudio implements Audio {
	AssetManager assets;
	SoundPool soundPool;

	public BaseAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		soundPool = new SoundPool.Builder().setMaxStreams(8).build();
	}

	@Override
	public Asset newSound(String file) {
		try (AssetFileDescriptor descriptor = assets.openFd(file)) {
			int soundId = soundPool.load(descriptor, 1);
			return volume -> soundPool.play(soundId, volume, volume, 0, 0, 1);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + file + "'", e);
		}
	}
}
