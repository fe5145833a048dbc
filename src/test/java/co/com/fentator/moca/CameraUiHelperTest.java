package co.com.fentator.moca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import co.com.fentator.moca.camera.CameraController;
import co.com.fentator.moca.camera.CameraException.ErrorType;

import fentator.moca.R;

import org.junit.Test;

public class CameraUiHelperTest extends DeviceTest
{
	@Test
	public void iconsAndLabelsFollowStateEditionAndSize()
	{
		assertEquals(R.drawable.baseline_videocam_white_36, CameraUiHelper.getCameraIconRes(app, 0, false, false));
		assertEquals(R.drawable.baseline_videocam_white_24, CameraUiHelper.getCameraIconRes(app, 0, false, true));
		assertEquals(R.drawable.baseline_transfer_within_a_station_white_24, CameraUiHelper.getCameraIconRes(app, 0, true, true));
		assertEquals(R.drawable.baseline_stop_white_36, CameraUiHelper.getCameraIconRes(app, 4, true, false));
		assertEquals(R.drawable.baseline_stop_white_24, CameraUiHelper.getCameraIconRes(app, 1, false, true));
		assertEquals("Record", CameraUiHelper.getButtonLabel(app, 0, false));
		assertEquals("SPI cam", CameraUiHelper.getButtonLabel(app, 0, true));
		assertEquals("Stop", CameraUiHelper.getButtonLabel(app, 2, true));
	}

	@Test
	public void durationsAreZeroPaddedAndMinutesUncapped()
	{
		assertEquals("00:00", CameraUiHelper.formatDuration(0));
		assertEquals("02:05", CameraUiHelper.formatDuration(125));
		assertEquals("100:00", CameraUiHelper.formatDuration(6000));
	}

	@Test
	public void errorsAndStatusesMapToTheirTexts()
	{
		assertEquals(R.string.error_generic, CameraUiHelper.getErrorMessageRes(ErrorType.GENERIC_ERROR));
		assertEquals(R.string.error_cannot_record_video, CameraUiHelper.getErrorMessageRes(ErrorType.VIDEO_RECORDING_ERROR));
		assertEquals(R.string.error_not_enough_space, CameraUiHelper.getErrorMessageRes(ErrorType.NOT_ENOUGH_SPACE));
		assertEquals(R.string.error_not_enough_battery, CameraUiHelper.getErrorMessageRes(ErrorType.NOT_ENOUGH_BATTERY));
		assertEquals(R.string.error_cannot_start_detection, CameraUiHelper.getErrorMessageRes(ErrorType.MOTION_DETECTION_ERROR));
		assertEquals(R.string.status_stoped, CameraUiHelper.getStatusStringRes(0, true));
		assertEquals(R.string.status_detecting, CameraUiHelper.getStatusStringRes(2, false));
		assertEquals(R.string.status_detecting, CameraUiHelper.getStatusStringRes(4, true));
		assertEquals(R.string.status_recording, CameraUiHelper.getStatusStringRes(4, false));
		assertEquals(R.string.status_recording, CameraUiHelper.getStatusStringRes(7, true));
	}

	@Test
	public void freeEditionSwitchesPaidOptionsOff()
	{
		assertFalse(CameraUiHelper.isPaidVersion());
		CameraController controller = CameraController.getInstance();
		controller.setPaidOptionsEnabled(true);
		CameraUiHelper.disablePaidFeatures(app);
		assertFalse(controller.isPaidOptionsEnabled());
	}

	@Test
	public void resetRestoresDefaultsOnlyWithoutPaidOptions()
	{
		CameraController controller = CameraController.getInstance();
		controller.init(app);
		controller.setGpsEnabled(false);
		controller.setPaidOptionsEnabled(true);
		CameraUiHelper.resetCameraSettings(app);
		assertFalse(controller.isGpsEnabled());
		controller.setPaidOptionsEnabled(false);
		CameraUiHelper.resetCameraSettings(app);
		assertTrue(controller.isGpsEnabled());
	}
}
