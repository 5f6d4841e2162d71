/*
 * A two-button prompt that turns notifications on or off. Each button's ButtonTouchListener wraps
 * a listener that posts this dialog's enableAction or disableAction 200 ms later. Those runnables
 * log the choice, store the preference, start the timer when enabling, and dismiss the dialog.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.touch.ButtonTouchListener;

public class NotificationDialog extends Dialog
{
	
	
	public NotificationDialog(Context c)
	{
		super(c, StyleResources.CustomDialog);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutIds.dialog_notification);
    	this.setCancelable(true);

    	TarotNavigator.dataManager.setDialogWidth(this, c, false);
    	
    	View main = findViewById(ViewIds.dialog_layout);
    	TarotNavigator.dataManager.styleView(main);

    	TextView mainText = (TextView) findViewById(ViewIds.notification_text);
    	TarotNavigator.dataManager.styleText(mainText, true);
    	
    	Button enable = (Button) findViewById(ViewIds.enable_button);
    	TarotNavigator.dataManager.styleButtonWithState(enable, true);
    	
    	Button disable = (Button) findViewById(ViewIds.disable_button);
    	TarotNavigator.dataManager.styleButtonWithState(disable, true);

    	// The listeners read enableAction and disableAction only when clicked, and by then those
    	// fields are built, because field initializers run before the rest of this constructor
    	// body.
    	enable.setOnTouchListener(new ButtonTouchListener(new EnableTouchListener(this)));
    	disable.setOnTouchListener(new ButtonTouchListener(new DisableTouchListener(this)));
	}
	
	
	/**
	 * Built once per dialog and reused, so repeated clicks post the same runnable instance.
	 */
	Runnable enableAction = new EnableNotificationRunnable(this);
	
	Runnable disableAction = new DisableNotificationRunnable(this);
	
}
