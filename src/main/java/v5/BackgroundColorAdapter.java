package v5;

import android.content.Context;

/**
 * The text screen's background colour list: the same swatches as the text colours, with a
 * selection of its own.
 */
public class BackgroundColorAdapter extends ColorAdapter {

    public BackgroundColorAdapter(Context context, int[] colors) {
        super(context, colors);
    }
}
