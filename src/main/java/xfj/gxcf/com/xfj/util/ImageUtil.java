package xfj.gxcf.com.xfj.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import uk.co.senab.photoview.PhotoView;

import xfj.gxcf.com.xfj.R;

public class ImageUtil {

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


    public static void clearImageCache() {
        d_2.a().b();
    }

    public static void initImageLoader(Context context) {

        File file = new File("/sdcard/exampleorg/police/img/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // 默认显示选项，各状态均使用默认底色
        c_2 options = new c_2.a_2()
                .b(R.color.image_default)
                .c(R.color.image_default)
                .d(R.color.image_default)
                .b(true)
                .c(true)
                .a(true)
                .a();

        // 图片加载器的全局配置，磁盘缓存放在上面的目录中
        com.nostra13.universalimageloader.core.e config = new com.nostra13.universalimageloader.core.e.a_2(context)
                .a(options)
                .a(720, 1280)
                .a(4)
                .a()
                .b(1048576)//1M
                .c(52428800)  //50M
                .d(100)
                .a(new com.nostra13.universalimageloader.a.a.b.c())
                .a(new com.nostra13.universalimageloader.a.a.a.c(file))
                .b()
                .a(new SslTrustDownloader(context))
                .c();
        d_2.a().a(config);
    }

    public static void displayImage(ImageView imageView, String url) {
        c_2 options = new c_2.a_2()
                .a(R.color.image_default)
                .c(R.color.image_default)
                .d(R.color.image_default)
                .b(true)
                .c(true)
                .a(Bitmap.Config.ARGB_8888)
                .a(new RoundedBitmapDisplayer(0))
                .a();
        try {
            if (ViewUtils.isEmpty(new String[]{url})) {
                return;
            }
            if (url.startsWith("http")) {
                d_2.a().a(url, imageView, options);
            } else {
                imageView.setBackgroundResource(R.color.image_default);
            }

        } catch (Exception e) {
            imageView.setBackgroundResource(R.color.image_default);
        }
    }

    public static void showBigImage(String url_img, Context context) {
        final Dialog dialog = new Dialog(context, R.style.Transparent);
        dialog.setContentView(R.layout.dialog_showbig_image);
        PhotoView img_big = (PhotoView) dialog.findViewById(R.id.dialog_img);
        loadImage(img_big, url_img);
        // 点击图片关闭对话框
        img_big.setOnPhotoTapListener(new uk.co.senab.photoview.d.d_2() {

            @Override
            public void a(View view, float x, float y) {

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
                d_2.a().a(url, imageView);
            } else {
                d_2.a().a("file://" + url, imageView);
            }
        } catch (Exception e) {
            imageView.setBackgroundResource(R.color.image_default);
        }

    }
}
