/*
 * Loads a sound file by name into an Asset that plays it.
 */
package com.cytavio.framework;

public interface Audio {
	Asset newSound(String file);
}
