/*
 * Checks CameraController's quality lists, per-camera settings and device capabilities on a
 * Robolectric host. Each test first sets up the fake device through DeviceTest helpers or
 * ShadowCamera, then calls init, and only then queries or changes the controller. The preview
 * tests also open a camera with startPreview on a fake SurfaceHolder before checking that camera.
 */
package co.com.fentator.moca.camera;

import static android.media.CamcorderProfile.QUALITY_720P;
import static android.media.CamcorderProfile.QUALITY_HIGH;
import static android.media.CamcorderProfile.QUALITY_LOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceView;

import co.com.fentator.moca.DeviceTest;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

public class CameraControllerTest extends DeviceTest
{
	/**
	 * Takes the instance from getInstance and runs init with the test's app; every test calls this
	 * after setting up the device and before any other controller call.
	 */
	private CameraController init()
	{
		CameraController controller = CameraController.getInstance();
		controller.init(app);
		return controller;
	}

	/**
	 * The host's part: what the device reports for one camera.
	 */
	private static void setParameters(int cameraId, String... keysAndValues)
	{
		Camera camera = Camera.open(cameraId);
		// Reads keysAndValues in pairs, with the key at an even index and its value right after
		// it, so the count must be even.
		for(int i=0; i<keysAndValues.length; i+=2)
		{
			camera.getParameters().set(keysAndValues[i], keysAndValues[i+1]);
		}
		camera.release();
	}

	@Test
	public void qualitiesAreBestFirstWithoutDuplicatesAndCamerasAreNamed()
	{
		// Camera 0 is already present, so adding 1 and 2 gives three cameras, named MAIN,
		// SECONDARY and then 3 for id 2.
		addCamera(1);
		addCamera(2);
		CameraController controller = init();
		assertEquals(Arrays.asList("MAIN", "SECONDARY", "3"), controller.getCameraIds());
		assertEquals(Arrays.asList(QUALITY_HIGH, QUALITY_720P, QUALITY_LOW), controller.getAvailableQualities());
	}

	@Test
	public void defaultQualityIsTheSecondFreeTheOnlyOneOrTheBestPaid()
	{
		// Camera 1 gets only a QUALITY_LOW profile, so restoreDefaults on it makes that single
		// quality the default. Camera 0 defaults to QUALITY_720P, the second entry, and turning
		// paid options on puts QUALITY_HIGH at index 0.
		ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
		addProfile(1, QUALITY_LOW, 320, 240);
		CameraController controller = init();
		assertEquals(QUALITY_720P, controller.getQuality());
		controller.setCameraId(1);
		controller.restoreDefaults();
		assertEquals(QUALITY_LOW, controller.getQuality());
		controller.setPaidOptionsEnabled(true);
		assertEquals(QUALITY_HIGH, controller.getQualityAt(0));
	}

	@Test
	public void settingsAreKeptPerCamera()
	{
		addCamera(1);
		CameraController controller = init();
		// Index 2 on camera 0 is QUALITY_LOW in the HIGH, 720P, LOW order. Camera 1 still shows
		// its defaults, and switching back to 0 restores all three changes.
		controller.setQualityIndex(2);
		controller.setFocusMode("none");
		controller.setZoom(2);
		controller.setCameraId(1);
		assertEquals(QUALITY_720P, controller.getQuality());
		assertEquals("auto", controller.getFocusMode());
		assertEquals(0, controller.getZoom());
		controller.setCameraId(0);
		assertEquals(QUALITY_LOW, controller.getQuality());
		assertEquals("none", controller.getFocusMode());
		assertEquals(2, controller.getZoom());
		controller.setOutputMode(MediaRecorder.OutputFormat.THREE_GPP);
		assertEquals("3gp", controller.getFileExtension());
	}

	@Test
	public void capabilitiesAreReadForEachCamera()
	{
		addCamera(1);
		// Camera 0's focus modes come back reordered with none appended, and its three scene names
		// give two codes, so one name yields none. Camera 1's only focus value is fixed, and its
		// default is none.
		setParameters(0, "focus-mode-values", "macro,auto,continuous-video", "scene-mode-values", "auto,night,unknown");
		setParameters(1, "focus-mode-values", "fixed", "scene-mode-values", "portrait");
		CameraController controller = init();
		assertEquals(Arrays.asList("continuous-video", "auto", "macro", "none"), controller.getFocusModes());
		assertEquals(Arrays.asList(0, 4), controller.getSceneModes());
		assertEquals("none", controller.getDefaultFocusMode(1));
		controller.setCameraId(1);
		assertEquals(Arrays.asList(2), controller.getSceneModes());
	}

	@Test
	public void zoomIsReadFromTheDeviceAndAppliedToTheOpenCamera()
	{
		setParameters(0, "zoom-supported", "true", "max-zoom", "10");
		CameraController controller = init();
		assertEquals(10, controller.getMaxZoom());
		assertTrue(controller.isZoomSupported());
		controller.startPreview(shadowOf(new SurfaceView(app)).getFakeSurfaceHolder(), null, false, true);
		// The zoom is set after startPreview and must reach the parameters of the camera that
		// camera() returns.
		controller.setZoom(3);
		assertEquals(3, camera().getParameters().getZoom());
	}

	@Test
	public void audioMuteSilencesTheShutterOfTheOpenCamera()
	{
		CameraController controller = init();
		controller.setShutterSoundMuted(true);
		controller.startPreview(shadowOf(new SurfaceView(app)).getFakeSurfaceHolder(), null, false, true);
		controller.setAudioMute(true);
		assertFalse(shadowOf(camera()).isShutterSoundEnabled());
		controller.setAudioMute(false);
		assertTrue(shadowOf(camera()).isShutterSoundEnabled());
	}

	@Test
	public void restoreDefaultsPutsBackTogglesStoragePathAndFreeQuality()
	{
		CameraController controller = init();
		CameraSettings settings = CameraSettings.getInstance(app);
		// Each value set here differs from its default, so every assertion after restoreDefaults
		// shows a reset. The path returns to CameraSettings' default storage path and the quality
		// to QUALITY_720P.
		controller.setAudioRecordingEnabled(false);
		controller.setGpsEnabled(false);
		controller.setShutterSoundMuted(true);
		controller.setVolumeAdjustable(true);
		controller.setStoragePath(app.getFilesDir()+"/videos");
		controller.setQuality(QUALITY_LOW);
		controller.restoreDefaults();
		assertTrue(controller.isAudioRecordingEnabled());
		assertTrue(controller.isGpsEnabled());
		assertFalse(controller.isShutterSoundMuted());
		assertFalse(controller.isVolumeAdjustable());
		assertEquals(settings.getDefaultStoragePath(), controller.getStoragePath());
		assertEquals(QUALITY_720P, controller.getQuality());
	}
}
