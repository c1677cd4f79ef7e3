// Stand-in for androidx.recyclerview.widget.RecyclerView (androidx is not served by the registries here),
// written from its callers: it shows all of the adapter's items in a scrolling row or column, without
// recycling (the app's lists are small).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * A scrolling list of the views that its adapter makes and binds.
 */
public class RecyclerView extends FrameLayout {
    private final LinearLayout items;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        removeAllViews();
        if (items.getParent() != null) ((ViewGroup) items.getParent()).removeView(items);
        boolean horizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
        items.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        FrameLayout scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(items);
        addView(scroller);
        bind();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        bind();
    }

    /**
     * Makes a view for each item the adapter has, drops views beyond that count and binds them all.
     */
    @SuppressWarnings("unchecked")
    void bind() {
        if (adapter == null || layoutManager == null) return;
        int count = adapter.getItemCount();
        while (holders.size() < count) {
            ViewHolder holder = adapter.onCreateViewHolder(items, 0);
            holders.add(holder);
            items.addView(holder.itemView, layoutManager.reverseLayout ? 0 : items.getChildCount());
        }
        while (holders.size() > count) {
            items.removeView(holders.remove(holders.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) adapter.onBindViewHolder(holders.get(i), i);
    }

    /**
     * Makes and binds the views of a RecyclerView's items.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /** Binds every item again. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.bind();
        }
    }

    /**
     * Holds one item's view.
     */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
