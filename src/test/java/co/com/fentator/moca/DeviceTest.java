package co.com.fentator.moca;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import co.com.fentator.moca.camera.CameraController;
import co.com.fentator.moca.camera.CameraSettings;
import co.com.fentator.moca.services.SPICamService;

import fentator.moca.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part for the tests: a device with one back camera and its recording profiles, free
 * storage, the camera permissions and overlay windows allowed. The app's singletons start afresh
 * for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DeviceTest
{
	protected final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUpDevice()
	{
		ReflectionHelpers.setStaticField(CameraController.class, "instance", null);
		ReflectionHelpers.setStaticField(CameraSettings.class, "instance", null);
		ReflectionHelpers.setStaticField(SPICamService.class, "recording", false);
		addCamera(0);
		setFreeBlocks(100000);
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
		ShadowSettings.setCanDrawOverlays(true);
	}

	/**
	 * HIGH is the same profile as 1080P, as on many devices.
	 */
	protected static void addCamera(int id)
	{
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.canDisableShutterSound = true;
		ShadowCamera.addCameraInfo(id, info);
		addProfile(id, CamcorderProfile.QUALITY_HIGH, 1920, 1080);
		addProfile(id, CamcorderProfile.QUALITY_1080P, 1920, 1080);
		addProfile(id, CamcorderProfile.QUALITY_720P, 1280, 720);
		addProfile(id, CamcorderProfile.QUALITY_LOW, 320, 240);
	}

	protected static void addProfile(int id, int quality, int width, int height)
	{
		ShadowCamcorderProfile.addProfile(id, quality, ShadowCamcorderProfile.createProfile(0, quality,
			MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, width*height*4, 30, width, height,
			MediaRecorder.AudioEncoder.AAC, 96000, 44100, 2));
	}

	/**
	 * Free 4096-byte blocks where the app keeps its videos.
	 */
	protected void setFreeBlocks(int blocks)
	{
		ShadowStatFs.registerStats(CameraSettings.getInstance(app).getDefaultStoragePath(), 200000, blocks, blocks);
	}

	/**
	 * Starts the activity that the manifest names as launcher, with its preview surface created.
	 */
	@SuppressWarnings("unchecked")
	protected Activity launch() throws Exception
	{
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = Robolectric.buildActivity((Class<Activity>)Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		if(!activity.isFinishing())
			createSurface(activity.findViewById(R.id.preview));
		return activity;
	}

	protected static void createSurface(SurfaceView view)
	{
		FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for(SurfaceHolder.Callback callback : holder.getCallbacks())
		{
			callback.surfaceCreated(holder);
		}
	}

	protected static MediaRecorder recorder()
	{
		return ReflectionHelpers.getField(CameraController.getInstance(), "mediaRecorder");
	}

	protected static Camera camera()
	{
		return ReflectionHelpers.getField(CameraController.getInstance(), "camera");
	}
}
