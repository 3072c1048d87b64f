/*
 * Image helpers built on Universal Image Loader. initImageLoader sets the global loader with a
 * disk cache in PhotoPicker.IMAGE_DIR and must run before displayImage, loadImage or showBigImage,
 * which all use ImageLoader.getInstance(). The other helpers read a file into an encoded string,
 * clear the memory cache, and open a tap-to-close zoomable dialog.
 */
package xfj.gxcf.com.xfj.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;

import xfj.gxcf.com.xfj.R;

public class ImageUtil {

    /**
     * Reads the whole file in one read call sized by available(), then passes the bytes to
     * StringCodec.encode. On any failure the buffer stays null and null is what gets encoded.
     */
    public static String readFileToString(String filePath) {

        byte[] buffer = null;
        try {
            InputStream inStream = new FileInputStream(filePath);
            //创建一个Buffer数组
            buffer = new byte[inStream.available()];
            //将文件中的内容读取到Buffer中
            inStream.read(buffer);

            //关闭输入流
            inStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StringCodec.encode(buffer);
    }


    /**
     * Only the in-memory cache is cleared. Files in the disk cache directory remain.
     */
    public static void clearImageCache() {
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * The cache directory is created first, because the disk cache below is built on it.
     */
    public static void initImageLoader(Context context) {

        File file = new File(PhotoPicker.IMAGE_DIR);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 默认显示选项，各状态均使用默认底色
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.image_default)
                .showImageForEmptyUri(R.color.image_default)
                .showImageOnFail(R.color.image_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .build();

        // 图片加载器的全局配置，磁盘缓存放在上面的目录中
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .memoryCacheExtraOptions(720, 1280)
                .threadPoolSize(4)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(1048576)//1M
                .diskCacheSize(52428800)  //50M
                .diskCacheFileCount(100)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCache(new UnlimitedDiskCache(file))
                .writeDebugLogs()
                .imageDownloader(new SslTrustDownloader(context))
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Loads only http(s) URLs, with per-call options that cache in memory and on disk. Any other
     * non-empty string gets the default color background and is not loaded. An empty URL returns
     * with the view unchanged. The catch also covers a loader that was never initialised.
     */
    public static void displayImage(ImageView imageView, String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.color.image_default)
                .showImageForEmptyUri(R.color.image_default)
                .showImageOnFail(R.color.image_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
        try {
            if (ViewUtils.isEmpty(new String[]{url})) {
                return;
            }
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView, options);
            } else {
                imageView.setBackgroundResource(R.color.image_default);
            }

        } catch (Exception e) {
            imageView.setBackgroundResource(R.color.image_default);
        }
    }

    /**
     * Shows the image in a transparent dialog with a PhotoView, loading it through loadImage. A
     * tap on the photo dismisses the dialog.
     */
    public static void showBigImage(String url, Context context) {
        final Dialog dialog = new Dialog(context, R.style.Transparent);
        dialog.setContentView(R.layout.dialog_showbig_image);
        PhotoView photoView = (PhotoView) dialog.findViewById(R.id.dialog_img);
        loadImage(photoView, url);
        // 点击图片关闭对话框
        photoView.setOnPhotoTapListener(new uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }


    public static void loadImage(ImageView imageView, String url) {
        try {
            if (ViewUtils.isEmpty(new String[]{url})) {
                imageView.setBackgroundResource(R.color.image_default);
                return;
            }
            if (url.startsWith("http")) {
                ImageLoader.getInstance().displayImage(url, imageView);
            } else {
                ImageLoader.getInstance().displayImage("file://" + url, imageView);
            }
        } catch (Exception e) {
            imageView.setBackgroundResource(R.color.image_default);
        }

    }
}
