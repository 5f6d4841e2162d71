/*
 * Runs a three-slot card cut, with left, center and right slots side by side, each holding
 * CutCardStack children. Each child's slot is the side field of its CutCardLayoutParams. onMeasure
 * derives slot geometry from the card aspect ratio held by TarotDatabase.cardManager; onLayout,
 * the getSlotAt hit test and getSlotBounds then read that geometry. dealCards stacks three cards
 * in the center, and startCut sends the last child to the left. finishCut later decides which
 * remaining card moves to the center and runs the completion runnable once that settles.
 */
package com.zalverel.tarotcore.view;

import static com.zalverel.tarotcore.view.CutCardLayoutParams.SIDE_CENTER;
import static com.zalverel.tarotcore.view.CutCardLayoutParams.SIDE_LEFT;
import static com.zalverel.tarotcore.view.CutCardLayoutParams.SIDE_NONE;
import static com.zalverel.tarotcore.view.CutCardLayoutParams.SIDE_RIGHT;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Spread;

public class CutCardLayout extends ViewGroup {

	/**
	 * Held for callers through the getter and setter; nothing else here reads it.
	 */
	Spread spread;
	boolean animating = false;
	
	/**
	 * Cached from super.onMeasure so setMeasuredDimension can repeat the parent-given size.
	 */
	int measuredWidth;
	int measuredHeight;
	
	/**
	 * Slot geometry in pixels, written by onMeasure and read by onLayout, getSlotAt and
	 * getSlotBounds. All are zero until the first measure pass.
	 */
	int slotWidth;
	int slotHeight;
	int leftX;
	int middleX;
	int rightX;
	int slotTop;
	
