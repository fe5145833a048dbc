package co.com.fentator.moca.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.text.format.DateFormat;
import android.view.SurfaceHolder;

import co.com.fentator.commons.utils.AudioUtils;
import co.com.fentator.commons.utils.LogUtils;
import co.com.fentator.commons.utils.StorageUtils;
import co.com.fentator.commons.utils.VersionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Singleton that holds the open Camera and MediaRecorder. Per-camera lists are indexed by camera
 * id, and persisted values go through CameraSettings. init must run before anything that reads
 * settings or availableQualities.
 */
public class CameraController {

	/**
	 * Ordered from best to worst. loadCameraProfiles keeps this order, so entry 0 of a camera's
	 * qualities is its best profile.
	 */
	private static final int[] qualityProfiles = { CamcorderProfile.QUALITY_HIGH,
		CamcorderProfile.QUALITY_2160P,
		CamcorderProfile.QUALITY_1080P,
		CamcorderProfile.QUALITY_720P,
		CamcorderProfile.QUALITY_480P,
		CamcorderProfile.QUALITY_CIF,
		CamcorderProfile.QUALITY_QVGA,
		CamcorderProfile.QUALITY_QCIF,
		CamcorderProfile.QUALITY_LOW
		};
	
	/**
	 * Preference order for focus modes; getDefaultFocusMode takes the first one the camera
	 * supports.
	 */
	private static final String[] focusModeNames = new String[]{
		Parameters.FOCUS_MODE_CONTINUOUS_VIDEO,
		Parameters.FOCUS_MODE_CONTINUOUS_PICTURE,
		Parameters.FOCUS_MODE_AUTO,
		Parameters.FOCUS_MODE_MACRO};
	/**
	 * A position in this list is the scene mode index stored in settings and kept in
	 * sceneModeLists, so entries must not be reordered or removed.
	 */
	static final List<String> sceneModeNames = Arrays.asList(new String[]{
		Parameters.SCENE_MODE_AUTO,
		Parameters.SCENE_MODE_ACTION,
		Parameters.SCENE_MODE_PORTRAIT,
		Parameters.SCENE_MODE_LANDSCAPE,
		Parameters.SCENE_MODE_NIGHT,
		Parameters.SCENE_MODE_NIGHT_PORTRAIT,
		Parameters.SCENE_MODE_THEATRE,
		Parameters.SCENE_MODE_BEACH,
		Parameters.SCENE_MODE_SNOW,
		Parameters.SCENE_MODE_SUNSET,
		Parameters.SCENE_MODE_STEADYPHOTO,
		Parameters.SCENE_MODE_FIREWORKS,
		Parameters.SCENE_MODE_SPORTS,
		Parameters.SCENE_MODE_PARTY,
		Parameters.SCENE_MODE_CANDLELIGHT,
		Parameters.SCENE_MODE_BARCODE});
	
	List<List<Integer>> availableQualities;
	
	private List<List<String>> focusModeLists;

	protected List<List<Integer>> sceneModeLists;
	
	private static CameraController instance;

	private boolean previewing;

	private Camera camera;
	
	private MediaRecorder mediaRecorder = null;
	
	private ArrayList<String> cameraIds;
	
	private Context context;
	
	private CameraSettings settings;
	
    private Map<String, Integer> audioVolumes;

    private Integer audioVolume;

	private boolean paidOptionsEnabled;
	
	private CameraController()
	{
	}
	
	/**
	 * Stores the context, binds settings and builds the quality lists; calling it again rebuilds
	 * them.
	 */
	public void init(Context context)
	{
		this.context = context;
		settings = CameraSettings.getInstance(context);
		loadCameraProfiles();
	}
	
	/**
	 * Resets the shared toggles and the storage path. The quality is reset to the default only
	 * without paid options.
	 */
	public void restoreDefaults()
	{
		setAudioRecordingEnabled(true);
		setGpsEnabled(true);
		setShutterSoundMuted(false);
		setVolumeAdjustable(false);
		setDefaultStoragePath(settings.getDefaultStoragePath());
		if(!paidOptionsEnabled)
		{
			if(getQuality() != getQualityAt(getCameraId()))
			{
				setQuality(getQualityAt(getCameraId()));
			}
		}
	}
	
	public List<String> getCameraIds()
	{
		return cameraIds;
	}
	
