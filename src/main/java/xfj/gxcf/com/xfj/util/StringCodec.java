package xfj.gxcf.com.xfj.util;

import android.util.Base64;

/** The Base64 text of a file's bytes, as the server takes photos. */
public class StringCodec {
    /**
     * DEFAULT breaks the text with newlines every 76 characters; the server receives those breaks.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
