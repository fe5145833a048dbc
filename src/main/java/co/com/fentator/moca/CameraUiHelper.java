package co.com.fentator.moca;

import android.content.Context;

import co.com.fentator.commons.adds.TimeManagedAds;
import co.com.fentator.commons.utils.ComponentUtils;
import co.com.fentator.moca.camera.CameraController;
import co.com.fentator.moca.camera.CameraException;
import co.com.fentator.moca.camera.CameraSettings;
import co.com.fentator.moca.services.SPICamService;

import fentator.moca.R;

public class CameraUiHelper
{
	/**
	 * Any nonzero cameraState picks the active icon. When small is set, the three known 36dp
	 * drawables are swapped for their 24dp versions, and any other resource is returned unchanged.
	 */
	public static int getCameraIconRes(Context ctx, int cameraState, boolean alternative, boolean small)
	{
		CameraSettings cameraSettings = CameraSettings.getInstance(ctx);
		int resource;
		if(cameraState!=0)
		{
			resource = cameraSettings.getActiveIcon();
		}
		else
			resource = alternative ? cameraSettings.getAlternativeIcon() : cameraSettings.getDefaultIcon();
		if(small)
		{
			switch(resource)
			{
			case R.drawable.baseline_stop_white_36:
				resource = R.drawable.baseline_stop_white_24;
				break;
			case R.drawable.baseline_videocam_white_36:
				resource = R.drawable.baseline_videocam_white_24;
				break;
			case R.drawable.baseline_transfer_within_a_station_white_36:
				resource = R.drawable.baseline_transfer_within_a_station_white_24;
				break;
			}
		}
		return resource;
	}

	/**
	 * Any nonzero cameraState returns the active label; alternative only matters when the state is
	 * zero.
	 */
	public static String getButtonLabel(Context ctx, int cameraState, boolean alternative)
	{
		CameraSettings cameraSettings = CameraSettings.getInstance(ctx);
		if(cameraState!=0)
		{
			return cameraSettings.getActiveLabel();			
		}
		else
		{
			return alternative ? cameraSettings.getAlternativeLabel() : cameraSettings.getDefaultLabel();
		}
	}

	/**
	 * Splits whole seconds into zero-padded minutes and seconds, e.g. 125 gives "02:05". Minutes
	 * are not capped, so 6000 gives "100:00".
	 */
	public static String formatDuration(int duration)
	{
		int minutes = duration/60;
		int seconds = duration%60;
		return (minutes<10?"0":"")+minutes+":"+(seconds<10?"0":"")+seconds;
	}
	
	/**
	 * Error types without a case here, such as GENERIC_ERROR, fall back to the generic message.
	 */
	public static int getErrorMessageRes(CameraException.ErrorType error)
	{
		int resId = R.string.error_generic;
		
		switch(error)
		{
		case MOTION_DETECTION_ERROR:
			resId=R.string.error_cannot_start_detection;
		break;
		case NOT_ENOUGH_SPACE:
			resId=R.string.error_not_enough_space;
		break;
		case NOT_ENOUGH_BATTERY:
			resId=R.string.error_not_enough_battery;
		break;
		case VIDEO_RECORDING_ERROR:
			resId=R.string.error_cannot_record_video;
		break;
		}

		return resId;
	}
	
	public static void startSpiCamService(Context ctx)
	{
		ComponentUtils.startService(ctx, SPICamService.class);
	}
	
	public static void stopSpiCamService(Context ctx)
	{
		ComponentUtils.stopService(ctx, SPICamService.class);
	}
	
	/**
	 * Depends only on this class's fully qualified name containing "paid".
	 */
	public static boolean isPaidVersion()
	{
		return CameraUiHelper.class.getName().contains("paid");
	}
	
	public static void launchMainActivity(Context ctx)
	{
		CameraSettings cameraSettings = CameraSettings.getInstance(ctx);
		ComponentUtils.startActivity(ctx, cameraSettings.isSpiCamActivityEnabled() ? SPICamActivity.class : CameraActivity.class, null);
	}

	/**
	 * Widgets are refreshed in both editions; the paid flags are switched off only when
	 * isPaidVersion is false.
	 */
	public static void disablePaidFeatures(Context ctx)
	{
		SPICamWidgetProvider.updateWidgets(ctx);
		if(!isPaidVersion())
		{
			TimeManagedAds.getAdsSettings().setPaidOptionsEnabled(false);
			CameraController.getInstance().setPaidOptionsEnabled(false);
		}
	}

	public static void resetCameraSettings(Context ctx)
	{
		SPICamWidgetProvider.updateWidgets(ctx);
		CameraController controller = CameraController.getInstance();
		if(!controller.isPaidOptionsEnabled())
		{
			controller.restoreDefaults();
		}
	}

	/**
	 * Statuses other than 0, 2 and 4 show the recording text. For 4, the alert flag chooses
	 * between detecting and recording.
	 */
	public static int getStatusStringRes(int status, boolean alert)
	{
		int resource = R.string.status_recording;
		switch(status)
		{
		case 4:
			resource = alert ? R.string.status_detecting : R.string.status_recording;
			break;
		case 0:
			resource = R.string.status_stoped;
			break;
		case 2:
			resource = R.string.status_detecting;
			break;
		default:
			break;
		}
		return resource;
	}
}
