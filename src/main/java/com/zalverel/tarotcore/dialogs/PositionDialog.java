/*
 * Shows the label and text of one spread position with close and flip links. Each link uses a
 * TextDarkenTouchListener wrapping a click listener that is given this dialog. The dialog keeps a
 * closeAction runnable that dismisses it and a flipAction runnable that flips the card and then
 * dismisses it. setCard must be called before flipAction runs, since FlipPositionRunnable reads
 * flipper.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.TextDarkenTouchListener;
import com.zalverel.tarotcore.view.CardFlipperView;
import com.zalverel.tarotdb.data.SpreadPosition;

public class PositionDialog extends Dialog
{

	SpreadPosition card;
	CardFlipperView flipper;

	TextView titleView;
	TextView textView;
	
	
	public PositionDialog(Context context)
	{
		super(context, StyleResources.CustomDialog);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutIds.dialog_position);
    	this.setCancelable(true);

    	TarotNavigator.dataManager.setDialogWidth(this, context, false);
    	
    	View main = findViewById(ViewIds.dialog_layout);
    	TarotNavigator.dataManager.styleView(main);

    	titleView = (TextView) findViewById(ViewIds.popup_title);
    	TarotNavigator.dataManager.styleHeading(titleView, true);

    	textView = (TextView) findViewById(ViewIds.popup_text);
    	TarotNavigator.dataManager.styleText(textView, true);
    	
    	TextView closeButton = (TextView) findViewById(ViewIds.close_button);
    	closeButton.setText("close");
    	TarotNavigator.dataManager.styleSecondaryLink(closeButton, true);
    	closeButton.setOnTouchListener(new TextDarkenTouchListener(new PositionCloseClickListener(this)));
    	
    	TextView flipButton = (TextView) findViewById(ViewIds.flip_button);
    	flipButton.setText("flip");
    	TarotNavigator.dataManager.styleSecondaryLink(flipButton, true);
    	flipButton.setOnTouchListener(new TextDarkenTouchListener(new PositionFlipClickListener(this)));

	}
	
	
	/**
	 * Stores the position and its flipper for FlipPositionRunnable, and fills the title from
	 * card.label and the body from card.getText(); a null card throws here.
	 */
	public void setCard(SpreadPosition card, CardFlipperView flipper)
	{
		this.card = card;
		this.flipper = flipper;
		
		textView.setText(card.getText());
		titleView.setText(card.label);
	}
	
	
	/**
	 * flipAction reads flipper only when it runs, so setCard may come after construction but must
	 * come before a flip.
	 */
	Runnable closeAction = new ClosePositionRunnable(this);
	
	Runnable flipAction = new FlipPositionRunnable(this);
	
}
