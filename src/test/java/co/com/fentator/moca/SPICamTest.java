package co.com.fentator.moca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import co.com.fentator.moca.camera.CameraSettings;
import co.com.fentator.moca.services.SPICamService;

import fentator.moca.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class SPICamTest extends DeviceTest
{
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	/**
	 * The host's part: builds the service that was asked for and creates its overlay surface.
	 */
	private ServiceController<SPICamService> runStartedService()
	{
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(SPICamService.class.getName(), intent.getComponent().getClassName());
		ServiceController<SPICamService> service = Robolectric.buildService(SPICamService.class, intent).create().startCommand(0, 1);
		ShadowWindowManagerImpl windowManager = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
		List<View> views = windowManager.getViews();
		createSurface((SurfaceView)views.get(views.size()-1));
		return service;
	}

	private void assertWidget(int widgetId, int icon, String label)
	{
		View widget = widgets.getViewFor(widgetId);
		assertEquals(icon, shadowOf(((ImageView)widget.findViewById(R.id.widget_icon)).getDrawable()).getCreatedFromResId());
		assertEquals(label, ((TextView)widget.findViewById(R.id.widget_label)).getText().toString());
	}

	@Test
	public void spiCamScreenStartsAndStopsTheServiceAndWidgetFollows()
	{
		CameraSettings settings = CameraSettings.getInstance(app);
		settings.setVolumeAdjustable(true);
		AudioManager audio = (AudioManager)app.getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_SYSTEM, 5, 0);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
		int widgetId = widgets.createWidget(SPICamWidgetProvider.class, R.layout.widget_spicam);
		assertWidget(widgetId, R.drawable.baseline_transfer_within_a_station_white_24, "SPI cam");
		Activity activity = Robolectric.buildActivity(SPICamActivity.class).setup().get();
		Button button = activity.findViewById(R.id.spicam_button);
		assertEquals("SPI cam", button.getText().toString());

		button.performClick();
		ServiceController<SPICamService> service = runStartedService();
		ShadowMediaRecorder recorder = shadowOf(recorder());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertWidget(widgetId, R.drawable.baseline_stop_white_24, "Stop");
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("Stop", button.getText().toString());
		assertEquals("Recording", ((TextView)activity.findViewById(R.id.status_text)).getText().toString());

		button.performClick();
		assertEquals(SPICamService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		service.destroy();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
		assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertWidget(widgetId, R.drawable.baseline_transfer_within_a_station_white_24, "SPI cam");
		shadowOf(activity.getMainLooper()).idle();
		assertEquals("SPI cam", button.getText().toString());
	}

	@Test
	public void withoutOverlayPermissionTheScreenAsksForIt()
	{
		ShadowSettings.setCanDrawOverlays(false);
		Activity activity = Robolectric.buildActivity(SPICamActivity.class).setup().get();
		activity.findViewById(R.id.spicam_button).performClick();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void widgetTapAsksForTheService()
	{
		int widgetId = widgets.createWidget(SPICamWidgetProvider.class, R.layout.widget_spicam);
		widgets.getViewFor(widgetId).performClick();
		shadowOf(app.getMainLooper()).idle();
		assertEquals(SPICamService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void recordingErrorShowsItAndStopsTheService()
	{
		setFreeBlocks(0);
		CameraUiHelper.startSpiCamService(app);
		ServiceController<SPICamService> service = runStartedService();
		assertEquals(app.getString(R.string.error_cannot_record_video), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertFalse(SPICamService.isRecording());
	}
}
