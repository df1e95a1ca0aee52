/*
 * Singleton logger whose Log prints each line to standard output. initSystem only recomputes
 * logFilePath, and Log writes nothing to the file or writer.
 */
package com.sp.logsystem;

import android.annotation.SuppressLint;

import java.io.BufferedWriter;

@SuppressLint("SimpleDateFormat")
public class LogSystem {

	protected String logFilePath = "DefaultLog.txt";

	protected BufferedWriter out = null;

	protected static LogSystem mInstance = null;

	public static LogSystem Instance() {
		if (mInstance == null) {
			mInstance = new LogSystem();
		}
		return mInstance;
	}

	public void ClearLog() {
	}

	public String getSDPath() {
		return "";
	}

	public void initSystem(String path) {
		// Joins the SD path, a fixed folder and the given name. For example, log.txt becomes the
		// SD path followed by /xiongchumo/log.txt.
		logFilePath = getSDPath() + "/xiongchumo/" + path;
	}

	public void destroySystem() {
	}

	public void Log(String content) {
		System.out.println(content);
	}
}
