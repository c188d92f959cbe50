/*
 * Opens files by name in the app's private files directory through the Context. Writing in private
 * mode replaces any existing file, and reading a missing file throws an IOException.
 */
package com.cytavio.framework.impl;

import android.content.Context;

import com.cytavio.framework.FileStorage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BaseFileStorage implements FileStorage {
	Context context;

	public BaseFileStorage(Context context) {
		this.context = context;
	}

	@Override
	public InputStream readFile(String file) throws IOException {
		return context.openFileInput(file);
	}

	@Override
	public OutputStream writeFile(String file) throws IOException {
		return context.openFileOutput(file, Context.MODE_PRIVATE);
	}
}
