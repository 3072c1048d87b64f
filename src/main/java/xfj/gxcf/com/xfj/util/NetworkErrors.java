/*
 * Maps a network exception to a user-facing message by type: connect failure, socket timeout and
 * bind failure each get their own text, and anything else, null included, gets a general one.
 */
package xfj.gxcf.com.xfj.util;

import java.net.BindException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class NetworkErrors {

    public static String toMessage(Exception exception) {
        String content;
        if (exception instanceof ConnectException) {
            content = "网络错误：无法连接服务器";
        } else if (exception instanceof SocketTimeoutException) {
            content = "网络连接超时，请确认网络是否正常";
        } else if (exception instanceof BindException) {
            content = "网络错误：服务器端口被占用";
        } else {
            content = "网络连接错误，请重新该操作";
        }
        return content;
    }
}
