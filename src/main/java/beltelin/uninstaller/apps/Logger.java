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
	
	/**
	 * Each level is enabled when it is at or above the threshold; with Log.INFO, verbose and debug
	 * are off and info, warn and error are on.
	 */
	public Logger(String s, int i) {
		tag = s;
		verboseEnabled = i <= Log.VERBOSE;
		debugEnabled = i <= Log.DEBUG;
		infoEnabled = i <= Log.INFO;
		warnEnabled = i <= Log.WARN;
		errorEnabled = i <= Log.ERROR;
	}

	public static Logger getInstance() {
		// The shared logger uses tag "ProjectsException" and threshold Log.INFO.
		if (instance == null) instance = new Logger("ProjectsException", Log.INFO);
		return instance;
	}

	/**
	 * With s1 "x" and s "Tag", the result is "Tag: x " with a trailing space; a null s1 leaves s
	 * alone.
	 */
	private static String buildMessage(String s, String s1) {
		StringBuilder stringbuilder = new StringBuilder(s);
		if (s1 != null) {
			stringbuilder.append(": ").append(s1).append(" ");
		}
		return stringbuilder.toString();
	}

	/**
	 * Levels other than the five Log constants are dropped silently.
	 */
	public void log(int i, String s, String s1, Throwable throwable) {
		if (i == Log.VERBOSE) {
			if (verboseEnabled)
				if (throwable == null) {
					Log.v(tag, buildMessage(s, s1));
				} else {
					Log.v(tag, buildMessage(s, s1), throwable);
				}
		}
		else if (i == Log.DEBUG) {
			if (debugEnabled)
				if (throwable == null) {
					Log.d(tag, buildMessage(s, s1));
				} else {
					Log.d(tag, buildMessage(s, s1), throwable);
				}
		}
		else if (i == Log.INFO) {
			if (infoEnabled)
				if (throwable == null) {
					Log.i(tag, buildMessage(s, s1));
				} else {
					Log.i(tag, buildMessage(s,s1), throwable);
				}
		}
		else if (i == Log.WARN) {
			if (warnEnabled)
				if (throwable == null) {
					Log.w(tag, buildMessage(s, s1));
				} else {
					Log.w(tag, buildMessage(s, s1), throwable);
				}
		}
		else if (i == Log.ERROR && errorEnabled) {
			if (throwable == null) {
				Log.e(tag, buildMessage(s, s1));
			} else {
				Log.e(tag, buildMessage(s, s1), throwable);
			}
		}
	}

	public void warn(String s, String s1) {
		warn(s, s1, null);
	}

	public void warn(String s, String s1, Throwable throwable) {
		log(Log.WARN, s, s1, throwable);
	}

	public void error(String s, Throwable throwable) {
		log(Log.ERROR, s, null, throwable);
	}

	public void error(String s, String s1, Throwable throwable) {
		log(Log.ERROR, s, s1, throwable);
	}
}
