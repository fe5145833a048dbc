package co.com.fentator.commons.utils;

import android.content.Context;
import android.media.AudioManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's commons library, which cannot be had: silences AudioManager streams and
 * puts back the volumes that muting saved.
 */
public class AudioUtils
{
	private static final int[] mutedStreams = { AudioManager.STREAM_SYSTEM, AudioManager.STREAM_NOTIFICATION };

	/**
	 * Muting returns the saved volumes of the system and notification streams, keyed by stream;
	 * unmuting puts those back and returns null.
	 */
	public static Map<String, Integer> muteVolumes(Context ctx, boolean mute, Map<String, Integer> saved)
	{
		AudioManager audio = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
		if(mute)
		{
			saved = new HashMap<String, Integer>();
			for(int stream : mutedStreams)
			{
				saved.put(String.valueOf(stream), audio.getStreamVolume(stream));
				audio.setStreamVolume(stream, 0, 0);
			}
			return saved;
		}
		if(saved!=null)
		{
			for(Map.Entry<String, Integer> entry : saved.entrySet())
			{
				audio.setStreamVolume(Integer.parseInt(entry.getKey()), entry.getValue(), 0);
			}
		}
		return null;
	}

	/**
	 * The same for the music stream alone.
	 */
	public static Integer muteVolume(Context ctx, boolean mute, Integer saved)
	{
		AudioManager audio = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
		if(mute)
		{
			saved = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			return saved;
		}
		if(saved!=null)
		{
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, saved, 0);
		}
		return null;
	}
}
