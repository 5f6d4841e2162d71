/*
 * Shows one card image with a switchable overlay on top of it, as a page of the card pager.
 * cardState records which overlay is up (0 none, 1 spread, 2 interpretation, 3 personal, 4
 * associations loader, 6 detail, 7 card detail, 8 notes, 9 saved spread). setState sends a state
 * to its show method, which creates that overlay's view on first use, fills it with the card,
 * makes it the only child of overlayView and darkens the overlay. hideOverlay copies cardState
 * into previousState, which CardPageClickListener reads to reopen that overlay when the card is
 * tapped. Buffer heights are cached in fields so overlay views created later start with them.
 */
package com.zalverel.tarotcore.view;

import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ThemeStyler;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.activity.CardViewPagerActivity;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SpreadPosition;

public class CardPageView extends RelativeLayout {

    /**
     * May be null while spreadCard is set; getCard fills it from spreadCard the first time it is
     * asked for.
     */
    protected Card card;
    /**
     * Null for a card outside a spread; showSpread and CardPageClickListener use this to choose
     * between the spread and detail variants.
     */
    protected SpreadPosition spreadCard;
    protected SavedSpread savedSpread;
    ZoomableCardView cardView;
    OverlayView overlayView;
    View topBuffer;
    View bottomBuffer;
    CardViewPagerActivity activity;
    protected CardTextView detailView;
    protected CardTextView spreadView;
    protected CardTextView noteView;
    protected CardTextView personalView;
    protected CardTextView savedSpreadView;
    protected CardTextView interpretationView;
    protected AssociationsView spreadPager;
    SavedSpreadsView cardDetailView;
    /**
     * Set by each show method rather than by setState; state 4 is set by
     * SpreadLoadTask.onPreExecute before the data loads.
     */
    int cardState = 0;
    /**
     * Written only by hideOverlay; 0 makes the card click fall back to overlay 1 or 6.
     */
    int previousState = 0;
    /**
     * 0 means no height has been given; overlay views receive it only when it is positive.
     */
    int bottomBufferHeight = 0;
    int topBufferHeight = 0;
    boolean loading = false;
    Bitmap pendingBitmap = null;

    /**
     * Passes null attributes, so every view is found from the inflated layout rather than from XML
     * attributes.
     */
    public CardPageView(CardViewPagerActivity activity) {
        super(activity);
        initViews(activity, null);
    }

    /**
     * Inflates the page layout into this view, then looks up the buffers, card view and overlay
     * container that the other methods use.
     */
    private void initViews(CardViewPagerActivity activity, AttributeSet attrs)
    {
        this.activity = activity;

        LayoutInflater.from(getContext()).inflate(LayoutIds.card_view_pager_view, this);

        topBuffer = this.findViewById(ViewIds.topBuffer);
        // A positive TarotNavigator.launchCount seeds the top buffer height; setTopBufferHeight
        // stores it and posts the resize.
        if (TarotNavigator.launchCount > 0)
            setTopBufferHeight(TarotNavigator.launchCount);

        bottomBuffer = this.findViewById(ViewIds.bottomBuffer);

        cardView = (ZoomableCardView)this.findViewById(ViewIds.cardView);
        TarotNavigator.tutorialLauncher.applyImagePadding(activity, cardView);
        cardView.autoRecycle = true;
        cardView.setCardType(TarotDeck.deckName);

        overlayView = (OverlayView) this.findViewById(ViewIds.overlayView);

        // Tapping the card reopens whichever overlay hideOverlay last recorded in previousState.
        cardView.setOnClickListener(new CardPageClickListener(this));
    }

    public void setSavedSpread(SavedSpread savedSpread)
    {
        this.savedSpread = savedSpread;
    }

    public void setLoadAsynch(Bitmap bmp)
    {
        cardView.setLoadAsynch(bmp);
    }

    /**
     * Stops any pending image load and clears the association rows if the associations pager has
     * been built.
     */
    public void refresh()
    {
        cardView.cancelLoad();
        if (spreadPager != null)
            spreadPager.clearRows();
    }

    public void resetZoom()
    {
        // Only calls setZoom when the card is zoomed, so an unzoomed page is left as it is.
        if( cardView.getScale() != 1f )
            cardView.setZoom(1f, 1f, 1f);

        if (detailView != null)
            detailView.refreshCollapsedState();
    }

