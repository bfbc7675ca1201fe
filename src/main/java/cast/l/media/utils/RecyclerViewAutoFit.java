/*
 * Sizes grid columns from the view's measured width: each measure pass divides the width by the
 * columnWidth attribute and sets that many spans on its GridLayoutManager.
 */
package cast.l.media.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid whose column count follows its width: as many columns of android:columnWidth as fit, at
 * least one.
 */
public class RecyclerViewAutoFit extends RecyclerView {
    private final GridLayoutManager gridLayoutManager;
    private final int columnWidth;

    public RecyclerViewAutoFit(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
        // 0 when the attribute is missing, which makes onMeasure skip the update and leaves the
        // grid at one column.
        columnWidth = array.getDimensionPixelSize(0, 0);
        array.recycle();
        gridLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(gridLayoutManager);
    }

    public GridLayoutManager getGridLayoutManager() {
        return gridLayoutManager;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // Division truncates: a 1080 px width over 300 px gives 3 columns, and a 250 px width
            // gives 0, raised to 1.
            gridLayoutManager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
        }
    }
}
