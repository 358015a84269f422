/*
 * Turns a photo in a temporary file into two JPEG byte arrays, a screen-sized full image and a
 * square thumbnail, and decodes stored bytes back into a Bitmap. makeImageAndThumbnail reads the
 * image bounds, decodes the file twice with different sample sizes, crops the smaller bitmap to
 * its centered square, deletes the file and compresses both bitmaps.
 */
package com.syvora.one23recall_trial.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ImageUtils {

    /**
     * Returns null for a null buffer. Otherwise it returns whatever BitmapFactory yields, which is
     * null for data it cannot decode.
     */
    public static Bitmap decodeBitmap(byte[] buf) {
        if (buf != null) {
            ByteArrayInputStream bais = new ByteArrayInputStream(buf);
            return BitmapFactory.decodeStream(bais);
        } else {
            return null;
        }
    }


    private static byte[] compressToJpeg(Bitmap resizedBitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // JPEG quality is 75 on a scale of 0 to 100.
        resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, bos);
        byte[] result = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[][] makeImageAndThumbnail(Activity activity, String tmpFileName) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        File imgFile = new File(tmpFileName);
        // First decode with inJustDecodeBounds=true to check dimensions
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        int requiredWidth = metrics.widthPixels;

        // The sample size is the image height divided by the screen width, rounded. For example, a
        // 3264-pixel-tall photo on a 1080-pixel-wide screen gives round(3.02) = 3, so each side is
        // decoded at about a third. A result below 1 decodes at full size.
        options.inSampleSize = Math
                .round(options.outHeight / (float) requiredWidth);
        options.inJustDecodeBounds = false;
        // make full image bitmap
        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(),
                options);
        DebugLog.logVerbose(ImageUtils.class, "Full Image size WxH "
                + myBitmap.getWidth() + "x" + myBitmap.getHeight());



        // make thumbnail bitmap
        options.inSampleSize = options.inSampleSize * 3;
        // The thumbnail is decoded with three times the full image's sample size, so the 3 in the
        // example above becomes 9.
        Bitmap smallBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);


        // Cropping position: centered square of the shorter side

        int height = smallBitmap.getHeight();
        int width = smallBitmap.getWidth();
        // The crop is a centered square whose side is the shorter dimension. For example, a
        // 400x300 thumbnail gives a side of 300, starting at x = 50, y = 0.
        int cropWidth = height > width  ? width : height;
        int cropHeight = height > width  ? width : height;
        int cropStartX = height > width  ? 0 : (width - height)/2;
        int cropStartY = height > width  ? (height - width)/2 : 0;

        Bitmap smallCroppedBitmap = Bitmap.createBitmap(smallBitmap, cropStartX, cropStartY, cropWidth, cropHeight);

        DebugLog.logVerbose(ImageUtils.class, "Thumbnail Image size WxH "
                + smallCroppedBitmap.getWidth() + "x" + smallCroppedBitmap.getHeight());



        // Both bitmaps are already decoded, so the file is no longer read. The delete result is
        // only logged.
        boolean imgDeleted = imgFile.delete();

        DebugLog.logVerbose(ImageUtils.class, "TMP Image deleted = " + imgDeleted);
        // Index 0 holds the full image and index 1 holds the thumbnail.
        return new byte[][] { compressToJpeg(myBitmap), compressToJpeg(smallCroppedBitmap) };
    }
}
