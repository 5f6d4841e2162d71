package com.zalverel.tarotcore.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.zalverel.tarotdb.TarotDatabase;
import com.zalverel.tarotdb.TarotDeck;
import com.zalverel.tarotdb.data.Spread;
import com.zalverel.tarotdb.data.SpreadPosition;
import com.zalverel.tarotdb.util.Dimensions;

//=================================================================================================
/** A card with its size scaled to a spread position. */
public class SpreadCardView extends CardFlipperView{
	
	Spread spread;
	Point origin;
	int spreadIndex = 0;
	boolean useSampleSize = true;
	Dimensions cardSize = new Dimensions();
	int left = 0;
	int top = 0;
	int right = 0;
	int bottom = 0;

	public SpreadCardView( Context context, boolean flipOnlyOnce ){
		super( context, false, flipOnlyOnce );
		setCardType( TarotDeck.deckName );
	}
	
	public SpreadCardView( Context context, boolean flipOnlyOnce, boolean contentFocusable ){
		super( context, false, flipOnlyOnce, contentFocusable );
		setCardType( TarotDeck.deckName );
	}
	
	public void setUseSampleSize( boolean b ){
		useSampleSize = b;
	}
	
	/** Sets the spread this card is a part of. It does not change the card type. */
	public void setSpread( Spread spread, SpreadPosition spreadCard ){
		this.spread = spread;
		setSpreadCard( spreadCard );
	}
	
	/** This method sets both the spread and card type at the same time. */
	public void setSpreadWithType( Spread spread, SpreadPosition spreadCard ){
		this.spread = spread;
		spreadIndex = spread.cardSize;
		setCardType( TarotDeck.deckName );
		setSpreadCard( spreadCard );
	}
	
	/** Sets the card to draw sideways. Automatically modifies the card size based on the 
	 * current spread index. */
	@Override
	public void setSideways( boolean b ){
		// In this class 180 marks sideways, and width and height are swapped for it.
		spreadCard.rotation = b ? 180 : 0;
		// Uses spreadIndex, which only setSpreadWithType sets; it stays 0 otherwise.
		setCardSize( TarotDatabase.cardManager.getCardSize( spreadIndex, 0.0f ) );
	}
	
	/** Defines the card origin and size. */
	public void setOrigin( Point origin, int layoutState ){
		this.origin = origin;
		this.layoutState = layoutState;
		// Needs setSpread to have been called first, or spread is null.
		Dimensions normalCardSize = TarotDatabase.cardManager.getCardSize( spread.cardSize, 0.0f );
		
		// The card size depends on the layout state padding and the rotation of the card.
		if ( spreadCard.rotation == 180 ){
			cardSize.width = normalCardSize.width + layoutState + layoutState;
			cardSize.height = normalCardSize.height;
		} else {
			cardSize.width = normalCardSize.width;
			cardSize.height = normalCardSize.height + layoutState + layoutState;
		}
		
		// Get this instance as a rectangle so we can warp it without changing our layout settings.
		left = spreadCard.offsetX;
		// The top is moved up by the padding so the card body stays at the position's y.
		top = spreadCard.offsetY - layoutState;
		right = left + cardSize.width;
		bottom = top + cardSize.height;
	}
	
	// =============================================================================================
	public void applyLayoutParams(){
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
		// Needs setOrigin to have been called first, or origin is null.
		params.leftMargin = origin.x;
		params.topMargin = origin.y;

		if ( spreadCard.rotation == 180 ){
			params.width = cardSize.height;
			params.height = cardSize.width;
		} else {
			params.width = cardSize.width;
			params.height = cardSize.height;
		}
		setLayoutParams( params );
		
	}
	
	/** Relocates and resizes the card based on the on-screen position of the target view. */
	public void mapRectFit( RectF rect1, RectF rect2, boolean animate ){
		
		Matrix matrix = new Matrix();
		// END aligns the scaled rectangle to the bottom right of rect2.
		matrix.setRectToRect( rect1, rect2, Matrix.ScaleToFit.END );
		
		float[] points = new float[ 4 ];
		points[ 0 ] = left;
		points[ 1 ] = top;
		points[ 2 ] = right;
		points[ 3 ] = bottom;
		// Maps both corners, so the mapped width and height come from the corner differences.
		matrix.mapPoints( points );
		
		// Casting to int truncates, so sizes may shrink by a pixel.
		placeCard( 
			(int)points[ 0 ], 
			(int)points[ 1 ], 
			(int)(points[ 2 ] - points[ 0 ]), 
			(int)(points[ 3 ] - points[ 1 ]),
			animate
		);

	}
	
	/** Relocates and resizes the card based on the on-screen position of the target view. */
	public void mapRectCenter( RectF rect1, RectF rect2, boolean animate ){
		
		Matrix matrix = new Matrix();
		// CENTER keeps the aspect ratio and centres it in rect2.
		matrix.setRectToRect( rect1, rect2, Matrix.ScaleToFit.CENTER );
		
		float[] points = new float[ 4 ];
		points[ 0 ] = left;
		points[ 1 ] = top;
		points[ 2 ] = right;
		points[ 3 ] = bottom;
		matrix.mapPoints( points );
		
		placeCard( 
			(int)points[ 0 ], 
			(int)points[ 1 ], 
			(int)(points[ 2 ] - points[ 0 ]), 
			(int)(points[ 3 ] - points[ 1 ]),
			animate
		);

	}
	
	/** Places the card relative to the origin and updates its size. */
	public void placeCard( 
		int topLeftX, 
		int topLeftY,
		int width,
		int height,
		boolean animate
	){
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
		params.gravity = Gravity.TOP;
		params.leftMargin = origin.x + topLeftX;
		params.topMargin = origin.y + topLeftY;
		
		int groundWidth = 0;
		int groundHeight = 0;
		// Width and height are given unrotated; the params swap them, and the padding is taken off
		// the padded axis.
		if ( spreadCard.rotation == 180 ){
			params.width = height;
			params.height = width;
			// For example, width 120 with layoutState 10 leaves a drawn width of 100.
			groundWidth = width - ( layoutState * 2 );
			groundHeight = height;
		} else {
			params.width = width;
			params.height = height;
			groundWidth = width;
			groundHeight = height - ( layoutState * 2 );
		}
		setLayoutParams( params );
		// A zero flag asks updateSize to use sampled decoding; 1 turns it off.
		updateSize( groundWidth, groundHeight, useSampleSize ? 0 : 1, animate );
		requestLayout();
		
	}
	
	// Sets the card size, swapping width and height when the card is rotated.
	public void setCardSize( Dimensions size ){
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)getLayoutParams();
		if ( spreadCard.rotation == 180 ){
			params.width = size.height;
			params.height = size.width;
		} else {
			params.width = size.width;
			params.height = size.height;
		}
		setLayoutParams( params );
	}

}
