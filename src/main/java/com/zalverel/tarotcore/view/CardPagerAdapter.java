package com.zalverel.tarotcore.view;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalverel.tarotcore.activity.CardViewPagerActivity;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SpreadPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from cards when it is non-null, otherwise from spreads; savedCards, if set, must be
 * index-aligned with the pages.
 */
public class CardPagerAdapter extends PagerAdapter {

    /**
     * Last state pushed to pages; new pages are created with it, and updateSpread sets it to 9.
     */
    public int spreadState = 0;

    CardViewPagerActivity activity;
    ViewPager pager;
    protected List cards;
    List spreads;
    protected List savedCards;

    // pooled view for repopulation and recycling
    CardPageView recycledView;

    // layout params used when adding pages
    ViewPager.LayoutParams pageLayoutParams;
    int cardWidth, cardHeight;

    // card requires a bitmap loading image
    Bitmap loadingBitmap;

    // Top buffer pixels to use on the page card
    int topBufferHeight = 0;

    // Bottom buffer pixels for page card
    int bottomBufferHeight = 0;

    /**
     * Allocated with room for three but not read or written in this class.
     */
    List pendingList = new ArrayList(3);

    // When false, card flags are cleared before a card is shown
    boolean lazyCards = false;

    // True if first load
    boolean firstLoad = true;

    public CardPagerAdapter(
            CardViewPagerActivity activity,
            ViewPager pager,
            List cards,
            List spreads,
            List savedCards,
            int maxW,
            int maxH,
            boolean lazyCards) {

        super();

        this.activity = activity;
        this.pager = pager;

        this.cards = cards;
        this.spreads = spreads;
        this.savedCards = savedCards;
        this.lazyCards = lazyCards;

        pageLayoutParams = new ViewPager.LayoutParams();
        pageLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pageLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        cardWidth = maxW;
        cardHeight = maxH;

        // Tiny placeholder passed to pages that are not visible, so they load asynchronously; the
        // visible page gets null and loads directly.
        loadingBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
    }

    /**
     * Applies a scrolling buffer space at the top of the visible page card
     * @param topBuffer
     */
    public void applyTopBuffer(int topBuffer, int pageVisible) {
        topBufferHeight = topBuffer;
        for (int i = 0; i < pager.getChildCount(); i++) {
            CardPageView cpv = (CardPageView) pager.getChildAt(i);
            // Page tags are set to their adapter position in instantiateItem; every pager child
            // must be a CardPageView with an Integer tag.
            int pageIndex = (Integer) cpv.getTag();
            // Only the visible page gets the new top buffer now; other pages pick it up from
            // topBufferHeight when instantiated.
            if (pageIndex == pageVisible)
                cpv.setTopBufferHeight(topBuffer);
        }
    }

    /**
     * Applies a variable scrolling buffer space at the bottom of active page cards
     * @param bottomBuffer
     */
    public void applyBottomBuffer(int bottomBuffer) {
        bottomBufferHeight = bottomBuffer;
        for (int i = 0; i < pager.getChildCount(); i++) {
            CardPageView cpv = (CardPageView) pager.getChildAt(i);
            // Unlike the top buffer, every attached page gets the bottom buffer.
            cpv.setBottomBufferHeight(bottomBufferHeight);
        }
    }

    /**
     * Starts the asynch chain to update the state of active pages
     * @param state
     * @param pageVisible
     */
    public void startSpreadLoad(int state, int pageVisible) {

        spreadState = state;

        for (int i = 0; i < pager.getChildCount(); i++) {
            CardPageView cpv = (CardPageView) pager.getChildAt(i);
            int pageIndex = (Integer) cpv.getTag();
            // The visible page is updated synchronously so it changes first; the rest are handled
            // by BufferSyncThread.
            if (pageIndex == pageVisible)
                cpv.setState(state, true);
        }

        // dispatch background thread to update remaining page views
        final Thread bw = new BufferSyncThread(this, pageVisible, state);
        // Lowest priority so the sweep does not compete with the UI thread.
        bw.setPriority(Thread.MIN_PRIORITY);
        bw.start();

    }

    /**
     * Updates the state of all pages, the selected page first
     * @param state
     * @param index
     */
    public void selectCard(int state, int index) {

        spreadState = state;

        for (int i = 0; i < pager.getChildCount(); i++) {
            CardPageView cpv = (CardPageView) pager.getChildAt(i);
            int pageIndex = (Integer) cpv.getTag();
            // Two passes so the selected page is always updated before the others.
            if (pageIndex == index)
                cpv.updateState(state, true);
        }

        for (int i = 0; i < pager.getChildCount(); i++) {
            CardPageView cpv = (CardPageView) pager.getChildAt(i);
            int pageIndex = (Integer) cpv.getTag();
            if (pageIndex != index)
                cpv.updateState(state, false);
        }

    }