	CutCardStack pendingCard;
	
	
	public CutCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The touch listener receives this layout, so drag and tap handling can call back into the
		// slot methods here.
		setOnTouchListener(new CutCardTouchListener(this));
	}

	public CutCardLayout(Context context) {
		this(context, null);
	}
	
	public void setSpread(Spread spread) {
		this.spread = spread;
	}

	public Spread getSpread() {
		return spread;
	}
	
	public void dealCards() {
		pendingCard = null;
		
		//Stop any running animations before the views are removed
		for (int index = 0; index < getChildCount(); index++) {
			// Pending animations are cleared before removeAllViews so that none keeps running on a
			// removed stack.
			getChildAt(index).clearAnimation();
		}

		removeAllViews();
		// All three stacks start in the center slot. Child index follows add order, so card3 at
		// index 2 is drawn last and sits on top.
		CutCardStack card1 = new CutCardStack(this);
		card1.addCardViews();
		addView(card1, new CutCardLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, SIDE_CENTER));
		CutCardStack card2 = new CutCardStack(this);
		card2.addCardViews();
		addView(card2, new CutCardLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, SIDE_CENTER));
		CutCardStack card3 = new CutCardStack(this);
		card3.addCardViews();
		addView(card3, new CutCardLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, SIDE_CENTER));
	}
	
	public void startCut() {
		dealCards();
		animating = false;
		for (int index = 0; index < getChildCount(); index++) {
			CutCardLayoutParams params = (CutCardLayoutParams)
					getChildAt(index).getLayoutParams();
			if (params.side == 1) {
			}
		}
		// The card at child index 2 is sent to the left slot, and the runnable is handed child 1
		// so that it can act on it once the move ends.
		CutCardStack topCard = (CutCardStack)getChildAt(2);
		CutCardStack chosenCard = (CutCardStack)getChildAt(1);
		topCard.toggleSlot(SIDE_LEFT, new CutCardAnimRunnable(this, chosenCard));
	}
	
	/**
	 * Outcomes depend on which side slots are filled. With neither, the center card is scaled up,
	 * or completion is just posted. With one, that card moves or toggles into the center. With
	 * both, the selected card, or otherwise the left one, toggles to the center and
	 * CutCardFlipRunnable gets the other card. When animate is true, side moves complete through
	 * CutCardPostRunnable; otherwise completeRunnable is passed directly.
	 */
	public void finishCut(boolean animate, Runnable completeRunnable) {
		
		Runnable onCompleteRunnable = new CutCardPostRunnable(this, completeRunnable);
		pendingCard = null;
		
		//Find the cards in each slot
		CutCardStack leftCard = getCardInSlot(SIDE_LEFT);
		CutCardStack centerCard = getCardInSlot(SIDE_CENTER);
		if (centerCard != null) {
			// Any center selection is cleared before side cards are moved toward it.
			centerCard.deselect();
		}
		
		CutCardStack rightCard = getCardInSlot(SIDE_RIGHT);
		
		if (leftCard == null) {
			if (rightCard == null) {
				if (animate) {
					animateToCenter(completeRunnable);
				}
				else
					post(completeRunnable);
			} else {
				//Move to center slot
				if (centerCard == null) {
					rightCard.moveToSlot(SIDE_CENTER, animate ? onCompleteRunnable : completeRunnable);
				}
				else {
					rightCard.toggleSlot(SIDE_CENTER, animate ? onCompleteRunnable : completeRunnable);
				}
			}
		} else {	
			if (rightCard == null) {
				if (centerCard == null) {
					leftCard.moveToSlot(SIDE_CENTER, animate ? onCompleteRunnable : completeRunnable);
				} else {
					leftCard.toggleSlot(SIDE_CENTER, animate ? onCompleteRunnable : completeRunnable);
				}
			}
			else {			
				if (rightCard.isSelected())
					rightCard.toggleSlot(SIDE_CENTER, new CutCardFlipRunnable(this, leftCard, animate, onCompleteRunnable, 
							completeRunnable));
				else
					leftCard.toggleSlot(SIDE_CENTER, new CutCardFlipRunnable(this, rightCard, animate,
							onCompleteRunnable, completeRunnable));
			}
		}
	}

	/**
	 * Scales the center card about its own midpoint, 2x on phones and 1.6x on tablet screens, over
	 * 500ms. With no center card the runnable is still posted, so completion never runs
	 * synchronously.
	 */
	public void animateToCenter(Runnable completeRunnable) {
		
		CutCardStack centerCard = getCardInSlot(SIDE_CENTER);
		if (centerCard != null) {
			float scaleFactor= 2 ;
			if(TarotNavigator.dataManager.isTabletScreen())
				scaleFactor= 1.6f;	
						
			ScaleAnimation scaler = new ScaleAnimation(1.0f, scaleFactor, 1.0f,
					scaleFactor, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaler.setDuration(500);
			// Fill-after keeps the card at its scaled size after the 500ms ends instead of
			// snapping back.
			scaler.setFillAfter(true);
			CutCardAnimationEndListener animListener = new CutCardAnimationEndListener(this, completeRunnable);
			scaler.setAnimationListener(animListener);
			centerCard.startAnimation(scaler);
		} 
		else {
			post(completeRunnable);
		}
	}
	
	public void onTopCardTapped() {
		pendingCard = null;
		
		// Reads child 0's slot. If that card is centered, the cut restarts through startCut, which
		// redeals; otherwise the card moves back to the center and CutCardResetRunnable runs
		// afterwards.
		CutCardStack topCard = (CutCardStack)getChildAt(0);
		CutCardLayoutParams params = (CutCardLayoutParams)
				topCard.getLayoutParams();
		if (params.side == SIDE_CENTER) {
			startCut();
		} else {				
			topCard.moveToSlot(SIDE_CENTER, new CutCardResetRunnable(this));
		}
	}
	
	/**
	 * Keeps at most one card per slot. A free slot takes the card and forces a re-layout; an
	 * occupied slot, including one this card already holds, causes the card to be removed.
	 */
	public void placeCard(CutCardStack card, byte side) {
		if (getCardInSlot(side) == null) {

			((CutCardLayoutParams)card.getLayoutParams()).side = side;
			
			//Clear the animation and request a layout immediately
			card.clearAnimation();
			card.requestLayout();
		}
		else {
			removeView(card);
		}
	}
	
	/**
	 * Scans every child and returns the last one in the slot, or null. Right after dealCards all
	 * three are centered, so child 2 is returned.
	 */
	final CutCardStack getCardInSlot(byte slot) {
		CutCardStack cardInSlot = null;
		for (int index = 0; index < getChildCount(); index++) {
			View card = getChildAt(index);
			CutCardLayoutParams params = (CutCardLayoutParams)
					card.getLayoutParams();
			if (params.side == slot) {
				cardInSlot = (CutCardStack)card;
			}
		}
		
		return cardInSlot;
	}
	
	public boolean hasSingleCard() {
		return getChildCount() == 1;
	}
	
	/**
	 * Only x is tested; y is ignored. With leftX 0 and slotWidth 300, x=450 gives SIDE_CENTER,
	 * x=300 gives center because the bounds are left-inclusive, and x=0 or x=900 gives SIDE_NONE.
	 */
	byte getSlotAt(float x, float y) {
		
		byte ret = SIDE_NONE;
				
		if (x > leftX) {
			if (x < middleX) {
				ret = SIDE_LEFT;
			} else {
				if (x < rightX) {
					ret = SIDE_CENTER;
				}
				else {
					if (x < rightX + slotWidth) {
						ret = SIDE_RIGHT;
					}
				}
			}
		}
		
		return ret;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// super.onMeasure settles this view's own size from the parent specs; the slots are then
		// carved out of that size.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
						
		leftX = 0;
		slotTop = 0;
		
		if(TarotNavigator.dataManager.isTabletScreen())
		{
			// On a tablet the slot height is 60% of the height and the width follows the card
			// aspect. For height 1000 and a 300x500 card the slot is 360x600, and with width 1600
			// leftX becomes (1600-1080)/2=260 to center the three slots.
			slotHeight = (int) (measuredHeight*0.6);
			slotWidth = (int)((float) slotHeight /TarotDatabase.cardManager.cardHeight*TarotDatabase.cardManager.cardWidth);
			leftX=(measuredWidth- slotWidth *3)/2;
			slotTop = (measuredHeight-slotHeight)/2;
		}
		else // is a device
		{
			// On a phone the three slots fill the width starting at 0. Width 900 with a 300x500
			// card gives 300x500 slots, centered vertically by slotTop.
			slotWidth = measuredWidth/3;
			slotHeight = (int)((float) slotWidth /TarotDatabase.cardManager.cardWidth*TarotDatabase.cardManager.cardHeight);
			slotTop = (measuredHeight-slotHeight)/2;
		}
		middleX = leftX + slotWidth;
		rightX = middleX + slotWidth;
		
		// Children are measured EXACTLY to the slot size, whatever WRAP_CONTENT their params
		// request.
		int widthSpec = MeasureSpec.makeMeasureSpec(slotWidth, MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(slotHeight, MeasureSpec.EXACTLY);

		for (int index=0; index < getChildCount(); index++) {
			CutCardStack card = (CutCardStack)getChildAt(index);
			measureChild(card, widthSpec, heightSpec);
		}

		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	@Override
	protected android.view.ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// Children added without params default to the center slot, matching how dealCards adds
		// them.
		return new CutCardLayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, SIDE_CENTER);
	}
	
	@Override
	protected boolean checkLayoutParams(android.view.ViewGroup.LayoutParams p) {
		// The layout code casts every child's params to CutCardLayoutParams, which is why only
		// that type passes this check.
		return p instanceof CutCardLayoutParams;
	}
	
	/**
	 * Returns null for SIDE_NONE or any other value that is not one of the three slots.
	 */
	public CutSlotBounds getSlotBounds(byte side) {
		CutSlotBounds bounds = null;
		if (side == SIDE_LEFT) {
			bounds = new CutSlotBounds(leftX, slotTop, leftX + slotWidth, slotTop + slotHeight);
		} else if (side == SIDE_CENTER) {
                bounds = new CutSlotBounds(middleX, slotTop, middleX + slotWidth, slotTop + slotHeight);
            } else if (side == SIDE_RIGHT) {
                bounds = new CutSlotBounds(rightX, slotTop, rightX + slotWidth, slotTop + slotHeight);
            }
		return bounds;
	}
		
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children whose side is none of the three slots are not laid out in this pass and keep
		// their previous bounds.
		for(int i = 0; i < getChildCount(); i++) {
			CutCardStack card = (CutCardStack)getChildAt(i);
			CutCardLayoutParams params = (CutCardLayoutParams)card.getLayoutParams();
			if(params.side == SIDE_LEFT) {
				card.layout(leftX, slotTop, leftX + slotWidth, slotTop + slotHeight);
			} else if(params.side == SIDE_CENTER) {

					card.layout(middleX, slotTop, middleX + slotWidth, slotTop + slotHeight);

            } else if(params.side == SIDE_RIGHT) {
                card.layout(rightX, slotTop, rightX + slotWidth, slotTop + slotHeight);
            }
		}
	}
}
