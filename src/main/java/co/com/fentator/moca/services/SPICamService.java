package co.com.fentator.moca.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import co.com.fentator.commons.utils.LogUtils;
import co.com.fentator.moca.CameraUiHelper;
import co.com.fentator.moca.SPICamWidgetProvider;
import co.com.fentator.moca.camera.CameraController;
import co.com.fentator.moca.camera.CameraException;

/**
 * Records video with no screen, through a 1x1 SurfaceView on an overlay window. Whether it is
 * recording is kept for SPICamActivity and the widget, which are told of each change.
 */
public class SPICamService extends Service implements SurfaceHolder.Callback, MediaRecorder.OnInfoListener
{
	public static final String ACTION_STATE_CHANGED = "co.com.fentator.moca.SPI_CAM_STATE_CHANGED";

	private static boolean recording;

	private CameraController controller;

	private WindowManager windowManager;

	private SurfaceView surfaceView;

	public static boolean isRecording()
	{
		return recording;
	}

	private void setRecording(boolean recording)
	{
		SPICamService.recording = recording;
		SPICamWidgetProvider.updateWidgets(this);
		sendBroadcast(new Intent(ACTION_STATE_CHANGED).setPackage(getPackageName()));
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		controller = CameraController.getInstance();
		controller.init(getApplicationContext());
		windowManager = (WindowManager)getSystemService(WINDOW_SERVICE);
		surfaceView = new SurfaceView(this);
		surfaceView.getHolder().addCallback(this);
		windowManager.addView(surfaceView, new WindowManager.LayoutParams(1, 1,
			WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
			WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
			PixelFormat.TRANSLUCENT));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			controller.setAudioMute(true);
			controller.startRecording(holder, this, false);
			setRecording(true);
		}
		catch(CameraException x)
		{
			LogUtils.error("SPICamService", x.getMessage());
			Toast.makeText(this, CameraUiHelper.getErrorMessageRes(x.getErrorType()), Toast.LENGTH_LONG).show();
			stopSelf();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}

	@Override
	public void onInfo(MediaRecorder mediaRecorder, int what, int extra)
	{
		if(what==MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED || what==MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED)
		{
			stopSelf();
		}
	}

	@Override
	public void onDestroy()
	{
		controller.stopRecording();
		controller.setAudioMute(false);
		windowManager.removeView(surfaceView);
		setRecording(false);
		super.onDestroy();
	}
}
