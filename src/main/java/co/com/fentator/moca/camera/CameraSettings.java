package co.com.fentator.moca.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Environment;

import fentator.moca.R;

/**
 * The app's kept settings, in its SharedPreferences. Quality, focus mode, zoom and scene mode are
 * kept per camera id; an unset quality or focus mode is CameraController's default for that camera.
 */
public class CameraSettings
{
	private static CameraSettings instance;

	private Context context;

	private SharedPreferences preferences;

	private CameraSettings(Context context)
	{
		this.context = context.getApplicationContext();
		preferences = this.context.getSharedPreferences("camera_settings", Context.MODE_PRIVATE);
	}

	public static CameraSettings getInstance(Context context)
	{
		return instance==null ?
			instance = new CameraSettings(context) :
			instance;
	}

	private void putInt(String key, int value)
	{
		preferences.edit().putInt(key, value).apply();
	}

	private void putBoolean(String key, boolean value)
	{
		preferences.edit().putBoolean(key, value).apply();
	}

	public int getActiveIcon()
	{
		return R.drawable.baseline_stop_white_36;
	}

	public int getAlternativeIcon()
	{
		return R.drawable.baseline_transfer_within_a_station_white_36;
	}

	public int getDefaultIcon()
	{
		return R.drawable.baseline_videocam_white_36;
	}

	public String getActiveLabel()
	{
		return context.getString(R.string.label_stop);
	}

	public String getAlternativeLabel()
	{
		return context.getString(R.string.label_spicam);
	}

	public String getDefaultLabel()
	{
		return context.getString(R.string.label_record);
	}

	public boolean isSpiCamActivityEnabled()
	{
		return preferences.getBoolean("spiCamActivity", false);
	}

	public String getDefaultStoragePath()
	{
		return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath();
	}

	/**
	 * Puts the storage path back to the given default.
	 */
	public void setDefaultStoragePath(String path)
	{
		setStoragePath(path);
	}

	public String getStoragePath()
	{
		return preferences.getString("storagePath", getDefaultStoragePath());
	}

	public void setStoragePath(String path)
	{
		preferences.edit().putString("storagePath", path).apply();
	}

	public int getCameraId()
	{
		return preferences.getInt("cameraId", 0);
	}

	public void setCameraId(int cameraId)
	{
		putInt("cameraId", cameraId);
	}

	public int getQuality(int cameraId)
	{
		String key = "quality"+cameraId;
		return preferences.contains(key) ? preferences.getInt(key, 0) : CameraController.getInstance().getQualityAt(cameraId);
	}

	public void setQuality(int cameraId, int quality)
	{
		putInt("quality"+cameraId, quality);
	}

	/**
	 * Makes the index-th of the camera's available qualities its quality.
	 */
	public void setQualityIndex(int cameraId, int index)
	{
		setQuality(cameraId, CameraController.getInstance().availableQualities.get(cameraId).get(index));
	}

	public String getFocusMode(int cameraId)
	{
		String focusMode = preferences.getString("focusMode"+cameraId, null);
		return focusMode!=null ? focusMode : CameraController.getInstance().getDefaultFocusMode(cameraId);
	}

	public void setFocusMode(int cameraId, String focusMode)
	{
		preferences.edit().putString("focusMode"+cameraId, focusMode).apply();
	}

	public int getZoom(int cameraId)
	{
		return preferences.getInt("zoom"+cameraId, 0);
	}

	public void setZoom(int cameraId, int zoom)
	{
		putInt("zoom"+cameraId, zoom);
	}

	/**
	 * An index into CameraController.sceneModeNames; 0 is auto.
	 */
	public int getSceneModeIndex(int cameraId)
	{
		return preferences.getInt("sceneMode"+cameraId, 0);
	}

	/**
	 * In seconds; 0 is no limit.
	 */
	public int getMaxDuration()
	{
		return preferences.getInt("maxDuration", 0);
	}

	public void setMaxDuration(int maxDuration)
	{
		putInt("maxDuration", maxDuration);
	}

	public int getOutputMode()
	{
		return preferences.getInt("outputMode", MediaRecorder.OutputFormat.MPEG_4);
	}

	public void setOutputMode(int outputMode)
	{
		putInt("outputMode", outputMode);
	}

	public int getFrameRate()
	{
		return preferences.getInt("frameRate", 30);
	}

	public void setFrameRate(int frameRate)
	{
		putInt("frameRate", frameRate);
	}

	public String getFileExtension()
	{
		return getOutputMode()==MediaRecorder.OutputFormat.THREE_GPP ? "3gp" : "mp4";
	}

	public boolean isGpsEnabled()
	{
		return preferences.getBoolean("gps", true);
	}

	public void setGpsEnabled(boolean enabled)
	{
		putBoolean("gps", enabled);
	}

	public boolean isShutterSoundMuted()
	{
		return preferences.getBoolean("shutterSoundMuted", false);
	}

	public void setShutterSoundMuted(boolean muted)
	{
		putBoolean("shutterSoundMuted", muted);
	}

	public boolean isVolumeAdjustable()
	{
		return preferences.getBoolean("volumeAdjustable", false);
	}

	public void setVolumeAdjustable(boolean enabled)
	{
		putBoolean("volumeAdjustable", enabled);
	}

	public boolean isAudioRecordingEnabled()
	{
		return preferences.getBoolean("audioRecording", true);
	}

	public void setAudioRecordingEnabled(boolean enabled)
	{
		putBoolean("audioRecording", enabled);
	}

	public boolean isHdrEnabled()
	{
		return preferences.getBoolean("hdr", false);
	}

	public void setHdrEnabled(boolean enabled)
	{
		putBoolean("hdr", enabled);
	}

	public int getContrast()
	{
		return preferences.getInt("contrast", 0);
	}

	public void setContrast(int contrast)
	{
		putInt("contrast", contrast);
	}

	public int getSharpness()
	{
		return preferences.getInt("sharpness", 0);
	}
}
