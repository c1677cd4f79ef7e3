/*
 * Lists fonts kept in the app's assets. Each row is a new TextView, 48 dp tall and as wide as its
 * label. The label is the asset path with its folders and last extension removed, and the typeface
 * is loaded from that same path. The row at selectedPosition gets black text on the highlight
 * colour, every other row white text on the transparent colour. The starting value of -1
 * highlights no row.
 */
package v5;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.R;

/**
 * The text screen's font list: each font's name (its asset file name) written in that font,
 * highlighted when it is the chosen one (selectedPosition).
 */
public class FontAdapter extends BaseAdapter {
    public int selectedPosition = -1;
    private final Context context;
    private final String[] fontPaths;

    public FontAdapter(Context context, String[] fontPaths) {
        this.context = context;
        this.fontPaths = fontPaths;
    }

    public int getCount() {
        return this.fontPaths.length;
    }

    public Object getItem(int position) {
        return this.fontPaths[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        float density = this.context.getResources().getDisplayMetrics().density;
        String path = this.fontPaths[position];
        TextView textView = new TextView(this.context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (48 * density)));
        int padding = (int) (8 * density);
        textView.setPadding(padding, 0, padding, 0);
        textView.setGravity(Gravity.CENTER);
        // "font/DejaVuSerif.ttf" is shown as "DejaVuSerif".
        textView.setText(path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.[^.]*$", ""));
        // The path must name a font under assets, because createFromAsset throws when it can't
        // make a font from the file.
        textView.setTypeface(Typeface.createFromAsset(this.context.getAssets(), path));
        boolean selected = position == this.selectedPosition;
        textView.setTextColor(selected ? Color.BLACK : Color.WHITE);
        textView.setBackgroundColor(this.context.getResources().getColor(selected ? R.color.selected : R.color.tran));
        return textView;
    }
}
