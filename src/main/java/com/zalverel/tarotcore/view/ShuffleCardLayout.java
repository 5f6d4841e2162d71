/*
 * Lays out a deck of face-down cards drawn from the card database and plays a riffle-style shuffle
 * on it. populateCards draws the cards, makes a back-showing CardView for each and deals them
 * alternately into two halves; setSpread must come first if the draw should use a spread's cards.
 * onMeasure sizes every card from the screen class and the ratio resources and gives each one a
 * small random offset and tilt. onLayout hands positioning to a strategy chosen by API level.
 * startShuffleAnimations reads both halves, so populateCards must run first, and it posts
 * runnables that finish and reset the shuffle.
 */
package com.zalverel.tarotcore.view;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.zalverel.tarotcore.AppPreferences;
import com.zalverel.tarotcore.StringResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.activity.ThinkActivity;
import com.zalverel.tarotdb.PreferenceStore;
import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ShuffleCardLayout extends ViewGroup
{
	Spread spread;
	/**
	 * Set by populateCards so the next onLayout runs LayoutCardsThread even when the bounds have
	 * not changed; onLayout clears it again.
	 */
	boolean needsLayout;
	List cards;
	LayoutCallback layoutStrategy;
	/**
	 * Halves of the deck in dealing order: views 1, 3, 5… go to frontCards and 2, 4, 6… to
	 * backCards, so backCards is the same size or one shorter.
	 */
	List frontCards;
	List backCards;
	
	/**
	 * Recomputed on every onMeasure pass; offsetX is the left edge that centers one card
	 * horizontally.
	 */
	int offsetX;
	int spacing;
	int cardHeight;
	int cardWidth;
	
	/**
	 * Read from string resources in the constructor on non-tablet screens only. In onMeasure the
	 * available width is divided by widthRatio, but the available height is multiplied by
	 * heightRatio.
	 */
	double widthRatio;
	double heightRatio;

	/**
	 * The jitter for each card is picked again on every measure pass, so the pile can shift
	 * slightly whenever the view is remeasured.
	 */
	Random random = new Random();
	
	ThinkActivity activity;

	public ShuffleCardLayout(Context context)
	{
		this(context, null);
	}

	public ShuffleCardLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// Honeycomb and later use the rotating strategy and older devices use the default
		// layouter; onLayout always delegates to whichever strategy is chosen here.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			layoutStrategy = new RotatingShuffleCardLayouter(this);
		}
		else
		{
			layoutStrategy = new DefaultCardLayouter(this);
		}
		
		// The only use of spacing is as an argument to drawCards in populateCards.
		if(TarotNavigator.dataManager.sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE)
		{
			spacing = 26;	
		}
		else
		{
			spacing = 24;
		}

		// Tablets size cards from the available height in onMeasure, so the ratios stay at 0.0
		// there. Double.valueOf throws NumberFormatException if a resource string is not a number.
		if(!TarotNavigator.dataManager.isTabletScreen())
		{
			// Look up the width and height factors
			Resources r = getResources();

			if(TarotNavigator.dataManager.isLargeScreen())
			{
				widthRatio = Double.valueOf(r.getString(StringResources.widthFactorXLarge));
				heightRatio = Double.valueOf(r.getString(StringResources.heightFactorXLarge));
			}
			else if (TarotNavigator.dataManager.isMediumScreen())
			{
				widthRatio = Double.valueOf(r.getString(StringResources.widthFactorLarge));
				heightRatio = Double.valueOf(r.getString(StringResources.heightFactorLarge));
			}
			else
			{
				widthRatio = Double.valueOf(r.getString(StringResources.widthFactor));
				heightRatio = Double.valueOf(r.getString(StringResources.heightFactor));
			}
		}
	}
	
	public void setSpread(Spread s)
	{
		spread = s;
	}
	
	public Spread getSpread()
	{
		return spread;
	}
	
	public void setActivity(ThinkActivity activity)
	{
		this.activity = activity;
	}
	
	public void populateCards()
	{
		Context context = getContext();
		Resources r = getResources();
		int cardType = TarotNavigator.sessionManager.exporter.getCardsToDraw(context);
		
		List spreadPositions = null;
		
		// Without a spread, null positions are passed to drawCards.
		if(spread != null)
		{
			spreadPositions = spread.getCards();
		}
		
		// The draw follows the reverse-card preference stored for this context.
		cards = TarotDatabase.cardManager.drawCards(context, PreferenceStore.isReverseCard(context),cardType, spacing, spreadPositions, 0L);
		
		needsLayout = true;
		frontCards = new ArrayList();
		backCards = new ArrayList();
		
		boolean front = true;
		
		Context scc = getContext();
		CardView newCardView;
		int pad = DisplayUtils.dpToPx(r, 2);
		
		// Worked example: with 7 drawn cards, views 1, 3, 5 and 7 go to the front half and views
		// 2, 4 and 6 go to the back half.
		for(Iterator ii = cards.iterator(); ii.hasNext();)
		{
			final Card card = (Card)ii.next();

			newCardView = new CardView(scc);
			newCardView.cacheKey = "shuffle";
			newCardView.setCardType(TarotDeck.deckName);
			newCardView.setImagePadding(pad);
			newCardView.setShowBack(true);
			newCardView.setBackgroundDrawable(null);
			
			// Alternate the cards between the two halves of the deck
			if(front)
			{
				frontCards.add(newCardView);
			}
			else
			{
				backCards.add(newCardView);
			}
			
			// Each view is added without layout params, so generateDefaultLayoutParams gives it a
			// ShuffleCardLayoutParams, which onMeasure later casts to.
			addView(newCardView);
			front = front ? false : true;	
		}
	}
	
	public void showHint()
	{
		// The sound is played only when the audio preference is on; resetDeck stops the same sound
		// id.
		if(AppPreferences.isPlayAudio(activity))
		{
			TarotNavigator.dataManager.playSound(activity, (byte) 1);
		}
	}
	
	public void resetDeck()
	{
		TarotNavigator.dataManager.stopSound((byte) 1);
	}
	
	/**************************************************************************
	 * Computes the translations and rotations for a card at a particular index in a list of the
	 * given size, with the given motion and cut type.
	 */
	public Animation createShuffleAnimation(boolean direction, int i, int count, byte cutType)
	{
		int delay;
		
		// All parts go into one set, so their transforms combine. Each part's start offset and
		// duration decide when it runs, and true makes every child share the set's interpolator.
		AnimationSet animSet = new AnimationSet(true);
		
		// When direction is true, the card goes right and then steps back left. Worked for i=2,
		// count=4: the 0.8-width slide runs from 0 to 300 ms, the short return starts at
		// 100+2*60=220 ms for 90 ms, and the final step starts at 100+4*60=340 ms for 100 ms.
		if(direction)
		{
			delay = 100 + (i * 60);
	    	Animation translate1 = new TranslateAnimation(
	    		Animation.RELATIVE_TO_SELF, 0.0f, 
	    		Animation.RELATIVE_TO_SELF, 0.8f,
	    		Animation.RELATIVE_TO_SELF, 0.0f, 
	    		Animation.RELATIVE_TO_SELF, 0.0f);
	    	
	    	translate1.setDuration(300);
	    	animSet.addAnimation(translate1);
	    	// Cut type 0 adds a -8 degree tilt about the card's center, starting at the per-card
	    	// delay.
	    	if(cutType == 0)
	    	{
		    	// Add a pathway with a slight dip
		    	Animation rotate2 = new RotateAnimation(0, -8, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		    	rotate2.setDuration(300);
		    	rotate2.setStartOffset(delay);
		    	animSet.addAnimation(rotate2);
	    	}
	    	
	    	// Each later card steps back slightly less. For i=2 this is -0.35+0.01=-0.34 card
	    	// widths for cut type 1 and -0.25+0.01=-0.24 for any other type.
	    	float t2x = cutType == 1 ? -0.35f + (float)i * 0.005f : -0.25f + (float)i * 0.005f;
	    	
	    	Animation translate2 = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, 
			Animation.RELATIVE_TO_SELF, t2x, 
			Animation.RELATIVE_TO_SELF, 0.0f, 
			Animation.RELATIVE_TO_SELF, 0.0f);
		translate2.setDuration(90);	
		translate2.setStartOffset(delay);
		animSet.addAnimation(translate2);
		
		// This step uses count instead of i, so every card in the call starts it at the same
		// moment.
		delay = 100 + (count * 60);
		
		// Type 0 answers its earlier tilt with +8 degrees, type 2 rotates from 8 back to 0, and
		// any other type gets no rotation.
		if(cutType == 0)
		{
	    	Animation rotate3 = new RotateAnimation(0, 8, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    	rotate3.setDuration(100);
	    	rotate3.setStartOffset(delay);
	    	animSet.addAnimation(rotate3);
		}
		else if(cutType == 2)
		{
			Animation rotate3 = new RotateAnimation(8, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    	rotate3.setDuration(100);
	    	rotate3.setStartOffset(delay);
	    	animSet.addAnimation(rotate3);
		}
    	
		Animation translate3 = new TranslateAnimation(
	    		Animation.RELATIVE_TO_SELF, 0.0f, 
	    		Animation.RELATIVE_TO_SELF, -0.55f,
	    		Animation.RELATIVE_TO_SELF, 0.0f, 
	    		Animation.RELATIVE_TO_SELF, 0.0f);

	    	translate3.setDuration(100);
	    	translate3.setStartOffset(delay);
	    	animSet.addAnimation(translate3);
	    }
		else
		{
			// Mirrors the branch above with the same timings and every translation and rotation
			// sign reversed.
			delay = 100 + (i * 60);
	    	Animation translate1 = new TranslateAnimation(
	    		Animation.RELATIVE_TO_SELF, 0.0f, 
	    		Animation.RELATIVE_TO_SELF, -0.8f,
	    		Animation.RELATIVE_TO_SELF, 0.0f, 
	    		Animation.RELATIVE_TO_SELF, 0.0f);
	    	
	    	translate1.setDuration(300);
	    	animSet.addAnimation(translate1);
	    	if(cutType == 0)
	    	{
		    	// Add a pathway with a slight dip
		    	Animation rotate2 = new RotateAnimation(0, 8, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		    	rotate2.setDuration(300);
		    	rotate2.setStartOffset(delay);
		    	animSet.addAnimation(rotate2);
	    	}
	    	
	    	// For i=2 this is 0.35-0.01=0.34 for cut type 1 and 0.25-0.01=0.24 otherwise.
	    	float t2x = cutType == 1 ? 0.35f - (float)i * 0.005f : 0.25f - (float)i * 0.005f;
	    	
	    	Animation translate2 = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, 
			Animation.RELATIVE_TO_SELF, t2x, 
			Animation.RELATIVE_TO_SELF, 0.0f, 
			Animation.RELATIVE_TO_SELF, 0.0f);
		translate2.setDuration(90);
		translate2.setStartOffset(delay);
		animSet.addAnimation(translate2);
		
		delay = 100 + (count * 60);
		
		if(cutType == 0)
		{
	    	Animation rotate3 = new RotateAnimation(0, -8, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    	rotate3.setDuration(100);
	    	rotate3.setStartOffset(delay);
	    	animSet.addAnimation(rotate3);
		}
		else if(cutType == 2)
		{
			Animation rotate3 = new RotateAnimation(-8, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	    	rotate3.setDuration(100);
	    	rotate3.setStartOffset(delay);
	    	animSet.addAnimation(rotate3);
		}
    	
		Animation translate3 = new TranslateAnimation(
	    		Animation.RELATIVE_TO_SELF, 0.0f, 
	    		Animation.RELATIVE_TO_SELF, 0.55f,
	    		Animation.RELATIVE_TO_SELF, 0.0f, 
	    		Animation.RELATIVE_TO_SELF, 0.0f);

	    	translate3.setDuration(100);
	    	translate3.setStartOffset(delay);
	    	animSet.addAnimation(translate3);
	    }
		
		return animSet;
	}
	
	/**************************************************************************
	 * Starts the shuffle animations on both halves of the deck.
	 */
	public void startShuffleAnimations(byte cutType)
	{
		// Outside landscape mode the finish runnable is posted after 300 ms, while the card
		// animations are still running.
		if(TarotNavigator.layoutMode != Configuration.ORIENTATION_LANDSCAPE)
		{
			postDelayed(new ShuffleFinishRunnable(this), 300);
		}
		
		View v1;
		View v2;
		// The front half's size is passed as count for both halves, so all cards begin the final
		// step together.
		int cc = frontCards.size();
		
		for(int i = 0; i < frontCards.size(); i++)
		{
			// backCards can be one shorter than frontCards, so the last front card may have no
			// partner.
			if(i < backCards.size())
			{
				v2 = (View)backCards.get(i);
				// Back cards use direction true and front cards use false, so the two halves slide
				// away from each other.
				v2.startAnimation(createShuffleAnimation(true, i, cc, cutType));
			}

			v1 = (View)frontCards.get(i);
			v1.startAnimation(createShuffleAnimation(false, i, cc, cutType));
		}
		
		// The reset runnable fires after 400+cc*50 ms, which is 600 ms for 4 front cards.
		postDelayed(new ShuffleResetRunnable(this), 400 + (cc * 50));
	}
	
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
        // super.onMeasure sets the measured size from the specs. That size is read back as the
        // space for the cards and passed unchanged to setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        
		int availableWidth = getMeasuredWidth();
		int availableHeight = getMeasuredHeight();
		
		Resources r = getResources();
		
		// Tablets take the full height less 60 dp on extra-large screens or 40 dp otherwise, then
		// scale the width by the deck's aspect. Example: an 800 px height less 40 dp at density 2
		// gives 720 px, and a 300x500 deck image gives a width of 432 px.
		if(TarotNavigator.dataManager.isTabletScreen())
		{
			cardHeight = availableHeight;
			
			if(TarotNavigator.dataManager.sizeClass == Configuration.SCREENLAYOUT_SIZE_XLARGE)
			{
				cardHeight -= DisplayUtils.dpToPx(r, 60);
			}
			else
			{
				cardHeight -= DisplayUtils.dpToPx(r, 40);
			}
			
			cardWidth = (int) (((float)cardHeight / TarotDatabase.cardManager.cardHeight) * TarotDatabase.cardManager.cardWidth);
		}
		else
		{
			// Other screens size one axis from the resource ratio and derive the other from the
			// deck's width-to-height ratio.
			if(TarotNavigator.widthFirst)
			{
				// Calculate the card width based on the width
				cardWidth = (int)((double)availableWidth / widthRatio);
				cardHeight = (int)(((float)cardWidth / TarotDatabase.cardManager.cardWidth) * TarotDatabase.cardManager.cardHeight);
			}
			else
			{
				// Calculate the card height based on the height
				cardHeight = (int)((double)availableHeight * heightRatio);
				cardWidth = (int)(((float)cardHeight / TarotDatabase.cardManager.cardHeight) * TarotDatabase.cardManager.cardWidth);
			}
		}
		
		// offsetX and offsetY place the card's top-left corner so that the card sits centered in
		// the view.
		offsetX = (availableWidth / 2) - (cardWidth / 2);
		int offsetY = (availableHeight / 2) - (cardHeight / 2);

		ShuffleCardLayoutParams lp;
		CardView v;
		int pad = DisplayUtils.dpToPx(r, 2);
		
		for(int i =0; i < getChildCount(); i++)
		{
			v = (CardView)getChildAt(i);
			lp = (ShuffleCardLayoutParams)v.getLayoutParams();
			lp.width = cardWidth;
			lp.height = cardHeight;
			boolean negative = false;
			// nextInt(2) yields 0 or 1 and the coin flip may negate it, so each card tilts by -1,
			// 0 or 1.
			int rot = random.nextInt(2);
			
			if(random.nextBoolean())
			{
				negative = true;
			}

			lp.rotation = rot;
			
			if(negative)
			{
				lp.rotation = -lp.rotation;
			}
			
			// Case 0 keeps the card exactly centered, and the other six cases nudge it by pad (2
			// dp) along one or both axes, which leaves the pile slightly uneven.
			switch(random.nextInt(7))
			{
			case 0:
				lp.x = offsetX;
				lp.y = offsetY;
				break;
			case 1:
				lp.x = offsetX - pad;
				lp.y = offsetY - pad;
				break;
			case 2:
				lp.x = offsetX + pad;
				lp.y = offsetY + pad;
				break;
			case 3:
				lp.x = offsetX + pad;
				lp.y = offsetY - pad;
				break;
			case 4:
				lp.x = offsetX - pad;
				lp.y = offsetY + pad;
				break;
			case 5:
				lp.x = offsetX - pad;
				lp.y = offsetY;
				break;
			case 6:
				lp.x = offsetX;
				lp.y = offsetY - pad;
				break;
			}
			measureChild(v, widthMeasureSpec, heightMeasureSpec);
		}
	    
	    setMeasuredDimension(availableWidth, availableHeight);
	}
	
	protected ViewGroup.LayoutParams generateDefaultLayoutParams()
	{
		// Used whenever a child is added without params, as populateCards does for every card.
		return new ShuffleCardLayoutParams(1, 1, 0, 0, 0);
	}
	
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p)
	{
		// Any other params type is rejected, which matters because onMeasure casts the params of
		// every child.
		return p instanceof ShuffleCardLayoutParams;
	}
	
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = r - l;
		int height = b - t;
		
		// LayoutCardsThread runs only when the bounds changed or populateCards set needsLayout.
		// Calling run() rather than start() executes it on the current thread, so its work is
		// finished before the strategy lays out the cards.
		if(changed || needsLayout)
		{
			needsLayout = false;

			Thread t1 = new LayoutCardsThread(this, width, height);
			t1.run();
		}
		
		// The strategy runs on every layout pass, using the width and height taken from the
		// bounds.
		layoutStrategy.layoutCards(width, height);
	}
}
