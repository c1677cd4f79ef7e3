/*
 * Shows an adapter's items side by side and scrolls them with drags. setAdapter registers the
 * observer and calls fillList, which builds one child per adapter item at once, so every item
 * exists up front. onMeasure adds up the children's widths and takes the tallest height. onLayout
 * places the children edge to edge from x 0 and centres each one vertically. The GestureDetector
 * turns touches into scroll offsets and item taps. Scrolling only changes scrollX; the children
 * stay where onLayout put them.
 */
package vpn.cartoonphoto.photomaker.cartoonart.cartooneditor.artmaker.cartoonphotomaker.Background.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's items out in a row and scrolls sideways with a drag. A tap on an
 * item goes to the OnItemClickListener; the row is built again when the adapter's data changes.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final GestureDetector gestureDetector;
    /**
     * Any change the adapter reports, notifyDataSetChanged included, rebuilds every child. The
     * scroll offset is left as it is.
     */
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillList();
        }

        @Override
        public void onInvalidated() {
            fillList();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes onTouchEvent return true for ACTION_DOWN, so the
                // view keeps receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Clamped between the first item at the left edge and the last one at the right.
                int maxScroll = getChildCount() == 0 ? 0 : Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
                // distanceX is the finger's last step reversed, so adding it moves the content
                // with the finger. For example, children ending at 900 in a 600 px view give a
                // maxScroll of 300, and at scrollX 280 a distance of 50 stops at 300.
                scrollTo(Math.max(0, Math.min(maxScroll, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the touch into the children's layout coordinates. Child i
                // is adapter position i, because fillList adds the children in order.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        return performItemClick(child, i, HorizontalListView.this.adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
        // With long press off, a finger held still and then lifted still reaches onSingleTapUp.
        this.gestureDetector.setIsLongpressEnabled(false);
    }

    private void fillList() {
        removeAllViewsInLayout();
        for (int i = 0; i < this.adapter.getCount(); i++) {
            // preventRequestLayout is true, so adding each child asks for no layout of its own.
            // The single requestLayout after the loop measures the whole row once.
            View child = this.adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataSetObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(this.dataSetObserver);
        // Back to the start, since the old offset belonged to the old row.
        scrollTo(0, 0);
        fillList();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A child with a fixed width gets exactly that width. Other widths are measured
            // unbounded, since the row may be wider than the view. Heights follow the parent's
            // spec.
            child.measure(params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    getChildMeasureSpec(heightMeasureSpec, 0, params.height));
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        // resolveSize caps the summed width at an AT_MOST or EXACTLY limit, so the view can be
        // narrower than its row. The scroll range covers the difference.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, a 100 px tall list and a 64 px child give a childTop of 18.
            int childTop = (bottom - top - child.getMeasuredHeight()) / 2;
            child.layout(x, childTop, x + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The list takes every touch itself: its items are tapped and dragged through it.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }
}
