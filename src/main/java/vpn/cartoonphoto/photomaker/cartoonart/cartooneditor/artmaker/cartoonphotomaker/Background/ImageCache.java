package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background;

import android.graphics.Bitmap;

/**
 * Hands the editor's saved picture to the share screen: the folder it is saved in (under external
 * storage), its path and the picture itself.
 */
public class ImageCache {
    public static String cacheDirectoryName = "PhotoStyles";
    public static String cachedImagePath;
    public static Bitmap cachedBitmap;
}
