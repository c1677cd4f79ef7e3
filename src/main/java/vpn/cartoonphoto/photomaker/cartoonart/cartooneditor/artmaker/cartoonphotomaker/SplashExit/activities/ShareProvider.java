/*
 * Only openFile does real work. It takes the Uri's last path segment as a file name inside the
 * folder named by ImageCache.cacheDirectoryName and opens that file read-only. query, insert,
 * delete and update just answer null or 0. getType calls every Uri a JPEG, which is the format
 * BitmapHelper.saveBitmap writes.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.SplashExit.activities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.ImageCache;

/**
 * Serves the editor's saved pictures (content://<package>.share/<file name>) read-only to the app a
 * share grants them to.
 */
public class ShareProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        // Nothing to set up: each openFile builds its path fresh.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File dir = new File(Environment.getExternalStorageDirectory(), ImageCache.cacheDirectoryName);
        return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
