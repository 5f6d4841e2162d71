/*
 * Extends the default card placement by rotating each card after it is placed: the params'
 * rotation, plus 7 degrees for side 1 or minus 7 for side 2.
 */
package com.zalverel.tarotcore.view;

import android.annotation.SuppressLint;
import android.view.View;

// =================================================================================================
@SuppressLint( "NewApi" ) 
class RotatingShuffleCardLayouter extends DefaultCardLayouter{

	final ShuffleCardLayout layout2;
	
	RotatingShuffleCardLayouter( ShuffleCardLayout layout ){
		super( layout );
		layout2 = layout;
	}
	
	@Override
	public void applyCardTransform( View view, ShuffleCardLayoutParams lp ){
		super.applyCardTransform( view, lp );
		int rotation = lp.rotation;
		
		if ( lp.side == 1 ){
			rotation += 7;
		} else  if ( lp.side == 2 ){
			rotation -= 7;
		}
		
		// View.setRotation needs API 11, hence the NewApi suppression; for example rotation 3 on
		// side 2 becomes -4.
		view.setRotation( rotation );
	}
	
}
