package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.TextDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * Hands the text screen's result to the editor: the captured text picture and its opacity (0..255).
 */
public class TextResult {

    public static Bitmap textBitmap;
    public static int opacity;

    // The font of the text screen's title.
    public static Typeface getTypeface(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "font/DejaVuSerif.ttf");
    }
}
