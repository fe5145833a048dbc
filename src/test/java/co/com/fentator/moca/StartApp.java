/*
 * Launches the app through DeviceTest's launch() and prints the activity's simple class name with
 * the texts of its record button and its status view.
 */
package co.com.fentator.moca;

import android.app.Activity;
import android.widget.TextView;

import fentator.moca.R;

import org.junit.Test;

/**
 * Starts the app in its host, Robolectric, and prints what the camera screen shows. Left out of
 * mvn test; run it with mvn test -Dtest=StartApp.
 */
public class StartApp extends DeviceTest
{
	@Test
	public void start() throws Exception
	{
		Activity activity = launch();
		// Both views are cast to TextView, so record_button and status_text must be TextView or a
		// subclass such as Button.
		System.out.println(activity.getClass().getSimpleName()+" shows: button \""+((TextView)activity.findViewById(R.id.record_button)).getText()
			+"\", status \""+((TextView)activity.findViewById(R.id.status_text)).getText()+"\"");
	}
}
