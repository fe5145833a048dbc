package co.com.fentator.commons.utils;

import android.util.Log;

/**
 * Stand-in for the maker's commons library, which cannot be had: logs through android.util.Log.
 */
public class LogUtils
{
	public static void debug(String tag, String message)
	{
		Log.d(tag, message);
	}

	public static void debug(String tag, String message, Throwable x)
	{
		Log.d(tag, message, x);
	}

	public static void info(String tag, String message)
	{
		Log.i(tag, message);
	}

	public static void error(String tag, String message)
	{
		Log.e(tag, message);
	}
}
