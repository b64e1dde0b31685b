/*
 * Wraps a second native codec library the same way as AudioCodecOpus. The static block loads the
 * library, initialize stores a native handle, compress and decode pass it on, and release zeroes
 * it. The differences are that the banner goes through Logger, the wrapper's own status codes are
 * positive, compress calls StdOpusCompress, and initialize's rate goes into a native parameter
 * named commpress_frame_spacing.
 */
package cn.gardario.utils;

import speech.sdk.util.log.Logger;

public class AudioCodecOpusStd {

	/**
	 * Native handle used by every native call; it is 0 until initialize and again after release.
	 */
	public long handle = 0;

	static {
		Logger.d("##############jopusStd v1.0#################");
        try {
            // A load failure prints the trace and ends the JVM with status 1, so the native
            // methods below are never called without the library.
            System.loadLibrary("opusstd-lib");
        } catch( Throwable t ) {
        	t.printStackTrace();
        	System.exit(1);
        }
	}
	
	public int release()
	{
		int r_value = OpusFini(handle);
		handle = 0;
		return r_value;
	}
	
	public int initialize(int rate, int channels)
	{
		long [] p = new long[1];
		// The caller's rate is passed as the native commpress_frame_spacing argument; p[0]
		// receives the handle.
		int r_value = OpusInit(p, rate, channels);
		handle = p[0];
		return r_value;
	}
	
	public byte[] compress(byte[] pcmBuffer, int[] r_value)
	{
		if ( pcmBuffer == null )
		{
			if ( r_value != null )
				// input is null
				r_value[0] = 55547;
			return null;
		}

		byte[] result = null;
		try
		{
			// Compression goes through StdOpusCompress while decode goes through OpusExtract; if
			// either throws, result stays null.
			result = StdOpusCompress(handle, pcmBuffer, r_value);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if ( r_value != null )
				// native compress failed
				r_value[0] = 55549;
		}
		return result;
	}
	
	public byte[] decode(byte[] speexBuffer, int[] r_value)
	{
		if ( speexBuffer == null )
		{
			if ( r_value != null )
				// input is null
				r_value[0] = 55547;
			return null;
		}
		// The empty-input check exists only in decode, not in compress.
		if ( speexBuffer.length == 0 )
		{
			if ( r_value != null )
				// input is empty
				r_value[0] = 55548;
			return null;
		}
		byte[] result = null;
		try
		{
			result = OpusExtract(handle, speexBuffer, r_value);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			if ( r_value != null )
				// native decode failed
				r_value[0] = 55549;
		}
		return result;
	}
	
	private native int OpusInit(long[] handle, int commpress_frame_spacing, int channels);

	private native int OpusFini(long handle);
	
	private native byte[] OpusExtract(long handle, byte[] data, int[] r_value);

	private native byte[] StdOpusCompress(long handle, byte[] orign_data, int[] r_value);
}
