/*
 * Builds the frame list's views on demand. getCount and getItem read the caller's frameItems list,
 * and getView makes a new square ImageView for each position. That view's background marks the
 * frame whose index equals the static Background_activity.selectedFrame. The highlight is read
 * only while a view is being built, so a change of selectedFrame shows once the views are built
 * again.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import model.FrameItem;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.Background_activity;
import vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.R;

/**
 * The editor's frame list: one picture a frame, highlighted behind the chosen one
 * (Background_activity.selectedFrame).
 */
public class FrameAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held as given, so items the caller adds or removes count at the next getCount and getView.
     */
    private final ArrayList<FrameItem> frameItems;

    public FrameAdapter(Context context, ArrayList<FrameItem> frameItems) {
        this.context = context;
        this.frameItems = frameItems;
    }

    public int getCount() {
        return this.frameItems.size();
    }

    public Object getItem(int position) {
        return this.frameItems.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so an id names a frame only while the list keeps its
        // order.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        float density = this.context.getResources().getDisplayMetrics().density;
        ImageView imageView = new ImageView(this.context);
        // The dp sizes become pixels. At density 2.0 the square is 128 px with 8 px padding on
        // each side, leaving 112 px for the stretched thumbnail.
        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) (64 * density), (int) (64 * density)));
        int padding = (int) (4 * density);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(this.frameItems.get(position).getThumbId());
        imageView.setBackgroundColor(this.context.getResources().getColor(
                position == Background_activity.selectedFrame ? R.color.selected : R.color.tran));
        return imageView;
    }
}
