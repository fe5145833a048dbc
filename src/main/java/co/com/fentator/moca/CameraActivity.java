package co.com.fentator.moca;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import co.com.fentator.commons.utils.LogUtils;
import co.com.fentator.moca.camera.CameraController;
import co.com.fentator.moca.camera.CameraException;
import co.com.fentator.moca.camera.CameraSettings;

import fentator.moca.R;

/**
 * The camera screen the app starts on: preview, one record button, status and elapsed time.
 * State is 0 when stopped and 1 while recording.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback, MediaRecorder.OnInfoListener, View.OnClickListener
{
	private CameraController controller;

	private SurfaceHolder holder;

	private Button recordButton;

	private TextView statusText;

	private TextView timeText;

	private int state;

	private int elapsed;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private final Runnable ticker = new Runnable()
	{
		public void run()
		{
			timeText.setText(CameraUiHelper.formatDuration(++elapsed));
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		controller = CameraController.getInstance();
		controller.init(getApplicationContext());
		if(CameraSettings.getInstance(this).isSpiCamActivityEnabled())
		{
			CameraUiHelper.launchMainActivity(this);
			finish();
			return;
		}
		setContentView(R.layout.activity_camera);
		((SurfaceView)findViewById(R.id.preview)).getHolder().addCallback(this);
		recordButton = findViewById(R.id.record_button);
		recordButton.setOnClickListener(this);
		statusText = findViewById(R.id.status_text);
		timeText = findViewById(R.id.time_text);
		showState(0);
		if(!hasCameraPermissions())
		{
			requestPermissions(new String[]{ Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO }, 0);
		}
	}

	private boolean hasCameraPermissions()
	{
		return checkSelfPermission(Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED
			&& checkSelfPermission(Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		startPreview();
	}

	/**
	 * Needs the surface and the camera permissions; whichever comes last starts it.
	 */
	private void startPreview()
	{
		if(holder!=null && hasCameraPermissions())
		{
			controller.startPreview(holder, null, false, isLandscape());
		}
	}

	private boolean isLandscape()
	{
		return getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE;
	}

	private void showState(int state)
	{
		this.state = state;
		recordButton.setText(CameraUiHelper.getButtonLabel(this, state, false));
		recordButton.setCompoundDrawablesWithIntrinsicBounds(0, CameraUiHelper.getCameraIconRes(this, state, false, false), 0, 0);
		statusText.setText(CameraUiHelper.getStatusStringRes(state, false));
	}

	@Override
	public void onClick(View view)
	{
		if(state==0)
		{
			try
			{
				controller.startRecording(holder, this, isLandscape());
			}
			catch(CameraException x)
			{
				LogUtils.error("CameraActivity", x.getMessage());
				Toast.makeText(this, CameraUiHelper.getErrorMessageRes(x.getErrorType()), Toast.LENGTH_LONG).show();
				return;
			}
			elapsed = 0;
			timeText.setText(CameraUiHelper.formatDuration(elapsed));
			handler.postDelayed(ticker, 1000);
			showState(1);
		}
		else
		{
			stopRecording();
			startPreview();
		}
	}

	private void stopRecording()
	{
		handler.removeCallbacks(ticker);
		controller.stopRecording();
		showState(0);
	}

	@Override
	public void onInfo(MediaRecorder mediaRecorder, int what, int extra)
	{
		if(state==1 && (what==MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED || what==MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED))
		{
			onClick(recordButton);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		this.holder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		if(state==1)
		{
			stopRecording();
		}
		controller.releaseCamera();
		this.holder = null;
	}
}
