package co.com.fentator.moca.camera;

/**
 * Unchecked, so callers are not forced to catch it. ErrorType lets the UI pick a message through
 * getErrorMessageRes.
 */
@SuppressWarnings("serial")
public class CameraException extends RuntimeException
{
	private ErrorType errorType;

	public CameraException(ErrorType errorType)
	{
		super();
		this.errorType = errorType;
	}

	public CameraException(final String message, ErrorType errorType)
	{
		super(message);
		this.errorType = errorType;
	}

	public CameraException(final String message, final Throwable cause, ErrorType errorType)
	{
		super(message, cause);
		this.errorType = errorType;
	}

	public ErrorType getErrorType()
	{
		return errorType;
	}
	
	public static	enum ErrorType
	{
		GENERIC_ERROR, VIDEO_RECORDING_ERROR, NOT_ENOUGH_SPACE, NOT_ENOUGH_BATTERY, MOTION_DETECTION_ERROR
	}
}
