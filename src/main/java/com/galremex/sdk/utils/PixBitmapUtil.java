/*
 * Stateless bitmap helpers. They decode downscaled images from bytes, convert between JPEG and
 * Base64, insert an image into MediaStore, and save a JPEG into the app cache as a shareable Uri.
 * Failures mostly end in a null return after the stack trace is printed or ignored.
 */
package com.galremex.sdk.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.galremex.sdk.app.PixApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PixBitmapUtil {

    /**
     * Decodes in two passes: the first reads only the size, the second decodes with a sample size
     * taken from the shorter side. For 4000x3000 into 1000x1000 the image is landscape, so the
     * size is round(3000/1000)=3. For a portrait 1080x1920 into 540x540 it is round(1080/540)=2.
     */
    public static Bitmap readBitmapFromByteArray(byte[] bytes, int destWidth, int destHeight) {
        final int height;
        final int width;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        height = options.outHeight;
        width = options.outWidth;
        int inSampleSize = 1;
        // Images within both bounds decode at full size with a sample size of 1.
        if (height > destHeight || width > destWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / destHeight);
            } else {
                inSampleSize = Math.round((float) width / destWidth);
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality-100 JPEG drops any alpha channel, and Base64.DEFAULT wraps the output
                // with line breaks every 76 characters.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                baos.flush();
                baos.close();
                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Bitmap base64ToBitmap(String base64Data) {
        try {
            // Everything up to and including the first comma is dropped, so
            // "data:image/png;base64,AAAA" becomes "AAAA". A null input, bad Base64 or undecodable
            // bytes all end in a null return.
            if (base64Data.contains(",")) {
                base64Data = base64Data.substring(base64Data.substring(0, base64Data.indexOf(",")).length() + 1);
            }
            byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Inserts the image into the shared gallery, using the current millisecond time as both title
     * and description.
     */
    public static Uri bitmapToUri(Context mContext, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Uri uri;
        try {
            ContentResolver resolver = mContext.getContentResolver();
            String uriPath = MediaStore.Images.Media.insertImage(
                    resolver,
                    bitmap,
                    String.valueOf(System.currentTimeMillis()),
                    String.valueOf(System.currentTimeMillis())
            );
            // If insertImage returns null, Uri.parse throws, and the catch turns that into a null
            // return.
            uri = Uri.parse(uriPath);
        } catch (Exception ignored) {
            return null;
        }
        return uri;
    }

    /**
     * Writes <cacheDir>/<picName>.jpg and overwrites any file of the same name. If writing fails,
     * null is returned. A Uri failure after the write also returns null but leaves the file in
     * place.
     */
    public static Uri saveBitmapToCache(Bitmap bitmap, String picName) {
        Uri uri = null;
        File dir = new File(PixApplication.getContext().getCacheDir(), picName + ".jpg");
        try {
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(dir))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    uri = FileProvider.getUriForFile(
                            PixApplication.getContext(),
                            PixApplication.getContext().getPackageName() + ".mc_file_provider",
                            dir
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                uri = Uri.fromFile(dir);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return uri;
    }
}
