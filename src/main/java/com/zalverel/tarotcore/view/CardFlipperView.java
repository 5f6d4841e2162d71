/*
 * Shows one card as a two-child flipper, a back view and a front view, and switches between them
 * by animation or by stepping the flipper. Card images are loaded in onLayout after setCard marks
 * a change, or through updateSize and resizeCards; the card's marked flag follows every flipCard
 * call and is re-applied on each reload. In question mode a question image is shown first and
 * blocks every flip until revealQuestion or dismissQuestion adds the card views. Taps go through
 * tryFlip, which either flips or hands the card to the spread layout or the SpreadCallback, and
 * flipCard reports chosen cards to that callback.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.zalverel.tarotcore.DrawableIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.flip.ViewFlipAnimation;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.DisplayUtils;

public class CardFlipperView extends ViewFlipper implements CardViewHolder {

    /**
     * True while the back view, the first child, is displayed; flipCard toggles it and switches
     * the shown child to match.
     */
    public boolean flipped = true;

    /**
     * When true, tryFlip on a card whose front is showing hands it to the spread instead of
     * flipping it back.
     */
    boolean flipOnlyOnce = true;
    boolean useSpreadLayout = false;
    boolean sideways;
    public int scaleMode = 1;

    boolean zoomable = true;
    boolean useQuestion = false;
    boolean questionVisible = true;

    int imagePadding = 0;

    int cardWidth = 0;
    int cardHeight = 0;
    /**
     * Any nonzero value makes onLayout skip reloading the card images.
     */
    int layoutState = 0;

    CardImageView backCardView;
    CardImageView frontCardView;
    ImageView questionImage;

    SpreadPosition spreadCard;
    Card card;
    /**
     * Set by setCard so the next onLayout reloads both images at the laid-out size even if the
     * bounds did not change.
     */
    boolean cardChanged;

    String cardType = TarotDeck.deckName;
    SpreadCallback spreadControls;
    boolean touchEnabled = true;

    public CardFlipperView(Context context, AttributeSet attrs) {

        super(context, attrs);

        initCards(context, zoomable, false, true);

    }

    public CardFlipperView(Context context) {

        super(context);

        initCards(context, zoomable, false, true);

    }

    public CardFlipperView(Context context, boolean zoom, boolean question) {

        super(context);

        initCards(context, zoom, question, true);

    }

    public CardFlipperView(Context context, boolean zoom, boolean question, boolean docked) {

        super(context);

        initCards(context, zoom, question, docked);

    }

    public void setCacheKey(String key) {
        backCardView.setCacheKey(key);
    }

    public void setSize(int width, int height){
        backCardView.setSize(width, height);
    }

    /**
     * zoom picks a zoomable front view. Question mode adds only the question image and defers the
     * card views until revealQuestion or dismissQuestion.
     */
    private void initCards(Context context, boolean zoom, boolean question, boolean docked) {

        zoomable = zoom;
        useQuestion = question;
        questionVisible = docked;

        setAddStatesFromChildren(true);

        if (zoomable) {
            frontCardView = new ZoomableCardView(context);
            backCardView = new CardView(context);
        } else {
            frontCardView = new CardView(context);
            backCardView = new CardView(context);
        }

        // Set the tags
        frontCardView.setTag("front");
        backCardView.setTag("back");

        if (useQuestion) {
            frontCardView.setFlipped(true);
            backCardView.setFlipped(true);
            addQuestionImage(context);

        } else {
            // docked is passed on as the spreadCard flag of both click listeners.
            setupCardViews(context, questionVisible);
        }

    }

    public void updateSize(int width, int height, int mode, boolean scale) {

        // Only rescale when the new width is more than double the current one, unless told to always scale
        if (!scale && !(((float) cardWidth / (float) width) < .5)) return;

        // A zero width means nothing has been loaded yet, so both sides are loaded once.
        if (cardWidth == 0){
            // Special case for first creation
            frontCardView.setCard(card, width, height, mode);
            backCardView.setCard(card, width, height, mode);
            
        } else if (flipped) {
            // Only scale the back image, it will be swapped in if flipped
            backCardView.setCard(card, width, height, mode);
            
        } else {
            // Only scale the front image, it will be swapped in if flipped
            frontCardView.setCard(card, width, height, mode);
        }

        cardWidth = width;
        cardHeight = height;

    }

    /**
     * Setup this view to automatically recycle offscreen cardview bitmaps
     * that are not needed for display at the moment.
     *
     * @param autoRecycle True to automatically loose unneeded memory bitmaps.
     */
    public void setAutoRecycle(boolean autoRecycle) {
        frontCardView.setAutoRecycle(autoRecycle);
    }

    public void recycleCards(){
        frontCardView.redraw();
        backCardView.redraw();
    }

    private void addQuestionImage(Context context) {

        questionImage = new ImageView(context);

        // Put the question on the view first
        if (TarotNavigator.dataManager.getTheme().darkTheme)
            questionImage.setImageResource(DrawableIds.system_question_light);
        else questionImage.setImageResource(DrawableIds.system_question);

        final int PAD_5_DP = 5;
        int padding = DisplayUtils.dpToPx(getResources(), PAD_5_DP);
        questionImage.setPadding(padding, padding, padding, padding);
        // The question image is the only child at this point; its FrameLayout params exist only
        // after addView, so the gravity is set afterwards.
        addView(questionImage);

        // Center the view in the parent
        ((FrameLayout.LayoutParams) questionImage.getLayoutParams()).gravity = Gravity.CENTER;

        // Fade the image in
        CardAnimations.fadeIn(questionImage, 300);
    }

    void setupCardViews(Context context, boolean spreadCard) {
        // The back view is added first, making it child 0, which the flipper displays initially;
        // showNext then moves to the front view.
        addView((View) backCardView);
        addView((View) frontCardView);

        // Center the views in the parent
        ((FrameLayout.LayoutParams) frontCardView.getLayoutParams()).gravity = Gravity.CENTER;
        ((FrameLayout.LayoutParams) backCardView.getLayoutParams()).gravity = Gravity.CENTER;

        // Give the images click and longclick properties
        FlipLongClickListener longListener = new FlipLongClickListener(this);
        // The two sides get different click listeners, and both share one long-click listener.
        backCardView.setOnClickListener(new FlipClickListener(this, spreadCard));
        frontCardView.setOnClickListener(new FlipClickListenerAlt(this, spreadCard));
        backCardView.setOnLongClickListener(longListener);
        frontCardView.setOnLongClickListener(longListener);

    }

    @Override
    public void setSelected(boolean selected) {

        // Only the back image can be selected, so we set this here
        backCardView.setSelected(selected);

    }

    /**
     * Swaps the question image for the card views at once; when no question is up it only makes
     * the view visible.
     */
    public synchronized void revealQuestion() {
        setVisibility(VISIBLE);
        if (useQuestion && questionImage != null) {
            removeView(questionImage);
            questionImage = null;
            setupCardViews(getContext(), questionVisible);
        }
    }

    public synchronized void dismissQuestion(boolean animate) {
        if (useQuestion) {

            setVisibility(VISIBLE);

            if (animate && questionImage != null) {
                // The animated path schedules two runnables, 800 ms and 1200 ms later, instead of
                // swapping views now; until then questionImage stays set, so tryFlip and flipCard
                // do nothing.
                postDelayed(new ShowViewRunnable(this), 800);
                postDelayed(new RemoveViewRunnable(this), 1200);
            } else {
                removeView(questionImage);
                questionImage = null;
                setupCardViews(getContext(), questionVisible);
            }
        }
    }

    @Override
    public void setImagePadding(int padding) {
        imagePadding = padding;
        frontCardView.setImagePadding(padding);
        backCardView.setImagePadding(padding);
    }

    public void setHapticFeedback(boolean value) {

    }

    public void setCardOrientation(int format) {
        frontCardView.setLayoutType(format);
        backCardView.setLayoutType(format);
    }

    public boolean isFlipped() {
        return flipped;
    }

    /**
     * Returns true only when a flip was started here.
     */
    public boolean tryFlip(boolean vibrate, boolean bringToFront) {

        // If the question image is up, then we don't flip
        if (questionImage != null) return false;

        // If there is a card chosen, then this click will flip it back
        if (flipped || !flipOnlyOnce) {
            // flipped is passed as faceUp, which always meets flipCard's equality test, so this
            // always toggles the side.
            flipCard(flipped, vibrate, true, bringToFront);
            return true;

            // Else we're just a new card, so tell the spreadControls
        } else {
            if (useSpreadLayout) {

                // The spread path needs the parent to be a SpreadLayout and the context to be an
                // Activity, or these casts throw.
                SpreadLayout parent = (SpreadLayout) getParent();
                parent.animating = true;
                parent.bringChildToFront(this);

                // Move the chosen card to the center of the screen
                Activity hostActivity = (Activity) getContext();
                CardAnimations.moveToCenter(hostActivity, this, parent);

                // Flip the card after the previous animation is complete
                new Handler().postDelayed(new FlipRunnable(this), 50);
            } else {
                // spreadControls must be set through setSpreadControls before this path runs.
                spreadControls.onCardDropped(this, spreadCard);
            }
            return false;

        }

    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        backCardView.clearAnimation();
        frontCardView.clearAnimation();
    }

    public void clearImages(){
        backCardView.setImageBitmap(null);
        frontCardView.setImageBitmap(null);
    }

    /**
     * Acts only when faceUp equals the current flipped value, then toggles it. With flipped true,
     * faceUp true switches to the front, while faceUp false leaves the view as it is. effectFront
     * chooses the animated flip over an instant child switch.
     */
    public void flipCard(boolean faceUp, boolean effectFront, boolean notifyListener, boolean raisedAnim) {

        // Only flip when the question image is gone and the view is not already set to the desired value
        if (questionImage == null && flipped == faceUp) {
            flipped = !flipped;

            ScaleMode spreadMode = ScaleMode.SCALE_SPREAD;
            ScaleMode spreadAutoMode = ScaleMode.SCALE_SPREAD_AUTO;
            if (useSpreadLayout) {
                if (effectFront) {

                    SpreadLayout parent = (SpreadLayout) getParent();

                    if (raisedAnim) {
                        parent.bringChildToFront(this);
                    }

                    // There are two different flip animation to use based on spread mode
                    ViewFlipAnimation flip = new ViewFlipAnimation((View) frontCardView, (View) backCardView, 500);
                    // After the toggle, false means the front is coming in, so the animation's two
                    // views are swapped for that direction.
                    if (!flipped) {
                        flip.swapViews();
                    }

                    // Listener to call when the animation is over
                    SpreadAnimationEndListener endListener
                            = new SpreadAnimationEndListener(this, raisedAnim, parent);

                    // Start the animation
                    flip.setAnimationListener(endListener);
                    startAnimation(flip);

                } else {
                    // Without animation the two-child flipper just steps to the other child: next
                    // for face up, previous for face down.
                    if (faceUp) showNext();
                    else showPrevious();
                }
            } else {
                if (effectFront) {
                    ViewFlipAnimation flip = new ViewFlipAnimation((View) frontCardView, (View) backCardView, 700);
                    if (!flipped) {
                        flip.swapViews();
                    }
                    startAnimation(flip);
                } else {
                    if (faceUp) showNext();
                    else showPrevious();
                }
            }
            if (notifyListener) {
                // Notifying also requires spreadControls to be set.
                spreadControls.onCardChosen(spreadCard);
            }
        }

        // The card's marked flag is set to faceUp even when no flip happened above, and onLayout
        // reads it back.
        if (card != null) card.setMarked(faceUp);

    }

    public void setFlipOnlyOnce(boolean value) {
        flipOnlyOnce = value;
    }

    public void setEditMode(boolean flag) {
    }

    /**
     * Re-runs setCard so both views take the new orientation and the next layout reloads the
     * images.
     */
    public void setSideways(boolean sideways) {
        if (this.sideways != sideways) {
            this.sideways = sideways;

            // Reset the card
            setCard(card);
        }
    }

    public SpreadPosition getSpreadCard() {
        return spreadCard;
    }

    public void setSpreadCard(SpreadPosition spreadCard) {
        this.spreadCard = spreadCard;

        // A rotation of 180 shows the card sideways
        sideways = this.spreadCard.rotation == 180;

        setCard(spreadCard.getCard());

    }

    /**
     * Reloads both sides with the stored scaleMode; unlike updateSize, it leaves cardWidth and
     * cardHeight unchanged.
     */
    public void resizeCards(int width, int height) {
        frontCardView.setCard(card, width, height, scaleMode);
        backCardView.setCard(card, width, height, scaleMode);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (layoutState != 0) return;
        int w = r - l;
        int h = b - t;
        if (changed || cardChanged) {
            cardChanged = false;
            if (card != null) {
                frontCardView.setCard(card, w, h, scaleMode);
                backCardView.setCard(card, w, h, scaleMode);
                // After reloading, a marked card is turned to the front, without animation or
                // callback, if the back is still showing.
                if (card.isMarked())
                    flipCard(true, false, false, false);
            }
        }
    }

    @Override
    public void setHighlighted(boolean forward, int x, float y) {

        frontCardView.setHighlighted(forward, x, y);

    }

    /**
     * A null card is stored and marks a change, but the views keep their type and orientation
     * settings, and onLayout then loads nothing.
     */
    public void setCard(Card card) {

        this.card = card;
        cardChanged = true;

        if (card != null) {
            frontCardView.setCardType(cardType);
            frontCardView.setSideways(sideways);
            backCardView.setCardType(cardType);
            backCardView.setSideways(sideways);
            backCardView.setShowBack(true);
        }


    }

    public Card getCard() {
        return card;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setSelection(boolean mark){
        // Only a true mark is reported, and only when spreadControls is set.
        if (mark && spreadControls != null) {
            spreadControls.onCardReady(this);
        }
    }

    public void setTouchEnabled(boolean flag) {
        touchEnabled = flag;
    }

    public void setSpreadControls(SpreadCallback control) {
        spreadControls = control;
    }

    @Override
    protected void onDetachedFromWindow() {
        // An IllegalArgumentException from the superclass detach is caught and auto-flipping is
        // stopped instead, so detaching does not throw.
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException e2) {
            stopFlipping();
        }
    }

}
