package co.com.fentator.moca;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import co.com.fentator.moca.services.SPICamService;

import fentator.moca.R;

/**
 * Starts and stops SPICamService, which records through an overlay window: without that
 * permission a tap asks for it. The button and status follow the service's state.
 */
public class SPICamActivity extends Activity implements View.OnClickListener
{
	private Button spiCamButton;

	private TextView statusText;

	private final BroadcastReceiver stateReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			showState();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spicam);
		spiCamButton = findViewById(R.id.spicam_button);
		spiCamButton.setOnClickListener(this);
		statusText = findViewById(R.id.status_text);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		registerReceiver(stateReceiver, new IntentFilter(SPICamService.ACTION_STATE_CHANGED), RECEIVER_NOT_EXPORTED);
		showState();
	}

	@Override
	protected void onPause()
	{
		unregisterReceiver(stateReceiver);
		super.onPause();
	}

	private void showState()
	{
		int state = SPICamService.isRecording() ? 1 : 0;
		spiCamButton.setText(CameraUiHelper.getButtonLabel(this, state, true));
		spiCamButton.setCompoundDrawablesWithIntrinsicBounds(0, CameraUiHelper.getCameraIconRes(this, state, true, false), 0, 0);
		statusText.setText(CameraUiHelper.getStatusStringRes(state, false));
	}

	@Override
	public void onClick(View view)
	{
		if(SPICamService.isRecording())
			CameraUiHelper.stopSpiCamService(this);
		else if(!Settings.canDrawOverlays(this))
			startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+getPackageName())));
		else
			CameraUiHelper.startSpiCamService(this);
	}
}
