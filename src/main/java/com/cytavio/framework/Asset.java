package com.cytavio.framework;

/**
 * A loaded sound.
 */
public interface Asset {
	/**
	 * BaseAudio passes volume as both the left and the right channel volume.
	 */
	void play(float volume);
}
