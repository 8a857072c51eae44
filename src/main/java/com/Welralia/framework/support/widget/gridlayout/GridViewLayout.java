/*
 * Lays out one inflated cell per adapter item in a fixed-column grid that does not scroll.
 * setAdapter links the adapter back to the grid, so a later replaceAll on the adapter drops and
 * re-inflates every cell. Each cell is bound once through the adapter's onCreateView and
 * onBindView, and reports clicks to the listener with its position. onMeasure and onLayout both
 * split the width evenly over the columns and walk the children in rows of that many, giving each
 * row the height of its tallest cell.
 */
package com.Welralia.framework.support.widget.gridlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Welralia.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid that does not scroll: one cell per adapter item, laid out in rows of gridColumns equal
 * columns, each row as high as its tallest cell.
 */
public class GridViewLayout extends ViewGroup {

    private int mColumns;
    private GridViewLayoutAdapter mAdapter;
    private OnItemClickListener mListener;

    public GridViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridViewLayout);
        // Falls back to 4 columns when the attribute is absent, and Math.max keeps at least 1 so
        // the width divisions below never divide by zero.
        mColumns = Math.max(1, a.getInt(R.styleable.GridViewLayout_gridColumns, 4));
        a.recycle();
    }

    public void setAdapter(GridViewLayoutAdapter adapter) {
        mAdapter = adapter;
        // This back link is what lets replaceAll rebuild this grid; setting the same adapter on a
        // second grid moves the link to that grid.
        adapter.mGridView = this;
        rebuildCells();
    }

    public GridViewLayoutAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @SuppressWarnings("unchecked")
    private void rebuildCells() {
        // Old cells are removed first, so after a rebuild the child at index i is the cell for
        // data item i.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            // Inflated against this grid only so the layout's own layout params apply;
            // attachToRoot false leaves the adding to addView below.
            final View cell = inflater.inflate(mAdapter.getItemLayoutID(), this, false);
            mAdapter.onBindView(mAdapter.onCreateView(cell), i);
            // Copied into a final local so each listener reports its own index, not the loop
            // counter.
            final int position = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so a listener set after the adapter still receives
                    // clicks.
                    if (mListener != null) {
                        mListener.onItemClick(GridViewLayout.this, cell, position);
                    }
                }
            });
            addView(cell);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division drops the remainder: 1001 px wide with 20 px side padding over 4
        // columns gives 240 px cells and leaves 1 px unused.
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / mColumns;
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            // A row closes at its last column or at the last child; with 4 columns and 6 children,
            // rows close after indices 3 and 5, adding two row heights.
            if (i % mColumns == mColumns - 1 || i == getChildCount() - 1) {
                height += rowHeight;
                rowHeight = 0;
            }
        }
        // The width is taken from the spec as is, while resolveSize fits the summed height to the
        // parent's limit.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l - getPaddingLeft() - getPaddingRight()) / mColumns;
        int top = getPaddingTop();
        for (int rowStart = 0; rowStart < getChildCount(); rowStart += mColumns) {
            int rowHeight = 0;
            for (int i = rowStart; i < Math.min(rowStart + mColumns, getChildCount()); i++) {
                View child = getChildAt(i);
                int left = getPaddingLeft() + (i - rowStart) * cellWidth;
                // Cells sit at the top of their row; a shorter cell leaves a gap below it instead
                // of being stretched.
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            top += rowHeight;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    /**
     * Items of the grid; every replaceAll rebuilds the cells of the grid it is set on.
     */
    public static abstract class GridViewLayoutAdapter<T, VH extends GridViewLayoutViewHolder> {

        private Context mContext;
        private List<T> mData = new ArrayList<>();
        private GridViewLayout mGridView;

        public GridViewLayoutAdapter(Context context) {
            mContext = context;
        }

        protected abstract int getItemLayoutID();

        protected abstract VH onCreateView(View itemView);

        protected abstract void onBindView(VH holder, int position);

        public Context getContext() {
            return mContext;
        }

        public List<T> getData() {
            return mData;
        }

        public void replaceAll(List<T> data) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            if (mGridView != null) {
                mGridView.rebuildCells();
            }
        }
    }

    /**
     * Cell holder that finds its views in initView, which the constructor runs.
     */
    public static abstract class GridViewLayoutViewHolder {

        private View mItemView;

        public GridViewLayoutViewHolder(Context context, View itemView) {
            mItemView = itemView;
            initView();
        }

        protected abstract void initView();

        protected <V extends View> V findViewById(int id) {
            return mItemView.findViewById(id);
        }
    }
}