	public List<Integer> getAvailableQualities()
	{
		return availableQualities.get(settings.getCameraId());
	}

	/**
	 * Capabilities are loaded on first use, and again whenever the list is empty. With no cameras
	 * the list stays null.
	 */
	private List<List<String>> getFocusModeLists()
	{
		if(focusModeLists==null || focusModeLists.size()==0)
		{
			loadCameraCapabilities();
		}
		return focusModeLists;
	}

	/**
	 * Gets the available focus modes for the current camera
	 * @return availabe focus modes
	 */
	public List<String> getFocusModes()
	{
		return getFocusModeLists().get(settings.getCameraId());
	}
	
	/***
	 * Set the quality index to be used for current camera
	 * @param index of the available qualities
	 */
	public void setQualityIndex(int index)
	{
		settings.setQualityIndex(getCameraId(), index); 
	}
	
	public int getSceneModeIndex()
	{
		return settings.getSceneModeIndex(getCameraId());
	}
	
	public List<Integer> getSceneModes()
	{
		return sceneModeLists.get(getCameraId());
	}

	public void setPaidOptionsEnabled(boolean enabled)
	{
		paidOptionsEnabled = enabled;
	}
	
	public boolean isPaidOptionsEnabled()
	{
		return paidOptionsEnabled;
	}
	
	public String getStoragePath()
	{
		return settings.getStoragePath();
	}
	
	/**
	 * The directory is created before the path is persisted.
	 */
	public void setStoragePath(String storagePath)
	{
		StorageUtils.createDirectory(storagePath);
		settings.setStoragePath(storagePath);
	}
	
	public int getQuality()
	{
		return settings.getQuality(settings.getCameraId());
	}
	
	public String getFocusMode()
	{
		return settings.getFocusMode(settings.getCameraId());
	}
	
	public void setQuality(int quality)
	{
		settings.setQuality(settings.getCameraId(), quality);
	}
	
	public void setFocusMode(String focusMode)
	{
		settings.setFocusMode(settings.getCameraId(), focusMode);
	}

	public int getMaxDuration()
	{
		return settings.getMaxDuration();
	}

	public void setMaxDuration(int maxDuration)
	{
		settings.setMaxDuration(maxDuration);
	}

	public int getOutputMode()
	{
		return settings.getOutputMode();
	}

	public void setOutputMode(int outputMode)
	{
		settings.setOutputMode(outputMode);
	}

	public int getFrameRate()
	{
		return settings.getFrameRate();
	}

	public void setFrameRate(int frameRate)
	{
		settings.setFrameRate(frameRate);
	}

	public String getFileExtension()
	{
		return settings.getFileExtension();
	}

	public void setDefaultStoragePath(String defStorage)
	{
		settings.setDefaultStoragePath(defStorage);
	}

	public boolean isGpsEnabled()
	{
		return settings.isGpsEnabled();
	}
	
	public void setGpsEnabled(boolean enabled)
	{
		settings.setGpsEnabled(enabled);
	}

	public boolean isShutterSoundMuted()
	{
		return settings.isShutterSoundMuted();
	}
	
	public void setShutterSoundMuted(boolean muted)
	{
		settings.setShutterSoundMuted(muted);
	}
	
	public boolean isVolumeAdjustable()
	{
		return settings.isVolumeAdjustable();
	}
	
	public void setVolumeAdjustable(boolean enabled)
	{
		settings.setVolumeAdjustable(enabled);
	}
	
	public boolean isAudioRecordingEnabled()
	{
		return settings.isAudioRecordingEnabled();
	}
	
	public void setAudioRecordingEnabled(boolean enabled)
	{
		settings.setAudioRecordingEnabled(enabled);
	}
	
	public boolean isHdrEnabled()
	{
		return settings.isHdrEnabled();
	}
	
	public void setHdrEnabled(boolean enabled)
	{
		settings.setHdrEnabled(enabled);
	}

	public int getCameraId()
	{
		return settings.getCameraId();
	}
	
	public void setCameraId(int cameraId)
	{
		settings.setCameraId(cameraId);
		settings.setQuality(cameraId, settings.getQuality(cameraId));
		settings.setFocusMode(cameraId, settings.getFocusMode(cameraId));
		settings.setZoom(cameraId, settings.getZoom(cameraId));
	}	
	
