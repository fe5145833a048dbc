package co.com.fentator.moca;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import co.com.fentator.moca.services.SPICamService;

import fentator.moca.R;

/**
 * Home-screen widget that shows the SPI cam state; a tap starts or stops SPICamService.
 */
public class SPICamWidgetProvider extends AppWidgetProvider
{
	private static final String ACTION_TOGGLE = "co.com.fentator.moca.TOGGLE_SPI_CAM";

	public static void updateWidgets(Context context)
	{
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		drawWidgets(context, manager, manager.getAppWidgetIds(new ComponentName(context, SPICamWidgetProvider.class)));
	}

	private static void drawWidgets(Context context, AppWidgetManager manager, int[] appWidgetIds)
	{
		int state = SPICamService.isRecording() ? 1 : 0;
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_spicam);
		views.setImageViewResource(R.id.widget_icon, CameraUiHelper.getCameraIconRes(context, state, true, true));
		views.setTextViewText(R.id.widget_label, CameraUiHelper.getButtonLabel(context, state, true));
		Intent toggle = new Intent(context, SPICamWidgetProvider.class).setAction(ACTION_TOGGLE);
		views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getBroadcast(context, 0, toggle, PendingIntent.FLAG_IMMUTABLE));
		manager.updateAppWidget(appWidgetIds, views);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
	{
		drawWidgets(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(!ACTION_TOGGLE.equals(intent.getAction()))
			super.onReceive(context, intent);
		else if(SPICamService.isRecording())
			CameraUiHelper.stopSpiCamService(context);
		else
			CameraUiHelper.startSpiCamService(context);
	}
}
