/*
 * Appends text to a file, opening and closing it on each call; IO errors are printed, not thrown.
 */
package com.zalbenia.mobiledemo;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 把内容追加到文件末尾
	 */
	public static void writeFile(String path, String content) {
		try (FileWriter writer = new FileWriter(path, true)) {
			writer.write(content);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
