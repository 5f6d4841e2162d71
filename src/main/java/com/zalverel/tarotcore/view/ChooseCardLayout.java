/*
 * Lays out a deck as two overlapping rows of CardViews for picking cards, and maps touch points
 * back to the card under them. setCards builds one child per card in list order, and onMeasure
 * sizes the cards from the available space. onLayout then splits the children between leftRow and
 * rightRow and fixes the overlap step cardSpacing, which findCardAt reads. The data manager's
 * landscape flag decides between two rows of upright cards and two columns of sideways cards.
 * cardSize stays null until onMeasure runs, so setShowCards and relayoutCards need a measure pass
 * first, and findCardAt returns null until layout has set a positive spacing.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.zalverel.tarotcore.DimenIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.BitmapUtils;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.util.Dimensions;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChooseCardLayout extends ViewGroup {

	public ChooseCardLayout(Context context) {
		this(context, null);
	}

	public ChooseCardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * onMeasure calls relayoutCards only while this is false; relayoutCards sets it.
	 */
	boolean laidOut = false;
	
	boolean showCards = false;
	
	/**
	 * Filled by the layout pass: in landscape leftRow is the top row and rightRow the bottom, in
	 * portrait leftRow is the column at the left edge and rightRow the one at x = bottomRowTop.
	 */
	public List leftRow;
	
	public List rightRow;
	
	/**
	 * Cards already taken, as Card objects; their views start invisible and findCardAt steps past
	 * them.
	 */
	public List selectedCards = new ArrayList();
	
	/**
	 * Step between overlapping cards along a row, set by the layout pass; findCardAt divides by
	 * it.
	 */
	public int cardSpacing;
	
	Dimensions cardSize;
	
	/**
	 * Index of the first child in the second group; landscape layout rounds it up for odd counts,
	 * while portrait layout and onMeasure use childCount / 2.
	 */
	int splitIndex;
	
	int cardScale;
	
	int cardPadding;
	
	/**
	 * Offset of the second row or column: one card height plus two paddings.
	 */
	int bottomRowTop;
	
	List cards;
	
	public List cardViews;
	
	/**
	 * Set by setCards and cleared by onLayout, so new cards get positioned even when the size has
	 * not changed.
	 */
	boolean needsLayout;
	
	/**
	 * Add the view and make some settings to display it correctly to the user.
	 * 
	 * @param card Card for this view.
	 */
	private void prepareCard(Card card) {
		
		Context context = this.getContext();
		
		CardView cardView = new CardView(context);
		cardView.setCacheKey("choose");
		cardView.setAdjustViewBounds(true);
		
		// Outside landscape the cards are laid sideways to fit the columns.
		if (!TarotNavigator.dataManager.landscape) {
			cardView.setSideways(true);
		}
		
		cardView.setShowBack(!showCards);
		
		cardViews.add(cardView);
		
		// A card already selected still gets a view, only invisible, so it keeps its place and
		// children stay paired with cards by index.
		if (selectedCards.contains(card))
			cardView.setVisibility(View.INVISIBLE);
		else
			cardView.setVisibility(View.VISIBLE);
		
		this.addView(cardView);
	}

	/**
	 * Replaces the children with a view for every card, so children and cardViews pair by index.
	 */
	public void setCards(List cards) {
		
		needsLayout = true;
		
		this.cards = cards;
		// Create deck of cards
		cardViews = new ArrayList();
		removeAllViews();

		for (Iterator i = cards.iterator(); i.hasNext();) {
			Card card = (Card) i.next();

			prepareCard(card);
		}
		
		// Images load now only if a measure pass has already set cardSize; otherwise onMeasure
		// loads them while laidOut is false.
		if (cardSize != null)
			relayoutCards();
	}
	
	/**
	 * Returns the nearest unselected card at or before the touched slot, or null outside the rows,
	 * too far past the end, or when every earlier card is selected.
	 */
	public CardView findCardAt(int cx, int cy) {
		
		CardView card = null;
		
		if (cardSpacing > 0 && leftRow != null) {
			
			int x = 0;
			int y = 0;
			
			if (TarotNavigator.dataManager.landscape) {
				
				// Assign X value from position on row
				x = (cx - cardPadding) / cardSpacing;
				
				if (x < 0)
					x = 0;
				
				// The top row spans cardPadding to cardPadding plus the card height and the bottom
				// row starts at bottomRowTop; a touch in neither band returns null.
				if (cy > cardPadding && cy < cardPadding + cardSize.height) {
					
					// Allow up to 3 extra cards past last card
					if (x >= leftRow.size()) {
						// With 20 cards in the row, slots 20 to 23 map to the last card, index 19,
						// and slot 24 or more returns null.
						if (x > leftRow.size() + 3)
							return null;
						
						x = leftRow.size() - 1;
					}
					
					// Find nearest valid card
					card = (CardView) leftRow.get(x);
					// Index 0 is checked before stepping back, so a selected first card ends the
					// search with null instead of leaving the row.
					while (selectedCards.contains(card.getCard())) {
						if (x < 1) {
							return null;
						}
						else 
							x--;
						card = (CardView) leftRow.get(x);
					}
				}
				else if (cy > bottomRowTop && cy < bottomRowTop + cardSize.height) {
					
					// Allow up to 3 extra cards past last card
					if (x >= rightRow.size()) {
						if (x > rightRow.size() + 3)
							return null;
						
						x = rightRow.size() - 1;
					}
					
					// Find nearest valid card
					card = (CardView) rightRow.get(x);
					while (selectedCards.contains(card.getCard())) {
						if (x < 1) {
							return null;
						}
						else 
							x--;
						card = (CardView) rightRow.get(x);
					}	
				}
			}
			else {
				
				// Assign Y value from position on row
				y = (cy - cardPadding) / cardSpacing;
				
				if (y < 0)
					y = 0;
				
				// Portrait columns are told apart by x alone: anything left of cardPadding plus
				// the card height is the left column, everything else the right.
				if (cx < cardPadding + cardSize.height) {
					
					// Allow up to 3 extra cards past last card
					if (y >= leftRow.size()) {
						if (y > leftRow.size() + 3)
							return null;
						
						y = leftRow.size() - 1;
					}
					
					// Find nearest valid card
					card = (CardView) leftRow.get(y);
					while (selectedCards.contains(card.getCard())) {
						if (y < 1) {
							return null;
						}
						else 
							y--;
						card = (CardView) leftRow.get(y);
					}
				}
				else {
					
					// Allow up to 3 extra cards past last card
					if (y >= rightRow.size()) {
						if (y > rightRow.size() + 3)
							return null;
						
						y = rightRow.size() - 1;
					}
					
					// Find nearest valid card
					card = (CardView) rightRow.get(y);
					while (selectedCards.contains(card.getCard())) {
						if (y < 1) {
							return null;
						}
						else  
							y--;
						card = (CardView) rightRow.get(y);
					}
				}
			}
		}
		
		return card;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		
		// Layout runs again only on a size change or after setCards.
		if (changed || needsLayout) {
			if (TarotNavigator.dataManager.landscape)
				layoutLandscape(changed, l, t, r, b);
			else
				layoutPortrait(changed, l, t, r, b);
			
			needsLayout = false;
		}
	}
	
	public void setShowCards(boolean flag) {
		showCards = flag;
		
		int cardWidth, cardHeight;

		// Outside landscape, width and height swap because the cards lie sideways; showing faces
		// then divides both by 3, so a 300 by 480 card is requested as 100 by 160 and the sample
		// size is derived from that reduced size.
		if (TarotNavigator.dataManager.landscape) {
			cardWidth = cardSize.width;
			cardHeight = cardSize.height;
		}
		else {
			cardWidth = cardSize.height;
			cardHeight = cardSize.width;
		}

		if (showCards) {
			cardWidth /= 3;
			cardHeight /= 3;
		}

		Resources res = this.getResources();
		
		int fileWidth = res.getInteger(DimenIds.card_file_width);
		int fileHeight = res.getInteger(DimenIds.card_file_height);

		cardScale = BitmapUtils.calculateSampleSize(fileWidth, fileHeight, cardWidth, cardHeight);

		int childCount = this.getChildCount();

		for (int i = 0; i < childCount; i++) {
			
			CardView cardView = (CardView) this.getChildAt(i);
			cardView.setShowBack(!showCards);

			// Each child is reloaded from the card at its own index, relying on the pairing
			// setCards builds.
			Card card = (Card) cards.get(i);
			cardView.setCard(card, cardWidth, cardHeight, cardScale);
		}
	}

	public boolean isShowCards() {
		return showCards;
	}

	/**
	 * Reloads every child at the current cardSize with the same orientation swap and face-up
	 * division as setShowCards, and marks laidOut so onMeasure does not repeat it.
	 */
	public void relayoutCards() {
		
		int cardWidth, cardHeight;

		if (TarotNavigator.dataManager.landscape) {
			cardWidth = cardSize.width;
			cardHeight = cardSize.height;
		}
		else {
			cardWidth = cardSize.height;
			cardHeight = cardSize.width;
		}

		if (showCards) {
			cardWidth /= 3;
			cardHeight /= 3;
		}

		Resources res = this.getResources();

		int fileWidth = res.getInteger(DimenIds.card_file_width);
		int fileHeight = res.getInteger(DimenIds.card_file_height);
		// Sample size is taken from the full card size
		cardScale = BitmapUtils.calculateSampleSize(fileWidth, fileHeight, cardSize.width, cardSize.height);

		int childCount = this.getChildCount();

		for (int i = 0; i < childCount; i++) {

			Card card = (Card) cards.get(i);
			CardView cardView = (CardView) this.getChildAt(i);
			cardView.setCard(card, cardWidth, cardHeight, cardScale);
		}
		
		laidOut = true;
	}
	
	protected void measureLandscape(int w, int h) {
		cardPadding = DisplayUtils.dpToPx(getResources(), 5);
				
		// Two cards fit across with a padding before, between and after them: w 1000 with 10px
		// padding gives 485, which getScaledSize turns into cardSize.
		int width = (w - (cardPadding * 3)) / 2;
		cardSize = TarotDatabase.cardManager.getScaledSize(0, 0, width);
	}
	
	protected void measurePortrait(int w, int h) {
		cardPadding = DisplayUtils.dpToPx(getResources(), 5);
				
		// The same split is applied to the height, for two columns of sideways cards.
		int height = (h - (cardPadding * 3)) / 2;
		cardSize = TarotDatabase.cardManager.getScaledSize(0, 0, height);
	}

	public void clearAnimations(boolean deep) {
		// Clears this layout's own animation, and with deep set also the children's; unchosen
		// cards whose animation had not ended are hidden with GONE, while chosen cards keep
		// theirs.
		super.clearAnimation();
		
		if (deep) {
			int childCount = this.getChildCount();
	
			if (childCount > 0) {
	
				for (int i = 0; i < childCount; i++) {
					CardView cardView = (CardView) this.getChildAt(i);
					
					if (!cardView.chosen) {
						Animation anim = cardView.getAnimation();
						if (anim != null && !anim.hasEnded()) {
							cardView.setVisibility(View.GONE);
						}
						cardView.clearAnimation();
					}
				}
			}
		}
	}

	protected void layoutPortrait(boolean changed, int l, int t, int r, int b) {
		// Children before splitIndex form rightRow at x = bottomRowTop and the rest form leftRow
		// at the left padding, each placed sideways, cardSize.height wide and cardSize.width tall,
		// and stepped down by cardSpacing from half a padding.
		int childCount = this.getChildCount();

		if (childCount > 0) {

			// Create lists to permit accessing only unmarked cards
			leftRow = new ArrayList();
			rightRow = new ArrayList();

			// Determine number of cards per row, adding extra to a side
			// with an odd number
			splitIndex = childCount / 2;

			int firstRowChildCount = splitIndex / 2;
			boolean addedIndexRow = false;
			if ((childCount % 2) != 0) {
				addedIndexRow = true;
			}

			firstRowChildCount += 1;

			int height = b - t;

			int usableSpace, usableHeight;
			// Calculate best spacing for visible card horizontal edges
			if (addedIndexRow) {
				usableHeight = height - (int) (cardSize.width * 0.85f);
				usableSpace = usableHeight - (cardPadding * 2);

				cardSpacing = usableSpace / (splitIndex + 1);
			}
			else {
				usableHeight = height - (int) (cardSize.width * 0.85f);
				usableSpace = usableHeight - (cardPadding * 2);

				cardSpacing = usableSpace / splitIndex;
			}
			bottomRowTop = cardSize.height + (cardPadding * 2);

			// Calculate initial card position
			int left = cardPadding;
			int top = cardPadding / 2;

			// Position first row of cards
			for (int i = 0; i < splitIndex; i++) {

				CardView child = (CardView) this.getChildAt(i);
				rightRow.add(child);
				child.setSideways(true);

				// Place card on screen
				child.layout(bottomRowTop, top, bottomRowTop + cardSize.height, top + cardSize.width);

				// Revealed cards are hidden on every layout while keeping their slot.
				if (child.getCard().isRevealed())
					child.setVisibility(View.INVISIBLE);

				// Move to next card's top position
				top += cardSpacing;
			}

			// Calculate new starting position
			left = cardPadding;
			top = cardPadding / 2;
			int extra = splitIndex + firstRowChildCount;

			// Position second row of cards
			for (int i = splitIndex; i < childCount; i++) {
				CardView child = (CardView) this.getChildAt(i);
				leftRow.add(child);
				child.setSideways(true);

				// Place card on screen
				child.layout(left, top, left + cardSize.height, top + cardSize.width);

				if (child.getCard().isRevealed())
					child.setVisibility(View.INVISIBLE);

				// Move to next card's top position
				top += cardSpacing;
			}
		}
	}

	protected void layoutLandscape(boolean changed, int l, int t, int r, int b) {
		// Children before splitIndex form leftRow, the top row at the padding, and the rest form
		// rightRow starting at bottomRowTop, each card upright and stepped right by cardSpacing.
		int childCount = this.getChildCount();

		if (childCount > 0) {

			// Create lists to permit accessing only unmarked cards
			leftRow = new ArrayList();
			rightRow = new ArrayList();

			// Determine number of cards per row, adding extra to a side
			// with an odd number
			splitIndex = childCount / 2;

			int firstRowChildCount = splitIndex / 2;
			boolean addedIndexRow = false;
			if ((childCount % 2) != 0) {
				addedIndexRow = true;
				// An odd count moves the extra card into the top row: 7 cards give splitIndex 4,
				// so the top row holds children 0 to 3 and the bottom row 4 to 6; a single card
				// gives splitIndex 1.
				splitIndex++;
			}

			firstRowChildCount += 1;

			int width = r - l;

			int usableSpace, usableWidth;
			// Calculate best spacing for visible card horizontal edges
			if (addedIndexRow) {
				// Both branches share the same space over splitIndex: width 1000, cardSize.width
				// 100 and padding 10 leave 900, so 78 cards step by 900 / 39 = 23px.
				usableWidth = width - (int) (cardSize.width * 0.80f);
				usableSpace = usableWidth - (cardPadding * 2);

				cardSpacing = usableSpace / splitIndex;
			}
			else {
				usableWidth = width - (int) (cardSize.width * 0.80f);
				usableSpace = usableWidth - (cardPadding * 2);

				cardSpacing = usableSpace / splitIndex;
			}
			bottomRowTop = cardSize.height + (cardPadding * 2);

			// Calculate initial card position
			int left = cardPadding;
			int top = bottomRowTop;

			// Position first row of cards
			for (int i = splitIndex; i < childCount; i++) {

				CardView child = (CardView) this.getChildAt(i);
				rightRow.add(child);

				// Place card on screen
				child.layout(left, top, left + cardSize.width, top + cardSize.height);

				if (child.getCard().isRevealed())
					child.setVisibility(View.INVISIBLE);

				// Move to next card's left position
				left += cardSpacing;
			}

			// Calculate new starting position
			left = cardPadding;
			top = cardPadding;
			int extra = splitIndex + firstRowChildCount;

			// Position second row of cards
			for (int i = 0; i < splitIndex; i++) {
				CardView child = (CardView) this.getChildAt(i);
				leftRow.add(child);

				// Place card on screen
				child.layout(left, top, left + cardSize.width, top + cardSize.height);

				if (child.getCard().isRevealed())
					child.setVisibility(View.INVISIBLE);

				// Move to next card's left position
				left += cardSpacing;
			}
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		int cardWidth;
		int cardHeight;
		
		// With the landscape flag set, the card size comes from measurePortrait's height split and
		// is used upright; otherwise measureLandscape's width split is used with width and height
		// swapped.
		if (TarotNavigator.dataManager.landscape) {
			measurePortrait(width, height);
		
			cardWidth = cardSize.width;
			cardHeight = cardSize.height;
		}
		else {
			measureLandscape(width, height);
		
			cardWidth = cardSize.height;
			cardHeight = cardSize.width;
		}
		
		int childCount = this.getChildCount();
		splitIndex = childCount / 2;
		
		if (childCount > 0) {
			
			// The first measure pass also loads every card image, since cardSize is only known
			// from here on.
			if (!laidOut)
				relayoutCards();
			
			boolean addedIndexRow = false;
			
			for (int i = 0; i < childCount; i++) {
				
				CardView child = (CardView) this.getChildAt(i);
				
				// The cast relies on generateDefaultLayoutParams, which addView uses for children
				// added without params, as prepareCard adds them.
				CardLayoutParams currentCardParams = (CardLayoutParams) child.getLayoutParams();
				currentCardParams.width = cardWidth;
				currentCardParams.height = cardHeight;
				// Children after splitIndex are flagged selected in their params; every child gets
				// position 1 and an exact card-sized measure.
				if (i > splitIndex) {
					
					if (!addedIndexRow) {
						addedIndexRow = true;
					}
					
					currentCardParams.selected = true;
				}
				
				currentCardParams.position = 1;
				
				final int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY);
				final int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.EXACTLY);
				
				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
			}
		}
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new CardLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0);
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		return p instanceof CardLayoutParams;
	}
}
