package co.com.fentator.moca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import co.com.fentator.moca.camera.CameraSettings;

import fentator.moca.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

public class CameraActivityTest extends DeviceTest
{
	private static int iconOf(Button button)
	{
		return shadowOf(button.getCompoundDrawables()[1]).getCreatedFromResId();
	}

	@Test
	public void tapRecordsIntoTheStoragePathAndSecondTapStops() throws Exception
	{
		Activity activity = launch();
		Button button = activity.findViewById(R.id.record_button);
		assertEquals("Record", button.getText().toString());
		assertEquals(R.drawable.baseline_videocam_white_36, iconOf(button));
		assertTrue(shadowOf(camera()).isPreviewing());

		button.performClick();
		ShadowMediaRecorder recorder = shadowOf(recorder());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		String storage = CameraSettings.getInstance(app).getDefaultStoragePath();
		assertTrue(recorder.getOutputPath(), recorder.getOutputPath().matches(storage+"/\\d{8}_\\d{6}_5_MOCA\\.mp4"));
		assertEquals("Stop", button.getText().toString());
		assertEquals(R.drawable.baseline_stop_white_36, iconOf(button));
		assertEquals("Recording", ((TextView)activity.findViewById(R.id.status_text)).getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:02", ((TextView)activity.findViewById(R.id.time_text)).getText().toString());

		button.performClick();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals("Record", button.getText().toString());
		assertEquals("Stopped", ((TextView)activity.findViewById(R.id.status_text)).getText().toString());
		assertTrue(shadowOf(camera()).isPreviewing());
	}

	@Test
	public void fullFileStopsTheRecording() throws Exception
	{
		Activity activity = launch();
		Button button = activity.findViewById(R.id.record_button);
		button.performClick();
		MediaRecorder recorder = recorder();
		shadowOf(recorder).getInfoListener().onInfo(recorder, MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED, 0);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertEquals("Record", button.getText().toString());
	}

	@Test
	public void noFreeStorageShowsTheErrorAndStaysStopped() throws Exception
	{
		setFreeBlocks(0);
		Activity activity = launch();
		Button button = activity.findViewById(R.id.record_button);
		button.performClick();
		assertEquals(app.getString(R.string.error_cannot_record_video), ShadowToast.getTextOfLatestToast());
		assertEquals("Record", button.getText().toString());
	}

	@Test
	public void spiCamScreenSettingHandsOverToSPICamActivity() throws Exception
	{
		app.getSharedPreferences("camera_settings", 0).edit().putBoolean("spiCamActivity", true).apply();
		Activity activity = launch();
		assertTrue(activity.isFinishing());
		assertEquals(SPICamActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
