// Stand-in for the support library's ViewPager (android.support.v4.view.ViewPager, served only as
// an AAR). A small pager: it shows the current page of its adapter,
// keeps the pages next to it ready, and moves between pages by setCurrentItem or a sideways swipe
// (without animation). Its LayoutParams (ViewPager.LayoutParams) make a page fill the pager.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    // Pages kept on each side of the current one.
    private static final int OFFSCREEN_PAGES = 1;

    private static final class Item {
        final Object object;
        final int position;

        Item(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final List<Item> items = new ArrayList<Item>();
    private PagerAdapter adapter;
    private int currentItem = 0;
    private OnPageChangeListener listener;
    private boolean populating = false;

    private final int touchSlop;
    private float downX, downY;
    private boolean dragging = false;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.startUpdate(this);
            for (Item item : items) {
                adapter.destroyItem(this, item.position, item.object);
            }
            adapter.finishUpdate(this);
            items.clear();
            removeAllViews();
        }
        adapter = newAdapter;
        currentItem = 0;
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener newListener) {
        listener = newListener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Switches pages at once and asks for a layout. The support library's ViewPager, once laid
     * out, scrolls to the page smoothly and reports onPageScrolled on the way.
     */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        if (getWidth() > 0) {
            populate();
        }
        requestLayout();
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    // Makes the pages around the current one and destroys the others.
    private void populate() {
        if (adapter == null || populating) {
            return;
        }
        populating = true;
        try {
            int count = adapter.getCount();
            int first = Math.max(0, currentItem - OFFSCREEN_PAGES);
            int last = Math.min(count - 1, currentItem + OFFSCREEN_PAGES);
            adapter.startUpdate(this);
            for (int i = items.size() - 1; i >= 0; i--) {
                Item item = items.get(i);
                if (item.position < first || item.position > last) {
                    items.remove(i);
                    adapter.destroyItem(this, item.position, item.object);
                }
            }
            if (currentItem < count) {
                addItem(currentItem);
            }
            for (int pos = first; pos <= last; pos++) {
                addItem(pos);
            }
            adapter.finishUpdate(this);
        } finally {
            populating = false;
        }
    }

    private void addItem(int position) {
        for (Item item : items) {
            if (item.position == position) {
                return;
            }
        }
        items.add(new Item(adapter.instantiateItem(this, position), position));
    }

    // The adapter position of a child view, or -1.
    private int positionOf(View child) {
        for (Item item : items) {
            if (adapter.isViewFromObject(child, item.object)) {
                return item.position;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        populate();
        int childWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int childHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(childWidthSpec, childHeightSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            if (child.getVisibility() == GONE || position < 0) {
                continue;
            }
            int left = getPaddingLeft() + (position - currentItem) * pageWidth;
            child.layout(left, getPaddingTop(),
                    left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p != null;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfSideways(ev);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfSideways(ev);
                if (dragging) {
                    scrollTo((int) (downX - ev.getX()), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float dx = ev.getX() - downX;
                    dragging = false;
                    scrollTo(0, 0);
                    // A page turns only when the finger ends more than a quarter of the width
                    // away. The support library's ViewPager also turns on a fast enough fling.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 4f) {
                        setCurrentItem(dx < 0 ? currentItem + 1 : currentItem - 1);
                    }
                    if (listener != null) {
                        // onPageScrolled is reported only here, once, with no offset. The support
                        // library reports it throughout dragging and settling, and also sends a
                        // settling state that this stub never does.
                        listener.onPageScrolled(currentItem, 0f, 0);
                        listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startDragIfSideways(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (!dragging && dx > touchSlop && dx > dy) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (listener != null) {
                listener.onPageScrollStateChanged(SCROLL_STATE_DRAGGING);
            }
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams() {
            super(MATCH_PARENT, MATCH_PARENT);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
