/*
 * Runs HTTP work on a shared six-thread pool and reports each job to a DownloadHandler through the
 * message codes listed below. postData form-encodes parameters to the configured server URL.
 * uploadFile and uploadMultipart stream multipart bodies, downloadFile saves a response to disk,
 * sendGet issues a GET, and checkNetwork pings a host. postData, uploadFile, uploadMultipart and
 * sendGet all pass their connection through configureConnection before writing and through
 * handleResponse afterwards, which turns the status into a code 3 or 4 message carrying the body
 * text. Every task first sends code 0 from the pool thread, before any network work.
 */
package xfj.gxcf.com.xfj.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import com.telretra.data.AppConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

// Handler message codes: 0 request started, 1 progress, 3 success, 4 failure
public class HttpUtil {

    /**
     * Shared by every request method, so at most six transfers run at once and later ones wait in
     * the pool's queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(6);

    /**
     * Reads the whole stream into memory in 1 KB chunks and decodes it with the platform default
     * charset. An IOException mid-read keeps the bytes read so far. A null stream fails on the
     * first read, is caught by the outer catch, and yields "".
     */
    private static String readStream(InputStream is) {
        String result = "";
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            try {
                int len;
                while ((len = is.read(data)) != -1) {
                    bo.write(data, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            result = new String(bo.toByteArray());
            bo.close();
            is.close();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The params string has two forms. "do=loadnews;ver=1.0.2" becomes the map {do: loadnews, ver:
     * 1.0.2}. A string with no ';', such as "loadnews", is taken whole as the value of "do", even
     * if it contains '='.
     */
    public static void postData(final Object data, final String params, final DownloadHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(0)
                        .sendToTarget();
                Map<String, String> paramMap = new HashMap<String, String>();
                String[] args = params.split(";");
                if (args.length > 1) {
                    //以URL的形式传参，比如do=loadnews;ver=1.0.2
                    for (int i = 0; i < args.length; i++) {
                        // A limit of 2 keeps any later '=' inside the value. A piece without '='
                        // maps to the empty string.
                        String[] pair = args[i].split("=", 2);
                        paramMap.put(pair[0], pair.length > 1 ? pair[1] : "");
                    }
                } else {
                    //用do作为参数id，比如loadnews
                    paramMap.put("do", params);
                }
                if (data != null) {
                    // The payload object travels as one JSON text under the form field "data",
                    // alongside the parsed parameters.
                    paramMap.put("data", JSONObject.toJSONString(data));
                }
                byte[] dataBytes = encodeParams(paramMap, "utf-8").toString().getBytes();
                try {
                    URL url = new URL(AppConfig.serverUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // Set here because configureConnection only sets timeouts for multipart
                    // requests.
                    conn.setConnectTimeout(8000);
                    configureConnection(conn, "POST", false, handler);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // Declares the exact length of the encoded body, which is written in a single
                    // call just below.
                    conn.setRequestProperty("Content-Length", String.valueOf(dataBytes.length));
                    OutputStream outStream = conn.getOutputStream();
                    outStream.write(dataBytes);
                    // handleResponse reads the status and body, then closes this output stream and
                    // disconnects.
                    handleResponse(conn, outStream, handler);
                } catch (Exception e) {
                    // Any failure, such as a bad URL or a refused connection, becomes a code 4
                    // message with the text from NetworkErrors.toMessage.
                    handler.obtainMessage(4, NetworkErrors.toMessage(e))
                            .sendToTarget();
                }
            }
        });
    }

    /**
     * Sends one file as the multipart field "file" under its own file name, reporting percentage
     * progress with code 1 while the bytes are written.
     */
    public static void uploadFile(final String cmd, final File file, final DownloadHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.obtainMessage(0)
                            .sendToTarget();
                    URL url = new URL(cmd);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    configureConnection(con, "POST", true, handler);
                    // The boundary must match the one declared in Content-Type, and it must never
                    // occur inside the file bytes.
                    String boundary = "$@-exampleorg-@$";
                    String prefix = "--";
                    String end = "\r\n";
                    con.setRequestProperty("connection", "keep-alive");
                    con.setRequestProperty("Charsert", "UTF-8");
                    con.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + boundary);
                    StringBuilder sb = new StringBuilder();
                    sb.append(prefix);
                    sb.append(boundary);
                    sb.append(end);
                    sb.append("Content-Disposition: form-data; name=\"" + "file" +
                            "\"; filename=\"" + file.getName() + "\"" + end);
                    sb.append("Content-Type: multipart/form-data" + "; charset=" + "UTF-8" + end);
                    sb.append(end);
                    InputStream inputstream;
                    // Names containing .jpg or .png are decoded with downsampling and
                    // re-compressed through BitmapUtils, so the bytes sent are that compressed
                    // stream, not the file on disk.
                    if (file.getName().contains(".jpg") || file.getName().contains(".png")) {
                        Bitmap bmp = BitmapUtils.decodeSampledBitmap(file.getPath());
                        inputstream = BitmapUtils.toCompressedStream(bmp);
                    } else {
                        inputstream = new FileInputStream(file);
                    }
                    // The stream's available() count serves both as the body size declared below
                    // and as the denominator for progress.
                    int len = inputstream.available();
                    // Total equals header bytes, plus file bytes, plus the closing
                    // "\r\n--boundary--\r\n". It must match exactly what is written, because
                    // fixed-length mode rejects a body of any other size.
                    int contentLength = sb.toString().getBytes().length + len + (end + prefix + boundary + prefix + end).getBytes().length;
                    con.setFixedLengthStreamingMode(contentLength);
                    OutputStream os = con.getOutputStream();
                    os.write(sb.toString().getBytes());
                    byte[] data = new byte[1024];
                    int temp;
                    int totalBytes = 0;
                    int localProgress = 0;
                    while ((temp = inputstream.read(data)) != -1) {
                        totalBytes += temp;
                        // Example: with len 4096, the first 1024-byte chunk gives 25.
                        int progress = (int) (((float) totalBytes / len) * 100);
                        if (progress > localProgress) {
                            // The value sent and remembered is one below the computed percentage:
                            // 25 is reported as 24, then 50 as 49. A complete upload's last report
                            // is 99.
                            progress--;
                            handler.obtainMessage(1, progress)
                                    .sendToTarget();
                            localProgress = progress;
                        }
                        os.write(data, 0, temp);
                    }
                    inputstream.close();
                    // Closes the multipart body. These bytes were already counted in
                    // contentLength.
                    os.write((end + prefix + boundary + prefix + end).getBytes());
                    os.flush();
                    handleResponse(con, os, handler);
                } catch (Exception e) {
                    handler.obtainMessage(4, NetworkErrors.toMessage(e))
                            .sendToTarget();
                }
            }
        });
    }

    /**
     * Downloads cmd into path/name, creating the directory if needed. Progress goes out as code 1
     * and completion as code 3 with no body. Unlike the other requests, it skips
     * configureConnection and uses the default GET with no timeouts set.
     */
    public static void downloadFile(final String cmd, final String path, final String name, final DownloadHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.obtainMessage(0)
                            .sendToTarget();
                    URL url = new URL(cmd);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // The TLS setup is chosen by the URL prefix, so "https" URLs get the same
                    // default-trust context that configureConnection applies.
                    if (cmd.startsWith("https")) {
                        // the platform's trusted certificates and host name check
                        SSLContext ctx = SSLContext.getInstance("TLS");
                        ctx.init(null, null, new SecureRandom());
                        ((HttpsURLConnection) con)
                                .setSSLSocketFactory(ctx.getSocketFactory());
                    }
                    // The server-declared length is the denominator for the progress percentages.
                    int count = con.getContentLength();
                    InputStream inputStream = con.getInputStream();
                    int len;
                    byte[] buf = new byte[1024];
                    int localProgress = 0;
                    int total = 0;
                    File fileDir = new File(path);
                    if (!fileDir.exists())
                        fileDir.mkdirs();
                    // FileOutputStream replaces any existing file with the same name.
                    File file = new File(path + "/" + name);
                    OutputStream outputStream = new FileOutputStream(file);

                    while ((len = inputStream.read(buf)) != -1) {
                        total += len;
                        // Example: with count 2048, after the first 1024 bytes progress is 50,
                        // which is sent because it exceeds the previous 0.
                        int progress = (int) (((float) total / count) * 100);
                        if (progress > localProgress) {
                            handler.obtainMessage(1, progress)
                                    .sendToTarget();
                            localProgress = progress;
                        }
                        outputStream.write(buf, 0, len);
                    }

                    // Close the streams and the connection
                    outputStream.close();
                    inputStream.close();
                    con.disconnect();
                    handler.obtainMessage(3)
                            .sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure can leave a partly written file behind. The handler only receives
                    // code 4 with the error text.
                    handler.obtainMessage(4, NetworkErrors.toMessage(e))
                            .sendToTarget();
                }
            }
        });

    }

    /**
     * Builds a multipart body: first one text part per params entry, then one part per files
     * entry. Each files value must be either a File or an InputStream, and its key serves as both
     * the field name and the filename. No fixed length is set here, unlike uploadFile, so the body
     * size is not declared before writing.
     */
    public static void uploadMultipart(final String cmd, final Map<String, String> params, final Map files, final DownloadHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.obtainMessage(0)
                            .sendToTarget();
                    URL url = new URL(cmd);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    configureConnection(con, "POST", true, handler);
                    String boundary = "$@-exampleorg-@$";
                    String prefix = "--";
                    String end = "\r\n";
                    con.setRequestProperty("connection", "keep-alive");
                    con.setRequestProperty("Charsert", "UTF-8");
                    con.setRequestProperty("Content-Type", "multipart/form-data" + ";boundary=" + boundary);
                    DataOutputStream os = new DataOutputStream(con.getOutputStream());
                    if (params != null) {
                        StringBuilder sb = new StringBuilder();
                        Set<Map.Entry<String, String>> entrys = params.entrySet();
                        for (Map.Entry<String, String> entry : entrys) {
                            sb.append(prefix);
                            sb.append(boundary);
                            sb.append(end);
                            sb.append("Content-Disposition: form-data; name=\"" +
                                    entry.getKey() + "\"" + end);
                            sb.append("Content-Type: text/plain; charset=" + "UTF-8" + end);
                            sb.append("Content-Transfer-Encoding: " + "8bit" + end);
                            sb.append(end);
                            // Values are written as they are, and the whole block is encoded with
                            // the platform default charset on the next write.
                            sb.append(entry.getValue());
                            sb.append(end);
                        }
                        os.write(sb.toString().getBytes());
                    }//data end
                    if (files != null && !files.isEmpty()) {
                        Set<String> keys = files.keySet();
                        for (String key : keys) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("Content-Disposition: form-data; name=\"" +
                                    key + "\"; filename=\"" + key + "\"" + end);
                            sb.append("Content-Type: multipart/form-data" + "; charset=" + "UTF-8" + end);
                            sb.append(end);
                            // The boundary line is inserted at the front after the part headers
                            // are built, giving the same order as the text parts.
                            sb.insert(0, prefix + boundary + end);
                            String fileInfo = sb.toString();
                            os.write(fileInfo.getBytes());
                            // A File value is read from disk. Any other value is cast to
                            // InputStream, so a value of another type throws ClassCastException
                            // and ends in code 4.
                            File file = files.get(key) instanceof File ? (File) files.get(key) : null;
                            InputStream is = files.get(key) instanceof File ? null : (InputStream) files.get(key);
                            Log.e("key", key);
                            // The image check looks at the key, not the file. Only File values
                            // with a .jpg or .png key are re-compressed. A supplied InputStream is
                            // always copied as it is.
                            if (key.contains(".jpg") || key.contains(".png")) {
                                if (is == null) {
                                    Bitmap bmp = BitmapUtils.decodeSampledBitmap(file.getPath());
                                    is = BitmapUtils.toCompressedStream(bmp);
                                }
                            } else {
                                if (is == null)
                                    is = new FileInputStream(file);
                            }
                            byte[] data = new byte[1024];
                            int temp;
                            while ((temp = is.read(data)) != -1) {
                                os.write(data, 0, temp);
                            }
                            is.close();
                            // Each part's data is followed by CRLF, so the next boundary line
                            // starts on its own line.
                            os.write(end.getBytes());
                        }
                    }//files end
                    // The closing delimiter "--boundary--" ends the body after the last part.
                    os.write((prefix + boundary + prefix + end).getBytes());
                    os.flush();
                    handleResponse(con, os, handler);
                } catch (Exception e) {
                    handler.obtainMessage(4, NetworkErrors.toMessage(e))
                            .sendToTarget();
                }
            }
        });
    }

    /**
     * Plain GET through the shared connection setup with a desktop browser User-Agent. No body is
     * written, so handleResponse gets a null output stream.
     */
    public static void sendGet(final String url, final DownloadHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handler.obtainMessage(0)
                            .sendToTarget();
                    URL realUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
                    configureConnection(conn, "GET", false, handler);
                    conn.setRequestProperty("User-Agent",
                            "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
                    handleResponse(conn, null, handler);
                } catch (Exception e) {
                    handler.obtainMessage(4, NetworkErrors.toMessage(e))
                            .sendToTarget();
                }
            }
        });
    }

    /**
     * Runs the system ping against AppConfig.pingHost with 3 packets and a deadline of 100
     * seconds. The outcome goes to handler.onSuccess as one of "success", "failed", "IOException"
     * or "InterruptedException".
     */
    public static void checkNetwork(final DownloadHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                Process p;
                try {
                    p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + AppConfig.pingHost);
                    InputStream input = p.getInputStream();
                    BufferedReader in = new BufferedReader(new InputStreamReader(input));
                    StringBuffer stringBuffer = new StringBuffer();
                    String content = "";
                    // All ping output is drained before waitFor, so the process never stalls on a
                    // full output pipe.
                    while ((content = in.readLine()) != null) {
                        stringBuffer.append(content);
                    }
                    Log.d("------ping-----", "result content : " + stringBuffer.toString());
                    // Exit status 0 means ping got replies, and it maps to "success". Any other
                    // status maps to "failed".
                    int status = p.waitFor();

                    if (status == 0) {
                        result = "success";
                    } else {
                        result = "failed";
                    }
                } catch (IOException e) {
                    result = "IOException";
                } catch (InterruptedException e) {
                    result = "InterruptedException";
                } finally {
                    Log.d("----result---", "result = " + result);
                }
                // Called directly on the pool thread rather than posted as a Message, so the
                // handler's code runs off its own thread. It sits outside the try, so it also runs
                // after the two caught exceptions.
                handler.onSuccess(result);
            }
        });

    }

    /**
     * Produces "k1=v1&k2=v2". Values are URL-encoded in the given charset, keys are appended
     * unencoded, and a null value becomes the text "null". For an empty map, deleting at index -1
     * throws, is caught, and leaves an empty buffer.
     */
    private static StringBuffer encodeParams(Map<String, String> params, String encode) {
        StringBuffer paramStrBuffer = new StringBuffer();
        if (params == null)
            return paramStrBuffer;
        try {
            Set<Map.Entry<String, String>> paramEntries = params.entrySet();
            for (Map.Entry<String, String> entry : paramEntries) {
                paramStrBuffer.append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(entry.getValue() + "", encode))
                        .append("&");
            }
            // Drops the '&' added after the last pair.
            paramStrBuffer.deleteCharAt(paramStrBuffer.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramStrBuffer;
    }

    /**
     * Only status 200 counts as success (code 3 with the body text). Any other status sends code 4
     * with the error stream's text, which readStream turns into "" when the server sends no error
     * body.
     */
    private static void handleResponse(HttpURLConnection conn, OutputStream outStream, DownloadHandler handler) {
        try {
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                InputStream inStream = conn.getInputStream();
                handler.obtainMessage(3, readStream(inStream))
                        .sendToTarget();
            } else {
                InputStream errStream = conn.getErrorStream();
                handler.obtainMessage(4, readStream(errStream))
                        .sendToTarget();
            }
            // The output stream is closed only after the response is read, then the connection is
            // released.
            if (outStream != null)
                outStream.close();
            conn.disconnect();
        } catch (Exception e) {
            handler.obtainMessage(4, NetworkErrors.toMessage(e))
                    .sendToTarget();
        }
    }

    /**
     * Applies the shared setup: a default TLS context for HTTPS, input and output enabled for
     * POST, 8-second timeouts only for multipart requests, and caching off. A failure sends code 4
     * but is not rethrown, so the caller keeps going and may report a second failure.
     */
    private static void configureConnection(HttpURLConnection con, String method, boolean isMultiPart, DownloadHandler handler) {
        try {
            if (con instanceof HttpsURLConnection) {
                // the platform's trusted certificates and host name check
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(null, null, new SecureRandom());
                ((HttpsURLConnection) con).setSSLSocketFactory(ctx.getSocketFactory());
            }

            if ("POST".equals(method)) {
                con.setDoInput(true);//允许输入流
                con.setDoOutput(true);//允许输出流
            }
            con.setRequestMethod(method); // 方式
            if (isMultiPart) {
                con.setReadTimeout(8000); // 设置读取超时为8秒
                con.setConnectTimeout(8000); // 设置连接网络超时为8秒
            }
            con.setUseCaches(false); // POST请求不能使用缓存
        } catch (Exception e) {
            handler.obtainMessage(4, NetworkErrors.toMessage(e))
                    .sendToTarget();
        }
    }
}