	private void applyStabilization(Parameters params)
	{
		if(VersionUtils.supportsVideoStabilization() && params.isVideoStabilizationSupported())
		{
			params.setVideoStabilization(true);
		}
		else
		{
			LogUtils.debug("CameraController", "No Stabilization is supported");
		}
	}

	/**
	 * Does nothing if the zoom already matches. Any failure is only logged, leaving params as they
	 * were.
	 */
	private void applyZoom(Parameters params, int zoom)
	{
		try
		{
			if(params.getZoom()==zoom)
				return;
			if(params.isZoomSupported())
			{
				params.setZoom(zoom);
			}
			else
			{
				LogUtils.debug("CameraController", "No Zoom is supported");
			}
		}
		catch(Exception x)
		{
			LogUtils.debug("CameraController", "Error setting zoom to "+zoom+". "+x.getMessage());
		}
	}
	
	/**
	 * The value is stored first, so it is kept even when no camera is open or applying it fails.
	 */
	public void setZoom(int zoom)
	{
		settings.setZoom(settings.getCameraId(), zoom);
		if(camera==null)
			return;
		try
		{
			Parameters params = camera.getParameters();
			applyZoom(params, zoom);
			camera.setParameters(params);
		}
		catch(Exception x)
		{
		}
	}

	public int getZoom()
	{
		return settings.getZoom(settings.getCameraId());
	}
	
	public void setContrast(int contrast)
	{
		settings.setContrast(contrast);
	}

	public int getContrast()
	{
		return settings.getContrast();
	}

	public int getSharpness()
	{
		return settings.getSharpness();
	}

	/**
	 * Uses the open camera when possible; otherwise it opens the selected camera just long enough
	 * to read the value.
	 */
	public int getMaxZoom()
	{
		try
		{
			return camera.getParameters().getMaxZoom();
		}
		catch(Exception x)
		{
			Camera cam = null;
			try
			{
				cam = Camera.open(settings.getCameraId());
				return cam.getParameters().getMaxZoom();
			}
			finally
			{
				try { cam.release(); }catch(Exception xx){return 0;}
			}
		}
	}
	
	public boolean isZoomSupported()
	{
		try
		{
			return camera.getParameters().isZoomSupported();
		}
		catch(Exception x)
		{
			Camera cam = null;
			try
			{
				cam = Camera.open(settings.getCameraId());
				return cam.getParameters().isZoomSupported();
			}
			finally
			{
				try { cam.release(); }catch(Exception xx){return false;}
			}
		}
	}
	
	/**
	 * With paid options the first, best entry is used.
	 */
	public int getQualityAt(int cameraId)
	{
		// Without paid options the second available quality is used, or the only one
		List<Integer> qualities = availableQualities.get(cameraId);
		return qualities.get(isPaidOptionsEnabled() || qualities.size()==1 ? 0 : 1);
	}
	
	public String getDefaultFocusMode(int cameraId)
	{
		return getFocusModeLists().get(cameraId).get(0);
	}
	
	/**
	 * The shutter sound is only touched when the muting preference is set. The returned volume
	 * state is kept so that a later call can restore it.
	 */
	public void setAudioMute(boolean mute)
	{
		if(isShutterSoundMuted())
			setShutterSound(!mute);
		if(isVolumeAdjustable())
		{
			audioVolumes = AudioUtils.muteVolumes(context, mute, audioVolumes);
			audioVolume = AudioUtils.muteVolume(context, mute, audioVolume);
		}
	}

	/**
	 * A result that differs from the requested state is only logged, never thrown.
	 */
	private void setShutterSound(boolean enabled)
	{
		try
		{
			if(camera!=null && VersionUtils.supportsShutterSoundControl())
			{
				if(camera.enableShutterSound(enabled)!=enabled)
				{
					LogUtils.debug("CameraController", "Shutter sound cannot be disabled for camera "+settings.getCameraId());
				}
			}
		}
		catch(Exception x)
		{
			LogUtils.error("CameraController", "Error silencing shutter sound");
		}
	}
	
	/**
	 * A failure to open is only logged, and camera keeps its earlier value.
	 */
	private void openCamera(int cameraIndex)
	{
		try
		{
			camera = Camera.open(cameraIndex);
		}
		catch(Exception x)
		{
			LogUtils.debug("CameraController", "Cannot open camera "+x.getMessage());
		}
	}
	
