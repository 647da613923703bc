// Stand-in for androidx's RecyclerView: binds every item of its adapter, in one column or a grid.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private e_2 adapter;
    private int spanCount = 1;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LinearLayoutManager layout) {
        spanCount = layout.spanCount;
    }

    /**
     * Nothing is bound until a.b() runs, and a null adapter throws. androidx shows the items after
     * setAdapter alone and accepts null.
     */
    public void setAdapter(e_2 adapter) {
        this.adapter = adapter;
        adapter.a.view = this;
    }

    void bind() {
        removeAllViews();
        LinearLayout row = null;
        // Makes and binds a new holder for every item on each call, with view type always 0,
        // whereas androidx binds only visible items and reuses holders.
        for (int i = 0; i < adapter.a(); i++) {
            if (i % spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(spanCount);
                addView(row);
            }
            a0 holder = adapter.d(this, 0);
            holder.position = i;
            adapter.c(holder, i);
            row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public abstract static class e_2 {
        public final f_2 a = new f_2();

        public abstract a0 d(ViewGroup parent, int viewType);

        public abstract void c(a0 holder, int position);

        public abstract int a();
    }

    public static class f_2 {
        RecyclerView view;

        public void b() {
            if (view != null) {
                view.bind();
            }
        }
    }

    public abstract static class Adapter extends e_2 {
        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();

        @Override
        public a0 d(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }

        @Override
        public void c(a0 holder, int position) {
            onBindViewHolder((ViewHolder) holder, position);
        }

        @Override
        public int a() {
            return getItemCount();
        }
    }

    public static class a0 {
        final View itemView;
        int position;

        public a0(View itemView) {
            this.itemView = itemView;
        }

        public final int e() {
            return position;
        }
    }

    public static class ViewHolder extends a0 {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
