package com.zalverel.tarotcore.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * The grid of the browse screen. It can show a header view above the cards, which takes the grid's
 * whole first row and scrolls with the cards, the way a list's header view does.
 */
public class CardGridView extends GridView {

    View headerView;
    HeaderCell headerCell;
    ListAdapter cardAdapter;
    int columns = 1;
    int gridWidth;

    public CardGridView(Context context) {
        super(context);
    }

    /**
     * Sets the view shown above the cards; null shows the cards alone.
     */
    public void setHeaderView(View header) {
        headerView = header;
        if (cardAdapter != null) {
            // Setting the same adapter again wraps it in a HeaderAdapter or unwraps it, so the
            // header change shows at once. With no adapter yet, the wrapping waits for setAdapter.
            setAdapter(cardAdapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The unwrapped adapter is kept so that a later setHeaderView can wrap or unwrap it again.
        cardAdapter = adapter;
        if (headerView != null && adapter != null) {
            super.setAdapter(new HeaderAdapter());
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        // The header row needs a known count of cells; AUTO_FIT and other counts below one are
        // laid out with the header in a row of one.
        columns = numColumns > 0 ? numColumns : 1;
        // The grid itself still gets the count as given, so AUTO_FIT keeps working for the cards.
        // Only the header row uses the clamped count.
        super.setNumColumns(numColumns);
        ListAdapter adapter = getAdapter();
        // The number of header cells follows columns, so every card position moves. The wrapper
        // must tell the grid that its data changed.
        if (adapter instanceof HeaderAdapter) {
            ((HeaderAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Kept for the header, which is measured while the grid itself is being measured.
        gridWidth = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The grid places the header's cell in its first column (centred there when its gravity
        // says so); the header starts at the grid's left edge instead.
        if (headerCell != null && headerCell.getParent() == this) {
            // A positive offset moves the cell left to the padding edge. Without it, a centred or
            // later-placed cell would push the full-width header out of view.
            headerCell.offsetLeftAndRight(getPaddingLeft() - headerCell.getLeft());
        }
    }

    /**
     * Cells of the header row: the first holds the header at the grid's full width, the others are
     * empty and as tall as the header. The cards follow.
     */
    class HeaderAdapter extends BaseAdapter {

        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        HeaderAdapter() {
            cardAdapter.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // Positions 0 to columns-1 are the header row, and card i sits at i + columns. For
            // example, 3 columns and 10 cards give a count of 13, with card 0 at position 3.
            return columns + cardAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < columns ? null : cardAdapter.getItem(position - columns);
        }

        @Override
        public long getItemId(int position) {
            // Header-row cells get id -1. They are never enabled, so nothing selects them by id.
            return position < columns ? -1 : cardAdapter.getItemId(position - columns);
        }

        @Override
        public boolean hasStableIds() {
            return cardAdapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            // There are two extra types, one for the header cell and one for the fillers. They are
            // numbered after the card adapter's own types, so a recycled card view is never
            // offered to them.
            return cardAdapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return cardAdapter.getViewTypeCount();
            if (position < columns) return cardAdapter.getViewTypeCount() + 1;
            return cardAdapter.getItemViewType(position - columns);
        }

        @Override
        public boolean areAllItemsEnabled() {
            // The header row is never enabled, so the grid must ask isEnabled position by
            // position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= columns && cardAdapter.isEnabled(position - columns);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                // One cell holds the header for good: the grid asks for position 0 again on each
                // measure, and a new cell would take the header away from the one on screen.
                if (headerCell == null) {
                    headerCell = new HeaderCell(getContext());
                }
                // A view can have only one parent, and adding one that is still attached elsewhere
                // throws. So the header is first taken from wherever it is, such as a cell from
                // another wrapper.
                if (headerView.getParent() != headerCell) {
                    if (headerView.getParent() != null) {
                        ((ViewGroup) headerView.getParent()).removeView(headerView);
                    }
                    headerCell.addView(headerView);
                }
                return headerCell;
            }
            if (position < columns) {
                View filler = convertView;
                // Only a recycled filler is reused. Any other view in convertView is left to the
                // recycler.
                if (!(filler instanceof FillerCell)) {
                    filler = new FillerCell(getContext());
                }
                return filler;
            }
            return cardAdapter.getView(position - columns, convertView, parent);
        }
    }

    /**
     * Holds the header and measures to the grid's whole width, wider than its own cell.
     */
    class HeaderCell extends FrameLayout {

        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width is the grid's width less its padding, and never below zero. For example,
            // 1080 wide with 16 px padding on each side gives 1048.
            int width = Math.max(0, gridWidth - CardGridView.this.getPaddingLeft() - CardGridView.this.getPaddingRight());
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /**
     * An empty cell of the header row, as tall as the header.
     */
    class FillerCell extends View {

        FillerCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // With no header, the fillers take no height.
            int height = headerView != null ? headerView.getMeasuredHeight() : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