	/**
	 * Order matters here. The recorder is fully configured and prepared before the camera
	 * parameters are set and the camera is unlocked, and start comes last. Any failure releases
	 * the recorder, relocks the camera and rethrows as VIDEO_RECORDING_ERROR. The NOT_ENOUGH_SPACE
	 * exception thrown inside the try is wrapped the same way.
	 */
	public void startRecording(SurfaceHolder holder, MediaRecorder.OnInfoListener listener, boolean landscape)
	{
		LogUtils.debug("CameraController", "Start recording. Landscape? "+landscape);
		try
		{
			String storagePath = settings.getStoragePath();
			// Leaves 10 MB free. With 500 MB available, the cap is 524,288,000 - 10,485,760 =
			// 513,802,240 bytes.
			long maxSize = StorageUtils.getAvailableSpace(context, storagePath)-10*1048576;
			LogUtils.debug("CameraController", "Setting max file size to "+maxSize+" bytes.");
			// Refuses to record unless more than 1 MB would be left for the file.
			if(maxSize<=1048576)
			{
				throw new CameraException("Not enough space", CameraException.ErrorType.NOT_ENOUGH_SPACE);
			}

			if(isShutterSoundMuted())
				setShutterSound(false);			
			

			openCamera(settings.getCameraId());
			camera.setDisplayOrientation(getDisplayOrientation(landscape, 0));
			camera.setPreviewCallback(null);
			
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setPreviewDisplay(holder.getSurface());
			mediaRecorder.setCamera(camera);
			mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			CamcorderProfile profile = CamcorderProfile.get(settings.getCameraId(), getQuality());
			// setProfile also configures audio, which needs an audio source. Without audio, the
			// video fields are copied one by one.
			if(settings.isAudioRecordingEnabled())
			{
				mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
				mediaRecorder.setProfile(profile);
			}
			else
			{
				mediaRecorder.setOutputFormat(profile.fileFormat);
				mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
				mediaRecorder.setVideoSize(profile.videoFrameWidth, profile.videoFrameHeight);
				mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
				mediaRecorder.setVideoEncoder(profile.videoCodec);
			}
			int quality = settings.getQuality(getCameraId());
			StorageUtils.createDirectory(storagePath);
			// The name is the timestamp, the quality constant and "_MOCA" plus the extension. Here
			// kk gives hours 01 to 24.
			CharSequence timeStamp = DateFormat.format("yyyyMMdd_kkmmss", System.currentTimeMillis());
			String fileName = timeStamp+"_"+quality+"_MOCA."+getFileExtension();
			StorageUtils.setOutputFile(mediaRecorder, context, storagePath, fileName);
			mediaRecorder.setMaxFileSize(maxSize);
			int duration = settings.getMaxDuration();
			// Settings hold seconds; MediaRecorder takes milliseconds.
			mediaRecorder.setMaxDuration(duration*1000);
			mediaRecorder.setOnInfoListener(listener);
			// The preview always uses 0 for the camera id, but the file hint uses the real id. In
			// portrait, camera 0 gets 90 and any other camera gets 270.
			mediaRecorder.setOrientationHint(getDisplayOrientation(landscape, settings.getCameraId()));
			mediaRecorder.prepare();
			
			Parameters params = getCameraParameters(false, false);
			params.setSceneMode(sceneModeNames.get(getSceneModeIndex()));
			params.setRecordingHint(true);
			camera.setParameters(params);
			// Unlocking must come after the last setParameters so that MediaRecorder can take the
			// camera.
			camera.unlock();
			LogUtils.debug("CameraController", "Camera unlocked");
			mediaRecorder.start();
			int zoom = settings.getZoom(getCameraId());
			LogUtils.debug("CameraController", "Recording started. FileName "+storagePath+"/"+fileName+" Camera "+settings.getCameraId()+" Zoom "+zoom+" Quality "+quality+" Duration "+duration+" MaxSize "+maxSize);
		}
		catch(Exception x)
		{
			releaseRecorder();
			try
			{
				camera.lock();
				if(isShutterSoundMuted())
					setShutterSound(true);			
			}
			catch(Exception xx){}
			throw new CameraException("Could not record video. "+x.getMessage()+": "+x.getStackTrace()[0].toString(), x, CameraException.ErrorType.VIDEO_RECORDING_ERROR);
		}
	}	

