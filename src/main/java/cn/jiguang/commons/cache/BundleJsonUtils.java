/*
 * Parses a binary command response carried in a Bundle: the RESPONSE_BODY bytes hold an 8-byte
 * session id, then a 2-byte length, then that many UTF-8 bytes of JSON text, which becomes the
 * returned JSONObject.
 */
package cn.jiguang.commons.cache;

import android.os.Bundle;

import cn.jiguang.util.CommonUtils;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public final class BundleJsonUtils {

    /**
     * Overwritten with the id from the most recently parsed bundle, even if the JSON after it
     * later fails to parse.
     */
    private static long sessionId;
    private static long nextId = 1L;

    public static JSONObject parseBundleToJson(Bundle bundle) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bundle.getByteArray("RESPONSE_BODY"));
            sessionId = buffer.getLong();
            short length = buffer.getShort();
            // The length is a signed short, so a value above 32767 reads as negative and the
            // allocation throws. A missing key or a buffer that is too short also throws, and each
            // of these returns null.
            byte[] contentBytes = new byte[length];
            buffer.get(contentBytes);
            String content = new String(contentBytes, "UTF-8");
            Logger2.logInfo("JCmdUtils", "parseBundle2Json content: " + content);
            return new JSONObject(content);
        } catch (Throwable e) {
            CommonUtils.logDebugWithError("JCmdUtils", new StringBuilder("parseBundle2Json exception:"), e);
            return null;
        }
    }
}
