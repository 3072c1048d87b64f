package xfj.gxcf.com.xfj.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * File helpers: the local path of a picked file, deleting a folder's contents, opening a file.
 */
public class FileUtil {

    /** A file Uri's path; other content is copied into the cache and that copy's path returned. */
    public static String getPathFromUri(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already names a local path; content Uris have none and are copied.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try {
            // The timestamp keeps repeated picks of one item apart, and the last segment keeps the
            // item's own name ending.
            File copy = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
            InputStream in = activity.getContentResolver().openInputStream(uri);
            FileOutputStream out = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
            return copy.getPath();
        } catch (Exception e) {
            // Any failure, including a provider that cannot open the Uri, gives null rather than a
            // partial path.
            return null;
        }
    }

    /** Deletes everything under the folder, keeping the folder. */
    public static void deleteFiles(String dirPath) {
        // listFiles is null for a missing path or a plain file, so nothing is deleted.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // File.delete removes only empty folders, so a subfolder is emptied first.
                deleteFiles(file.getPath());
            }
            file.delete();
        }
    }

    /** Opens the file with the app that shows its type. */
    public static void openFile(File file, Context context) {
        String name = file.getName();
        // "Report.PDF" gives "pdf"; a name without a dot uses the whole name as the extension.
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Lets a context that is not an Activity start the viewer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // An unknown extension falls back to any type, so any viewer may be offered.
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        context.startActivity(intent);
    }
}
