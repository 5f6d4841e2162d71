/*
 * Loads a card's details off the UI thread, then shows them as an associations view in the owning
 * page's overlay. onPreExecute, on the UI thread, sets the page's cardState to 4 and may show a
 * progress indicator; doInBackground asks the database helper to load the card's details;
 * onPostExecute builds the AssociationsView on first use or reuses it and asks it for its schema.
 * On success the view is added to the overlay with a lighter alpha and no top buffer; on failure
 * the page shows its detail overlay instead. The task reads and writes the page's package-private
 * fields directly.
 */
package com.zalverel.tarotcore.view;

import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotdb.TarotDatabase;

class SpreadLoadTask extends AsyncTask<Void, Void, Void>
{
    final CardPageView ownerView;
    /**
     * Passed to setSchema to ask the associations view for its flipped layout.
     */
    boolean flipped = false;
    /**
     * Decides whether the activity's progress indicator is shown before loading and hidden after a
     * successful load.
     */
    boolean scrollToTop;

    public SpreadLoadTask(CardPageView page, boolean scrollToTop)
    {
        ownerView = page;
        this.scrollToTop = scrollToTop;
    }

    public SpreadLoadTask(CardPageView page, boolean scrollToTop, boolean flipped)
    {
        ownerView = page;
        this.scrollToTop = scrollToTop;
        this.flipped = flipped;
    }

    @Override
    protected void onPreExecute()
    {
        if (scrollToTop)
            ownerView.activity.showProgress(null);
        // Set before loading so setTopBufferHeight and setBottomBufferHeight forward heights to
        // the spread pager while the load runs.
        ownerView.cardState = 4;
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return loadSpreadInBackground(params);
    }

    protected Void loadSpreadInBackground(Void[] params)
    {
        // Runs on a worker thread; getCard may resolve and cache the card from the spread position
        // here.
        TarotDatabase.dbHelper.loadCardDetails(null, ownerView.getCard());
        return null;
    }

    @Override
    protected void onPostExecute(Void v)
    {
        onSpreadLoaded(v);
    }

    protected void onSpreadLoaded(Void v)
    {
        boolean success = false;

        if (ownerView.spreadPager == null)
        {
            ownerView.spreadPager = new AssociationsView(ownerView.getContext());
            ownerView.spreadPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ownerView.spreadPager.setController(ownerView.activity);

            // A new pager only gets the cached buffer heights that are positive, matching how the
            // text overlays are set up.
            if (ownerView.topBufferHeight > 0)
                ownerView.spreadPager.setTopBufferHeight(ownerView.topBufferHeight);

            if (ownerView.bottomBufferHeight > 0)
                ownerView.spreadPager.setBottomBufferHeight(ownerView.bottomBufferHeight);

            success = ownerView.spreadPager.setSchema(ownerView.getCard(), flipped);
        }
        else
        {
            success = ownerView.spreadPager.setSchema(ownerView.getCard(), flipped);
            // A reused pager is scrolled back to its top so an earlier scroll position does not
            // carry over; a new one already starts there.
            if (success)
                ownerView.spreadPager.scrollView.scrollTo(0, 0);
        }

        // False from setSchema means nothing to show, so showDetail replaces the empty overlay and
        // sets cardState to 6.
        if (success)
        {
            ownerView.overlayView.addView(ownerView.spreadPager);
            ownerView.setTopBufferVisible(false);
            ownerView.activity.setOverlayAlpha(ThemeStyler.alphaMedium);
            if (scrollToTop)
                ownerView.activity.hideProgress();
        }
        else
            ownerView.showDetail();
    }
}
