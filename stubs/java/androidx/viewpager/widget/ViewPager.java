// Stand-in for androidx's ViewPager: shows the current page, made through its adapter when first shown.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import b.m.d.w;

public class ViewPager extends FrameLayout {
    private w adapter;
    private int current;
    private final SparseArray<View> pages = new SparseArray<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(w adapter) {
        this.adapter = adapter;
        pages.clear();
        removeAllViews();
        setCurrentItem(current);
    }

    public void setCurrentItem(int item) {
        current = item;
        // Makes only the shown page and keeps an out-of-range item as current, whereas androidx
        // also builds neighbouring pages and clamps the index.
        if (item < adapter.c() && pages.get(item) == null) {
            pages.put(item, adapter.a(this, item));
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setVisibility(pages.keyAt(i) == item ? VISIBLE : GONE);
        }
    }

    public int getCurrentItem() {
        return current;
    }
}
