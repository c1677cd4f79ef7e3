package imageutils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

/**
 * Decodes pictures from files, saves them as JPEGs in the PhotoStyles folder and tells the
 * gallery about them.
 */
public class BitmapHelper {
    private static final Logger logger = new Logger();
    private static BitmapHelper instance;

    public static BitmapHelper getInstance() {
        if (instance == null) {
            instance = new BitmapHelper();
        }
        return instance;
    }

    /**
     * Decodes the picture sampled down by a power of two while it stays at least width x height.
     * Returns null when the file can't be decoded.
     */
    public Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the picture at full size. Returns null when the file can't be decoded.
     */
    public Bitmap loadBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Saves the bitmap as a JPEG in the PhotoStyles folder of external storage, under the given
     * name or a new one when it is null. Returns the file's path, or null when it can't be saved.
     */
    public String saveBitmap(Bitmap bitmap, String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoStyles");
        folder.mkdirs();
        if (name == null) {
            name = "Photo_" + System.currentTimeMillis() + ".jpg";
        }
        File file = new File(folder, name);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                return file.getPath();
            }
        } catch (IOException e) {
            logger.error("Could not save " + file, e);
        }
        return null;
    }

    /**
     * Asks the media scanner to add the saved file to the gallery. Does nothing without a path.
     */
    public void refreshGallery(Context context, String path) {
        if (path != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
