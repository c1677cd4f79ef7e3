/*
 * Builds the colour list's views. getView makes a new padded square for each position and hands it
 * to showItem, which subclasses override to show something other than a plain colour. The
 * background comes from comparing the position with selectedPosition. That field starts at -1,
 * which no position equals, so nothing is highlighted until the owner sets it.
 */
package v5;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.R;

/**
 * The text screen's colour list: one swatch a colour, framed in the highlight when it is the chosen
 * one (selectedPosition).
 */
public class ColorAdapter extends BaseAdapter {
    public int selectedPosition = -1;
    final Context context;
    /**
     * Here each entry is an ARGB colour. PatternAdapter fills the same array with drawable ids, so
     * what an entry means depends on showItem.
     */
    final int[] items;

    public ColorAdapter(Context context, int[] items) {
        this.context = context;
        this.items = items;
    }

    public int getCount() {
        return this.items.length;
    }

    public Object getItem(int position) {
        return this.items[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        float density = this.context.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(this.context);
        // A 48 dp square: at density 3.0 it is 144 px, with 12 px padding on each side.
        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) (48 * density), (int) (48 * density)));
        int padding = (int) (4 * density);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        showItem(imageView, position);
        imageView.setBackgroundColor(this.context.getResources().getColor(
                position == this.selectedPosition ? R.color.selected : R.color.tran));
        return imageView;
    }

    void showItem(ImageView imageView, int position) {
        imageView.setImageDrawable(new ColorDrawable(this.items[position]));
    }
}
