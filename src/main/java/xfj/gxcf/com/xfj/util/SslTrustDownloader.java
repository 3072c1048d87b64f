/*
 * Image downloader that opens connections itself, so HTTPS requests use an SSLContext built once
 * in the constructor and a hostname verifier that defers to the platform default.
 * getStreamFromNetwork applies the inherited connect and read timeouts to every connection. It
 * installs the socket factory and the verifier only when the connection is HTTPS, and plain HTTP
 * passes through unchanged. The response body comes back wrapped in a 32 KB buffer.
 */
package xfj.gxcf.com.xfj.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class SslTrustDownloader extends BaseImageDownloader {

    private SSLSocketFactory socketFactory;

    /**
     * @param context Application context
     */
    public SslTrustDownloader(Context context) {
        super(context);
        // The factory is created once here and shared by every request this downloader makes.
        socketFactory = createSslContext().getSocketFactory();

    }


    public SSLContext createSslContext() {
        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sslContext.init(null, null, null);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        return sslContext;
    }

    /**
     * 按系统默认规则校验主机名的HostnameVerifier
     */
    final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Looks up the default verifier on each call, so a later change to
            // HttpsURLConnection's default takes effect here too.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };


    @Override
    protected InputStream getStreamFromNetwork(String urlString, Object extra) throws IOException {
        URL url = null;
        try {
            url = new URL(urlString);
        } catch (MalformedURLException ignored) {
        }
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);

        /**Set HttpsURLConnection*/
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
            httpsConn.setSSLSocketFactory(socketFactory);
            httpsConn.setHostnameVerifier(hostnameVerifier);
        }

        // The buffer is 8192 × 4 = 32768 bytes. getInputStream is where the connection is actually
        // made, so connect and TLS failures surface here as an IOException.
        return new BufferedInputStream(conn.getInputStream(), 8192 * 4);
    }


}
