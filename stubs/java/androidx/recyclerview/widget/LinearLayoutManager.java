// Stand-in for androidx's LinearLayoutManager: items one under another.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    int spanCount = 1;

    /**
     * Both arguments are ignored, unlike in androidx.
     */
    public LinearLayoutManager(int orientation, boolean reverseLayout) {
    }
}
