/*
 * Holds a pile of face-down card views drawn from the card database, and animates the pile in and
 * out of slots owned by its CutCardLayout parent. The constructor draws the Card list.
 * addCardViews adds one CardView per card. onMeasure sizes each child to the stack width and gives
 * it a small random offset and tilt. onLayout binds card data and hands positioning to a
 * CardLayouter picked by platform level. The select, return and move methods share the selected
 * flag and use fill-after animations, so the drawn pose can differ from the laid-out bounds until
 * the parent places the stack.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.List;
import java.util.Random;

public class CutCardStack extends ViewGroup {

    // Helper variables
    Random random = new Random();
    /**
     * Owner of the slots; it supplies slot bounds, placement and z-order for every move.
     */
    CutCardLayout parent;

    /**
     * Drawn once in the constructor. onLayout pairs child i with cards.get(i), so there must be at
     * least as many cards as child views.
     */
    List<Card> cards;

    // Selection property
    boolean selected = false;
    /**
     * Set by addCardViews so the next onLayout rebinds card data even when the bounds have not
     * changed; it is cleared once the data is bound.
     */
    boolean needsCardLayout;
    /**
     * Chosen once per instance. Only the rotating layouter tilts children, because
     * View.setRotation exists only from API level 11.
     */
    CardLayouter layouter;

    public CutCardStack(CutCardLayout parent) {
        super(parent.getContext(), null);

        this.parent = parent;

        Context context = parent.getContext();

        // Setup our layouter
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            layouter = new RotatingCardLayouter(this);
        } else {
            layouter = new LegacyCardLayouter(this);
        }

        // Fewer cards on older platforms and low density screens
        int cardWidth;
        // The value passed as the fourth drawCards argument is 26 on large or bigger screens and
        // 24 otherwise; before Honeycomb it is 5 below high density and 12 at high density or
        // above.
        if (android.os.Build.VERSION.SDK_INT
                >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            cardWidth = (TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? 26 : 24;
        } else {
            // Limit cards on low res
            cardWidth = (TarotNavigator.dataManager.densityDpi < DisplayMetrics.DENSITY_HIGH) ? 5
                    : 12;
        }

        // The number of cards to draw comes from the session's exporter, separately from the value
        // above.
        int cardSpadeCount = TarotNavigator.sessionManager.exporter.getCardsToDraw(context);

        // Setup our tarot cards
        Spread spread = parent.getSpread();
        // Stays null when the parent has no spread, and is passed on to drawCards as is.
        List cardList = null;
        if (spread != null) {
            cardList = spread.getCards();
        }

        // The reverse preference, both counts and the optional spread list go to the card manager;
        // the returned list is kept for the life of the view.
        this.cards = TarotDatabase.cardManager.drawCards(context,
                PreferenceStore.isReverseCard(context),
                cardSpadeCount, cardWidth,
                cardList,
                0L);
    }

    /**
     * Check if this view is selected
     * @return true if selected
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Select this card
     */
    public void select() {
        // Repeated calls while selected do nothing, so the pose never grows past 1.3x.
        if (!selected) {
            // Bring our card forward
            parent.bringChildToFront(this);

            // Enlarge the card and shift it up and to the left
            AnimationSet set = new AnimationSet(true);
            // The 1.3x scale about the centre and the shift by -15% of the view's own size run
            // together under one shared interpolator. For example, a 200 px wide card ends 260 px
            // wide and 30 px further left.
            Animation anim = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            set.addAnimation(anim);
            anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.15f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.15f
            );
            set.addAnimation(anim);

            set.setDuration(300);
            // Fill-after keeps the enlarged pose drawn after the 300 ms end; the view's real
            // layout bounds are not changed here.
            set.setFillAfter(true);
            startAnimation(set);

            // Set our selected status
            selected = true;
        }
    }

    /**
     * Deselect this card
     */
    public void deselect() {
        // Only undoes a pose made by select or toggleSlot; calls while unselected are ignored.
        if (selected) {
            // Shrink the card back to its resting size and place
            AnimationSet set = new AnimationSet(true);
            Animation anim = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            set.addAnimation(anim);
            anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, -0.15f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -0.15f, Animation.RELATIVE_TO_SELF, 0.0f
            );
            set.addAnimation(anim);

            set.setDuration(300);
            set.setFillAfter(true);
            // The listener plays the card sound when the shrink finishes, while the flag below is
            // cleared immediately.
            set.setAnimationListener(new DeselectAnimationListener(this));
            startAnimation(set);

            // Set our selected status
            selected = false;
        }
    }

    /**
     * Return to our slot
     * @param slotId slot id
     * @param endAction EOA
     */
    public void returnToSlot(final byte slotId, final Runnable endAction) {
        // When not selected, nothing happens, and endAction is not run either.
        if (selected) {
            // Scale back down first, then animate back to our slot
            AnimationSet set = new AnimationSet(true);
            Animation anim = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            set.addAnimation(anim);

            // The target slot's bounds are fetched from the parent at call time.
            CutSlotBounds bounds = parent.getSlotBounds(slotId);
            if (bounds != null) {
                // Starts from the shifted pose and ends at the slot's absolute offset from the
                // current position. For example, slot x 400 and getX() 100 give a 300 px move to
                // the right.
                anim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -0.15f, Animation.ABSOLUTE, bounds.x - getX(),
                        Animation.RELATIVE_TO_SELF, -0.15f, Animation.ABSOLUTE, bounds.y - getY()
                );
                set.addAnimation(anim);

                set.setDuration(300);
                set.setFillAfter(true);
                set.setAnimationListener(new MoveToSlotListener(this, slotId, endAction));
                startAnimation(set);
            } else {
                // Just re-place the card
                parent.placeCard(this, slotId);
                if (endAction != null) {
                    endAction.run();
                }
            }

            // Set our selected status
            selected = false;
        }
    }

    /**
     * Selects the stack and then returns it to the slot in two chained animations; if it is
     * already selected, it only returns.
     */
    public void toggleSlot(byte slotId, final Runnable endAction) {
        // If we are selected, return to the slot.
        // If not, select the card and return to the slot.
        if (selected) {
            // Return to slot
            returnToSlot(slotId, endAction);
        } else {
            // Must be set before the animation, because ReselectAnimationListener then calls
            // returnToSlot, which acts only while selected.
            selected = true;

            // Bring our card forward
            parent.bringChildToFront(this);

            // Enlarge the card and shift it up and to the left
            AnimationSet set = new AnimationSet(true);
            Animation anim = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            set.addAnimation(anim);
            anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.15f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.15f
            );
            set.addAnimation(anim);

            set.setDuration(300);
            set.setFillAfter(true);
            // When the enlarge step ends, the listener starts returnToSlot with the same slot and
            // endAction.
            set.setAnimationListener(new ReselectAnimationListener(this, slotId, endAction));
            startAnimation(set);
        }
    }


    /**
     * Move to slot
     * @param slotId to move to
     * @param endAction EOA
     */
    public void moveToSlot(final byte slotId, final Runnable endAction) {
        // Unlike returnToSlot, this starts from the unshifted position, ignores the selected flag
        // and plays no sound; its listener places the stack and then posts endAction.
        CutSlotBounds bounds = parent.getSlotBounds(slotId);
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, bounds.x - getX(),
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, bounds.y - getY()
        );
        anim.setDuration(300);
        anim.setFillAfter(true);
        anim.setAnimationListener(new MoveAnimationListener(this, slotId, endAction));
        startAnimation(anim);
    }

    public void addCardViews() {
        // Forces onLayout to bind card images on the next pass.
        needsCardLayout = true;

        Context context = getContext();
        // Creates one face-down view per drawn card, in list order, so each child index matches a
        // card index in onLayout.
        for (Card c : cards) {
            CardView card = new CardView(context);
            card.cacheKey = "cut";
            card.setCardType(TarotDeck.deckName);
            card.setShowBack(true);
            // Added without explicit params, so the view falls back to generateDefaultLayoutParams
            // when it carries none.
            addView(card);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        int cardWidth = width;
        // The height keeps the card manager's aspect ratio at the full stack width. For example,
        // width 300 with a 350 by 600 ratio gives 300 / 350 * 600 = 514.
        int cardHeight = (int)((float)cardWidth / TarotDatabase.cardManager.cardWidth
                * TarotDatabase.cardManager.cardHeight);

        // Layout our child cards, centering them
        // in our container
        int cardLeft = (width / 2) - (cardWidth / 2);
        // Because cardWidth equals width, cardLeft is always 0; cardTop goes negative when the
        // card is taller than the stack.
        int cardTop = (height / 2) - (cardHeight / 2);
        // The offset step is 2 dp, converted to pixels for this screen.
        int halfShift = DisplayUtils.dpToPx(getResources(), 2);

        // Layout our card
        CutCardStackLayoutParams params;
        CardView card;
        for (int i = 0; i < getChildCount(); i++) {
            card = (CardView) getChildAt(i);
            params = (CutCardStackLayoutParams) card.getLayoutParams();
            params.width = cardWidth;
            params.height = cardHeight;

            // Randomize rotation and position
            // rotation
            params.rotation = random.nextInt(2);
            // nextInt(2) yields 0 or 1, and the sign flip makes -1, 0 or +1 degrees. This is
            // re-rolled on every measure pass, so the pile shifts slightly each time it is
            // measured.
            if (random.nextBoolean()) {
                params.rotation = -params.rotation;
            }

            // position
            switch (random.nextInt(7)) {
                // Picks one of seven spots, each a halfShift step from centre: centred, the four
                // diagonals, left only, or up only.
                case 0:
                    params.offsetX = cardLeft;
                    params.offsetY = cardTop;
                    break;
                case 1:
                    params.offsetX = cardLeft - halfShift;
                    params.offsetY = cardTop - halfShift;
                    break;
                case 2:
                    params.offsetX = cardLeft + halfShift;
                    params.offsetY = cardTop + halfShift;
                    break;
                case 3:
                    params.offsetX = cardLeft + halfShift;
                    params.offsetY = cardTop - halfShift;
                    break;
                case 4:
                    params.offsetX = cardLeft - halfShift;
                    params.offsetY = cardTop + halfShift;
                    break;
                case 5:
                    params.offsetX = cardLeft - halfShift;
                    params.offsetY = cardTop;
                    break;
                case 6:
                    params.offsetX = cardLeft;
                    params.offsetY = cardTop - halfShift;
                    break;
            }

            // The params just written are what the layouters read later; measuring uses the
            // stack's own specs.
            measureChild(card, widthMeasureSpec, heightMeasureSpec);
        }

        // Keeps the size chosen by super.onMeasure, which the children do not affect.
        setMeasuredDimension(width, height);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // A 1 x 1 placeholder with no offset or tilt; onMeasure overwrites the size, offset and
        // rotation before any layout.
        return new CutCardStackLayoutParams(1, 1, 0, 0, 0);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only CutCardStackLayoutParams is accepted, because onMeasure and the layouters cast children's
        // params to this type.
        return (p instanceof CutCardStackLayoutParams);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;

        if (changed || needsCardLayout) {
            needsCardLayout = false;

            // Optimize the card bitmaps to screen size
            Resources res = getResources();
            // The sample size comes from the card image file dimensions in resources compared with
            // the stack size, and is passed to every CardView.
            int optimalSize = BitmapUtils.calculateSampleSize(res.getInteger(DimenIds.card_file_width),
                    res.getInteger(DimenIds.card_file_height),
                    width, height);

            int count = getChildCount();
            Card card;

            for (int i = 0; i < count; ++i) {
                card = cards.get(i);
                ((CardView) getChildAt(i)).setCard(card, width, height, optimalSize);
            }
        }

        // Runs on every layout pass, after any binding, so the offsets from the latest onMeasure
        // always apply.
        layouter.layoutCards(width, height);
    }
}
