/*
 * Caches the title label and divider image of an inflated section header row, so that a recycled
 * row needs no further view lookups; the divider is styled once, when the holder is created.
 */
package com.zalverel.tarotcore.view;

import android.view.View;
import android.widget.ImageView;

import com.zalverel.tarotcore.TarotNavigator;
import com.zalverel.tarotcore.ViewIds;

/**
 * Convenience holder for the section header view.
 */
public class SectionHeaderHolder {
	LabelView titleView;
	ImageView dividerView;

	final SpreadListAdapter owner;

	public SectionHeaderHolder(SpreadListAdapter owner, View convertView) {
		this.owner = owner;
		titleView = (LabelView) convertView.findViewById(ViewIds.title_text);
		dividerView = (ImageView) convertView.findViewById(ViewIds.divider);
		TarotNavigator.dataManager.styleView(dividerView);
	}
}
