/*
 * A non-cancelable progress dialog whose message can change while it is shown. The constructor
 * inflates dialog_progress and lets DisplayUtils set up the window. It then styles the root layout
 * through applyLayoutStyle and the message through ThemeStyles. setMessage afterwards only updates
 * the TextView kept from construction.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.ThemeStyles;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.drawable.BorderDrawable;
import com.zalverel.tarotdb.util.DisplayUtils;

public class InstallProgressDialog extends Dialog
{
	
	TextView messageView;


	public InstallProgressDialog(Context context)
	{
		super(context, StyleResources.CustomDialog);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(LayoutIds.dialog_progress);
		// With cancelable set to false the back key does not close this dialog, so whoever shows
		// it must dismiss it.
		this.setCancelable(false);
		
		DisplayUtils.setupDialog(this, context, true);

		View view = findViewById(ViewIds.dialog_layout);
		applyLayoutStyle(view);

		messageView = (TextView) findViewById(ViewIds.message);
		ThemeStyles.styleBodyText(messageView);
	}
	

	public void setMessage(String text)
	{
		messageView.setText(text);
	}
	
	
    /**
     * Sets padding and a bordered background on the given view, sized by the screen size.
     */
    public void applyLayoutStyle(View view)
    {
        Resources r = view.getResources();
        
        int borderWeight;
        int padding;
        
        // Extra large is checked first so those screens get the widest values; for example, a
        // large screen gets 20 dp of padding and a 2 dp border, and anything smaller gets 10 dp
        // and 1 dp.
        if (DisplayUtils.isXLargeScreen(getContext()))
        {
            padding = 30;
            borderWeight = DisplayUtils.dpToPx(r, 3);
        }
        else if (DisplayUtils.isLargeScreen(getContext()))
        {
            padding = 20;
            borderWeight = DisplayUtils.dpToPx(r, 2);
        }
        else
        {
            padding = 10;
            borderWeight = DisplayUtils.dpToPx(r, 1);
        }
        
        // Padding stays in dp until this point and is converted once here, while the border width
        // is already converted inside each branch.
        padding = DisplayUtils.dpToPx(r, padding);
        view.setPadding(padding, padding, padding, padding);
        
        view.setBackgroundDrawable(new BorderDrawable(Color.BLACK, Color.WHITE, borderWeight));
        view.invalidate();
    }
    
    
}
