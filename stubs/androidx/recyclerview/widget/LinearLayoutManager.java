// Stand-in for androidx.recyclerview.widget.LinearLayoutManager (androidx is not served by the
// registries here), written from its callers.
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Lays a RecyclerView's items out in one row or one column.
 */
public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    final int orientation;
    final boolean reverseLayout;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}
