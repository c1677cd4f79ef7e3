package filter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Brightens a picture by adding the same amount to its red, green and blue; 0 leaves it as it is.
 */
public class BrightnessFilter {

    public static ColorFilter create(int brightness) {
        return new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0}));
    }
}
