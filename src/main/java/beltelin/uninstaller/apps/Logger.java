/*
 * Wraps android.util.Log with a fixed tag and one enabled flag per level, each computed once from
 * a threshold. log picks the Log method that matches the level and skips disabled levels. It
 * passes the throwable only when one is given, and builds the text from the source and an optional
 * message. getInstance lazily creates one shared logger at the INFO threshold, so the warn and
 * error helpers reach logcat while verbose and debug calls are dropped.
 */
package beltelin.uninstaller.apps;

import android.util.Log;

public class Logger {
	private static Logger instance;
	private final String tag;
	private final boolean errorEnabled;
	private final boolean infoEnabled;
	private final boolean debugEnabled;
	private final boolean warnEnabled;
	private final boolean verboseEnabled;
	
	public Logger(String tag, int threshold) {
		this.tag = tag;
		// A level is enabled when the threshold is at or below it. For example, threshold Log.INFO
		// (4) enables info (4), warn (5) and error (6), but not verbose (2) or debug (3).
		verboseEnabled = threshold <= Log.VERBOSE;
		debugEnabled = threshold <= Log.DEBUG;
		infoEnabled = threshold <= Log.INFO;
		warnEnabled = threshold <= Log.WARN;
		errorEnabled = threshold <= Log.ERROR;
	}

	public static Logger getInstance() {
		// Created on first use, with INFO as the threshold.
		if (instance == null) instance = new Logger("ProjectsException", Log.INFO);
		return instance;
	}

	/**
	 * With message "x" and source "Tag", the result is "Tag: x " with a trailing space; a null
	 * message leaves source alone.
	 */
	private static String buildMessage(String source, String message) {
		StringBuilder builder = new StringBuilder(source);
		if (message != null) {
			builder.append(": ").append(message).append(" ");
		}
		return builder.toString();
	}

	/**
	 * A level that matches none of the five Log constants logs nothing.
	 */
	public void log(int level, String source, String message, Throwable throwable) {
		if (level == Log.VERBOSE) {
			if (verboseEnabled)
				if (throwable == null) {
					Log.v(tag, buildMessage(source, message));
				} else {
					Log.v(tag, buildMessage(source, message), throwable);
				}
		}
		else if (level == Log.DEBUG) {
			if (debugEnabled)
				if (throwable == null) {
					Log.d(tag, buildMessage(source, message));
				} else {
					Log.d(tag, buildMessage(source, message), throwable);
				}
		}
		else if (level == Log.INFO) {
			if (infoEnabled)
				if (throwable == null) {
					Log.i(tag, buildMessage(source, message));
				} else {
					Log.i(tag, buildMessage(source, message), throwable);
				}
		}
		else if (level == Log.WARN) {
			if (warnEnabled)
				if (throwable == null) {
					Log.w(tag, buildMessage(source, message));
				} else {
					Log.w(tag, buildMessage(source, message), throwable);
				}
		}
		else if (level == Log.ERROR && errorEnabled) {
			if (throwable == null) {
				Log.e(tag, buildMessage(source, message));
			} else {
				Log.e(tag, buildMessage(source, message), throwable);
			}
		}
	}

	public void warn(String source, String message) {
		warn(source, message, null);
	}

	public void warn(String source, String message, Throwable throwable) {
		log(Log.WARN, source, message, throwable);
	}

	public void error(String source, Throwable throwable) {
		// With a null message the logged text is just the source, and the throwable's stack trace
		// carries the detail.
		log(Log.ERROR, source, null, throwable);
	}

	public void error(String source, String message, Throwable throwable) {
		log(Log.ERROR, source, message, throwable);
	}
}
