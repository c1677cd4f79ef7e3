package v5;

import android.content.Context;
import android.widget.ImageView;

/**
 * The text screen's texture list: one picture a pattern drawable, framed like the colour swatches.
 */
public class PatternAdapter extends ColorAdapter {

    public PatternAdapter(Context context, int[] drawableIds) {
        super(context, drawableIds);
    }

    @Override
    void showItem(ImageView imageView, int position) {
        imageView.setImageResource(this.items[position]);
    }
}
