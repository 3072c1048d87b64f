/*
 * Starts system screens that take or pick media, each with its own request code so the calling
 * Activity's onActivityResult can tell the results apart. The camera and crop requests pass an
 * output file as a Uri. The camera photo's file is kept in the static cameraFile for the caller to
 * read once result 101 arrives, and the crop is written to IMAGE_DIR plus cut.jpg.
 */
package xfj.gxcf.com.xfj.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Asks the system for a photo from the camera (request 101, written to cameraFile), a photo from
 * the album (202), a video file (404), or a square crop of a photo to the cut.jpg file (303).
 */
public class PhotoPicker {

    public static final String IMAGE_DIR = "/sdcard/csgxcf/police/img/";
    /**
     * Shared static state that each openCamera call replaces, so a second call before the first
     * result changes which file the caller will read.
     */
    public static File cameraFile;

    public static void openCamera(Activity activity) {
        // Falls back to the internal cache when the external cache is unavailable (null).
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        activity.startActivityForResult(intent, 101);
    }

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 202);
    }

    public static void openFilePicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        activity.startActivityForResult(intent, 404);
    }

    public static void cropImage(String path, Activity activity) {
        // The crop app writes cut.jpg into this folder, so the folder is created first; mkdirs
        // does nothing when it already exists.
        new File(IMAGE_DIR).mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with a 300 by 300 output gives a square crop of 300 pixels on each side.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(IMAGE_DIR + "cut.jpg")));
        activity.startActivityForResult(intent, 303);
    }
}
