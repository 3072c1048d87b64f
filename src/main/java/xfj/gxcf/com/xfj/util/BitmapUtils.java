/*
 * Shrinks images in two stages. decodeSampledBitmap reads a file's bounds first, picks a sample
 * factor through ceilDivide, decodes at the reduced size and hands the result to compressToLimit.
 * compressToLimit re-encodes as JPEG at falling quality until the data is at most about 400 KB.
 * toCompressedStream runs the same kind of loop with a 100 KB limit, returns the bytes as a stream
 * and recycles its input. getVideoFrame takes one frame from a video file and falls back to a
 * system thumbnail.
 */
package xfj.gxcf.com.xfj.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Bitmap 加工类
 */
public class BitmapUtils {

    /**
     * @param dividend 被除数
     * @param divisor  除数
     * @return
     */
    public static int ceilDivide(int dividend, int divisor) {
        int quotient = dividend / divisor;
        // Rounds up only when the remainder exceeds a third of the divisor: 2000/720 leaves 560 >
        // 240 and gives 3, while 1500/720 leaves 60 and stays at 2.
        if ((dividend % divisor) > (divisor / 3)) {
            quotient++;
        }
        return quotient;
    }

    public static Bitmap compressToLimit(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        //把Bitmap压缩为400KB以内
        int quality = 100;
        int maxQuality = 90;
        // Size is compared in whole kilobytes using integer division, so anything under 401 × 1024
        // bytes passes. Each retry re-encodes the original bitmap at 90, 80 and so on down to 0,
        // and the last attempt is kept even if it is still over the limit.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // 把压缩后的数据存放到os中
        while (os.toByteArray().length / 1024 > 400 && maxQuality >= 0) {
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, maxQuality, os);
            maxQuality -= 10;
        }
        ByteArrayInputStream is = new ByteArrayInputStream(
                os.toByteArray());
        // Decoding the JPEG bytes gives a new bitmap that carries the compression loss; the input
        // bitmap is not recycled here.
        return BitmapFactory.decodeStream(is, null, null);
    }

    /**
     * 按最大720*1280采样并压缩图片
     *
     * @param filePath
     * @return
     */
    public static Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight without allocating pixels. The flag is
        // turned off again before the real decode, which otherwise would return no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        int width = options.outWidth;
        int height = options.outHeight;
        int maxWidth = 720;
        int maxHeight = 1280;
        int ratio = 1;
        if (width > maxWidth || height > maxHeight) {
            // The longer side picks the factor. For example, a 3000×2000 image gives
            // ceilDivide(3000, 720) = 4, because its remainder of 120 is not above 240, so it
            // decodes at about 750×500.
            if (width > height) {
                ratio = ceilDivide(width, maxWidth);
            } else {
                ratio = ceilDivide(height, maxHeight);
            }
        } else if (width == height && width > maxWidth) {
            ratio = ceilDivide(width, maxWidth);
        }
        options.inSampleSize = ratio > 0 ? ratio : 1;
        Bitmap sampledBitmap = BitmapFactory.decodeFile(filePath, options);
        return compressToLimit(sampledBitmap);
    }

    /**
     * 获取本地视频指定时间的帧画面
     *
     * @param videoPath 视频文件路径
     * @param frameTime 微秒
     * @return Bitmap
     */
    public static Bitmap getVideoFrame(String videoPath, int frameTime) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoPath);
            // Any exception while setting the source or grabbing the frame falls back to the
            // system mini thumbnail, and the finally block releases the retriever on every path.
            return mediaMetadataRetriever.getFrameAtTime(frameTime);
        } catch (Exception e) {
            return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
            }
        }
    }


    public static InputStream toCompressedStream(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
        // Lowers quality by 10 until the output is at most 100 KB or the quality reaches 0.
        while (byteArrayOutputStream.toByteArray().length / 1024 > 100 && options > 0) {
            byteArrayOutputStream.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
        }
        InputStream inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
        // The source bitmap is recycled before returning, so callers must not draw or reuse it
        // afterwards; the returned stream holds its own copy of the bytes.
        bitmap.recycle();
        return inputStream;
    }

}
