/*
 * Vertical panel that lists the saved spreads recorded for one card in the current reading, or
 * shows a message when there are none. setCard rebuilds the children on every call from the
 * session's search criteria. A tap on the panel itself, or on certain rows, hides the pager
 * controller's overlay.
 */
package com.zalverel.tarotcore.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalverel.tarotcore.LayoutIds;
import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotdb.data.Card;
import com.zalverel.tarotdb.data.CardHistory;
import com.zalverel.tarotdb.data.SavedSpread;
import com.zalverel.tarotdb.data.SearchCriteria;
import com.zalverel.tarotdb.util.DisplayUtils;

public class SavedSpreadsView extends LinearLayout implements AdapterView.OnItemClickListener {

    PagerController controller;
    CardHistory spreadInfo;
	Card spread;
	ListView listView;
	SavedSpreadAdapter adapter;
	
	public SavedSpreadsView(Context context) {
		super(context);
        this.setOrientation(LinearLayout.VERTICAL);

        this.setOnClickListener(new ControllerClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A spread whose id is 2 only hides the overlay, which needs the controller to have been
        // set. Any other row opens the saved spread through the session manager, which requires
        // the context to be an Activity.
        SavedSpread spreadInfo = (SavedSpread) adapter.getItem(position);
		if (spreadInfo != null) {
			if (spreadInfo.getSpread().id == 2L) {
                controller.setOverlayHidden(true);
            } else {
				TarotNavigator.sessionManager.openSpread((Activity) getContext(),spreadInfo);
			}
		}
	}

	public void setCard(Card c) {
		spread = c;
        // Earlier children are removed and listView is reset to null, so the later null check
        // tells whether this call built a list.
        this.removeAllViews();
        Context context = getContext();
        listView = null;
        SearchCriteria criteria = TarotNavigator.sessionManager.getReading();
        if (criteria != null) {
            spreadInfo = criteria.getCount(spread);
        }
        if ((spreadInfo != null) && (spreadInfo.entries != null)) {

			listView = new ListView(context);
			this.addView(listView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				
			listView.setOnItemClickListener(this);
			// The entries collection is copied into an array because the adapter takes a
			// SavedSpread array.
			SavedSpread[] spreads = new SavedSpread[spreadInfo.entries.size()];
			spreadInfo.entries.toArray(spreads);
			adapter = new SavedSpreadAdapter(this,context, LayoutIds.saved_spread_row, spreads);
			listView.setAdapter(adapter);
		}

		// The fallback message names the card and describes the search, with 20dp margins on the
		// left, right and top.
		if (listView == null) {
            TextView notFoundText = new TextView(context);
            notFoundText.setGravity(Gravity.CENTER_HORIZONTAL);
            notFoundText.setText(spread.getName() + " was not found.\n\n" + criteria.describeSearch(context));
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			int m = DisplayUtils.dpToPx(getResources(),20);
			params.rightMargin = params.leftMargin = params.topMargin = m;
            this.addView(notFoundText, params);
			TarotNavigator.dataManager.styleBodyText(notFoundText, true);
		}

	}

	public void setController(PagerController controller) {
		this.controller = controller;
	}
}