	/**
	 * Each step is guarded on its own, so one failure does not skip the rest. The camera is
	 * relocked before the shutter sound is restored and the camera is released.
	 */
	public void stopRecording()
	{
		try { mediaRecorder.setPreviewDisplay(null); } catch(Exception x){LogUtils.debug("CameraController", "Error setting preview display", x);}
		try { mediaRecorder.stop(); } catch (Exception x){LogUtils.error("CameraController", "Error stopping the recording."+x.getMessage());}
		releaseRecorder();
		try { camera.lock(); if(isShutterSoundMuted()) setShutterSound(true); camera.release();	} catch (Exception x){LogUtils.error("CameraController", "Error releasing the camera."+x.getMessage());}
	
	}

	/**
	 * reset comes before release. Errors are only logged.
	 */
	public void releaseRecorder()
	{
		try {
			mediaRecorder.reset();   // clear recorder configuration
			mediaRecorder.release(); // release the recorder object
		} catch(Exception x){LogUtils.error("CameraController", "Error releasing the recording."+x.getMessage());}
		
	}
	
	/**
	 * The preview size changes only for detection. A "none" focus mode leaves the device's current
	 * focus mode.
	 */
	private Camera.Parameters getCameraParameters(boolean detection, boolean smallestSize)
	{
		Camera.Parameters params = camera.getParameters();
		if(detection)
		{
			Camera.Size size = findPreviewSize(params, smallestSize);
			if(size!=null)
			{
				params.setPreviewSize(size.width, size.height);
				LogUtils.info("CameraController", "Detection parameters width="+size.width+" height="+size.height);
			}
		}
		String focusMode = settings.getFocusMode(getCameraId());
		LogUtils.debug("CameraController", "Setting auto-focus mode "+focusMode);
		if(!"none".equals(focusMode))
		{					
			params.setFocusMode(focusMode);
		}
		applyZoom(params, settings.getZoom(getCameraId()));
		applyStabilization(params);
		return params;
	}
	
	/**
	 * A failure to set the preview display is logged, and the preview is still started.
	 */
	public void startPreview(SurfaceHolder holder, Camera.PreviewCallback previewCallback, boolean smallSize, boolean landscape)
	{
		openCamera(settings.getCameraId());
		try { camera.setPreviewDisplay(holder); } catch(Exception x){LogUtils.debug("CameraController", "Error setting preview display", x);}
		camera.setPreviewCallback(previewCallback);
		Camera.Parameters params = getCameraParameters(true, smallSize);
		params.setSceneMode(sceneModeNames.get(getSceneModeIndex()));
		camera.setParameters(params);
		camera.setDisplayOrientation(getDisplayOrientation(landscape, 0));
		camera.startPreview();
		previewing = true;
	}

	/**
	 * previewing is cleared even if stopping the preview throws.
	 */
	public void releaseCamera()
	{
		LogUtils.info("CameraController", "Releasing Camera.");
		if (camera != null)
		{
			try
			{
				camera.setPreviewCallback(null);
				if(previewing) camera.stopPreview();
			}
			catch (Exception ex) { }
			previewing = false;

			try
			{
				camera.release();
			}
			catch (Exception ex)
			{
				LogUtils.debug("CameraController", "Error releasing camera.", ex); 
			}
		}
	}

	/**
	 * Builds one focus list and one scene list per camera index. Each focus list always ends with
	 * "none", and scene lists hold indexes into sceneModeNames. With no cameras, the earlier lists
	 * are kept.
	 */
	private void loadCameraCapabilities()
	{
		int cameraCount = Camera.getNumberOfCameras();
		if(cameraCount==0)
			return;
		focusModeLists = new ArrayList<List<String>>();
		sceneModeLists = new ArrayList<List<Integer>>();
		for(int index=0; index<cameraCount; index++)
		{
			List<String> availableFocusModes=null, modeNames=null;
			Camera cam = null;
			Parameters params = null;
			try
			{
				// Only the selected camera can be the open one; any other index is opened below.
				params = (index==settings.getCameraId() ? camera : null).getParameters();
			}
			catch(Exception x)
			{
				try
				{
					cam = Camera.open(index);
					params = cam.getParameters();
				}
				catch(Exception xx)
				{
					LogUtils.debug("CameraController", "Could not get focus mode for camera "+index);
				}
				finally
				{
					try { cam.release(); }catch(Exception ex){}
				}
			}
			availableFocusModes = new ArrayList<String>();
			modeNames = params==null ? Collections.<String>emptyList() : params.getSupportedFocusModes();
			if(modeNames!=null)
			{
				for(int i=0; i<focusModeNames.length; i++)
				{
					if(modeNames.contains(focusModeNames[i]))
					{
						availableFocusModes.add(focusModeNames[i]);
					}
				}
			}
			availableFocusModes.add("none");
			focusModeLists.add(availableFocusModes);
			
			modeNames = params==null ? Collections.<String>emptyList() : params.getSupportedSceneModes();
			List<Integer> availableSceneModes = new ArrayList<Integer>();
			if(modeNames!=null)
			{
				for(String modeName : modeNames)
				{
					int sceneModeIndex = sceneModeNames.indexOf(modeName);
					if(sceneModeIndex>=0)
					{
						availableSceneModes.add(sceneModeIndex);
					}
				}
			}
			sceneModeLists.add(availableSceneModes);
		}
	}

