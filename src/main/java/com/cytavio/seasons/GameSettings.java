/*
 * Stores the sound flag and theme index as two text lines in a file from FileStorage, with save
 * writing them in the same order that load reads them. Any IOException or unparsable number is
 * swallowed, so load keeps the current values of any fields not yet read.
 */
package com.cytavio.seasons;

import com.cytavio.framework.FileStorage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class GameSettings {
	public static boolean soundOn = true;
	public static int theme = 0;

	private static String saveFile = ".t3ten";

	public static void load(FileStorage storage) {
		BufferedReader reader = null;
		try {

			reader = new BufferedReader(new InputStreamReader(storage.readFile(saveFile)));
			// A missing first line gives null here, which parseBoolean turns into false; a missing
			// second line makes parseInt throw, and theme keeps its value.
			soundOn = Boolean.parseBoolean(reader.readLine());
			theme = Integer.parseInt(reader.readLine());
		}
		catch(IOException e) {

		}
		catch(NumberFormatException e) {

		}
		finally {
			try {
				if(reader != null)reader.close();
			}
			catch(IOException e) {

			}
		}

	}

	public static void save(FileStorage storage) {
		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(storage.writeFile(saveFile)));
			writer.write(Boolean.toString(soundOn));
			writer.write("\n");
			writer.write(Integer.toString(theme));

		}
		catch(IOException e) {

		}
		finally {
			try {
				if(writer != null)writer.close();
			}
			catch(IOException e) {

			}
		}
	}
}
