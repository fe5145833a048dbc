package co.com.fentator.commons.utils;

import android.os.Build;

/**
 * Stand-in for the maker's commons library, which cannot be had: API checks on Build.VERSION.
 */
public class VersionUtils
{
	public static boolean supportsVideoStabilization()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
	}

	public static boolean supportsShutterSoundControl()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}
}
