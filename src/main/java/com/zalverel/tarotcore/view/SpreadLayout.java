/*
 * Shows one spread as SpreadCardViews, one per spread position, and maps a pannable, zoomable
 * window of the spread onto them. loadSpread measures the spread and builds the views, then either
 * starts InitialLoadThread or calls the callback's onLoadFinished at once. Every layout after the
 * first refits the aspect quotient and calls updateViewport, which turns the ZoomState's center
 * and zoom into a viewport and clip rectangle for each card. Since these paths read spreadSize and
 * zoomState, loadSpread and setZoomState must run before the second layout pass.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.view.zoom.AspectQuotient;
import com.zalverel.tarotcore.view.zoom.ZoomState;
import com.zalverel.tarotcore.view.zoom.ZoomTouchListener;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.Dimensions;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class SpreadLayout extends FrameLayout implements Observer
{    
    /** The currently selected child */
    int selectedIndex = -1;
       
    int cardScale = 1;
    
    int horizontalSpacing = 5;
    int verticalSpacing = 5;
    
    boolean dirty = false;
    /**
     * This top-left point is given to every card view through setOrigin: half the padding across
     * and titleHeight down.
     */
    Point origin = new Point(0,0);
    boolean editMode = false;
    boolean locked = false;
    boolean showReversed = false;
    
    ZoomTouchListener listener;
    ZoomState zoomState;
    
    /**
     * viewport is measured in spread units and clipRect in view pixels; each updateViewport call
     * rewrites both.
     */
    private final RectF viewport = new RectF();
    private final RectF clipRect = new RectF();
    
    private final AspectQuotient aspectQuotient = new AspectQuotient();

    Spread spread;
    /**
     * The measured spread size from loadSpread, used as the divisor of both zoom ratios.
     */
    Dimensions spreadSize;
    List cardViews;
    SpreadCallback controls;
    int titleHeight = 0;
    int footerHeight = 0;

    /**
     * Set by clearCardAnimations and cleared just before the reveal thread starts in flipCards.
     */
    public boolean cardsChanged = false;
    private boolean savedSpread = false;
    int padding;
    int cardSize;

    /**
     * Makes onLayout skip its viewport work on the first pass only.
     */
    boolean firstLayout = true;
    
    /**
     * True while the initial load runs on InitialLoadThread; it keeps onLayout from calling
     * refreshCards.
     */
    boolean loadingAsync = false;
    /**
     * Set in loadSpread to the inverse of the show-animations preference; it picks the threaded
     * paths in loadSpread, startLayoutThread and flipCards.
     */
    boolean useThreads;
    public boolean animating = false;

    public SpreadLayout(Context context)
    {
    	this(context, null);
    }
    
    public SpreadLayout(Context context, AttributeSet attrs) 
    {
    	super(context, attrs);

        // Look up the size constraints
        Resources r = context.getResources();
        // padding is 5 dp. cardSize is 100 dp on large screens and 50 dp elsewhere, so a density-2
        // phone uses 100 px.
        padding = DisplayUtils.dpToPx(r, 5);
        
        if(TarotNavigator.dataManager.isLargeScreen())
        {
            cardSize = DisplayUtils.dpToPx(r, 100);        	
        }
        else
        {
            cardSize = DisplayUtils.dpToPx(r, 50); 
        }
         
    	origin.x = padding / 2;
    	
    	titleHeight = padding;
    	origin.y = titleHeight;
    }
    
    @Override
	public void update(Observable observable, Object data)
	{
    	// Called whenever the observed ZoomState notifies its observers; the viewport is remapped
    	// with caching off.
    	updateViewport(false);
	}
    
    public void clearCardAnimations(boolean refresh, SpreadPosition sourcePosition)
    {
		SpreadCardView spreadCardView;
    	cardsChanged = true;

    	for(Iterator iter = getCardViews().iterator(); iter.hasNext();)
		{
			spreadCardView = (SpreadCardView)iter.next();
			
			// Compared by reference: the view whose spread card is sourcePosition keeps its
			// animation and every other view loses it. Recycling, when requested, applies to every
			// view.
			if(sourcePosition != spreadCardView.getSpreadCard())
			{
				spreadCardView.clearAnimation();
			}
			
			if(refresh)
			{
				spreadCardView.recycleCards();
			}
		}
    }
    
    public void setZoomState(ZoomState zoomState) 
    {
        // Unregistering first stops a replaced ZoomState from still driving this view. The new
        // state must not be null, because addObserver is called on it.
        if (this.zoomState != null) 
        {
        	this.zoomState.deleteObserver(this);
        }
        
        this.zoomState = zoomState;
        this.zoomState.addObserver(this);
    }
    
    public void setSavedSpread(boolean savedSpread) 
    {
        this.savedSpread = savedSpread;
    }
    
    public int getWidthBuffer()
    {
        // On tablets the width loses the footer height and the height loses only padding;
        // elsewhere the width loses padding and the height loses footer, padding and title.
        if(TarotNavigator.dataManager.isTabletScreen())
        {
            return footerHeight;        	
        }
        else
        {
            return padding;
        }    	
    }
    
    public int getHeightBuffer()
    {
        if(TarotNavigator.dataManager.isTabletScreen())
        {
            return padding;
        }
        else
        {
            return footerHeight + padding + titleHeight;
        } 
    }
    
    public void updateViewport(boolean cacheEnabled)
    {    	
        float aspectRatio = aspectQuotient.getRatio();

        int availableWidth = getWidth() - getWidthBuffer();
        int availableHeight = getHeight() - getHeightBuffer();
        
        int spreadWidth = spreadSize.width;
        int spreadHeight = spreadSize.height;

        // What is the current center of the spread (in fractions in range 0, 1)?
        float centerX = zoomState.getCenterX();
        float centerY = zoomState.getCenterY();
        
        // What is the current scale?
        float zoomRatioX =  zoomState.getZoomX(aspectRatio) * availableWidth / spreadWidth;
        float zoomRatioY =  zoomState.getZoomY(aspectRatio) * availableHeight / spreadHeight;

        // Figure out our viewport in terms of the spread
        viewport.left = (int)(centerX * spreadWidth - availableWidth / (zoomRatioX * 2));
        viewport.top = (int)(centerY * spreadHeight - availableHeight / (zoomRatioY * 2));
        viewport.right = (int)(viewport.left + availableWidth / zoomRatioX);
        viewport.bottom = (int)(viewport.top + availableHeight / zoomRatioY);

        // The clip rect is the area of the view that the visible part of the spread is drawn into
        clipRect.left = 0;
        clipRect.top = 0;
        clipRect.right = availableWidth;
        clipRect.bottom = availableHeight;

        // Clip the left edge
        if (viewport.left < 0) 
        {
            clipRect.left += (-viewport.left) * zoomRatioX;
            viewport.left = 0;
        }
        
        // Clip the right edge
        if (viewport.right > spreadWidth) 
        {
            clipRect.right -= (viewport.right - spreadWidth) * zoomRatioX;
            viewport.right = spreadWidth;
        }
        
        // Clip the top edge
        if (viewport.top < 0) 
        {
            clipRect.top += (-viewport.top) * zoomRatioY;
            viewport.top = 0;
        }

        // Clip the bottom edge
        if (viewport.bottom > spreadHeight) 
        {
            clipRect.bottom -= (viewport.bottom - spreadHeight) * zoomRatioY ;
            viewport.bottom = spreadHeight;
        }
        
        SpreadCardView spreadCardView;
        
    	for(Iterator iter = getCardViews().iterator(); iter.hasNext();)
		{
    		spreadCardView = (SpreadCardView)iter.next();
    		// Each card maps itself from the clamped viewport into the clip rectangle.
    		spreadCardView.mapRectFit(viewport, clipRect, cacheEnabled);	
		}
        
        invalidate();
    }

    /**
     * Returns the furthest right and bottom edges that any card's margin plus size reaches. For
     * sideways cards, the params' height is counted along x and the width along y.
     */
    public Dimensions getActualSpreadSize()
    {
		SpreadCardView spreadCardView;
		Dimensions actualSizeNow = new Dimensions();
    	for(Iterator iter = getCardViews().iterator(); iter.hasNext();)
		{
			spreadCardView = (SpreadCardView)iter.next();
			
			FrameLayout.LayoutParams spreadParams = (LayoutParams) spreadCardView.getLayoutParams();

			if(spreadCardView.sideways)
			{
				actualSizeNow.width = Math.max(actualSizeNow.width, spreadParams.leftMargin + spreadParams.height);
				actualSizeNow.height = Math.max(actualSizeNow.height, spreadParams.topMargin + spreadParams.width);
			}
			else
			{
				actualSizeNow.width = Math.max(actualSizeNow.width, spreadParams.leftMargin + spreadParams.width);
				actualSizeNow.height = Math.max(actualSizeNow.height, spreadParams.topMargin + spreadParams.height);
			}
		}
    	
    	return actualSizeNow;
    }

    /**
     * @return the currently used aspectQuotient
     */
    public AspectQuotient getAspectQuotient() 
    {
        return aspectQuotient;
    }

    public void setTitleHeight(int titleHeight)
    {
        // The title height stays at the padding set in the constructor
    }
    
    public void setFooterHeight(int footerHeight)
    {
    	this.footerHeight = footerHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
    {
        // The first pass only clears the flag; later passes fit the aspect quotient and viewport
        // to the space left after the buffers.
        if (firstLayout) 
        {
            firstLayout = false;
        }
        else
        {
            aspectQuotient.update(right - left - getWidthBuffer(), bottom - top - getHeightBuffer(), spreadSize.width, spreadSize.height);
            updateViewport(false);
        	
            // While the load thread is in use, revealing questions is left out of layout.
            if(!loadingAsync)
            {
                refreshCards();        	
            }
        }

        // FrameLayout still positions the children after the viewport update.
        super.onLayout(changed, left, top, right, bottom);   
    }

	public List loadSpread(Spread preloadSpread, SpreadCallback controls, boolean animateSpread, ZoomTouchListener listener)
	{ 
		// The spread is measured first because onLayout and updateViewport divide by this size.
		spreadSize = preloadSpread.measure(getResources());

		this.listener = listener;
		useThreads = !AppPreferences.isShowAnimations(getContext());

		showReversed = AppPreferences.isAutoFlip(getContext());		
		cardViews = new ArrayList();
		spread = preloadSpread;
		this.controls = controls;
		
		// Views from an earlier load are removed before the new ones are added.
		if(getChildCount() > 0)
		{
			removeAllViews();
		}

		List spreadCards = preloadSpread.getPositions();
		SpreadCardView scv;
		
		for(Iterator iter = spreadCards.iterator(); iter.hasNext();)
		{
			SpreadPosition spp = (SpreadPosition)iter.next();
			scv = createCardView(spp);
			cardViews.add(scv);
		}
		
		// The threaded load is used only when the caller asks for animation and the
		// show-animations preference is off.
		if(animateSpread && useThreads)
		{
			loadingAsync = true;
			startLayoutThread();
		}
		else
		{
			loadingAsync = false;
			
			// On the synchronous path the touch listener is enabled, linked positions dismiss
			// their question, and the callback is notified immediately.
			if(listener != null)
			{
				listener.enabled = true;
			}

			for(Iterator iter = cardViews.iterator(); iter.hasNext();)
			{
				scv = (SpreadCardView)iter.next();
				
				if(scv.spreadCard.linkTarget != null)
				{
					scv.dismissQuestion(false);
				}
			}
			
			controls.onLoadFinished();
		}
		
		// The same list is stored as cardViews, so the caller and this layout share it.
		return cardViews;
	}

    public void refreshCards()
    {
		SpreadCardView spreadCardView;
		
    	for(Iterator iter = cardViews.iterator(); iter.hasNext();)
		{
			spreadCardView = (SpreadCardView)iter.next();			
			spreadCardView.revealQuestion();
		}
    }
	
    public void startLayoutThread()
    {
    	// Nothing happens unless loadSpread set useThreads.
    	if(useThreads)
    	{
    		Thread layoutThread = new InitialLoadThread(this);
    		layoutThread.setPriority(Thread.MAX_PRIORITY);
    		layoutThread.start();
    	}
    }
    
    public void animateCardIn(View scv)
    {
    	scv.setVisibility(View.VISIBLE);
    	
		// The card slides in from 0.3 of its width to the left and half its height up, while
		// shrinking from 1.4 to 1.0 about its center, over 200 ms. The listener is attached to the
		// translate part.
		AnimationSet animSet = new AnimationSet(true);
    	Animation translate1 = new TranslateAnimation(
    		Animation.RELATIVE_TO_SELF, -0.3f, 
    		Animation.RELATIVE_TO_SELF, 0.0f,
    		Animation.RELATIVE_TO_SELF, -0.5f, 
    		Animation.RELATIVE_TO_SELF, 0.0f);
    	
    	translate1.setAnimationListener(new SpreadAnimationListener(this, scv));

    	animSet.addAnimation(translate1);
    	animSet.addAnimation(new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
    	animSet.setDuration(200);    	    	
    	scv.setAnimation(animSet);
    }
    
    public SpreadCardView createCardView(SpreadPosition spp)
    {
    	SpreadCardView scv = new SpreadCardView(getContext(), spp.linkTarget != null);
		scv.setAutoRecycle(true);
    	scv.useSpreadLayout = true;
    	scv.setEditMode(editMode);
    	scv.setSpreadControls(controls);
    	scv.setCardOrientation(0);
		scv.setSpread(spread, spp);
    	scv.setVisibility(View.GONE);

    	addView(scv);

		scv.setOrigin(origin, cardSize);
    	scv.applyLayoutParams();
    	
    	Card card = spp.getCard();

    	// Positions with a card start face up when auto-flip is on or the card is marked; empty
    	// positions stay face down.
    	if(card != null && (showReversed || card.isMarked()))
    	{
    		// Start face up
    		scv.flipCard(true, false, false, true);
    	}
    	
    	return scv;
    }
    
    public List getCardViews()
    {
    	return cardViews;
    }
    
    public void setMinimumSize(int width, int height)
	{
		setMinimumWidth(width);
		setMinimumHeight(height);
	}
    
    public Spread getSpread()
    {
    	return spread;
    }
    
    public void flipCards()
    {
		SpreadCardView spreadCardView;
    	// Any one flipped card sets firstFlippedUp, and that single value is passed to every card,
    	// so all cards get the same flip argument.
    	boolean firstFlippedUp = false;
    	
    	for(Iterator iter = cardViews.iterator(); iter.hasNext();)
		{
			spreadCardView = (SpreadCardView)iter.next();
    		
    		if(spreadCardView.flipped)
    		{
    			firstFlippedUp = true;
    			
    			break;
    		}
		}
    	
    	// With threads, cardsChanged is reset and the reveal runs in CardRevealThread at maximum
    	// priority; otherwise each card flips in turn on this thread.
    	if(useThreads)
    	{
    		cardsChanged = false;
    		Thread flipThread = new CardRevealThread(this, firstFlippedUp);
    		flipThread.setPriority(Thread.MAX_PRIORITY);
    		flipThread.start();
    	}
    	else
    	{
    		for(Iterator iter = cardViews.iterator(); iter.hasNext();)
    		{
    			spreadCardView = (SpreadCardView)iter.next();
        		spreadCardView.flipCard(firstFlippedUp, true, false, false);
    		}
    	}
    }
    
    public void redrawCards()
    {
    	SpreadCardView scv;
    	// Walks the actual children rather than cardViews, so every view added to this layout is
    	// recycled.
    	int cc = getChildCount();
    	
    	if(cc > 0)
    	{
    		for(int i = 0; i < cc; i++)
    		{
    			scv = (SpreadCardView)getChildAt(i);
    			scv.recycleCards();
    		}
    	}
    }
    
    public void clearSelection()
    {
		SpreadCardView scv;
    	
    	for(Iterator iter = cardViews.iterator(); iter.hasNext();)
		{
			scv = (SpreadCardView)iter.next();    		
    		scv.recycleCards();
		}

    	animating = false;
    }
    
    public void bringCardsToFront()
    {
		SpreadCardView scv;
    	
    	for(Iterator iter = cardViews.iterator(); iter.hasNext();)
		{
			scv = (SpreadCardView)iter.next();    		
    		// bringChildToFront moves each card to the end of the child order, so after the loop
    		// the cards follow cardViews order with the last one on top.
    		bringChildToFront(scv);
		}
    	
    	invalidate();
    	animating = false;
    }
}
