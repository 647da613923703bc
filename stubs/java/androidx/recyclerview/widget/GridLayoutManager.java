// Stand-in for androidx's GridLayoutManager: items in spanCount columns.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(1, false);
        // Unchecked here, whereas androidx rejects a span count below 1.
        this.spanCount = spanCount;
    }
}
