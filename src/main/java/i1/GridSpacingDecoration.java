/*
 * Sets per-cell insets for a grid RecyclerView so that columns get even gaps. For normal cells,
 * the left and right insets are split from spacing by span index. Only positions below spanCount
 * get top spacing, and every cell gets bottom spacing. Full-width ad rows (view type 4) get
 * vertical spacing, plus horizontal spacing in RTL mode only. Views must carry GridLayoutManager
 * layout params, or the cast fails.
 */
package i1;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.State;

public final class GridSpacingDecoration extends ItemDecoration {
    public int spacing;
    public int spanCount;
    public boolean isRtl;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanIndex = ((androidx.recyclerview.widget.GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        Adapter adapter = parent.getAdapter();
        boolean rtl = this.isRtl;
        int space = this.spacing;
        // Ad rows (view type 4) span the full width
        if (adapter != null && adapter.getItemViewType(position) == 4) {
            if (rtl) {
                outRect.left = space;
                outRect.right = space;
            } else {
                outRect.left = 0;
                outRect.right = 0;
            }
            outRect.top = space;
            outRect.bottom = space;
            return;
        }
        if (rtl) {
            // This branch also pads the outer edges. With spacing 30 and 3 spans, span 0 gets left
            // 30 and right 10, and span 2 gets left 10 and right 30.
            outRect.left = space - ((spanIndex * space) / this.spanCount);
            outRect.right = ((spanIndex + 1) * space) / this.spanCount;
            // Positions 0 to spanCount - 1 are treated as the first row.
            if (position < this.spanCount) {
                outRect.top = space;
            }
            outRect.bottom = space;
            return;
        }
        // With spacing 30 and 3 spans: span 0 gets 0 and 20, span 1 gets 10 and 10, span 2 gets 20
        // and 0. Each inner gap adds up to 30.
        outRect.left = (spanIndex * space) / this.spanCount;
        outRect.right = space - ((spanIndex + 1) * space) / this.spanCount;
        if (position < this.spanCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, State state) {
        onDraw(canvas, parent);
    }
}
