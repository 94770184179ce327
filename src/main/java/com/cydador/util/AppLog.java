/*
 * Static logging helpers that send messages to Android's Log under one fixed tag unless
 * logSuppressed is set.
 */
package com.cydador.util;

import android.util.Log;

public class AppLog {
	private static boolean logSuppressed = false;
	private static String tag = "aaa";

	public static void logError(String info) {
		if (logSuppressed)
			return;
		Log.e(tag, info);
	}

	public static void logInfo(String info) {
		if (logSuppressed)
			return;
		Log.i(tag, info);
	}
}