    /**
     * Updates the current saved spread
     * @param messageObj
     */
    public void updateSpread(SavedSpread messageObj, int position) {

        spreadState = 9;

        for (int i = 0; i < pager.getChildCount(); i++) {
            CardPageView cpv = (CardPageView) pager.getChildAt(i);
            int pageIndex = (Integer) cpv.getTag();
            // Only an attached page at this position is touched; if it is not attached, the stored
            // spread is not changed either.
            if (pageIndex != position) continue;
            // Copies the edited fields into the stored spread rather than replacing it, so other
            // data on it is kept.
            SavedSpread spreadData = (SavedSpread) spreads.get(position);
            spreadData.title = messageObj.title;
            spreadData.question = messageObj.question;
            spreadData.notes = messageObj.notes;
            cpv.setSavedSpread(spreadData);
            cpv.showSavedSpread();
        }
    }

    /**
     * Returns the current spread state
     */
    public int getSpreadState() {
        return spreadState;
    }

    /**
     * Returns the card shown on the given page.
     * @param position
     */
    public Card getCard(int position) {

        Card card = null;
        if (cards != null) {
            // With cards null and spreads null, card stays null and clearFlags below throws.
            card = (Card) cards.get(position);
        } else if (spreads != null) {
            SavedSpread spreadObject = (SavedSpread) spreads.get(position);
            spreadObject.loadCards();
            // For a saved spread the page shows its first card only.
            card = spreadObject.getSpread().getCard(0);
        }

        // When lazyCards is false, flags are cleared each time a card is fetched for a page.
        if (!lazyCards) card.clearFlags();
        return card;
    }


    @Override
    public int getCount() {
        // 0 when both lists are null.
        int cardCount = 0;
        if (cards != null)
            cardCount = cards.size();
        else if (spreads != null)
            cardCount = spreads.size();
        return cardCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Reuses the last destroyed page if there is one; the pool holds at most one view.
        CardPageView cpv = recycledView;
        int pageVisible = ((ViewPager) container).getCurrentItem();
        // Load the image references with the card position
        Card card = getCard(position);

        // Create a detail pane layout
        if (cpv == null)
            cpv = new CardPageView(activity);
        else
            recycledView = null;

        // Set top / bottom buffer sizes
        if (topBufferHeight > 0)
            cpv.setTopBufferHeight(topBufferHeight);
        // Zero buffers are not applied, so a recycled view keeps whatever nonzero buffer it last
        // had.
        if (bottomBufferHeight > 0)
            cpv.setBottomBufferHeight(bottomBufferHeight);

        // Set position and load card image / data
        cpv.setTag(position);

        // Stays null when there are neither saved cards nor spreads.
        SpreadPosition spreadPosition = null;
        if (savedCards != null)
            spreadPosition = (SpreadPosition) savedCards.get(position);
        else if (spreads != null) {
            SavedSpread savedSpread = (SavedSpread) spreads.get(position);
            savedSpread.loadCards();
            spreadPosition = savedSpread.getSpread().getPosition(0);
            cpv.setSavedSpread(savedSpread);
        }

        // Only the page currently selected in the pager loads without the placeholder.
        if (pageVisible != position)
            cpv.setLoadAsynch(loadingBitmap);
        else
            cpv.setLoadAsynch(null);

        cpv.setCard(card, spreadPosition, cardWidth, cardHeight);
        cpv.setState(spreadState, (pageVisible == position));

        // Index 0 adds the page below existing children.
        container.addView(cpv, 0, pageLayoutParams);

        // Runs only for the first page ever instantiated, to move the activity to it.
        if (firstLoad) {
            firstLoad = false;
            activity.moveToPage(position);
        }

        return cpv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Keeps the removed page for the next instantiateItem after refreshing it.
        recycledView = (CardPageView) object;
        recycledView.refresh();
        container.removeView(recycledView);
    }

    @Override
    public boolean isViewFromObject(View v, Object object) {
        // Each page object is its own view.
        return v == object;
    }

    @Override
    public void startUpdate(View view) {}

    @Override
    public void finishUpdate(View view) {}

    @Override
    public Parcelable saveState() { return null; }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}
}