    /**
     * hideOverlay runs first so an overlay from the previous card does not stay over the new one;
     * it also records the old state in previousState.
     */
    public void setCard(Card card, SpreadPosition spreadCard, int position, int count)
    {
        this.card = card;
        this.spreadCard = spreadCard;
        hideOverlay();
        cardView.setCard(card, position, count, 0);
        cardView.setSpreadCardInfo(spreadCard);
    }

    public Card getCard()
    {
        // Caches the resolved card, so later calls skip spreadCard.
        if (card == null && spreadCard != null)
            card = spreadCard.getCard();

        return card;
    }

    public SpreadPosition getSpreadCard()
    {
        return spreadCard;
    }

    public int getCardState()
    {
        return cardState;
    }

    /**
     * Does nothing when the state is already current; 5 and any value above 9 reach the default
     * branch and change nothing.
     */
    public void setState(int state, boolean crossfade)
    {
        if (cardState != state)
        {
            switch (state)
            {
                case 0:
                    hideOverlay();
                    break;
                case 1:
                    showSpread();
                    break;
                case 2:
                    showInterpretation();
                    break;
                case 3:
                    showPersonal();
                    break;
                case 4:
                    // The crossfade flag is passed as the loader's scroll-up flag, which decides
                    // whether a progress indicator is shown.
                    showSpreadLoader(crossfade);
                    break;
                case 6:
                    showDetail();
                    break;
                case 7:
                    showCardDetail();
                    break;
                case 8:
                    showNotes();
                    break;
                case 9:
                    showSavedSpread();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unlike setState, it skips the equality check so the overlay already on screen is refilled;
     * state 4 reloads the associations with the flipped schema.
     */
    public void updateState(int state, boolean crossfade)
    {
        switch (state)
        {
            case 3:
                refreshPersonal();
                break;
            case 4:
                showSpreadLoaderFlipped(crossfade);
                break;
            case 7:
                showCardDetail();
                break;
            case 9:
                refreshSavedSpread();
                break;
            default:
                break;
        }
    }

    public void hideOverlay()
    {
        // Example: closing the interpretation overlay (2) leaves previousState 2, so a card tap
        // reopens it; calling hideOverlay twice leaves previousState 0.
        previousState = cardState;
        cardState = 0;

        // The overlay holds one child at a time; clearing it also lets the same view be added
        // again later, since Android refuses to add a view that still has a parent.
        overlayView.removeAllViews();
        overlayView.setVisibility(View.INVISIBLE);
    }

    public void showDetail()
    {
        cardState = 6;
        // Create the overlay page if needed
        if (detailView == null)
        {
            detailView = TarotNavigator.tutorialLauncher.createCardView(getContext());
            detailView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            detailView.setController(activity);

            // The bottom buffer is applied here only at creation; later changes arrive through
            // setBottomBufferHeight, whose switch covers states 1 to 4.
            if (bottomBufferHeight > 0)
                detailView.setBottomBufferHeight(bottomBufferHeight);
        }

        // Removing first is required because detailView may still be attached from an earlier
        // showing, and adding an attached view throws.
        overlayView.removeAllViews();
        overlayView.addView(detailView);
        detailView.setCardData(card, spreadCard);
        // The argument picks which content the shared text view shows: 1 here, 2 or 3 for spread,
        // 4 interpretation, 5 personal, 6 saved spread, 7 notes.
        detailView.setState(1);

        setTopBufferVisible(true);
        overlayView.setAlpha(ThemeStyler.alphaDark);
        activity.setOverlayAlpha(ThemeStyler.alphaDark);
        overlayView.setVisibility(View.VISIBLE);
    }

    public void showSpread()
    {
        cardState = 1;
        // Create the overlay page if needed
        if (spreadView == null)
        {
            spreadView = TarotNavigator.tutorialLauncher.createCardView(getContext());
            spreadView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            spreadView.setController(activity);

            if (bottomBufferHeight > 0)
                spreadView.setBottomBufferHeight(bottomBufferHeight);
        }

        overlayView.removeAllViews();
        overlayView.addView(spreadView);
        spreadView.setCardData(card, spreadCard);

        // A card outside a spread gets content 2; a card placed in a spread gets 3.
        if (spreadCard == null)
            spreadView.setState(2);
        else
            spreadView.setState(3);

        setTopBufferVisible(true);
        overlayView.setAlpha(ThemeStyler.alphaDark);
        activity.setOverlayAlpha(ThemeStyler.alphaDark);
        overlayView.setVisibility(View.VISIBLE);
    }

    public void showNotes()
    {
        cardState = 8;
        // Create the overlay page if needed
        if (noteView == null)
        {
            noteView = TarotNavigator.tutorialLauncher.createCardView(getContext());
            noteView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            noteView.setController(activity);

            if (bottomBufferHeight > 0)
                noteView.setBottomBufferHeight(bottomBufferHeight);
        }

        overlayView.removeAllViews();
        overlayView.addView(noteView);
        noteView.setCardData(card, spreadCard);
        noteView.setState(7);

        setTopBufferVisible(true);
        overlayView.setAlpha(ThemeStyler.alphaDark);
        activity.setOverlayAlpha(ThemeStyler.alphaDark);
        overlayView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows an empty darkened overlay at once; SpreadLoadTask sets cardState to 4, loads the card
     * in the background and adds the associations view when it finishes.
     */
    public void showSpreadLoader(boolean scrollUp)
    {
        overlayView.removeAllViews();
        overlayView.setAlpha(ThemeStyler.alphaDark);
        overlayView.setVisibility(View.VISIBLE);
        new SpreadLoadTask(this, scrollUp).execute();
    }

    public void showSpreadLoaderFlipped(boolean scrollUp)
    {
        overlayView.removeAllViews();
        overlayView.setAlpha(ThemeStyler.alphaDark);
        overlayView.setVisibility(View.VISIBLE);
        // Same as showSpreadLoader, but the task asks the associations view for its flipped
        // schema.
        new SpreadLoadTask(this, scrollUp, true).execute();
    }

    public void showInterpretation()
    {
        // Uses getCard so a page set only with a spread position still resolves its card.
        Card workingCard = getCard();
        // When the launcher refuses the card, the detail overlay is shown instead and cardState
        // becomes 6, not 2.
        if (TarotNavigator.tutorialLauncher.canShowCard(getContext(), workingCard, false))
        {
            cardState = 2;

            if (interpretationView == null)
            {
                interpretationView = TarotNavigator.tutorialLauncher.createCardView(getContext());
                interpretationView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                interpretationView.setController(activity);

                if (bottomBufferHeight > 0)
                    interpretationView.setBottomBufferHeight(bottomBufferHeight);
            }

            interpretationView.setCardData(workingCard, spreadCard);
            interpretationView.setState(4);

            overlayView.removeAllViews();
            overlayView.addView(interpretationView);
            overlayView.setAlpha(ThemeStyler.alphaDark);
            activity.setOverlayAlpha(ThemeStyler.alphaDark);
            setTopBufferVisible(true);
            overlayView.setVisibility(View.VISIBLE);
        }
        else
            showDetail();
    }

    public void showPersonal()
    {
        Card workingCard = getCard();
        // Without a personal attribute the spread overlay is shown instead, leaving cardState at
        // 1.
        if (workingCard.getAttribute("personal") != null)
        {
            cardState = 3;
            if (personalView == null)
            {
                personalView = TarotNavigator.tutorialLauncher.createCardView(getContext());
                personalView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                personalView.setController(activity);

                if (bottomBufferHeight > 0)
                    personalView.setBottomBufferHeight(bottomBufferHeight);
            }

            personalView.setCardData(workingCard, spreadCard);
            personalView.setState(5);

            overlayView.removeAllViews();
            overlayView.addView(personalView);
            overlayView.setAlpha(ThemeStyler.alphaDark);
            activity.setOverlayAlpha(ThemeStyler.alphaDark);
            setTopBufferVisible(true);
            overlayView.setVisibility(View.VISIBLE);
        }
        else
            showSpread();
    }

    public void showSavedSpread()
    {
        // Without a saved spread it falls back to the spread overlay and state 1.
        if (savedSpread != null)
        {
            cardState = 9;

            if (savedSpreadView == null)
            {
                savedSpreadView = TarotNavigator.tutorialLauncher.createCardView(getContext());
                savedSpreadView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                savedSpreadView.setController(activity);

                if (bottomBufferHeight > 0)
                    savedSpreadView.setBottomBufferHeight(bottomBufferHeight);
            }

            savedSpreadView.setCardData(card, spreadCard);
            savedSpreadView.setSavedSpread(savedSpread);
            savedSpreadView.setState(6);

            overlayView.removeAllViews();
            overlayView.addView(savedSpreadView);
            overlayView.setAlpha(ThemeStyler.alphaDark);
            activity.setOverlayAlpha(ThemeStyler.alphaDark);
            setTopBufferVisible(true);
            overlayView.setVisibility(View.VISIBLE);
        }
        else
            showSpread();
    }

    public void showCardDetail()
    {
        // cardState becomes 7 before the reading check, so with no current reading the state
        // changes while the overlay stays as it was.
        cardState = 7;

        if (TarotNavigator.sessionManager.getReading() != null)
        {
            Card selectedCard = getCard();
            if (cardDetailView == null)
            {
                // This overlay is a SavedSpreadsView built directly, not a text view from the
                // launcher, and gets no bottom buffer height.
                cardDetailView = new SavedSpreadsView(getContext());
                cardDetailView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                cardDetailView.setController(activity);
            }

            cardDetailView.setCard(selectedCard);

            overlayView.removeAllViews();
            overlayView.addView(cardDetailView);
            overlayView.setAlpha(ThemeStyler.alphaDark);
            activity.setOverlayAlpha(ThemeStyler.alphaDark);
            setTopBufferVisible(true);
            // Turns off the activity's refreshing indicator once the card detail view is in place.
            activity.setRefreshing(false);
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills the personal view in place without touching cardState or the overlay's children;
     * does nothing if that view was never created.
     */
    public void refreshPersonal()
    {
        Card workingCard = getCard();
        if (workingCard.getAttribute("personal") != null && personalView != null)
        {
            personalView.setCardData(workingCard, spreadCard);
            personalView.setState(5);
        }
    }

    /**
     * Refills the saved spread view in place; does nothing without both a saved spread and a
     * created view.
     */
    public void refreshSavedSpread()
    {
        if (savedSpread != null && savedSpreadView != null)
        {
            savedSpreadView.setCardData(card, spreadCard);
            savedSpreadView.setSavedSpread(savedSpread);
            savedSpreadView.setState(6);
        }
    }

    public void setTopBufferVisible(boolean visible)
    {
        // GONE takes the buffer out of layout entirely; the associations overlay uses this to take
        // the space.
        if (visible)
            topBuffer.setVisibility(View.VISIBLE);
        else
            topBuffer.setVisibility(View.GONE);
    }

    /**
     * Stores the new top buffer height and, only when it changed, posts a single resize of the
     * top buffer view on the UI thread.
     */
    public void setTopBufferHeight(int height)
    {
        // Set the top buffer in the spread view, if available
        if (cardState == 4 && spreadPager != null)
            spreadPager.setTopBufferHeight(height);
        // Set the top buffer in the main view, if it changed
        if (topBufferHeight != height)
        {
            // Stored before posting because TopBufferRunnable reads the field when it runs, so
            // several quick changes end up applying the latest height.
            topBufferHeight = height;
            // Posting runs the layout change on the UI thread after the current pass, so it is
            // safe to call while other views are being laid out.
            post(new TopBufferRunnable(this));

        }
    }

    /**
     * The height is cached in every state so overlay views created later get it; only states 1 to
     * 4 push it to a view already built.
     */
    public void setBottomBufferHeight(int height)
    {
        bottomBufferHeight = height;

        switch (cardState)
        {
            case 1:
                if (spreadView != null)
                    spreadView.setBottomBufferHeight(height);
                break;
            case 2:
                if (interpretationView != null)
                    interpretationView.setBottomBufferHeight(height);
                break;
            case 3:
                if (personalView != null)
                    personalView.setBottomBufferHeight(height);
                break;
            case 4:
                if (spreadPager != null)
                    spreadPager.setBottomBufferHeight(height);
                break;
            default:
                break;
        }
    }

}