	/**
	 * A profile identical to the previous one found is skipped. For example, if QUALITY_HIGH
	 * matches QUALITY_1080P, only QUALITY_HIGH is kept.
	 */
	public void loadCameraProfiles()
	{
		int cameraCount = Camera.getNumberOfCameras();
		if(cameraCount==0)
			return;
		availableQualities = new ArrayList<List<Integer>>();
		for(int index=0; index<cameraCount; index++)
		{
			List<Integer> qualities = new ArrayList<Integer>();
			CamcorderProfile lastProfile = null;
			for(int i=0; i<qualityProfiles.length; i++)
			{
				if(CamcorderProfile.hasProfile(index, qualityProfiles[i]))
				{
					try
					{
						CamcorderProfile profile = CamcorderProfile.get(index, qualityProfiles[i]);
						if(lastProfile==null || !isSameProfile(profile, lastProfile))
						{
							qualities.add(qualityProfiles[i]);
						}
						lastProfile = profile;
					}
					catch(Exception x)
					{
						LogUtils.error("CameraController", "Error getting profile "+qualityProfiles[i]+" for camera "+index+" "+x.getMessage());
					}
				}
			}
			availableQualities.add(qualities);
		}
		// The first two cameras are labelled MAIN and SECONDARY, then 1-based numbers follow, so
		// the third camera is "3".
		cameraIds = new ArrayList<String>();
		cameraIds.add("MAIN");
		if(cameraCount>1)
		{
			cameraIds.add("SECONDARY");
			for(int i=2; i<cameraCount; i++)
			{
				cameraIds.add(String.valueOf(i+1));
			}
		}
	}
	private boolean isSameProfile(CamcorderProfile profile1, CamcorderProfile profile2)
	{
		if(profile1==profile2)
			return true;
		return 
			profile1.fileFormat==profile2.fileFormat &&
			profile1.videoFrameRate==profile2.videoFrameRate &&
			profile1.videoFrameWidth==profile2.videoFrameWidth &&
			profile1.videoFrameHeight==profile2.videoFrameHeight &&
			profile1.videoBitRate==profile2.videoBitRate &&
			profile1.videoCodec==profile2.videoCodec; 
	}
	
	/**
	 * Picks the largest or smallest area; on ties the earlier size wins. Returns null when the
	 * list is empty.
	 */
	private static Camera.Size findPreviewSize(Camera.Parameters params, boolean smallestSize)
	{
		List<Camera.Size> sizes = params.getSupportedPreviewSizes();
		Camera.Size pickedSize = null;
		for(Camera.Size size : sizes)
		{
			if(pickedSize!=null)
			{
				int newSizeNumber = size.width*size.height;
				int curSizeNumber = pickedSize.width*pickedSize.height;

				if(smallestSize && newSizeNumber>=curSizeNumber)
					continue;
				else if(!smallestSize && newSizeNumber<=curSizeNumber)
					continue;
			}
			pickedSize = size;
		}
		return pickedSize;
	}

	/**
	 * Created lazily on the first call.
	 */
	public static CameraController getInstance()
	{ 
		return instance==null ?
			instance = new CameraController() :
			instance;
	}

	/**
	 * Landscape is 0. Portrait is 90 for camera 0 and 270 for any other camera.
	 */
	private int getDisplayOrientation(boolean landscape, int cameraId)
	{
		return landscape ? 0 : (cameraId==0 ? 90 : 270);
	}
}
