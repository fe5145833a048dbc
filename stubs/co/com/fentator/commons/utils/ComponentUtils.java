package co.com.fentator.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the maker's commons library, which cannot be had: starts and stops the app's
 * components through Context.
 */
public class ComponentUtils
{
	public static void startService(Context ctx, Class<?> service)
	{
		ctx.startService(new Intent(ctx, service));
	}

	public static void stopService(Context ctx, Class<?> service)
	{
		ctx.stopService(new Intent(ctx, service));
	}

	/**
	 * A context that is not an activity starts it in a new task.
	 */
	public static void startActivity(Context ctx, Class<?> activity, Bundle extras)
	{
		Intent intent = new Intent(ctx, activity);
		if(extras!=null)
			intent.putExtras(extras);
		if(!(ctx instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}
}
