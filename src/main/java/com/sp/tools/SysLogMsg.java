/*
 * Forwards each debug line to the shared LogSystem instance.
 */
package com.sp.tools;

import com.sp.logsystem.LogSystem;

/**
 * 调试输出，交给 LogSystem。
 */
public class SysLogMsg {

	public static void println(String msg) {
		LogSystem.Instance().Log(msg);
	}
}
