package co.com.fentator.commons.utils;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.StatFs;

import java.io.File;

/**
 * Stand-in for the maker's commons library, which cannot be had: folders and free space through
 * File and StatFs.
 */
public class StorageUtils
{
	public static void createDirectory(String path)
	{
		new File(path).mkdirs();
	}

	/**
	 * Bytes available to the app on the file system that holds path.
	 */
	public static long getAvailableSpace(Context ctx, String path)
	{
		return new StatFs(path).getAvailableBytes();
	}

	public static void setOutputFile(MediaRecorder mediaRecorder, Context ctx, String directory, String fileName)
	{
		mediaRecorder.setOutputFile(new File(directory, fileName).getPath());
	}
}
