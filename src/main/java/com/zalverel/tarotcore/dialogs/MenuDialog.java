/*
 * A styled list dialog that reports item clicks after a short delay. setItems keeps the caller's
 * listener and registers this dialog as the MenuList's click listener. onClick stores the clicked
 * view and posts clickRunnable, a DelayedItemClick that later forwards that view to itemListener.
 */
package com.zalverel.tarotcore.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.StyleResources;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;
import com.zalverel.tarotcore.view.LabelView;
import com.zalverel.tarotcore.view.MenuList;

import java.util.List;

public class MenuDialog extends Dialog implements OnClickListener
{

	/**
	 * Set by setItems and called later by DelayedItemClick with clickedView.
	 */
	View.OnClickListener itemListener;
	
	MenuList menuList;
	View clickedView;
	
	LabelView titleView;

	
	public MenuDialog(Context c)
	{
		super(c, StyleResources.CustomDialog);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	this.setContentView(LayoutIds.dialog_menu_list);
    	this.setCancelable(true);

    	TarotNavigator.dataManager.setDialogWidth(this, c, true);
    	
    	View main = findViewById(ViewIds.dialog_layout);
    	TarotNavigator.dataManager.stylePanel(main, true, false);

    	titleView = (LabelView) findViewById(ViewIds.title_view);
    	
    	ImageView divider = (ImageView) findViewById(ViewIds.divider);
    	TarotNavigator.dataManager.styleSeparator(divider, true);

    	menuList = (MenuList) findViewById(android.R.id.list);
    	menuList.setStyle((byte) 1);

	}
	
	
	public void showTitle(String title, String text)
	{
		titleView.setText(title);
    	TarotNavigator.dataManager.styleLabel(titleView);
	}
	
	
	public void setItems(List items, View.OnClickListener listener)
	{
		itemListener = listener;
		menuList.setItems(items, this);
	}
	

	Runnable clickRunnable = new DelayedItemClick(this);
	
	@Override
	public void onClick(View view)
	{
		// Only the latest clicked view is kept. A second click within 200 ms overwrites it, and
		// both posted runs then deliver that second view.
		clickedView = view;
		view.postDelayed(clickRunnable, 200L);
	}
	
	
}
