/*
 * Sizes and clears the same three cache folders: the internal cache, the external cache and
 * PhotoPicker's image folder. clearCache deletes each folder's contents and then the image
 * loader's cache, while getCacheSize adds up the bytes of every file under them and formats the
 * total.
 */
package xfj.gxcf.com.xfj.util;

import android.app.Application;
import android.content.Context;

import java.io.File;

/**
 * The app's caches: its cache folders and the downloaded images.
 */
public class CacheUtils {

    private static File[] cacheDirs(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, so both
        // callers must accept a null entry; clearCache skips it and sizeOf counts it as 0.
        return new File[]{context.getCacheDir(), context.getExternalCacheDir(), new File(PhotoPicker.IMAGE_DIR)};
    }

    public static void clearCache(Application application) {
        for (File dir : cacheDirs(application)) {
            if (dir != null) {
                FileUtil.deleteFiles(dir.getPath());
            }
        }
        ImageUtil.clearImageCache();
    }

    public static String getCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        // Totals under 1 MiB are shown in KB, the rest in MB: 524288 bytes gives 512.0KB and
        // 3145728 bytes gives 3.0MB.
        if (size < 1024 * 1024) {
            return String.format("%.1fKB", size / 1024.0);
        }
        return String.format("%.1fMB", size / 1024.0 / 1024.0);
    }

    /**
     * Recursive: a null or missing file adds 0, and a directory whose listing fails adds 0 for its
     * contents.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
