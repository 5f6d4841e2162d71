// Stand-in for the support library's PagerAdapter (android.support.v4.view.PagerAdapter, served
// only as an AAR): supplies the pages of a ViewPager.
// destroyItem destroys a page, startUpdate and finishUpdate enclose each pass that adds or
// removes pages.
package android.support.v4.view;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

/**
 * This stub lacks notifyDataSetChanged, which the support library's PagerAdapter has.
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    /** Makes the page at position, adds its view to container and returns the page's key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page at position, given by its key object, from container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /** Whether view is the view of the page with the key object. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Called before the pager adds or removes pages. */
    public void startUpdate(View container) {
    }

    /** Called after the pager has added or removed pages. */
    public void finishUpdate(View container) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
