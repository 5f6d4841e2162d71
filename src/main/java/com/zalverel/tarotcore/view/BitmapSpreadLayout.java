package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.Dimensions;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout that places a spread's SpreadCardView elements a la carte
 */
public class BitmapSpreadLayout extends FrameLayout {

	/**
	 * Every card view in this layout receives this same origin, which each loader resets to (0,0).
	 */
	Point origin = new Point(0, 0);
	
	/** The source and target rectangles used to map the card positions */
    private final RectF sourceRect = new RectF();
    private final RectF targetRect = new RectF();
    
    Spread spread;
    SpreadCallback spreadControls;
    
    /** The card views placed in this layout */
    List cardViews;
    Dimensions spreadSize;
    
    boolean positionPreview = false;
    boolean useSampleSize = true;
    
    int fixedWidth, fixedHeight;
    
	public BitmapSpreadLayout(Context context) {
		this(context, null);
	}
	
	public BitmapSpreadLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}
	
	/**
	 * Enable the use of the position preview pseudo-thumbnail method. 
	 * @param preview
	 */
	public void setPositionPreviewer(boolean preview) {
		positionPreview = preview;
	}
	
	public List getCardViews() {
		return cardViews;
	}
	
	public void setFixedSize(int w, int h) {
		fixedWidth = w;
		fixedHeight = h;
	}
	
	public void setUseSampleSize(boolean use) {
		useSampleSize = use;
	}
	
	public void setCardAt(int index, Card card) {
        
        // Indexes are 1-based: index 1 addresses the first card view.
        SpreadCardView cardView = (SpreadCardView) getCardViews().get(index - 1);
        
        if (card != null) {
            cardView.setCard(card);
            cardView.flipCard(true, false, false, false);
        }
        else {
            cardView.setCard(null);
            cardView.flipCard(false, false, false, false);
        }
	}
	
	public void refreshCardAt(int index) {
        SpreadCardView cardView = (SpreadCardView) getCardViews().get(index - 1);
        
        if (cardView != null) {
         	cardView.setCard(cardView.card);
         	cardView.requestLayout();
        }
        
        invalidate();
	}
	
	public void layoutCards(int width, int height) {
        
        // Spread coordinates, from 0 up to the measured spread size, are mapped onto the layout's
        // 0..width by 0..height area.
        sourceRect.left = 0f;
        sourceRect.top = 0f;
        sourceRect.right = spreadSize.width;
        sourceRect.bottom = spreadSize.height;
                
        targetRect.left = 0;
        targetRect.top = 0;
        targetRect.right = width;
        targetRect.bottom = height;
        
        for (SpreadCardView imageView : (List<SpreadCardView>) getCardViews()) {
        	// Preview mode centers each card on its mapped position, while the normal mode fits it
        	// into its mapped rectangle.
        	if (positionPreview) {
        		imageView.mapRectCenter(sourceRect, targetRect, false);
        	}
        	else {
        		imageView.mapRectFit(sourceRect, targetRect, false);
        	} 
	    }
	}
	
	/**
	 * Load a spread
	 * @param aSpread
	 * @return the created card views
	 */
	public List loadSpread(Spread aSpread) {
		// loadSpread, loadSpreadWithControls and loadSpreadWithPadding must run before
		// layoutCards, which reads spreadSize and cardViews.
		spreadSize = aSpread.measure(getResources());
		origin.x = 0;
		origin.y = 0;
		
		cardViews = new ArrayList();
		removeAllViews();
		spread = aSpread;
		
		/* Load all spread positions into this layout */
		for (SpreadPosition position : (List<SpreadPosition>) aSpread.getPositions()) {
			
			// Marked cards start face up and are flipped with an animation in createCardView.
			boolean preflip = position.getCard().isMarked();
			SpreadCardView view = createCardView(position, preflip);
			cardViews.add(view);
		}
        
        return cardViews;
	}
	
	public List loadSpreadWithControls(Spread aSpread, SpreadCallback controls, boolean preflip) {
		spreadControls = controls;
		// Loading with controls always switches to position-preview mapping, overriding
		// setPositionPreviewer.
		positionPreview = true;

		spreadSize = aSpread.measure(getResources());
		origin.x = 0;
		origin.y = 0;

		cardViews = new ArrayList();
		removeAllViews();
		spread = aSpread;

		/* Load all spread positions into this layout */
		for (SpreadPosition position : (List<SpreadPosition>) aSpread.getPositions()) {
			SpreadCardView view = createCardView(position, preflip);
			cardViews.add(view);
		}
        
        return cardViews;
	}
	
	public List loadSpreadWithPadding(Spread aSpread, SpreadCallback controls, boolean preflip, int padding) {
		spreadControls = controls;
		positionPreview = true;
		spreadSize = aSpread.measure(getResources());
		origin.x = 0;
		origin.y = 0;

		cardViews = new ArrayList();
		removeAllViews();
		spread = aSpread;

		/* Load all spread positions into this layout */
		for (SpreadPosition position : (List<SpreadPosition>) aSpread.getPositions()) {
			SpreadCardView view = createCardView(position, preflip);
			view.setImagePadding(padding);
			cardViews.add(view);
		}
        
        return cardViews;
	}
	
	/**
	 * 
	 * @param position
	 * @param preflip If true, the card is flipped face up with an animation.
	 * @return the created card view
	 */
	public SpreadCardView createCardView(SpreadPosition position, boolean preflip) {
		SpreadCardView view = new SpreadCardView(getContext(), false, false);
		
		/* Set a fixed size if applicable */
		if (fixedWidth != 0) {
			view.setSize(fixedWidth, fixedHeight);
		}
		
		/* Apply options and attach listeners */
		view.setUseSampleSize(useSampleSize);
		view.setSpreadControls(spreadControls);
		view.setSpreadWithType(spread, position);
		
		/* Turn the card back sideways for rotated positions with a fixed size */
		if (fixedWidth != 0 && position.rotation == 180) {
			view.backCardView.setSideways(true);
		}
		
		/* Attach this card view to the bitmap view */
		addView(view);
		view.setOrigin(origin, 0);
		
		/* If the card was preflipped, animate the flip. */
		if (preflip) {
			view.flipCard(true, false, false, true);
		}
		
		return view;
	}
}
