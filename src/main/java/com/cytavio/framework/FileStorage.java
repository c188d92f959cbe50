package com.cytavio.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files in the app's private files directory.
 */
public interface FileStorage {
	/**
	 * The caller owns the returned stream and must close it.
	 */
	InputStream readFile(String file) throws IOException;

	OutputStream writeFile(String file) throws IOException;
}
