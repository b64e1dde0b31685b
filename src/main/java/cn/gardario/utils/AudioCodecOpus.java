/*
 * Wraps a native audio codec through JNI. The static initializer loads the native library, and
 * initialize asks the native side for a handle that it stores in the public field. compress and
 * decode then pass that handle with each byte buffer, and release frees it. Callers must call
 * initialize before compress or decode, and release last. Status comes back through an optional
 * one-element int array. The native side can fill it, and the wrappers write their own codes there
 * for null or empty input or a thrown exception.
 */
package cn.gardario.utils;

public class AudioCodecOpus {

	/**
	 * Native handle shared by every native call; it is 0 before initialize and again after
	 * release.
	 */
	public long handle = 0;

	static {
		System.out.println("##############jopus v1.0#################");
        // If the library cannot load, the stack trace is printed and the JVM exits with status 1,
        // so no instance can run without the native code.
        try {
            System.loadLibrary("opus-lib");
        } catch( Throwable t ) {
        	t.printStackTrace();
        	System.exit(1);
        }
	}
	
	public int release() {
		int r_value = OpusFini(handle);
		// The handle is zeroed whatever OpusFini returns.
		handle = 0;
		return r_value;
	}
	
	public int initialize(int rate, int channels) {
		// One-element array used as an out-parameter: OpusInit writes the new handle into p[0].
		long [] p = new long[1];
		int r_value = OpusInit(p, rate, channels);
		handle = p[0];
		return r_value;
	}
	
	public byte[] compress(byte[] pcmBuffer, int[] r_value) {
		if ( pcmBuffer == null ) {
			if ( r_value != null ) {
				// input is null
				r_value[0] = -9989;
			}
			return null;
		}
		byte[] result = null;
		try
		{
			// The native call receives r_value too; if it throws, result stays null and the
			// wrapper's own code overwrites r_value[0].
			result = OpusCompress(handle, pcmBuffer, r_value);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("OpusCompress exceptions");
			if ( r_value != null )
				// native compress failed
				r_value[0] = -9987;
		}
		return result;
	}
	
	public byte[] decode(byte[] speexBuffer, int[] r_value) {
		if ( speexBuffer == null ) {
			if ( r_value != null )
				// input is null
				r_value[0] = -9989;
			return null;
		}
		// Only decode rejects an empty array; compress hands an empty array straight to native
		// code.
		if ( speexBuffer.length == 0 ) {
			if ( r_value != null )
				// input is empty
				r_value[0] = -9988;
			return null;
		}
		byte[] result = null;
		System.out.println("java decode handle"+handle);
		try
		{
			result = OpusExtract(handle, speexBuffer, r_value);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("OpusExtract exceptions");
			if ( r_value != null )
				// native decode failed
				r_value[0] = -9987;
		}
		return result;
	}
	
	private native int OpusInit(long[] handle, int sampleRate, int channel);

	private native int OpusFini(long handle);
	
	private native byte[] OpusExtract(long handle, byte[] data, int[] r_value);

	private native byte[] OpusCompress(long handle, byte[] orign_data, int[] r_value);
}
